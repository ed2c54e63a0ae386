package com.zenbevio.secure.util;

import com.zenbevio.secure.model.BankCardInfo;
import com.zenbevio.secure.model.PayParams;

/**
 * Tells which cards can pay an order.
 */
public class CardChecker
{
  // Only status "0" (default) and "1" cards can be used.
  public static boolean isUnavailable(BankCardInfo card)
  {
    // A null status throws here.
    return !card.status.equals("0") && !card.status.equals("1");
  }

  public static boolean isExcluded(PayParams params, BankCardInfo card)
  {
    // A null excludedCardType never equals a card type, so no card is excluded.
    return card.cardType.equals(params.excludedCardType);
  }
}
