/*
 * Shows the summary panel after a sector is cleared. The panel slides up, reveals four stat rows
 * one after another with punch sounds and counting numbers, then offers a Continue button that
 * slides it away and moves to the next screen. The constructor loads the font and fills a skin
 * from three atlases, and show() builds every actor under one menuGroup so the panel moves as a
 * unit. ROWTIMER is the shared timeline for row drop-ins, sound delays, number-animator start
 * times, the next-sector particle and the Continue button, so changing one entry shifts everything
 * keyed to it.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ChapterSummaryScreen implements Screen
{
    private SpriteBatch spriteBatch;
    Stage stage;
    ZombiePaddle zombiePaddle;
    private GameManager gameManager;
    private Skin skin;
    private BitmapFont font;
    private Group  menuGroup;
    /**
     * Decides three things: the sector number shown (6 on a win), whether new music starts, and
     * which screen exitMenu moves to.
     */
    private boolean gameWin;

    /**
     * Five stacked rows, each at x 640 (the middle of the 1280-wide layout), so their children use
     * negative x for the left half.
     */
    private Group row1;
    private Group row2;
    private Group row3;
    private Group row4;
    private Group row5;
    private Group zombieGroup;

    /**
     * Delays in seconds, indexed by row: entries 2 to 5 belong to rows 2 to 5, and entry 6 drives
     * the applause, the Continue button and the next-sector particle. Entries 0 and 1 are zero
     * because row 1 appears at once.
     */
    private static float[] ROWTIMER = {0,0,.5f,1,1.5f,2,2.5f};

    /**
     * Every asset is fetched with assetManager.get, so the font and the three atlases must be
     * loaded before this screen is built.
     */
    public ChapterSummaryScreen(ZombiePaddle zgame, GameManager gm, boolean win)
    {
        zombiePaddle = zgame;
        gameManager = gm;
        gameWin = win;

        spriteBatch = new SpriteBatch();
        stage = new Stage();

        // Turned on here so the counters registered in show() advance; only the non-win exit
        // branch turns it off again.
        zombiePaddle.numberAnimatorManager.setActive(true);

        font = zombiePaddle.assetManager.get("data/ui/pombiefont61.fnt", BitmapFont.class);

        // Setup skin
        skin = new Skin();
        // Later lookups such as "highScoreDivider", "menuside" and "checkmark" resolve against the
        // regions of these three atlases.
        skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_ingame", TextureAtlas.class));
        skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_menu", TextureAtlas.class));
        skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_common", TextureAtlas.class));

    }

    /**
     * Builds the whole actor tree here, not in the constructor. Every delay in the actions and
     * sounds therefore starts counting once this screen is shown.
     */
    @Override
    public void show()
    {
        // The stage must receive input, or the Continue button's ClickListener never fires.
        Gdx.input.setInputProcessor(stage);

        zombiePaddle.zHandler.showAds(false);
        zombiePaddle.zHandler.garbageCollection();

        // Only a win switches music: the track starts at volume 0 and fades to 0.3.
        if (gameWin)
        {
            zombiePaddle.audio.playMusic("data/music/song3a.ogg",0.0f);
            zombiePaddle.audio.fadeMusicTo(.3f);
        }

        // One punch per revealed row, 0.17 s after that row's delay: 0.67 s for row 2, then 1.17,
        // 1.67 and 2.17 s. The third argument steps down from 1.6 to 1.35. Applause follows at 2.5
        // + 0.1 = 2.6 s, together with the Continue button.
        zombiePaddle.audio.playDelayedSound("punch1.ogg", .25f, 1.6f, 1.0f, ROWTIMER[2] + .17f);
        zombiePaddle.audio.playDelayedSound("punch1.ogg", .25f, 1.5f, 1.0f, ROWTIMER[3] + .17f);
        zombiePaddle.audio.playDelayedSound("punch1.ogg", .25f, 1.4f, 1.0f, ROWTIMER[4] + .17f);
        zombiePaddle.audio.playDelayedSound("punch1.ogg", .25f, 1.35f, 1.0f, ROWTIMER[5] + .17f);
        zombiePaddle.audio.playDelayedSound("applause.ogg", 1.0f, 1.0f, 1.0f, ROWTIMER[6] + .1f);

        // The whole menu panel is a group
        menuGroup = new Group();
        // Everything else is added to menuGroup, so animateOn and exitMenu can slide and fade the
        // whole panel with one action.
        stage.addActor(menuGroup);

        // Added before the rows, so within menuGroup the background and the button are drawn
        // beneath the rows.
        setupBackground();
        setupButtons();


        // Rows run from y 530 down to 290 in steps of 60.
        row1 = new Group();
        row1.setPosition(640, 530);
        menuGroup.addActor(row1);
        row2 = new Group();
        row2.setPosition(640, 470);
        menuGroup.addActor(row2);
        row3 = new Group();
        row3.setPosition(640, 410);
        menuGroup.addActor(row3);
        row4 = new Group();
        row4.setPosition(640, 350);
        menuGroup.addActor(row4);
        row5 = new Group();
        row5.setPosition(640, 290);
        menuGroup.addActor(row5);


        // Multiplayer gets a two-column layout with a value per player; single player gets one
        // right-aligned value per row.
        if (gameManager.isMultiplayer)
        {
            setupStatLabels();
        }
        else
        {
            setupStatLabelsSingle();
        }

        Label chapterComplete;

        Label.LabelStyle ls = new Label.LabelStyle(font, Color.WHITE);

        // The sector just cleared: on a win it is 6, otherwise worldNumber - 1, so worldNumber 3
        // gives 2. The same value feeds the achievement and the header.
        int i;
        if (gameWin)
            i = 6;
        else
            i = gameManager.level.worldNumber - 1;

        zombiePaddle.achievements.levelAchievement(i);

        String worldNumberString = "";


        // Outside the full version the number is left out and the header reads "SECTOR CLEAR!".
        if (ZombiePaddle.FULLVERSION)
            worldNumberString = i + " ";

        chapterComplete = new Label("SECTOR " + worldNumberString + "CLEAR!",ls);
        chapterComplete.setFontScale(1.0f);
        // A width of 1280 with centre alignment centres the text across the whole layout, whatever
        // its length.
        chapterComplete.setWidth(1280);
        chapterComplete.setPosition(0, 610);
        chapterComplete.setAlignment(Align.center);
        chapterComplete.addAction(Actions.sequence(Actions.fadeIn(.25f)));
        menuGroup.addActor(chapterComplete);


        // Each divider is offset by half its width (-507) so it is centred on its row's x of 640.
        // Only rows 1 to 4 get one.
        Image divider2 = new Image(skin.getDrawable("highScoreDivider"));  divider2.setSize(1014,8);  divider2.setPosition(-divider2.getWidth()/2,6);  row1.addActor(divider2);
        Image divider3 = new Image(skin.getDrawable("highScoreDivider"));  divider3.setSize(1014,8);  divider3.setPosition(-divider3.getWidth()/2,6);  row2.addActor(divider3);
        Image divider4 = new Image(skin.getDrawable("highScoreDivider"));  divider4.setSize(1014,8);  divider4.setPosition(-divider4.getWidth()/2,6);  row3.addActor(divider4);
        Image divider5 = new Image(skin.getDrawable("highScoreDivider"));  divider5.setSize(1014,8);  divider5.setPosition(-divider5.getWidth()/2,6);  row4.addActor(divider5);


        // Called after the rows are built, so the panel's slide-in and the rows' delayed drop-ins
        // start on the same frame and run at the same time.
        animateOn();

        menuGroup.toFront();

        // Moves rows 1 to 4 above menuGroup's other children, such as the header label added after
        // them; row5 keeps its place.
        row1.toFront();
        row2.toFront();
        row3.toFront();
        row4.toFront();


        // Row 1 has no delay and no drop, only a 0.25 s fade.
        row1.addAction(Actions.sequence(Actions.fadeIn(.25f)));



        // Drop-in pattern: jump up 20 and go invisible, wait the row's delay, then fade in over
        // 0.2 s while falling 23 in 0.1 s, then rise 3. The net movement is zero, with a 3-unit
        // overshoot that reads as a bounce.
        row2.addAction(Actions.sequence(
                Actions.moveBy(0,20),
                Actions.alpha(0),
                Actions.delay(ROWTIMER[2]),
                Actions.parallel(
                        Actions.fadeIn(.2f),
                        Actions.moveBy(0,-23,.1f)
                ),
                Actions.moveBy(0,3,.01f)));

        row3.addAction(Actions.sequence(
                Actions.moveBy(0,20),
                Actions.alpha(0),
                Actions.delay(ROWTIMER[3]),
                Actions.parallel(
                        Actions.fadeIn(.2f),
                        Actions.moveBy(0,-23,.1f)
                ),
                Actions.moveBy(0,3,.01f)));

        row4.addAction(Actions.sequence(
                Actions.moveBy(0,20),
                Actions.alpha(0),
                Actions.delay(ROWTIMER[4]),
                Actions.parallel(
                        Actions.fadeIn(.2f),
                        Actions.moveBy(0,-23,.1f)
                ),
                Actions.moveBy(0,3,.01f)));

        row5.addAction(Actions.sequence(
                Actions.moveBy(0,20),
                Actions.alpha(0),
                Actions.delay(ROWTIMER[5]),
                Actions.parallel(
                        Actions.fadeIn(.2f),
                        Actions.moveBy(0,-23,.1f)
                ),
                Actions.moveBy(0,3,.01f)));

        // The sector icon strip exists only in the full version, and it uses row 5's timing.
        if (ZombiePaddle.FULLVERSION)
        {
            zombieGroup = new Group();
            zombieIcons();

            zombieGroup.addAction(Actions.sequence(
                    Actions.moveBy(0,20),
                    Actions.alpha(0),
                    Actions.delay(ROWTIMER[5]),
                    Actions.parallel(
                            Actions.fadeIn(.2f),
                            Actions.moveBy(0,-23,.1f)
                    ),
                    Actions.moveBy(0,3,.01f)));
        }

    }

    /**
     * Places the panel one screen height below (y -720), waits 0.1 s, eases it to y 5 over 0.35 s
     * and settles it at 0. A further 0.25 s later it updates the game field's background for the
     * current world, while the full-size panel covers the view.
     */
    private void animateOn()
    {
        zombiePaddle.audio.menuSlideFx(0);

        menuGroup.toFront();
        menuGroup.addAction(Actions.sequence(
                Actions.moveTo(0,-720),
                Actions.delay(.1f),
                Actions.moveTo(0, 5, .35f, Interpolation.sineOut),
                Actions.moveTo(0,0,.01f, Interpolation.sine),
                Actions.delay(0.25f),
                Actions.run(new Runnable() { public void run() {
                    zombiePaddle.gameScreen.field.UpdateBackground(gameManager.level.worldNumber);
                } } )));
    }

    /**
     * Layers in order: glow, faint drips, left side panel, then the mirrored right side panel.
     */
    private void setupBackground()
    {

        Image menuBgGlow = new Image(skin.getDrawable("menupanelbg2"));
        menuBgGlow.setSize(1280,720);
        menuBgGlow.setPosition(0,-5);
        menuGroup.addActor(menuBgGlow);

        Image drips = new Image(skin.getDrawable("drips"));
        // Negative height draws the drips upside down
        drips.setSize(1080,-111);
        drips.setPosition(92,90);
        // Alpha 0.2 keeps the drips faint over the glow.
        drips.setColor(1,1, 1, .2f);
        menuGroup.addActor(drips);

        Image panel = new Image(skin.getDrawable("menuside"));
        panel.setPosition(0, -5);
        menuGroup.addActor(panel);

        Image panelRight = new Image(skin.getDrawable("menuside"));
        // Scale -1 mirrors the image about its origin at x 0, so positioning it at 1280 makes it
        // extend leftward from the right edge.
        panelRight.setScale(-1, 1);
        panelRight.setPosition(1280, -5);
        menuGroup.addActor(panelRight);
    }

    /**
     * Lays six sector icons 130 apart, each scaled to 0.7 about its centre. Icons up to the
     * cleared sector get a checkmark, the next one starts grey and lights up with a particle
     * burst, and the rest stay grey. For example, with sector 2, icons 1 and 2 are checked, icon 3
     * lights up and icons 4 to 6 stay grey; with sector 6, all six are checked.
     */
    private void zombieIcons()
    {
        float centerZombies = 243;

        zombieGroup.setPosition(centerZombies,90);
        zombieGroup.toFront();
        int sector;
        // Same sector rule as the header in show(): 6 on a win, otherwise worldNumber - 1.
        if (gameWin)
            sector = 6;
        else
            sector = gameManager.level.worldNumber - 1;

        for (int i=1; i<=6; i++)
        {
            Image sectorIcon = new Image(skin.getDrawable("sectorIcon" + i));

            sectorIcon.setScale(.7f);
            // The origin uses the unscaled size, so the 0.7 scale shrinks the icon toward its own
            // centre.
            sectorIcon.setOrigin(sectorIcon.getWidth()/2,sectorIcon.getHeight()/2);
            sectorIcon.setPosition(130 * (i-1),0);
            zombieGroup.addActor(sectorIcon);
            if (i<=sector)
            {

                Image checkmark = new Image(skin.getDrawable("checkmark"));
                checkmark.setSize(82,64);
                checkmark.setOrigin(82/2,64/2);
                checkmark.setColor(1,1,1,.95f);

                // Centres the checkmark on the icon's centre, then shifts it 28 right and 35 down
                // so it sits over the icon's lower right.
                checkmark.setPosition(sectorIcon.getX() + sectorIcon.getOriginX() - checkmark.getOriginX() + 28, sectorIcon.getY() + sectorIcon.getOriginY() - checkmark.getOriginY() - 35);
                zombieGroup.addActor(checkmark);
            }

            else if (i == sector + 1)
            {
                // Final so the Runnable below can capture it; this is the icon's centre, raised by
                // 15.
                final Vector2 position = new Vector2(sectorIcon.getX() + sectorIcon.getOriginX(),sectorIcon.getY() + sectorIcon.getOriginY() + 15);

                // Darkened at first, then after ROWTIMER[6] (2.5 s) a particle burst spawns at the
                // icon. 0.1 s later the icon tints back to white over 0.2 s.
                sectorIcon.addAction(Actions.sequence(
                        Actions.color(new Color(.2f,.2f,.2f,.7f)),
                        Actions.delay(ROWTIMER[6]),
                        Actions.run(new Runnable() { public void run() {

                            ParticleActor pa = new ParticleActor(
                                        Gdx.files.internal("data/particles/PowerupPickup.p"),
                                        zombiePaddle.assetManager.get("data/game/pack_game", TextureAtlas.class),
                                        position,
                                        true,
                                        null);
                            pa.setFxPosition(position.x,position.y);
                            pa.pfx.allowCompletion();
                            // Added to zombieGroup so the burst moves and fades with the panel.
                            zombieGroup.addActor(pa);
                            pa.pfx.start();
                        } } ),
                        Actions.delay(.1f),
                        Actions.color(Color.WHITE, .2f)));

            }
            else if (i != sector)
            {
                sectorIcon.setColor(.2f,.2f,.2f,.7f);
            }

        }

        menuGroup.addActor(zombieGroup);
    }


    /**
     * Centres the button at x 640 near the bottom. It drops in at ROWTIMER[6] + 0.1 = 2.6 s, then
     * bobs 5 down and 5 up forever, one second per cycle.
     */
    private void setupButtons()
    {
        Button btnContinue = new Button(skin.getDrawable("btn-continue"), skin.getDrawable("btn-continue-pressed"));
        // Clicking starts the slide-out; the screen changes only when exitMenu's action sequence
        // finishes.
        btnContinue.addListener(new ClickListener() { @Override public void clicked(InputEvent event, float x, float y) { exitMenu(); }});
        btnContinue.align(Align.center);
        btnContinue.setPosition(640-btnContinue.getWidth()/2,5);
        menuGroup.addActor(btnContinue);
        btnContinue.addAction(Actions.sequence(
                Actions.moveBy(0,20),
                Actions.alpha(0),
                Actions.delay(ROWTIMER[6] + .1f),
                Actions.parallel(
                        Actions.fadeIn(.2f),
                        Actions.moveBy(0,-23,.2f)
                ),
                Actions.moveBy(0,3,.01f),
                Actions.forever(
                Actions.sequence(
                     Actions.moveBy(0,-5,.5f),
                     Actions.moveBy(0,5,.5f)))));

        zombiePaddle.audio.setupButtonSounds(btnContinue);


    }


    /**
     * In parallel, fades the panel out over 0.5 s and slides it to y -720 over 0.35 s. After a
     * further 0.5 s pause it picks the next screen, so the switch happens about one second after
     * the click.
     */
    private void exitMenu()
    {
        zombiePaddle.audio.menuSlideFx(1);

        menuGroup.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeOut(.5f),
                        Actions.moveTo(0,15,.01f, Interpolation.sine),
                        Actions.moveTo(0,-720, .35f, Interpolation.sineIn)),
                Actions.delay(.5f),
                Actions.run(new Runnable() { public void run() {
                    // A win goes to GameWinScreen in the full version, passing the high-score
                    // check, or otherwise to the upsell screen, which leads to a new MainMenu. Any
                    // other result returns to the existing game screen, stops the number animators
                    // and restarts the HUD.
                    if (gameWin)
                    {
                        if (ZombiePaddle.FULLVERSION)
                            gameManager.gameScreen.zombieGame.setScreen(new GameWinScreen(gameManager.gameScreen.zombieGame, gameManager.checkForHighScore(), gameManager.scoreData, gameManager.isMultiplayer));
                        else
                            gameManager.gameScreen.zombieGame.setScreen(new UpsellScreen(gameManager.gameScreen.zombieGame, "upsellScreen", new MainMenu(gameManager.gameScreen.zombieGame),true));
                    }
                    else
                    {
                        zombiePaddle.zHandler.showAds(false);
                        zombiePaddle.setScreen(zombiePaddle.gameScreen);

                        zombiePaddle.numberAnimatorManager.setActive(false);
                        zombiePaddle.gameScreen.hud.wipeIn();
                        zombiePaddle.gameScreen.hud.getReady();
                    }
                } } )));
    }

    /**
     * Labels sit at x -280 and each value is right-aligned to end at x 280. Each value starts at
     * the previous chapter's figure and counts up to the current total, starting at its row's
     * delay. The combo and ultra rows count combined player 1 and player 2 totals.
     */
    private void setupStatLabelsSingle()
    {
        Label.LabelStyle ls = new Label.LabelStyle(font, Color.WHITE);
        Label p1 = new Label("PLAYER 1", ls);  p1.setFontScale(0.6f);  p1.setPosition(-p1.getPrefWidth()/2, 0.0f);  row1.addActor(p1);

        Label chapterScore = new Label("SCORE", ls);  chapterScore.setFontScale(0.6f);    chapterScore.setPosition(-280, -6);  row2.addActor(chapterScore);
        // Its x is computed from the label's width at creation, so the starting text decides where
        // it sits.
        Label chapterScoreValue = new Label("" + gameManager.prevChapterScoreData.p1Score, ls);  chapterScoreValue.setFontScale(0.6f);    chapterScoreValue.setAlignment(Align.right);  chapterScoreValue.setPosition(280-chapterScoreValue.getWidth(), -6);  row2.addActor(chapterScoreValue);
        zombiePaddle.numberAnimatorManager.addNumberAnimator(chapterScoreValue,gameManager.prevChapterScoreData.p1Score, gameManager.scoreData.p1Score,30,ROWTIMER[2]);

        Label zombiesKilled = new Label("KILLED", ls);  zombiesKilled.setFontScale(0.6f);    zombiesKilled.setPosition(-280, -6);  row3.addActor(zombiesKilled);
        Label zombiesKilledValue = new Label("" + gameManager.prevChapterScoreData.p1EnemiesKilled, ls);  zombiesKilledValue.setFontScale(0.6f);    zombiesKilledValue.setAlignment(Align.right);  zombiesKilledValue.setPosition(280-zombiesKilledValue.getWidth(), -6);  row3.addActor(zombiesKilledValue);
        zombiePaddle.numberAnimatorManager.addNumberAnimator(zombiesKilledValue,gameManager.prevChapterScoreData.enemiesKilled, gameManager.scoreData.p1EnemiesKilled, 30,ROWTIMER[3]);

        Label comboKills = new Label("COMBO KILLS", ls);  comboKills.setFontScale(0.6f);    comboKills.setPosition(-280, -6);  row4.addActor(comboKills);
        int prevComboTot = gameManager.prevChapterScoreData.p1ComboKills + gameManager.prevChapterScoreData.p2ComboKills;
        int comboTot = gameManager.scoreData.p1ComboKills + gameManager.scoreData.p2ComboKills;
        Label comboKills1Value = new Label("" + prevComboTot, ls);  comboKills1Value.setFontScale(0.6f);  comboKills1Value.setAlignment(Align.right);  comboKills1Value.setPosition(280-comboKills1Value.getWidth(), comboKills.getY());  row4.addActor(comboKills1Value);
        zombiePaddle.numberAnimatorManager.addNumberAnimator(comboKills1Value, prevComboTot, comboTot, 30, ROWTIMER[4]);

        Label ultraKills = new Label("ULTRA KILLS", ls);  ultraKills.setFontScale(0.6f);    ultraKills.setPosition(-280, -6);  row5.addActor(ultraKills);
        int prevUltraKillTot = gameManager.prevChapterScoreData.p1UltraKills + gameManager.prevChapterScoreData.p2UltraKills;
        int ultraKillTot = gameManager.scoreData.p1UltraKills + gameManager.scoreData.p2UltraKills;
        Label ultraKills1Value = new Label("" + prevUltraKillTot, ls);  ultraKills1Value.setFontScale(0.6f);  ultraKills1Value.setAlignment(Align.right);  ultraKills1Value.setPosition(280-ultraKills1Value.getWidth(), ultraKills.getY());  row5.addActor(ultraKills1Value);
        zombiePaddle.numberAnimatorManager.addNumberAnimator(ultraKills1Value, prevUltraKillTot, ultraKillTot, 30, ROWTIMER[5]);
    }

    /**
     * Headings are centred on each row. Player 1 values are left-aligned at x -400, and player 2
     * values are right-aligned so they end near x 415 (400 + 15). Each value counts up at its
     * row's delay, like the single-player layout.
     */
    private void setupStatLabels()
    {
        Label.LabelStyle ls = new Label.LabelStyle(font, Color.WHITE);
        int leftCol = -400;
        int rightCol = 400;
        Label p1 = new Label("PLAYER 1", ls);  p1.setFontScale(0.6f);  p1.setPosition(leftCol, 0.0f);   p1.setAlignment(Align.left);   row1.addActor(p1);
        // The width is set to the preferred width first, so subtracting it lines the right edge of
        // the text up at rightCol + 15.
        Label p2 = new Label("PLAYER 2", ls);  p2.setFontScale(0.6f);  p2.setAlignment(Align.right);   p2.setWidth(p2.getPrefWidth());  p2.setPosition(rightCol-p2.getWidth()+15, 0.0f);  row1.addActor(p2);
        Label chapterScore = new Label("SCORE", ls);  chapterScore.setFontScale(0.6f);    chapterScore.setPosition(-chapterScore.getWidth()/2, -6);  chapterScore.setAlignment(Align.center);  row2.addActor(chapterScore);
        Label zombiesKilled = new Label("KILLED", ls);  zombiesKilled.setFontScale(0.6f);    zombiesKilled.setPosition(-zombiesKilled.getWidth()/2, -6);  zombiesKilled.setAlignment(Align.center);  row3.addActor(zombiesKilled);
        Label comboKills = new Label("COMBO KILLS", ls);  comboKills.setFontScale(0.6f);    comboKills.setPosition(-comboKills.getWidth()/2, -6);  comboKills.setAlignment(Align.center);  row4.addActor(comboKills);
        Label ultraKills = new Label("ULTRA KILLS", ls);  ultraKills.setFontScale(0.6f);    ultraKills.setPosition(-ultraKills.getWidth()/2, -6);  ultraKills.setAlignment(Align.center);  row5.addActor(ultraKills);

        Label chapterScore1Value = new Label("" + gameManager.prevChapterScoreData.p1Score, ls);  chapterScore1Value.setFontScale(0.6f);    chapterScore1Value.setPosition(leftCol, chapterScore.getY());  chapterScore1Value.setAlignment(Align.left);  row2.addActor(chapterScore1Value);
        zombiePaddle.numberAnimatorManager.addNumberAnimator(chapterScore1Value, gameManager.prevChapterScoreData.p1Score, gameManager.scoreData.p1Score, 30, ROWTIMER[2]);
        Label chapterScore2Value = new Label("" + gameManager.prevChapterScoreData.p2Score, ls); chapterScore2Value.setFontScale(0.6f); chapterScore2Value.setAlignment(Align.right);  chapterScore2Value.setWidth(chapterScore2Value.getPrefWidth());   chapterScore2Value.setPosition(rightCol-chapterScore2Value.getWidth()+15, chapterScore.getY());  zombiePaddle.numberAnimatorManager.addNumberAnimator(chapterScore2Value, gameManager.prevChapterScoreData.p2Score,gameManager.scoreData.p2Score,30,ROWTIMER[2]); row2.addActor(chapterScore2Value);

        Label zombiesKilled1Value = new Label("" + gameManager.p1EnemiesKilled, ls);  zombiesKilled1Value.setFontScale(0.6f);  zombiesKilled1Value.setPosition(leftCol, zombiesKilled.getY());  zombiesKilled1Value.setAlignment(Align.left);  row3.addActor(zombiesKilled1Value);
        zombiePaddle.numberAnimatorManager.addNumberAnimator(zombiesKilled1Value, gameManager.prevChapterScoreData.p1EnemiesKilled, gameManager.scoreData.p1EnemiesKilled, 30, ROWTIMER[3]);
        Label zombiesKilled2Value = new Label("" + gameManager.p2EnemiesKilled, ls); zombiesKilled2Value.setFontScale(0.6f);  zombiesKilled2Value.setAlignment(Align.right);   zombiesKilled2Value.setPosition(rightCol-zombiesKilled2Value.getWidth()+15, zombiesKilled.getY());  row3.addActor(zombiesKilled2Value);
        zombiePaddle.numberAnimatorManager.addNumberAnimator(zombiesKilled2Value, gameManager.prevChapterScoreData.p2EnemiesKilled, gameManager.scoreData.p2EnemiesKilled, 30, ROWTIMER[3]);

        Label combo1Value = new Label("" + gameManager.p1ComboKills, ls);   combo1Value.setFontScale(0.6f);  combo1Value.setPosition(leftCol, comboKills.getY());  combo1Value.setAlignment(Align.left);  row4.addActor(combo1Value);
        zombiePaddle.numberAnimatorManager.addNumberAnimator(combo1Value, gameManager.prevChapterScoreData.p1ComboKills, gameManager.scoreData.p1ComboKills, 30, ROWTIMER[4]);
        Label combo2Value = new Label("" + gameManager.p2ComboKills, ls);   combo2Value.setFontScale(0.6f);  combo2Value.setAlignment(Align.right);   combo2Value.setPosition(rightCol-combo2Value.getWidth()+15, comboKills.getY());  row4.addActor(combo2Value);
        zombiePaddle.numberAnimatorManager.addNumberAnimator(combo2Value, gameManager.prevChapterScoreData.p2ComboKills, gameManager.scoreData.p2ComboKills, 30, ROWTIMER[4]);

        Label ultra1Value = new Label("" + gameManager.prevChapterScoreData.p1UltraKills, ls);   ultra1Value.setFontScale(0.6f);  ultra1Value.setPosition(leftCol, ultraKills.getY());  ultra1Value.setAlignment(Align.left);  row5.addActor(ultra1Value);
        zombiePaddle.numberAnimatorManager.addNumberAnimator(ultra1Value, gameManager.prevChapterScoreData.p1UltraKills, gameManager.scoreData.p1UltraKills, 30, ROWTIMER[5]);
        Label ultra2Value = new Label("" + gameManager.prevChapterScoreData.p2UltraKills, ls);   ultra2Value.setFontScale(0.6f);  ultra2Value.setAlignment(Align.right);   ultra2Value.setPosition(rightCol-ultra2Value.getWidth()+15, ultraKills.getY());  row5.addActor(ultra2Value);
        zombiePaddle.numberAnimatorManager.addNumberAnimator(ultra2Value, gameManager.prevChapterScoreData.p2UltraKills, gameManager.scoreData.p2UltraKills, 30, ROWTIMER[5]);
    }


    private void splatFx(Vector2 position)
    {
        ParticleActor pa = new ParticleActor(gameManager.gameScreen.bloodSplatParticlePool.obtain(), position, true);
        stage.addActor(pa);
        pa.pfx.start();
    }


    @Override
    public void render(float delta) {
        spriteBatch.begin();
        // Actions advance before drawing, so each frame shows the latest slide, fade and delay
        // state.
        stage.act(delta);
        stage.draw();
        spriteBatch.end();
    }

    @Override
    public void resize(int width, int height) {
        // Keeps a fixed 1280x720 layout with its aspect ratio kept. The camera is shifted by the
        // gutters so the 0 to 1280 coordinates used above fall inside the letterboxed area.
        stage.setViewport(1280, 720, true);
        stage.getCamera().translate(-stage.getGutterWidth(),
                -stage.getGutterHeight(), 0);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume()
    {
        // Turns ads back on after a pause, whereas show() hides them.
        zombiePaddle.zHandler.showAds(true);
    }

    @Override
    public void dispose() {
        // The font and atlases are fetched from the asset manager and left to it; only objects
        // created here are disposed.
        spriteBatch.dispose();
        stage.dispose();
        skin.dispose();
    }
}
