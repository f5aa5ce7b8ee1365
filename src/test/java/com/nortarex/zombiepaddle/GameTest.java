/*
 * Plays the field itself: paddle movement from touches, ball speed, misses, zombie kills with
 * combos and ultra mode, and lives lost. Tests place their own zombies and steer the paddles with
 * scripted touches. rallyUntil keeps the ball in play and dodgeUntil lets it past, each running
 * frames until its condition holds, within a limit of 30.
 */
package com.nortarex.zombiepaddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.Vector2;
import com.nortarex.host.Host;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private Host host;
	private GameScreen game;
	private GameManager manager;

	private void newGame(boolean multiplayer) {
		host = Play.mainMenu();
		Play.gameModes(host);
		game = Play.newGame(host, multiplayer);
		manager = game.gameManager;
		manager.level.lastSpawnTime = -1000; // the spawner holds back its zombies: each test places its own
	}

	/** Plays like a player with one finger: the paddle on the side the ball heads for follows it. */
	private void rallyUntil(String what, java.util.function.BooleanSupplier condition) {
		host.touchDown(100, 360);
		host.runUntil(what, () -> {
			Ball b = manager.ballList.get(0);
			// Touch y counts down from the top, so HEIGHT minus the ball's y puts the paddle level
			// with the ball.
			host.touchMove(b.velocity.x < 0 ? 100 : 1180, Host.HEIGHT - b.getPosition(true).y);
			return condition.getAsBoolean();
		}, 30);
		host.touchUp(100, 360);
	}

	/** The paddle on the side the ball heads for keeps away from it. */
	private void dodgeUntil(String what, java.util.function.BooleanSupplier condition) {
		host.touchDown(100, 360);
		host.runUntil(what, () -> {
			Ball b = manager.ballList.get(0);
			// Screen y 600 sets the paddle low when the ball is above 400, and 150 sets it high
			// otherwise, so the ball goes past it.
			host.touchMove(b.velocity.x < 0 ? 100 : 1180, b.getPosition(true).y > 400 ? 600 : 150);
			return condition.getAsBoolean();
		}, 30);
		host.touchUp(100, 360);
	}

	private Ball activeBall() {
		rallyUntil("ball in play", () -> manager.ballList.get(0).ballState == Ball.ballStates.active);
		return manager.ballList.get(0);
	}

	private PooledEnemy zombie(float speed, float x, float y) {
		return Play.zombie(host, game, speed, x, y);
	}

	/** A zombie just ahead of the ball. */
	private PooledEnemy zombieAhead(Ball ball) {
		PooledEnemy e = zombie(0, 640, 400);
		// The zombie is placed three times the ball's velocity ahead of it, so it lies in the
		// ball's path.
		Vector2 at = ball.getPosition(true).cpy().add(ball.velocity.x * 3, ball.velocity.y * 3);
		e.setPosition(at.x, at.y, true);
		return e;
	}

	@Test
	public void paddlesFollowTouchesOnTheirSideAndTheBallBouncesFasterOffThem() {
		newGame(false);
		host.touchDown(100, 200);
		host.run(0.2);
		// A touch at screen y 200 sets the left paddle to 720 - 200 = 520. The right paddle stays
		// at 350 until a touch lands on its side, where y 450 sets it to 270.
		assertEquals(520, game.p1.getPosition(true).y, 1);
		assertEquals(350, game.p2.getPosition(true).y, 1);
		host.touchMove(1180, 450);
		host.run(0.2);
		host.touchUp(1180, 450);
		assertEquals(270, game.p2.getPosition(true).y, 1);
		assertEquals(520, game.p1.getPosition(true).y, 1);

		Ball ball = manager.ballList.get(0);
		float speed = Math.abs(ball.velocity.x), direction = Math.signum(ball.velocity.x);
		rallyUntil("a bounce", () -> Math.signum(ball.velocity.x) != direction);
		// Each paddle hit multiplies the horizontal speed by 1.0425.
		assertEquals(speed * 1.0425f, Math.abs(ball.velocity.x), 0.01f);
		assertEquals(Ball.ballStates.active, ball.ballState);
	}

	@Test
	public void theBallSpeedStaysCappedWhicheverWayItMoves() {
		newGame(false);
		Ball ball = manager.ballList.get(0);
		for (int i = 0; i < 40; i++)
			ball.hitPaddle(i % 2 == 0 ? game.p2 : game.p1);
		// Forty hits would multiply the speed far past 14, yet it stays below one 1.0425 step
		// above 14.
		assertTrue(Math.abs(ball.velocity.x) < 14 * 1.0425f + 0.001f);
	}

	@Test
	public void aMissedBallCosts25PointsAndNoScoreGoesBelowZero() {
		newGame(false);
		manager.adjustPlayerScore(1, 30);
		Ball ball = manager.ballList.get(0);
		dodgeUntil("a miss", () -> manager.p1Score != 30);
		// A miss takes 25 points, so 30 becomes 5. A second miss would go below zero, so the score
		// stops at 0. The extra frame lets that penalty land once the ball has left the field.
		assertEquals(5, manager.p1Score);
		dodgeUntil("a second miss", () -> ball.getPosition(true).x < -50 || ball.getPosition(true).x > 1330 || manager.p1Score != 5);
		host.frame();
		assertEquals(0, manager.p1Score);
	}

	@Test
	public void zombiesHitByTheBallDieForPointsTimesTheCombo() {
		newGame(false);
		Ball ball = activeBall();
		PooledEnemy first = zombieAhead(ball);
		host.runUntil("first kill", () -> first.enemyState != Enemy.enemyStates.alive, 5);
		assertEquals(100, manager.p1Score);
		PooledEnemy second = zombieAhead(ball);
		host.runUntil("second kill", () -> second.enemyState != Enemy.enemyStates.alive, 5);
		// The second kill scores 200, twice the first, as the combo doubles it.
		assertEquals(100 + 200, manager.p1Score);
		assertEquals(2, manager.p1EnemiesKilled);
		assertEquals(2, manager.p1ComboKills + manager.p2ComboKills); // credited to the paddle that last hit the ball
	}

	@Test
	public void aZombieThatWalksOffTheFieldCostsALife() {
		newGame(false);
		manager.ballList.get(0).velocity.set(0, 0); // the ball waits to be served, so it cannot kill the zombie
		PooledEnemy e = zombie(2, 1250, 400);
		e.velocity.set(3, 0);
		// The zombie starts at x 1250 moving right and walks off the field, taking the lives from
		// 10 to 9.
		host.runUntil("zombie escaped", () -> manager.lives == 9, 3);
		assertEquals("9", game.hud.lives.getText().toString());
		assertTrue(Play.hits().contains("event GameEvent/Lost Life/Lives lost/9"));
	}

	@Test
	public void aBallRestingOnAZombieHitsItOnceWhileAnotherBallPlays() {
		newGame(false);
		manager.addBall = true;
		host.runUntil("two balls", () -> manager.ballList.size() == 2, 2);
		PooledEnemy big = game.enemyPool.obtain(Enemy.enemyTypes.big, 0);
		manager.enemyList.add(big);
		host.runUntil("zombie alive", () -> big.enemyState == Enemy.enemyStates.alive, 3);
		big.setPosition(640, 400, true);
		for (Ball b : manager.ballList) {
			b.hitPaddle(game.p1); // served, so its hits count
			b.velocity.set(0, 0);
			b.setPosition(640, b == manager.ballList.get(0) ? 400 : 200, true);
		}
		// Three hits would kill the big zombie. Its staying alive through a second of frames shows
		// that the ball resting on it hit it only once.
		host.run(1);
		assertEquals(Enemy.enemyStates.alive, big.enemyState); // 30 health, 10 a hit
		assertEquals(0, manager.p1Score);
	}

	@Test
	public void aBallAboveUltraSpeedStartsUltraModeWhoseKillsScoreMore() {
		newGame(false);
		Ball ball = activeBall();
		// A horizontal speed of 14 starts ultra mode on the next frame, and the ultra kill scores
		// 100 more than a plain first kill would. A speed of 13 ends ultra mode.
		ball.velocity.x = Math.signum(ball.velocity.x) * 14;
		host.frame();
		assertTrue(manager.getUltraMode());
		assertTrue(ball.ultra);
		PooledEnemy e = zombieAhead(ball);
		host.runUntil("ultra kill", () -> e.enemyState != Enemy.enemyStates.alive, 5);
		assertEquals(100 + 100, manager.p1Score);
		assertEquals(1, manager.p1UltraKills + manager.p2UltraKills);
		ball.velocity.x = Math.signum(ball.velocity.x) * 13;
		host.frame();
		assertFalse(manager.getUltraMode());
	}
}
