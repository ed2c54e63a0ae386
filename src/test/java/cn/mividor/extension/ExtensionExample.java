/*
 * Runs the whole extension stack in one Robolectric session and prints what each part produced,
 * without asserting anything. It starts the platform server and sets a default crash handler that
 * reads back the first crash log. It launches MainActivity, then fires a push broadcast and plants
 * a running package named in AcUtil.CHEAT_PACKAGES. Next it deletes the lib directory that the
 * uninstall watcher observes, and last it crashes a thread. The main looper is idled, or the
 * thread sleeps, after each step so that the reaction exists before its output is read.
 */
package cn.mividor.extension;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import cn.mividor.extension.getui.PushMsgApi;

import com.bangcle.acsdk.api.AcUtil;
import com.igexin.sdk.PushManager;

import org.cocos2dx.mobilegame.mi.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ExtensionExample {
	@Test
	public void run() throws Exception {
		PlatformServer.start(18080);
		// Set before MainActivity starts, so the app's crash handler runs first and sends its
		// report, then calls this one (as CrashHandlerTest checks); get(0) assumes the crash at
		// the end is the first crash log received.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				System.out.println("crash log sent: " + PlatformServer.received("crashlog").get(0).get("exception_class"));
			}
		});
		// This build is never set up; it only supplies a context for finding the data directory
		// before the real launch.
		Activity app = Robolectric.buildActivity(MainActivity.class).get();
		File lib = new File(app.getApplicationInfo().dataDir, "lib");
		lib.mkdirs(); // made by the installer on a device: the uninstall watcher watches it
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLooper.idleMainLooper();
		System.out.println("push client id: " + PushMsgApi.getui_id);

		// Action 10001 with the text as payload bytes is the payload message form that
		// PushMsgApiTest also uses; the notification it raises is read back from the shadow
		// NotificationManager.
		Intent push = new Intent(PushManager.ACTION).setPackage(app.getPackageName());
		app.sendBroadcast(push.putExtra("action", 10001).putExtra("payload", "新活动开始了".getBytes()));
		ShadowLooper.idleMainLooper();
		Notification n = shadowOf((NotificationManager) app.getSystemService(
				Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TEXT));

		// The package is installed, named in the static CHEAT_PACKAGES list and listed as running,
		// which together produce the in-play warning dialog in BangcleHelperTest.
		PackageInfo cheat = new PackageInfo();
		cheat.packageName = "com.example.speedhack";
		cheat.applicationInfo = new ApplicationInfo();
		cheat.applicationInfo.packageName = cheat.packageName;
		cheat.applicationInfo.nonLocalizedLabel = "加速器";
		shadowOf(app.getPackageManager()).installPackage(cheat);
		AcUtil.CHEAT_PACKAGES.add(cheat.packageName);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
				Collections.singletonList(new ActivityManager.RunningAppProcessInfo(cheat.packageName, 42, null)));
		// Advances the looper 1000 ms so the periodic process check runs and sees the planted
		// process.
		ShadowLooper.idleMainLooper(1000);
		System.out.println("dialog: " + ((TextView) ShadowDialog.getLatestDialog().findViewById(
				app.getResources().getIdentifier("tv_dialog_content", "id", app.getPackageName()))).getText());

		// The watcher reacts on its own thread, so a real sleep rather than a looper idle gives it
		// time to append to gyyx_log.
		lib.delete();
		Thread.sleep(1000);
		System.out.println("log records:\n" + String.join("\n", Files.readAllLines(
				new File(app.getFilesDir(), "gyyx_log").toPath())));

		// The uncaught exception goes to the app's crash handler and then to the handler set
		// above, which prints the exception class.
		Thread game = new Thread() {
			public void run() {
				throw new IllegalStateException("boom");
			}
		};
		game.start();
		game.join();
	}
}
