package com.zenbevio.secure.dialog;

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

/**
 * Payment dialog that shows the order and card, then runs the verify flow chosen by the pay
 * params' verify type.
 */
public class PaymentDialog implements ActivityResultListener
{

  BaseActivity activity = null;

  private SecureDialog dialog = null;

  TicketDialog ticketDialog = null;

  VerifyTask verifyTask = null;
  BankCardInfo selectedCard;
  PayInfo payInfo;
  DialogCallback callback = new PaymentDialogCallback(this);

  private TextView amountView;
  private TextView accountView;
  private View confirmButton;
  private PayParams payParams;

  public PaymentDialog(BaseActivity paramBaseActivity, PayInfo paramPayInfo)
  {
    this.activity = paramBaseActivity;
    this.payInfo = paramPayInfo;
    this.payParams = this.payInfo.getPayParams();
  }

  final void showCard(BankCardInfo card) {
    selectedCard = card;
    String str1 = SecureConstants.DEBIT_CARD_LABEL;
    // Card type "1" is labelled as credit; every other value is labelled as debit.
    if (this.selectedCard.cardType.equals("1"))
    {
      str1 = SecureConstants.CREDIT_CARD_LABEL;
    }
    String str2 = this.selectedCard.cardNo;
    // Shows only the last four digits, e.g. "6222000012345678" becomes "5678"; shorter numbers are
    // shown whole.
    if (str2.length() >= 4)
      str2 = str2.substring(-4 + str2.length());
    String str3 = String.format(Locale.getDefault(), SecureConstants.CARD_INFO_FORMAT, new Object[] { this.selectedCard.bankName, str1, str2 });
    this.accountView.setText(str3);
  }

  void startVerify(BankCardInfo card, String pattern, String payPassword) {
    // Cancels any running verification so only one verify task is active at a time.
    if (this.verifyTask != null)
    {
      this.verifyTask.cancel();
    }
    this.verifyTask = new VerifyTask(this.activity, this.payInfo, card, pattern, payPassword);

    this.verifyTask.start();
  }

  private void startSubmit(BankCardInfo verifyType) {
    new SubmitTask(this, this.activity, this.payInfo, verifyType, SecureConstants.PROGRESS_MESSAGE, verifyType).execute(new String[] { payParams.verifyType, "", "" });
  }

  private void buildDialog()
  {
    // Registered under request code 4, the same code used for the pattern activity and checked in
    // onActivityResult.
    this.activity.registerResultListener(4, this);
    this.dialog = new SecureDialog(this.activity);
    View localView = new PaymentView(this.activity);
    this.amountView = ((TextView)localView.findViewById(ViewIds.GOODS_INFO));
    this.confirmButton = localView.findViewById(ViewIds.CONFIRM_BUTTON);
    this.accountView = ((TextView)localView.findViewById(ViewIds.CARD_INFO));
    if (this.payInfo.getOrderInfo() != null)
    {
      String str1 = UiUtils.getString(this.activity, "ll_googds_info");
      String str2 = String.format(Locale.getDefault(), str1, new Object[] { "<font color='#fe5000'>¥" + this.payInfo.getOrderInfo().amount + "</font>", this.payInfo.getOrderInfo().goodsName });
      this.amountView.setText(Html.fromHtml(str2));
    }
    if (this.payInfo.getPayParams() != null) {
      // A card is preselected only when pay params exist; otherwise accountView keeps no card text
      // and selectedCard stays null.
      selectDefaultCard();
    }
    this.dialog.setButton(new PayButtonListener(this), SecureConstants.PAY_BUTTON_TEXT, new ButtonBackground(this.activity));
    this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    this.dialog.initLayout();
    this.dialog.setTitleText(UiUtils.getString(this.activity, "ll_title"));
    this.dialog.setLogo(UiUtils.getDrawable(this.activity, "ll_dialog_logo"));
    this.dialog.setCloseButton(UiUtils.getDrawableById(this.activity, 300114), new CloseClickListener(this));
    this.dialog.setContentLayout(localView);
    this.dialog.setOnCancelListener(new DialogCancelListener(this));
  }

  // Prefers the last usable card whose status is "0", otherwise the first usable card.
  private void selectDefaultCard()
  {
    List cards = this.payInfo.getPayParams().bankCards;
    BankCardInfo preferCard = null;
    BankCardInfo defaultCard = null;
    // Scans from the end and stops at the first status "0" card, which is therefore the last such
    // card in the list; preferCard ends up as the first usable card.
    for (int i = -1 + cards.size(); i >= 0; i--) {
      BankCardInfo localBankCardInfo = (BankCardInfo)cards.get(i);

      // Cards that are unavailable or excluded by the pay params are never chosen.
      if (CardChecker.isUnavailable(localBankCardInfo) || CardChecker.isExcluded(this.payInfo.getPayParams(), localBankCardInfo))
        continue;
      if (localBankCardInfo.status.equals("0")) {
        defaultCard = localBankCardInfo;
        break;
      }
      preferCard = localBankCardInfo;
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
    // Types "2" and "5" first need the pattern lock activity; type "1" submits directly; any other
    // type does nothing.
    if ((verifyType.equalsIgnoreCase("2")) || (verifyType.equalsIgnoreCase("5")))
    {
      Intent intent = new Intent(this.activity, BaseActivity.class);
      intent.putExtra("activity_proxy", "PatternLock");
      intent.putExtra("SIGNCODE_EXTRA_ACTION", "VERIFY");
      this.activity.startActivityForResult(intent, 4);
    }
    else if (verifyType.equalsIgnoreCase("1")) {
      startSubmit(this.selectedCard);
    }
  }

  public void show()
  {
    // The dialog is built only once; later calls show the same instance.
    if (this.dialog == null) {
      buildDialog();
    }
    this.dialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only a successful result (RESULT_OK is -1) carrying data continues the flow.
    if ((requestCode == 4) && (resultCode == -1) && (data != null)) {
      String str1 = payParams.verifyType;
      String str2 = data.getStringExtra("");
      if (str1.equals("2"))
        new PayRequestTask(this, this.activity, this.payInfo, this.selectedCard, SecureConstants.PROGRESS_MESSAGE, str2) .execute(new String[] { str1, str2, "" });
      else if (str1.equals("5"))
        startVerify(this.selectedCard, "", str2);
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
    if (this.dialog != null) {
      return this.dialog.isShowing();
    }
    return false;
  }

  public void refreshCards()
  {
    // Does nothing until a card has been selected and pay params are present.
    if ((this.selectedCard == null) || (this.payInfo.getPayParams() == null)) return;

    List cards = this.payInfo.getPayParams().bankCards;

    BankCardInfo selectBankCard = null;
    for (int i = 0; i < cards.size(); i++) {
      BankCardInfo card = (BankCardInfo)cards.get(i);
      if (card.cardId.equals(this.selectedCard.cardId)) {
        selectBankCard = (BankCardInfo)cards.get(i);
        break;
      }
    }

    // Falls back to the default choice only when the selected card is gone from a list that is not
    // empty.
    if ((selectBankCard == null) && (!cards.isEmpty())) {
      selectDefaultCard();
    }
  }
}
