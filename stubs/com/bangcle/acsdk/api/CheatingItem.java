/*
 * Stand-in for the cheat detection SDK (not the real SDK): just enough for the app to run here.
 */
package com.bangcle.acsdk.api;

public class CheatingItem {
	public String apkName;
	public String pkgName;
	public String details;
}
