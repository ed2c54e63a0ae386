package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Finds the SDK's images by the SDK's own ids: the image of id N is the drawable "upmp_N" of the
 * app, when the app has one.
 */
public final class ResourceManager
{
  private static ResourceManager instance;
  private final Context context;
  
  private ResourceManager(Context context)
  {
    // The application context is kept, so the singleton holds no Activity alive.
    this.context = context.getApplicationContext();
  }
  
  public static synchronized ResourceManager getInstance(Context context)
  {
    if (instance == null) {
      instance = new ResourceManager(context);
    }
    return instance;
  }
  
  /**
   * Returns null when the app has no drawable for the id.
   */
  public final Drawable getDrawable(int id)
  {
    // For example, id 1002 is looked up as drawable "upmp_1002". getIdentifier gives 0 when there
    // is no such drawable.
    int resId = this.context.getResources().getIdentifier("upmp_" + id, "drawable", this.context.getPackageName());
    if (resId == 0) {
      return null;
    }
    return this.context.getResources().getDrawable(resId);
  }
}
