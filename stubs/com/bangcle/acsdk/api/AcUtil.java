/*
 * Stand-in for the cheat detection SDK (not the real SDK): a cheat is an installed third-party
 * package named in CHEAT_PACKAGES, which is empty unless a run adds to it. The scan reports the
 * installed ones; the process listener checks the running processes each second and reports such
 * a package when its process starts.
 */
package com.bangcle.acsdk.api;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AcUtil {
	/** Package names of known cheats. */
	public static final Set<String> CHEAT_PACKAGES = new HashSet<String>();

	public static void scanApps(Context context, ScanRange range, ScanType type,
			AcScanAppsListener listener) {
		List<CheatingItem> cheatings = new ArrayList<CheatingItem>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			CheatingItem item = cheat(context, info.packageName);
			if (item != null) {
				cheatings.add(item);
			}
		}
		listener.ScanAppComplete(cheatings);
	}

	public static void startProcessListener(final Context context,
			final AcCheatingListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			private Set<String> running = null;

			public void run() {
				Set<String> now = new HashSet<String>();
				List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
				if (processes != null) {
					for (ActivityManager.RunningAppProcessInfo process : processes) {
						CheatingItem item = cheat(context, process.processName);
						if (item != null && now.add(item.pkgName) && running != null
								&& !running.contains(item.pkgName)) {
							listener.findOne(item);
						}
					}
				}
				running = now;
				handler.postDelayed(this, 1000);
			}
		});
	}

	/** The cheat a package is, or null when it is not an installed third-party cheat. */
	private static CheatingItem cheat(Context context, String pkgName) {
		if (!CHEAT_PACKAGES.contains(pkgName)) {
			return null;
		}
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo app = pm.getApplicationInfo(pkgName, 0);
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				return null;
			}
			CheatingItem item = new CheatingItem();
			item.pkgName = pkgName;
			item.apkName = pm.getApplicationLabel(app).toString();
			item.details = "外挂名单中的第三方应用";
			return item;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
