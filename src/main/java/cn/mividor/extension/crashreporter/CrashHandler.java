/*
 * As the default uncaught-exception handler, it turns a crash into a Bundle of string fields:
 * stack trace, time, thread, and app, device and memory details. It passes the Bundle to the
 * CrashLogCallBack, then hands the exception on to the handler that was installed before it. It
 * keeps no state beyond what the constructor receives.
 */
package cn.mividor.extension.crashreporter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 *         这个类实现:UncaughtExceptionHandler接口，用来处理全局异常拦截
 * 
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultHandler;
	private CrashLogCallBack mCallBack;
	private Context mContext;

	// 构造函数，保存系统默认的UncaughtException处理类
	public CrashHandler(Context context, CrashLogCallBack callback,
			Thread.UncaughtExceptionHandler handler) {
		mContext = context;
		// This is the earlier handler, which receives the exception only after the log has been
		// delivered.
		defaultHandler = handler;
		mCallBack = callback;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter stackTrace = new StringWriter();
		PrintWriter writer = new PrintWriter(stackTrace);
		// The printed trace, including causes, becomes the stack_trace field.
		ex.printStackTrace(writer);
		String sStackTrace = stackTrace.toString();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sysTime = formatter.format(new Date());

		Bundle logBundle = new Bundle();
		logBundle.putString("app_package", mContext.getPackageName());
		logBundle.putString("app_version", DeviceInfo.getAppVersion(mContext));
		logBundle.putString("avaliable_memory", DeviceInfo
				.getAvailableInternalMemorySize(mContext) + "M");
		logBundle.putString("exception_class", ex.getClass().getName());
		logBundle.putString("os_version", Build.VERSION.SDK);
		logBundle.putString("stack_trace", sStackTrace);
		logBundle.putString("sdk_version", DeviceInfo.getSdkVersion());
		logBundle.putString("exception_time", sysTime);
		logBundle.putString("thread_name", thread.getName());
		logBundle.putString("device_name", DeviceInfo
				.getDeviceBrand(mContext));
		logBundle.putString("mac_address", DeviceInfo
				.getMacAddr(mContext));
		logBundle.putString("total_memory", DeviceInfo
				.getTotalInternalMemorySize()
				+ "M");
		logBundle
				.putString("is_root", "");
		logBundle.putString("imei", DeviceInfo.getImei(mContext));
		
		// The callback runs before the earlier handler, which on Android typically ends the
		// process. Any work it needs done must therefore finish inside this call.
		mCallBack.handleCrashLog(logBundle);
		System.out.println(logBundle);
		defaultHandler.uncaughtException(thread, ex);
	}

}
