/*
 * Taps the main menu's buttons and checks where each leads: the upsell screen and its store link,
 * the credits pages and their links, the sound toggle and what it saves, and the back key.
 */
package com.nortarex.zombiepaddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Input.Keys;
import com.nortarex.host.Host;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void buyOpensUpsellWhoseFullVersionButtonOpensTheStoreAndBackReturns() {
		Host host = Play.mainMenu();
		host.tapStage(633, 47);
		host.runUntilScreen(UpsellScreen.class, 3);
		host.run(0.6);
		assertTrue(Play.hits().contains("view /upsellScreen"));
		// The full-version button opens the store through a market link.
		host.tapStage(850, 70);
		assertEquals("market://details?id=com.nortarex.pombiezong", Play.startedUrl(host));
		host.tapStage(323, 68);
		host.runUntilScreen(MainMenu.class, 3);
	}

	@Test
	public void creditsHaveSocialLinksAndASecondPageWithTheCreditsLink() {
		Host host = Play.mainMenu();
		host.tapStage(954, 47);
		host.runUntilScreen(CreditsScreen.class, 3);
		host.run(0.6);
		host.tapStage(480, 260);
		assertEquals("http://www.twitter.com/examplestudio", Play.startedUrl(host));
		host.tapStage(800, 260);
		assertEquals("https://www.facebook.com/examplestudio", Play.startedUrl(host));
		// This tap moves to the second credits page, which is given a second to come in before its
		// link is tapped.
		host.tapStage(1165, 350);
		host.run(1);
		host.tapStage(640, 240);
		assertEquals("http://www.studio.example/game-credits", Play.startedUrl(host));
		assertTrue(Play.hits().contains("view /websiteCredits"));
	}

	@Test
	public void soundToggleMutesAndIsSavedInUserPrefs() {
		Host host = Play.mainMenu();
		host.tapStage(1210, 649);
		assertTrue(host.game.audio.isMuted());
		assertFalse(host.game.audio.musicTrack.isPlaying());
		assertFalse(new UserPreferences().getSoundPref());

		// A new host reads the saved sound preference, so the game starts muted with no music
		// until the toggle is tapped again.
		host = Play.mainMenu(); // the next launch
		assertTrue(host.game.audio.isMuted());
		assertFalse(host.game.audio.musicTrack.isPlaying());
		host.tapStage(1210, 649);
		assertFalse(host.game.audio.isMuted());
		assertTrue(host.game.audio.musicTrack.isPlaying());
		assertTrue(new UserPreferences().getSoundPref());
	}

	@Test
	public void backExitsTheAppOnlyAfterTheFirstSecond() {
		Host host = Host.start();
		host.run(0.3);
		host.tap(640, 360);
		host.runUntilScreen(MainMenu.class, 10);
		// Back pressed in the main menu's first second does nothing. After a second, Escape
		// finishes the activity.
		host.key(Keys.BACK);
		assertFalse(host.activity.isFinishing());
		host.run(1);
		host.key(Keys.ESCAPE);
		assertTrue(host.activity.isFinishing());
	}
}
