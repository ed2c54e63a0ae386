package com.unionpay.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Holds the window of a hint popup, built with its content; the popup drops down from the view it
 * is shown at, one text height below it.
 */
final class PopupWindowHolder
{
  private final int offset;
  private final PopupWindow popupWindow;
  
  PopupWindowHolder(int offset, HintContentFactory contentFactory)
  {
    this.offset = offset;
    // The window is as wide as its parent and as tall as its content.
    this.popupWindow = new PopupWindow(contentFactory.createView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }
  
  final PopupWindow getPopupWindow()
  {
    return this.popupWindow;
  }
  
  final void show(View anchor)
  {
    // x offset 0 lines the popup up with the anchor's left edge. The offset moves it that many
    // pixels down.
    this.popupWindow.showAsDropDown(anchor, 0, this.offset);
  }
}
