package com.zenbevio.secure.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Background of the pay button: orange, darker while pressed, grey when disabled.
 */
public class ButtonBackground extends StateListDrawable
{
  public ButtonBackground(Context context)
  {
    // A StateListDrawable uses the first state that matches, so pressed takes priority over
    // disabled.
    addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xFFB83A00));
    addState(new int[] { -android.R.attr.state_enabled }, new ColorDrawable(0xFF9E9E9E));
    // The empty state set matches anything, so it must stay last as the default.
    addState(new int[0], new ColorDrawable(0xFFFE5000));
  }
}
