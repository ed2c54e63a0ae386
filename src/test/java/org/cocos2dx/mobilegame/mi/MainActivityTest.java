package org.cocos2dx.mobilegame.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.common.GyyxLogRecord;
import cn.mividor.extension.util.ConfigUtils;
import cn.mividor.platform.GyyxSDKUnify;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class);
		PlatformServer.start(URI.create(ConfigUtils.refineConfigMsg(
				controller.get()).getServerUrl()).getPort());
		activity = controller.setup().get();
	}

	@After
	public void reset() {
		MiCommplatform.loginCode = 0;
		MiCommplatform.payCode = -18003;
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("timed out", condition.call());
	}

	private String text(String view) {
		return ((TextView) activity.findViewById(activity.getResources()
				.getIdentifier(view, "id", activity.getPackageName())))
				.getText().toString();
	}

	private void click(String button) {
		activity.findViewById(activity.getResources().getIdentifier(button,
				"id", activity.getPackageName())).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void type(String edit, String value) {
		((EditText) activity.findViewById(activity.getResources().getIdentifier(
				edit, "id", activity.getPackageName()))).setText(value);
	}

	private Callable<Boolean> shows(final String view, final String part) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text(view).contains(part);
			}
		};
	}

	private void login() throws Exception {
		click("btn_gyyx_login");
		waitFor(shows("tv_token", "token="));
	}

	@Test
	public void initReadsConfigAndUploadsStartLog() throws Exception {
		assertEquals("完成", text("tv_methods"));
		final int before = PlatformServer.received("startlog").size();
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PlatformServer.received("startlog").size() > before;
			}
		});
		Map<String, String> log = PlatformServer.received("startlog").get(before);
		assertEquals("2882303761517000000", log.get("app_id"));
		assertEquals("9d4c2f636f067f89c54ef4d1f3c5d0a4", log.get("platform_id"));
	}

	@Test
	public void loginUploadsTokenAndShowsIt() throws Exception {
		login();
		List<Map<String, String>> tokens = PlatformServer.received("token");
		Map<String, String> sent = tokens.get(tokens.size() - 1);
		assertTrue(text("tv_token").contains("token=" + sent.get("token")));
		assertTrue(text("tv_token").contains("user_id=" + sent.get("uid")));
	}

	@Test
	public void loginCancelAndFailureReachListener() throws Exception {
		MiCommplatform.loginCode = -12;
		click("btn_gyyx_login");
		assertEquals("取消", text("tv_token"));
		MiCommplatform.loginCode = -102;
		click("btn_gyyx_login");
		assertEquals("错误 code=0 err_message=登录失败", text("tv_token"));
	}

	@Test
	public void rechargeRefusesBadInput() throws Exception {
		int orders = PlatformServer.received("order").size();
		type("edit_gyyx_orderno", "G1");
		type("edit_gyyx_singleprice", "");
		click("btn_gyyx_pay");
		assertEquals("错误 code=0 err_message=单价错误", text("tv_methods"));
		type("edit_gyyx_orderno", "");
		type("edit_gyyx_singleprice", "6");
		click("btn_gyyx_pay");
		assertEquals("错误 code=0 err_message=游戏订单号为空", text("tv_methods"));
		final Map<String, Object> answer = new HashMap<String, Object>();
		GyyxSDKUnify.getInstance().recharge(activity, "1", "gold", 6, 0, "G1",
				"", new HashMap(), record(answer));
		assertEquals("数量错误", answer.get("err_message"));
		assertEquals(orders, PlatformServer.received("order").size());
	}

	@Test
	public void rechargeMakesOrderAndShowsUnpaidAnswer() throws Exception {
		login();
		type("edit_gyyx_item", "gold");
		type("edit_gyyx_orderno", "G100");
		type("edit_gyyx_goods_code", "C7");
		type("edit_gyyx_singleprice", "6");
		click("btn_gyyx_pay");
		waitFor(shows("tv_methods", "支付失败"));
		List<Map<String, String>> orders = PlatformServer.received("order");
		Map<String, String> order = orders.get(orders.size() - 1);
		assertEquals("G100", order.get("game_order_no"));
		assertEquals("C7", order.get("goods_code"));
		assertEquals("6.0", order.get("amount"));
		assertTrue(text("tv_token").contains("user_id=" + order.get("user_id")));
	}

	@Test
	public void paidAnswerCarriesOrdersAndAmountCharged() throws Exception {
		MiCommplatform.payCode = 0;
		final Map<String, Object> answer = new HashMap<String, Object>();
		GyyxSDKUnify.getInstance().recharge(activity, "1", "gold", 6.5, 3,
				"G200", "", new HashMap(), record(answer));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return answer.containsKey("gyyx_order_no");
			}
		});
		List<Map<String, String>> orders = PlatformServer.received("order");
		assertEquals("G200", answer.get("game_order_no"));
		assertTrue(((String) answer.get("gyyx_order_no")).startsWith("GY"));
		assertEquals("G200", orders.get(orders.size() - 1).get("game_order_no"));
		assertEquals("19", answer.get("rmb_yuan"));
	}

	private static GyyxListener record(final Map<String, Object> answer) {
		return new GyyxListener() {
			public void onComplete(android.os.Bundle bundle) {
				for (String key : bundle.keySet()) {
					answer.put(key, bundle.get(key));
				}
			}

			public void onError(android.os.Bundle bundle) {
				onComplete(bundle);
			}

			public void onCancel() {
				answer.put("cancel", true);
			}

			public void onException(Exception e) {
				answer.put("exception", e);
			}
		};
	}

	@Test
	public void hasMethodsAndFingerprintShow() {
		click("btn_required_method");
		assertTrue(text("tv_methods").endsWith("[true, false, false, false]"));
		click("btn_finger");
		assertTrue(text("tv_finger").matches("完成 fingerprint=[0-9a-f]{32}"));
	}

	@Test
	public void gameLogsAreRecordedAndEnterLogUploaded() throws Exception {
		login();
		final int uploads = PlatformServer.received("loginlog").size();
		click("btn_upload_login_log");
		click("btn_upload_updated_log");
		click("btn_upload_updating_log");
		String log = new String(Files.readAllBytes(new File(activity.getFilesDir(),
				GyyxLogRecord.FILE_NAME).toPath()), "UTF-8");
		assertTrue(log.matches("(?s).*\"type\":\"enter\".*\"type\":\"updated\".*\"type\":\"updating\".*"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PlatformServer.received("loginlog").size() > uploads;
			}
		});
		assertTrue(text("tv_token").contains("user_id="
				+ PlatformServer.received("loginlog").get(uploads).get("user_id")));
	}

	@Test
	public void exitAsksAndFinishesOnlyWhenConfirmed() {
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void callsThisAdapterLacksLeaveScreenAsIs() {
		click("btn_gyyx_logout");
		click("btn_user_center");
		click("btn_gyyx_addiction");
		click("btn_gyyx_real_name");
		assertEquals("", text("tv_token"));
		assertEquals("完成", text("tv_methods"));
	}
}
