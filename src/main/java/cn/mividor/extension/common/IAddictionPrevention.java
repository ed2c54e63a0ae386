package cn.mividor.extension.common;

/**
 * Optional capability of an adapter: anti-addiction check for a user.
 */
public interface IAddictionPrevention {
	/**
	 * The result goes to listener, like every facade call.
	 */
	void addictionPrevention(GyyxConfigParameters config, String userName,
			GyyxListener listener);
}
