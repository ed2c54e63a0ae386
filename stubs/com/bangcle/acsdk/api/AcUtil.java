/*
 * Stand-in for the cheat detection SDK (not the real SDK): just enough for the app to run here.
 */
package com.bangcle.acsdk.api;

import android.content.Context;

import java.util.ArrayList;

public class AcUtil {
	public static void scanApps(Context context, ScanRange range, ScanType type,
			AcScanAppsListener listener) {
		listener.ScanAppComplete(new ArrayList<CheatingItem>());
	}

	public static void startProcessListener(Context context,
			AcCheatingListener listener) {
	}
}
