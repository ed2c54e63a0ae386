/*
 * Tests the push integration built on PushManager broadcasts. Launching MainActivity must register
 * a client id into PushMsgApi.getui_id, and a payload broadcast must raise a notification. If the
 * PUSH_APPID metadata is missing, a toast appears and no listener is registered. A repeated
 * initExternalParameters call keeps the id until stopReceive forces a new registration.
 */
package cn.mividor.extension.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;

import org.cocos2dx.mobilegame.mi.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PushMsgApiTest {

	@Before
	public void setUp() throws Exception {
		PlatformServer.start(18080);
		// getui_id and the update listener are static, so they are reset before each test; "0" is
		// the value the tests treat as not yet registered.
		PushMsgApi.getui_id = "0";
		PushReceiver.setListenUpdateMsg(null);
	}

	/**
	 * Idles after launch so that work posted during start has run before any assertion.
	 */
	private Activity start() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/**
	 * Sends an action 10001 broadcast, limited to this package, that carries the message as
	 * payload bytes, then idles so the receiver runs.
	 */
	private void push(Activity activity, String message) {
		Intent intent = new Intent(PushManager.ACTION).setPackage(activity.getPackageName());
		intent.putExtra("action", 10001);
		intent.putExtra("payload", message.getBytes());
		activity.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	private NotificationManager notifications(Activity activity) {
		return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void clientIdReachesGetuiId() {
		Activity activity = start();
		// The application's first broadcast is the action 10002 message, and its clientid extra
		// must equal the stored id.
		Intent sent = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(10002, sent.getIntExtra("action", 0));
		assertNotEquals("0", PushMsgApi.getui_id);
		assertEquals(sent.getStringExtra("clientid"), PushMsgApi.getui_id);
	}

	@Test
	public void payloadShowsNotification() {
		Activity activity = start();
		push(activity, "hello");
		Notification notification = shadowOf(notifications(activity)).getAllNotifications().get(0);
		// The notification text is the fixed prefix followed by the payload, and its icon is the
		// push drawable.
		assertEquals("推送过来的消息是：hello",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(activity.getResources().getIdentifier("push", "drawable",
				activity.getPackageName()), notification.icon);
	}

	@Test
	public void withoutAppIdToastsAndRegistersNoListener() throws Exception {
		// A plain Activity is built only to reach the package manager and remove PUSH_APPID from
		// the shared package info before MainActivity starts.
		Activity probe = Robolectric.buildActivity(Activity.class).get();
		shadowOf(probe.getPackageManager()).getInternalMutablePackageInfo(probe.getPackageName())
				.applicationInfo.metaData.remove("PUSH_APPID");
		Activity activity = start();
		assertEquals("app_id不能为空!", ShadowToast.getTextOfLatestToast());
		assertEquals("0", PushMsgApi.getui_id);
		push(activity, "hello");
		assertTrue(shadowOf(notifications(activity)).getAllNotifications().isEmpty());
	}

	@Test
	public void externalParametersAndStopReceiveRun() {
		Activity activity = start();
		String first = PushMsgApi.getui_id;
		// A second init while registered shows no toast and keeps the id; after stopReceive the
		// same call registers again and gets a different id.
		PushMsgApi.initExternalParameters("1", "key", "mi", "user", "role", activity);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(first, PushMsgApi.getui_id);
		PushMsgApi.stopReceive(activity);
		PushMsgApi.initExternalParameters("1", "key", "mi", "user", "role", activity);
		ShadowLooper.idleMainLooper();
		assertNotEquals(first, PushMsgApi.getui_id);
	}
}
