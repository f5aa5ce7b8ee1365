/*
 * Checks game rules through direct GameManager, HighScore and Levels calls rather than by play:
 * how scores are split and kept per player in a two-player game, how the high-score table is
 * seeded, ranked, trimmed and written back, and that the level table survives JSON serialization.
 */
package com.nortarex.zombiepaddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.utils.Json;
import com.nortarex.host.Host;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void multiplayerScoresAreSplitAndKeptPerPlayer() {
		Host host = Play.mainMenu();
		Play.gameModes(host);
		GameScreen game = Play.newGame(host, true);
		GameManager manager = game.gameManager;
		// The big enemy is worth 400 here, and the split gives each player half: 200 and 200.
		manager.killEnemy(game.enemyPool.obtain(Enemy.enemyTypes.big, 1)); // 400 points, as an airstrike kill
		assertEquals(200, manager.p1Score);
		assertEquals(200, manager.p2Score);
		// A miss by player 2 costs only that player 25 points, 200 down to 175.
		manager.missBall(2);
		assertEquals(200, manager.p1Score);
		assertEquals(175, manager.p2Score);
		// Player number 3 changes neither score: the total stays 200 + 175 = 375.
		manager.adjustPlayerScore(3, 1000);
		assertEquals(375, manager.p1Score + manager.p2Score);
		// The 500 bonus is split as well: 200 + 250 = 450 and 175 + 250 = 425.
		assertEquals(500, manager.perfectWaveBonus());
		assertEquals(450, manager.p1Score);
		assertEquals(425, manager.p2Score);
	}

	@Test
	public void theHighScoreTableIsSeededKeptInOrderTrimmedToTenAndRanksNewScores() {
		Host.start();
		HighScoreData table = new HighScore().highScoreData;
		assertEquals(10, table.numRows());
		assertEquals(50000, table.getRow(0).totalScore);
		assertEquals(1000, table.getRow(9).totalScore);
		// The seeded last row is 1000 and a tie does not beat it; 1001 does.
		assertFalse(table.betterThanLast(1000));
		assertTrue(table.betterThanLast(1001));

		// addScore returns the row the score lands on: 12000 ranks below five seeded rows, at
		// index 5, while the score of 10 below gets -1.
		assertEquals(5, table.addScore(12000, 0, "ZED", "", false, 60, 1, 2, 1, 3, 0, 0, 0));
		assertEquals(8, table.addScore(3000, 4000, "ONE", "TWO", true, 90, 1, 2, 1, 3, 0, 0, 0));
		assertEquals(10, table.numRows());
		// After two inserts the table is trimmed back to ten rows, so the seeded rows shift down
		// two and the last is now 5000.
		assertEquals(5000, table.getRow(9).totalScore);
		assertEquals(-1, table.addScore(10, 0, "LOW", "", false, 5, 0, 0, 1, 1, 0, 0, 0));

		HighScore written = new HighScore();
		written.highScoreData = table;
		written.writeData();
		// A new HighScore is built after writeData, so rows 5 and 8 must come back from what was
		// written.
		HighScoreData read = new HighScore().highScoreData;
		assertEquals(12000, read.getRow(5).totalScore);
		assertEquals("TWO", read.getRow(8).p2Initials);
	}

	@Test
	public void theLevelTableSurvivesItsJsonRoundTrip() {
		Levels levels = new Levels();
		levels.setDataVersion(0.91f);
		levels.addLevel(0, 3.5f, "s-", new ArrayList<PowerupManager.types>(), new ArrayList<Float>(), 0.2f);
		levels.addLevel(1, 1.75f, "s111-111b", new ArrayList<PowerupManager.types>(Arrays.asList(PowerupManager.types.multiball, PowerupManager.types.airstrike)),
				new ArrayList<Float>(Arrays.asList(0.025f, 0.03f)), 1.2f);
		// The pretty-printed JSON is parsed back by a separate Json instance, so every value read
		// below has gone through text.
		Levels read = new Json().fromJson(Levels.class, new Json().prettyPrint(levels));
		assertEquals(0.91f, read.getDataVersion(), 0);
		assertEquals(2, read.getNumberOfLevels());
		assertEquals(1.75f, read.getSpawnRate(1), 0);
		assertEquals("s111-111b", read.getEnemySequence(1));
		assertEquals(PowerupManager.types.airstrike, read.getPowerupTypes(1).get(1));
		assertEquals(0.03f, read.getPowerupChance(1).get(1), 0);
		assertEquals(1.2f, read.getSpeedMultiplier(1), 0);
		// Cleaning turns the 9-character "s111-111b" into a sequence whose first enemy is '1' and
		// whose length is 8.
		read.cleanEnemySequence(1);
		assertEquals('1', read.getEnemy(1, 0));
		assertEquals(8, read.getLevelLength(1));
	}
}
