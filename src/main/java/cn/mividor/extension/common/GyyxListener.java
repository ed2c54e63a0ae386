package cn.mividor.extension.common;

import android.os.Bundle;

/**
 * Answer of every facade call: one of the four methods is called once the call is done.
 */
public interface GyyxListener {
	/**
	 * The bundle may be null; exitGYApp completes with null.
	 */
	void onComplete(Bundle bundle);

	void onError(Bundle bundle);

	void onCancel();

	void onException(Exception e);
}
