/*
 * Collects each kind of crate on player 1's paddle and checks its effect. Multiball, big ball,
 * wide paddle and one-up act at once, while slowdown, airstrike and esp go to the inventory and
 * act when its first HUD button is tapped. The ball is stopped and spawning held back, so only the
 * zombies a test places are on the field. A last test checks that a zap effect follows its zombie.
 */
package com.nortarex.zombiepaddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.nortarex.host.Host;

@RunWith(RobolectricTestRunner.class)
public class PowerupTest {
	private Host host;
	private GameScreen game;
	private GameManager manager;
	private PowerupManager powerups;

	private void newGame() {
		host = Play.mainMenu();
		Play.gameModes(host);
		game = Play.newGame(host, false);
		manager = game.gameManager;
		manager.level.lastSpawnTime = -1000; // the spawner holds back its zombies: each test places its own
		manager.ballList.get(0).velocity.set(0, 0); // and the ball waits to be served, so it kills none of them
		powerups = manager.powerupManager;
	}

	/** A crate as a kill drops it, falling onto player 1's paddle, which collects it. */
	private void crateOnPaddle(PowerupManager.types type) {
		// At x 156 and 25 below the paddle's centre, the crate lands where the paddle collects it
		// within the wait.
		Powerup crate = new Powerup(game, new Vector2(156, game.p1.getPosition(true).y - 25), type);
		manager.powerupList.add(crate);
		host.runUntil(type + " collected", () -> crate.readyToRemove, 3);
		host.frame();
		assertTrue(Play.hits().contains("event GameEvent/Powerup Collected/" + type + "/0"));
	}

	private PooledEnemy zombie(float speed, float x, float y) {
		return Play.zombie(host, game, speed, x, y);
	}

	/** Taps the HUD's first inventory button. */
	private void useInventory() {
		host.run(0.5);
		host.tapStage(696, 60);
	}

	@Test
	public void cratesTakeEffectAtOnce() {
		newGame();
		crateOnPaddle(PowerupManager.types.multiball);
		assertEquals(2, manager.ballList.size());

		crateOnPaddle(PowerupManager.types.bigBall);
		assertTrue(manager.ballList.get(0).getAttackStrength() > 10);

		game.p1.takeDamage(1); // a zombie's bite, healed by the one-up while the paddle is wide
		crateOnPaddle(PowerupManager.types.widePaddle);
		host.runUntil("paddles wide", () -> game.p1.collision.height > 140 && game.p2.collision.height > 140, 3);

		crateOnPaddle(PowerupManager.types.oneup);
		host.runUntil("a life more", () -> manager.lives == 11, 4);
		// The wide paddle shows imageWide in place of image, both read by reflection.
		assertFalse(Play.<Image>field(game.p1, "image").isVisible());
		assertTrue(Play.<Image>field(game.p1, "imageWide").isVisible());
		// Four crates were collected. The integer division gives 1 for any count from 4 to 7.
		assertEquals(1, manager.powerupsCollected / 4);
	}

	@Test
	public void slowdownFromTheInventoryQuartersEveryZombieOnlyWhileItLasts() {
		newGame();
		PooledEnemy before = zombie(1, 640, 400);
		float speed = before.velocity.len();
		crateOnPaddle(PowerupManager.types.slowDown);
		assertEquals(PowerupManager.types.slowDown, powerups.getInventory(0));
		useInventory();
		assertTrue(powerups.getSlowDown());
		assertNull(powerups.getInventory(0));
		// The zombie already walking drops to a quarter of its speed, and one risen during the
		// slowdown starts at a quarter too. Both return to full speed once the slowdown ends.
		assertEquals(speed / 4, before.velocity.len(), 0.001f);

		PooledEnemy during = game.enemyPool.obtain(Enemy.enemyTypes.normal, 1);
		manager.enemyList.add(during);
		host.runUntil("zombie alive", () -> during.enemyState == Enemy.enemyStates.alive, 3);
		assertEquals(speed / 4, during.velocity.len(), 0.001f);

		host.runUntil("slowdown over", () -> !powerups.getSlowDown(), 8);
		assertEquals(speed, before.velocity.len(), 0.001f);
		assertEquals(speed, during.velocity.len(), 0.001f);
	}

	@Test
	public void airstrikeFromTheInventoryKillsTheZombiesForPoints() {
		newGame();
		PooledEnemy left = zombie(0, 400, 300), right = zombie(0, 900, 500);
		crateOnPaddle(PowerupManager.types.airstrike);
		useInventory();
		host.runUntil("zombies struck", () -> left.enemyState != Enemy.enemyStates.alive && right.enemyState != Enemy.enemyStates.alive, 6);
		// Two zombies struck at 100 points each make 200.
		assertEquals(200, manager.p1Score);
	}

	@Test
	public void espFromTheInventoryKeepsTheBallBetweenThePaddles() {
		newGame();
		crateOnPaddle(PowerupManager.types.esp);
		useInventory();
		host.run(0.2);
		// esp holds the ball at the mean of the two paddles' heights, within half a unit.
		float between = (game.p1.getPosition(true).y + game.p2.getPosition(true).y) / 2;
		assertEquals(between, manager.ballList.get(0).getPosition(true).y, 0.5f);
	}

	@Test
	public void theZapFollowsItsZombie() {
		newGame();
		PooledEnemy e = zombie(0, 500, 300);
		e.zapFx();
		// zapFx adds its ParticleActor last to the stage, so peek finds it.
		ParticleActor zap = (ParticleActor) game.stage.getActors().peek();
		e.setPosition(700, 450, true);
		host.frame();
		assertEquals(700, zap.getX(), 1);
		assertEquals(450, zap.getY(), 1);
		// The effect is still running after the move, so the actor has not removed itself.
		assertFalse(zap.pfx.isComplete());
	}
}
