/*
 * Opens and closes the pause menu in a running one-player game by the HUD button, the Back, Menu
 * and Escape keys, and the app pausing. It then checks what the menu's mute, quit and
 * save-and-quit buttons do. assertPaused ties the game state to the pause menu's visibility, so
 * each check covers both.
 */
package com.nortarex.zombiepaddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Input.Keys;
import com.nortarex.host.Host;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	private Host host;
	private GameScreen game;
	private GameManager manager;

	private void newGame() {
		host = Play.mainMenu();
		Play.gameModes(host);
		game = Play.newGame(host, false);
		manager = game.gameManager;
	}

	private void assertPaused(boolean paused) {
		assertEquals(paused ? GameManager.gameStates.paused : GameManager.gameStates.running, manager.gameState);
		assertEquals(paused, game.hud.pauseMenuGroup.isVisible());
	}

	@Test
	public void thePauseButtonTheKeysAndTheAppPausingOpenThePauseMenu() {
		newGame();
		host.tapStage(482, 55);
		assertPaused(true);
		host.tapStage(750, 305);
		assertPaused(false);

		// Back opens the menu and Menu closes it, so the keys toggle it as the button does.
		host.key(Keys.BACK);
		assertPaused(true);
		host.key(Keys.MENU);
		assertPaused(false);

		host.pause();
		assertPaused(true);
		// Resuming the app leaves the game paused, even after frames run, until the player closes
		// the menu.
		host.resume();
		host.run(0.2);
		assertPaused(true);
		assertTrue(Play.hits().contains("view /appPaused"));
		assertTrue(Play.hits().contains("view /appResumed"));
	}

	@Test
	public void muteInThePauseMenu() {
		newGame();
		host.key(Keys.ESCAPE);
		// The pause menu's mute sits where the main menu's sound toggle does.
		host.tapStage(1210, 649);
		assertTrue(host.game.audio.isMuted());
	}

	@Test
	public void quitEndsTheGameWithThanksForPlayingThenTheMainMenu() {
		newGame();
		host.tapStage(482, 55);
		host.tapStage(380, 305);
		assertEquals(GameManager.gameStates.gameOver, manager.gameState);
		host.runUntilScreen(UpsellScreen.class, 2);
		host.run(0.6);
		host.tapStage(360, 56);
		host.runUntilScreen(MainMenu.class, 3);
		host.run(0.6);
		Play.gameModes(host);
		Play.newGame(host, false);
		assertEquals(0, game.stage.getActors().size); // the quit game is disposed
		assertEquals(0, game.hud.stage.getActors().size);
	}

	@Test
	public void saveAndQuitKeepsTheSavedGame() {
		newGame();
		manager.level.readyForNextLevel = true;
		host.runUntil("next wave", () -> manager.gameState == GameManager.gameStates.running && manager.level.getWaveNumber() == 2, 12);
		host.tapStage(482, 55);
		host.tapStage(380, 305);
		host.runUntilScreen(UpsellScreen.class, 2);
		UserPreferences saved = new UserPreferences();
		// Quitting after the first wave is done leaves the save at wave 2.
		assertTrue(saved.hasSavedGame());
		assertEquals(2, saved.getSaveWave());
	}
}
