/*
 * Runs one round of play. The constructor builds the game manager, HUD, playfield, both paddles,
 * the particle-effect pools and the enemy pool from assets that are already loaded, then releases
 * the tutorial assets. Each frame, render polls the pause keys and advances the game manager and
 * field. It then updates the paddles and the main stage only in the game states that allow it, and
 * draws the main stage with the HUD stage on top. Both stages share a 1280x720 virtual area that
 * resize rebuilds when the window size changes, and show sends input to the HUD stage before the
 * main stage.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class GameScreen implements Screen {

    /**
     * Filled in setupParticlePools after the game atlas is loaded; each pool hands out copies of
     * one loaded template effect.
     */
    public ParticleEffectPool bloodSplatParticlePool;
    public ParticleEffectPool spawnDirtParticlePool;
    public ParticleEffectPool zapFxParticlePool;
    public ParticleEffectPool powerupCollectParticlePool;
    public ParticleEffectPool powerupBreakParticlePool;
    public ParticleEffectPool oneUpParticlePool;
    public SpriteCache spriteCache;
    TextureAtlas textureAtlas;
    ZombiePaddle zombieGame;
    boolean isMultiplayer;
    InputMultiplexer inputMultiplexer;
    SpriteBatch spriteBatch;
    Skin textureSkin;
    public Stage stage;
    public Stage hudStage;
    GameManager gameManager;
    public HUD hud;
    Field field;
    public Paddle p1;
    public Paddle p2;
    public Ball ball;
    public EnemyPool enemyPool;
    /**
     * Last window size handled by resize; it starts null, so the first resize always sets up the
     * viewports.
     */
    private Vector2 screenSize;

    /**
     * Whether any pause key was down on the previous frame, letting checkForPause act once per
     * press instead of every frame.
     */
    private boolean lastMenuBtnState;

    /**
     * loadGame is passed straight to GameManager. Order matters here: the HUD takes the game
     * manager, and the field background reads the world number from the manager's level, so both
     * have to come after it.
     */
    public GameScreen(ZombiePaddle game, boolean multiplayer, boolean loadGame) {
        zombieGame = game;
        isMultiplayer = multiplayer;
        inputMultiplexer = new InputMultiplexer();
        spriteBatch = new SpriteBatch();
        textureSkin = new Skin();
        // The skin takes its regions from the game atlas, which must already be in the asset
        // manager, since get raises an error for an asset that is not loaded.
        textureSkin.addRegions(zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class));
        stage = new Stage();  // main game stage
        hudStage = new Stage();   // hud stage on top of main stage

        gameManager = new GameManager(this, isMultiplayer, loadGame);
        hud = new HUD(gameManager, hudStage, isMultiplayer);
        hud.wipeIn();
        hud.getReady();
        field = new Field(stage, zombieGame, textureSkin);
        field.UpdateBackground(gameManager.level.worldNumber);
        zombieGame.achievements.unlockTest();

        // Both paddles are created, and render updates both, whether or not the game is
        // multiplayer.
        p1 = new Paddle(this, 1);
        p2 = new Paddle(this, 2);

        lastMenuBtnState = false;

        // create particle pools
        setupParticlePools();   // do this after all assets are loaded

        // unload tutorial assets that are no longer needed
        unloadTutorial();
    }


    /**
     * Each path is unloaded only if it is loaded, because the asset manager raises an error when
     * asked to unload something it does not hold; this screen may be reached without the tutorial
     * ever having been loaded.
     */
    private void unloadTutorial() {
        if (zombieGame.assetManager.isLoaded("data/ui/pack_tutorial"))
            zombieGame.assetManager.unload("data/ui/pack_tutorial");

        if (zombieGame.assetManager.isLoaded("data/ui/bgs/tutorial-bg.png"))
            zombieGame.assetManager.unload("data/ui/bgs/tutorial-bg.png");
    }

    /**
     * Each effect is loaded from its .p file with images taken from the game atlas and becomes the
     * template of a pool. Most pools start with room for one effect and keep at most five freed
     * effects; the two powerup pools keep three, and the extra-life pool starts with two and keeps
     * two.
     */
    private void setupParticlePools() {
        ParticleEffect bloodSplatFx = new ParticleEffect();
        bloodSplatFx.load(Gdx.files.internal("data/particles/BloodSplat.p"), zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class));
        bloodSplatParticlePool = new ParticleEffectPool(bloodSplatFx, 1, 5);

        ParticleEffect spawnDirt = new ParticleEffect();
        spawnDirt.load(Gdx.files.internal("data/particles/spawnDirt.p"), zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class));
        spawnDirtParticlePool = new ParticleEffectPool(spawnDirt, 1, 5);

        ParticleEffect zapFx = new ParticleEffect();
        zapFx.load(Gdx.files.internal("data/particles/ZombieZap.p"), zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class));
        zapFxParticlePool = new ParticleEffectPool(zapFx, 1, 5);

        ParticleEffect powerupCollectFx = new ParticleEffect();
        powerupCollectFx.load(Gdx.files.internal("data/particles/PowerupPickup.p"), zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class));
        powerupCollectParticlePool = new ParticleEffectPool(powerupCollectFx, 1, 3);

        ParticleEffect powerupBreakFx = new ParticleEffect();
        powerupBreakFx.load(Gdx.files.internal("data/particles/crateBreak.p"), zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class));
        powerupBreakParticlePool = new ParticleEffectPool(powerupBreakFx, 1, 3);

        ParticleEffect oneUpFx = new ParticleEffect();
        oneUpFx.load(Gdx.files.internal("data/particles/oneUpHearts.p"), zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class));
        oneUpParticlePool = new ParticleEffectPool(oneUpFx, 2, 2);


        // enemy pool
        enemyPool = new EnemyPool(this, 3, 20);
    }

    /**
     * Pause input is read first, so a toggle is already reflected when the manager updates. The
     * manager update can change gameState before the branches below read it.
     */
    @Override
    public void render(float delta) {
        checkForPause();    // check for pause button press
        gameManager.update();

        field.Update();

        // While running or changing levels, both paddles update and the main stage acts. At game
        // over only the stage acts, so its actors keep animating. In any other state the main
        // stage is frozen.
        if (gameManager.gameState == GameManager.gameStates.running) {
            p1.update();
            p2.update();
            stage.act();
        }

        if(gameManager.gameState == GameManager.gameStates.changingLevels){
        	p1.update();
        	p2.update();
        	stage.act();
        }
		if (gameManager.gameState == GameManager.gameStates.gameOver) {
			stage.act();
        }
        // The HUD and its stage update in every state, so overlays such as the pause menu keep
        // working while play is frozen.
        hud.update();

        spriteBatch.begin();
        stage.draw();
        hudStage.act();
        hudStage.draw();
        spriteBatch.end();
    }

    /**
     * MENU, BACK and ESCAPE all count as the pause button. The toggle fires when the keys are
     * released, not while they are held: holding ESCAPE for 30 frames sets the flag on the first
     * of them, and pause toggles only on the next frame with no key down. When togglePause returns
     * true the pause menu is shown; otherwise it is hidden.
     */
    public void checkForPause() {
        if (Gdx.input.isKeyPressed(Keys.MENU) || Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE)) {
            if (!lastMenuBtnState)
                lastMenuBtnState = true;
        } else {
            // toggle pause when the button is released
            if (lastMenuBtnState) {
                if (gameManager.togglePause())
                    hud.showPauseMenu();
                else
                    hud.hidePauseMenu();
            }
            // Cleared on every frame with no key down, so the next press starts a fresh cycle.
            lastMenuBtnState = false;
        }
    }

    @Override
    public void resize(int width, int height) {
        // Viewport work is skipped when the size matches the last one handled. Vector2.equals
        // returns false against the initial null, so the first call always runs.
        if (!new Vector2(width, height).equals(screenSize)) {
            screenSize = new Vector2(width, height);

            // With the aspect ratio kept, any extra screen space becomes gutters. The camera is
            // shifted by the gutter sizes so the 1280x720 area is offset within the padded
            // viewport, and the HUD stage gets the same treatment.
            stage.setViewport(1280, 720, true);
            stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0); // camera translate before getting input

            hudStage.setViewport(1280, 720, true);
            hudStage.getCamera().translate(-hudStage.getGutterWidth(), -hudStage.getGutterHeight(), 0); // camera translate before getting input
        }
    }

    /**
     * One flag per debug key recording whether it was down on the last poll, so each press fires
     * its action once.
     */
    private boolean lastCheat1State;
    private boolean lastCheat2State;
    private boolean lastCheat3State;
    private boolean lastCheat4State;
    private boolean lastCheat5State;
    private boolean lastCheat6State;
    private boolean lastCheat7State;
    private boolean lastCheat8State;
    private boolean lastCheat9State;
    private boolean lastCheat10State;
    private boolean lastCheat11State;
    private boolean lastCheat12State;

    /**
     * Uses the same held-flag pattern as checkForPause but acts on the press rather than the
     * release. A key held for many frames triggers once, and releasing it clears the flag. F1 to
     * F5 collect powerups with a second argument of 0, F6 saves, S marks the level ready to
     * advance, L removes a life, H heals the first paddle twice, J ends wide paddles and K damages
     * both paddles by one.
     */
    private void checkForCheats() {
        if (Gdx.input.isKeyPressed(Keys.F1)) {
            if (!lastCheat1State) {
                Gdx.app.log("ZombiePaddle", "cheat 1");
                gameManager.powerupManager.collectPowerup(PowerupManager.types.slowDown, 0);
                lastCheat1State = true;
            }
        } else
            lastCheat1State = false;

        if (Gdx.input.isKeyPressed(Keys.F2)) {
            if (!lastCheat2State) {
                Gdx.app.log("ZombiePaddle", "cheat 2");
                gameManager.powerupManager.collectPowerup(PowerupManager.types.airstrike, 0);
                lastCheat2State = true;
            }
        } else
            lastCheat2State = false;

        if (Gdx.input.isKeyPressed(Keys.F3)) {
            if (!lastCheat3State) {
                Gdx.app.log("ZombiePaddle", "cheat 3");
                gameManager.powerupManager.collectPowerup(PowerupManager.types.multiball, 0);
                lastCheat3State = true;
            }
        } else
            lastCheat3State = false;

        if (Gdx.input.isKeyPressed(Keys.F4)) {
            if (!lastCheat4State) {
                Gdx.app.log("ZombiePaddle", "cheat 4");
                gameManager.powerupManager.collectPowerup(PowerupManager.types.oneup, 0);
                lastCheat4State = true;
            }
        } else
            lastCheat4State = false;

        if (Gdx.input.isKeyPressed(Keys.F5)) {
            if (!lastCheat5State) {
                Gdx.app.log("ZombiePaddle", "cheat 5");
                gameManager.powerupManager.collectPowerup(PowerupManager.types.bigBall, 0);
                lastCheat5State = true;
            }
        } else
            lastCheat5State = false;

        if (Gdx.input.isKeyPressed(Keys.F6)) {
            if (!lastCheat6State) {
                Gdx.app.log("ZombiePaddle", "cheat 6");
                gameManager.saveGame();
                lastCheat6State = true;
            }
        } else
            lastCheat6State = false;

        if (Gdx.input.isKeyPressed(Keys.S)) {
            if (!lastCheat7State) {
                Gdx.app.log("ZombiePaddle", "Skipping level");
                gameManager.level.readyForNextLevel = true;
                lastCheat7State = true;
            }
        } else
            lastCheat7State = false;

        if (Gdx.input.isKeyPressed(Keys.L)) {
            if (!lastCheat8State) {
                Gdx.app.log("ZombiePaddle", "Loose Life Cheat!");
                gameManager.adjustPlayerLives(-1);
                lastCheat8State = true;
            }
        } else
            lastCheat8State = false;

        if (Gdx.input.isKeyPressed(Keys.H)) {
            if (!lastCheat9State) {
                Gdx.app.log("ZombiePaddle", "HEAL!");
                p1.heal();
                p1.heal();
                lastCheat9State = true;
            }
        } else
            lastCheat9State = false;

        if (Gdx.input.isKeyPressed(Keys.J)) {
            if (!lastCheat10State) {
                Gdx.app.log("ZombiePaddle", "STOP WIDE!");
                gameManager.powerupManager.endWidePaddles();
                lastCheat10State = true;
            }
        } else
            lastCheat10State = false;

        if (Gdx.input.isKeyPressed(Keys.K)) {
            if (!lastCheat11State) {
                Gdx.app.log("ZombiePaddle", "HURT!");
                p1.takeDamage(1);
                p2.takeDamage(1);
                lastCheat11State = true;
            }
        } else
            lastCheat11State = false;

    }

    @Override
    public void show() {
        // The HUD stage is added first, so the multiplexer offers each event to it before the main
        // stage; an event the HUD handles never reaches the playfield.
        Gdx.input.setInputProcessor(inputMultiplexer);
        inputMultiplexer.addProcessor(hudStage);
        inputMultiplexer.addProcessor(stage);

        zombieGame.zHandler.showMenu("gameScreen");
        // fade music out
        zombieGame.audio.fadeMusicTo(0f);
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

    /**
     * Frees the batch, both stages and the skin made in the constructor. The atlas and other
     * loaded assets remain with the asset manager.
     */
    @Override
    public void dispose() {
        spriteBatch.dispose();
        stage.dispose();
        hudStage.dispose();
        textureSkin.dispose();
    }

}
