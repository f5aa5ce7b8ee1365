/*
 * Overlays an eyes image on a normal zombie's head, using the zombie's texture number, and blinks
 * it forever. addToStage must run before update. Each frame, update copies the zombie's corner
 * position and rotation onto the eyes, and remove takes them off the stage.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class EnemyBlink {

	private Skin gameScreenSkin;
	private Enemy zombie;
	private Image eyes;

	public EnemyBlink(Skin skin, Enemy z, int texInt) {
		this.gameScreenSkin = skin;
		this.zombie = z;
		this.setupTexture(texInt);
	}
	
	private void setupTexture(int texInt) {
    	eyes = new Image(gameScreenSkin.getDrawable("zombie"+ texInt + "-eyes"));
	}


	public void addToStage() {
		zombie.gameScreen.stage.addActor(eyes);
		// 150 matches the size enemyFactory gives normal zombies.
		eyes.setSize(150, 150);
		eyes.setOrigin(eyes.getWidth()/2, eyes.getHeight()/2);
		doBlink();
	}
	
	public void remove() {
		eyes.remove();
	}
	
	public void update() {
		eyes.setPosition(zombie.getPositionX(false), zombie.getPositionY(false));
		eyes.setRotation(zombie.getRotation());
	}
	
	private void doBlink() {
		// The eyes are hidden for 3 to 5 seconds and then shown for 0.2s. The delay is drawn once
		// when the action is built, so every cycle lasts the same time.
		eyes.addAction(Actions.forever(
				Actions.sequence(
						Actions.visible(false), 
						Actions.delay((float) Math.random() * 2 + 3), 
						Actions.visible(true),
						Actions.delay(0.2f)
						)));
	}
}
