/*
 * Keeps the answer to the download reminder in the private "download_reminder" preferences:
 * decline sets a flag, and from then on shouldRemind returns false, across restarts, without
 * counting any analytics event.
 */
package com.torbeRel.adapt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

public class DownloadChecker {
	private static final String DECLINED = "declined";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("download_reminder", Context.MODE_PRIVATE);
	}

	/** True unless the reminder was declined before; with statistics on, a reminder is counted. */
	public static boolean shouldRemind(Context context, boolean statistics) {
		if (preferences(context).getBoolean(DECLINED, false)) {
			return false;
		}
		if (statistics) {
			MobclickAgent.onEvent(context, "remind_download");
		}
		return true;
	}

	public static void decline(Context context) {
		// commit writes before returning, so a shouldRemind call right after already sees the
		// decline.
		preferences(context).edit().putBoolean(DECLINED, true).commit();
	}
}
