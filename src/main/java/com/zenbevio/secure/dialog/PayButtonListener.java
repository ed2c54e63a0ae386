package com.zenbevio.secure.dialog;

import android.view.View;

/**
 * Pays: runs the verify flow of the pay params' verify type.
 */
class PayButtonListener implements View.OnClickListener
{
  final PaymentDialog owner;

  PayButtonListener(PaymentDialog paramPaymentDialog)
  {
    this.owner = paramPaymentDialog;
  }

  public void onClick(View paramView)
  {
    this.owner.handleVerifyType();
  }
}
