/*
 * Shows the download reminder dialog: Download counts a "download" event when statistics is on and
 * opens this app's store page, No thanks records the decline through DownloadChecker so
 * shouldRemind stops returning true.
 */
package com.torbeRel.adapt.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torbeRel.adapt.utils.DownloadChecker;
import com.umeng.analytics.MobclickAgent;

public class RemindDownloadDialog {

	/** Asks to download the full game from the store, for result 100. */
	public static void show(final Activity activity, final boolean statistics) {
		new AlertDialog.Builder(activity)
				.setMessage("Download the full game?")
				.setPositiveButton("Download", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (statistics) {
							MobclickAgent.onEvent(activity, "download");
						}
						activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName())), 100);
					}
				})
				.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DownloadChecker.decline(activity);
					}
				})
				.show();
	}
}
