package cn.mividor.mobile.module;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 发送验证码按钮：显示进度条，在 GPassWord$14$1 中发送
 */
class GPassWord$14 implements View.OnClickListener {

	private final GPassWord outer;
	private final Handler handler;
	private final ProgressBar pbLoading;

	GPassWord$14(GPassWord outer, Handler handler, ProgressBar pbLoading) {
		this.outer = outer;
		this.handler = handler;
		this.pbLoading = pbLoading;
	}

	static GPassWord _access$0(GPassWord$14 listener) {
		return listener.outer;
	}

	public void onClick(View v) {
		pbLoading.setVisibility(View.VISIBLE);
		new GPassWord$14$1(this, handler, pbLoading).start();
	}
}
