/*
 * Carries the result of a password login as a serializable value: client id and key, extend id,
 * URL type, orientation and access token. LoginThread sets each of these before the object is put
 * into the Intent.
 */
package cn.mividor.mobile.module;

import java.io.Serializable;

import android.content.Context;

/**
 * 登录结果，作为 Intent 的 "gauth" 传给下一个界面
 */
public class GAuth implements Serializable {

	/**
	 * A fixed version id, so serialized copies match as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String clientId;
	private String clientKey;
	private String extendId;
	private int urlType;
	private int orientation;
	private String token;

	/**
	 * context 不随 Intent 传递，所以不保存
	 */
	public GAuth(Context context) {
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * clientKey has a setter only, but it still travels with the serialized object.
	 */
	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public String getExtendId() {
		return extendId;
	}

	public void setExtendId(String extendId) {
		this.extendId = extendId;
	}

	public int getUrlType() {
		return urlType;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
