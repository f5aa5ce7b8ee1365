/*
 * Shows the splash image while the main menu assets load in the background through the shared
 * asset manager. It leaves only when loading is finished and the splash has either played for
 * about 6 s or been clicked. It then fades out and picks the next screen. show must run before
 * render, because it creates the stage and queues the asset loads that render advances.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SplashScreen implements Screen{

    ZombiePaddle zombieGame;
    SpriteBatch spriteBatch;
    Stage stage;
    private Group splashAllGroup;
    private Texture logoTex;
    /**
     * The three flags gate the exit. doneLoading and doneAnimating must both be true, and
     * transitionOut makes sure the exit starts only once.
     */
    boolean doneLoading;
    boolean doneAnimating;
    boolean transitionOut;

    public SplashScreen(ZombiePaddle game) {
        zombieGame = game;
        spriteBatch = new SpriteBatch();
        doneLoading = false;
        doneAnimating = false;
        transitionOut = false;
    }

    /**
     * Queues the menu assets only. Loading itself happens a bit at a time through the update call
     * in render, and the upsell screenshots are added only when FULLVERSION is false.
     */
    public void loadMenuAssets() {
        zombieGame.assetManager.load("data/ui/pack_common", TextureAtlas.class);
        zombieGame.assetManager.load("data/ui/pack_menu", TextureAtlas.class);
        zombieGame.assetManager.load("data/ui/bgs/mainmenu2.png", Texture.class);
        zombieGame.assetManager.load("data/ui/pombiefont61.fnt", BitmapFont.class);
        if (!ZombiePaddle.FULLVERSION) {
            zombieGame.assetManager.load("data/ui/upsell/upsell_screenshot1.png", Texture.class);
            zombieGame.assetManager.load("data/ui/upsell/upsell_screenshot2.png", Texture.class);
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // This check comes before this frame's update, so the exit begins one frame after loading
        // completes.
        if (doneLoading && doneAnimating && !transitionOut) {
            triggerTransition();
        }

        // Called every frame, this loads the next part of the queue; it returns true once
        // everything queued has finished.
        if (zombieGame.assetManager.update()) {
            doneLoading = true;
        }

        spriteBatch.begin();
        stage.act(delta);
        stage.draw();
        spriteBatch.end();
    }

    @Override
    public void resize(int width, int height) {
        // The stage keeps a fixed 1280x720 virtual size with the aspect ratio kept, and the camera
        // is then shifted by the gutter sizes.
        stage.setViewport(1280f, 720f, true);
        stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);
    }

    @Override
    public void show() {
        stage = new Stage();
        Gdx.input.setInputProcessor(stage);
        // A click anywhere ends only the wait. The exit still waits for loading.
        stage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doneAnimating = true;
            }
        });

        splashAllGroup = new Group();
        splashAllGroup.setOrigin(655, 360);
        stage.addActor(splashAllGroup);

        logoTex = new Texture(Gdx.files.internal("data/ui/splash-screen.png"));
        logoTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image splashBg = new Image(logoTex);
        splashBg.setSize(1280, 720);
        splashAllGroup.addActor(splashBg);

        // The group starts fully transparent, fades in over 1 s and holds for 5 s before it counts
        // as done animating.
        splashAllGroup.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(1f), Actions.delay(5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.debug("ZombiePaddle", "Leaving SplashScreen");
                        doneAnimating = true;
                    }
                })));
        loadMenuAssets();
    }

    private void triggerTransition() { // does the actual transition once loading and animating are done
        Gdx.app.debug("ZombiePaddle", "Done loading and animating splash screen.");
        transitionOut = true;
        splashAllGroup.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // In the full version, a user who has not seen the first run yet is sent to the
                // sign-in screen first. In every other case the next screen is the main menu.
                if (ZombiePaddle.FULLVERSION) {
                    if (zombieGame.userPrefs.getSeenFirstRun()) {
                        zombieGame.setScreen(new MainMenu(zombieGame));
                    } else {
                        zombieGame.setScreen(new GoogleSignInScreen(zombieGame));
                    }
                } else {
                    zombieGame.setScreen(new MainMenu(zombieGame));
                }
            }
        })));

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases the logo texture made in show, along with the stage and the sprite batch.
        logoTex.dispose();
        stage.dispose();
        spriteBatch.dispose();
    }

}
