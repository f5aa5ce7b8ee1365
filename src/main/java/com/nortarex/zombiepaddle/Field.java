/*
 * Shows the backdrop for each world and its props on a scene2d stage. UpdateBackground queues a
 * texture load and sets changingBg. Update, polled repeatedly, builds the fading 1280x720 image
 * once the asset manager reports loading done. bgIndex ties the two together: it picks the texture
 * path and also the props that setupLevelProps adds. The fog and the factory sirens are rebuilt
 * whenever the background changes.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Field {
	public static final int ZINDEX = 1;
	public Image image;
	public static final float EDGETOP=680;
	public static final float EDGEBOTTOM=130;
	
	private ZombiePaddle zombieGame;
	/**
	 * Zero means no background has been loaded yet, so there is nothing to unload.
	 */
	private int bgIndex;
	public Field(Stage s,ZombiePaddle zgame,Skin textureSkin)
	{
		zombieGame=zgame;
		stage=s;
		skin=textureSkin;
		zombieGame.assetManager.finishLoading();		
	}
	/**
	 * Slot 0 is a placeholder so that world numbers 1 to 6 index the array directly.
	 */
	static final String BGIMAGES[] = { "",
		"field1.png", 
		"highway.png", 
		"store.png",
		"office.png", 
		"subway.png", 
		"factory.png" };
	static final String DEMOBG="field1_demo.png";
	public void UpdateBackground(int worldNum)
	{
		
		// Clamps overly high world numbers to the last entry; for example, world 9 becomes 6, the
		// factory.
		if(worldNum>=BGIMAGES.length)
			worldNum=BGIMAGES.length-1;
		{
			if (ZombiePaddle.FULLVERSION)
			{		
				// Unloads the previous background before loading the next so only one
				// background texture is held, even after clearBackgroundDebug dropped its image.
				// This runs only in the full version, because the demo always reuses DEMOBG.
				if (bgIndex!=0) zombieGame.assetManager.unload("data/game/bgs/"+BGIMAGES[bgIndex]);
				if (image!=null) image.remove();
				bgIndex=worldNum;
				zombieGame.assetManager.load("data/game/bgs/"+BGIMAGES[bgIndex], Texture.class);
			}
			else			
			{
				bgIndex=worldNum;
				zombieGame.assetManager.load("data/game/bgs/"+DEMOBG, Texture.class);
			}	
			// Update swaps in the new image only after the queued load finishes, so the switch is
			// deferred rather than immediate.
			changingBg=true;
			
			if (propGroup!=null) clearLevelProps();
			setupLevelProps();
			
			
		}
	}
	
	public void clearBackgroundDebug()
	{
		if (image!=null){image.remove(); image=null;}
		else
		{
			// Math.random() gives [0,1), so this yields 1 to 5 and never picks the factory
			// background.
			int rand = (int) ((Math.random() * 5)+1);
			UpdateBackground(rand);
					
		}
		
	}
	
	private boolean changingBg;
	public void Update()
	{
		// update() also returns true when nothing is queued, so the changingBg flag keeps the
		// image from being rebuilt every frame.
		if(zombieGame.assetManager.update())
		{	
			//Any files loaded, update asap:
			if (changingBg)
			{
				Texture texture; 
				if(ZombiePaddle.FULLVERSION)
					texture = zombieGame.assetManager.get("data/game/bgs/"+BGIMAGES[bgIndex], Texture.class);	
				else
					texture = zombieGame.assetManager.get("data/game/bgs/"+DEMOBG, Texture.class);
				texture.setFilter(Texture.TextureFilter.Nearest,Texture.TextureFilter.Nearest);
				image=new Image(texture);
				image.setSize(1280,720);
				image.setPosition(0, 0);
				// Starting at alpha 0 and fading in over half a second hides the swap.
				image.addAction(Actions.sequence( Actions.alpha(0),Actions.fadeIn(0.5f)));
				
				stage.addActor(image);
				// The z-index is set after adding because it is relative to the stage's existing
				// children.
				image.setZIndex(ZINDEX);
				changingBg=false;
			}
			
		}
	}
	
	private Group propGroup;
	private ParticleActor fog;
	private Skin skin;
	private Stage stage;
	
	private void setupLevelProps()
	{
		// Every world gets fog; only world 6 also gets the siren group.
		switch(bgIndex)
		{
		case 1:addFogProp();break;
		case 2:addFogProp();break;
		case 3:addFogProp();break;
		case 4:addFogProp();break;
		case 5:addFogProp();break;
		case 6:addFogProp();addPropsFactory();break;
		}
	}
	
	private void addFogProp()
	{
		// Assumes pack_game is already loaded; the constructor's finishLoading() blocks until
		// queued assets are ready.
		// One fog at a time: the fog of the previous world is removed first.
		if (fog!=null) fog.remove();
		ParticleActor pa=fog=new ParticleActor(Gdx.files.internal("data/particles/Fog.p"), zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class),new Vector2(640,330),false, null);
		stage.addActor(pa);
		pa.setZIndex(ZINDEX);
		pa.pfx.start();
	}
	
	private void addPropsFactory()
	{
		propGroup=new Group();
		Image siren=new Image(skin.getDrawable("siren"));
		siren.setSize(400,200);
		siren.setOrigin(200,100);
		siren.setPosition(340, 580);
		siren.setColor(new Color(1,1,1,0.3f));
		propGroup.addActor(siren);
		// Turns 360 degrees every 2.5 seconds, forever, counter-clockwise.
		siren.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-360, 2.5f))));
		
		Image sirenRight=new Image(skin.getDrawable("siren"));
		sirenRight.setSize(400,200); sirenRight.setOrigin(200, 100);
		sirenRight.setPosition(530,580);
		sirenRight.setColor(new Color(1,1,1,0.3f));
		propGroup.addActor(sirenRight);
		// Starts 90 degrees ahead and spins the other way, so the two beams stay out of step.
		sirenRight.rotate(90);
		sirenRight.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(360, 2.5f))));
		
		stage.addActor(propGroup);
		// Moves the group to the back first, then raises it to the background's layer.
		propGroup.toBack();
		propGroup.setZIndex(ZINDEX);
	}

	
	private void clearLevelProps()
	{
		if (propGroup!=null) {propGroup.clear(); propGroup.remove();propGroup=null;}
	}
	
	public void shakeFx(int shakeLength)
	{
		// Each cycle of the two moves lasts 0.1 seconds, so shakeLength 3 gives 30 cycles, about 3
		// seconds. This needs image to be non-null.
		image.addAction(Actions.sequence( Actions.repeat(shakeLength*10, Actions.sequence(Actions.moveTo(10, 0, 0.05f),Actions.moveTo(-10, 0, 0.05f)))));
	}
}
