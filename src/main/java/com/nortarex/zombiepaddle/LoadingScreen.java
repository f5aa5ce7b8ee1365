/*
 * Shows a progress screen while the game's atlases and textures load through the shared asset
 * manager, then hands over to the game or the tutorial. show releases the menu background and
 * atlas, builds the stage and only queues the game files. render does the actual loading by
 * calling update each frame, and it sizes the bar cover from getProgress. When update reports the
 * queue empty, a black fader fades back in, and its last action builds the next screen, so the
 * switch waits for the fade. The common atlas and the font must already be loaded, because the
 * constructor fetches them with get.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

public class LoadingScreen implements Screen
{
	ZombiePaddle zombieGame;
	boolean	isMultiplayer;

	SpriteBatch spriteBatch;
	Stage stage;
	Skin skin;
	Image barCover;

	Label loadingPercentLabel;
	BitmapFont font;
	LabelStyle labelStyle;

	Image fader;

	/**
	 * Seconds summed from frame times since the first render; it is used only in the debug line
	 * when loading finishes.
	 */
	float loadTime;

	/**
	 * Chooses the next screen: true builds a GameScreen (which also receives this flag), false
	 * builds a TutorialScreen.
	 */
	private boolean loadGame;

	public LoadingScreen (ZombiePaddle zgame, boolean multiplayer, boolean load)
	{
		zombieGame = zgame;
		isMultiplayer = multiplayer;
		loadGame = load;
		spriteBatch = new SpriteBatch();

		loadTime = 0;

		stage = new Stage();
		skin = new Skin();
		// Regions are added by name, so drawables such as white, black and loading-bg come from
		// the common atlas.
		skin.addRegions(zombieGame.assetManager.get("data/ui/pack_common", TextureAtlas.class));


		font = zombieGame.assetManager.get("data/ui/pombiefont61.fnt", BitmapFont.class);
		labelStyle = new LabelStyle(font, Color.WHITE);

	}

	private void loadGameAssets () {
		// These calls only queue the files; nothing is read until render calls update.
		zombieGame.assetManager.load("data/game/pack_game", TextureAtlas.class);
		zombieGame.assetManager.load("data/ui/pack_ingame", TextureAtlas.class);
		zombieGame.assetManager.load("data/game/bgs/powerupSlowdown.png", Texture.class);
		zombieGame.assetManager.load("data/ui/bgs/tutorial-bg.png", Texture.class);
		zombieGame.assetManager.load("data/ui/pack_tutorial", TextureAtlas.class);
	}

	private void unloadMenuAssets () {
		// Each unload is guarded by isLoaded, so it is skipped when the menu files were already
		// released or never loaded.
		if ( zombieGame.assetManager.isLoaded("data/ui/bgs/mainmenu2.png")) {
			zombieGame.assetManager.unload("data/ui/bgs/mainmenu2.png");
		}
		if ( zombieGame.assetManager.isLoaded("data/ui/pack_menu"))
		{
			zombieGame.assetManager.unload("data/ui/pack_menu");
		}
		// Requests a collection right after the menu textures are dropped and before the game
		// files start loading.
		System.gc();
	}

	@Override
	public void show() {
		zombieGame.audio.fadeMusicTo(0);
		// Runs before loadGameAssets, so the menu files are released before the game files are
		// queued.
		unloadMenuAssets();

		Image bg = new Image(skin.getDrawable("menupanelbg2"));
		bg.setSize(1280, 720);
		stage.addActor(bg);

		Image drips = new Image(skin.getDrawable("drips"));
		drips.setSize(1280, 110);
		drips.setPosition(0, 610);
		drips.setColor(1, 1, 1, 0.2f);
		stage.addActor(drips);

		Group progressGroup = new Group();
		progressGroup.setPosition(417, 217);

		Image barBg = new Image(skin.getDrawable("loading-bg"));
		progressGroup.addActor(barBg);

		Image progressBar = new Image(skin.getDrawable("loading-progress"));
		progressBar.setPosition(2,77);
		progressGroup.addActor(progressBar);

		// mirrored cover that shrinks as loading progresses, revealing the bar
		barCover = new Image(skin.getDrawable("white"));
		barCover.setPosition(434, 85);
		barCover.setSize(428, 70);
		// With scaleX -1 the cover extends leftward from x 434 to x 6, hiding the progress bar at
		// first.
		barCover.setScaleX(-1);
		barCover.setColor(0.0665f, 0.078f, 0.129f, 1);
		progressGroup.addActor(barCover);

		Image barBorder = new Image(skin.getDrawable("loading-border"));
		barBorder.setPosition(0, 72);
		progressGroup.addActor(barBorder);

		Label loadingLabelShadow = new Label("LOADING", labelStyle);
		// Added first and 8 units lower than the white label, so it draws behind it as a dark drop
		// shadow.
		loadingLabelShadow.setColor(0, 0, 0, 0.8f);
		loadingLabelShadow.setPosition(0, 160);
		loadingLabelShadow.setFontScale(1);
		loadingLabelShadow.setWidth(barBorder.getWidth());
		loadingLabelShadow.setAlignment(Align.center);
		progressGroup.addActor(loadingLabelShadow);

		Label loadingLabel = new Label("LOADING", labelStyle);
		loadingLabel.setPosition(0, 168);
		loadingLabel.setFontScale(1);
		loadingLabel.setWidth(barBorder.getWidth());
		loadingLabel.setAlignment(Align.center);
		progressGroup.addActor(loadingLabel);

		stage.addActor(progressGroup);

		loadingPercentLabel = new Label(" ", labelStyle);
		loadingPercentLabel.setFontScale(2.5f);
		loadingPercentLabel.setPosition(145, 310);
		loadingPercentLabel.setVisible(false);
		stage.addActor(loadingPercentLabel);

		loadGameAssets();

		fader = new Image(skin.getDrawable("black"));
		fader.setSize(1480, 1000);
		fader.setPosition(-100,-100);
		// Starts opaque and fades out over 0.25 s to reveal the screen; render fades the same
		// actor back in when loading ends.
		fader.addAction(Actions.sequence(Actions.fadeOut(0.25f)));

		stage.addActor(fader);

		// Added last so the black borders sit above the fader and cover the gutters outside the
		// 1280x720 area.
		setupStageMask();

	}


	@Override
	public void render(float delta) {
		loadTime += Gdx.graphics.getDeltaTime();

		// update loads a little more on each call and returns true once nothing is left in the
		// queue.
		if (zombieGame.assetManager.update())
		{
			Gdx.app.debug("ZombiePaddle", "Finished Loading, load time: " + loadTime);

			// After a 0.25 s pause the fader turns opaque over 0.5 s; the screen swap in the
			// Runnable runs only after that fade.
			fader.addAction(Actions.sequence(Actions.delay(0.25f), Actions.fadeIn(0.5f), Actions.run(new Runnable() {
						@Override
						public void run() {
							zombieGame.audio.clearMusic();
							zombieGame.zHandler.showAds(false);
							if (loadGame) {
								// This branch only runs when loadGame is true; otherwise the
								// tutorial is shown.
								// A game left earlier is dropped for good here, so it is disposed.
								if (zombieGame.gameScreen != null) zombieGame.gameScreen.dispose();
								zombieGame.gameScreen = new GameScreen(zombieGame, isMultiplayer, loadGame);
								zombieGame.setScreen(zombieGame.gameScreen);
							}
							else {
								TutorialScreen ts = new TutorialScreen(zombieGame, isMultiplayer);
								zombieGame.setScreen(ts);
							}
						}
			})));

		}

		// Progress runs from 0 to 1, so the scale runs from -1 to 0: at 0.5 the cover spans x 434
		// down to 220, and at 1.0 it has zero width.
		barCover.setScaleX(-1 + zombieGame.assetManager.getProgress());

		spriteBatch.begin();
		stage.act(delta);
		stage.draw();
		spriteBatch.end();

	}


	private void setupStageMask() {


		Image top = new Image(skin.getDrawable("black"));
		top.setSize(1680,400);
		top.setPosition(-200, 720);

		Image bottom = new Image(skin.getDrawable("black"));
		bottom.setSize(1680,400);
		bottom.setPosition(-200, -400);

		Image right = new Image(skin.getDrawable("black"));
		right.setSize(400,1120);
		right.setPosition(1280, -200);

		Image left = new Image(skin.getDrawable("black"));
		left.setSize(400,1120);
		left.setPosition(-400, -200);

		stage.addActor(top);
		stage.addActor(bottom);
		stage.addActor(right);
		stage.addActor(left);
	}

	@Override
	public void resize(int width, int height) {
		// Keeps a 1280x720 virtual size with its aspect ratio; shifting the camera by the gutters
		// puts (0,0) at the corner of the letterboxed area that the mask frames.
		stage.setViewport(1280, 720, true);
		stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// Releases only the objects this screen created; the atlas and font were fetched from the
		// asset manager.
		spriteBatch.dispose();
		stage.dispose();
		skin.dispose();
	}


}
