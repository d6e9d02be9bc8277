package com.torbeRel.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the intro entries, a line each, from assets/intro_entries.txt on a background thread. Each
 * entry is added on the main thread.
 */
public class ListLoader {

	public interface Callback {
		void onEntry(String entry);
	}

	private static ListLoader instance;
	private final List<String> entries = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Callback callback;

	private ListLoader(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				load(context);
			}
		}).start();
	}

	public static synchronized ListLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ListLoader(context.getApplicationContext());
		}
		return instance;
	}

	private void load(Context context) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open("intro_entries.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				final String entry = line;
				handler.post(new Runnable() {
					@Override
					public void run() {
						entries.add(entry);
						if (callback != null) {
							callback.onEntry(entry);
						}
					}
				});
			}
		} catch (IOException e) {
			Log.w("ListLoader", "intro entries not read", e);
		}
	}

	/** The entries added so far; main thread only. */
	public List<String> getEntries() {
		return entries;
	}

	/** Handed each entry added after this call. */
	public void setCallback(Callback callback) {
		this.callback = callback;
	}
}
