/*
 * Stand-in for the Play Games sample's GameHelper, which no package registry serves. It is a sign-in
 * stand-in that never signs in: when started, and when a sign-in result comes back, it reports
 * onSignInFailed to its listener. Only the members MainActivity calls are here.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private GameHelperListener listener;
	private boolean debugLog;
	private String debugTag = "GameHelper";
	private String unknownErrorMessage;

	public GameHelper(Activity activity) {
	}

	public void enableDebugLog(boolean enabled, String tag) {
		debugLog = enabled;
		debugTag = tag;
	}

	public void setUnknownErrorMessage(String message) {
		unknownErrorMessage = message;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
		signInFailed("no sign-in service");
	}

	public void onStop() {
	}

	/**
	 * The codes are ignored: every result counts as failure, where the real helper can sign in.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		signInFailed(unknownErrorMessage);
	}

	private void signInFailed(String why) {
		if (debugLog)
			Log.d(debugTag, "GameHelper: sign-in failed: " + why);
		listener.onSignInFailed();
	}
}
