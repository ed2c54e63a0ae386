package cn.mividor.extension.common;

/**
 * Optional capability of an adapter: real-name registration.
 */
public interface IRealNameSdkAdapter {
	/**
	 * The result goes to listener, like every facade call.
	 */
	void realNameRegister(GyyxConfigParameters config, String adultId,
			GyyxListener listener);
}
