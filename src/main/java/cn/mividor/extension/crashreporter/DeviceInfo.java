package cn.mividor.extension.crashreporter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

/**
 * Device details for the crash log; a value the device does not give is "".
 */
public class DeviceInfo {
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** Free space of the app's internal storage, in MB. */
	public static long getAvailableInternalMemorySize(Context context) {
		// >> 20 divides by 1,048,576 and rounds down: 1,610,612,736 bytes free gives 1536.
		return context.getFilesDir().getUsableSpace() >> 20;
	}

	/** Size of the internal storage, in MB. */
	public static long getTotalInternalMemorySize() {
		// StatFs.getTotalBytes needs API level 18 or higher.
		return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes() >> 20;
	}

	public static String getSdkVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceBrand(Context context) {
		return Build.BRAND + " " + Build.MODEL;
	}

	public static String getMacAddr(Context context) {
		try {
			// A missing wifi service or permission is caught and gives "".
			WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			// A null id becomes "" so callers can concatenate it.
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}
}
