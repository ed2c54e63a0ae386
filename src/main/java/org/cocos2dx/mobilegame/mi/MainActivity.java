/*
 * Launcher screen that exercises the GyyxSDKUnify SDK. Every button in BUTTONS is wired to
 * onClick, which picks an SDK call by the button's resource entry name; each call's answer is
 * shown in a text view. A user id carried in an answer is kept in userId and reused for payment,
 * anti-addiction, real-name and the game logs. Lifecycle callbacks are forwarded to the SDK, and
 * back asks the SDK to exit.
 */
package org.cocos2dx.mobilegame.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.mividor.extension.common.GyyxListener;
import cn.mividor.platform.GyyxSDKUnify;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's launcher: each button calls its GyyxSDKUnify method and the answer shows on screen.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Resource entry names of the buttons; each must be an id in activity_main, or view returns
	 * null and setting the listener throws.
	 */
	private static final String[] BUTTONS = { "btn_gyyx_login",
			"btn_gyyx_logout", "btn_user_center", "btn_gyyx_pay", "btn_finger",
			"btn_required_method", "btn_gyyx_addiction", "btn_gyyx_real_name",
			"btn_upload_login_log", "btn_upload_updated_log",
			"btn_upload_updating_log" };
	/**
	 * Method names the required-method button asks the SDK about.
	 */
	private static final String[] METHODS = { "getGyyxLifeFingerprint",
			"addictionPrevention", "realNameRegister", "setExtendListener" };
	private final GyyxSDKUnify sdk = GyyxSDKUnify.getInstance();
	/**
	 * Empty until an answer carries user_id; any call made before that sends the empty string.
	 */
	private String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("activity_main", "layout",
				getPackageName()));
		for (String button : BUTTONS) {
			view(button).setOnClickListener(this);
		}
		// The SDK is set up after the buttons are wired, and its answers show in tv_methods.
		sdk.init(this, answer("tv_methods"));
	}

	/**
	 * Looks views up by id resource name, so ids here are resolved at run time, not through
	 * compiled constants.
	 */
	private View view(String name) {
		return findViewById(getResources().getIdentifier(name, "id",
				getPackageName()));
	}

	private String text(String name) {
		return ((EditText) view(name)).getText().toString();
	}

	/**
	 * Goes through runOnUiThread so it can be called from any thread, since views may only be
	 * changed on the UI thread.
	 */
	private void show(final String view, final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				((TextView) view(view)).setText(text.trim());
			}
		});
	}

	/** Shows the answer of a call in the named text view. */
	private GyyxListener answer(final String view) {
		return new GyyxListener() {
			public void onComplete(Bundle bundle) {
				// Any successful answer that carries user_id replaces the stored user id, not only
				// a login answer.
				if (bundle != null && bundle.getString("user_id") != null) {
					userId = bundle.getString("user_id");
				}
				show(view, "完成 " + format(bundle));
			}

			public void onError(Bundle bundle) {
				show(view, "错误 " + format(bundle));
			}

			public void onCancel() {
				show(view, "取消");
			}

			public void onException(Exception e) {
				show(view, "异常 " + e);
			}
		};
	}

	/**
	 * Joins the bundle's entries as space-separated key=value pairs, e.g. a bundle with code 0
	 * gives "code=0"; a null bundle gives the empty string.
	 */
	private static String format(Bundle bundle) {
		StringBuilder text = new StringBuilder();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				text.append(key).append('=').append(bundle.get(key)).append(' ');
			}
		}
		return text.toString().trim();
	}

	private Map<String, String> logMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", userId);
		return map;
	}

	public void onClick(View v) {
		// Picks the action by entry name, matching how the buttons were found by name in onCreate.
		String name = getResources().getResourceEntryName(v.getId());
		if (name.equals("btn_gyyx_login")) {
			sdk.login(this, answer("tv_token"));
		} else if (name.equals("btn_gyyx_logout")) {
			sdk.logout(this, answer("tv_token"));
		} else if (name.equals("btn_user_center")) {
			sdk.showUserCenter(this, answer("tv_token"));
		} else if (name.equals("btn_gyyx_pay")) {
			// An empty or non-numeric price field leaves the price at 0 instead of failing, e.g.
			// "abc" gives 0.
			double price = 0;
			try {
				price = Double.parseDouble(text("edit_gyyx_singleprice"));
			} catch (NumberFormatException e) {
			}
			Map<String, String> obligate = new HashMap<String, String>();
			obligate.put("goods_code", text("edit_gyyx_goods_code"));
			// The goods code from its own field travels in the obligate map, next to the item,
			// price and order number fields.
			sdk.recharge(this, userId, text("edit_gyyx_item"), price, 1,
					text("edit_gyyx_orderno"), "", obligate, answer("tv_methods"));
		} else if (name.equals("btn_finger")) {
			sdk.getGyyxLifeFingerprint(answer("tv_finger"));
		} else if (name.equals("btn_required_method")) {
			// Shows the asked-for names followed by the SDK's answer array, both printed as lists.
			show("tv_methods", Arrays.toString(METHODS) + " "
					+ Arrays.toString(sdk.hasMethods(METHODS)));
		} else if (name.equals("btn_gyyx_addiction")) {
			sdk.addictionPrevention(userId, answer("tv_methods"));
		} else if (name.equals("btn_gyyx_real_name")) {
			sdk.realNameRegister(userId, answer("tv_methods"));
		} else if (name.equals("btn_upload_login_log")) {
			// Each log call sends a fresh map holding only the current user id.
			sdk.postEnterGameLog(logMap(), this);
		} else if (name.equals("btn_upload_updated_log")) {
			sdk.postUpdatedGameLog(logMap(), this);
		} else if (name.equals("btn_upload_updating_log")) {
			sdk.postUpdatingGameLog(logMap(), this);
		}
	}

	/**
	 * Each lifecycle callback calls super first, then hands the same event to the SDK.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		sdk.resume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sdk.stop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.restart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sdk.destory();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result reaching this screen is also passed to the SDK, after super has handled it.
		sdk.activityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdk.newIntent(intent);
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen by itself: the activity finishes only when the SDK's exit
		// completes, while error, cancel or exception keep it open.
		sdk.exit(this, new GyyxListener() {
			public void onComplete(Bundle bundle) {
				finish();
			}

			public void onError(Bundle bundle) {
			}

			public void onCancel() {
			}

			public void onException(Exception e) {
			}
		});
	}
}
