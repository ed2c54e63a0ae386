package com.unionpay.mobile.android.global;

/**
 * Sizes the SDK's views share, in pixels.
 */
public final class Dimens
{
  /**
   * A public, mutable static field: a change here applies to every view that reads it afterwards.
   */
  public static int padding = 10;
}
