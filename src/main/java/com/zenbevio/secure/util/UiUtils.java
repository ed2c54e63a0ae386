package com.zenbevio.secure.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks the SDK's resources up by name in the app's package.
 */
public class UiUtils
{
  public static String getString(Context context, String name)
  {
    // An unknown name gives id 0, and getString(0) throws.
    return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
  }

  public static Drawable getDrawable(Context context, String name)
  {
    // As with getString, an unknown name throws instead of giving null.
    return context.getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
  }

  // The SDK numbers its own images, e.g. 300114 the close icon; each ships as drawable
  // "ll_drawable_<number>".
  public static Drawable getDrawableById(Context context, int id)
  {
    // For example, 300114 is looked up as drawable "ll_drawable_300114".
    return getDrawable(context, "ll_drawable_" + id);
  }

  public static void dismiss(Dialog dialog)
  {
    // Accepts null, so callers need not check first.
    if (dialog != null)
      dialog.dismiss();
  }
}
