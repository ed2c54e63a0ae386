package cn.mividor.extension.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.mividor.extension.crashreporter.CrashLogCallBack;
import cn.mividor.extension.crashreporter.DeviceInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Base of the channel adapters: shared state, lifecycle hooks and the calls to the platform
 * server. Each server call is a form POST to the config's server address and answers JSON.
 */
public abstract class GyyxSdkBaseAdapter implements CrashLogCallBack {
	/**
	 * Static, so every adapter instance shares the config and the user; uploadLoginMessage and
	 * handleCrashLog read mConfig, so it must be set before they run.
	 */
	public static GyyxConfigParameters mConfig;
	public static UserInfo userInfo = new UserInfo();
	/**
	 * Reset on resume and restart so it points at the current activity; getGyyxLifeFingerprint
	 * reads it.
	 */
	protected static Context mContext;
	/** Runs posted work on the main thread. */
	public Handler baseHandler = new Handler(Looper.getMainLooper());
	protected GyyxListener payListener;

	public abstract void initGYApp(GyyxConfigParameters config,
			Activity context, GyyxListener listener);

	public abstract void loginGYApp(GyyxConfigParameters config,
			GyyxListener listener, Context context);

	public abstract void showUserCenterGYApp(Context context,
			GyyxListener listener);

	public abstract void logoutGYApp(GyyxConfigParameters config,
			GyyxListener listener, Context context);

	public abstract void rechargeGYApp(GyyxConfigParameters config,
			String productName, double perPrice, int count, String gameOrder,
			String gyyxOrder, Map obligate, Activity context,
			GyyxListener listener);

	public void resumeGYApp(Activity context) {
		mContext = context;
	}

	public void pauseGYApp() {
	}

	public void stopGYApp() {
	}

	public void restartGYApp(Activity context) {
		mContext = context;
	}

	public void destoryGYApp() {
	}

	public void activityResultGYApp(Activity context, int requestCode,
			int resultCode, Intent data) {
	}

	public void onNewIntentGYApp(Intent intent) {
	}

	/**
	 * Asks the player to confirm: yes completes, no cancels.
	 */
	public void exitGYApp(Context context, final GyyxListener listener) {
		// Closing the dialog without a button, for example with back, calls neither listener
		// method.
		new AlertDialog.Builder(context).setMessage("确定退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onComplete(null);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).show();
	}

	/**
	 * For each name, whether this adapter has a public method of that name.
	 */
	public boolean[] hasMethods(GyyxConfigParameters config, String[] methods) {
		boolean[] result = new boolean[methods.length];
		// getMethods includes inherited public methods, so a name declared here, such as
		// "exitGYApp", is true for every adapter.
		for (Method method : getClass().getMethods()) {
			for (int i = 0; i < methods.length; i++) {
				// |= keeps a true once any method matches; a name repeated in methods gets its own
				// answer at each index.
				result[i] |= method.getName().equals(methods[i]);
			}
		}
		return result;
	}

	/**
	 * Answers "fingerprint": the MD5 of this device's imei and mac.
	 */
	public void getGyyxLifeFingerprint(GyyxListener listener) {
		try {
			byte[] digest = java.security.MessageDigest.getInstance("MD5")
					.digest((DeviceInfo.getImei(mContext) + DeviceInfo
							.getMacAddr(mContext)).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x prints each byte as two lowercase digits, so byte -1 gives "ff" and the 16
				// digest bytes give 32 characters.
				hex.append(String.format("%02x", b));
			}
			Bundle bundle = new Bundle();
			bundle.putString("fingerprint", hex.toString());
			listener.onComplete(bundle);
		} catch (Exception e) {
			listener.onException(e);
		}
	}

	public void setPayListener(GyyxListener listener) {
		payListener = listener;
	}

	protected void uploadStartLog(final GyyxConfigParameters config,
			final Context context) {
		// The answer is dropped; a failure is only logged by post.
		new Thread() {
			public void run() {
				Map<String, String> params = params(config);
				params.put("mac", DeviceInfo.getMacAddr(context));
				params.put("imei", DeviceInfo.getImei(context));
				post(config, "startlog", params);
			}
		}.start();
	}

	/**
	 * Hands the channel's uid and session token to the platform server; true when it accepts
	 * them, which also makes uid the user's id. A refusal is reported to the listener.
	 */
	protected boolean uploadToken(GyyxConfigParameters config,
			GyyxListener listener, String token, String uid) {
		Map<String, String> params = params(config);
		params.put("token", token);
		params.put("uid", uid);
		// Blocks on the network, so the caller must be off the main thread; a null answer (no
		// server) is treated as a refusal.
		JSONObject answer = post(config, "token", params);
		if (answer != null && "success".equals(answer.optString("result"))) {
			userInfo.setID(uid);
			return true;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("code", 0);
		bundle.putString("err_message", "登录验证失败");
		listener.onError(bundle);
		return false;
	}

	/**
	 * Reports the login on the main thread, with the token and the user's id.
	 */
	protected void backSuccess(final GyyxListener listener, String token) {
		final Bundle bundle = new Bundle();
		bundle.putString("token", token);
		// The id is read now, on the calling thread, not when the runnable runs.
		bundle.putString("user_id", userInfo.getID());
		baseHandler.post(new Runnable() {
			public void run() {
				listener.onComplete(bundle);
			}
		});
	}

	/**
	 * False, after telling the listener why, when the price, count or game order is bad.
	 */
	protected boolean rechargeParamJudge(double perPrice, int count,
			String gameOrder, GyyxListener listener) {
		String error = null;
		// Checked in order, so only the first problem is reported.
		if (perPrice <= 0) {
			error = "单价错误";
		} else if (count <= 0) {
			error = "数量错误";
		} else if (gameOrder == null || gameOrder.length() == 0) {
			error = "游戏订单号为空";
		}
		if (error == null) {
			return true;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("code", 0);
		bundle.putString("err_message", error);
		listener.onError(bundle);
		return false;
	}

	/**
	 * The server makes the order; its answer has result and order_no. Null when it can't be
	 * reached.
	 */
	protected JSONObject getPayID(GyyxConfigParameters config,
			String gameOrder, String userId, String productName,
			String count, String perPrice, String amount, String gyyxOrder,
			Map obligate) {
		Map<String, String> params = params(config);
		for (Object key : obligate.keySet()) {
			// obligate goes in first so the fixed keys below overwrite any entry of the same name;
			// obligate must not be null, and a null value is sent as "null".
			params.put(key.toString(), String.valueOf(obligate.get(key)));
		}
		params.put("game_order_no", gameOrder);
		params.put("user_id", userId);
		params.put("product_name", productName);
		params.put("count", count);
		params.put("per_price", perPrice);
		params.put("amount", amount);
		params.put("gyyx_order_no", gyyxOrder);
		return post(config, "order", params);
	}

	public void uploadLoginMessage(final Context context, final Map map) {
		new Thread() {
			public void run() {
				// Entries of map overwrite app_id and platform_id, but user_id always comes from
				// userInfo; a null id is sent as "null".
				Map<String, String> params = params(mConfig);
				for (Object key : map.keySet()) {
					params.put(key.toString(), String.valueOf(map.get(key)));
				}
				params.put("user_id", userInfo.getID());
				post(mConfig, "loginlog", params);
			}
		}.start();
	}

	/**
	 * Sends the crash log on a new thread and waits for it, so it is done before the process dies.
	 */
	public void handleCrashLog(Bundle logBundle) {
		final Map<String, String> params = params(mConfig);
		for (String key : logBundle.keySet()) {
			// A value that is not a String comes back null here and is sent as "null".
			params.put(key, logBundle.getString(key));
		}
		Thread sender = new Thread() {
			public void run() {
				post(mConfig, "crashlog", params);
			}
		};
		sender.start();
		try {
			// An interrupt ends the wait early, and the send may then not have finished.
			sender.join();
		} catch (InterruptedException e) {
		}
	}

	private static Map<String, String> params(GyyxConfigParameters config) {
		// A new map each call, so callers can add to it freely.
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_id", config.getAppId());
		params.put("platform_id", config.getPlatformIdMd5());
		return params;
	}

	private static JSONObject post(GyyxConfigParameters config, String path,
			Map<String, String> params) {
		try {
			StringBuilder body = new StringBuilder();
			// Example: {app_id=7, uid=a b} gives "app_id=7&uid=a+b"; HashMap order, so the key
			// order can vary.
			Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				if (it.hasNext()) {
					body.append('&');
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(
					config.getServerUrl() + path).openConnection();
			// Both in milliseconds: 8 s to connect, then 5 s for each read.
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(5000);
			// Turning output on makes HttpURLConnection send a POST.
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Throws for a status of 400 or more, which ends in the catch below.
			InputStream in = conn.getInputStream();
			JSONObject answer = new JSONObject(new Scanner(in, "UTF-8")
					.useDelimiter("\\A").next());
			in.close();
			return answer;
		} catch (Exception e) {
			// Every failure, whether network, HTTP status or a body that is not JSON, ends here as
			// null.
			Log.e("GYYX_SDK", "platform server: " + path, e);
			return null;
		}
	}
}
