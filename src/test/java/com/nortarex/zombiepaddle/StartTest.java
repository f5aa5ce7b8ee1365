/*
 * Starts the app on a fresh Host and checks the first screens: the splash shows first, a tap at
 * the screen's centre skips to the main menu, whose view reaches the analytics tracker, and music
 * is playing.
 */
package com.nortarex.zombiepaddle;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nortarex.host.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashSkippedByTapLeadsToMainMenu() {
		Host host = Host.start();
		assertTrue(host.game.getScreen() instanceof SplashScreen);
		host.run(0.5);
		host.tap(640, 360);
		host.runUntilScreen(MainMenu.class, 5);
		assertTrue(Play.hits().contains("view /mainMenuScreen"));
		assertTrue(host.game.audio.musicTrack.isPlaying());
	}
}
