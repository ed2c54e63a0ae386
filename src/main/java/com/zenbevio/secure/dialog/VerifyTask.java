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
  private final String pattern;
  private final String payPassword;
  private boolean cancelled;

  VerifyTask(Context paramContext, PayInfo paramPayInfo, BankCardInfo paramBankCardInfo, String paramString1, String paramString2)
  {
    super(paramContext, paramPayInfo, paramBankCardInfo, SecureConstants.PROGRESS_MESSAGE);
    this.action = "verify";
    this.pattern = paramString1;
    this.payPassword = paramString2;
  }

  void start()
  {
    execute(new String[] { this.pattern, this.payPassword });
  }

  void cancel()
  {
    this.cancelled = true;
  }

  @Override
  public void onProgress(ResponseMessage paramResponseMessage, String paramString)
  {
  }

  @Override
  public void onResult(ResponseMessage paramResponseMessage)
  {
    if (!this.cancelled)
      ResponseHandler.handle(paramResponseMessage);
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onSuccess(String paramString)
  {
  }
}
