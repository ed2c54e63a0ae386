/*
 * Passes through to DeviceInfo.getImei, which answers an empty string when no IMEI is available.
 */
package cn.mividor.extension.util;

import android.content.Context;

import cn.mividor.extension.crashreporter.DeviceInfo;

public class Utils {
	public static String getimei(Context context) {
		return DeviceInfo.getImei(context);
	}
}
