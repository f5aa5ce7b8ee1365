/*
 * Stand-in for Google Analytics v2's Tracker, which no package registry serves. It does a tracker's
 * work without a network: it keeps each view and event it is given and logs it under the tag "Tracker".
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;

public class Tracker {
	static final String TAG = "Tracker";

	// what has been sent, oldest first: "view /path" or "event category/action/label/value"
	public final List<String> sent = new ArrayList<String>();

	public void sendView(String appScreen) {
		keep("view " + appScreen);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		keep("event " + category + "/" + action + "/" + label + "/" + value);
	}

	private synchronized void keep(String hit) {
		sent.add(hit);
		Log.i(TAG, hit);
	}
}
