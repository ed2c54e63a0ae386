/*
 * Builds a GyyxConfigParameters from the raw resource named config. When reading fails, the object
 * is still returned, holding only the fields set before the failure.
 */
package cn.mividor.extension.util;

import android.content.Context;

import cn.mividor.extension.common.GyyxConfigParameters;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

public class ConfigUtils {
	/**
	 * Reads the JSON file res/raw/config into the config parameters.
	 */
	public static GyyxConfigParameters refineConfigMsg(Context context) {
		GyyxConfigParameters config = new GyyxConfigParameters();
		try {
			InputStream in = context.getResources().openRawResource(
					context.getResources().getIdentifier("config", "raw",
							context.getPackageName()));
			// The \A delimiter makes next() return the whole stream as one token.
			JSONObject json = new JSONObject(new Scanner(in, "UTF-8")
					.useDelimiter("\\A").next());
			in.close();
			// Keys read with getString are required: a missing one throws and skips the later
			// setters, so a missing app_id leaves every field null.
			config.setAppId(json.getString("app_id"));
			config.setAppKey(json.getString("app_key"));
			config.setPlatformIdMd5(json.getString("platform_id"));
			config.setOriention(json.optString("orientation", null));
			config.setServerUrl(json.getString("server_url"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}
}
