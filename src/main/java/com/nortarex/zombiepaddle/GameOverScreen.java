/*
 * Plays a scripted game-over cutscene in three scenes built from scene2d actions, then moves on to
 * high-score entry or the main menu. Each constructor loads its textures and atlases synchronously
 * and builds one skin from four atlases. show() starts the music, routes input to the stage,
 * stacks four groups and starts the war room scene. The last action of each scene starts the next
 * one: a timer ends the war room, a click on the nuke button ends the button scene, and the
 * explosion ends with a screen change. The skip label reaches the same destination at any moment.
 */
package com.nortarex.zombiepaddle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

public class GameOverScreen implements Screen {
	private ZombiePaddle zombiePaddle;
	Stage stage;
	private SpriteBatch spriteBatch;
	BitmapFont font;
	private LabelStyle labelStyle;
	Skin skin; 
	
	/**
	 * Added to the stage in this order in show(), so each later group draws above the earlier
	 * ones. skipGroup is added last, so it stays on top and is hit-tested first.
	 */
	Group generalsGroup;
	Group nukeButtonGroup;
	Group earthExplodeGroup;
	
	Group skipGroup;
	
	/**
	 * Only the four-argument constructor sets these three fields. With the one-argument
	 * constructor they stay false and null, so both exits lead to MainMenu.
	 */
	private boolean doHighScoreInput;
	private SessionScoreData sessionScoreData;
	private boolean isMultiplayer;

	


	
	/**
	 * loadGameOverAssets() blocks until everything is loaded, so the font and atlas get() calls
	 * after it find their assets ready.
	 */
	public GameOverScreen(ZombiePaddle game) {
		zombiePaddle = game;
		zombiePaddle.gameScreen = null;
		stage = new Stage(); 
		spriteBatch = new SpriteBatch();
		loadGameOverAssets();	
		font = zombiePaddle.assetManager.get("data/ui/pombiefont61.fnt", BitmapFont.class);

		labelStyle = new LabelStyle(font, Color.WHITE); 

		// Merging regions from four atlases lets drawables such as "panic-left", "btn-nuke" and
		// "black" be looked up by name, whichever atlas holds them.
		skin = new Skin();
		skin.addRegions(zombiePaddle.assetManager.get("data/game/pack_game", TextureAtlas.class)); 
		skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_common", TextureAtlas.class)); 
		skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_gameOver", TextureAtlas.class)); 
		skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_ingame", TextureAtlas.class)); 

	}
	
	public GameOverScreen(ZombiePaddle game, boolean doHighScore, SessionScoreData scoreData, boolean multiplayer) {
		zombiePaddle = game;
		zombiePaddle.gameScreen = null;
		stage = new Stage(); 
		spriteBatch = new SpriteBatch();
		font = zombiePaddle.assetManager.get("data/ui/pombiefont61.fnt", BitmapFont.class);
		labelStyle = new LabelStyle(font, Color.WHITE); 
		loadGameOverAssets();
		
		skin = new Skin();
		skin.addRegions(zombiePaddle.assetManager.get("data/game/pack_game", TextureAtlas.class)); 
		skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_common", TextureAtlas.class)); 
		skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_gameOver", TextureAtlas.class)); 
		skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_ingame", TextureAtlas.class));
		
		// These values are only passed on to InputHighScores when the cutscene ends or is skipped.
		doHighScoreInput = doHighScore;
		sessionScoreData = scoreData;
		isMultiplayer = multiplayer;

	}
	
	
	@Override
	public void show() {
		// Music starts at volume 0 and is faded up to 0.65, so it does not begin abruptly.
		zombiePaddle.audio.playMusic("data/music/gameOverMusic.ogg", 0f);  
		zombiePaddle.audio.fadeMusicTo(0.65f); 
		Gdx.input.setInputProcessor(stage);
		zombiePaddle.zHandler.showMenu("gameOverScreen");
		
		generalsGroup = new Group(); 
		stage.addActor(generalsGroup);
		
		nukeButtonGroup = new Group(); 
		stage.addActor(nukeButtonGroup);
		
		earthExplodeGroup = new Group(); 
		stage.addActor(earthExplodeGroup);
		
		skipGroup = new Group(); 
		stage.addActor(skipGroup);
		addSkipAllButton(skipGroup);
		

		// Menu atlases and the menu background are loaded synchronously here, so the next screen
		// can use them without waiting.
		loadMenuAssets(); // main menu assets
		unloadGameAssets(); // drops the powerup background texture
		
		warRoomScene(); 
	

	}
	
	
	private void unloadGameAssets() {
		// The isLoaded guard means the unload only runs when the texture is actually held by the
		// asset manager.
		if (zombiePaddle.assetManager.isLoaded("data/game/bgs/powerupSlowdown.png")) {
			zombiePaddle.assetManager.unload("data/game/bgs/powerupSlowdown.png");
		}
		
	}

	public void loadMenuAssets() {
		zombiePaddle.assetManager.load("data/ui/pack_common", TextureAtlas.class);
		zombiePaddle.assetManager.load("data/ui/pack_menu", TextureAtlas.class);
		zombiePaddle.assetManager.load("data/ui/pack_highScore", TextureAtlas.class);
		zombiePaddle.assetManager.load("data/ui/bgs/mainmenu2.png", Texture.class);
		
		// finishLoading() blocks the render thread until every queued asset is ready.
		zombiePaddle.assetManager.finishLoading();
	}
	
	public void loadGameOverAssets() {
		zombiePaddle.assetManager.load("data/game/pack_game", TextureAtlas.class);
		zombiePaddle.assetManager.load("data/ui/pombiefont61.fnt", BitmapFont.class);
		zombiePaddle.assetManager.load("data/ui/pack_common", TextureAtlas.class);
		
		zombiePaddle.assetManager.load("data/ui/bgs/gameOverWarRoomBg.png", Texture.class);
		zombiePaddle.assetManager.load("data/ui/bgs/gameOverButtonBg.png", Texture.class);
		zombiePaddle.assetManager.load("data/ui/bgs/gameOverSpaceBg.png", Texture.class);

		zombiePaddle.assetManager.load("data/ui/pack_gameOver", TextureAtlas.class);
		zombiePaddle.assetManager.load("data/ui/pack_ingame", TextureAtlas.class);

		zombiePaddle.assetManager.finishLoading();
	}
	

	/**
	 * Timeline: the group fades in over 0.5 s, holds for 8.5 s and fades out over 0.5 s. At 9.5 s
	 * it starts the button scene and hides itself. Its children's alpha is multiplied by the
	 * group's alpha, which starts at 0.
	 */
	private void warRoomScene() {
		generalsGroup.setColor(new Color(1, 1, 1, 0));
		
		Texture bgTexture = zombiePaddle.assetManager.get("data/ui/bgs/gameOverWarRoomBg.png"); 
		bgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear); 
		Image bg = new Image(bgTexture);
		bg.setColor(1, 1, 1, 1);
		bg.setSize(1280, 720);
		generalsGroup.addActor(bg);
		
		Image panicLeft = new Image(skin.getDrawable("panic-left")); 
		panicLeft.setPosition(84f, 472f);
		// Each blink cycle lasts 0.25 + 1.0 + 0.2 = 1.45 s and repeats until the group is hidden.
		panicLeft.addAction(forever(sequence(delay(0.25f), fadeOut(1.00f), fadeIn(0.2f))));
		generalsGroup.addActor(panicLeft);
		
		Image panicRight = new Image(skin.getDrawable("panic-right")); 
		panicRight.setPosition(866f, 479f);
		panicRight.addAction(forever(sequence(delay(0.25f), fadeOut(1.00f), fadeIn(0.2f))));
		generalsGroup.addActor(panicRight);

		Label txt1 = new Label("SEEMS OUR PADDLE-DEFENSE PLAN DIDNT\nWORK OUT AS WELL AS WE HOPED...", labelStyle);
		txt1.setPosition(0f, 90f);
		txt1.setFontScale(1/2f);
		txt1.setWidth(1280f);
		txt1.setAlignment(Align.center);
		generalsGroup.addActor(txt1);
		// The label starts transparent and 20 px higher. It then slides down 20 px while fading in
		// over 0.25 s, ending at y = 90.
		txt1.addAction(sequence(alpha(0f), moveBy(0, 20f), parallel(fadeIn(0.25f), moveBy(0, -20f, 0.25f, Interpolation.sineOut))));
		
		Label txt3 = new Label("GUESS THAT LEAVES US WITH\nJUST ONE OPTION...", labelStyle);
		txt3.setPosition(0f, -5f);
		txt3.setFontScale(1/2f);
		txt3.setWidth(1280f);
		txt3.setAlignment(Align.center);
		generalsGroup.addActor(txt3);
		// Waits 5 − 0.5 = 4.5 s, then slides in the same way as txt1.
		txt3.addAction(sequence(alpha(0f), moveBy(0, 20f), delay((5f)-0.5f), parallel(fadeIn(0.25f), moveBy(0, -20f, 0.25f, Interpolation.sineOut))));
		
		// visible(false) runs after nukeButtonScene, so the hidden war room is no longer drawn or
		// hit-tested.
		generalsGroup.addAction(sequence(fadeIn(0.5f), delay(8.5f), fadeOut(0.5f), run(new Runnable() {
			
			@Override
			public void run() {
				nukeButtonScene();}
		}), visible(false)));

	
	}
	
	private void addSkipAllButton(Group uiGroup) {
		
		Label skip = new Label("SKIP ALL", labelStyle);
		skip.setColor(0.5f, 0.5f, 0.5f, 1);
		skip.setPosition(980, 630);
		skip.setFontScale(2/5f);
		skip.setWidth(280f);
		skip.setAlignment(Align.right);
		uiGroup.addActor(skip);
		// The grey label fades from 0 to full alpha over 1.5 s.
		skip.addAction(sequence(alpha(0f), alpha(1.00f, 1.5f)));
		
		// invisible hit area over the label
		final Button btnSkip = new Button(skin.getDrawable("btn-paused"), skin.getDrawable("btn-paused"));
		// At alpha 0 the button is not seen but still takes touches. At 400x200 from (900, 600),
		// it covers the whole top-right corner around the label.
		btnSkip.setColor(1, 1, 1, 0);
		btnSkip.setSize(400, 200);
		btnSkip.setPosition(900, 600);
		btnSkip.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This can fire during any scene, including before nukeButtonScene or
				// earthExplodeScene has run.
				if (doHighScoreInput ) {
					zombiePaddle.setScreen(new InputHighScores(zombiePaddle, sessionScoreData, isMultiplayer));
				} else {
					zombiePaddle.setScreen(new MainMenu(zombiePaddle));
				}

			}
		});
		uiGroup.addActor(btnSkip);
		
        
	}
	
	/**
	 * This scene never advances by itself; it waits for a click on the nuke button.
	 */
	private void nukeButtonScene() {
		
		Texture bgTexture = zombiePaddle.assetManager.get("data/ui/bgs/gameOverButtonBg.png"); 
		bgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear); 
		Image bg = new Image(bgTexture);
		bg.setSize(1280, 720);
		bg.setColor(1, 1, 1, 0);
		bg.addAction(sequence(fadeIn(0.5f)));
		nukeButtonGroup.addActor(bg);
		
		Image glow = new Image(skin.getDrawable("red-glow")); 
		glow.setSize(900, 800);
		glow.setColor(new Color(1, 1, 1, 0)); 
		// Centres the 900x800 glow on (640, 370): x = 640 − 450 = 190 and y = 370 − 400 = −30.
		glow.setPosition(640f - glow.getWidth()/2, 370f - glow.getHeight()/2);
		// Pulses from alpha 0 to 0.5 over 0.4 s and back over 0.6 s, a 1 s cycle.
		glow.addAction(forever(sequence(color(new Color(1, 1, 1, 0.5f), 0.4f), color(new Color(1, 1, 1, 0), 0.6f))));
		nukeButtonGroup.addActor(glow);
		
		Button nukeButton = new Button(skin.getDrawable("btn-nuke"), skin.getDrawable("btn-nuke-pressed"));
		nukeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				zombiePaddle.audio.playSound("gameOverButton.ogg", 1, 1, 0f);
				// After a 0.1 s delay and a 1 s fade, the group is hidden and the explosion scene
				// begins.
				nukeButtonGroup.addAction(sequence(delay(0.1f), fadeOut(1f), run(new Runnable() {
					public void run() {
						nukeButtonGroup.setVisible(false);
						earthExplodeScene();
					}
				})));
				
			}
		});
		nukeButtonGroup.addActor(nukeButton);
		nukeButton.align(Align.center);
		// The width comes from the button's drawable, so the button is centred horizontally with
		// its bottom edge at y = 225.
		nukeButton.setPosition(640f - nukeButton.getWidth()/2, 225f);
			
	}
	
	/**
	 * Times below count from the start of this scene. The earth lands at 1.2 s and turns red at
	 * 2.7–3.0 s, the flash and shock start at 2.75 s, and particles spawn at 2.8 s. Fragments
	 * appear from 3 s, the logo pops at 5.5 s, and the screen changes at 10 s.
	 */
	private void earthExplodeScene() {
		
		Texture bgTexture = zombiePaddle.assetManager.get("data/ui/bgs/gameOverSpaceBg.png"); 
		bgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear); 
		Image bg = new Image(bgTexture);
		bg.setSize(1280, 760);
		earthExplodeGroup.addActor(bg);
		// The 760 px background dips 40 px over 1 s, then rises back over 10 s. From 5 s it
		// darkens to black over 4 s.
		bg.addAction(sequence(moveBy(0, -40f, 1f, Interpolation.sine), parallel(moveBy(0, 40f, 10f), sequence(delay(4f), color(Color.BLACK, 4f)))));

		Image atmosphere = new Image(skin.getDrawable("gameover-atmosphere")); 
		atmosphere.setSize(742, 569);
		atmosphere.setPosition(-52f, -125f); 

		Image earth = new Image(skin.getDrawable("gameover-earth")); 
		earth.setSize(407, 392);
		earth.setOrigin(earth.getWidth()/2f, earth.getHeight()/2f); 
		// With origin (203.5, 196), the target is (637 − 203.5, 362 − 196) = (433.5, 166), which
		// centres the earth near (637, 362).
		Vector2 targetEarthPos = new Vector2(637f - earth.getOriginX(), 362f - earth.getOriginY());

		earth.addAction(sequence(delay(2.7f), color(Color.RED, 0.3f)));
		
		Group earthGroup = new Group();
		earthGroup.setPosition(targetEarthPos.x, 720);
		// The group origin matches the earth's centre, so scaleTo shrinks the earth toward its own
		// middle.
		earthGroup.setOrigin(earth.getOriginX(), earth.getOriginY());
		earthGroup.addActor(atmosphere);
		earthGroup.addActor(earth);
		earthExplodeGroup.addActor(earthGroup);
		
		// The group drops from y = 720 to 151 over 1 s, settles at 166 over 0.2 s and holds for
		// 1.5 s. At 2.7 s it shrinks to 10% and fades out over 0.3 s.
		earthGroup.addAction(sequence(moveTo(targetEarthPos.x, targetEarthPos.y-15f, 1f, Interpolation.sineOut), moveTo(targetEarthPos.x, targetEarthPos.y, 0.20f, Interpolation.sine), 
				delay(1.5f), parallel(scaleTo(0.1f, 0.1f, 0.30f, Interpolation.swingIn), fadeOut(0.30f)), delay(0.25f), run(new Runnable() {
					@Override
					public void run() {
					}})));
	
		
		Image explodeEarth = new Image(skin.getDrawable("gameover-earthparts")); 
		explodeEarth.setSize(500, 500);
		explodeEarth.setOrigin(explodeEarth.getWidth()/2f, explodeEarth.getHeight()/2f);
		// Centres the 500x500 fragments on (640, 360): x = 390 and y = 110.
		explodeEarth.setPosition(640f - explodeEarth.getOriginX(), 360f - explodeEarth.getOriginY());
		earthExplodeGroup.addActor(explodeEarth);
		
		zombiePaddle.audio.playDelayedSound("gameOverExplosion.ogg", 1, 1, 0, 2.95f);
		
		// This timer runs apart from the stage's action clock. It adds the particle actor 2.8 s
		// later, just after the white flash starts at 2.75 s.
		Timer timer = new Timer();
		timer.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				ParticleEffect e = new ParticleEffect();	
				e.load(Gdx.files.internal("data/particles/earthExplode.p"), zombiePaddle.assetManager.get("data/game/pack_game", TextureAtlas.class));	
				ParticleActor explosionParticles = new ParticleActor(e, new Vector2(640f, 360f), true); 
				explosionParticles.pfx.start();
				earthExplodeGroup.addActor(explosionParticles);
			}
		}, 2.80f);
		timer.start();
		
		
		// The fragments stay hidden for 3 s. They then rotate 40° over 5 s, fade in over 0.5 s,
		// grow to 2.5x over 2.5 s and tint to transparent grey between 4 s and 6 s. A 3 s pause
		// and a 2 s fade follow.
		explodeEarth.addAction(sequence(alpha(0), delay(3), 
				parallel(rotateBy(40f, 5f, Interpolation.circleOut), fadeIn(0.5f), scaleTo(2.5f, 2.5f, 2.5f, Interpolation.circleOut), 
						sequence(delay(1f), color(new Color(0.5f, 0.5f, 0.5f, 0), 2f))), 
				delay(3f), fadeOut(2f)));

		Image whiteCircle = new Image(skin.getDrawable("white-circle")); 
		whiteCircle.setSize(100, 100);
		whiteCircle.setOrigin(50, 50); 
		whiteCircle.setPosition(590, 310);
		earthExplodeGroup.addActor(whiteCircle);
		// The 100 px circle, centred on (640, 360), scales 30x to 3000 px across in 0.5 s. It is
		// visible only from 2.75 s to 3.5 s.
		whiteCircle.addAction(parallel(sequence(delay(2.75f), scaleTo(30, 30, 0.5f)), sequence(alpha(0f), delay(2.75f), fadeIn(0.25f), delay(0.25f), fadeOut(0.50f))));
		
		Group shockGroup = new Group(); 
		shockGroup.setPosition(640, 360);
		earthExplodeGroup.addActor(shockGroup);
		Image shock = new Image(skin.getDrawable("gameover-shockring")); 
		shock.setSize(300, 128);
		shock.setOrigin(150f, 75f); 
		shock.setPosition(-shock.getOriginX(), -shock.getOriginY()); 
		shockGroup.addActor(shock);
		// The ring is rotated 30° and halved at once. At 2.75 s it grows to 7x over 1.25 s while
		// flashing in over 0.25 s and fading out over 1 s.
		shockGroup.addAction(parallel(sequence(rotateBy(30f), scaleTo(0.5f, 0.5f), delay(2.75f), scaleTo(7f, 7f, 1.25f, Interpolation.pow2In)),
				sequence(alpha(0), delay(2.75f), fadeIn(0.25f), fadeOut(1f))));

		Image fader = new Image(skin.getDrawable("black")); 
		fader.setSize(1280, 720);
		fader.setColor(0f, 0f, 0f, 1f);
		fader.addAction(sequence(fadeOut(0.5f), delay(8f), fadeIn(1f)));
		shockGroup.addActor(fader);
		
		// 4 + 1.6 = 5.6 s, 0.1 s after the logo starts to pop in. The splat follows 25 ms later.
		zombiePaddle.audio.playDelayedSound("punch1.ogg", 0.75f, 1f, 1, 4+1.6f);
		zombiePaddle.audio.playDelayedSound("bloodSplat.ogg", 0.7f, 1f, 1, 4+1.625f);

		Image gameOver = new Image(skin.getDrawable("gameover")); 
		gameOver.setColor(1f, 1f, 1f, 0f);
		gameOver.setPosition(394, 257);
		gameOver.setOrigin(gameOver.getWidth()/2f, gameOver.getHeight()/2f);
		gameOver.setScale(0.1f, 0.1f);
		// The logo starts transparent at 10% scale with its origin at its centre, so it grows in
		// place. At 5.5 s it fades in and springs to 1.5x over 0.5 s.
		gameOver.addAction(sequence(delay(4f+1.5f), parallel(fadeIn(0.4f), scaleTo(1.5f, 1.5f, 0.5f, Interpolation.elasticOut)),
				run(new Runnable() {
				public void run() {
						zombiePaddle.audio.fadeMusicTo(0f, 220);
				} }),
				delay(4f), run(new Runnable() {
					public void run() {
							if (doHighScoreInput == true) {
								zombiePaddle.setScreen(new InputHighScores(zombiePaddle, sessionScoreData, isMultiplayer));
							} else {
								zombiePaddle.setScreen(new MainMenu(zombiePaddle));
							}
					} })));
		earthExplodeGroup.addActor(gameOver);
		
	}


	@Override
	public void render(float delta) {
		spriteBatch.begin();
		// act() with no argument reads the frame time itself, so the delta parameter is not passed
		// on.
		stage.act();
		stage.draw();
		spriteBatch.end();
	}

	@Override
	public void resize(int width, int height) {
		// Uses a fixed 1280x720 virtual size that keeps its aspect ratio. Shifting the camera by
		// the gutter sizes puts the visible area at the letterbox offsets.
		stage.setViewport(1280, 720, true);
		stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);

	}

	@Override
	public void hide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		stage.dispose();
		spriteBatch.dispose();
	}



}
