package com.nortarex.zombiepaddle;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Shadows;

import org.robolectric.shadows.ShadowLog;

import com.nortarex.host.Host;

/** Plays the game through the host the way a player does: taps on the 1280x720 stage. */
final class Play {
	private Play() {
	}

	/** MainActivity started, splash skipped by a tap, the main menu in place. */
	static Host mainMenu() {
		return mainMenu(false);
	}

	/** The same for the full version, past its first-run sign-in screen. */
	static Host mainMenu(boolean fullVersion) {
		Host host = new Host();
		ZombiePaddle.FULLVERSION = fullVersion;
		host.surface();
		// Set before the first frames, so the full version skips its first-run sign-in screen.
		host.game.userPrefs.setSeenFirstRun(true);
		host.run(0.3);
		host.tap(640, 360);
		host.runUntilScreen(MainMenu.class, 10);
		host.run(0.6);
		return host;
	}

	/** From the main menu: Start, then 1 or 2 players. */
	static void gameModes(Host host) {
		host.tapStage(310, 47);
		host.runUntilScreen(GameModeScreen.class, 3);
		host.run(0.5);
	}

	/** From the game modes screen: 1 or 2 players, the loading screen, then the first pages of the tutorial read and continued. */
	static void tutorial(Host host, boolean multiplayer, int pages) {
		// (870, 410) is two players and (410, 410) one.
		host.tapStage(multiplayer ? 870 : 410, 410);
		host.runUntilScreen(TutorialScreen.class, 10);
		for (int page = 0; page < pages; page++) {
			// Each page gets 1.2 s before its continue button at stage (640, 45) is tapped.
			host.run(1.2);
			host.tapStage(640, 45);
		}
	}

	/** From the game modes screen: 1 or 2 players, the loading screen, the tutorial's three pages, the game running. */
	static GameScreen newGame(Host host, boolean multiplayer) {
		tutorial(host, multiplayer, 3);
		GameScreen game = host.runUntilScreen(GameScreen.class, 5);
		host.runUntil("running", () -> game.gameManager.gameState == GameManager.gameStates.running, 8);
		return game;
	}

	/** A zombie as the spawner makes it, risen from the ground, then put at (x, y). */
	static PooledEnemy zombie(Host host, GameScreen game, float speed, float x, float y) {
		PooledEnemy e = game.enemyPool.obtain(Enemy.enemyTypes.normal, speed);
		game.gameManager.enemyList.add(e);
		// Waits up to 3 s for the rise before placing the zombie.
		host.runUntil("zombie alive", () -> e.enemyState == Enemy.enemyStates.alive, 3);
		e.setPosition(x, y, true);
		return e;
	}

	/** A field the game keeps to itself, as it stands now. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class. A field declared in a superclass
			// is not found, and that surfaces as IllegalStateException.
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The analytics hits the tracker logged, oldest first. */
	static List<String> hits() {
		List<String> hits = new ArrayList<String>();
		// Hits are the messages logged under the tag "Tracker", so any other log output under that
		// tag would show up as a hit too.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker"))
			hits.add(item.msg);
		return hits;
	}

	/** The URL of the next activity the app started. */
	static String startedUrl(Host host) {
		// getNextStartedActivity removes the intent it returns, so each call yields the next one.
		// With none started it returns null and getData throws.
		return Shadows.shadowOf(host.activity).getNextStartedActivity().getData().toString();
	}
}
