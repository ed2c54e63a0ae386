package com.zenbevio.secure.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCardInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayParams;
import com.zenbevio.secure.model.ResponseMessage;
import payserver.PayServer;
import com.zenbevio.secure.ui.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Shows the card payment dialog from a BaseActivity and pays with a pattern (verify type "2"). */
@RunWith(RobolectricTestRunner.class)
public class PaymentDialogExample
{
  @Test
  public void pay() throws Exception
  {
    BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
    PayServer.start(activity);
    final List<ResponseMessage> answers = new ArrayList<ResponseMessage>();
    ResponseHandler.target = new Handler(Looper.getMainLooper()) {
      public void handleMessage(Message msg)
      {
        ResponseMessage answer = (ResponseMessage)msg.obj;
        answers.add(answer);
        System.out.println("Pay server answers: code " + answer.code + ", " + answer.message);
      }
    };
    PayInfo payInfo = new PayInfo(new PayInfo.OrderInfo("6.00", "60 gems"), new PayParams("2", Arrays.asList(
        new BankCardInfo("c1", "6222020200112233", "0", "ICBC", "1"),
        new BankCardInfo("c2", "6225880137705678", "1", "CMB", "0"),
        new BankCardInfo("c3", "6217000010009999", "0", "CCB", "1"))));
    PaymentDialog payment = new PaymentDialog(activity, payInfo);
    payment.show();
    Dialog dialog = ShadowDialog.getLatestDialog();
    System.out.println("Goods: " + ((TextView)dialog.findViewById(ViewIds.GOODS_INFO)).getText());
    System.out.println("Card:  " + ((TextView)dialog.findViewById(ViewIds.CARD_INFO)).getText());

    dialog.findViewById(ViewIds.CONFIRM_BUTTON).performClick();
    Intent lockIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
    System.out.println("Opens the pattern lock: " + lockIntent.getStringExtra("activity_proxy"));
    BaseActivity lock = Robolectric.buildActivity(BaseActivity.class, lockIntent).setup().get();
    for (int dot : new int[] { 1, 5, 9, 6 })
      lock.findViewById(dot).performClick();
    lock.findViewById(ViewIds.CONFIRM_BUTTON).performClick();
    shadowOf(activity).receiveResult(lockIntent, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());

    // The request and then the verification go to the pay server on worker threads.
    for (int i = 0; i < 200 && answers.size() < 2; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    System.out.println("Sent to the pay server: " + PayServer.received);
  }
}
