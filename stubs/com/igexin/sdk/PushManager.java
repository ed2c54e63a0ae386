/*
 * Stand-in for the push service's client SDK (not the real SDK; a push service is not rebuilt):
 * initialize registers this client under a client id kept on the device and delivers that id to
 * the app as the service does, a broadcast with action 10002 and "clientid"; stopService drops
 * the registration, so the next initialize registers anew.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	/** Action of the broadcasts the service sends to the app's receiver. */
	public static final String ACTION = "com.igexin.sdk.PUSH_MESSAGE";
	private static final String PREFERENCE_NAME = "push_stand_in";
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		String clientid = preference.getString("clientid", null);
		if (clientid == null) {
			clientid = UUID.randomUUID().toString().replace("-", "");
			preference.edit().putString("clientid", clientid).commit();
		}
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", clientid);
		context.sendBroadcast(intent);
	}

	/**
	 * This stub gives a fixed string, unlike the real SDK, which reports its own version.
	 */
	public String getVersion(Context context) {
		return "stand-in 1.0";
	}

	public void stopService(Context context) {
		context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
				.edit().remove("clientid").commit();
	}
}
