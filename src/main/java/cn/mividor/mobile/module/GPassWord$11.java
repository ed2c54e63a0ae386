package cn.mividor.mobile.module;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

/**
 * 登录按钮：显示进度条，在 GPassWord$11$1 中登录
 */
class GPassWord$11 implements View.OnClickListener {

	private final GPassWord outer;
	private final Activity activity;
	private final EditText account;
	private final EditText password;
	private final Handler handler;
	private final int orientation;
	private final ProgressBar pbLoading;

	GPassWord$11(GPassWord outer, Activity activity, EditText account,
			EditText password, Handler handler, int orientation,
			ProgressBar pbLoading) {
		this.outer = outer;
		this.activity = activity;
		this.account = account;
		this.password = password;
		this.handler = handler;
		this.orientation = orientation;
		this.pbLoading = pbLoading;
	}

	static GPassWord _access$0(GPassWord$11 listener) {
		return listener.outer;
	}

	public void onClick(View v) {
		pbLoading.setVisibility(View.VISIBLE);
		new GPassWord$11$1(this, activity, account, password, handler,
				orientation, pbLoading).start();
	}
}
