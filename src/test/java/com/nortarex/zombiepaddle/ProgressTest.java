/*
 * Plays the game end to end through Host and Play to check progress between waves and sectors.
 * Each test opens the main menu, starts a game, forces the current wave's end through waveCleared,
 * then runs frames until the game state, the screen or the saved preferences show the expected
 * result. Saved progress outlives a Host: the resume test starts a second Host after the first and
 * expects what the first game stored.
 */
package com.nortarex.zombiepaddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.nortarex.host.Host;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
	/** The wave's sequence spent and the field clear, as the spawner finds it after a wave is played. */
	private static void waveCleared(Host host, GameManager manager) {
		manager.level.readyForNextLevel = true;
		// Waits up to 2 seconds of real time for the state to become changingLevels; if it
		// doesn't, Host.runUntil throws an AssertionError naming "wave over" and the current
		// screen.
		host.runUntil("wave over", () -> manager.gameState == GameManager.gameStates.changingLevels, 2);
	}

	@Test
	public void aClearedWaveIsSavedAndResumeRestoresItAfterARestart() {
		Host host = Play.mainMenu();
		Play.gameModes(host);
		GameManager manager = Play.newGame(host, false).gameManager;
		waveCleared(host, manager);
		host.runUntil("next wave", () -> manager.gameState == GameManager.gameStates.running, 10);
		assertEquals(2, manager.level.getWaveNumber());
		assertEquals(500, manager.p1Score); // perfect wave
		// Tracker records events as category/action/label/value, so this is category GameEvent,
		// action Level Change, label 2 and value 0.
		assertTrue(Play.hits().contains("event GameEvent/Level Change/2/0"));
		// A new UserPreferences instance is asserted on, not one that the game holds.
		UserPreferences saved = new UserPreferences();
		assertTrue(saved.hasSavedGame());
		assertEquals(1, saved.getSaveSector());
		assertEquals(2, saved.getSaveWave());

		// A second Host builds a new MainActivity and, through Host.newProcess, resets libGDX's
		// Timer statics as a new process would, so the level, wave and score checked below must
		// come from the save.
		host = Play.mainMenu();
		Play.gameModes(host);
		// Stage coordinates have y up: with a height of 720, Host turns this into the screen touch
		// (350, 510).
		host.tapStage(350, 210);
		GameScreen resumed = host.runUntilScreen(GameScreen.class, 5);
		assertEquals(2, resumed.gameManager.level.getWaveNumber());
		assertEquals(2, resumed.gameManager.level.getLevelNumber());
		assertEquals(500, resumed.gameManager.p1Score);
		assertEquals(10, resumed.gameManager.lives);
	}

	@Test
	public void theFifthWaveEndsTheSectorWithASummaryThenTheNextSector() {
		Host host = Play.mainMenu(true);
		Play.gameModes(host);
		GameScreen game = Play.newGame(host, false);
		GameManager manager = game.gameManager;
		// Wave 5 of level 5 is set before the forced clear, so the end of this wave is the end of
		// the sector.
		manager.level.curLevelNum = 5;
		manager.level.waveNumber = 5;
		waveCleared(host, manager);
		host.runUntilScreen(ChapterSummaryScreen.class, 8);
		// Three seconds of frames pass on the summary before the tap at stage (640, 50), which is
		// screen (640, 670).
		host.run(3);
		host.tapStage(640, 50);
		host.runUntilScreen(GameScreen.class, 3);
		// Reaching GameScreen is not enough: the state must return to running before the sector
		// counters are read.
		host.runUntil("next sector", () -> manager.gameState == GameManager.gameStates.running, 8);
		assertEquals(2, manager.level.worldNumber);
		assertEquals(1, manager.level.getWaveNumber());
		// Level 6 follows the level 5 set above, while the wave count restarts at 1.
		assertEquals(6, manager.level.getLevelNumber());
		assertEquals(2, new UserPreferences().getSaveSector());
		int fogs = 0;
		for (Actor a : game.stage.getActors())
			if (a instanceof ParticleActor && ((ParticleActor) a).pfx.getEmitters().get(0).getName().equals("Fog"))
				fogs++;
		assertEquals(1, fogs); // the new sector's fog replaced the last one
	}

	@Test
	public void zombiesLeftWhenAWaveEndsGoBackToThePoolOnce() {
		Host host = Play.mainMenu();
		Play.gameModes(host);
		GameScreen game = Play.newGame(host, false);
		GameManager manager = game.gameManager;
		// The first ball is stopped so it cannot reach the two zombies, and both are still on the
		// field when the wave ends.
		manager.ballList.get(0).velocity.set(0, 0);
		Play.zombie(host, game, 0, 400, 300);
		Play.zombie(host, game, 0, 900, 500);
		waveCleared(host, manager);
		host.run(0.5);
		// Reference identity, not equals, decides duplicates: a zombie given back to the pool
		// twice would be obtained twice here and make add return false. The loop reads getFree
		// once and obtains that many enemies.
		Set<PooledEnemy> taken = Collections.newSetFromMap(new IdentityHashMap<>());
		for (int free = game.enemyPool.getFree(); free > 0; free--)
			assertTrue(taken.add(game.enemyPool.obtain(Enemy.enemyTypes.normal, 1)));
	}

	@Test
	public void theDemosLastWaveIsWonWithThanksForPlayingAndTheSaveIsReset() {
		Host host = Play.mainMenu();
		Play.gameModes(host);
		GameManager manager = Play.newGame(host, false).gameManager;
		waveCleared(host, manager);
		host.runUntil("next wave", () -> manager.gameState == GameManager.gameStates.running, 10);
		assertTrue(new UserPreferences().hasSavedGame());
		// Only the level number is set to 5; the wave is the second one reached above, and this
		// clear must end the demo.
		manager.level.curLevelNum = 5;
		waveCleared(host, manager);
		host.runUntilScreen(ChapterSummaryScreen.class, 8);
		// By the time the summary shows, the save is already gone.
		assertFalse(new UserPreferences().hasSavedGame());
		host.run(3);
		host.tapStage(640, 50);
		// UpsellScreen comes instead of a next sector; the tap at stage (360, 56) leaves it for
		// the main menu.
		host.runUntilScreen(UpsellScreen.class, 3);
		host.run(0.6);
		host.tapStage(360, 56);
		host.runUntilScreen(MainMenu.class, 3);
	}
}
