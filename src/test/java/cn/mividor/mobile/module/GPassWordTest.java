/*
 * Asserts the GPassWord dialog's outcomes against an account server that holds one account, gyuser
 * with password secret1 and a phone number. A correct login stores an encrypted token, opens
 * GyRegisterActivity with a GAuth and closes the dialog. A wrong password, an unreachable server,
 * an unknown account and a wrong SMS code each show their own toast. Each test gets a fresh
 * activity, server and shown dialog with the account name already typed, and uses the helpers from
 * GPassWordExample.
 */
package cn.mividor.mobile.module;

import static cn.mividor.mobile.module.GPassWordExample.click;
import static cn.mividor.mobile.module.GPassWordExample.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import accountserver.AccountServer;
import cn.mividor.mobile.view.GyRegisterActivity;

@RunWith(RobolectricTestRunner.class)
public class GPassWordTest {

	private Activity activity;
	private AccountServer server;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		server = AccountServer.start(activity.getString(GPassWordExample.id(activity, "gy_account_server", "string")));
		server.addAccount("gyuser", "secret1", "13800000000");
		new GPassWord(activity, "cid", "client-key", "ext", 1).show();
		type("gy_account", "gyuser");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void rightPasswordStoresTokenOpensRegisterScreenAndClosesDialog() throws Exception {
		type("gy_pwd", "secret1");
		click("btn_account_login");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GyRegisterActivity.class.getName(), next.getComponent().getClassName());
		GAuth auth = (GAuth) next.getSerializableExtra("gauth");
		assertEquals("cid", auth.getClientId());
		assertEquals("ext", auth.getExtendId());
		assertEquals(9, auth.getUrlType());
		// Orientation 1 is the last constructor argument passed in setUp.
		assertEquals(1, auth.getOrientation());
		// The token is decrypted with AES/ECB/PKCS5 using the UTF-8 bytes of client-key padded
		// with zeros to 16 bytes: those bytes number 10, so six zero bytes follow, and the Base64
		// text must decrypt to the GAuth token.
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf("client-key".getBytes("UTF-8"), 16), "AES"));
		String stored = activity.getSharedPreferences("TokenPref", 0).getString("token", null);
		assertEquals(auth.getToken(), new String(aes.doFinal(Base64.decode(stored, 0)), "UTF-8"));
		assertFalse(GPassWord.dialog.isShowing());
	}

	@Test
	public void wrongPasswordShowsServerError() throws Exception {
		type("gy_pwd", "secret2");
		assertEquals("账号或密码错误", click("btn_account_login"));
		// After a failed login no activity is started and the dialog stays open.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(GPassWord.dialog.isShowing());
	}

	@Test
	public void unreachableServerShowsLoginFailed() throws Exception {
		// With the server stopped, the request fails and the generic failure toast appears instead
		// of a server message.
		server.stop();
		type("gy_pwd", "secret1");
		assertEquals("登录失败", click("btn_account_login"));
	}

	@Test
	public void smsCodeIsSentOnlyForKnownAccount() throws Exception {
		// An unknown account gets the failure toast; the known account then gets a code recorded
		// for its phone.
		type("gy_account", "nobody");
		assertEquals("验证码发送失败", click("btn_send_sms"));
		type("gy_account", "gyuser");
		assertEquals("验证码已发送", click("btn_send_sms"));
		assertNotNull(server.sms("13800000000"));
	}

	@Test
	public void resetWithSentCodeChangesPassword() throws Exception {
		// Sends a code first, resets with it, then logs in with the new password, which closes the
		// dialog.
		click("btn_send_sms");
		type("et_gpwd", "newpass");
		type("et_sms_code", server.sms("13800000000"));
		assertEquals("密码已重置", click("btn_find_pwd"));
		type("gy_pwd", "newpass");
		click("btn_account_login");
		assertFalse(GPassWord.dialog.isShowing());
	}

	@Test
	public void resetWithWrongCodeIsRefused() throws Exception {
		click("btn_send_sms");
		type("et_gpwd", "newpass");
		// A code other than the one sent is refused.
		type("et_sms_code", "0");
		assertEquals("找回密码失败", click("btn_find_pwd"));
	}
}
