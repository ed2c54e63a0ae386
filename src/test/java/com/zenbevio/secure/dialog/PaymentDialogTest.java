package com.zenbevio.secure.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentDialogTest
{
  private final List<ResponseMessage> answers = new ArrayList<ResponseMessage>();
  private BaseActivity activity;
  private Dialog shown;

  @Before
  public void setUp() throws Exception
  {
    activity = Robolectric.setupActivity(BaseActivity.class);
    PayServer.start(activity);
    PayServer.received.clear();
    ResponseHandler.target = new Handler(Looper.getMainLooper()) {
      public void handleMessage(Message msg)
      {
        answers.add((ResponseMessage)msg.obj);
      }
    };
  }

  @After
  public void tearDown()
  {
    PayServer.setPaid(false);
    ResponseHandler.target = null;
  }

  private static BankCardInfo card(String id, String no, String type, String status)
  {
    return new BankCardInfo(id, no, type, "Bank" + id, status);
  }

  private PaymentDialog show(PayParams params)
  {
    PaymentDialog payment = new PaymentDialog(activity, new PayInfo(new PayInfo.OrderInfo("6.00", "60 gems"), params));
    payment.show();
    shown = ShadowDialog.getLatestDialog();
    return payment;
  }

  private PaymentDialog show(String verifyType, BankCardInfo... cards)
  {
    return show(new PayParams(verifyType, new ArrayList<BankCardInfo>(Arrays.asList(cards))));
  }

  private String text(int id)
  {
    return ((TextView)shown.findViewById(id)).getText().toString();
  }

  private void pay()
  {
    shown.findViewById(ViewIds.CONFIRM_BUTTON).performClick();
  }

  // Runs the pattern lock the dialog started and hands its result back.
  private void drawPattern(String dots, boolean confirm)
  {
    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(4, started.requestCode);
    assertEquals("VERIFY", started.intent.getStringExtra("SIGNCODE_EXTRA_ACTION"));
    BaseActivity lock = Robolectric.buildActivity(BaseActivity.class, started.intent).setup().get();
    for (char dot : dots.toCharArray())
      lock.findViewById(dot - '0').performClick();
    if (confirm)
      lock.findViewById(ViewIds.CONFIRM_BUTTON).performClick();
    shadowOf(activity).receiveResult(started.intent, confirm ? shadowOf(lock).getResultCode() : Activity.RESULT_CANCELED, shadowOf(lock).getResultIntent());
  }

  // Idles the main looper until the caller has the given number of answers, or about tries x 25 ms.
  private void await(int count, int tries) throws InterruptedException
  {
    for (int i = 0; i < tries && answers.size() < count; i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private String answer(int i)
  {
    return answers.get(i).code + " " + answers.get(i).message;
  }

  @Test
  public void showsOrderAndLastDefaultCardMasked()
  {
    show("1", card("c1", "6222020200112233", "0", "1"), card("c2", "6225880137705678", "1", "0"),
        card("c3", "6217000010009999", "0", "0"), card("c4", "6228480000001111", "0", "2"));
    assertTrue(shown.isShowing());
    assertEquals("支付¥6.00购买60 gems", text(ViewIds.GOODS_INFO));
    assertEquals("Bankc3 储蓄卡（尾号9999）", text(ViewIds.CARD_INFO));
  }

  @Test
  public void defaultCardSkipsExcludedAndUnavailableCards()
  {
    PayParams params = new PayParams("1", Arrays.asList(card("c1", "6225880137705678", "1", "0"),
        card("c2", "6222020200112233", "0", "2"), card("c3", "123", "0", "1"), card("c4", "6217000010009999", "0", "1")));
    params.excludedCardType = "1";
    show(params);
    assertEquals("Bankc3 储蓄卡（尾号123）", text(ViewIds.CARD_INFO));

    PaymentDialog payment = show("1", card("c2", "6222020200112233", "0", "2"));
    assertNull(payment.selectedCard);
    assertEquals("", text(ViewIds.CARD_INFO));
  }

  @Test
  public void verifyType1SubmitsAndTheAnswerReachesTheCaller() throws Exception
  {
    show("1", card("c1", "6222020200112233", "0", "0"));
    pay();
    await(2, 200);
    assertEquals("0 accepted", answer(0));
    assertEquals("1 unpaid", answer(1));
    assertTrue(PayServer.received.get(0).startsWith("request?cardId=c1&amount=6.00&goods=60%20gems&p0=1&"));
    assertTrue(PayServer.received.get(1).startsWith("verify?cardId=c1&"));
    assertTrue(PayServer.received.get(1).endsWith("&p0=" + answers.get(0).data + "&p1="));

    PayServer.setPaid(true);
    pay();
    await(4, 200);
    assertEquals("0 paid", answer(3));
  }

  @Test
  public void verifyType2SendsThePatternToPayRequestThenVerifies() throws Exception
  {
    show("2", card("c1", "6222020200112233", "0", "0"));
    pay();
    drawPattern("1596", true);
    await(2, 200);
    assertEquals("1 unpaid", answer(1));
    assertTrue(PayServer.received.get(0).startsWith("request?cardId=c1&") && PayServer.received.get(0).endsWith("&p0=2&p1=1596&p2="));
    assertTrue(PayServer.received.get(1).endsWith("&p0=" + answers.get(0).data + "&p1=1596"));
  }

  @Test
  public void verifyType5SendsThePatternStraightToVerification() throws Exception
  {
    show("5", card("c1", "6222020200112233", "0", "0"));
    pay();
    drawPattern("357", true);
    await(1, 200);
    assertEquals("1 unpaid", answer(0));
    assertEquals(1, PayServer.received.size());
    assertTrue(PayServer.received.get(0).startsWith("verify?cardId=c1&") && PayServer.received.get(0).endsWith("&p0=&p1=357"));
  }

  @Test
  public void nothingIsPaidWithoutACardAPatternOrAKnownType() throws Exception
  {
    show("1", card("c1", "6222020200112233", "0", "2"));
    pay();
    await(2, 40);
    assertEquals(1, answers.size());
    assertEquals("2 no card", answer(0));

    show("5", card("c1", "6222020200112233", "0", "0"));
    pay();
    drawPattern("12", false);
    show("3", card("c1", "6222020200112233", "0", "0"));
    pay();
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    await(2, 40);
    assertEquals(1, PayServer.received.size());
  }

  @Test
  public void closeCancelAndDismissDialogEndIt() throws Exception
  {
    PaymentDialog payment = show("5", card("c1", "6222020200112233", "0", "0"));
    ArrayList<View> close = new ArrayList<View>();
    shown.getWindow().getDecorView().findViewsWithText(close, "X", View.FIND_VIEWS_WITH_TEXT);
    close.get(0).performClick();
    assertFalse(payment.isShowing());

    payment.show();
    pay();
    synchronized (PayServer.received) { // the server's answer waits for the cancel
      drawPattern("1596", true);
      shown.cancel();
    }
    assertFalse(payment.isShowing());
    await(1, 40);
    assertEquals(1, PayServer.received.size());
    assertTrue(answers.isEmpty());

    payment.show();
    payment.ticketDialog = new TicketDialog(activity);
    payment.ticketDialog.show();
    payment.dismissDialog();
    assertFalse(payment.isShowing());
    assertFalse(payment.ticketDialog.isShowing());
  }

  @Test
  public void refreshCardsKeepsTheCardOrPicksAgain()
  {
    BankCardInfo kept = card("c2", "6225880137705678", "0", "0");
    PaymentDialog payment = show("1", card("c1", "6222020200112233", "0", "1"), kept);
    List<BankCardInfo> cards = payment.payInfo.getPayParams().bankCards;
    cards.add(card("c3", "6217000010009999", "0", "0"));
    payment.refreshCards();
    assertSame(kept, payment.selectedCard);

    cards.remove(kept);
    payment.refreshCards();
    assertEquals("c3", payment.selectedCard.cardId);
    assertEquals("Bankc3 储蓄卡（尾号9999）", text(ViewIds.CARD_INFO));
  }
}
