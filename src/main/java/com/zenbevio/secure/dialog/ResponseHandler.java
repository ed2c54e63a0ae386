package com.zenbevio.secure.dialog;

import android.os.Handler;
import android.util.Log;

import com.zenbevio.secure.model.ResponseMessage;

/**
 * Hands the pay server's answers to the caller: each goes as the obj of a message (what 0) to the
 * caller's handler set in target.
 */
public class ResponseHandler
{
  public static Handler target;

  static void handle(ResponseMessage message)
  {
    // Every answer is logged, even when there is no target.
    Log.i("ResponseHandler", "支付结果 code=" + message.code + " " + message.message);
    // With no target set, the answer is dropped.
    if (target != null)
      target.obtainMessage(0, message).sendToTarget();
  }
}
