/*
 * Walks from the game modes screen into the game through the tutorial for one and two players, and
 * checks the resume and back buttons there.
 */
package com.nortarex.zombiepaddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nortarex.host.Host;

@RunWith(RobolectricTestRunner.class)
public class GameModesTest {
	@Test
	public void onePlayerGoesThroughTutorialToGame() {
		Host host = Play.mainMenu();
		Play.gameModes(host);
		GameScreen game = Play.newGame(host, false);
		assertFalse(game.gameManager.isMultiplayer);
		assertEquals(1, game.gameManager.level.getWaveNumber());
		assertTrue(Play.hits().contains("view /gameScreen"));
	}

	@Test
	public void aDoubleTapOnTheLastTutorialPageStartsOneGame() {
		Host host = Play.mainMenu();
		Play.gameModes(host);
		Play.tutorial(host, false, 2);
		host.run(1.2);
		// Both taps land before any frame runs, yet the game screen must still open only once, as
		// its single analytics view shows.
		for (int tap = 0; tap < 2; tap++) { // both taps reach the same frame
			host.touchDown(640, Host.HEIGHT - 45);
			host.touchUp(640, Host.HEIGHT - 45);
		}
		host.runUntilScreen(GameScreen.class, 5);
		host.run(0.5);
		assertEquals(1, Play.hits().stream().filter("view /gameScreen"::equals).count());
	}

	@Test
	public void resumeStaysDisabledWithoutASavedGame() {
		Host host = Play.mainMenu();
		Play.gameModes(host);
		// With no saved game the resume button is off, so tapping it leaves the game modes screen
		// in place.
		host.tapStage(350, 210);
		host.run(0.5);
		assertTrue(host.game.getScreen() instanceof GameModeScreen);
	}

	@Test
	public void twoPlayersStartAMultiplayerGame() {
		Host host = Play.mainMenu();
		Play.gameModes(host);
		assertTrue(Play.newGame(host, true).gameManager.isMultiplayer);
	}

	@Test
	public void backReturnsToTheMainMenu() {
		Host host = Play.mainMenu();
		Play.gameModes(host);
		host.tapStage(640, 50);
		host.runUntilScreen(MainMenu.class, 3);
	}
}
