/*
 * Shows the GAuth from the launching intent's "gauth" extra in a single text view, filling the
 * string resource gy_auth_info, looked up by name, with its client id, extend id, URL type,
 * orientation and token.
 */
package cn.mividor.mobile.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.mividor.mobile.module.GAuth;

/**
 * 登录后打开的界面：显示收到的 GAuth
 */
public class GyRegisterActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GAuth gAuth = (GAuth) getIntent().getSerializableExtra("gauth");
		TextView text = new TextView(this);
		// The five values fill the resource's format placeholders in this order; getIdentifier
		// gives 0 when no such string exists, and getString then throws.
		text.setText(getString(getResources().getIdentifier("gy_auth_info", "string", getPackageName()),
				gAuth.getClientId(), gAuth.getExtendId(), gAuth.getUrlType(),
				gAuth.getOrientation(), gAuth.getToken()));
		setContentView(text);
	}
}
