/*
 * Exposes one facade through which a game drives the platform SDK, handing each call to the shared
 * GyyxSDKExtract adapter fetched once in the constructor. init must run first: it builds the
 * static config that login, logout, recharge, hasMethods, the log posts and the optional feature
 * calls pass along. init also starts crash reporting, the process listener, push parameters and
 * the uninstall service, and stores config in GyyxSdkBaseAdapter.mConfig. Lifecycle hooks are
 * forwarded unchanged, and optional features run only when the adapter implements the matching
 * interface.
 */
package cn.mividor.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.mividor.extension.bangcle.BangcleHelper;
import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.common.GyyxLogRecord;
import cn.mividor.extension.common.GyyxSdkBaseAdapter;
import cn.mividor.extension.common.IAddictionPrevention;
import cn.mividor.extension.common.IRealNameSdkAdapter;
import cn.mividor.extension.common.ISetExtendListener;
import cn.mividor.extension.crashreporter.CrashReporter;
import cn.mividor.extension.getui.PushMsgApi;
import cn.mividor.extension.service.UninstallService;
import cn.mividor.extension.util.ConfigUtils;
import cn.mividor.platform.module.GyyxSDKExtract;

import java.util.Map;

public class GyyxSDKUnify {
	/**
	 * Created eagerly, so getInstance returns the same object every time and the adapter lookup in
	 * the constructor runs once.
	 */
	private static final GyyxSDKUnify instance = new GyyxSDKUnify();
	private GyyxSDKExtract gyyxSDKExtract;
	/**
	 * Static and null until init runs, so every call that passes config depends on init having
	 * been called first.
	 */
	private static GyyxConfigParameters config;

	public static GyyxSDKUnify getInstance() {
		return instance;
	}

	private GyyxSDKUnify() {

		gyyxSDKExtract = GyyxSDKExtract
				.getInstance();
	}
	public void showUserCenter(Activity context, final GyyxListener listener) {
		
		gyyxSDKExtract.showUserCenterGYApp(context, listener);
		
	}
	/**
	 * Config is read first because the helper, the adapter and push setup all take it or its app
	 * key and id; the adapter reports onComplete synchronously, so the listener fires before push
	 * and uninstall setup here have run.
	 */
	public void init(Activity context, final GyyxListener listener) {
		CrashReporter.init(context, gyyxSDKExtract);
		config = ConfigUtils.refineConfigMsg(context);
		BangcleHelper bhelper = new BangcleHelper();
		bhelper.startProcessListener(context, config);
		gyyxSDKExtract.initGYApp(config, context, listener);


		PushMsgApi.initPushParameters(config.getAppKey(), config.getAppId(),
				"", context);
		new UninstallService(context);
		// Published to the base adapter's static field so code that only sees GyyxSdkBaseAdapter
		// reads the same config.
		GyyxSdkBaseAdapter.mConfig = config;

	}

	public void login(Activity context, final GyyxListener listener) {

		// Wraps the caller's listener, passing each of the four callbacks straight through to it.
		GyyxListener tempListener = new GyyxListener() {

			@Override
			public void onException(Exception e) {
				listener.onException(e);
			}

			@Override
			public void onError(Bundle bundle) {
				listener.onError(bundle);
			}

			@Override
			public void onComplete(Bundle bundle) {
				listener.onComplete(bundle);

			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}


		};

		gyyxSDKExtract.loginGYApp(config, tempListener, context);

	}

	public void logout(Activity context, final GyyxListener listener) {

		gyyxSDKExtract.logoutGYApp(config, listener, context);
	}
	public void getGyyxLifeFingerprint( final GyyxListener listener) {

		gyyxSDKExtract.getGyyxLifeFingerprint(listener);
	}

	public void recharge(Activity context, String userId, String productName,
			double perPrice, int count, String gameOrder, String gyyxOrder,
			Map obligate, final GyyxListener listener) {
		// The id is stored on the shared userInfo first because the adapter's background thread
		// reads userInfo.getID() when requesting the order and filling the purchase info.
		GyyxSdkBaseAdapter.userInfo.setID(userId);
		gyyxSDKExtract.rechargeGYApp(config, productName, perPrice, count,
				gameOrder, gyyxOrder, obligate, context, listener);
		// Registered after rechargeGYApp returns; the recharge flow itself reports through the
		// listener passed to it directly.
		gyyxSDKExtract.setPayListener(listener);
	}

	/**
	 * Uses the init-time config; the returned array comes straight from the adapter.
	 */
	public boolean[] hasMethods(String[] methods) {
		return gyyxSDKExtract.hasMethods(config, methods);
	}

	/**
	 * Empty body, so update checks do nothing here.
	 */
	public void checkUpdate() {

	}

	public void resume(Activity context) {
		gyyxSDKExtract.resumeGYApp(context);

	}

	public void pause() {
		gyyxSDKExtract.pauseGYApp();
	}

	public void destory() {
		gyyxSDKExtract.destoryGYApp();
	}

	public void exit(Context context, final GyyxListener listener) {
		Log.i("----->", "执行了exit"+1);

		// Same pass-through wrapper as in login.
		GyyxListener tempListener = new GyyxListener() {

			@Override
			public void onException(Exception e) {
				listener.onException(e);
			}

			@Override
			public void onError(Bundle bundle) {
				listener.onError(bundle);
			}

			@Override
			public void onComplete(Bundle bundle) {
				listener.onComplete(bundle);

			}

			@Override
			public void onCancel() {
				listener.onCancel();

			}

		};

		gyyxSDKExtract.exitGYApp(context, tempListener);

	}

	public void stop() {
		gyyxSDKExtract.stopGYApp();
	}

	public void restart( Activity context) {
		gyyxSDKExtract.restartGYApp(context);
	}

	public void activityResult(Activity context, int requestCode,
			int resultCode, Intent data) {
		gyyxSDKExtract.activityResultGYApp(context, requestCode, resultCode,
				data);

	}

	public void newIntent(Intent intent) {
		gyyxSDKExtract.onNewIntentGYApp(intent);
	}

	/**
	 * Only the enter-game log is also uploaded through the adapter; the updated and updating logs
	 * below are only written by GyyxLogRecord.
	 */
	public void postEnterGameLog(Map map, Activity ctx) {
		GyyxLogRecord.writeGameEnterLog(config,ctx, map);
		gyyxSDKExtract.uploadLoginMessage(ctx, map);

	}
	public void postUpdatedGameLog(Map map, Activity ctx) {
		GyyxLogRecord.writeGameUpdatedLog(config,ctx, map);
	}
	public void postUpdatingGameLog(Map map, Activity ctx) {
		GyyxLogRecord.writeGameUpdatingLog(config,ctx, map);
	}

	public void addictionPrevention(final String userName,
			final GyyxListener listener) {
		// Runs only when the adapter implements IAddictionPrevention, otherwise it returns without
		// touching the listener; the work is posted to the adapter's baseHandler, so it runs on
		// that handler's thread, not the caller's.
		if (gyyxSDKExtract instanceof IAddictionPrevention) {
			final IAddictionPrevention sdkAdapter = (IAddictionPrevention) gyyxSDKExtract;
			gyyxSDKExtract.baseHandler.post(new Runnable() {

				@Override
				public void run() {
					sdkAdapter.addictionPrevention(config, userName, listener);

				}
			});
		}

	}

	public void realNameRegister(final String adultId, final GyyxListener listener) {
		// Same check-and-post pattern as addictionPrevention, for IRealNameSdkAdapter.
		if (gyyxSDKExtract instanceof IRealNameSdkAdapter) {
			final IRealNameSdkAdapter sdkAdapter = (IRealNameSdkAdapter) gyyxSDKExtract;
			gyyxSDKExtract.baseHandler.post(new Runnable() {

				@Override
				public void run() {
					sdkAdapter.realNameRegister(config, adultId, listener);
				}
			});
		}
	}

	
	public void setExtendListener(final String key, final GyyxListener listener) {
		// Unlike the two calls above, this runs directly on the caller's thread instead of being
		// posted to baseHandler.
		if (gyyxSDKExtract instanceof ISetExtendListener) {
			final ISetExtendListener setExtendListener = (ISetExtendListener) gyyxSDKExtract;
			setExtendListener.setExtendListener(key, listener);
		}
	}

}
