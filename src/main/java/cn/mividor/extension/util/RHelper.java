/*
 * Each public method fixes the resource type and passes through to getResIDByName, which asks the
 * app's Resources for the identifier.
 */
package cn.mividor.extension.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's package.
 */
public class RHelper {
	public static int getStyleResIDByName(Context context, String name) {
		return getResIDByName(context, name, "style");
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return getResIDByName(context, name, "layout");
	}

	public static int getIdResIDByName(Context context, String name) {
		return getResIDByName(context, name, "id");
	}

	public static int getStringResIDByName(Context context, String name) {
		return getResIDByName(context, name, "string");
	}

	/**
	 * getIdentifier answers 0 when no resource has this name and type, so callers must check for 0
	 * before using the id.
	 */
	private static int getResIDByName(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}
}
