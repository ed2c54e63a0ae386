/*
 * Drives a payment confirmation dialog: it lays out the order and card details, picks a default
 * card, and routes confirmation by payParams.verifyType. Type "1" submits directly. Types "2" and
 * "5" launch a pattern-lock screen with request code 4, which onActivityResult handles. There, "2"
 * first runs PayRequestTask, whose success calls startVerify with an order number, and "5" calls
 * startVerify directly. The dialog is built lazily on the first show, and these steps share
 * selectedCard and verifyTask.
 */
package com.zenbevio.secure.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.activity.ActivityResultListener;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCardInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayParams;
import com.zenbevio.secure.ui.ButtonBackground;
import com.zenbevio.secure.ui.PaymentView;
import com.zenbevio.secure.ui.SecureConstants;
import com.zenbevio.secure.ui.ViewIds;
import com.zenbevio.secure.util.CardChecker;
import com.zenbevio.secure.util.UiUtils;

import java.util.List;
import java.util.Locale;

public class PaymentDialog implements ActivityResultListener
{

  BaseActivity activity = null;

  private SecureDialog dialog = null;

  TicketDialog ticketDialog = null;

  /**
   * At most one verification is tracked, because startVerify cancels the previous one before
   * replacing it.
   */
  VerifyTask verifyTask = null;
  BankCardInfo selectedCard;
  PayInfo payInfo;
  DialogCallback callback = new PaymentDialogCallback(this);

  private TextView amountView;
  private TextView accountView;
  private View confirmButton;
  private PayParams payParams;

  public PaymentDialog(BaseActivity activity, PayInfo payInfo)
  {
    this.activity = activity;
    this.payInfo = payInfo;
    this.payParams = this.payInfo.getPayParams();
  }

  /**
   * Needs accountView, which buildDialog assigns. A cardType of "1" selects the credit label, and
   * anything else selects the debit label. A card number 6222021234567890 is shown as 7890, and a
   * number shorter than four characters is shown whole.
   */
  final void showCard(BankCardInfo card) {
    selectedCard = card;
    String label = SecureConstants.DEBIT_CARD_LABEL;
    if (this.selectedCard.cardType.equals("1"))
    {
      label = SecureConstants.CREDIT_CARD_LABEL;
    }
    String lastDigits = this.selectedCard.cardNo;
    if (lastDigits.length() >= 4)
      lastDigits = lastDigits.substring(lastDigits.length() - 4);
    this.accountView.setText(String.format(Locale.getDefault(), SecureConstants.CARD_INFO_FORMAT, this.selectedCard.bankName, label, lastDigits));
  }

  void startVerify(BankCardInfo card, String orderNo, String pattern) {
    if (this.verifyTask != null)
    {
      this.verifyTask.cancel();
    }
    this.verifyTask = new VerifyTask(this.activity, this.payInfo, card, orderNo, pattern);

    this.verifyTask.start();
  }

  private void startSubmit(BankCardInfo card) {
    new SubmitTask(this, this.activity, this.payInfo, card, SecureConstants.PROGRESS_MESSAGE, card).execute(payParams.verifyType, "", "");
  }

  private void buildDialog()
  {
    // Registers this object for request code 4, the code that handleVerifyType launches with and
    // that onActivityResult checks.
    this.activity.registerResultListener(4, this);
    this.dialog = new SecureDialog(this.activity);
    View paymentView = new PaymentView(this.activity);
    this.amountView = ((TextView)paymentView.findViewById(ViewIds.GOODS_INFO));
    this.confirmButton = paymentView.findViewById(ViewIds.CONFIRM_BUTTON);
    // The views are looked up before selectDefaultCard runs, because showCard writes into
    // accountView.
    this.accountView = ((TextView)paymentView.findViewById(ViewIds.CARD_INFO));
    if (this.payInfo.getOrderInfo() != null)
    {
      String format = UiUtils.getString(this.activity, "ll_googds_info");
      // The amount is wrapped in a font tag so that Html.fromHtml colours it. An amount of 12.00
      // renders as an orange ¥12.00 inside the goods text.
      String goodsInfo = String.format(Locale.getDefault(), format, "<font color='#fe5000'>¥" + this.payInfo.getOrderInfo().amount + "</font>", this.payInfo.getOrderInfo().goodsName);
      this.amountView.setText(Html.fromHtml(goodsInfo));
    }
    if (this.payInfo.getPayParams() != null) {
      selectDefaultCard();
    }
    this.dialog.setButton(new PayButtonListener(this), SecureConstants.PAY_BUTTON_TEXT, new ButtonBackground(this.activity));
    this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    this.dialog.initLayout();
    this.dialog.setTitleText(UiUtils.getString(this.activity, "ll_title"));
    this.dialog.setLogo(UiUtils.getDrawable(this.activity, "ll_dialog_logo"));
    this.dialog.setCloseButton(UiUtils.getDrawableById(this.activity, 300114), new CloseClickListener(this));
    this.dialog.setContentLayout(paymentView);
    this.dialog.setOnCancelListener(new DialogCancelListener(this));
  }

  // Prefers the last usable card whose status is "0", otherwise the first usable card.
  private void selectDefaultCard()
  {
    List<BankCardInfo> cards = this.payInfo.getPayParams().bankCards;
    BankCardInfo preferCard = null;
    BankCardInfo defaultCard = null;
    // Trace with usable cards [A status 1, B status 0, C status 1]: C sets preferCard, then B sets
    // defaultCard and ends the loop, so B is shown. With no status "0" card, preferCard ends on A.
    // If no card is usable, nothing is shown and selectedCard keeps its old value.
    for (int i = cards.size() - 1; i >= 0; i--) {
      BankCardInfo card = cards.get(i);

      if (CardChecker.isUnavailable(card) || CardChecker.isExcluded(this.payInfo.getPayParams(), card))
        continue;
      if (card.status.equals("0")) {
        defaultCard = card;
        break;
      }
      preferCard = card;
    }
    if (defaultCard != null) {
      showCard(defaultCard);
    }
    else if (preferCard != null)
      showCard(preferCard);
  }

  final void handleVerifyType()
  {
    String verifyType = payParams.verifyType;
    // Types other than "1", "2" and "5" do nothing here.
    if ((verifyType.equalsIgnoreCase("2")) || (verifyType.equalsIgnoreCase("5")))
    {
      Intent intent = new Intent(this.activity, BaseActivity.class);
      intent.putExtra("activity_proxy", "PatternLock");
      intent.putExtra("SIGNCODE_EXTRA_ACTION", "VERIFY");
      // The launched activity is BaseActivity itself, and the activity_proxy extra tells it which
      // screen to act as.
      this.activity.startActivityForResult(intent, 4);
    }
    else if (verifyType.equalsIgnoreCase("1")) {
      startSubmit(this.selectedCard);
    }
  }

  public void show()
  {
    if (this.dialog == null) {
      buildDialog();
    }
    this.dialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only a successful result carrying data continues the flow.
    if ((requestCode == 4) && (resultCode == Activity.RESULT_OK) && (data != null)) {
      String verifyType = payParams.verifyType;
      String pattern = data.getStringExtra("");
      // Type "2" sends the pattern in a pay request whose success calls startVerify with an order
      // number. Type "5" verifies at once with an empty order number. Other types are ignored.
      if (verifyType.equals("2"))
        new PayRequestTask(this, this.activity, this.payInfo, this.selectedCard, SecureConstants.PROGRESS_MESSAGE, pattern) .execute(verifyType, pattern, "");
      else if (verifyType.equals("5"))
        startVerify(this.selectedCard, "", pattern);
    }
  }

  public void dismissDialog()
  {
    UiUtils.dismiss(this.dialog);
    UiUtils.dismiss(this.ticketDialog);
    if (this.verifyTask != null)
      this.verifyTask.cancel();
  }

  public boolean isShowing()
  {
    // Returns false before the first show, since the dialog is only built then.
    if (this.dialog != null) {
      return this.dialog.isShowing();
    }
    return false;
  }

  public void refreshCards()
  {
    // Without a current selection or card parameters there is nothing to reconcile.
    if ((this.selectedCard == null) || (this.payInfo.getPayParams() == null)) return;

    List<BankCardInfo> cards = this.payInfo.getPayParams().bankCards;

    BankCardInfo selectBankCard = null;
    for (int i = 0; i < cards.size(); i++) {
      BankCardInfo card = cards.get(i);
      if (card.cardId.equals(this.selectedCard.cardId)) {
        selectBankCard = card;
        break;
      }
    }

    // The current selection stays when its cardId is still in the list. Only when it has vanished
    // from a non-empty list is a default card chosen again.
    if ((selectBankCard == null) && (!cards.isEmpty())) {
      selectDefaultCard();
    }
  }
}
