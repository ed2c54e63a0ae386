package com.unionpay.mobile.android.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Holds the window of a hint popup, built with its content; the popup drops down from the view it
 * is shown at, one text height below it.
 */
final class PopupWindowHolder
{
  private final int offset;
  private final PopupWindow popupWindow;
  
  PopupWindowHolder(int paramInt, TextBounds paramTextBounds)
  {
    this.offset = paramInt;
    this.popupWindow = new PopupWindow(paramTextBounds.createView(), -1, -2);
  }
  
  final PopupWindow getPopupWindow()
  {
    return this.popupWindow;
  }
  
  final void show(View paramView)
  {
    this.popupWindow.showAsDropDown(paramView, 0, this.offset);
  }
}
