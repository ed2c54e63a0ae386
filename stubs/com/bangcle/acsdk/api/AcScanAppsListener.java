/*
 * Stand-in for the cheat detection SDK (not the real SDK): just enough for the app to run here.
 */
package com.bangcle.acsdk.api;

import java.util.List;

public interface AcScanAppsListener {
	void ScanAppComplete(List<CheatingItem> cheatings);
}
