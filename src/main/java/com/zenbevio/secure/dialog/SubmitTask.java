/*
 * Runs a pay server request for the payment dialog and passes each answer on to the
 * ResponseHandler. An accepted answer (code "0") makes the dialog start verification with the
 * saved verify card, the answer's data as the order number and an empty pattern.
 */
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

  SubmitTask(PaymentDialog owner, Context context, PayInfo payInfo, BankCardInfo card, String progressMessage, BankCardInfo verifyCard)
  {
    super(context, payInfo, card, progressMessage);
    this.owner = owner;
    this.verifyCard = verifyCard;
  }

  @Override
  public void onProgress(ResponseMessage message, String answer)
  {
  }

  @Override
  public void onResult(ResponseMessage message)
  {
    ResponseHandler.handle(message);
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onSuccess(String orderNo)
  {
    // orderNo is the answer's data field, as BaseRequestTask hands it over.
    this.owner.startVerify(this.verifyCard, orderNo, "");
  }
}
