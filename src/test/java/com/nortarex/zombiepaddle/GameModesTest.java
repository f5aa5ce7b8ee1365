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
}
