/*
 * Shows a full-screen notice that the copy may not be licensed, with a quit button and a button
 * that opens the store page. The constructor loads the textures and font through the shared asset
 * manager and builds label styles and a skin from them. show then builds a new stage with the
 * background, labels and buttons, and routes input to it. render and resize keep that stage drawn
 * in a fixed 1280x720 layout.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class LicenseScreen implements Screen {

    ZombiePaddle zombiePaddle;

    private SpriteBatch spriteBatch;
    private Skin skin;

    private BitmapFont font;
    private Label.LabelStyle labelStyle, labelStyleWhite;

    private Stage stage;

    public LicenseScreen(ZombiePaddle zp){
        this.zombiePaddle = zp;
        spriteBatch = new SpriteBatch();
        stage = new Stage();

        // Assets must be loaded before the font and atlas lookups below, which fail for assets
        // that are not loaded.
        loadAssets();

        // Setup the label styles
        font = zombiePaddle.assetManager.get("data/ui/pombiefont61.fnt", BitmapFont.class);
        // The font comes from the shared asset manager, so its scale also applies wherever else
        // that font is used.
        font.setScale(1f);
        labelStyle = new Label.LabelStyle(font, new Color(0.78f,1f,0.11f,1f));
        labelStyleWhite = new Label.LabelStyle(font, Color.WHITE);

        skin = new Skin();
        skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_common", TextureAtlas.class));
    }

    private void loadAssets(){
        // Load the graphical assets
        zombiePaddle.assetManager.load("data/ui/pack_common", TextureAtlas.class);
        zombiePaddle.assetManager.load("data/ui/bgs/tutorial-bg.png", Texture.class);

        // Load fonts
        zombiePaddle.assetManager.load("data/ui/pombiefont61.fnt", BitmapFont.class);

        // Blocks until every queued asset is loaded, so the lookups that follow can succeed at
        // once.
        zombiePaddle.assetManager.finishLoading();
    }

    private void setupBackground(){
        Image bg = new Image(zombiePaddle.assetManager.get("data/ui/bgs/tutorial-bg.png", Texture.class));
        // Sized to the fixed 1280x720 layout used for all positions on this screen.
        bg.setSize(1280f, 720f);
        stage.addActor(bg);
    }

    @Override
    public void render(float delta) {
        spriteBatch.begin();
        stage.act(delta);
        stage.draw();
        spriteBatch.end();
    }

    @Override
    public void resize(int width, int height) {
        // Keeps the aspect ratio, then moves the camera by the gutters so the 1280x720 layout
        // stays centred in the letterboxing.
        stage.setViewport(1280f, 720f, true);
        stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);
    }

    @Override
    public void show() {

        // Replaces the stage made in the constructor, so each call to show rebuilds the whole
        // screen on a fresh stage.
        stage = new Stage();
        //Set the Viewport for input processing
        Gdx.input.setInputProcessor(stage);

        setupBackground();

        // Create ui (alignment 1 = centered)
        Label title = new Label("UH OH!", labelStyle);
        title.setAlignment(1, 1);
        title.setFontScale(1.0f);
        title.setPosition(0, 560f);
        // Spanning the full 1280 width from x 0 is what lets centred alignment place the text in
        // the middle of the screen.
        title.setWidth(1280f);
        stage.addActor(title);

        Label text = new Label("LOOKS LIKE THIS COPY MIGHT NOT\nBE PROPERLY LICENSED :(", labelStyle);
        text.setAlignment(1, 1);
        text.setFontScale(0.6f);
        text.setPosition(0, 415f);
        text.setWidth(1280f);
        stage.addActor(text);

        Label support = new Label("IF YOU THINK YOU ARE SEEING THIS\nMESSSAGE IN ERROR, EMAIL ME:\nSUPPORT@GAMESTUDIO.EXAMPLE", labelStyle);
        support.setAlignment(1, 1);
        support.setFontScale(0.55f);
        support.setPosition(0, 250f);
        support.setWidth(1280f);
        stage.addActor(support);

        Button btnQuit = new Button(skin.getDrawable("btn-quit"), skin.getDrawable("btn-quit-pressed"));
        btnQuit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Closes the whole application.
                Gdx.app.exit();
            }
        });
        btnQuit.setPosition(167f, 105);
        btnQuit.toFront();
        stage.addActor(btnQuit);

        zombiePaddle.audio.setupButtonSounds(btnQuit);

        Button btnStore = new Button(skin.getDrawable("btn-playstore"), skin.getDrawable("btn-playstore"));
        btnStore.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The store page is opened through the platform handler, not by this screen.
                zombiePaddle.zHandler.openGooglePlayStore();
            }
        });
        btnStore.setPosition(547f, 105);
        btnStore.toFront();
        stage.addActor(btnStore);

        zombiePaddle.audio.setupButtonSounds(btnStore);

        Label legal = new Label("GOOGLE PLAY IS A TRADEMARK OF GOOGLE INC.", labelStyleWhite);
        legal.setAlignment(1, 1);
        legal.setFontScale(0.35f);
        legal.setPosition(0, 18);
        legal.setWidth(1280f);
        // Drawn at half opacity so the notice recedes behind the main text.
        legal.setColor(1f,1f,1f,0.5f);
        stage.addActor(legal);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {}

    @Override
    public void resume() {
        // Show ads
        zombiePaddle.zHandler.showAds(true);
    }

    @Override
    public void dispose() {

    }
}
