/*
 * Each public method gives the caller's map a record type and passes it to one synchronized write.
 * That write adds type, app_id and the current time in milliseconds, then appends the JSON as a
 * single line. Synchronizing keeps records written at the same time from mixing inside the file.
 */
package cn.mividor.extension.common;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps the game's log records locally: one JSON line a record in the file gyyx_log of the app's
 * files folder, with its type, time and app id.
 */
public class GyyxLogRecord {
	public static final String FILE_NAME = "gyyx_log";

	public static void writeGameEnterLog(GyyxConfigParameters config,
			Context context, Map map) {
		write("enter", config, context, map);
	}

	public static void writeGameUpdatedLog(GyyxConfigParameters config,
			Context context, Map map) {
		write("updated", config, context, map);
	}

	public static void writeGameUpdatingLog(GyyxConfigParameters config,
			Context context, Map map) {
		write("updating", config, context, map);
	}

	public static void writeGameUninstallLog(GyyxConfigParameters config,
			Context context, Map map) {
		write("uninstall", config, context, map);
	}

	public static void writeWaiGuaLog(GyyxConfigParameters config,
			Context context, Map map) {
		write("waigua", config, context, map);
	}

	private static synchronized void write(String type,
			GyyxConfigParameters config, Context context, Map map) {
		try {
			// Keys in map named type, app_id or time are replaced by the puts below.
			JSONObject record = new JSONObject(map);
			record.put("type", type);
			record.put("app_id", config.getAppId());
			record.put("time", System.currentTimeMillis());
			// The true flag appends, so the file grows with every record. Any failure only prints
			// its stack trace, and that record is lost.
			FileWriter writer = new FileWriter(new File(context.getFilesDir(),
					FILE_NAME), true);
			writer.write(record + "\n");
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
