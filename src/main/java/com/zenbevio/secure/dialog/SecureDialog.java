/*
 * Builds a dialog in code from a title bar (logo, stretching title, close button), a content frame
 * and a pay button, stacked vertically. setButton must run before initLayout, because initLayout
 * adds the pay button that setButton made. The title, logo, close and content setters work only
 * after initLayout, which creates the views they fill.
 */
package com.zenbevio.secure.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.ui.SecureConstants;

/**
 * The SDK's dialog frame: a title bar (logo, title, close), the content and the pay button.
 */
public class SecureDialog extends Dialog
{
  private Button payButton;
  private ImageView logoView;
  private TextView titleView;
  private Button closeButton;
  private FrameLayout contentView;

  public SecureDialog(Context context)
  {
    super(context);
  }

  /**
   * Each call makes a new button, and only the button present when initLayout runs is put in the
   * layout.
   */
  public void setButton(View.OnClickListener listener, String text, Drawable background)
  {
    this.payButton = new Button(getContext());
    this.payButton.setText(text);
    this.payButton.setTextColor(Color.WHITE);
    this.payButton.setBackground(background);
    this.payButton.setOnClickListener(listener);
  }

  public void initLayout()
  {
    Context context = getContext();
    LinearLayout titleBar = new LinearLayout(context);
    this.logoView = new ImageView(context);
    this.titleView = new TextView(context);
    this.closeButton = new Button(context);
    titleBar.addView(this.logoView);
    // Width 0 with weight 1 lets the title take all the room left between the logo and the close
    // button.
    titleBar.addView(this.titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    titleBar.addView(this.closeButton);
    this.contentView = new FrameLayout(context);
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.addView(titleBar);
    root.addView(this.contentView);
    root.addView(this.payButton);
    // Android needs window features requested before the content is set, so this comes before
    // setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(root);
  }

  public void setTitleText(String text)
  {
    this.titleView.setText(text);
  }

  public void setLogo(Drawable logo)
  {
    this.logoView.setImageDrawable(logo);
  }

  public void setCloseButton(Drawable icon, View.OnClickListener listener)
  {
    this.closeButton.setBackground(icon);
    this.closeButton.setText(SecureConstants.CLOSE_TEXT);
    this.closeButton.setTextColor(Color.WHITE);
    this.closeButton.setOnClickListener(listener);
  }

  /**
   * Each call adds another child, so repeated calls overlay views in the frame instead of
   * replacing them.
   */
  public void setContentLayout(View content)
  {
    this.contentView.addView(content);
  }
}
