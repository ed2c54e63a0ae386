package com.zenbevio.secure.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Content of the payment dialog: the goods text, the card text and the confirm button.
 */
public class PaymentView extends LinearLayout
{
  public PaymentView(Context context)
  {
    super(context);
    setOrientation(VERTICAL);
    // The padding is in pixels, not dp.
    setPadding(24, 24, 24, 24);
    TextView goods = new TextView(context);
    // Fixed ids so that the views can be found later by id.
    goods.setId(ViewIds.GOODS_INFO);
    addView(goods);
    TextView card = new TextView(context);
    card.setId(ViewIds.CARD_INFO);
    addView(card);
    Button confirm = new Button(context);
    confirm.setId(ViewIds.CONFIRM_BUTTON);
    confirm.setText(SecureConstants.CONFIRM_TEXT);
    addView(confirm);
  }
}
