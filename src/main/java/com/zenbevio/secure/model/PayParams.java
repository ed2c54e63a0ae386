package com.zenbevio.secure.model;

import java.util.List;

/**
 * How an order is paid: the verify type ("1" submit, "2" pattern then pay request, "5" pattern then
 * verify) and the payer's cards.
 */
public class PayParams
{
  public String verifyType;
  public List<BankCardInfo> bankCards;
  // Card type the order does not take, e.g. "1" for credit cards; null takes all.
  public String excludedCardType;

  public PayParams(String verifyType, List<BankCardInfo> bankCards)
  {
    this.verifyType = verifyType;
    this.bankCards = bankCards;
  }
}
