package com.zenbevio.secure.activity;

import android.content.Intent;

/**
 * Receives the result of an activity started for a request code registered with
 * {@link BaseActivity#registerResultListener}.
 */
public interface ActivityResultListener
{
  void onActivityResult(int requestCode, int resultCode, Intent data);
}
