package cn.mividor.extension.common;

/**
 * The logged-in user, shared by the facade and the adapter.
 */
public class UserInfo {
	/**
	 * Null until uploadToken sets it when the server accepts a token.
	 */
	private String id;

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}
}
