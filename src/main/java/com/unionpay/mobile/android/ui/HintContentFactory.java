package com.unionpay.mobile.android.ui;

import android.view.View;

/**
 * Builds the content of a hint popup: its text and the close icon.
 */
final class HintContentFactory
{
  /** The SDK's own id of the close icon. */
  static final int CLOSE_ICON = 1002;
  final HintPopupView popupView;
  
  HintContentFactory(HintPopupView popupView)
  {
    this.popupView = popupView;
  }
  
  final View createView()
  {
    // Called once, by the PopupWindowHolder constructor, to build the window's content.
    return HintPopupView.createHintView(this.popupView, CLOSE_ICON);
  }
}
