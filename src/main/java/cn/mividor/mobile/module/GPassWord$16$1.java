package cn.mividor.mobile.module;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

/**
 * 
 * 通过短信验证码找回密码
 */
class GPassWord$16$1 extends Thread {

	private final EditText editPassword;
	private final EditText editVerify;
	private final Handler handler;
	private final ProgressBar pbLoading;
	final GPassWord$16 outer;

	/**
	 * 带参构造函数
	 * 
	 * @param outer
	 * @param editPassword
	 * @param editVerify
	 * @param handler
	 * @param pbLoading
	 */
	GPassWord$16$1(GPassWord$16 outer, final EditText editPassword, final EditText editVerify,
			final Handler handler, final ProgressBar pbLoading) {
		this.outer = outer;
		this.editPassword = editPassword;
		this.editVerify = editVerify;
		this.handler = handler;
		this.pbLoading = pbLoading;
	}

	/**
	 * 重写Thread类的run方法
	 */
	public void run() {
		// Uses the first element of the list from _access$9; an empty list throws here, and then
		// the progress bar is never hidden.
		GPassWord$16._access$0(outer).verifyfindPwd(39,
				(String) GPassWord._access$9(GPassWord$16._access$0(outer)).get(0),
				editPassword.getText().toString(), editVerify.getText()
						.toString(), handler);
		// Queued only after verifyfindPwd returns, so the spinner stays visible for the whole
		// request.
		handler.post(new Runnable() {
			public void run() {
				pbLoading.setVisibility(View.GONE);
			}
		});
	}

}
