package com.zenbevio.secure.dialog;

import android.view.View;

/**
 * Pays: runs the verify flow of the pay params' verify type.
 */
class PayButtonListener implements View.OnClickListener
{
  final PaymentDialog owner;

  PayButtonListener(PaymentDialog owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    // The flow taken depends on the verify type of the pay params.
    this.owner.handleVerifyType();
  }
}
