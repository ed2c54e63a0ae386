package com.zenbevio.secure.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenbevio.secure.model.BankCardInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.ResponseMessage;
import com.zenbevio.secure.util.UiUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a request to the pay server (address: string secure_pay_server) on a worker thread while the
 * progress message shows, then answers on the main thread: onProgress with the answer and its text,
 * onResult, and onSuccess with the answer's data when its code is "0".
 */
public abstract class BaseRequestTask
{
  private final Context context;
  private final PayInfo payInfo;
  private final BankCardInfo card;
  private final String progressMessage;
  // The pay server's path for this request.
  protected String action = "request";

  public BaseRequestTask(Context context, PayInfo payInfo, BankCardInfo card, String progressMessage)
  {
    this.context = context;
    this.payInfo = payInfo;
    this.card = card;
    this.progressMessage = progressMessage;
  }

  public abstract void onStart();

  public abstract void onProgress(ResponseMessage message, String answer);

  public abstract void onResult(ResponseMessage message);

  public abstract void onSuccess(String data);

  // Sends the strings as p0, p1, ... with the card id and, when there is an order, its amount and goods.
  public void execute(String... params)
  {
    onStart();
    // With no card, cardId is sent as an empty value.
    Uri.Builder form = new Uri.Builder().appendQueryParameter("cardId", this.card == null ? "" : this.card.cardId);
    if (this.payInfo.getOrderInfo() != null)
      form.appendQueryParameter("amount", this.payInfo.getOrderInfo().amount).appendQueryParameter("goods", this.payInfo.getOrderInfo().goodsName);
    for (int i = 0; i < params.length; i++)
      form.appendQueryParameter("p" + i, params[i]);
    // A form-encoded body, e.g. cardId=C1&amount=10&goods=G&p0=P1&p1=1596.
    final String body = form.build().getEncodedQuery();
    // The resource text is joined straight to the action, so it must end where the path begins,
    // e.g. ".../" + "verify".
    final String url = UiUtils.getString(this.context, "secure_pay_server") + this.action;
    final ProgressDialog progress = ProgressDialog.show(this.context, null, this.progressMessage);
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    new Thread() {
      public void run()
      {
        // Runs on the worker thread. Only the callbacks below run on the main thread.
        final String answer = post(url, body);
        mainHandler.post(new Runnable() {
          public void run()
          {
            progress.dismiss();
            ResponseMessage message = new ResponseMessage(answer);
            // The order is fixed: onProgress, then onResult, then onSuccess, which is called only
            // for code "0".
            onProgress(message, answer);
            onResult(message);
            if ("0".equals(message.code))
              onSuccess(message.data);
          }
        });
      }
    }.start();
  }

  // An unreachable server answers code "-1" with the error as message.
  private static String post(String url, String body)
  {
    try {
      HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setDoOutput(true);
      connection.getOutputStream().write(body.getBytes("UTF-8"));
      BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
      // Only the first line of the response is read. A body with no lines gives null.
      String answer = reader.readLine();
      reader.close();
      return answer;
    } catch (Exception e) {
      Log.e("BaseRequestTask", "支付服务器请求失败 " + url, e);
      // Built in the same encoded form as a server answer, so ResponseMessage parses both the same
      // way.
      return new Uri.Builder().appendQueryParameter("code", "-1").appendQueryParameter("message", e.toString()).build().getEncodedQuery();
    }
  }
}
