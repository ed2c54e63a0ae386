package com.zenbevio.secure.dialog;

import android.content.Context;

import com.zenbevio.secure.model.BankCardInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.ResponseMessage;
import com.zenbevio.secure.task.BaseRequestTask;

/**
 * Request task used for verify type "2"; on success it starts verification with the dialog's
 * currently selected card.
 */
class PayRequestTask extends BaseRequestTask
{
  final PaymentDialog owner;
  private final String extra;

  PayRequestTask(PaymentDialog paramPaymentDialog, Context paramContext, PayInfo paramPayInfo, BankCardInfo paramBankCardInfo, String paramString1, String paramString2)
  {
    super(paramContext, paramPayInfo, paramBankCardInfo, paramString1);
    this.owner = paramPaymentDialog;
    // Kept for the verify step; it is the value returned by the pattern activity.
    this.extra = paramString2;
  }

  @Override
  public void onProgress(ResponseMessage paramResponseMessage, String paramString)
  {
  }

  @Override
  public void onResult(ResponseMessage paramResponseMessage)
  {
    // Result messages go to the shared handler, not to the owning dialog.
    ResponseHandler.handle(paramResponseMessage);
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onSuccess(String paramString)
  {
    // Reads selectedCard when the task succeeds, so a card change made while it ran is the one
    // verified.
    this.owner.startVerify(this.owner.selectedCard, paramString, this.extra);
  }
}
