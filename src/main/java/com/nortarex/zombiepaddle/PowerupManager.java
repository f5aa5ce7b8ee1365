/*
 * Runs the timed and stored powerups of a paddle game and their stage effects. collectPowerup
 * either applies an effect at once or stores it in a two-slot inventory that
 * triggerInventoryPowerup spends later. update must run once per frame: it advances each active
 * effect's timer by the frame delta, drives the airstrike column sweep and ESP ball placement, and
 * ends effects when their time is up. State is shared with GameManager (balls, enemies, lives) and
 * with the game screen (paddles, stage, HUD). resetAll clears every effect.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

public class PowerupManager {


    /**
     * airstrike, slowDown and esp go into the inventory when collected; the other types take
     * effect as soon as they are collected.
     */
    public enum types {
        oneup,
        widePaddle,
        airstrike,
        multiball,
        slowDown,
        bigBall,
        esp
    }

    /**
     * Enemy velocities are divided by this at slowdown start and multiplied back at the end, e.g.
     * a speed of 200 drops to 50 and returns to 200.
     */
    static final float SLOWDOWNFACTOR = 4f;

    /**
     * Lengths are in seconds and are compared with timers that grow by the frame delta.
     */
    static float WIDETIMELENGTH = 12f;
    static float AIRSTRIKEDELAY = 0.1f;
    /**
     * Columns are 128 px wide, so the sweep runs from x = 0 to 1408, which is past the 1280 px
     * screen width.
     */
    static int AIRSTRIKENUMCOLUMNS = 10;
    static float SLOWDOWNLENGTH = 7f;
    static float BIGBALLLENGTH = 10f;
    static float ESPLENGTH = 10f;

    private boolean isWidePaddle;
    boolean isAirstrike;
    public boolean isMultiball;
    boolean isSlowDown;
    boolean isBigBall;
    boolean isEsp;

    /**
     * Set once the final-second warning has started, so its sound and tint fade are not restarted
     * on every later frame.
     */
    boolean endingSlowDown;
    /**
     * Newest entry is at index 0, and addPowerupToInventory keeps at most two entries.
     */
    ArrayList<types> powerupInventory = new ArrayList<types>();

    GameManager gameManager;
    ParticleActor oneUpParticles;
    Image oneUpImage;
    Image slowDownScreenTint;
    TextureAtlas textureAtlas;
    ParticleActor slowDownLineParticles;
    ParticleActor slowDownBallParticles;
    /**
     * Only the file handles are kept; each airstrike column builds new ParticleActors from them.
     */
    private FileHandle airstrikeParticlePath1;
    private FileHandle airstrikeParticlePath2;
    float airstrikeTimer;
    int airstrikeCurColumn;
    int airstrikeDirection;
    float slowDownTimer;
    float wideTimer;
    float bigBallTimer;
    float espTimer;

    private ParticleActor airstrikefx;



    public PowerupManager(GameManager manager) {

        gameManager = manager;
        isWidePaddle = false;
        isAirstrike = false;
        isMultiball = false;
        isSlowDown = false;
        isBigBall = false;

        endingSlowDown = false;
        // Full-screen 1280x720 tint at 30% alpha, added to the stage once and only shown while
        // slowdown runs.
        slowDownScreenTint = new Image(gameManager.gameScreen.zombieGame.assetManager.get("data/game/bgs/powerupSlowdown.png", Texture.class));
        slowDownScreenTint.setColor(1.0f, 1.0f, 1.0f, 0.3f);
        slowDownScreenTint.setSize(1280f, 720f);
        slowDownScreenTint.setVisible(false);
        gameManager.gameScreen.stage.addActor(slowDownScreenTint);

        textureAtlas = gameManager.gameScreen.zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class);
        // These actors are built once but added to the stage only by startSlowDown and removed
        // again by endSlowDown.
        slowDownLineParticles = new ParticleActor(Gdx.files.internal("data/particles/slowDownLines.p"), textureAtlas, new Vector2(0, 150), false);
        slowDownBallParticles = new ParticleActor(Gdx.files.internal("data/particles/slowDownBall.p"), textureAtlas, new Vector2(0, 0), false);

        airstrikeParticlePath1 = Gdx.files.internal("data/particles/airstrike-craters.p");
        airstrikeParticlePath2 = Gdx.files.internal("data/particles/airstrike2.p");

    }

    public void update() {
        if (isWidePaddle) {
            wideTimer += Gdx.graphics.getDeltaTime();
            if (wideTimer > WIDETIMELENGTH) {
                endWidePaddles();

            }
        }
        if (isAirstrike) {
            airstrikeTimer += Gdx.graphics.getDeltaTime();
            if (airstrikeTimer >= AIRSTRIKEDELAY) {
                // Each tick kills the column behind the current one without effects, then the
                // current column with effects. For example, at airstrikeCurColumn 3 this covers
                // 256..384 and then 384..512, so each column is swept twice.
                airstrikeKillColumn((airstrikeCurColumn-1)*128, ((airstrikeCurColumn-1)*128) + 128, false);
                airstrikeKillColumn(airstrikeCurColumn*128, (airstrikeCurColumn*128) + 128, true);
                airstrikeCurColumn += 1;
                airstrikeTimer = 0;
                // The sweep stops after column 10 is processed, which is 11 ticks of at least
                // AIRSTRIKEDELAY each.
                if (airstrikeCurColumn > AIRSTRIKENUMCOLUMNS) {
                    isAirstrike = false;
                }
            }
        }
        if (isSlowDown) {
            slowDownTimer += Gdx.graphics.getDeltaTime();
            // The ball particles follow the first ball in ballList, so that list needs at least
            // one ball while slowdown runs.
            slowDownBallParticles.setPosition(gameManager.ballList.get(0).getPosition(true).x, gameManager.ballList.get(0).getPosition(true).y);
            if (slowDownTimer >= SLOWDOWNLENGTH) {
                endSlowDown();
            } else if (slowDownTimer >= SLOWDOWNLENGTH - 1 && !endingSlowDown) {
                endingSlowDown = true;
                gameManager.gameScreen.zombieGame.audio.playSound("slowdownEnd.ogg", 0.7f, 1.0f, 0.0f);
                slowDownScreenTint.addAction(Actions.sequence(Actions.fadeOut(1f), Actions.visible(false)));
            }
        }
        if (isBigBall) {
            bigBallTimer += Gdx.graphics.getDeltaTime();
            if (bigBallTimer > BIGBALLLENGTH) {
                endBigBall();
            }
        }
        if (isEsp) {
            espTimer += Gdx.graphics.getDeltaTime();
            doEsp();
            if (espTimer > ESPLENGTH) {
                endEsp();
            }
        }
        // Multiball counts as over once fewer than two balls remain.
        if (isMultiball && gameManager.ballList.size() < 2) {
            isMultiball = false;
        }
    }

    /**
     * Balls are enlarged only on the first activation. A repeat collection just resets the timer,
     * which gives a full BIGBALLLENGTH again.
     */
    public void startBigBall() {
        if (!isBigBall) {
            isBigBall = true;
            for (Ball b : gameManager.ballList) {
                b.startBigBall();
            }
        }
        bigBallTimer = 0;
    }

    private void endBigBall() {
        isBigBall = false;
        for (Ball b : gameManager.ballList) {
            b.endBigBall();
        }
    }

    /**
     * Collecting again while already wide resets wideTimer, which extends the effect to a fresh 12
     * s.
     */
    public void startWidePaddles() {
        gameManager.gameScreen.zombieGame.audio.playSound("electric-zap.ogg", 0.4f, 1.0f, 0.0f);
        gameManager.gameScreen.p1.setWide = true;
        gameManager.gameScreen.p2.setWide = true;
        gameManager.gameScreen.p1.zapFx();
        gameManager.gameScreen.p2.zapFx();
        isWidePaddle = true;
        wideTimer = 0;
    }

    public void endWidePaddles() {
        // The guard keeps resetAll from sending setNormal to the paddles when they were never
        // widened.
        if (isWidePaddle) {
            gameManager.gameScreen.p1.setNormal = true;
            gameManager.gameScreen.p2.setNormal = true;
            isWidePaddle = false;
        }
    }

    public boolean getWidePaddles() {
        return isWidePaddle;
    }

    /**
     * Both paddles are healed at once, but the extra life is only added when the animation
     * finishes, about 1.9 s later.
     */
    public void oneUp() {

        oneUpParticles = new ParticleActor(gameManager.gameScreen.oneUpParticlePool.obtain(), new Vector2(640, 310), false);
        oneUpParticles.pooledFx.start();
        gameManager.gameScreen.stage.addActor(oneUpParticles);
        oneUpImage = new Image(gameManager.gameScreen.textureSkin.getDrawable("1up"));
        oneUpImage.setOrigin(oneUpImage.getWidth() / 2, oneUpImage.getHeight() / 2);
        oneUpImage.setScale(5.0f, 5.0f);
        oneUpImage.setColor(1.0f, 1.0f, 1.0f, 0f);
        // Subtracting the origin (half the width) centres the image on x = 640.
        oneUpImage.setPosition(640 - oneUpImage.getOriginX(), 320);
        gameManager.gameScreen.p1.heal();
        gameManager.gameScreen.p2.heal();

        // The image starts invisible at 5x scale, then fades in while snapping elastically to 1x.
        // It holds for 0.8 s, then fades, drops by (-80, -200) and shrinks to 0.3x, after which
        // the life is added and the actor removed.
        oneUpImage.addAction(Actions.sequence((Actions.parallel(Actions.fadeIn(0.4f), Actions.scaleTo(1.0f, 1.0f, 0.5f, Interpolation.elasticOut))), Actions.delay(0.8f), (Actions.parallel(Actions.fadeOut(0.6f),
                Actions.moveBy(-80, -200, 0.6f, Interpolation.swingIn), Actions.scaleTo(0.3f, 0.3f, 0.6f, Interpolation.linear))),
                (Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        gameManager.adjustPlayerLives(1);
                    }
                })), Actions.removeActor()));

        gameManager.gameScreen.stage.addActor(oneUpImage);


    }

    /**
     * The bomber shadow crosses the screen from x = -500 to 1280 in 2 s. Only then does the column
     * sweep in update begin, from column 0.
     */
    public void startAirstrike() {
        gameManager.gameScreen.zombieGame.audio.playSound("airstrike.ogg", 0.5f, 1.0f, 0.0f);
        Image bomberShadow = new Image(gameManager.gameScreen.textureSkin.getDrawable("airstrike-shadow"));
        bomberShadow.setSize(425f, 480f);
        bomberShadow.setColor(1, 1, 1, 0.3f);
        bomberShadow.setPosition(-500f, 155f);
        bomberShadow.addAction(Actions.sequence(Actions.moveTo(1280f, 155, 2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        airstrikeTimer = 0;
                        airstrikeCurColumn = 0;
                        isAirstrike = true;
                    }
                }), Actions.removeActor()));
        gameManager.gameScreen.stage.addActor(bomberShadow);
    }


    private void airstrikeKillColumn(float xMin, float xMax, boolean doFx) {
        if (doFx) {
            // Both effects sit at the column's centre x, e.g. 448 for the column 384..512, at y =
            // 320.
            airstrikefx = new ParticleActor(airstrikeParticlePath1, textureAtlas, new Vector2((xMax - xMin) / 2 + xMin, 320), true);
            gameManager.gameScreen.stage.addActor(airstrikefx);
            airstrikefx.pfx.start();
            airstrikefx.setZIndex(2);
            airstrikefx = new ParticleActor(airstrikeParticlePath2, textureAtlas, new Vector2((xMax - xMin) / 2 + xMin, 320), true);
            gameManager.gameScreen.stage.addActor(airstrikefx);
            airstrikefx.pfx.start();
        }
        for (Enemy e : gameManager.enemyList) {
            // The bounds exclude the left edge and include the right one, so an enemy at exactly x
            // = 128 falls in the first column 0..128.
            if (e.getPosition(true).x > xMin && e.getPosition(true).x <= xMax) {
                e.kill(false);
                gameManager.killEnemy(e);
            }

        }
    }

    public boolean getSlowDown() {
        return isSlowDown;
    }

    /**
     * Re-triggering during an active slowdown does not divide enemy velocities again, so the
     * single multiply in endSlowDown still matches them.
     */
    public void startSlowDown() {

        slowDownTimer = 0;
        endingSlowDown = false;
        if (isSlowDown) {
            // With the timer at -7 and the end checked at 7, a re-trigger leaves the effect
            // running for 14 s from that moment.
            slowDownTimer -= SLOWDOWNLENGTH; // add SLOWDOWNLENGTH to get a new full slowdown length
            slowDownLineParticles.pfx.start();
            slowDownScreenTint.toFront();
            slowDownScreenTint.clearActions();
            // clearActions cancels a pending final-second fadeOut, and the instant alpha brings
            // the tint back to full strength.
            slowDownScreenTint.addAction(Actions.sequence(Actions.alpha(0.3f)));
        } else {
            isSlowDown = true;
            gameManager.gameScreen.zombieGame.audio.playSound("slowdownStart.ogg", 0.8f, 1.0f, 0.0f);
            slowDownBallParticles.pfx.start();
            slowDownLineParticles.pfx.start();
            slowDownScreenTint.setVisible(true);
            gameManager.gameScreen.stage.addActor(slowDownBallParticles);
            gameManager.gameScreen.stage.addActor(slowDownLineParticles);
            slowDownScreenTint.toFront();
            // The tint fades to 30% alpha over 0.5 s.
            slowDownScreenTint.addAction(Actions.sequence(Actions.alpha(0.3f, 0.5f)));
            for (Enemy e : gameManager.enemyList) {
                e.velocity.div(SLOWDOWNFACTOR);
            }
        }

    }

    /**
     * Multiplies velocities back up, so it must only run while slowdown is active.
     */
    private void endSlowDown() {
        isSlowDown = false;
        endingSlowDown = false;
        slowDownBallParticles.remove();
        slowDownLineParticles.remove();
        slowDownScreenTint.setVisible(false);
        // Each enemy velocity is multiplied back by SLOWDOWNFACTOR, reversing the divide done in
        // startSlowDown.
        for (Enemy e : gameManager.enemyList) {
            e.velocity.scl(SLOWDOWNFACTOR);
        }
    }

    public void startMultiball(int player) {

        // GameManager receives the request through its addBall flag; update clears isMultiball
        // once fewer than two balls remain.
        gameManager.addBall = true;
        isMultiball = true;
    }

    public void startEsp() {
        espTimer = 0;
        isEsp = true;
    }

    private void endEsp() {
        isEsp = false;
    }

    /**
     * Runs every frame while ESP is active, so each ball stays pinned to the paddles' mean y. For
     * example, paddles at y 200 and 400 hold balls at y 300 while their x is unchanged.
     */
    private void doEsp() {
        float averageY = (gameManager.gameScreen.p1.getPosition(true).y + gameManager.gameScreen.p2.getPosition(true).y) / 2;
        for (Ball b : gameManager.ballList) {
            b.setPosition(b.getPosition(true).x, averageY, true);
        }
    }


    /**
     * Only the stored types change the inventory, so the HUD buttons are refreshed only for them.
     */
    public void collectPowerup(types type, int player) {
        boolean updateHud = false;

        switch (type) {
            case oneup:
                oneUp();
                break;
            case widePaddle:
                startWidePaddles();
                break;
            case airstrike:
                addPowerupToInventory(types.airstrike);
                updateHud = true;
                break;
            case multiball:
                startMultiball(player);
                break;
            case slowDown:
                addPowerupToInventory(types.slowDown);
                updateHud = true;
                break;
            case bigBall:
                startBigBall();
                break;
            case esp:
                addPowerupToInventory(types.esp);
                updateHud = true;
                break;
            default:
                Gdx.app.error("ZombiePaddle", "unimplemented powerup type! " + type);
        }

        if (updateHud) {
            gameManager.gameScreen.hud.updatePowerupButtons(powerupInventory);
        }

        debugPrintPowerupInventory();
    }

    private void addPowerupToInventory(types t) {
        powerupInventory.add(0, t); //TODO: at the moment always notch ones up to the front so the most recent one can be "popped" off
        // Keep only the top powerups
        if (powerupInventory.size() > 2) {
            // After the insert the size is at most 3, so this removes only index 2. For example,
            // [slowDown, esp] plus airstrike gives [airstrike, slowDown, esp], which becomes
            // [airstrike, slowDown].
            for (int s = 0; s < powerupInventory.size(); s++) {
                if (s > 1) powerupInventory.remove(s);
            }
        }
        debugPrintPowerupInventory();
    }

    public void triggerInventoryPowerup(int inventoryIndex) {
        // slot 0 only fires if there is at least 1 powerup in the inventory
        // slot 1 only fires if there are at least 2 powerups in the inventory
        if ((inventoryIndex == 0 && powerupInventory.size() >= 1) || (inventoryIndex == 1 && powerupInventory.size() >= 2)) {
            types type = powerupInventory.get(inventoryIndex); //TODO: this assumes that the inventory is filled "from the front"
            switch (type) {
                case airstrike:
                    startAirstrike();
                    break;
                case slowDown:
                    startSlowDown();
                    break;
                case esp:
                    startEsp();
                    break;
                default:
                    Gdx.app.error("ZombiePaddle", "UH OH. unable to trigger this powerup from the inventory. ");
            }
            // Removing slot 0 moves any slot 1 entry down to slot 0.
            powerupInventory.remove(inventoryIndex);
            debugPrintPowerupInventory();
        } else {
            System.out.println("No powerup to trigger for this slot: " + inventoryIndex);
        }
        // The HUD is refreshed even when nothing fired.
        gameManager.gameScreen.hud.updatePowerupButtons(powerupInventory);
    }

    private void debugPrintPowerupInventory() {
        for (int i = 0; i < powerupInventory.size(); i++) {
            Gdx.app.debug("ZombiePaddle", "PowerupInventory[" + i + "]: " + powerupInventory.get(i).toString());
        }

    }

    /**
     * Ends every effect directly; slowdown is ended, restoring enemy speeds, only while it runs.
     */
    public void resetAll() {
        // This ends and restores each effect that has restore logic. isAirstrike and isMultiball
        // are only cleared, which stops the column sweep.
        endWidePaddles();
        if (isSlowDown) endSlowDown();
        isAirstrike = false;
        isMultiball = false;
        endEsp();
        endBigBall();
    }

    /**
     * business logic method to help with powerup display on the hud
     * returns powerup type if there "is" one at slot num, otherwise returns null
     *
     * @param num the integer number of the powerup you are concerned with (zero or one)
     * @return powerup type if there is one, otherwise null
     */
    public types getInventory(int num) {
        // For example, with one stored powerup, num 0 passes (0 >= 0) and num 1 fails (0 >= 1), so
        // it returns null.
        boolean hasPowerup = (powerupInventory.size() - 1 >= num);
        if (hasPowerup) return powerupInventory.get(num);

        return null;
    }



}
