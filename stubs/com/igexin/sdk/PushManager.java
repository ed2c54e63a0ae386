/*
 * Stand-in for the push service's client SDK (not the real SDK): just enough for the app to run
 * here.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}

	public String getVersion(Context context) {
		return "stand-in";
	}

	public void stopService(Context context) {
	}
}
