package com.unionpay.mobile.android.ui;

import android.view.View;

/**
 * Builds the content of a hint popup: its text and the close icon.
 */
final class TextBounds
{
  /** The SDK's own id of the close icon. */
  static final int CLOSE_ICON = 1002;
  final HintPopupView popupView;
  
  TextBounds(HintPopupView paramHintPopupView)
  {
    this.popupView = paramHintPopupView;
  }
  
  final View createView()
  {
    return HintPopupView.createHintView(this.popupView, CLOSE_ICON);
  }
}
