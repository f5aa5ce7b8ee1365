/*
 * Drives MainActivity's methods directly and checks what they leave behind: analytics hits read
 * back from the log, the URL of each started activity, messages queued on the main looper, the
 * game's signed-in flag and the log line for an activity result. Each test starts its own host, so
 * no state carries from one test to the next.
 */
package com.nortarex.zombiepaddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.os.Looper;

import com.nortarex.host.Host;
import com.nortarex.pombiezong.demo.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityBridgeTest {
	@Test
	public void analyticsViewsAndEvents() {
		MainActivity activity = Host.start().activity;
		activity.showMenu("supportEmail");
		activity.changeLevel(3);
		activity.gameEvent("Dropped Powerup", "airstrike", 4);
		activity.gameOver(4, 1234, 125.7f, 0);
		// The calls above log seven hits: one view, one level change, one game event and four
		// game-over stats. The sublist takes just those seven from the end of the log. The 125.7
		// passed for time played comes out as 2 whole minutes, as 125.7 / 60 is about 2.1.
		assertEquals(Arrays.asList("view /supportEmail", "event GameEvent/Level Change/3/0",
				"event GameEvent/Dropped Powerup/airstrike/4", "event GameOverStat/Max Level/4/0",
				"event GameOverStat/Score/1234/0", "event GameOverStat/Time Played (minutes)/2/0",
				"event GameOverStat/Lives/0/0"), Play.hits().subList(Play.hits().size() - 7, Play.hits().size()));
	}

	@Test
	public void linksOpenTheirPages() {
		Host host = Host.start();
		MainActivity activity = host.activity;
		activity.emailMe();
		assertEquals("mailto:support@studio.example", Play.startedUrl(host));
		activity.showGoogleplusProfile();
		assertEquals("https://plus.google.com/100000000000000000000/posts", Play.startedUrl(host));
		activity.openGooglePlayStore();
		assertEquals("https://play.google.com/store/apps/details?id=com.nortarex.pombiezong", Play.startedUrl(host));
		activity.getFullVersion();
		assertEquals("market://details?id=com.nortarex.pombiezong", Play.startedUrl(host));
		assertTrue(Play.hits().contains("view /PlayStoreLink"));
	}

	@Test
	public void adsMessagesAreHandledOnTheMainThread() {
		Host host = Host.start();
		host.activity.showAds(true);
		host.activity.showAds(false);
		// Both ad messages still wait in the main looper's queue right after the calls, and one
		// host frame lets them run.
		assertFalse(Shadows.shadowOf(Looper.getMainLooper()).isIdle());
		host.frame();
		assertTrue(Shadows.shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void signInCallbacksSetTheSignedInState() {
		Host host = Host.start();
		assertFalse(host.game.isSignedIn);
		host.activity.onSignInSucceeded();
		assertTrue(host.game.isSignedIn);
		host.activity.onSignInFailed();
		assertFalse(host.game.isSignedIn);
	}

	@Test
	public void onlyTheLoginResultGoesToTheSignInHelper() {
		Host host = Host.start();
		host.activity.onSignInSucceeded();
		// Request code 1 leaves the signed-in flag alone. Code 9001 with RESULT_CANCELED, which is
		// 0, clears the flag and logs both codes.
		host.activity.onActivityResult(1, Activity.RESULT_OK, null);
		assertTrue(host.game.isSignedIn);
		host.activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertFalse(host.game.isSignedIn);
		assertTrue(ShadowLog.getLogsForTag("ZombiePaddle").stream().anyMatch(l -> l.msg.equals("request: 9001  response: 0")));
	}
}
