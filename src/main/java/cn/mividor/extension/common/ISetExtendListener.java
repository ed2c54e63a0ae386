package cn.mividor.extension.common;

/**
 * Optional capability of an adapter: a listener for an adapter-specific event.
 */
public interface ISetExtendListener {
	/**
	 * key picks the event; listener receives it.
	 */
	void setExtendListener(String key, GyyxListener listener);
}
