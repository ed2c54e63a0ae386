/*
 * Stand-in for the game center sign-in and billing SDK (not the real SDK): just enough for the
 * adapter to run here.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
	void finishLoginProcess(int code, MiAccountInfo account);
}
