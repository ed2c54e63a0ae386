/*
 * Starts the push SDK and connects its events to the app through PushReceiver's static listener
 * slots. Each init method first starts the SDK, then reads the PUSH_APPID entry from the manifest
 * meta-data, and registers a listener only when that entry is present. Once registered, a payload
 * message from the receiver becomes a system notification, and a reported client id is stored in
 * getui_id. Notification ids come from one static counter shared by all calls. The class also
 * stops the service and checks network availability.
 */
package cn.mividor.extension.getui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.igexin.sdk.PushManager;

public class PushMsgApi {

	public static final int READ_TIMEOUT_TIME = 5000;
	public static final int CONNECTION_TIMEOUT_TIME = 8000;
	public static final String PATH_SAVE_PARAMETERS = "http://api.mobile.example/api/InformationPush/";
	private static final String PUSH_PREFERENCE_NAME = "push_client_id";
	private static ParamsInfo paraminfo=null;
	/**
	 * Post-incremented on every notify, so ids run 0, 1, 2 and so on, and a new notification
	 * appears beside earlier ones rather than replacing them.
	 */
	private static int notifaction_num=0;
	/**
	 * Holds "0" until the receiver reports a non-null client id in this process.
	 */
	public static String getui_id="0";


	/**
	 * 初始化推送参数
	 * 
	 * @param client_key
	 * @param client_id
	 * @param token
	 * @param activity
	 */
	public static void initPushParameters(final String client_key,
			String client_id, String token, final Activity activity) {
		// The SDK is initialized before the app_id check, so the service starts even when
		// PUSH_APPID is missing; only the listener registration is skipped.
		startReceive(activity);
		String app_id=getAppid(activity);
		if (app_id==null) {
			Toast.makeText(activity, "app_id不能为空!", Toast.LENGTH_SHORT).show();
		}else{
		// PushReceiver keeps a single listener, so each call replaces whatever listener an earlier
		// call registered.
		PushReceiver.setListenUpdateMsg(new PushReceiver.UpdatePushMsg() {
			
			public void updateShow(String str) {
				sendNotifaction(activity, str);
			}
			
			public void updateClientId(String push_client_id) {
				// A null id is ignored, so getui_id keeps its previous value.
				if (push_client_id != null ) {
					Log.i("----->", "push_client_id is is " + push_client_id);
					getui_id=push_client_id;
				}
			}
		});
		}
	}

	/**
	 * 初始化外部推送参数
	 * 
	 * @param client_id
	 * @param client_key
	 * @param platform_name
	 * @param user_code
	 * @param role_name
	 * @param activity
	 */
	public static void initExternalParameters(final String client_id,
			final String client_key, String platform_name, String user_code,
			String role_name, final Activity activity) {
		startReceive(activity);
		String app_id=getAppid(activity);
		if (app_id==null) {
			Toast.makeText(activity, "app_id不能为空!", Toast.LENGTH_SHORT).show();
		}else{
			// This uses the receiver's single external slot, so a later call overwrites the
			// listener set by an earlier one.
			PushReceiver.setListenExternalPush(new PushReceiver.ExternalPushClientId() {
			
			public void externalPostClientId(String push_client_id) {
			}
		});
		}
	}

	
	
	

	// 发送通知
	private static void sendNotifaction(Activity activity, String str) {
		NotificationManager nm = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// 获取PendingIntent
		PendingIntent contentIntent = PendingIntent.getActivity(activity, 0,
				activity.getIntent(), 0);
		// Builds the notification in the old field-based style.
		Notification notification = new Notification();
		// 点击后自动清除通知
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 根据资源文件名命名规则存放的图片

		int smallIcon = activity.getResources().getIdentifier("push",
				"drawable", activity.getPackageName());

		// getIdentifier returns 0 when the package has no drawable named "push".
		notification.icon = smallIcon;

		// 通知栏跳动文字
		notification.tickerText = "你有一条新的消息.....";
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.contentIntent = contentIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, "示例应用");
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, str);
		// The current counter value is used as the id, and the counter is then incremented for the
		// next notification.
		nm.notify(notifaction_num++, notification);

	}


	/**
	 * 取消推送服务
	 * 
	 * @param context
	 */
	public static void stopReceive(Context context) {
		PushManager.getInstance().stopService(context);
	}

	private static void startReceive(Context context) {
		String version = PushManager.getInstance().getVersion(context);
		Log.i("----->", "Version is " + version);
		PushManager.getInstance().initialize(context);
	}

	/**
	 * 保存推送client_id到SharedPreference
	 * 
	 * @param token
	 * @param context
	 */
	private static void saveToken(String token, Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				PUSH_PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		// The token is the key and the current time in milliseconds is the value; isOldToken only
		// tests whether the key exists.
		editor.putString(token, String.valueOf(System.currentTimeMillis()));
		editor.commit();
	}

	/**
	 * 判断是否之前保存过
	 * 
	 * @param token
	 * @param context
	 * @return true:保存过，false：未保存过
	 */
	private static boolean isOldToken(String token, Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				PUSH_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// A null result means the key was never saved; any stored timestamp counts as saved.
		String exsitedToken = preference.getString(token, null);
		if (exsitedToken != null) {
			return true;
		}
		return false;
	}

	/**
	 * 获取getui的app_id
	 * @param context
	 * @return
	 */
	private static String getAppid(Context context) {
		String app_id=null;
		String packageName = context.getApplicationContext().getPackageName();
		ApplicationInfo appInfo;
		try {
			// Without GET_META_DATA appInfo.metaData is null and no app_id is ever found.
			appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				// getString gives null when the key is absent, and the catch below also yields
				// null, so callers treat both cases as a missing app_id.
				app_id = appInfo.metaData.getString("PUSH_APPID");
			}
		} catch (Exception e) {
			return null;
		}
		
		return app_id;
	}

	/**
	 * 监听网络连接是否可用
	 * 
	 * @param context
	 * @return true:网络可用，false:网络不可用
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, which leads to the
		// false result below.
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isAvailable();
		}
		return false;
	}

}
