/*
 * Models one zombie on the play field. It builds head, arm and shadow images and a collision
 * circle, picks a random start near the screen centre and a velocity, and then advances a state
 * machine once per update() call. Prespawn puts the images on the stage and grows them in.
 * Spawning, alive and attacking move and turn the sprite, and attacking runs a timer that returns
 * to alive. In the alive and attacking states, crossing either side edge counts a miss and kills
 * the zombie. kill and destroy set readyToRemove so the owner can drop the object.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Enemy {
	
	/**
	 * Shared by every enemy: the head variant the last normal zombie got, so that two in a row
	 * never share a texture.
	 */
	public static int LASTTEXTURE = 1;
	/**
	 * Shared by every enemy and kept in 1..3, so that the next spawn moan differs from the
	 * previous one.
	 */
	private static int LASTSPAWNSOUND = 1;
	private static int TEXTURES = 5;
	private static float DEATH_ANIM_DURATION = 0.3f;
	/**
	 * Degrees the head may turn toward its heading on each update.
	 */
	private static float ROTATIONSPEED = 4f;
	
	public enemyStates enemyState;
	private enemyTypes type;
	/**
	 * -1 means no paddle has hit this zombie since init.
	 */
	protected int lastPaddleHit;
	/**
	 * Centred on the image origin by updatePosition on each move.
	 */
	public Circle collision;
	EnemyBlink eyes;
	
    // arms animation
    float normalArmSwingFreq;
    float normalArmSwingAmp;
    float attackArmSwingFreq;
    float attackArmSwingAmp;
    // movement animation
    float walkWiggleFreq;
    float walkWiggleAmp;
    
    boolean hasAttacked;
    int attackStrength;
    /**
     * Seconds since attack(); once it reaches attackLength (1 second), attackTimer returns the
     * state to alive.
     */
    float attackAge;
    float attackLength;
    
    /**
     * Advances only while spawning or alive and sets the phase of the arm swing sine.
     */
    protected float lifespan;
    private float bloodSplatScale;
    private boolean straightLiner;
	private boolean startCentered;
	
	/**
	 * Pixels per update, not per second, since updatePosition adds it without scaling by delta
	 * time.
	 */
	public Vector2 velocity;
	
	private Image image;
	private Image image_arms;
	private Image image_shadow;
	private ParticleActor zapParticles;
	protected float speedMultiplier;
	private float attackSlowdown;
	private int pointValue;
	private int health;
	GameScreen gameScreen;
	/**
	 * Reused by getPosition, so a returned vector changes on the next call and a caller that keeps
	 * it must copy it.
	 */
	private Vector2 positionRef;
	private float imageRotation;
	private float targetRotation;
	private float rotationOpposite;
	public boolean readyToRemove;
	public boolean touchingPaddle;
	boolean touchingBall;
	
	public static enum enemyTypes { empty, normal, big }
	public static enum enemyStates { prespawn, spawning, alive, attacking, dying, dead }
	
	/**
	 * speedMultiplier must be set before enemyFactory, because setInitialPositionAndSpeed scales
	 * the velocity by it.
	 */
	public Enemy(GameScreen gs, enemyTypes t, float speedMul) {
		this.gameScreen = gs;
		speedMultiplier = speedMul;
		init(t);
		enemyFactory();		
	}
	
	/**
	 * Resets per-life state so a pooled object can be reused. Images, stats and velocity are
	 * rebuilt later by enemyFactory.
	 */
	public void init(enemyTypes t) {
		this.type = t;
        this.positionRef = new Vector2();
        this.readyToRemove = false;
        this.attackLength = 1.0f;
        this.attackAge = 0.0f;
        this.hasAttacked = false;
        this.touchingBall = false;
        this.touchingPaddle = false;
        this.lifespan = 0.0f;
        this.enemyState = Enemy.enemyStates.prespawn;
        lastPaddleHit = -1;
	}
		
	@SuppressWarnings("unused")
	protected void enemyFactory() {
    	
    	// enemy properties, set up defaults.
    	String texture_head = "zombie1-head";
    	String texture_arms = "zombie1-arms";
    	String texture_shadow = "zombie-shadow";
    	int size = 150;
    	int radius = 50;
        this.health = 10;
        this.attackStrength = 1;
        this.pointValue = 100;
        this.walkWiggleFreq = 5.0f; 
        this.walkWiggleAmp = -5.0f;
        this.normalArmSwingFreq = 5.0f;
        this.normalArmSwingAmp = 10.0f; 
        this.attackArmSwingFreq = 25.0f;
        this.attackArmSwingAmp = 60.0f;
        this.straightLiner = false;
        this.startCentered = false;
        this.bloodSplatScale = 0.75f;
        float baseSpeed = 1.0f;
                        	
    	switch (this.type) {
    	
			case big:
		        texture_head = "bigzombie-head";
		    	texture_arms = "bigzombie-arms";
				size = 240;
				radius = 75;
				this.attackStrength = 1;
				this.health = 30;
				baseSpeed = 0.75f;
				this.pointValue = 400;
				this.bloodSplatScale = 1.4f;
				// Cleared so that an object reused from a normal life does not keep its old eyes.
				this.eyes = null;
				break;
				
			case normal:
				
				// integer from 1 - 5
				int rand = (int) Math.round(Math.random() * (TEXTURES-1) + 1);
				// A repeat is bumped up by one, or down from 5 to 4, so the result stays in 1..5
				// and never equals the previous pick.
				if (rand == Enemy.LASTTEXTURE) {
					// bump it if it matches last time
					if (rand == Enemy.TEXTURES) rand--; else rand++;					
				}
				Enemy.LASTTEXTURE = rand;
				
				texture_head = "zombie" + rand + "-head";
				texture_arms = "zombie" + rand + "-arms";

				// put some eyes on my zombie
				this.eyes = new EnemyBlink(gameScreen.textureSkin, this, rand);
				break;
			
			default:
				break;
			}
        
        // setupImages runs first because the physics and the start position both read the head
        // image.
        setupImages(texture_head, texture_arms, texture_shadow, size);
        setupPhysics(radius);
        setInitialPositionAndSpeed(baseSpeed);

	}

	/**
	 * With atOrigin true, x and y name the image centre, since the origin is half the size;
	 * otherwise they name the lower-left corner.
	 */
	public void setPosition(float x, float y, boolean atOrigin) {
		if (atOrigin) image.setPosition(x - image.getOriginX(), y - image.getOriginY());
		else image.setPosition(x, y);
	}
	
	/**
	 * Returns the shared positionRef, filled with either the centre or the corner.
	 */
	public Vector2 getPosition(Boolean atOrigin) {
		if (atOrigin) return positionRef.set(image.getX() + image.getOriginX(), image.getY() + image.getOriginY());
		else return positionRef.set(image.getX(), image.getY());
	}

	public float getPositionX(Boolean atOrigin) {
		return getPosition(atOrigin).x;
	}
	
	public float getPositionY(Boolean atOrigin) {
		return getPosition(atOrigin).y;
	}

	public float getImageSize() {
		return image.getImageWidth();
	}
	
	public float getRotation() {
		return image.getRotation();
	}
	
	public int getPointValue() {
		return pointValue;
	}
	
	private void spawnDirt() {
		ParticleActor pa = new ParticleActor(
				gameScreen.spawnDirtParticlePool.obtain(), getPosition(true),
				true);
		pa.pooledFx.start();
		gameScreen.stage.addActor(pa);
	}
	
	public int getLastPaddleHit() {
		return lastPaddleHit;
	}
	
	public void setLastPaddleHit(int paddleNum) {
		lastPaddleHit = paddleNum;
	}
    
    /**
     * All three images share one size. The shadow is drawn at 25% alpha.
     */
    private void setupImages(String texture_head, String texture_arms, String texture_shadow, int size) {
    	
		image = new Image(gameScreen.textureSkin.getDrawable(texture_head));
		image.setSize(size, size);
		image.setOrigin(image.getWidth()/2f, image.getHeight()/2f);

		image_arms = new Image(gameScreen.textureSkin.getDrawable(texture_arms));
		image_arms.setSize(size, size);
		image_arms.setOrigin(image.getWidth()/2f, image.getHeight()/2f);
		
		image_shadow = new Image(gameScreen.textureSkin.getDrawable(texture_shadow));
		image_shadow.setSize(size, size);
		image_shadow.setOrigin(image_shadow.getWidth()/2f, image_shadow.getHeight()/2f);
		image_shadow.setColor(1, 1, 1, 0.25f);		
    }
    
    private void setupPhysics(float radius) {
		// Starts at the image corner until the first updatePosition moves it to the centre.
		collision = new Circle(image.getX(), image.getY(), radius);		
    }
    
    private void setInitialPositionAndSpeed(float baseSpeed) {

		// random starting position on column
		float yvar = 300;
		if (startCentered) yvar = 50;
		// x is fixed at the screen centre 640. With yvar 300, y falls in [210,510); centred
		// zombies get [335,385).
		float ypos = 360 + (float) Math.random() * yvar - yvar / 2;
    	setPosition(640, ypos, true);
		
    	// set shadow too
    	updateShadow();
    	
		// move zombie
		float xDirection = 1;
		// Each side is chosen with even odds.
		if ((float) Math.random() >= 0.5f) xDirection = 1; else xDirection = -1;
		
		float yDirection = 0;
		if (!straightLiner) {
			if ((float) Math.random() >= 0.5f) yDirection = 1; else yDirection = -1;
			// The vertical speed is 0.15 of the horizontal, so the path runs mostly sideways;
			// straight liners keep y at 0.
			yDirection *= 0.15f;
		}
		
		xDirection *= baseSpeed * speedMultiplier;
		yDirection *= baseSpeed * speedMultiplier;
		
		// A slowdown active at spawn time is applied by dividing both components by the slowdown
		// factor.
		if (gameScreen.gameManager.powerupManager.isSlowDown)
				velocity = new Vector2(xDirection / PowerupManager.SLOWDOWNFACTOR, yDirection / PowerupManager.SLOWDOWNFACTOR);
		else	velocity = new Vector2(xDirection, yDirection);
	
		// set initial rotation
		updateRotation();
    }
    
	private void updateShadow() {
		// Shifts the shadow outward in proportion to distance from centre: x=960 gives 320*40/640
		// = +20, x=0 gives -40, x=640 gives 0.
		float shift = (image.getX()-640) * 40 / 640f;
		image_shadow.setPosition(image.getX() + shift, image.getY());
		image_shadow.setRotation(image.getRotation());
	}
    
    public void update() {
    	
    	// destroy sets the state to dead, so the switch below does nothing for an empty enemy.
    	if (this.type == enemyTypes.empty) this.destroy();
    	
    	// Keeps any zap effect on the zombie's centre as it moves.
    	if (zapParticles != null)
    		zapParticles.setPosition(image.getX() + image.getOriginX(), image.getY() + image.getOriginY());
    	
    	switch(enemyState) {
    	
    		// Like alive, but lifespan stops and attackTimer counts the attack down.
    		case attacking:
    			updatePosition();
    			attackTimer();
    			updateRotation();
    			updateShadow();
    			if (crossedGoal()) {
    				gameScreen.gameManager.missEnemy();
    				kill(false);
    			}
    			if (eyes != null) eyes.update();
    			break;

    		case dead:
    			break;

    		// kill has already started the death animation; this only keeps readyToRemove set.
    		case dying:
    			readyToRemove = true;
    			break;
    			
    		case alive:
    			this.lifespan += Gdx.graphics.getDeltaTime();
    			updatePosition();
    			updateRotation();
    			updateShadow();
    			if (crossedGoal()) {
    				gameScreen.gameManager.missEnemy();
    				kill(false);
    			}
    			if (eyes != null) eyes.update();
    			break;
    			
    		// Runs once. Adding shadow, arms and then head puts the head on top. Each image scales
    		// up from 0 over 0.5s, and head and arms also fade from transparent black to white.
    		case prespawn:

    			gameScreen.stage.addActor(image_shadow);
    			image_shadow.setScale(1, 1);
    			
    			gameScreen.stage.addActor(image_arms);
    			image_arms.setColor(0,0,0,0);
    			image_arms.setScale(0, 0);
    			
    			gameScreen.stage.addActor(image);
    			image.setColor(0,0,0,0);
    			image.setScale(0, 0);
    			
    			// The run action fires when the head's scale-up ends, so the zombie stays in
    			// spawning for 0.5s before it goes alive.
    			image.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(1,1,0.5f), 
    					Actions.run (new Runnable() { @Override public void run() { enemyState = enemyStates.alive; }})),
    					Actions.color(Color.WHITE, 0.5f)));
    			
    			image_arms.addAction(Actions.parallel(Actions.scaleTo(1,1,0.5f), Actions.color(Color.WHITE, 0.5f)));
    			image_shadow.addAction(Actions.parallel(Actions.scaleTo(1,1,0.5f)));
    			spawnSoundFx();
    			spawnDirt();
    			enemyState = enemyStates.spawning;

    			// Added after the head so the eyes draw above it.
    			if (eyes != null) eyes.addToStage();
    			break;

    		// Moves but has no goal check, so a zombie cannot be missed while it is still
    		// spawning.
    		case spawning:
    			updatePosition();
    			this.lifespan += Gdx.graphics.getDeltaTime();
    			updateRotation();
    			updateShadow();
    			break;
    			
            default:
                break;
    	}
	}
	
	private void updatePosition() {
		image.setPosition(image.getX() + velocity.x, image.getY() + velocity.y);
		// The arms copy the head's corner on each step, so they share its position.
		image_arms.setPosition(image.getX(), image.getY());
		collision.set(image.getX() + image.getOriginX(), image.getY() + image.getOriginY(), collision.radius);
	}
	
	/**
	 * soundChance is the chance of silence. Below a spawn rate of 3.4, level 10 gives 10*0.75/30 =
	 * 0.25, so the moan plays 75% of the time, and from level 40 the moan never plays. At a spawn
	 * rate of 3.4 or more, the chance is 0 and the moan always plays.
	 */
	private void spawnSoundFx() {
		
		float soundChance = 0;
		if (gameScreen.gameManager.level.getSpawnRate() < 3.4f) {
		
			int curLevel = gameScreen.gameManager.level.getLevelNumber();
			int maxLevel = 30;
			float maxLevelChance = 0.75f;
			
			soundChance = ((float) curLevel * maxLevelChance) / (float) maxLevel;			
		}
		
		if (Math.random() > soundChance) {
			
			int soundIndex;
			
			// Picks one of the two indices other than the last one, with even odds.
			if (Enemy.LASTSPAWNSOUND == 1) {
				if (Math.random() > 0.5) 
					soundIndex = 2; 
				else 
					soundIndex = 3;
			} else if (Enemy.LASTSPAWNSOUND == 2) {
				if (Math.random() > 0.5) 
					soundIndex = 1; 
				else 
					soundIndex = 3;
			} else {
				if (Math.random() > 0.5) 
					soundIndex = 1; 
				else 
					soundIndex = 2;				
			}
			
			Enemy.LASTSPAWNSOUND = soundIndex;
			
			// very slight pitch modifier
			float pitch = 0.25f * (0.5f - (float) Math.random());
			
			gameScreen.zombieGame.audio.playSound("zombiemoan"+soundIndex+".ogg", 0.2f, 1 + pitch, 0);
		}
	}
	
	public void bloodSplat(Vector2 damageDirection) {
		// rotate changes the vector it is called on, so the caller's damageDirection is turned by
		// -90 degrees.
		float angle = damageDirection.rotate(-90).angle();

		// Rounding gives 0..3 and a 3 is clamped to 2, so variant 2 comes up about half the time,
		// and 0 and 1 about a third and a sixth.
		int r = (int) Math.round(Math.random() * 3);
		if (r >= 3) r = 2;
		
		Image bloodSplat = new Image(gameScreen.textureSkin.getDrawable("bloodSplat" + r));
		bloodSplat.setSize(156, 256);
		bloodSplat.setOrigin(87, 70);
		
		// Places the splat so that its origin sits on the zombie's centre.
		bloodSplat.setPosition(image.getX() + image.getOriginX() - bloodSplat.getOriginX(),
				image.getY() + image.getOriginY() - bloodSplat.getOriginY());
		bloodSplat.setScale(0.25f, 0.25f);
		bloodSplat.setRotation(angle);
		bloodSplat.addAction(Actions.sequence(Actions.scaleTo(bloodSplatScale, bloodSplatScale, 0.25f),
				  							  Actions.fadeOut(4f), Actions.removeActor()));
		
		gameScreen.stage.addActor(bloodSplat);
		// toBack and then setZIndex(2) puts the splat just above the stage's first two actors.
		bloodSplat.toBack();
		bloodSplat.setZIndex(2);
	}
	
	private void updateRotation() {

		// set image rotation
		targetRotation = (float) Math.atan2(velocity.x, -velocity.y) * 57.2957795f;

		imageRotation = image.getRotation();

		// Steps ROTATIONSPEED degrees per call, choosing the way to turn by comparing the target
		// with the angle 180 degrees away. Within one step it snaps to the target.
		if (Math.abs(imageRotation - targetRotation) > Enemy.ROTATIONSPEED) {

			if (imageRotation > targetRotation) {
				rotationOpposite = imageRotation - 180f;
				if (rotationOpposite > targetRotation)
					image.setRotation(imageRotation + Enemy.ROTATIONSPEED);
				else
					image.setRotation(imageRotation - Enemy.ROTATIONSPEED);
			} else {
				if (imageRotation < targetRotation) {
					rotationOpposite = imageRotation + 180f;
					if (rotationOpposite < targetRotation)
						image.setRotation(imageRotation - Enemy.ROTATIONSPEED);
					else
						image.setRotation(imageRotation + Enemy.ROTATIONSPEED);
				}
			}
		} else {
			image.setRotation(targetRotation);
		}

		// sine swing for the arms
		swingArms(velocity.len(), targetRotation);
		// Sets the head to targetRotation plus a sine wobble of up to normalArmSwingAmp degrees,
		// timed by speed and lifespan.
		image.setRotation(targetRotation
				+ (float) Math.sin(velocity.len() * this.lifespan * -this.normalArmSwingFreq)
				* this.normalArmSwingAmp);

	}
	
	private void swingArms(float walkSpeed, float rotation) {
		
		if (enemyState == enemyStates.attacking) {
			// Falls from about 1 at the start of the attack toward 0 at attackLength. The 0.0001
			// keeps it just above zero at the end, and halfway through it is about 0.5.
			attackSlowdown = (attackLength + 0.0001f - attackAge) / attackLength;
			image_arms.setRotation(rotation 
					+ (float) Math.sin((attackAge) * walkSpeed * this.attackArmSwingFreq) 
					* this.attackArmSwingAmp * attackSlowdown);
		
		} else {
			
		image_arms.setRotation(rotation 
				+ (float) Math.sin(this.lifespan * walkSpeed * this.normalArmSwingFreq) * this.normalArmSwingAmp);			
		
		}
		
	}

	private Boolean crossedGoal() {
		// Uses the centre, so a zombie is missed once its middle passes x<0 or x>1280.
		if (getPosition(true).x < 0 || getPosition(true).x > 1280) {
			return true;
		}
		return false;
	}
	
	private void attackTimer() {
		// The state returns to alive on the update after attackAge first reaches attackLength.
		if(attackAge < attackLength) {
			attackAge += Gdx.graphics.getDeltaTime();
		} else {
			enemyState = enemyStates.alive;
		}
	}
	
	public void takeDamage(float damage, boolean byBall, Vector2 damageDirection) {
		
		touchingBall = true;

		// health is an int, so the compound assignment truncates: health 10 minus 2.5 becomes 7.
		health -= damage;
		if (health <= 0) {
			// A splat appears only for ball kills, which are also the only kills that may drop a
			// powerup.
			if (byBall) bloodSplat(damageDirection);
			kill(byBall);
		} else {
			
			bloodParticles();
			flashDamageFx();
		}
	}
	
	/**
	 * Flashes head and arms red three times, 0.02s per step, about 0.12s in all.
	 */
	private void flashDamageFx() {
		float tickLength = 0.02f;
		image_arms.addAction(Actions.sequence(Actions.delay(tickLength),
				Actions.color(new Color(1,0f,0f,1f)),
				Actions.delay(tickLength),
				Actions.color(new Color(1,1f,1f,1f)),
				Actions.delay(tickLength),
				Actions.color(new Color(1,0f,0f,1f)),
				Actions.delay(tickLength),
				Actions.color(new Color(1,1f,1f,1f)),
				Actions.delay(tickLength),
				Actions.color(new Color(1,0f,0f,1f)),
				Actions.delay(tickLength),
				Actions.color(new Color(1,1f,1f,1f))
				));
		image.addAction(Actions.sequence(Actions.delay(tickLength),
				Actions.color(new Color(1,0f,0f,1f)),
				Actions.delay(tickLength),
				Actions.color(new Color(1,1f,1f,1f)),
				Actions.delay(tickLength),
				Actions.color(new Color(1,0f,0f,1f)),
				Actions.delay(tickLength),
				Actions.color(new Color(1,1f,1f,1f)),
				Actions.delay(tickLength),
				Actions.color(new Color(1,0f,0f,1f)),
				Actions.delay(tickLength),
				Actions.color(new Color(1,1f,1f,1f))
				));
	}


	/**
	 * Removes everything at once, without the kill effects, the achievement count or a powerup
	 * drop.
	 */
	public void destroy() {
		if (eyes != null) eyes.remove();
		this.enemyState = enemyStates.dead;
		image.remove();
		image_arms.remove();
		image_shadow.remove();
		readyToRemove = true;
	}
	
	/**
	 * Counts the kill toward achievements.
	 */
	public void kill(Boolean canDropPowerup) {
		
		gameScreen.zombieGame.achievements.killZombie();
		
		if (eyes != null) eyes.remove();
		
		// The death spin turns 90 degrees one way or the other, with even odds.
		int spin = 90; if(Math.random() > 0.5) spin = -90;

		image.setColor(Color.RED);
		
		enemyState = enemyStates.dying;
		
		// Drops only away from the side edges, with the corner x between 100 and 1180.
		if (canDropPowerup && image.getX() > 100 && image.getX() < 1180)
			gameScreen.gameManager.level.dropPowerup(getPosition(true));
	
    	image.setColor(Color.RED);
		// Only the head stays on stage. After a 0.1s hop and a 0.3s fall, spin and fade,
		// removeActor takes it off.
		image_arms.remove();
		image_shadow.remove();
					
		image.addAction(Actions.sequence(
				Actions.moveBy(0, 10, 0.1f, Interpolation.sineOut), 
				Actions.parallel(Actions.moveBy(0, -20, Enemy.DEATH_ANIM_DURATION, Interpolation.sineIn), 
				Actions.scaleTo(0.5f, 0.5f, Enemy.DEATH_ANIM_DURATION),
				Actions.rotateBy(spin, Enemy.DEATH_ANIM_DURATION),
				Actions.fadeOut(Enemy.DEATH_ANIM_DURATION)), Actions.removeActor()));
			
		bloodParticles();
		// Set at once, although the head keeps animating on the stage until its actions finish.
		readyToRemove = true;
	}
	
	public void bloodParticles() {
		ParticleActor pa = new ParticleActor(
				gameScreen.bloodSplatParticlePool.obtain(), getPosition(true),
				true);
		pa.pooledFx.start();
		gameScreen.stage.addActor(pa);
	}
	
	/**
	 * Restarts the attack timer and switches to attacking, which update drives until attackTimer
	 * ends it.
	 */
	public void attack() {
		enemyState = enemyStates.attacking;
		attackAge = 0;
		hasAttacked = true;
		gameScreen.zombieGame.audio.playDelayedSound("menuSlide.ogg", 0.4f, 1.5f, 0, 0);
		gameScreen.zombieGame.audio.playDelayedSound("punch2.ogg", 0.6f, 1f, 0, 0);
	}
	
	public void zapFx() {
		gameScreen.zombieGame.audio.playSound("electric-zap.ogg", 0.4f, 1, 0);
		
		// The reference is kept so that update can move these particles with the zombie.
		ParticleActor pa = zapParticles = new ParticleActor(
				gameScreen.zapFxParticlePool.obtain(), getPosition(true),
				true);
		
		pa.pooledFx.start();
		pa.toFront();
		gameScreen.stage.addActor(pa);

	}
	
    /**
     * Negating a component reverses that direction; updateRotation then turns the head toward the
     * new heading over the following updates.
     */
    public void flipDirection(boolean flipX, boolean flipY) {
    	if (flipX) velocity.x *= -1f;
    	if (flipY) this.velocity.y *= -1f;
    }
}
