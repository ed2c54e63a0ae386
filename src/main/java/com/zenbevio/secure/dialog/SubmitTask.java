package com.zenbevio.secure.dialog;

import android.content.Context;

import com.zenbevio.secure.model.BankCardInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.ResponseMessage;
import com.zenbevio.secure.task.BaseRequestTask;

/**
 * Request task used for verify type "1"; on success it starts verification with the card it was
 * given.
 */
class SubmitTask extends BaseRequestTask
{
  final PaymentDialog owner;
  private final BankCardInfo verifyCard;

  SubmitTask(PaymentDialog paramPaymentDialog, Context paramContext, PayInfo paramPayInfo, BankCardInfo paramBankCardInfo1, String paramString, BankCardInfo paramBankCardInfo2)
  {
    super(paramContext, paramPayInfo, paramBankCardInfo1, paramString);
    this.owner = paramPaymentDialog;
    this.verifyCard = paramBankCardInfo2;
  }

  @Override
  public void onProgress(ResponseMessage paramResponseMessage, String paramString)
  {
  }

  @Override
  public void onResult(ResponseMessage paramResponseMessage)
  {
    ResponseHandler.handle(paramResponseMessage);
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onSuccess(String paramString)
  {
    this.owner.startVerify(this.verifyCard, paramString, "");
  }
}
