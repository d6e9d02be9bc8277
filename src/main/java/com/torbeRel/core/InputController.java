package com.torbeRel.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the bindings: a key code to a button (its id as device), a button id to a point.
 */
public class InputController {
	private static InputController instance;
	private final SharedPreferences preferences;
	private final Map<Integer, KeyEventData> bindings = new HashMap<>();

	private InputController(Context context) {
		preferences = context.getSharedPreferences("key_bindings", Context.MODE_PRIVATE);
		// Saved as "x,y,device" under the key code or button id.
		for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
			String[] values = entry.getValue().toString().split(",");
			KeyEventData data = new KeyEventData();
			data.x = Integer.parseInt(values[0]);
			data.y = Integer.parseInt(values[1]);
			data.device = Integer.parseInt(values[2]);
			bindings.put(Integer.valueOf(entry.getKey()), data);
		}
	}

	public static synchronized InputController getInstance(Context context) {
		if (instance == null) {
			instance = new InputController(context.getApplicationContext());
		}
		return instance;
	}

	public void send(int keyValue, KeyEventData keyEvent) {
		bindings.put(keyValue, keyEvent);
	}

	/** The point that a key taps, or null when the key or its button is not bound. */
	public KeyEventData findPoint(int keyCode) {
		KeyEventData key = bindings.get(keyCode);
		return key == null ? null : bindings.get(key.device);
	}

	public void onFinish(Activity activity) {
		SharedPreferences.Editor editor = preferences.edit().clear();
		for (Map.Entry<Integer, KeyEventData> entry : bindings.entrySet()) {
			KeyEventData data = entry.getValue();
			editor.putString(String.valueOf(entry.getKey()), data.x + "," + data.y + "," + data.device);
		}
		editor.commit();
	}
}
