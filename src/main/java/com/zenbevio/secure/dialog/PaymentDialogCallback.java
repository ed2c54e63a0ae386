/*
 * A DialogCallback tied to one payment dialog; it only keeps that owner.
 */
package com.zenbevio.secure.dialog;

/**
 * The payment dialog's callback.
 */
class PaymentDialogCallback implements DialogCallback
{
  final PaymentDialog owner;

  PaymentDialogCallback(PaymentDialog owner)
  {
    this.owner = owner;
  }
}
