/*
 * Handles a crate pickup that drops in and becomes collectable. The first update() builds its
 * collision circle. While the game is running, later updates age the crate, make it blink faster
 * through the last quarter of its life, and after 15 seconds play an exit effect. Both expiry and
 * collect() set readyToRemove; removeImage takes the crate image off the stage.
 */
package com.nortarex.zombiepaddle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Powerup{
	/**
	 * Counted in seconds of running game time only, since powerupTimer is called only when the
	 * game state is running.
	 */
	private static final float maxAge = 15;
	PowerupManager.types type;
	private float age, ageToStartDisappearing, blinkTimer, blinkRate;
	private boolean blink;
	private boolean readyToAddPhysics;
	public boolean readyForPickup;
	public boolean readyToRemove;
	public Circle collision;
	private GameScreen gameScreen;
	private Image image;

	public Powerup(GameScreen gs, Vector2 pos, PowerupManager.types t){
		gameScreen = gs;
		type = t;
		age = 0;
		// 15 * 0.75 = 11.25 s, when blinking starts.
		ageToStartDisappearing = maxAge * 0.75f;
		blinkTimer = 0f;
		blink = true;
		setupImage(pos);
		readyToAddPhysics = true;
		readyForPickup = false;
		readyToRemove = false;
	}
	
	/**
	 * Reads the image position at the first update, while the drop may still be under way; the
	 * circle is never moved afterwards.
	 */
	private void setupPhysics(){
		float xpos = image.getX()+image.getOriginX();
		float ypos = image.getY()-90;
		collision = new Circle(xpos, ypos, 32);
	}
	
	private void setupImage(Vector2 position){
		image = new Image(gameScreen.textureSkin.getDrawable("crate"));
		image.setColor(new Color(1,1,1,0));
		image.setOrigin(image.getWidth()/2, 36);
		// Starts 150 units above its landing spot, so the 150-unit fall below leaves its bottom at
		// pos.y - 35.
		image.setPosition(position.x-image.getOriginX(), position.y-35+150);
		// After 0.5 s it fades in while bouncing down for 1 s; readyForPickup turns true 0.65 s
		// into that fall, 1.15 s after creation.
		image.addAction(sequence(delay(0.5f), parallel(fadeIn(0.5f), moveBy(0, -150, 1.0f, Interpolation.bounceOut), sequence(delay(0.65f), run(new Runnable(){
			public void run(){
				readyForPickup = true;
			}
		}))) ));
		image.addAction(forever(sequence(scaleTo(1.1f,0.9f,0.5f,Interpolation.sine),scaleTo(0.9f,1.1f,0.5f,Interpolation.sine))));
		gameScreen.stage.addActor(image);
	}
	
	public void update(){
		if(readyToAddPhysics){
			setupPhysics();
			readyToAddPhysics = false;
		}
		if(gameScreen.gameManager.gameState == GameManager.gameStates.running){
			powerupTimer();
		}
	}
	
	public void collect(int player){
		// report the event
		gameScreen.zombieGame.zHandler.gameEvent("Powerup Collected", this.type.toString(), 0);
		// play sound
		gameScreen.zombieGame.audio.playSound("boxBreak.ogg", 0.5f, 1, 0);
		// actually collect it
		gameScreen.gameManager.powerupManager.collectPowerup(type, player);
		gameScreen.gameManager.powerupsCollected++;
		gameScreen.zombieGame.achievements.collectPowerup();
		//fx
		ParticleActor paBreak = new ParticleActor(gameScreen.powerupBreakParticlePool.obtain(), new Vector2(image.getX(), image.getY()), true);
		paBreak.pooledFx.start();
		paBreak.setPosition(collision.x, collision.y);
		paBreak.toFront();
		gameScreen.stage.addActor(paBreak);
		
		ParticleActor pa = new ParticleActor(gameScreen.powerupCollectParticlePool.obtain(), new Vector2(image.getX(), image.getY()), true);
		pa.pooledFx.start();
		pa.setPosition(collision.x, collision.y);
		pa.toFront();
		gameScreen.stage.addActor(pa);
		
		readyToRemove = true;
	}
	
	private void powerupTimer(){
		age += Gdx.graphics.getDeltaTime();
		if(age < maxAge){
			if(age >= ageToStartDisappearing){
				// Shrinks the blink interval linearly from 0.5 s at 11.25 s to 0.025 s at 15 s; at
				// 13.125 s it is 0.025 + 1.875 * 0.475 / 3.75 = 0.2625 s.
				blinkRate = (0.025f + (maxAge-age)*(0.475f)/(maxAge-ageToStartDisappearing) );
				blinkTimer += Gdx.graphics.getDeltaTime();
				if(blinkTimer > blinkRate){
					if(blink){image.setColor(1, 1, 1, 0);}
					else{image.setColor(Color.WHITE);}
					blink = !blink;
					blinkTimer = 0;
				}
			}
		}
		else{	//end of this timer, despawn
			disappearFx();
			readyToRemove = true;
		}
	}
	
	/**
	 * Uses collision, which exists because this is reached only from update after setupPhysics.
	 */
	private void disappearFx(){
		//Particles
		ParticleActor pa = new ParticleActor(Gdx.files.internal("data/particles/PowerupDisappear.p"), gameScreen.zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class), new Vector2(image.getX(), image.getY()), true, null);
		pa.setPosition(collision.x, collision.y);
		gameScreen.stage.addActor(pa);
		pa.setZIndex(100);
		pa.pfx.start();
		
		//Image squashes, flies up and fades out
		Image disappearImage = new Image(gameScreen.textureSkin.getDrawable("crate"));
		disappearImage.setOrigin(image.getWidth()/2, 36);
		disappearImage.setPosition(image.getX(), image.getY());
				
		disappearImage.addAction( sequence(
				scaleTo(0.25f, 0.25f, 0.1f),
				scaleTo(0.25f, 1.5f, 0.1f),
				parallel(
						moveBy(0, 300, 0.15f, Interpolation.exp10In),
						alpha(0, 0.25f)
						),
				removeActor()) );
		gameScreen.stage.addActor(disappearImage);
	}
	
	public void removeImage(){
		image.remove();
	}
}
