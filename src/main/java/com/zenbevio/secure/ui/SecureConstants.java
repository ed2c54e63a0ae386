package com.zenbevio.secure.ui;

/**
 * Texts the payment dialog shows.
 */
public class SecureConstants
{
  public static final String DEBIT_CARD_LABEL = "储蓄卡";
  public static final String CREDIT_CARD_LABEL = "信用卡";
  // Bank, card label, last four digits.
  public static final String CARD_INFO_FORMAT = "%1$s %2$s（尾号%3$s）";
  public static final String PROGRESS_MESSAGE = "正在处理，请稍候...";
  public static final String PAY_BUTTON_TEXT = "立即支付";
  public static final String CONFIRM_TEXT = "确定";
  public static final String CLOSE_TEXT = "X";
}
