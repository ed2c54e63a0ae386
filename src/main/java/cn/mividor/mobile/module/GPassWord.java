/*
 * Drives the account dialog. show() inflates the layout by resource name and wires three buttons;
 * each button shows the progress bar and starts a worker thread. Workers call the blocking post()
 * against the account server and report through one main-thread Handler, which shows text as a
 * toast. A successful login instead builds a GAuth, stores the token and opens GyRegisterActivity.
 * Sending a code fills the accounts list that the password reset reads, so the SMS step has to
 * succeed before a reset.
 */
package cn.mividor.mobile.module;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.mividor.mobile.utils.Aes;
import cn.mividor.mobile.utils.Base64;
import cn.mividor.mobile.utils.RestResult;
import cn.mividor.mobile.view.GyRegisterActivity;

/**
 * 账号对话框：密码登录、发送短信验证码、通过验证码找回密码。
 * 账号服务器的地址是字符串资源 gy_account_server。
 */
public class GPassWord {

	/**
	 * Each show() replaces this dialog. edit(), the SMS worker and the dismissal after login all
	 * use whichever dialog show() made last.
	 */
	public static Dialog dialog;

	private final Activity activity;
	private final String clientId;
	private final String clientKey;
	private final String extendId;
	private final int orientation;
	// 发送验证码后服务器返回的账号（同一手机号下），找回密码用第一个
	private final List<String> accounts = new ArrayList<String>();

	public GPassWord(Activity activity, String clientId, String clientKey,
			String extendId, int orientation) {
		this.activity = activity;
		this.clientId = clientId;
		this.clientKey = clientKey;
		this.extendId = extendId;
		this.orientation = orientation;
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		dialog = new Dialog(activity);
		dialog.setContentView(res("gy_dialog_password", "layout"));
		ProgressBar pbLoading = (ProgressBar) dialog.findViewById(res("pb_loading", "id"));
		// 显示各线程的结果：67 为登录失败，obj 为服务器的 error_description，可能为空
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// Every message takes this path: what is never read, so 38 and 39 messages just
				// show their text, and only a null obj falls back to gy_login_fail.
				String text = msg.obj != null ? (String) msg.obj : string("gy_login_fail");
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		};
		// The EditTexts are looked up once here and kept by the listeners; the worker threads read
		// their text when they run.
		dialog.findViewById(res("btn_account_login", "id")).setOnClickListener(
				new LoginClickListener(this, activity, edit("gy_account"), edit("gy_pwd"),
						handler, orientation, pbLoading));
		dialog.findViewById(res("btn_send_sms", "id")).setOnClickListener(
				new SendSmsClickListener(this, handler, pbLoading));
		dialog.findViewById(res("btn_find_pwd", "id")).setOnClickListener(
				new FindPwdClickListener(this, edit("et_gpwd"), edit("et_sms_code"), handler, pbLoading));
		dialog.show();
	}

	/**
	 * 给对话框中账号绑定的手机发送验证码，结果交给 handler
	 */
	public void OnSendSms(Dialog dialog, Handler handler) {
		// The text of the login account field is the username the code is sent for.
		String account = ((EditText) dialog.findViewById(res("gy_account", "id"))).getText().toString();
		RestResult result = post("/sms", "client_id", clientId, "username", account);
		String text = string("gy_send_sms_fail");
		try {
			// Only a 200 answer counts. Any other status, a null result from a network error, or a
			// JSON error leaves the fail text in place.
			if (result != null && result.getStatusCode() == 200) {
				JSONArray list = new JSONObject(result.getContent()).getJSONArray("accounts");
				// Cleared only after the accounts array has parsed, so a failed send keeps the
				// list from the last success.
				accounts.clear();
				for (int i = 0; i < list.length(); i++)
					accounts.add(list.getString(i));
				text = string("gy_send_sms_success");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A message is always sent, with non-null text, so this toast never falls back to the
		// login-fail string.
		handler.obtainMessage(38, text).sendToTarget();
	}

	/**
	 * 用验证码把 account 的密码重置为 password，结果以消息 what 交给 handler
	 */
	public void verifyfindPwd(int what, String account, String password, String code, Handler handler) {
		// Any answer other than 200, or a network error, reports findpwd_faild.
		RestResult result = post("/password", "client_id", clientId, "username", account,
				"password", password, "code", code);
		boolean ok = result != null && result.getStatusCode() == 200;
		handler.obtainMessage(what, string(ok ? "findpwd_success" : "findpwd_faild")).sendToTarget();
	}

	static String getClientId(GPassWord g) {
		return g.clientId;
	}

	static String getClientKey(GPassWord g) {
		return g.clientKey;
	}

	static String getExtendId(GPassWord g) {
		return g.extendId;
	}

	/**
	 * 密码登录
	 */
	static RestResult login(GPassWord g, Activity activity, String account, String password) {
		// Password grant with client id and secret. The caller reads access_token from a 200
		// answer and error_description from any other answer.
		return g.post("/oauth/token", "grant_type", "password", "client_id", g.clientId,
				"client_secret", g.clientKey, "username", account, "password", password);
	}

	/**
	 * Returns the list itself, so readers see whatever the latest successful send stored.
	 */
	static List<String> getAccounts(GPassWord g) {
		return g.accounts;
	}

	/**
	 * 向账号服务器 POST 表单（参数名、值交替），网络错误时返回 null
	 */
	private RestResult post(String path, String... params) {
		try {
			StringBuilder body = new StringBuilder();
			// Arguments pair up as name, value, and only values are URL-encoded. For example,
			// post("/sms", "client_id", "a", "username", "b") builds client_id=a&username=b. An
			// odd count throws out of this method, because only IOException is caught.
			for (int i = 0; i < params.length; i += 2)
				body.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1], "UTF-8"));
			// Every path passed in starts with "/", so it is appended to the server string as it
			// is.
			HttpURLConnection conn = (HttpURLConnection) new URL(string("gy_account_server") + path).openConnection();
			conn.setDoOutput(true);
			conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
			// getResponseCode sends the request. Codes 400 and above are read from the error
			// stream, so their JSON body, such as error_description, still reaches the caller.
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return new RestResult(code, out.toString("UTF-8"));
		} catch (IOException e) {
			Log.e("GPassWord", "请求失败 " + path, e);
			return null;
		}
	}

	private EditText edit(String id) {
		return (EditText) dialog.findViewById(res(id, "id"));
	}

	private String string(String name) {
		return activity.getString(res(name, "string"));
	}

	private int res(String name, String type) {
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}

	/**
	 * 登录按钮：显示进度条，在 LoginThread 中登录
	 */
	static class LoginClickListener implements View.OnClickListener {

		private final GPassWord outer;
		private final Activity activity;
		private final EditText account;
		private final EditText password;
		private final Handler handler;
		private final int orientation;
		private final ProgressBar pbLoading;

		LoginClickListener(GPassWord outer, Activity activity, EditText account,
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

		static GPassWord getOuter(LoginClickListener listener) {
			return listener.outer;
		}

		public void onClick(View v) {
			pbLoading.setVisibility(View.VISIBLE);
			new LoginThread(this, activity, account, password, handler,
					orientation, pbLoading).start();
		}
	}

	static class LoginThread extends Thread {
		final LoginClickListener outer;
		private final Activity activity;
		private final EditText account;
		private final EditText password;
		private final Handler handler;
		private final int orientation;
		private final ProgressBar pbLoading;

		LoginThread(LoginClickListener outer, Activity activity, EditText account,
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

		/**
		 * Runs the blocking login off the main thread, then posts all result handling to the
		 * handler, so the views and the activity are used on the main thread.
		 */
		public void run() {
			Log.i("----->", "点击了");
			final RestResult restResult = GPassWord.login(LoginClickListener.getOuter(outer),
					activity, account.getText().toString(),
					password.getText().toString());
			handler.post(new Runnable() {
				public void run() {
					// A null result or any status other than 200 is a failure. error stays null
					// when there is no result or no error_description.
					if ((restResult == null)
							|| (restResult.getStatusCode() != 200)) {
						String error = null;
						try {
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
							// A 200 answer without access_token throws JSONException, which skips
							// the intent and the dismissal; the progress bar still hides below.
							String token = new JSONObject(
									restResult.getContent())
									.getString("access_token");
							GAuth gAuth = new GAuth(activity);
							gAuth.setClientId(GPassWord
									.getClientId(LoginClickListener.getOuter(outer)));
							gAuth.setClientKey(GPassWord
									.getClientKey(LoginClickListener.getOuter(outer)));
							gAuth.setExtendId(GPassWord
									.getExtendId(LoginClickListener.getOuter(outer)));
							// A password login always sets URL type 9.
							gAuth.setUrlType(9);
							gAuth.setOrientation(orientation);
							gAuth.setToken(token);
							// Storing the token is best effort: any failure is swallowed, and the
							// login still goes on to GyRegisterActivity.
							try {
								SharedPreferences settings = activity
										.getSharedPreferences("TokenPref",
												Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = settings
										.edit();
								// Stored under key token in TokenPref as Base64.encode of
								// Aes.encrypt applied to the token's UTF-8 bytes with the client
								// key.
								editor
										.putString(
												"token",
												Base64
														.encode(Aes
																.encrypt(
																		token.getBytes("UTF-8"),
																		GPassWord
																				.getClientKey(LoginClickListener.getOuter(outer)))));
								editor.commit();
							} catch (Exception e) {
							}
							Intent intent = new Intent(activity,
									GyRegisterActivity.class);
							intent.putExtra("gauth", gAuth);
							activity.startActivity(intent);
							// Reached only on success, after the next activity is started, so
							// after a failure the dialog stays open for another try.
							GPassWord.dialog.dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// The progress bar hides on every path.
					pbLoading.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * 发送验证码按钮：显示进度条，在 SendSmsThread 中发送
	 */
	static class SendSmsClickListener implements View.OnClickListener {

		private final GPassWord outer;
		private final Handler handler;
		private final ProgressBar pbLoading;

		SendSmsClickListener(GPassWord outer, Handler handler, ProgressBar pbLoading) {
			this.outer = outer;
			this.handler = handler;
			this.pbLoading = pbLoading;
		}

		static GPassWord getOuter(SendSmsClickListener listener) {
			return listener.outer;
		}

		public void onClick(View v) {
			pbLoading.setVisibility(View.VISIBLE);
			new SendSmsThread(this, handler, pbLoading).start();
		}
	}

	/**
	 * 发送短信验证码
	 */
	static class SendSmsThread extends Thread {

		// 内 部 变 量 ~~~~~~~~~~~~~~~~~
		private final Handler handler;
		private final ProgressBar pbLoading;
		final SendSmsClickListener outer;

		// 构 造 方 法 ~~~~~~~~~~~~~~~~~
		SendSmsThread(SendSmsClickListener outer, Handler handler, ProgressBar pbLoading) {
			this.outer = outer;
			this.handler = handler;
			this.pbLoading = pbLoading;
		}

		/**
		 * 执 行 体
		 */
		public void run() {
			// OnSendSms queues its own toast message. This thread only hides the progress bar
			// afterwards, on the main thread.
			SendSmsClickListener.getOuter(outer).OnSendSms(GPassWord.dialog, handler);
			handler.post(new Runnable() {
				public void run() {
					pbLoading.setVisibility(View.GONE);
				}
			});
		}

	}

	/**
	 * 找回密码按钮：显示进度条，在 FindPwdThread 中用验证码重置密码
	 */
	static class FindPwdClickListener implements View.OnClickListener {

		private final GPassWord outer;
		private final EditText editPassword;
		private final EditText editVerify;
		private final Handler handler;
		private final ProgressBar pbLoading;

		FindPwdClickListener(GPassWord outer, EditText editPassword, EditText editVerify,
				Handler handler, ProgressBar pbLoading) {
			this.outer = outer;
			this.editPassword = editPassword;
			this.editVerify = editVerify;
			this.handler = handler;
			this.pbLoading = pbLoading;
		}

		static GPassWord getOuter(FindPwdClickListener listener) {
			return listener.outer;
		}

		public void onClick(View v) {
			// Each click starts a new reset for whatever account the last successful SMS send left
			// first in the list.
			pbLoading.setVisibility(View.VISIBLE);
			new FindPwdThread(this, editPassword, editVerify, handler, pbLoading).start();
		}
	}

	/**
	 * 
	 * 通过短信验证码找回密码
	 */
	static class FindPwdThread extends Thread {

		private final EditText editPassword;
		private final EditText editVerify;
		private final Handler handler;
		private final ProgressBar pbLoading;
		final FindPwdClickListener outer;

		/**
		 * 带参构造函数
		 * 
		 * @param outer
		 * @param editPassword
		 * @param editVerify
		 * @param handler
		 * @param pbLoading
		 */
		FindPwdThread(FindPwdClickListener outer, final EditText editPassword, final EditText editVerify,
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
			// Uses the first element of the list from getAccounts; an empty list throws here, and then
			// the progress bar is never hidden.
			FindPwdClickListener.getOuter(outer).verifyfindPwd(39,
					GPassWord.getAccounts(FindPwdClickListener.getOuter(outer)).get(0),
					editPassword.getText().toString(), editVerify.getText()
							.toString(), handler);
			// Posted after verifyfindPwd has already queued its result message, so the same
			// handler shows the toast first and hides the bar after.
			handler.post(new Runnable() {
				public void run() {
					pbLoading.setVisibility(View.GONE);
				}
			});
		}

	}
}
