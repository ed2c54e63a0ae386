/*
 * Checks the anti-cheat flow driven by AcUtil.CHEAT_PACKAGES on a launched MainActivity. If a
 * listed package is found at launch, a start dialog appears, START_FIND is logged and the process
 * is killed five seconds later. If the package shows up during play, a warning that can be
 * dismissed appears first. A sighting right after that shows nothing, but a return after 30
 * simulated seconds shows the second dialog, logs SECOND_FIND and kills the process. The helpers
 * fake installed and running packages through Robolectric shadows and read the dialog text, the
 * expected strings and the log file.
 */
package cn.mividor.extension.bangcle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.widget.TextView;

import cn.mividor.extension.common.GyyxLogRecord;

import com.bangcle.acsdk.api.AcUtil;

import org.cocos2dx.mobilegame.mi.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class BangcleHelperTest {
	private static final String CHEAT = "com.example.speedhack";

	@Before
	public void setUp() throws Exception {
		PlatformServer.start(18080);
		// CHEAT_PACKAGES is static, so setUp adds the name and tearDown clears the whole list,
		// keeping it from carrying into the next test.
		AcUtil.CHEAT_PACKAGES.add(CHEAT);
	}

	@After
	public void tearDown() {
		AcUtil.CHEAT_PACKAGES.clear();
	}

	/**
	 * Installs the package under the label 加速器, which the expected dialog text shows in brackets.
	 */
	private void install() {
		PackageInfo info = new PackageInfo();
		info.packageName = CHEAT;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = CHEAT;
		info.applicationInfo.nonLocalizedLabel = "加速器";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Replaces the process list with either only the listed package or nothing, then advances the
	 * looper one second so the periodic check sees the new list.
	 */
	private void running(Activity activity, boolean cheat) {
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		if (cheat) {
			processes.add(new ActivityManager.RunningAppProcessInfo(CHEAT, 4242, null));
		}
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(processes);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/**
	 * Fails unless the latest dialog is showing, then returns the text of its tv_dialog_content
	 * view.
	 */
	private String shownText(Activity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(activity.getResources().getIdentifier(
				"tv_dialog_content", "id", activity.getPackageName()))).getText().toString();
	}

	/**
	 * Formats the named string resource with the bracketed label, which is the text the dialog
	 * must show.
	 */
	private String text(Activity activity, String name) {
		return String.format(activity.getString(activity.getResources().getIdentifier(
				name, "string", activity.getPackageName())), "【加速器】");
	}

	/**
	 * Reads the whole log file as UTF-8; tests look for an operationType entry in it without
	 * parsing it.
	 */
	private String log(Activity activity) throws Exception {
		return new String(Files.readAllBytes(new File(activity.getFilesDir(),
				GyyxLogRecord.FILE_NAME).toPath()), "UTF-8");
	}

	@Test
	public void cheatAtLaunchShowsStartDialogAndEndsProcess() throws Exception {
		// Installed before launch and with no running process set, so only the launch-time check
		// can react.
		install();
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(text(activity, "dialog_content_start"), shownText(activity));
		assertTrue(log(activity).contains("\"operationType\":\"START_FIND\""));
		// The 4900 ms plus 100 ms steps bracket the kill: the process is still alive just before
		// five seconds have passed and is killed at five seconds.
		ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void cheatWhilePlayingWarnsWaitsThenEnds() throws Exception {
		// Launch comes before install here, so the launch check finds nothing and only the in-play
		// check reacts.
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		install();
		running(activity, true);
		assertEquals(text(activity, "dialog_content_first"), shownText(activity));
		assertTrue(log(activity).contains("\"operationType\":\"FIRST_FIND\""));
		Dialog first = ShadowDialog.getLatestDialog();
		// Pressing btn_ok closes the first warning without ending the process.
		first.findViewById(activity.getResources().getIdentifier("btn_ok", "id",
				activity.getPackageName())).performClick();
		assertFalse(first.isShowing());

		// Dropping the package and bringing it straight back must not show a new dialog.
		running(activity, false);
		running(activity, true);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		running(activity, false);
		// After 30 simulated seconds without the package, its return brings up the second dialog.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		running(activity, true);
		assertEquals(text(activity, "dialog_content_second"), shownText(activity));
		assertTrue(log(activity).contains("\"operationType\":\"SECOND_FIND\""));
		// Five seconds after the second dialog, the process is killed.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
