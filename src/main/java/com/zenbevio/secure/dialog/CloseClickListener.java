package com.zenbevio.secure.dialog;

import android.view.View;

/**
 * The close icon ends the payment dialog.
 */
class CloseClickListener implements View.OnClickListener
{
  final PaymentDialog owner;

  CloseClickListener(PaymentDialog paramPaymentDialog)
  {
    this.owner = paramPaymentDialog;
  }

  public void onClick(View paramView)
  {
    this.owner.dismissDialog();
  }
}
