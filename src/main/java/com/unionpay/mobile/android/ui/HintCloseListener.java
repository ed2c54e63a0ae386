package com.unionpay.mobile.android.ui;

import android.view.View;

/**
 * Closes the hint popup when its close icon is clicked.
 */
final class HintCloseListener
  implements View.OnClickListener
{
  final HintPopupView popupView;
  
  HintCloseListener(HintPopupView popupView)
  {
    this.popupView = popupView;
  }
  
  public final void onClick(View view)
  {
    // Dismisses the window of the popup this listener was built for.
    this.popupView.popup.getPopupWindow().dismiss();
  }
}
