/*
 * Ends the owning payment dialog through its dismissDialog when the dialog is cancelled, for
 * example with the back key.
 */
package com.zenbevio.secure.dialog;

import android.content.DialogInterface;

/**
 * Cancelling (back) ends the payment dialog.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener
{
  final PaymentDialog owner;

  DialogCancelListener(PaymentDialog owner)
  {
    this.owner = owner;
  }

  public void onCancel(DialogInterface dialog)
  {
    this.owner.dismissDialog();
  }
}
