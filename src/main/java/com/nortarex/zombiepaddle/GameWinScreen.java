/*
 * Shows a short win screen between a finished game and the next menu. The constructor drops the
 * game screen reference, unloads the game assets, and blocks while the win background, the win
 * atlas and the menu assets load, so show can build everything at once. show places a background
 * and a large centered label in a group. The group's action sequence fades it in, holds, fades it
 * out, and then switches to high-score entry or to the main menu. dispose unloads only the win
 * assets, leaving the menu assets for the screen that follows.
 */
package com.nortarex.zombiepaddle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

public class GameWinScreen implements Screen{

	private Group winGroup;
	private ZombiePaddle zombiePaddle;
	Stage stage;
	private SpriteBatch spriteBatch;
	BitmapFont font;
	Skin skin;
	private boolean doHighScoreInput;
	private SessionScoreData sessionScoreData;
	private boolean isMultiplayer;


	public GameWinScreen(ZombiePaddle zombiePaddle, boolean doHighScore, SessionScoreData sdata, boolean isMultiplayer){
		this.zombiePaddle = zombiePaddle;
		this.zombiePaddle.gameScreen = null;
		unloadGameAssets();
		loadGameOverAssets();
		stage = new Stage();
		spriteBatch = new SpriteBatch();
		// The font is fetched before loadMenuAssets queues it, so it must already be loaded when
		// this constructor runs.
		font = this.zombiePaddle.assetManager.get("data/ui/pombiefont61.fnt", BitmapFont.class);
		skin = new Skin();
		skin.addRegions(this.zombiePaddle.assetManager.get("data/ui/pack_gameOver", TextureAtlas.class));
		doHighScoreInput = doHighScore;
		sessionScoreData = sdata;   // data for use in putting up a highscore screen
		this.isMultiplayer = isMultiplayer;
		loadMenuAssets();
	}

	private void unloadGameAssets() {
        zombiePaddle.assetManager.unload("data/game/pack_game");
        zombiePaddle.assetManager.unload("data/ui/pack_ingame");
        zombiePaddle.assetManager.unload("data/game/bgs/powerupSlowdown.png");
    }

    /**
     * finishLoading blocks until every queued asset is loaded, so the get calls that follow cannot
     * miss these paths.
     */
    private void loadGameOverAssets() {
		zombiePaddle.assetManager.load("data/ui/bgs/winWarRoomBg.png", Texture.class);
    	zombiePaddle.assetManager.load("data/ui/pack_gameOver", TextureAtlas.class);
        zombiePaddle.assetManager.finishLoading();
	}

    /**
     * Loaded here so whichever screen follows can use these assets at once; dispose leaves them
     * loaded.
     */
    private void loadMenuAssets() {
        zombiePaddle.assetManager.load("data/ui/pack_common", TextureAtlas.class);
        zombiePaddle.assetManager.load("data/ui/pack_menu", TextureAtlas.class);
        zombiePaddle.assetManager.load("data/ui/pack_highScore", TextureAtlas.class);
        zombiePaddle.assetManager.load("data/ui/bgs/mainmenu2.png", Texture.class);
        zombiePaddle.assetManager.load("data/ui/pombiefont61.fnt", BitmapFont.class);
        zombiePaddle.assetManager.finishLoading();
    }

	@Override
	public void dispose() {
		stage.dispose();
		spriteBatch.dispose();
		skin.dispose();
		zombiePaddle.assetManager.unload("data/ui/bgs/winWarRoomBg.png");
		zombiePaddle.assetManager.unload("data/ui/pack_gameOver");
	}

	@Override
	public void hide(){

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {

		spriteBatch.begin();
		stage.act();
		stage.draw();
		spriteBatch.end();

	}

	@Override
	public void resize(int width, int height) {

		// Unlike the game screen, this rebuilds the viewport on every call, using the same
		// kept-aspect 1280x720 area and gutter offset.
		stage.setViewport(1280, 720, true);
        stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0); // camera translate before getting input

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);

		// let the handler know the win screen is showing
		zombiePaddle.zHandler.showMenu("gameWinScreen");

		winGroup = new Group();
		setupStage();
		stage.addActor(winGroup);
	}

	private void setupStage() {

		// The group starts fully transparent, so the fade-in below runs from alpha 0 to 1.
		// Children are drawn with the group's alpha.
		winGroup.setColor(new Color(1f, 1f, 1f, 0f));

		Texture bgTexture = zombiePaddle.assetManager.get("data/ui/bgs/winWarRoomBg.png");
		bgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image bg = new Image(bgTexture);
		bg.setSize(1280, 720);
		winGroup.addActor(bg);

		LabelStyle ls = new LabelStyle(this.font, Color.WHITE);

		Label youWin = new Label("YOU WIN!",ls);
		// Spanning the full 1280 width from x 0 with centered text keeps the label horizontally
		// centered at any font scale.
		youWin.setPosition(0f, 100f);
		youWin.setAlignment(Align.center);
		youWin.setWidth(1280);
		youWin.setFontScale(2f);
		winGroup.addActor(youWin);

		// set up menu animations
		winGroup.addAction(sequence(fadeIn(0.5f), delay(3), fadeOut(0.5f), run(new Runnable() {
            @Override
            public void run() {
                // Runs 4 seconds after show: a 0.5 s fade-in, a 3 s hold and a 0.5 s fade-out. The
                // doHighScore flag passed to the constructor decides whether the session scores go
                // to high-score entry or the player returns to the main menu.
                if (doHighScoreInput)
                    zombiePaddle.setScreen(new InputHighScores(zombiePaddle, sessionScoreData, isMultiplayer));
                else
                    zombiePaddle.setScreen(new MainMenu(zombiePaddle));
            }
        }), visible(false)));
	}

}
