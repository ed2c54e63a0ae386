/*
 * Loading the class loads the native library. The constructor does its work only on the first
 * launch, which it marks with an "isOpen" flag in the "Uninstall" preferences. On that launch it
 * captures the MAC address and IMEI and passes the app's lib directory to the native init. The
 * native side later calls callback, which writes an uninstall log with those values. Because
 * context, mac and imei are static fields, callback depends on the constructor having run in the
 * same process.
 */
package cn.mividor.extension.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.mividor.extension.common.GyyxLogRecord;
import cn.mividor.extension.crashreporter.DeviceInfo;
import cn.mividor.extension.util.ConfigUtils;
import cn.mividor.extension.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class UninstallService {

	private static Context context = null;
	private static String mac = null;
	private static String imei=null;
	/**
	 * Counts callback invocations so the uninstall log is written at most once per process.
	 */
	private static int initNum = 0;

	// 加载本地库
	static {
		Log.d("----->", "load jni lib");
		System.loadLibrary("gyyx-jni");
	}

	/**
	 * 初始化卸载监听
	 * 
	 * @param context
	 *            Context表示当前应用程序环境
	 */
	public UninstallService(Context context) {
		UninstallService.context = context;
		Log.i("----->", "Servicer is UninstallService()");
		// 仅在尚未保存标示位时初始化
		if (!IsSaveUninstall()) {
			SaveUninstall();
			mac = DeviceInfo.getMacAddr(context);
			imei = Utils.getimei(context);
			Log.i("----->", "/data/data/" + context.getPackageName()
					+ "/shard_prefs");
			init(context.getApplicationInfo().dataDir + "/lib");
		}
	}

	/**
	 * 保存卸载标示位
	 */
	private void SaveUninstall() {
		SharedPreferences settings = context.getSharedPreferences("Uninstall",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("isOpen", "true");
		editor.commit();
	}

	/**
	 * 是否已保存卸载标示位
	 * 
	 * @return Boolean
	 */
	private boolean IsSaveUninstall() {
		SharedPreferences settings = context.getSharedPreferences("Uninstall",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.commit();
		// An absent key reads as "false"; any other stored value counts as saved.
		if (settings.getString("isOpen", "false").equals("false")) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * 
	 * 回调方法，此方法为外部调用，请勿删除
	 */
	private static void callback() {
		Log.i("----->", "initNum is " + initNum);
		// Later invocations only log the counter value and do not write another record.
		if (initNum == 0) {
			initNum++;
			
			Map<String, String> extendMap=new HashMap<String, String>();
			extendMap.put("mac", mac);
			extendMap.put("imei", imei);
			
			GyyxLogRecord.writeGameUninstallLog(
							ConfigUtils.refineConfigMsg(context), context,extendMap);
		}
	}

	private native void init(String watchedDir);
}
