/*
 * Plays one game past its first wave, then takes lives away until a zombie takes the last one. It
 * checks that the save is written and then cleared, that the game-over stats are sent, and that
 * the upsell screen leads back to the main menu.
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
public class GameOverTest {
	@Test
	public void losingTheLastLifeEndsTheGameResetsTheSaveAndThanksForPlaying() {
		Host host = Play.mainMenu();
		Play.gameModes(host);
		GameScreen game = Play.newGame(host, false);
		GameManager manager = game.gameManager;
		manager.level.readyForNextLevel = true;
		host.runUntil("next wave", () -> manager.gameState == GameManager.gameStates.running && manager.level.getWaveNumber() == 2, 12);
		assertTrue(new UserPreferences().hasSavedGame());

		// Ten lives less nine leaves one, so the game keeps running until the zombie set at x
		// 1279, moving right at velocity 3, walks off the field.
		manager.adjustPlayerLives(-9); // lives that zombies walking off the field would have taken
		assertEquals(GameManager.gameStates.running, manager.gameState);
		Play.zombie(host, game, 0, 1279, 400).velocity.set(3, 0);
		host.runUntil("game over", () -> manager.gameState == GameManager.gameStates.gameOver, 2);
		assertEquals(0, manager.lives);
		assertTrue(Play.hits().contains("event GameOverStat/Max Level/2/0"));
		assertTrue(Play.hits().contains("event GameOverStat/Lives/0/0"));
		assertFalse(new UserPreferences().hasSavedGame());

		host.runUntilScreen(UpsellScreen.class, 6);
		host.run(0.6);
		host.tapStage(360, 56);
		host.runUntilScreen(MainMenu.class, 3);
	}
}
