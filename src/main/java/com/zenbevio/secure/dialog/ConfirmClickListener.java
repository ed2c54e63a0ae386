package com.zenbevio.secure.dialog;

/**
 * The confirm button of the payment view pays as the pay button does.
 */
class ConfirmClickListener extends PayButtonListener
{
  ConfirmClickListener(PaymentDialog owner)
  {
    // Pays with the behaviour inherited from PayButtonListener.
    super(owner);
  }
}
