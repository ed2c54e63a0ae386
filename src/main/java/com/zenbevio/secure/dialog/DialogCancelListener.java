package com.zenbevio.secure.dialog;

import android.content.DialogInterface;

/**
 * Cancelling (back) ends the payment dialog.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener
{
  final PaymentDialog owner;

  DialogCancelListener(PaymentDialog paramPaymentDialog)
  {
    this.owner = paramPaymentDialog;
  }

  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.owner.dismissDialog();
  }
}
