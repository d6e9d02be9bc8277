/*
 * Reads the UMENG_CHANNEL value from the app's own manifest meta-data, or an empty string when the
 * lookup fails.
 */
package com.torbeRel.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelResolver {

	/** The UMENG_CHANNEL meta-data of the manifest, "" when absent. */
	public static String resolve(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none; a numeric value becomes its text,
			// e.g. 360 gives "360".
			Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
			return channel == null ? "" : channel.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
