/*
 * Holds one account server answer as a fixed pair: the HTTP status code and the response body,
 * both set in the constructor.
 */
package cn.mividor.mobile.utils;

/**
 * 账号服务器的应答：HTTP 状态码和内容
 */
public class RestResult {

	private final int statusCode;
	private final String content;

	public RestResult(int statusCode, String content) {
		this.statusCode = statusCode;
		this.content = content;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getContent() {
		return content;
	}
}
