package com.zenbevio.secure.ui;

/**
 * Texts the payment dialog shows.
 */
public class SecureConstants
{
  public static final String DEBIT_CARD_LABEL = "Debit card";
  public static final String CREDIT_CARD_LABEL = "Credit card";
  // Bank, card label, last four digits.
  public static final String CARD_INFO_FORMAT = "%1$s %2$s (ends %3$s)";
  public static final String PROGRESS_MESSAGE = "Processing, please wait...";
  public static final String PAY_BUTTON_TEXT = "Pay now";
  public static final String CONFIRM_TEXT = "Confirm";
  public static final String CLOSE_TEXT = "X";
}
