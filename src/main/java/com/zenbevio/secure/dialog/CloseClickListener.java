package com.zenbevio.secure.dialog;

import android.view.View;

/**
 * The close icon ends the payment dialog.
 */
class CloseClickListener implements View.OnClickListener
{
  final PaymentDialog owner;

  CloseClickListener(PaymentDialog owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    // The same ending as cancelling with back.
    this.owner.dismissDialog();
  }
}
