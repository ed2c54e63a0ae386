package cn.mividor.mobile.module;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;
import android.widget.ProgressBar;

import cn.mividor.mobile.utils.Aes;
import cn.mividor.mobile.utils.Base64;
import cn.mividor.mobile.utils.RestResult;
import cn.mividor.mobile.view.GyRegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * Background login: the network call runs on this thread, and the result is handled on the UI
	 * thread through the handler.
	 */
	class GPassWord$11$1 extends Thread {
		final GPassWord$11 outer;
		private final Activity activity;
		private final EditText account;
		private final EditText password;
		private final Handler handler;
		private final int orientation;
		private final ProgressBar pbLoading;

		GPassWord$11$1(GPassWord$11 outer, Activity activity, EditText account,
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

		public void run() {
			Log.i("----->", "点击了");
			// Runs off the UI thread, so reading the EditTexts here depends on them staying
			// unchanged until the call returns.
			final RestResult restResult = GPassWord._access$8(GPassWord$11._access$0(outer),
					activity, account.getText().toString(),
					password.getText().toString());
			handler.post(new Runnable() {
				public void run() {
					// Covers a missing response and any non-200 status; both lead to message 67.
					if ((restResult == null)
							|| (restResult.getStatusCode() != 200)) {
						String error = null;
						try {
							// error stays null when there is no response or the body has no
							// "error_description"; message 67 is still sent.
							if (restResult != null)
								error = new JSONObject(
										restResult.getContent())
										.getString("error_description");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						handler.obtainMessage(67, error).sendToTarget();
					} else {
						try {
							// A 200 response without "access_token" throws JSONException, which
							// skips navigation but still hides the progress bar.
							String token = new JSONObject(
									restResult.getContent())
									.getString("access_token");
							GAuth gAuth = new GAuth(activity);
							gAuth.setClientId(GPassWord
									._access$5(GPassWord$11._access$0(outer)));
							gAuth.setClientKey(GPassWord
									._access$6(GPassWord$11._access$0(outer)));
							gAuth.setExtendId(GPassWord
									._access$7(GPassWord$11._access$0(outer)));
							// Sets the URL type to 9 for the GAuth handed to the next screen.
							gAuth.setUrlType(9);
							gAuth.setOrientation(orientation);
							gAuth.setToken(token);
							try {
								SharedPreferences settings = activity
										.getSharedPreferences("TokenPref",
												0);
								SharedPreferences.Editor editor = settings
										.edit();
								// The token is stored AES-encrypted with the client key, then
								// Base64-encoded; a failure there is ignored and login goes on.
								editor
										.putString(
												"token",
												Base64
														.encode(Aes
																.encrypt(
																		token.getBytes("UTF-8"),
																		GPassWord
																				._access$6(GPassWord$11._access$0(outer)))));
								editor.commit();
							} catch (Exception e) {
							}
							Intent intent = new Intent(activity,
									GyRegisterActivity.class);
							intent.putExtra("gauth", gAuth);
							activity.startActivity(intent);
							// The dialog is closed only after the next activity has started.
							GPassWord.dialog.dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// 8 is View.GONE; the progress bar hides on every path.
					pbLoading.setVisibility(8);
				}
			});
		}
}
