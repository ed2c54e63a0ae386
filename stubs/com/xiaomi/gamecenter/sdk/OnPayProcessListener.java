/*
 * Stand-in for the game center sign-in and billing SDK (not the real SDK): just enough for the
 * adapter to run here.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
