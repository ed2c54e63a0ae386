/*
 * Tests the uninstall watcher that MainActivity starts. The first launch stores isOpen in the
 * Uninstall preferences and starts one watcher, and a second launch starts no other. Deleting the
 * app's lib directory must then append exactly one uninstall record, carrying the device id and
 * MAC, to the GyyxLogRecord file. Watcher starts are counted from Robolectric's captured log, and
 * records are read back as one JSON object per line.
 */
package cn.mividor.extension.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.mividor.extension.common.GyyxLogRecord;

import org.cocos2dx.mobilegame.mi.MainActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class UninstallServiceTest {

	/**
	 * Counts the lines logged under the tag -----> that end in /shard_prefs, treating each as one
	 * watcher start.
	 */
	private static int watcherStarts() {
		int starts = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("----->")) {
			starts += item.msg.endsWith("/shard_prefs") ? 1 : 0;
		}
		return starts;
	}

	/**
	 * Keeps only the records whose type is uninstall; a file that does not exist yet gives an
	 * empty list rather than an error.
	 */
	private static List<JSONObject> uninstallLogs(File file) throws Exception {
		List<JSONObject> logs = new ArrayList<JSONObject>();
		if (file.exists()) {
			for (String line : Files.readAllLines(file.toPath())) {
				JSONObject record = new JSONObject(line);
				if (record.getString("type").equals("uninstall")) {
					logs.add(record);
				}
			}
		}
		return logs;
	}

	@Test
	public void firstStartWatchesAndDeletionRecordsUninstallOnce() throws Exception {
		PlatformServer.start(18080);
		Application app = RuntimeEnvironment.getApplication();
		// A fixed device id lets the record's imei field be compared exactly.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
		File lib = new File(app.getApplicationInfo().dataDir, "lib");
		// lib must not exist beforehand, because mkdirs returns false in that case and the
		// assertion fails.
		assertTrue(lib.mkdirs());

		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("true", app.getSharedPreferences("Uninstall", 0).getString("isOpen", null));
		assertEquals(1, watcherStarts());
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, watcherStarts());

		File log = new File(app.getFilesDir(), GyyxLogRecord.FILE_NAME);
		assertEquals(0, uninstallLogs(log).size());
		assertTrue(lib.delete());
		// Polls 50 times at 100 ms, up to five seconds, for the record written on the watcher's
		// thread; the extra 300 ms then gives any duplicate time to appear, so the count of one
		// means something.
		for (int i = 0; i < 50 && uninstallLogs(log).isEmpty(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(300);
		List<JSONObject> logs = uninstallLogs(log);
		assertEquals(1, logs.size());
		assertEquals("860000000000001", logs.get(0).getString("imei"));
		assertEquals("02:00:00:00:00:00", logs.get(0).getString("mac"));
	}
}
