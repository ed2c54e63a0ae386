package com.zenbevio.secure.dialog;

/**
 * Callback of a payment dialog.
 */
interface DialogCallback
{
}
