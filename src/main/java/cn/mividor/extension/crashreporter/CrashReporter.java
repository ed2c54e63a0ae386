/*
 * Installs CrashHandler as the process-wide default handler, wrapping the one set before.
 */
package cn.mividor.extension.crashreporter;

import android.content.Context;

/**
 * 利用此crashReporter可以收集到未捕获的crash并得到crash日志
 */
public class CrashReporter {
	/**
	 * 初始化
	 * 
	 * @param con
	 *            传入ApplicationContext
	 * @param callback
	 *            当捕获到crash时的回调方法
	 */
	public static void init(Context con, CrashLogCallBack callback) {
		Thread.UncaughtExceptionHandler handler = Thread
				.getDefaultUncaughtExceptionHandler();
		// Repeated init calls keep the first CrashHandler rather than chaining another.
		if(!(handler instanceof CrashHandler)){
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(con,
					callback, handler));
		}
		
	}

}
