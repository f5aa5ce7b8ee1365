/*
 * Represents one player's paddle on the scene2d stage as a group of three images (normal, damaged,
 * wide), showing one at a time according to hp and width. Each update() moves the group vertically
 * from touches on the player's side of the screen and keeps the collision Rectangle in step with
 * it. Game code calls hitFx, takeDamage, makeWide and heal; reaching zero hp plays break particles
 * and calls respawn. respawn sets paddleState to spawning, and its action chain sets it back to
 * active when the slide-in ends.
 */
package com.nortarex.zombiepaddle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Paddle{
	/**
	 * respawn sets spawning, and the end of its action chain sets active; update lets the player
	 * drag in both states but applies width requests only while active.
	 */
	public enum paddleStates {active, dead, spawning};
	public paddleStates paddleState;
	
	private static float X1_POS = 140;
	private static float X2_POS = 1080;
	private static float START_Y_POS = 410;
	/**
	 * Recoil distance in stage units; hitFx negates it for player 1 so each paddle is pushed
	 * toward its own edge.
	 */
	private static final float KNOCKBACK = 20f;
	private static final Color GLOWCOLOR = new Color(1,0.6f,0.25f,0.6f);
	
	/**
	 * Vertical band that fixYPos keeps the whole paddle inside, whatever its current height.
	 */
	private float ymin = 135, ymax = 675;
	private float START_HEIGHT = 140, START_WIDTH = 32;
	/**
	 * Height factor for the wide paddle: 140 * 1.7 = 238 collision height.
	 */
	private float WIDE_MULTIPLIER = 1.7f;
	
	GameScreen gameScreen;
	public int playerNum;
	public Rectangle collision;
	private float paddleHeight;
	private Vector2 positionRef;
	private Vector2 tempVector;

	private Group imageGroup;
	private Image image, imageDamaged, imageWide, glow;
	private ParticleActor breakParticles, zapParticles;
	private int maxHp, hp;
	public boolean invincible;
	private boolean isWide;
	/**
	 * Requests from outside; update applies them only once image has no running actions, then
	 * clears them.
	 */
	public boolean setWide, setNormal;
	private float xTouch0, xTouch1;
	/**
	 * Raw screen coordinates of pointers 0 and 1; the xTouch fields hold the same touches' stage x
	 * for the side test.
	 */
	private Vector2 touch0, touch1;
	private ParticleActor hitParticles;
	private float hitFxKnockBack, hitFxMaxY, hitFxMinY, hitFxFinalY, hitFxXOffset;
	World world;

	public Paddle(GameScreen gs, int playerNum){
		this.gameScreen = gs;
		this.playerNum = playerNum;
		paddleHeight = START_HEIGHT;
		positionRef = new Vector2();
		tempVector = new Vector2();
		
		// Images
		imageGroup = new Group();
		image = new Image(gameScreen.textureSkin.getDrawable("paddle"));
		image.setOrigin(image.getWidth()/2, image.getHeight()/2);
		image.setVisible(true);
		imageGroup.addActor(image);
		imageDamaged = new Image(gameScreen.textureSkin.getDrawable("paddle-damage"));
		imageDamaged.setOrigin(imageDamaged.getWidth()/2, imageDamaged.getHeight()/2);
		imageDamaged.setVisible(false);
		imageGroup.addActor(imageDamaged);
		imageWide = new Image(gameScreen.textureSkin.getDrawable("paddle-wide"));
		imageWide.setOrigin(imageWide.getWidth()/2, imageWide.getHeight()/2);
		imageWide.setVisible(false);
		imageGroup.addActor(imageWide);
		imageGroup.setPosition((playerNum==1)?X1_POS:X2_POS, START_Y_POS);
		gameScreen.stage.addActor(imageGroup);
		
		glow = new Image(gameScreen.textureSkin.getDrawable("basic"));
		glow.setSize(180, 280);
		glow.setOrigin(glow.getWidth()/2, glow.getHeight()/2);

		// Particles
		breakParticles = new ParticleActor(Gdx.files.internal("data/particles/paddleBreak.p"), gameScreen.zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class), new Vector2(640, 330), false, null);
		gameScreen.stage.addActor(breakParticles);
		breakParticles.pfx.allowCompletion();
		
		setupHitFx();
		setupPhysics();
		
		maxHp = 2;
		hp = maxHp;
		invincible = false;
		isWide = false;
		setWide = false;
		setNormal = false;
		touch0 = new Vector2();
		touch1 = new Vector2();
		// Placed last because it reads isWide and the images built above.
		respawn();
	}
		
	private void setupPhysics(){
		// Starts from the image's position inside the group; dragPaddle replaces x and y with
		// group-based values each frame.
		collision = new Rectangle(image.getX()+10, image.getY(), START_WIDTH, START_HEIGHT);
	}
	
	/**
	 * With atOrigin true, (x, y) is the wanted centre, so the image origin is subtracted to get
	 * the group's bottom-left.
	 */
	public void setPosition(float x, float y, boolean atOrigin){
		if(atOrigin){
			imageGroup.setPosition(x-image.getOriginX(), y-image.getOriginY());
			// imageWide is in the group, so it is placed in group coordinates: centred on image.
			imageWide.setPosition(image.getOriginX()-imageWide.getOriginX(), image.getOriginY()-imageWide.getOriginY());
		}
		else{
			imageGroup.setPosition(x, y);
			imageWide.setPosition(0, 0);
		}
	}
	/**
	 * This will return a Vector2 reference to the Paddle's position.
	 * 
	 * @param atOrigin
	 * @return Paddle position as a Vector2 from the bottom left corner (Boolean FALSE) or center (Boolean TRUE)
	 */
	public Vector2 getPosition(Boolean atOrigin){
		// Returns the shared positionRef, so a later call overwrites what an earlier caller holds.
		if(atOrigin){
			return positionRef.set(imageGroup.getX()+image.getOriginX(), imageGroup.getY()+image.getOriginY());
		}
		else return positionRef.set(imageGroup.getX(), imageGroup.getY());
	}
	
	/**
	 * Restores hp, jumps the group invisibly 200 units past its own edge at y 280, waits 1 s,
	 * swings in over 0.75 s to half alpha, waits 0.75 s, fades to full over 0.2 s and only then
	 * becomes active, about 2.7 s in all.
	 */
	private void respawn(){
		paddleState = paddleStates.spawning;
		hp = maxHp;
		float moveOffscreenX, finalX;
		if(playerNum==1){
			moveOffscreenX = X1_POS-200;
		}else{
			moveOffscreenX = X2_POS+200;
		}
		if(playerNum==1) finalX = X1_POS; else finalX = X2_POS;
		
		// Keeps a wide paddle showing its wide image after respawn.
		image.setVisible(!isWide);
		imageDamaged.setVisible(false);
		imageWide.setVisible(isWide);
		
		imageGroup.addAction(sequence(parallel(moveTo(moveOffscreenX, START_Y_POS-130), alpha(0)), delay(1), parallel(moveTo(finalX, START_Y_POS-130, 0.75f, Interpolation.swingOut), alpha(0.5f, 0.75f)), delay(0.75f), alpha(1, 0.2f), run(new Runnable(){
			public void run(){
				paddleState = paddleStates.active;
			}
		}) ));
	}
	
	/**
	 * makeWide(true) also sets invincible, so a wide paddle ignores damage; with maxHp 2, a damage
	 * of 1 first shows the damaged image and a second breaks the paddle, while 2 or more breaks it
	 * at once.
	 */
	public void takeDamage(int damage){
		if(!invincible){
			hp -= damage;
			if(hp<=0){
				//die
				breakFx(getPosition(true));
				respawn();
			}else{
				//take damage
				image.setVisible(false);
				imageDamaged.setVisible(true);
				// The rotations sum to 0 degrees over 0.25 s, so the image ends at its starting
				// angle.
				imageDamaged.addAction( sequence(rotateBy(10, 0.05f), rotateBy(-20, 0.05f), rotateBy(20, 0.05f), rotateBy(-20, 0.05f), rotateBy(10, 0.05f)) );	//shake fx for damaged
			}
		}
	}
	
	private void breakFx(Vector2 pos){
		breakParticles.setPosition(pos.x, pos.y);
		breakParticles.pfx.start();
		// Re-adding moves the actor to the end of the stage's children, drawing it above the
		// paddle.
		gameScreen.stage.addActor(breakParticles);
	}

	public void update(){
		switch(paddleState){
		case active:
			dragPaddle();
			// Checks only image's actions, so a change waits until makeWide's animation on image
			// has finished.
			if(setWide && image.getActions().size==0){
				makeWide(true);
				setWide = false;
			}
			if(setNormal && image.getActions().size==0){
				makeWide(false);
				setNormal = false;
			}
			break;
		case dead:
			break;
		case spawning: dragPaddle();
			break;
		default: break;
		}
	}
	
	/**
	 * Player 1 follows touches left of stage x 300 and the other player touches right of 980;
	 * pointer 0 wins over pointer 1, and only y changes.
	 */
	private void dragPaddle(){	
		if(Gdx.input.isTouched(0)){
			touch0.set(Gdx.input.getX(0), Gdx.input.getY(0));
			// cpy() is needed because screenToStageCoordinates changes its argument, and touch0
			// must keep the screen y for fixYPos.
			xTouch0 = gameScreen.stage.screenToStageCoordinates(touch0.cpy()).x;
		}
		if(Gdx.input.isTouched(1)){
			touch1.set(Gdx.input.getX(1), Gdx.input.getY(1));
			xTouch1 = gameScreen.stage.screenToStageCoordinates(touch1.cpy()).x;
		}
		if(playerNum == 1){
			if(Gdx.input.isTouched(0) && xTouch0 < 300){
				// fixYPos gives the clamped stage y of the centre; subtracting the origin turns it
				// into the group's bottom.
				imageGroup.setY(fixYPos(touch0.y)-image.getOriginY());
			}
			else if(Gdx.input.isTouched(1) && xTouch1 < 300){
				imageGroup.setY( fixYPos(touch1.y)-image.getOriginY() );
			}
		}
		else{
			if(Gdx.input.isTouched(0) && xTouch0 > 980){
				imageGroup.setY(fixYPos(touch0.y)-image.getOriginY());
			}
			else if(Gdx.input.isTouched(1) && xTouch1 > 980){
				imageGroup.setY( fixYPos(touch1.y)-image.getOriginY() );
			}
		}

		//set the collision box to the new imageGroup position
		//The +10 compensates for image shape
		collision.setX(imageGroup.getX()+10);
		// Centres the box on the image origin's height, so a wide 238-unit box reaches equally
		// above and below the centre.
		collision.setY(imageGroup.getY()+image.getOriginY()-collision.height/2);
	}
	
	private void setupHitFx(){
		String particlePath = "data/particles/PaddleSpark-" + ((playerNum == 1) ? "left" : "right") + ".p";
		ParticleEffect e = new ParticleEffect();
		e.load(Gdx.files.internal(particlePath), gameScreen.zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class));	
		// Vector2.Zero is only a starting point; hitFx sets the real position before each start.
		hitParticles = new ParticleActor(e, Vector2.Zero, false);
		hitParticles.pfx.allowCompletion();
		gameScreen.stage.addActor(hitParticles);
		// An index beyond the child count places the actor last, on top of the actors present now.
		hitParticles.setZIndex(10000);
	}
	
	/**
	 * This will execute the ball/paddle hit fx
	 * @param ballPos
	 */
	public void hitFx(Vector2 ballPos){
		// moveBy is relative, so the 0.075 s push and 0.25 s return cancel out.
		hitFxKnockBack = (playerNum==1) ? -KNOCKBACK : KNOCKBACK;
		imageGroup.addAction( sequence(moveBy(hitFxKnockBack, 0, 0.075f, Interpolation.exp10Out), moveBy(-hitFxKnockBack, 0, 0.25f, Interpolation.swingOut)) );
		// Clamps the ball's y into the box's height; e.g. collision.y 300 on a normal paddle gives
		// range 300 to 440, so a ball at 460 sparks at 440 and one at 350 at 350.
		hitFxMaxY = (isWide) ? START_HEIGHT*WIDE_MULTIPLIER : START_HEIGHT;
		hitFxMaxY += collision.y;
		hitFxMinY = collision.y;
		hitFxFinalY = (ballPos.y > hitFxMaxY) ? 
				hitFxMaxY : ((ballPos.y < hitFxMinY) ? hitFxMinY : ballPos.y) ;
		// Puts the spark on the edge facing the play area: collision.x + 32 for player 1,
		// collision.x otherwise.
		hitFxXOffset = (playerNum == 1) ? collision.getWidth() : 0;
		hitParticles.toFront();
		hitParticles.setFxPosition(collision.x + hitFxXOffset, hitFxFinalY);
		hitParticles.pfx.start();
		// Make paddle glow
		glow.setPosition(collision.x + hitFxXOffset - glow.getOriginX(), hitFxFinalY - glow.getOriginY());
		// Clearing lets a rapid second hit restart the fade on the single shared glow Image, which
		// removeActor takes off the stage when the 0.7 s fade ends.
		glow.clearActions();
		glow.addAction(sequence(color(GLOWCOLOR), fadeOut(0.7f), removeActor()));
		gameScreen.stage.addActor(glow);
		// Only moves the glow when there is room below the paddle group's z-index on the stage.
		if(imageGroup.getZIndex() > 2) glow.setZIndex(imageGroup.getZIndex()-1);	// keep the glow behind the paddle image
	}
	
	/**
	 * Keeps the paddle inside the play area even if the user's finger drifts outside
	 */
	private float fixYPos(float y){
		// Only y matters; the conversion flips screen y (down) into stage y (up) before clamping
		// the centre, e.g. a normal paddle's centre stays within 205 to 605 and a wide one's
		// within 254 to 556.
		tempVector.set(0f, y);
		tempVector.set(gameScreen.stage.screenToStageCoordinates(tempVector));
		if(tempVector.y < ymin+getPaddleHeight()/2){
			tempVector.y = ymin+getPaddleHeight()/2;
		}
		else if(tempVector.y > ymax-getPaddleHeight()/2){
			tempVector.y = ymax-getPaddleHeight()/2;
		}
		return tempVector.y;
	}
	
	private float getPaddleHeight(){
		return isWide ? paddleHeight*WIDE_MULTIPLIER : paddleHeight;
	}
	
	public void makeWide(boolean wide){
		invincible = wide;
		this.isWide = wide;
		float height_multiplier = (wide)?WIDE_MULTIPLIER:1;
		// Whichever of the normal or damaged image is showing is the one swapped with the wide
		// image.
		Image i = (hp < maxHp) ? imageDamaged : image;
		if(wide){
			i.addAction( parallel(scaleTo(1, 1.5f, 0.15f), fadeOut(0.15f), visible(false)) );
			imageWide.addAction( sequence(visible(true), scaleTo(1, 0.6f), parallel(scaleTo(1, 1f, 0.15f), fadeIn(0.15f))) );
		}
		else{
			imageWide.addAction( parallel(scaleTo(1, 0.6f, 0.25f), fadeOut(0.25f), visible(false)) );
			i.addAction( sequence(visible(true), scaleTo(1, 1.5f), parallel(scaleTo(1, 1f, 0.15f), fadeIn(0.15f))) );
		}
		// Sets the height to 140 or 238; x and y are the image's position in the group until
		// dragPaddle replaces them on the next frame.
		collision.set(image.getX(), image.getY(), START_WIDTH, START_HEIGHT * height_multiplier);
	}
	public void heal(){
		if(hp < maxHp){
			hp = maxHp;
			// A wide paddle keeps showing only its wide image.
			image.setVisible(!isWide);
			imageDamaged.setVisible(false);
			// Keeps the current size and moves the box to the image's position in the group, which
			// dragPaddle corrects on the next frame.
			collision.set(image.getX(), image.getY(), collision.width, collision.height);
		}
	}
	
	public void zapFx(){
		// Creates a new actor on every call, positioned at the paddle's centre.
		zapParticles = new ParticleActor(Gdx.files.internal("data/particles/ZombieZap.p"), gameScreen.zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class), getPosition(true), true, null);
		gameScreen.stage.addActor(zapParticles);
		zapParticles.toFront();
		zapParticles.pfx.start();
	}
	
}
