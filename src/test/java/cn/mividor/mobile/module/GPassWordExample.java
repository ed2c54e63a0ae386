/*
 * Walks the GPassWord dialog through a wrong login, an SMS code request, a refused reset and an
 * accepted reset, then a login with the new password, printing each toast. It then launches the
 * GyRegisterActivity that the login started and prints what it shows. The static helpers find
 * views in the static GPassWord.dialog by resource name, and GPassWordTest reuses them, so a
 * dialog must be shown before they are called.
 */
package cn.mividor.mobile.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;
import cn.mividor.mobile.view.GyRegisterActivity;

import static org.robolectric.Shadows.shadowOf;

/** Opens the account dialog from an Activity and uses it against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GPassWordExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The server address comes from the gy_account_server string resource, which is where the
		// dialog sends its requests.
		AccountServer server = AccountServer.start(activity.getString(id(activity, "gy_account_server", "string")));
		server.addAccount("gyuser", "secret1", "13800000000");
		try {
			// The arguments are client id, client key, extend id and orientation, which
			// GPassWordTest reads back from the GAuth.
			new GPassWord(activity, "demo-client", "demo-client-key", "ext-1", 1).show();

			type("gy_account", "gyuser");
			type("gy_pwd", "wrong");
			System.out.println("login, wrong password: " + click("btn_account_login"));
			System.out.println("send SMS code: " + click("btn_send_sms"));
			type("et_gpwd", "newpass");
			type("et_sms_code", "0");
			System.out.println("reset, wrong code: " + click("btn_find_pwd"));
			// Types the code the server recorded for that phone number, so this reset succeeds.
			type("et_sms_code", server.sms("13800000000"));
			System.out.println("reset, sent code: " + click("btn_find_pwd"));
			type("gy_pwd", "newpass");
			click("btn_account_login");
			System.out.println("login, new password: dialog showing = " + GPassWord.dialog.isShowing());
			System.out.println("TokenPref token = "
					+ activity.getSharedPreferences("TokenPref", 0).getString("token", null));
			// A successful login starts GyRegisterActivity; its intent is replayed into a real
			// launch to see the screen.
			Intent next = shadowOf(activity).getNextStartedActivity();
			Activity screen = Robolectric.buildActivity(GyRegisterActivity.class, next).setup().get();
			ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
			// Assumes the first child of the content frame is a TextView.
			System.out.println("GyRegisterActivity shows:\n" + ((TextView) content.getChildAt(0)).getText());
		} finally {
			server.stop();
		}
	}

	static int id(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	static View view(String name) {
		return GPassWord.dialog.findViewById(id(GPassWord.dialog.getContext(), name, "id"));
	}

	static void type(String field, String text) {
		((EditText) view(field)).setText(text);
	}

	/** Clicks a dialog button, waits for its worker thread and returns the text it showed. */
	static String click(String button) throws InterruptedException {
		// Clearing toasts first means a null result shows that the click produced no toast.
		ShadowToast.reset();
		view(button).performClick();
		View pb = view("pb_loading");
		// Waits up to 500 rounds of 10 ms, five seconds in all, for pb_loading to hide, idling the
		// looper each round so the UI updates the worker posts can run.
		for (int i = 0; i < 500 && pb.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return ShadowToast.getTextOfLatestToast();
	}
}
