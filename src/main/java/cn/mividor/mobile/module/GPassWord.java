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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.mividor.mobile.utils.RestResult;

/**
 * 账号对话框：密码登录、发送短信验证码、通过验证码找回密码。
 * 账号服务器的地址是字符串资源 gy_account_server。
 */
public class GPassWord {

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
				String text = msg.obj != null ? (String) msg.obj : string("gy_login_fail");
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		};
		dialog.findViewById(res("btn_account_login", "id")).setOnClickListener(
				new GPassWord$11(this, activity, edit("gy_account"), edit("gy_pwd"),
						handler, orientation, pbLoading));
		dialog.findViewById(res("btn_send_sms", "id")).setOnClickListener(
				new GPassWord$14(this, handler, pbLoading));
		dialog.findViewById(res("btn_find_pwd", "id")).setOnClickListener(
				new GPassWord$16(this, edit("et_gpwd"), edit("et_sms_code"), handler, pbLoading));
		dialog.show();
	}

	/**
	 * 给对话框中账号绑定的手机发送验证码，结果交给 handler
	 */
	public void OnSendSms(Dialog dialog, Handler handler) {
		String account = ((EditText) dialog.findViewById(res("gy_account", "id"))).getText().toString();
		RestResult result = post("/sms", "client_id", clientId, "username", account);
		String text = string("gy_send_sms_fail");
		try {
			if (result != null && result.getStatusCode() == 200) {
				JSONArray list = new JSONObject(result.getContent()).getJSONArray("accounts");
				accounts.clear();
				for (int i = 0; i < list.length(); i++)
					accounts.add(list.getString(i));
				text = string("gy_send_sms_success");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.obtainMessage(38, text).sendToTarget();
	}

	/**
	 * 用验证码把 account 的密码重置为 password，结果以消息 what 交给 handler
	 */
	public void verifyfindPwd(int what, String account, String password, String code, Handler handler) {
		RestResult result = post("/password", "client_id", clientId, "username", account,
				"password", password, "code", code);
		boolean ok = result != null && result.getStatusCode() == 200;
		handler.obtainMessage(what, string(ok ? "findpwd_success" : "findpwd_faild")).sendToTarget();
	}

	static String _access$5(GPassWord g) {
		return g.clientId;
	}

	static String _access$6(GPassWord g) {
		return g.clientKey;
	}

	static String _access$7(GPassWord g) {
		return g.extendId;
	}

	/**
	 * 密码登录
	 */
	static RestResult _access$8(GPassWord g, Activity activity, String account, String password) {
		return g.post("/oauth/token", "grant_type", "password", "client_id", g.clientId,
				"client_secret", g.clientKey, "username", account, "password", password);
	}

	static List<String> _access$9(GPassWord g) {
		return g.accounts;
	}

	/**
	 * 向账号服务器 POST 表单（参数名、值交替），网络错误时返回 null
	 */
	private RestResult post(String path, String... params) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < params.length; i += 2)
				body.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1], "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) new URL(string("gy_account_server") + path).openConnection();
			conn.setDoOutput(true);
			conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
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
}
