/*
 * Runs a pay request for PaymentDialog. When it succeeds, it starts verification with the returned
 * order number and the pattern given at construction. Result messages go to ResponseHandler, and
 * the progress and start callbacks do nothing.
 */
package com.zenbevio.secure.dialog;

import android.content.Context;

import com.zenbevio.secure.model.BankCardInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.ResponseMessage;
import com.zenbevio.secure.task.BaseRequestTask;

class PayRequestTask extends BaseRequestTask
{
  final PaymentDialog owner;
  private final String pattern;

  PayRequestTask(PaymentDialog owner, Context context, PayInfo payInfo, BankCardInfo card, String progressMessage, String pattern)
  {
    super(context, payInfo, card, progressMessage);
    this.owner = owner;
    this.pattern = pattern;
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
    // Reads the owner's selectedCard at the moment of success, not the card passed to the
    // constructor.
    this.owner.startVerify(this.owner.selectedCard, orderNo, this.pattern);
  }
}
