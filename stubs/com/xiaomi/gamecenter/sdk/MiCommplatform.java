/*
 * Stand-in for the game center sign-in and billing SDK (not the real SDK): just enough for the
 * adapter to run here.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Answers on the main thread, as the SDK does. Login makes up a new account each time; pay
 * answers unpaid (-18003). Only a test's own call changes the codes, through loginCode and
 * payCode.
 */
public class MiCommplatform {
	public static int loginCode = 0;
	public static int payCode = -18003;
	private static final MiCommplatform instance = new MiCommplatform();
	private static MiAppInfo appInfo;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static void Init(Context context, MiAppInfo info) {
		appInfo = info;
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, final OnLoginProcessListener listener) {
		final int code = loginCode;
		final MiAccountInfo account = code == 0 ? new MiAccountInfo(
				new SecureRandom().nextInt(Integer.MAX_VALUE), UUID.randomUUID()
						.toString()) : null;
		handler.post(new Runnable() {
			public void run() {
				listener.finishLoginProcess(code, account);
			}
		});
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo,
			final OnPayProcessListener listener) {
		final int code = payCode;
		handler.post(new Runnable() {
			public void run() {
				listener.finishPayProcess(code);
			}
		});
	}
}
