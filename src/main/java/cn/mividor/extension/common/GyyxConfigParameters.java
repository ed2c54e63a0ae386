/*
 * Holds the game's settings as plain fields with one getter and one setter each. Nothing is
 * checked or derived, so a field stays null until it is set, for example when ConfigUtils stops at
 * a missing key.
 */
package cn.mividor.extension.common;

/**
 * Settings of the game read from res/raw/config by ConfigUtils.
 */
public class GyyxConfigParameters {
	private String appId;
	private String appKey;
	private String platformIdMd5;
	/**
	 * Filled by ConfigUtils from the key orientation, and null when that key is absent.
	 */
	private String oriention;
	private String serverUrl;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getPlatformIdMd5() {
		return platformIdMd5;
	}

	public void setPlatformIdMd5(String platformIdMd5) {
		this.platformIdMd5 = platformIdMd5;
	}

	public String getOriention() {
		return oriention;
	}

	public void setOriention(String oriention) {
		this.oriention = oriention;
	}

	/**
	 * Address of the platform server, ending with "/".
	 */
	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
}
