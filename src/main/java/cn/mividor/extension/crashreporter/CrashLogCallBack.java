/*
 * Receives the crash Bundle that CrashHandler builds for each uncaught exception.
 */
package cn.mividor.extension.crashreporter;

import android.os.Bundle;

public interface CrashLogCallBack {
	/**
	 * 当crash发生时回调
	 * 
	 * @param logBundle 包含了所有crash收集到的日志的bundle
	 */
	void handleCrashLog(Bundle logBundle);

}
