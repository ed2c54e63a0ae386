package cn.mividor.mobile.module;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 发送短信验证码
 */
class GPassWord$14$1 extends Thread {

	// 内 部 变 量 ~~~~~~~~~~~~~~~~~
	private final Handler handler;
	private final ProgressBar pbLoading;
	final GPassWord$14 outer;

	// 构 造 方 法 ~~~~~~~~~~~~~~~~~
	GPassWord$14$1(GPassWord$14 outer, Handler handler, ProgressBar pbLoading) {
		this.outer = outer;
		this.handler = handler;
		this.pbLoading = pbLoading;
	}

	/**
	 * 执 行 体
	 */
	public void run() {
		// OnSendSms runs on this worker thread, and its result reaches the UI through the handler.
		GPassWord$14._access$0(outer).OnSendSms(GPassWord.dialog, handler);
		handler.post(new Runnable() {
			public void run() {
				// Runs on the handler's thread whether or not sending succeeded.
				pbLoading.setVisibility(View.GONE);
			}
		});
	}

}
