package com.zenbevio.secure.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The ticket dialog the payment dialog closes with it.
 */
class TicketDialog extends Dialog
{
  TicketDialog(Context context)
  {
    super(context);
  }
}
