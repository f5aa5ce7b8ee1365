/*
 * Runs one game session of paddles, balls, enemies and powerups as a state machine that update()
 * advances once per frame, and keeps the score, lives and statistics. In the running state it
 * first removes entities marked for removal, then checks ultra mode and level progress, updates
 * every entity, and tests collisions on alternate frames. Hits route through ballHitEnemy and
 * killedEnemy into adjustPlayerScore, and misses route through missEnemy into adjustPlayerLives,
 * which can end the game through triggerGameOver. The three lists are shared with other objects,
 * which add entries and set readyToRemove, while this class alone removes them.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

public class GameManager {
    
    // CONSTS
    // ===============================================
    private static final float ULTRAVELOCITY = 13.5f; // balls will enter ultra mode when they reach this velocity
    /**
     * Added to the score of the player who missed the ball; adjustPlayerScore clamps the result at
     * zero, so 10 points become 0, not -15.
     */
    private static final int BALLMISSPENALTY = -25;
    
    // Variables & Objects
    // ===============================================
    // Lists
    public ArrayList<Ball> ballList = new ArrayList<Ball>();
    /**
     * Enemies come from a pool: entries leave this list only through free(), in entityDestroyer or
     * forceDestroyEntities.
     */
    public ArrayList<PooledEnemy> enemyList = new ArrayList<PooledEnemy>();
    /**
     * Powerups leave this list only after removeImage(), so their images are not left on screen.
     */
    public ArrayList<Powerup> powerupList = new ArrayList<Powerup>();

    //Game Objects
    // ===============================================
    GameScreen gameScreen; 
    PowerupManager powerupManager;
    LevelManager level;
    public boolean addBall; // external objects set this to true to get gamemanager to add a ball to the ball list. Gamemanager then sets it back to false.
    boolean isMultiplayer; // set at creation of GM to define a multiplayer game
    
    // all game state variables
    int lives;
    int p1Score, p2Score; // p1 & p2 scores are kept separately
    /**
     * Turned on and off by ultraModeCheck from the fastest active ball's horizontal speed; while
     * on, kills by ultra balls score escalating bonuses.
     */
    private boolean ultraMode;
    /**
     * Counts ultra kills since the last startUltraMode and sets the escalating bonus in ultraKill;
     * endUltraMode only logs it.
     */
    private int ultraKills;
    int powerupsCollected;
    int enemiesMissed;
    float timePlayed; // total seconds played
    int p1HighestCombo, p2HighestCombo;
    int p1EnemiesKilled, p2EnemiesKilled;
    int p1ComboKills, p2ComboKills;
    int p1UltraKills, p2UltraKills;
    int waveEnemiesMissed;
    
    SessionScoreData scoreData;
    
    private boolean checkCollision; // collisions are only checked every other frame
    
    /**
     * Scratch value set only in checkEnemyPaddleCollision: 1 for player one's paddle, 2 for player
     * two's.
     */
    private int paddleNum;
    
    /**
     * Rebuilt from zero on every ultraModeCheck, so it reflects only the current frame's active
     * balls.
     */
    private float fastestBall;
    
    /**
     * Starts as changingLevels; update() only sets up a level when the state is start, and nothing
     * in this class sets start.
     */
    public gameStates gameState;
	public enum gameStates {
		
		settingUp, start, running, paused, changingLevels, gameOver
		
	}
    
	/**
	 * Created with all counts at zero and no names, after any load, so loading does not fill it.
	 */
	SessionScoreData prevChapterScoreData;
    
	int totalEnemies;
    int bladesLost;
    int longestStreak;
   
    public GameManager(GameScreen gs, boolean isMP, boolean loadGame) {
    	
    	gameScreen = gs;
        
        powerupManager = new PowerupManager(this);
        level = new LevelManager(gameScreen);
        addBall = false;
        isMultiplayer = isMP;
        
        lives = 10;
        p1Score = 0;
        p2Score = 0;
        ultraMode = false;
        ultraKills = 0;
        powerupsCollected = 0;
        enemiesMissed = 0;
        timePlayed = 0;
        p1HighestCombo = 0;
        p2HighestCombo = 0;
        p1EnemiesKilled = 0;
        p2EnemiesKilled = 0;
        waveEnemiesMissed = 0;
        gameState = gameStates.changingLevels;
              
        // The save is loaded before the defaults of the other fields are in place, so userPrefs
        // writes into this object through loadGame(this); a new game instead clears any existing
        // save.
        if (loadGame) {
            loadGame();
        } else {
            gameScreen.zombieGame.userPrefs.resetSave();
        }
        prevChapterScoreData = new SessionScoreData(0, 0, null, null, isMultiplayer, 0, 0, 0, 0, 0, 0,0, 0, 0, 0, 0, 0, 0, 0);
    }
    
    public void update() {
    	
    	switch (gameState) {
    	
    		case settingUp:
    			
    			break;
    			
    		case start:
    			entityDestroyer();
    			// Old entities are cleared before the level is built, and waveEnemiesMissed is
    			// reset so wasPerfectWave judges only this wave.
    			level.setupLevel(level.curLevelNum);
    			gameState = gameStates.running;
    			waveEnemiesMissed = 0;
    			ballList.add(new Ball(gameScreen));
    			break;
    			
    		case running:
    			// BALLS
    			// ==================================
    			entityDestroyer(); // removes balls, enemies & powerups marked ready to remove
    			
    			ultraModeCheck();
 			
    			timePlayed += Gdx.graphics.getDeltaTime();
    			
    			// On level completion ultra mode ends first, so balls lose their fire effect
    			// before forceDestroyEntities marks them; the frame's remaining updates still run
    			// on the leftover entities.
    			if (level.readyForNextLevel) {
    				endUltraMode();
    				level.levelUp();
    				powerupManager.resetAll();
    				forceDestroyEntities(false); // destroys leftover balls & enemies
        			gameState = gameStates.changingLevels;
    			} else { // Add any enemies
       				level.enemySpawner();
    			}
    			
    			if (addBall) {  // Add a new ball when triggered externally
					ballList.add(new Ball(gameScreen));
    				addBall = false;
    			}
    			
    			powerupManager.update();
    			
    			// Collisions are tested only when checkCollision is true, and it flips at the end
    			// of each running frame; it starts false, so the first running frame tests no
    			// collisions.
    			for (Ball b : ballList) {
    				b.update();
    				if (checkCollision) checkBallCollision(b);
    			}
    			for (Enemy e : enemyList) {
    				e.update();
    				if (checkCollision) checkEnemyPaddleCollision(e);
    			}
    			
    			for (Powerup p : powerupList) {
    				p.update();
    			}
    			
    			if (checkCollision) {
    				checkPaddlePowerupCollision();
    				checkEnemyWallCollision(); // keeps enemies inside the play area
    				checkCollision = false;
    			} else {
    				checkCollision = true;
    			}
    			break;
    					
    		case changingLevels: // changing levels - basically transitional
        		// Runs every frame in this state, so any ball added meanwhile is also marked;
        		// entityDestroyer at the end removes enemies and powerups only if they are already
        		// marked.
        		markBallsForRemove();
    			
        		for (Ball b : ballList) {
        			b.update();
        		}
        		
        		for (Powerup p : powerupList) {
        			p.update();
        		}
        		
    			entityDestroyer(); // destroys balls & enemies
        		break;
    			
    		case paused:
    			break;
    		
    		case gameOver: // only enemies keep updating in this state
    			
    			for (Enemy e : enemyList) {
    				e.update();
    			}
    			
    			break;
    		
    	}
    }
    
    private void delayLevelUp(int delay) {
    	
    	Timer timer = new Timer();

		Timer.Task task = new Timer.Task() {
            public void run() {
            	Gdx.app.log("ZombiePaddle", "Delayed level up");
            	level.levelUp();
            }
        };

		timer.scheduleTask(task, delay); // delay is in seconds
		timer.start();
	}
    
    /**
     * While wide paddles is on, an alive or attacking enemy is bounced horizontally and never
     * damages a paddle. touchingPaddle limits this to the first frame of contact, and the
     * last-paddle check stops a second bounce off the same paddle. Otherwise an alive enemy that
     * has not yet attacked damages player one's paddle, or player two's only if it misses player
     * one's.
     */
    private void checkEnemyPaddleCollision(Enemy e) {
 // While the wide paddles powerup is active, enemies bounce off the paddles
 // ===================================================
    	if (powerupManager.getWidePaddles() && (e.enemyState == Enemy.enemyStates.alive || e.enemyState == Enemy.enemyStates.attacking)) {
    	
    		if (Intersector.overlaps(e.collision, gameScreen.p1.collision) || Intersector.overlaps(e.collision, gameScreen.p2.collision)) {
    			
    			if (e.touchingPaddle == false) {
    				// When the enemy overlaps both paddles, player one's wins.
    				paddleNum = Intersector.overlaps(e.collision, gameScreen.p1.collision) ? 1 : 2; // is 1, if not is 2
    				if (e.getLastPaddleHit() != paddleNum) {
    					e.flipDirection(true, false);
    					e.zapFx();
    					e.setLastPaddleHit(paddleNum);
    				}
    				e.touchingPaddle = true;
    			}
    		} else {
    			e.touchingPaddle = false;
    		}
    		return;
    	}
    	
// ===================================================

    	if (!e.hasAttacked && e.enemyState == Enemy.enemyStates.alive) {
    		
	    	// P1 Paddle
	    	if (Intersector.overlaps(e.collision, gameScreen.p1.collision)) {
	    		gameScreen.p1.takeDamage(e.attackStrength);
	    		e.attack();
	    	}
	    	// P2 Paddle
	    	else if (Intersector.overlaps(e.collision, gameScreen.p2.collision)) {
	    		gameScreen.p2.takeDamage(e.attackStrength);
	    		e.attack();
	    	}
    	}
    	
    }
    
    /**
     * The 0.1 margin puts the enemy just inside the edge, so the next check does not flip it again
     * while it is still past the line.
     */
    private void checkEnemyWallCollision() {
    	for (Enemy e : enemyList) {
    		if (e.enemyState == Enemy.enemyStates.alive || e.enemyState == Enemy.enemyStates.attacking) {
	    		if (e.getPosition(true).y - e.collision.radius < Field.EDGEBOTTOM) {
	    			e.flipDirection(false, true);
	    			e.setPosition(e.getPosition(true).x, Field.EDGEBOTTOM + e.collision.radius + 0.1f, true);
	    		} else if (e.getPosition(true).y + e.collision.radius > Field.EDGETOP) {
	    			e.flipDirection(false, true);
	    			e.setPosition(e.getPosition(true).x, Field.EDGETOP - e.collision.radius - 0.1f, true);
	    		}
    		}
    	}
    }
    
    private void checkPaddlePowerupCollision() {
    	if (powerupList.size() > 0) {
    		// Player one is tested first, so a powerup over both paddles goes to player one.
    		for (Powerup p : powerupList) {
    			if (p.readyForPickup) {
	    			// P1 Paddle
	    			if (Intersector.overlaps(p.collision, gameScreen.p1.collision)) {
	    				p.collect(1);
	    			}
	        		 // P2 Paddle
	    			else if (Intersector.overlaps(p.collision, gameScreen.p2.collision)) {
	    				p.collect(2);
	    			}
    			}
    		}
    	}
    }
    
    /**
     * Edge detection: ballHitEnemy fires only on the first check of a contact. touchingBall is
     * cleared once no ball overlaps the enemy, so a ball resting on an enemy deals damage once.
     */
    private void checkEnemyBallCollisions(Ball b) {
//    	temp solution
    	for (Enemy e : enemyList) {
    		if (e.enemyState == Enemy.enemyStates.alive || e.enemyState == Enemy.enemyStates.attacking) {
	    		boolean touching = false;
	    		// Any active ball still on the enemy keeps the contact, not only the one checked.
	    		for (Ball other : ballList)
	    			if (other.ballState == Ball.ballStates.active && Intersector.overlaps(e.collision, other.collision)) touching = true;
	    		// This is reached only for active balls, so the ball being checked always counts
	    		// toward touching.
	    		if (Intersector.overlaps(e.collision, b.collision)) {
	    			touching = true;
	    			if (!e.touchingBall) {
						ballHitEnemy(e, b);
						e.touchingBall = true;
	    			}
	    		}
	    		
	    		if (!touching) {
	    			if (e.touchingBall) e.touchingBall = false;
	    		}
    		}
    	}
    }
    
    /**
     * Walls are tested for every ball whatever its state, but enemies and powerups only for active
     * balls. Paddle contact is tested only near each side: x below 300 for player one and x above
     * 980 for player two, so balls between them skip paddle checks. lastPaddleHit stops one paddle
     * from hitting the same ball on every frame while they still overlap.
     */
    private void checkBallCollision(Ball b) {
    	
   		// Check for wall collisions along the Y axis
			if (b.getPosition(true).y - b.collision.radius < Field.EDGEBOTTOM) {
				b.hitWall();
			}
    		else if (b.getPosition(true).y + b.collision.radius > Field.EDGETOP) {
    			b.hitWall();
    		}
    		
    		if (b.ballState == Ball.ballStates.active) {
    			
    			// Check for Enemy collisions
    			// ==========================================
	    		checkEnemyBallCollisions(b);
	    			
				// Check for Powerup collisions
	    		for (Powerup p : powerupList) {
					if (p.readyForPickup ) {
						if ( Intersector.overlaps(p.collision, b.collision)) {
							Gdx.app.debug("ZombiePaddle", "Poweup collected: " + p.type.toString());
							// The powerup goes to whoever last hit the ball, not to a paddle it
							// touched.
							p.collect(b.lastPaddleHit);
						}
					}
				}
    		}

    		// Check if ball hits a paddle, but make sure the ball wasn't last hit by that same paddle
    		if (b.getPosition(true).x < 300) {
    			if (gameScreen.p1.paddleState == Paddle.paddleStates.active && b.lastPaddleHit != 1) {
    				if (Intersector.overlaps(b.collision, gameScreen.p1.collision)) {
    					b.hitPaddle(gameScreen.p1);
						gameScreen.p1.hitFx(b.getPosition(true));
					}
    			}
    		} else if (b.getPosition(true).x > 980 && gameScreen.p2.paddleState == Paddle.paddleStates.active && b.lastPaddleHit != 2) {
    			if (Intersector.overlaps(b.collision, gameScreen.p2.collision)) {
    				b.hitPaddle(gameScreen.p2);
					gameScreen.p2.hitFx(b.getPosition(true));
				}
    		}

    }
    
    /**
     * The ball's velocity is copied before being handed to takeDamage, so the enemy cannot change
     * the ball's motion through it. Only a hit that leaves the enemy dying counts as a kill. The
     * ball's combo rises by one, and killedEnemy multiplies the enemy's points by it: the third
     * kill in a row on a 10-point enemy scores 30.
     */
    private void ballHitEnemy(Enemy enemy, Ball b) {
    	
    	if (enemy.enemyState == Enemy.enemyStates.alive || enemy.enemyState == Enemy.enemyStates.attacking) {
    		enemy.takeDamage(b.getAttackStrength(), true, b.velocity.cpy());
    		ballHitEnemySoundFx();
    		
    		if (enemy.enemyState == Enemy.enemyStates.dying) {
    			b.combo++;
    			Gdx.app.debug("ZombiePaddle", "Combo! x" + b.combo);
   				b.startBloodTrail();
    			// A single kill shows no combo; from the second kill on, the HUD shows the count
    			// at the ball.
    			if (b.combo >= 2) {
    				gameScreen.hud.combo(b.combo, b.getPosition(true));
    				giveComboPoints(b);
    			}
    			killedEnemy(b, enemy, b.combo, b.lastPaddleHit);
			}
    	}
    	
    }
    
    private void ballHitEnemySoundFx() {
		// r picks the sample: up to 0.4 plays the base sound, above 0.4 and below 0.7 plays
		// variant 2, and 0.7 or more plays variant 3. rPitch shifts the pitch by up to 0.05 either
		// way.
		float r = (float) Math.random();
		float rPitch = (0.5f - (float) Math.random()) * 0.1f;
		String variation = "";
		if (r > 0.4f && r < 0.7f) {
			variation = "2";
		} else if (r >= 0.7f) {
			variation = "3";
		}
	    gameScreen.zombieGame.audio.playSound("bloodSplat" + variation + ".ogg", 0.2f, 1 + rPitch, 0);
		
	}
    
    private void giveComboPoints(Ball b) {
    	// The second kill counts 2, covering the first kill of the chain too, and each later kill
    	// counts 1, so a chain of four kills adds 2+1+1 = 4. Any lastPaddleHit other than 1 is
    	// credited to player two.
    	int comboPoints = b.combo == 2 ? 2 : 1;
    	if (b.lastPaddleHit == 1) {
    		p1ComboKills += comboPoints;
    	} else {
    		p2ComboKills += comboPoints;
    	}
    }
    
    private void markBallsForRemove() {
		for (int i = 0; i < ballList.size(); i++) {
			ballList.get(i).readyToRemove = true;
			ballList.get(i).vanishBall();
		}
	}
    
    /**
     * Returns true only when the call paused a running game. Resuming, or calling it in any other
     * state, returns false, and other states are left unchanged.
     */
    public boolean togglePause() {
    	
    	boolean r = false;
    	
    	if (gameState == gameStates.running) {
    		gameState = gameStates.paused;
    		r = true;
    		Gdx.app.debug("ZombiePaddle", "PAUSED!");
    	} else if (gameState == gameStates.paused) {
    		gameState = gameStates.running;
    		r = false;
    	}
    	
    	return r;
    }
    
    /**
     * Each loop steps i back after a removal so the element shifted into the freed slot is not
     * skipped. Enemies are returned to their pool and powerups drop their images, while balls are
     * just dropped from the list.
     */
    private void entityDestroyer() {
		for (int i = 0; i < enemyList.size(); i++) {
			if (enemyList.get(i).readyToRemove) {
				enemyList.get(i).free();
				enemyList.remove(i);
				i--;
			}
		}
    	
		for (int i = 0; i < powerupList.size(); i ++) {
			if (powerupList.get(i).readyToRemove) {
				powerupList.get(i).removeImage();
				powerupList.remove(i);
				i--;
			}
		}
		
		for (int i = 0; i < ballList.size(); i++) {
			if (ballList.get(i).readyToRemove) {
				ballList.remove(i);
				i--;
			}
		}
	}
    
    /**
     * Enemies are killed, freed and taken off the list immediately. Balls are only marked and
     * vanish on the next entityDestroyer pass. The i-- keeps the index on the element shifted into
     * the removed slot.
     */
    public void forceDestroyEntities(boolean andPowerups) {
    	for (int i = 0; i < enemyList.size(); i++) {
			enemyList.get(i).kill(false);
			enemyList.get(i).free();
			enemyList.remove(i);
			i--;
    	}
    	
    	if (andPowerups) {
	    	for (int i = 0; i < powerupList.size(); i ++) {
				powerupList.get(i).removeImage();
				powerupList.remove(i);
				i--;
			}
    	}
    	
    	for (int i = 0; i < ballList.size(); i++) {
    		ballList.get(i).vanishBall();
    		ballList.get(i).readyToRemove = true;
    	}
    }
    
    /**
     * In single player every change goes to player one, whatever whichPlayer is; in multiplayer,
     * numbers other than 1 or 2 are ignored. The HUD gets the requested amount, not the clamped
     * change: 10 points minus 25 shows 0 with -25.
     */
    public void adjustPlayerScore(int whichPlayer, int amount) {
    	
    	if (isMultiplayer) {
    		
    		if (whichPlayer == 1) {
    			p1Score += amount;
    			p1Score = p1Score < 0 ? 0 : p1Score;
    			gameScreen.hud.updateScore(1, p1Score, amount);
    		} else if (whichPlayer == 2) {
    			p2Score += amount;
    			p2Score = p2Score < 0 ? 0 : p2Score;
    			gameScreen.hud.updateScore(2, p2Score, amount);
    		}
    		
    	} else {
    		p1Score += amount;
    		p1Score = p1Score < 0 ? 0 : p1Score;
    		gameScreen.hud.updateScore(1, p1Score, amount);
    	}
    	
    }
    
    public void adjustPlayerLives(int amount) {
    	
    	// checkForGameOver runs before the HUD update, so the game-over handling starts before the
    	// life loss is shown. An amount of zero takes the gain-life branch.
    	lives += amount;
    	checkForGameOver();
    	Gdx.app.debug("ZombiePaddle", "Lives: " + lives);
    	if (amount < 0) {
    		gameScreen.hud.loseLife(lives);
    		gameScreen.zombieGame.zHandler.gameEvent("Lost Life", "Lives lost", lives);
            gameScreen.zombieGame.audio.playSound("warning.ogg", 0.15F, 1.0F, 0.0F);
    	} else {
    		gameScreen.hud.gainLife(lives);
    	}
    }
    
    private void checkForGameOver() {
    	
    	if (lives <= 0) {
    		triggerGameOver(false);
    	}

    }
    
    /**
     * Enemies are killed but stay in enemyList, where the gameOver state keeps updating them. The
     * high score is checked before setScoreData builds the final record. A rage quit goes straight
     * to a menu screen, skipping the leaderboard, the game-over HUD and the save reset; a normal
     * game over submits the score and then clears the save.
     */
    public void triggerGameOver(Boolean rageQuit) {
		Gdx.app.debug("ZombiePaddle", "GAME OVER");
        gameScreen.zombieGame.audio.fadeMusicTo(0, 10);
        
    	for (int i = 0; i < enemyList.size(); i++) {
    		Enemy e = enemyList.get(i);
    		e.kill(false);
    	}
    	
    	gameScreen.zombieGame.zHandler.gameOver(level.curLevelNum, p1Score + p2Score, timePlayed, lives);
		
    	gameState = gameStates.gameOver;

        boolean doHighScoreInput = checkForHighScore();
        // prepare the final session score data object
        setScoreData();
        
        // submit achievements
        gameScreen.zombieGame.achievements.submitKilledZombies();
        gameScreen.zombieGame.achievements.submitCollectedPowerups();

        if (rageQuit) {
        	if (ZombiePaddle.FULLVERSION) {
        		gameScreen.zombieGame.setScreen(new MainMenu(gameScreen.zombieGame));
        	} else {
        		gameScreen.zombieGame.setScreen(new UpsellScreen(gameScreen.zombieGame, "upsellScreen", new MainMenu(gameScreen.zombieGame), true));
        	}
		} else {
            submitToLeaderboard();
	        gameScreen.hud.gameOver(doHighScoreInput);
	        gameScreen.zombieGame.userPrefs.resetSave();
		}
    }
    
    public void setScoreData() {
    	
    	int enemiesKilled = p1EnemiesKilled + p2EnemiesKilled;
    	
    	int sector = level.worldNumber;
    	int wave = level.waveNumber;
    	
    	int combos = p1ComboKills + p2ComboKills;
    	int ultra = p1UltraKills + p2UltraKills;
    	
    	// Names are left null, and timePlayed is truncated to whole seconds.
    	scoreData = new SessionScoreData(p1Score, p2Score, null, null, isMultiplayer, (int) timePlayed, enemiesKilled, enemiesMissed, sector, wave, powerupsCollected, combos, ultra, p1EnemiesKilled, p2EnemiesKilled,p1ComboKills, p2ComboKills, p1UltraKills, p2UltraKills);
    }
    
    public boolean checkForHighScore() {
    	// Player scores are summed, so in multiplayer the combined total is what is compared.
    	return gameScreen.zombieGame.highScore.highScoreData.betterThanLast(p1Score + p2Score);
    }

    public void updateCombos(int whichPlayer, int combo) {
    	
    	// Any player number other than 1 updates player two's best.
    	if (whichPlayer == 1) {
    		if (combo > p1HighestCombo) {
    			p1HighestCombo = combo;
    		}
    	} else {
    		if (combo > p2HighestCombo) {
    			p2HighestCombo = combo;
    		}
    	}
    }
    
    public void missEnemy() {
    	// Counted before the life is taken, so a game over it causes counts this miss too.
    	enemiesMissed++;
    	waveEnemiesMissed++;
    	adjustPlayerLives(-1);
    }
    
    public void missBall(int whichPlayer) {
    	adjustPlayerScore(whichPlayer, BALLMISSPENALTY);
    }
    
    private void ultraModeCheck() {
      // Ultra Mode checks
    	fastestBall = 0;
    	
    	// fastestBall counts only active balls, but while ultra mode is on any ball above the
    	// threshold gets the effect, whatever its state.
    	for (Ball b : ballList ) {
			if (Math.abs(b.velocity.x) > fastestBall && b.ballState == Ball.ballStates.active) {
				fastestBall = Math.abs(b.velocity.x);
			}
			if (ultraMode == true) {
				if (Math.abs(b.velocity.x) > ULTRAVELOCITY) {
					if (!b.ultra) b.startUltraFx();
				}
			}
		}
    	
    	// Strict comparisons on both sides mean a speed of exactly 13.5 neither starts nor ends
    	// ultra mode, so the current mode holds. The size checks look at the whole list, including
    	// inactive balls.
    	if (ultraMode == true) {
    		if (fastestBall < ULTRAVELOCITY || ballList.size() == 0) {
    			endUltraMode();
    		} 
    	} else {
    		if (fastestBall > ULTRAVELOCITY && ballList.size() > 0) {
    			startUltraMode();
    		}
    	}
    }
    
    public boolean getUltraMode() {
    	return ultraMode;
    }
    
    public void startUltraMode() {
    	ultraKills = 0;
    	// With no balls the mode stays off, though ultraKills has already been reset. The fire
    	// sound plays once per ball over the threshold.
    	if (ballList.size() > 0) {
    		
    		for (Ball b : ballList) {
    			if (Math.abs(b.velocity.x) > ULTRAVELOCITY) {
    				b.startUltraFx();
        		    gameScreen.zombieGame.audio.playDelayedSound("firestart.ogg", 0.4f, 1.0f, 0.0f, 0);
    			}
    		}
    		
    		ultraMode = true;
    		Gdx.app.debug("ZombiePaddle", "START ULTRA MODE");
    		gameScreen.hud.startUltra();
    		
    	}
    }
    
    public void endUltraMode() {
    	// Effects stop on every ball; ultraKills is kept so the log can report the run's total.
    	for (Ball b : ballList) {
    		b.stopUltraFx();
    	}
		ultraMode = false;
		Gdx.app.debug("ZombiePaddle", "ULTRA MODE ENDED, final count = " + ultraKills);
    }
    
    public void ultraKill(int whichPlayer) {
    	ultraKills++;
    	
    	if (whichPlayer == 1) {
    		p1UltraKills++;
    	} else {
    		p2UltraKills++;
    	}
    	
    	// Each ultra kill in a run is worth more than the last: 100, then 200, then 300, so three
    	// ultra kills add 600.
    	int score = ultraKills * 100;
    	adjustPlayerScore(whichPlayer, score);
    	
    	gameScreen.hud.ultraKillText(ultraKills, score);
    	
    }
    
    public void killedEnemy(Ball ball, Enemy enemy, int combo, int whichPlayer) {
    	
    	// The ultra bonus below comes on top of these combo-multiplied points. In single player
    	// the kill is counted for player one, whatever whichPlayer is.
    	adjustPlayerScore(whichPlayer, enemy.getPointValue() * combo);
    	
    	if (isMultiplayer) {
    		if (whichPlayer == 1) {
    			p1EnemiesKilled++;
    		} else {
    			p2EnemiesKilled++;
    		}
    	} else {
    		p1EnemiesKilled++;
    	}
    	
    	if (ultraMode && ball.ultra) {
    		ultraKill(whichPlayer);
    	}
    	
    }
    
    public void killEnemy(Enemy enemy) { // in multiplayer the points are split between both players
   
    	if (isMultiplayer) {
    		// Integer division drops odd remainders: a 25-point enemy gives each player 12, 24 in
    		// total.
    		adjustPlayerScore(1, enemy.getPointValue() / 2);
    		adjustPlayerScore(2, enemy.getPointValue() / 2);
    	} else {	
    		adjustPlayerScore(1, enemy.getPointValue());
    	}
    	
 }
    
    public void fakeBallHit() {
    	// Plays the hit effect on both paddles at the point (640, 320), with no ball involved.
    	gameScreen.p1.hitFx(new Vector2(640, 320));
    	gameScreen.p2.hitFx(new Vector2(640, 320));
    }
    
    public void killPaddles() {
    	// Deals one damage to each paddle.
    	gameScreen.p1.takeDamage(1);
    	gameScreen.p2.takeDamage(1);
    }
    
    public void cheatWide(boolean wide) {
    	gameScreen.p1.setWide = wide;
    	gameScreen.p2.setWide = wide;
    }
    
    public void loadGame() {
    	gameScreen.zombieGame.userPrefs.loadGame(this);
    }
    
    /**
     * Saves only when userPrefs exists. Powerup inventories are saved for indexes 0 and 1,
     * together with the level position and the totals that loadGame restores.
     */
    public void saveGame() {
    	
    	if (gameScreen.zombieGame.userPrefs != null) {
    		Gdx.app.debug("ZombiePaddle", "Trying to save game...");
    		
    		gameScreen.zombieGame.userPrefs.setSaveGameData(isMultiplayer, lives, p1Score, p1EnemiesKilled, p1ComboKills, p1UltraKills, p2Score, p2EnemiesKilled, p2ComboKills, p2UltraKills,
    			powerupManager.getInventory(0), powerupManager.getInventory(1),
    			level.worldNumber, level.curLevelNum, level.waveNumber, timePlayed);
    		
    	}
    }
    
    public void submitToLeaderboard() {
    	// Only the combined score of both players is submitted, and only when the player is signed
    	// in.
    	if (gameScreen.zombieGame.platformInterface.getSignedIn()) {
    		gameScreen.zombieGame.platformInterface.submitScore(p1Score + p2Score );
    	}
    }
    
    public int perfectWaveBonus() {
    	// The full bonus is 500 either way, split 250 each in multiplayer; the return value is
    	// always 500, not what was added to either player.
    	if (isMultiplayer) {
    		adjustPlayerScore(1, 250);
    		adjustPlayerScore(2, 250);
    	} else {
    		adjustPlayerScore(1, 500);
    	}
    	return 500;
    }
    
    public boolean wasPerfectWave() {
    	// waveEnemiesMissed is reset in the start state, so this covers only the current wave.
    	return waveEnemiesMissed <= 0;
    }

}
