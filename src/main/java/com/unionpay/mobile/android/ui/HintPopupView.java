/*
 * Shows a dismissible hint: a tinted panel with scrollable text and a close icon, shown in a popup
 * managed by PopupWindowHolder. The constructor measures the hint's text height, sizes the close
 * icon at twice that height, and passes a content factory and the height to the holder.
 * createHintView builds the panel and stores its TextView in contentView. showView then puts the
 * hint into that view and shows the popup at an anchor.
 */
package com.unionpay.mobile.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.mobile.android.global.Dimens;
import com.unionpay.mobile.android.resource.ResourceManager;

public final class HintPopupView
{
  int iconSize;
  Context context = null;
  PopupWindowHolder popup = null;
  TextView contentView = null;
  
  public HintPopupView(Context context, String hint)
  {
    // Must be assigned first, because measureTextHeight builds a TextView from this context.
    this.context = context;
    // A hint whose glyphs measure 20 px tall gives a 40 px square close icon, and a null hint
    // gives 0.
    this.iconSize = (measureTextHeight(hint) * 2);
    HintContentFactory contentFactory = new HintContentFactory(this);
    this.popup = new PopupWindowHolder(measureTextHeight(hint), contentFactory);
  }
  
  /**
   * Measures with the paint of a new content TextView, so the result reflects its 14-unit text
   * size and the glyphs of this particular string rather than a fixed line height. Returns 0 for
   * null text.
   */
  private int measureTextHeight(String text)
  {
    TextPaint paint = createContentView().getPaint();
    int height = 0;
    if ((paint != null) && (text != null))
    {
      Rect bounds = new Rect();
      paint.getTextBounds(text, 0, text.length(), bounds);
      height = bounds.height();
    }
    return height;
  }
  
  // Builds the popup content: scrollable text on the left, a close icon on the right.
  static View createHintView(HintPopupView popupView, int iconId)
  {
    RelativeLayout layout = new RelativeLayout(popupView.context);
    layout.setBackgroundColor(0xE1FBE9B8);
    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    Drawable drawable = ResourceManager.getInstance(popupView.context).getDrawable(iconId);
    ImageView closeView = new ImageView(popupView.context);
    // The icon needs a view id so that the text's LEFT_OF rule below can refer to it.
    closeView.setId(closeView.hashCode());
    if (drawable != null) {
      closeView.setBackgroundDrawable(drawable);
    } else {
      // Falls back to the platform delete icon when the resource manager has no drawable for the
      // id.
      closeView.setBackgroundResource(android.R.drawable.ic_delete);
    }
    closeView.setOnClickListener(new HintCloseListener(popupView));
    RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(popupView.iconSize, popupView.iconSize);
    closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    closeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    layout.addView(closeView, closeParams);
    // Stores the TextView that showView fills later. Until this runs, contentView is null and
    // showView skips setting the text.
    popupView.contentView = popupView.createContentView();
    ScrollView scrollView = new ScrollView(popupView.context);
    scrollView.addView(popupView.contentView);
    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    // Keeps the scrolling text from running under the close icon.
    textParams.addRule(RelativeLayout.LEFT_OF, closeView.getId());
    textParams.leftMargin = Dimens.padding;
    layout.addView(scrollView, textParams);
    return layout;
  }
  
  final TextView createContentView()
  {
    TextView textView = new TextView(this.context);
    textView.setTextColor(0xFF604A0F);
    textView.setTextSize(14.0F);
    return textView;
  }
  
  public final boolean isShowing2()
  {
    // Reports false, rather than failing, when either the holder or its window is absent.
    if ((this.popup != null) && (this.popup.getPopupWindow() != null)) {
      return this.popup.getPopupWindow().isShowing();
    }
    return false;
  }
  
  public final void showView(View anchor, String hint)
  {
    if ((hint != null) && (this.contentView != null)) {
      this.contentView.setText(hint);
    }
    this.popup.show(anchor);
  }
}
