/*
 * Checks the confirmation shown when a new game is started over a saved one: back keeps the save,
 * while continue clears it and goes on to the tutorial.
 */
package com.nortarex.zombiepaddle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nortarex.host.Host;

@RunWith(RobolectricTestRunner.class)
public class NewGameConfirmTest {
	/** A saved game, as the game writes it after a wave. */
	private static Host withSavedGame() {
		Host host = Play.mainMenu();
		host.game.userPrefs.setSaveGameData(true, 7, 900, 5, 0, 0, 400, 3, 0, 0, null, null, 1, 3, 3, 120);
		Play.gameModes(host);
		return host;
	}

	@Test
	public void backReturnsToTheGameModesAndKeepsTheSave() {
		Host host = withSavedGame();
		// With a save in place, the one-player button opens the confirmation instead of the
		// tutorial.
		host.tapStage(410, 410);
		host.runUntilScreen(NewGameConfirm.class, 2);
		host.run(0.6);
		host.tapStage(495, 168);
		host.runUntilScreen(GameModeScreen.class, 3);
		assertTrue(new UserPreferences().hasSavedGame());
	}

	@Test
	public void continueResetsTheSaveAndStartsANewGame() {
		Host host = withSavedGame();
		host.tapStage(870, 410);
		host.runUntilScreen(NewGameConfirm.class, 2);
		host.run(0.6);
		host.tapStage(785, 165);
		host.runUntilScreen(TutorialScreen.class, 10);
		assertFalse(new UserPreferences().hasSavedGame());
		// The two-player button was tapped, so the tutorial carries the multiplayer flag.
		assertTrue(((TutorialScreen) host.game.getScreen()).isMultiplayer);
	}
}
