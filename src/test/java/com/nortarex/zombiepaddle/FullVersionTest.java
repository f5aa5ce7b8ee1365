/*
 * Plays the full version through its own paths: the one-time sign-in screen on first run, the
 * stats screen with its local high scores, and the end of a game by losing every life or by
 * winning the last wave. The tests read back stored preferences and high scores by building new
 * UserPreferences and HighScore objects. They find the score highlight by walking the stage's
 * actor tree.
 */
package com.nortarex.zombiepaddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.nortarex.host.Host;

@RunWith(RobolectricTestRunner.class)
public class FullVersionTest {
	private static Stage stage() {
		return (Stage) Gdx.input.getInputProcessor();
	}

	/**
	 * Searches nested groups depth first for a visible actor 1019 wide standing at rowY. A group
	 * itself is never matched, only what it holds.
	 */
	private static boolean highlighted(Group group, float rowY) {
		for (Actor a : group.getChildren())
			if (a instanceof Group ? highlighted((Group) a, rowY) : a.isVisible() && a.getWidth() == 1019 && a.getY() == rowY)
				return true;
		return false;
	}

	@Test
	public void theFirstRunOffersGoogleSignInOnce() {
		// Unlike Play.mainMenu, this test leaves the seen-first-run flag unset, so the tap past
		// the splash leads to the sign-in screen. The second launch below, with the flag now
		// saved, goes straight to the main menu.
		Host host = new Host();
		ZombiePaddle.FULLVERSION = true;
		host.surface();
		host.run(0.3);
		host.tap(640, 360);
		host.runUntilScreen(GoogleSignInScreen.class, 10);
		assertTrue(Play.hits().contains("view /googleSignIn"));
		host.run(0.6);
		host.tapStage(410, 96);
		host.runUntilScreen(MainMenu.class, 3);
		assertTrue(new UserPreferences().getSeenFirstRun());

		host = new Host();
		ZombiePaddle.FULLVERSION = true;
		host.surface();
		host.run(0.3);
		host.tap(640, 360);
		host.runUntilScreen(MainMenu.class, 10);
	}

	@Test
	public void statsShowTheLocalHighScoresAndARowsDetails() {
		Host host = Play.mainMenu(true);
		host.game.highScore.highScoreData.addScore(26000, 0, "ZED", "", false, 300, 80, 4, 2, 3, 5, 6, 7);
		host.game.highScore.writeData();
		// In the full version this spot opens the stats screen, where the free version's main menu
		// opens the upsell screen.
		host.tapStage(633, 47);
		StatsScreen stats = host.runUntilScreen(StatsScreen.class, 3);
		host.run(0.6);
		// not signed in: sign-in offered, leaderboard and achievements closed
		assertEquals(Touchable.enabled, stats.btnSignIn.getTouchable());
		assertEquals(Touchable.disabled, stats.btnLeaderboard.getTouchable());
		assertEquals(Touchable.disabled, stats.btnAchievements.getTouchable());

		host.tapStage(330, 340);
		host.runUntilScreen(HighScoreMenu.class, 3);
		host.run(0.6);
		// Rows start at y 640 and are 54 apart, so 640 - 2 * 54 + 27 taps the middle of the third
		// row. That row holds the 26000 score added above.
		host.tapStage(640, 640 - 2 * 54 + 27);
		host.run(1);
		String details = ((Label) stage().getRoot().findActor("stats")).getText().toString();
		assertTrue(details, details.startsWith("SURVIVED TO: SECTOR 2, WAVE 3"));
		assertTrue(details, details.contains("ULTRA KILLS: 7"));
	}

	@Test
	public void gameOverGoesThroughTheWarRoomToInitialsAndTheHighlightedScore() {
		Host host = Play.mainMenu(true);
		Play.gameModes(host);
		GameManager manager = Play.newGame(host, false).gameManager;
		manager.adjustPlayerScore(1, 12000);
		manager.adjustPlayerLives(-10); // as ten zombies walking off the field would
		GameOverScreen over = host.runUntilScreen(GameOverScreen.class, 6);
		assertTrue(Play.hits().contains("view /gameOverScreen"));
		host.runUntil("nuke button", () -> over.nukeButtonGroup.getActions().size == 0 && over.nukeButtonGroup.getColor().a == 1 && over.nukeButtonGroup.getChildren().size > 0, 15);
		host.run(0.5);
		host.tapStage(640, 325);
		host.runUntil("earth explodes", () -> !over.nukeButtonGroup.isVisible(), 3);
		host.tapStage(1100, 650);
		host.runUntilScreen(InputHighScores.class, 2);
		host.run(0.5);
		host.tapStage(640, 50);
		host.runUntilScreen(HighScoreMenu.class, 2);
		// The 12000 score is stored as row index 5, the sixth row, which the highlight check looks
		// for at 640 - 5 * 54 = 370.
		assertEquals(12000, new HighScore().highScoreData.getRow(5).totalScore);
		assertEquals("AAA", new HighScore().highScoreData.getRow(5).p1Initials);
		// the highlight stands on the sixth row
		assertTrue(highlighted(stage().getRoot(), 640 - 5 * 54));
	}

	@Test
	public void theLastWaveWonShowsTheWinScreen() {
		Host host = Play.mainMenu(true);
		Play.gameModes(host);
		GameManager manager = Play.newGame(host, false).gameManager;
		// Wave 30 marked done sends the game to the chapter summary. Once that is tapped away, the
		// win screen follows; it returns to the main menu by itself and leaves no saved game.
		manager.level.curLevelNum = 30;
		manager.level.readyForNextLevel = true;
		host.runUntilScreen(ChapterSummaryScreen.class, 8);
		host.run(3);
		host.tapStage(640, 50);
		host.runUntilScreen(GameWinScreen.class, 3);
		assertTrue(Play.hits().contains("view /gameWinScreen"));
		host.runUntilScreen(MainMenu.class, 8);
		assertFalse(new UserPreferences().hasSavedGame());
	}
}
