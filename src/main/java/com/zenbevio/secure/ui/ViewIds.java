package com.zenbevio.secure.ui;

/**
 * Ids of the views the SDK builds in code.
 */
public class ViewIds
{
  public static final int GOODS_INFO = 300201;
  public static final int CARD_INFO = 300202;
  /**
   * Also used as the id of the pattern lock's confirm button.
   */
  public static final int CONFIRM_BUTTON = 300203;
}
