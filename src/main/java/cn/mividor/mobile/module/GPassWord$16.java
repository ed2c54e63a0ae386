package cn.mividor.mobile.module;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

/**
 * 找回密码按钮：显示进度条，在 GPassWord$16$1 中用验证码重置密码
 */
class GPassWord$16 implements View.OnClickListener {

	private final GPassWord outer;
	private final EditText editPassword;
	private final EditText editVerify;
	private final Handler handler;
	private final ProgressBar pbLoading;

	GPassWord$16(GPassWord outer, EditText editPassword, EditText editVerify,
			Handler handler, ProgressBar pbLoading) {
		this.outer = outer;
		this.editPassword = editPassword;
		this.editVerify = editVerify;
		this.handler = handler;
		this.pbLoading = pbLoading;
	}

	static GPassWord _access$0(GPassWord$16 listener) {
		return listener.outer;
	}

	public void onClick(View v) {
		pbLoading.setVisibility(View.VISIBLE);
		new GPassWord$16$1(this, editPassword, editVerify, handler, pbLoading).start();
	}
}
