package com.zenbevio.secure.dialog;

import android.content.Context;

import com.zenbevio.secure.model.BankCardInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.ResponseMessage;
import com.zenbevio.secure.task.BaseRequestTask;
import com.zenbevio.secure.ui.SecureConstants;

/**
 * Asks the pay server to verify the payment: sends the two strings it is given (the order number of
 * the request before it, if any, and the pattern, if any) and hands the answer, paid or not, to the
 * ResponseHandler; a cancelled task drops its answer.
 */
class VerifyTask extends BaseRequestTask
{
  private final String orderNo;
  private final String pattern;
  private boolean cancelled;

  VerifyTask(Context context, PayInfo payInfo, BankCardInfo card, String orderNo, String pattern)
  {
    super(context, payInfo, card, SecureConstants.PROGRESS_MESSAGE);
    // Set before start(), because execute builds the URL from action.
    this.action = "verify";
    this.orderNo = orderNo;
    this.pattern = pattern;
  }

  void start()
  {
    // Sent as p0 = order number and p1 = pattern.
    execute(this.orderNo, this.pattern);
  }

  void cancel()
  {
    // Only sets a flag. The request still runs and the progress dialog is still dismissed; only
    // the answer is dropped.
    this.cancelled = true;
  }

  @Override
  public void onProgress(ResponseMessage message, String answer)
  {
  }

  @Override
  public void onResult(ResponseMessage message)
  {
    if (!this.cancelled)
      ResponseHandler.handle(message);
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onSuccess(String orderNo)
  {
  }
}
