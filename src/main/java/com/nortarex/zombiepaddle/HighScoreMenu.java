/*
 * Builds and runs the high-score screen: a table of up to ten ranked rows read from the game's
 * shared high-score data, and a detail page for one row that slides in from the right. show()
 * builds everything in a fixed order (skin, font, stage and groups, then the rows, then their
 * click listeners, then side panels and edge masks), because later steps look up actors and
 * drawables that earlier steps create. The info flag records which page is up, and both the
 * on-screen back button and the back or escape key read it to choose between sliding back to the
 * table and leaving for the stats screen.
 */
package com.nortarex.zombiepaddle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class HighScoreMenu implements Screen {
    private Skin skin;
    private Stage stage;

    private SpriteBatch spriteBatch;

    private ZombiePaddle zombiePaddle;

    private Group menuGroup;
    /**
     * Detail page for a single row; it starts transparent and one screen width (1280) to the
     * right, and showInfoPage finds its labels by name and fills them before it slides in.
     */
    private Group infoGroup;
    /**
     * Holds every actor of the score table, including the highlight bar and the row buttons;
     * scrollRight and scrollLeft move and fade it as one unit, and setupRowButtonListeners finds
     * the row buttons inside it by name.
     */
    Group tableGroup;
    /**
     * Holds six icons named sector1 to sector6; showInfoPage leaves at most the one matching the
     * row's last sector visible.
     */
    private Group sectorIcons;

    Table scoresTable;

    Label.LabelStyle labelStyle;

    BitmapFont font;
    /**
     * True from the moment the detail page starts sliding in until the moment it starts sliding
     * out; it decides what back does.
     */
    private boolean info;

    /**
     * Taken from the game object in both constructors, so the table shows whatever rows the shared
     * high-score data holds when show() runs.
     */
    HighScore highScore;

    private Image bg;

    private Image highlightRow;
    /**
     * Zero-based row to highlight, or -1 for none; it also picks between the back and continue
     * button images.
     */
    private int highlightRank;

    /**
     * Whether back or escape was down on the previous frame, so checkForBack can act once per
     * press when the key is let go.
     */
    private boolean lastBackBtnState;

    public HighScoreMenu(ZombiePaddle game) {
        // Opened from a menu rather than after a game, so no row is highlighted and the button
        // shows back.
        highlightRank = -1;
        zombiePaddle = game;
        highScore = zombiePaddle.highScore;
    }

    // New game, show with the new high score added
    public HighScoreMenu(ZombiePaddle game, int hlRank) {
        // A value of -1 behaves like the other constructor; any other value shows the continue
        // button and highlights that zero-based row if the table has one, e.g. 0 highlights the
        // top row at y 640.
        highlightRank = hlRank;
        zombiePaddle = game;
        highScore = zombiePaddle.highScore;
    }

    @Override
    public void show() {
        // Must come first: it creates the skin, font, label style, stage and tableGroup that
        // addScoreLabels and the listener setup depend on.
        setupStage();
        addScoreLabels();
        // Runs after addScoreLabels because it finds the row buttons by the names btnInfo0 to
        // btnInfo9 given to them there.
        setupRowButtonListeners();
        
        zombiePaddle.zHandler.showMenu("highScoresScreen");
        zombiePaddle.zHandler.showAds(false);

        // Side panels go into menuGroup after its other children so they draw above the rows and
        // detail page; the masks go straight onto the stage last so they draw above everything.
        addSidePanels();
        setupStageMask();
    }

    /**
     * Slides menuGroup in from one screen height below: it jumps to y -720, eases up to y 5 over
     * 0.35 s, a small overshoot, then settles at 0 in 0.01 s.
     */
    private void animateOn() {
        zombiePaddle.audio.menuSlideFx(0);
        // The blurred background is added to the stage after menuGroup, so without this it would
        // draw on top of the whole menu.
        menuGroup.toFront();
        menuGroup.addAction(sequence(
            moveTo(0, -720),
            moveTo(0, 5, .35f, Interpolation.sineOut),
            moveTo(0, 0, .01f, Interpolation.sine)
        ));
    }

    // Slide and fade the menu off, then switch to the stats screen
        private void animateMenuOff() {
            // The background fades over 0.35 s while menuGroup fades over 0.5 s and, after a
            // 15-pixel lift, drops to y -720; the screen switch waits for the whole parallel
            // block, which lasts 0.5 s, the longer of its branches.
            zombiePaddle.audio.menuSlideFx(1);
            bg.addAction(sequence(fadeOut(0.35f)));
            menuGroup.addAction(sequence(
                parallel(
                    fadeOut(0.5f),
                    sequence(
                        moveTo(0, 15, .01f, Interpolation.sine),
                        moveTo(0, -720, .35f, Interpolation.sineIn)
                    )
                ),
                run(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces this screen with a StatsScreen named statsMenu, handing it a
                        // fresh MainMenu.
                        zombiePaddle.setScreen(new StatsScreen(zombiePaddle, "statsMenu",
                            new MainMenu(zombiePaddle)));
                    }
                }
            )));
        }

    private void setupBackground() {
        // Added to the stage itself, not to menuGroup, so the menu's slide does not move it; it
        // starts at alpha 0 and fades in over 0.25 s, and animateMenuOff fades it separately.
        bg = new Image(skin.getDrawable("menubg-blurry"));
        bg.setSize(1280, 720);
        bg.setColor(1,1,1,0);
        bg.addAction(sequence(fadeIn(0.25f)));
        stage.addActor(bg);

        // The y of -5 matches the side panels, which also sit 5 pixels below the screen's bottom
        // edge.
        Image menuBgGlow = new Image(skin.getDrawable("menupanelbg2"));
            menuBgGlow.setSize(1280, 720);
            menuBgGlow.setPosition(0, -5);
            menuGroup.addActor(menuBgGlow);

        Image drips = new Image(skin.getDrawable("drips"));
        // The negative height makes the region extend down from y 101 to -10, drawn mirrored
        // vertically, at 20 percent alpha.
        drips.setSize(1080, -111);
        drips.setPosition(92, 101);
        drips.setColor(1,1,1,.2f);
        menuGroup.addActor(drips);
    }

    // Side panels (super dark brown elements)
    private void addSidePanels() {
        Image panel = new Image(skin.getDrawable("menuside"));
        panel.setPosition(0, -5);
        menuGroup.addActor(panel);
        
        Image panelRight = new Image(skin.getDrawable("menuside"));
        // Scaling x by -1 mirrors the panel about its left-bottom origin, so placing it at x 1280
        // makes it reach leftward and end on the right screen edge.
        panelRight.setScale(-1f, 1f);
        panelRight.setPosition(1280, -5);
        menuGroup.addActor(panelRight);
    }

    private void setupStage() {
        spriteBatch = new SpriteBatch();
        skin = new Skin();
        // Every drawable this screen asks for by name comes from these two atlases, which must
        // already be loaded in the game's asset manager.
        skin.addRegions((TextureAtlas) zombiePaddle.assetManager.get("data/ui/pack_menu"));
        skin.addRegions((TextureAtlas) zombiePaddle.assetManager.get("data/ui/pack_common"));

        font = zombiePaddle.assetManager.get("data/ui/pombiefont61.fnt", BitmapFont.class);
        // The asset manager hands out one shared BitmapFont, so this 0.625 scale also applies
        // wherever else that font is drawn; integer positions snap glyphs to whole pixels.
        font.setScale(0.625f);
        font.setUseIntegerPositions(true);

        labelStyle = new Label.LabelStyle(font, Color.WHITE);

        stage = new Stage();
        // The stage receives all touch and click input, which is how the row and back buttons
        // work; back and escape keys are polled separately in checkForBack.
        Gdx.input.setInputProcessor(stage);

        menuGroup = new Group();
            stage.addActor(menuGroup);

        setupBackground();
        setupButtons();
        setupInfoPage();

        // Starts the slide once menuGroup already holds the glow, drips, button and detail page;
        // tableGroup is added to menuGroup afterwards and moves with it.
        animateOn();

        info = false;

        Group menuPanelGroup = new Group();
        stage.addActor(menuPanelGroup);
        menuPanelGroup.setPosition(0f, 0f);
        menuPanelGroup.setColor(0, 0, 0, 0); // Start invisible, fades-in
        menuPanelGroup.addAction(parallel(fadeIn(0.3f), sequence(
            moveTo(0, 0, 0.35f, Interpolation.sineOut),
            moveTo(0, 0, 0.1f, Interpolation.sineIn)))
        );

        // Starts transparent and fades in over 0.3 s; its moveTo steps target 0,0, where it
        // already is, so only the fade shows. Added after the detail page, so it draws above it.
        tableGroup = new Group();
            tableGroup.setColor(1,1,1,0);
            menuGroup.addActor(tableGroup);
            tableGroup.setPosition(0, 0);
            tableGroup.addAction(parallel(fadeIn(0.3f), sequence(
                moveTo(0, 0, 0.35f, Interpolation.sineOut),
                moveTo(0, 0, 0.1f, Interpolation.sineIn)))
            );
    }

    private void setupButtons() {
        // Back button (doubles as continue button for after new high score)
        String s;
        // -1 means the screen was opened from a menu, so the button reads back; any other rank
        // means a new score was just added, so it reads continue. The pressed image is the same
        // name with -pressed appended.
        if (highlightRank == -1) {
            s = "btn-back";
        } else {
            s = "btn-continue";
        }
        Button btnBack = new Button(skin.getDrawable(s), skin.getDrawable(s +"-pressed"));
            btnBack.setName("btnBack");
            btnBack.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Same choice as checkForBack: with the detail page up, return to the table;
                    // otherwise leave the screen.
                    if (info) {
                        scrollLeft(); // Go back to scores table if it's showing info
                    } else {
                        animateMenuOff(); // Animate off screen
                    }
                }
            });
            btnBack.align(Align.center);
            // Centres the button horizontally 15 pixels above the bottom edge; a 200-pixel-wide
            // button, for example, lands at x 640 - 100 = 540.
            btnBack.setPosition((1280/2) - btnBack.getWidth()/2,  15);
            menuGroup.addActor(btnBack);
            zombiePaddle.audio.setupButtonSounds(btnBack);
    }

    @Override
    public void render(float delta) {
        spriteBatch.begin();

            // act() is called without a delta, so actions advance by the frame time the stage
            // reads itself rather than by the delta passed to render.
            stage.act();
            stage.draw();

        spriteBatch.end();

        // Polled every frame after drawing; see checkForBack for the press-then-release rule.
        checkForBack();
    }

    // Draw all the score table entries
    private void addScoreLabels() {
        // Rows start at y 640 and step down 54 pixels each, so ten rows put the last one at 640 -
        // 9 * 54 = 154.
        int rowY = 640;
        int rowH = 54;

        // Transparent skinned-image with the selected row tint around it
        highlightRow = new Image(skin.getDrawable("white"));
        highlightRow.setColor(0.58f, 0.72f, 0.20f, 0.5f); // yellow-green
        highlightRow.setSize(1019f, rowH);
        highlightRow.setVisible(false);
        // Pulses forever between alpha 0.2 and 0.5, one second each way; it stays invisible unless
        // some row index equals highlightRank.
        highlightRow.addAction(
            Actions.forever(
                Actions.sequence(
                    Actions.alpha(.2f, 1f),
                    Actions.alpha(.5f, 1f)
                )
            )
        );
        tableGroup.addActor(highlightRow);

        for (int i = 0; i < highScore.highScoreData.numRows(); i++) {
            boolean aiPlayer = false;

            // A row whose first initials contain --- is treated as the computer player: its score,
            // icon and initials are dimmed, it gets no arrow, and its button cannot be touched.
            if (highScore.highScoreData.getRow(i).p1Initials.contains("---")) {
                aiPlayer = true;
            }

            // The bar is moved to this row's y only on a match, so a rank past the last row leaves
            // it hidden.
            if (highlightRank == i) {
                highlightRow.setPosition(133, rowY);
                highlightRow.setVisible(true);
            }
            

            // Don't add a divider line if at the very last rank
            if (i < highScore.highScoreData.numRows() - 1) {
                Image divider = new Image(skin.getDrawable("highScoreDivider"));
                divider.setSize(1014, 11);
                divider.setPosition(133, rowY - 8);
                tableGroup.addActor(divider);
            }

            // Total score
            int totalScore = highScore.highScoreData.getRow(i).totalScore;
            Label s = new Label("" + totalScore, labelStyle);
            s.setPosition(260, rowY);
            tableGroup.addActor(s);

            // Icon showing whether it was a 1-player or 2-player score
            Image pIcon;
            if (highScore.highScoreData.getRow(i).wasTwoPlayer) {
                pIcon = new Image(skin.getDrawable("icon2Player"));
            } else {
                pIcon = new Image(skin.getDrawable("icon1Player"));
            }
            pIcon.setScale(0.55f);
            pIcon.setPosition(640, rowY + 2);
            tableGroup.addActor(pIcon);

            // Initials label
            Label initials = new Label(
                highScore.highScoreData.getRow(i).p1Initials + " " + highScore.highScoreData.getRow(i).p2Initials,
                labelStyle);
            initials.setPosition(780, rowY);

            // Dim the AI player's score, otherwise show an arrow
            if (aiPlayer) {
                s.setColor(new Color(1f, 1f, 1f, .5f));
                pIcon.setColor(new Color(1f, 1f, 1f, .25f));
                initials.setColor(new Color(1f, 1f, 1f, .5f));
            } else {
                Image arrow = new Image(skin.getDrawable("arrowRight"));
                arrow.setScale(0.4f);
                arrow.setPosition(1050, rowY - 1);
                tableGroup.addActor(arrow);
            }
            
            tableGroup.addActor(initials);

            // Transparent button over the row for hit-detection
            Button btnInfo = new Button(null, skin.getDrawable("black"));
                // The zero-based index in this name is what setupRowButtonListeners uses to find
                // the button.
                btnInfo.setName("btnInfo" + i);
                btnInfo.setColor(1f, 1f, 1f, 0.5f);
                btnInfo.setSize(1020, rowH);
                btnInfo.setPosition(135, rowY);
                tableGroup.addActor(btnInfo);

            // Disable the AI player row
            if (aiPlayer) {
                // Both disabled and untouchable, so the computer-player row never receives the
                // click that would open the detail page.
                btnInfo.setDisabled(true);
                btnInfo.setTouchable(Touchable.disabled);
            }

            // Moves down one row height for the next entry.
            rowY = rowY - rowH;
        }
    }

    // Add click listeners for each score row
        private void setupRowButtonListeners() {
            ((Button)tableGroup.findActor("btnInfo0")).addListener(new ClickListener() {
                // Each listener passes the fixed index matching the number in its button's name,
                // so the button named btnInfo3 opens the detail page for getRow(3).
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    showInfoPage(0);
                }
            });
            ((Button)tableGroup.findActor("btnInfo1")).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    showInfoPage(1);
                }
            });
            ((Button)tableGroup.findActor("btnInfo2")).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    showInfoPage(2);
                }
            });
            ((Button)tableGroup.findActor("btnInfo3")).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    showInfoPage(3);
                }
            });
            ((Button)tableGroup.findActor("btnInfo4")).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    showInfoPage(4);
                }
            });
            ((Button)tableGroup.findActor("btnInfo5")).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    showInfoPage(5);
                }
            });
            ((Button)tableGroup.findActor("btnInfo6")).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    showInfoPage(6);
                }
            });
            ((Button)tableGroup.findActor("btnInfo7")).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    showInfoPage(7);
                }
            });
            ((Button)tableGroup.findActor("btnInfo8")).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    showInfoPage(8);
                }
            });
            ((Button)tableGroup.findActor("btnInfo9")).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    showInfoPage(9);
                }
            });
        }

    private void setupInfoPage() {
        // Texts set below are placeholders that showInfoPage overwrites before the page is seen;
        // it looks the actors up by these names, so a rename here must be matched there.
        infoGroup = new Group();
            infoGroup.setColor(1,1,1,0);
            infoGroup.setPosition(1280, 0);
            menuGroup.addActor(infoGroup);

            Label rank = new Label("RANK #10 - TOTAL SCORE", labelStyle);
                rank.setName("rank");
                rank.setFontScale(0.5f);
                rank.setPosition(0, 620);
                rank.setWrap(false);
                // A width of 1280 with centre alignment centres the text across the screen
                // whatever its length.
                rank.setWidth(1280);
                rank.setAlignment(Align.top, Align.center);
                rank.setColor(Color.WHITE);
                infoGroup.addActor(rank);

            Label totalScore = new Label("123500", labelStyle);
                totalScore.setName("totalScore");
                totalScore.setPosition(0, 597);
                totalScore.setFontScale(0.9f);
                totalScore.setWrap(false);
                totalScore.setWidth(1280);
                totalScore.setAlignment(Align.top, Align.center);
                totalScore.setColor(Color.WHITE);
                infoGroup.addActor(totalScore);

            Image divider = new Image(skin.getDrawable("highScoreDivider"));
                divider.setSize(1014, 11);
                divider.setPosition(133, 553);
                infoGroup.addActor(divider);

            Label p1Initials = new Label("---", labelStyle);
                p1Initials.setName("p1Initials");
                p1Initials.setPosition(0, 500);
                p1Initials.setFontScale(0.75f);
                p1Initials.setWrap(false);
                p1Initials.setWidth(1280);
                p1Initials.setAlignment(Align.top, Align.center);
                p1Initials.setColor(Color.WHITE);
                infoGroup.addActor(p1Initials);

            Label p2Initials = new Label("---", labelStyle);
                p2Initials.setName("p2Initials");
                p2Initials.setPosition(0, 450);
                p2Initials.setFontScale(0.75f);
                p2Initials.setWrap(false);
                p2Initials.setWidth(1280);
                p2Initials.setAlignment(Align.top, Align.center);
                p2Initials.setColor(Color.WHITE);
                infoGroup.addActor(p2Initials);

            Image divider2 = new Image(skin.getDrawable("highScoreDivider"));
                divider2.setName("divider2");
                divider2.setSize(1014, 11);
                divider2.setPosition(133, 420);
                infoGroup.addActor(divider2);

            Label stats = new Label(
                "SURVIVED TO: N/A\n" +
                "TIME PLAYED: N/A\n" +
                "ENEMIES KILLED: N/A\n" +
                "POWERUPS COLLECTED: N/A\n" +
                "COMBO KILLS: N/A\n" +
                "ULTRA KILLS: N/A",
                labelStyle);
                // Unlike the centred labels above, the stats block is left aligned starting at x
                // 400.
                stats.setAlignment(Align.left, Align.left);
                stats.setName("stats");
                stats.setFontScale(0.45f);
                stats.setPosition(400, 200);
                stats.setWrap(false);
                stats.setWidth(800);
                stats.setColor(Color.WHITE);
                infoGroup.addActor(stats);

            sectorIcons = new Group();
                infoGroup.addActor(sectorIcons);
                sectorIcons.setPosition(180, 140);
                sectorIcons.setScale(1.3f);
                // Bobs the icons 10 pixels down and back, one second each way; moveBy is relative,
                // so when showInfoPage sets a new position the bob continues from there.
                sectorIcons.addAction(
                    forever(
                        sequence(
                            moveBy(0, -10, 1f, Interpolation.sine),
                            moveBy(0, 10, 1f, Interpolation.sine)
                        )
                    )
                );

            // Numbered 1 to 6 to match the lastSector values showInfoPage compares against; all
            // start hidden.
            for (int i = 1; i <= 6; i++) {
                Image sectorIcon = new Image(skin.getDrawable("sectorIcon" + i));
                sectorIcon.setName("sector" + i);
                sectorIcon.setVisible(false);
                sectorIcons.addActor(sectorIcon);
            }
            
    }

    /**
     * Starts the slide and fills the page in the same call, so the new text is in place while the
     * page moves in. entryNum is zero-based, and the rank shown adds one, so row 0 reads RANK #1.
     */
    protected void showInfoPage(int entryNum) {
        scrollRight();

        SessionScoreData row = highScore.highScoreData.getRow(entryNum);

            // Rank #
            int num = entryNum + 1;
            ((Label)infoGroup.findActor("rank")).setText("RANK #" + num);

            // Total score
            ((Label)infoGroup.findActor("totalScore")).setText("" + row.totalScore);

            // The same actors are reused for every row, so both branches set positions: two-player
            // rows use the default layout, one-player rows hide the second line and shift divider,
            // stats and icons up 50 pixels (420 to 470, 200 to 250, 140 to 190).
            if (row.wasTwoPlayer) {
                // Show both players' initials and scores
                ((Label)infoGroup.findActor("p1Initials")).setText(row.p1Initials + ": " + row.p1Score);
                ((Label)infoGroup.findActor("p2Initials")).setVisible(true);
                ((Label)infoGroup.findActor("p2Initials")).setText(row.p2Initials + ": " + row.p2Score);
                
                infoGroup.findActor("divider2").setPosition(133, 420);
                infoGroup.findActor("stats").setPosition(400, 200);
                sectorIcons.setPosition(180, 140);
            } else {
                // Hide second initials, move things up
                ((Label)infoGroup.findActor("p1Initials")).setText("" + row.p1Initials);
                ((Label)infoGroup.findActor("p2Initials")).setVisible(false);

                infoGroup.findActor("divider2").setPosition(133, 470);
                infoGroup.findActor("stats").setPosition(400, 250);
                sectorIcons.setPosition(180, 190);
            }

            // Stats labels
                String survived = "SURVIVED TO: N/A";
                // A lastSector of 0 keeps the N/A text; any other value shows sector and wave,
                // while a value outside 1 to 6 leaves every icon hidden in the loop below.
                if (row.lastSector != 0) {
                    survived = "SURVIVED TO: SECTOR " + row.lastSector + ", WAVE " + row.lastWave;
                }

                // Show the icon of the sector survived to, hide the others
                for (int i = 1; i <= 6; i++) {
                    sectorIcons.findActor("sector" + i).setVisible(i == row.lastSector);
                }

                ((Label)infoGroup.findActor("stats")).setText(
                    survived + "\n" +
                    "TIME PLAYED: " + row.getTime() + "\n" +
                    "ZOMBIES KILLED: " + row.getEnemyStats() + "\n" +
                    "POWERUPS COLLECTED: " + row.powerupsCollected + "\n" +
                    "COMBO KILLS: " + row.comboKills + "\n" +
                    "ULTRA KILLS: " + row.ultraKills + "");
    }

    /**
     * Each group first snaps to its start state in one step, table at x 0 and opaque, detail page
     * at x 1280 and transparent, then over 0.75 s the table slides to -1280 fading out while the
     * page slides to 0 fading in.
     */
    private void scrollRight() {
        tableGroup.addAction(sequence(
            parallel(
                moveTo(0, 0),
                alpha(1)
            ),
            parallel(
                fadeOut(0.75f),
                moveTo(-1280, 0, 0.75f, Interpolation.sine)
            )
        ));

        infoGroup.addAction(sequence(
            parallel(
                moveTo(1280, 0),
                alpha(0)
            ),
            parallel(
                fadeIn(0.75f),
                moveTo(0, 0, 0.75f, Interpolation.sine)
            )
        ));

        // Set at the start of the slide, so a back press during the 0.75 s animation already
        // scrolls back.
        info = true;
        zombiePaddle.audio.menuSlideFx(0);
    }

    /**
     * Mirror of scrollRight: the table snaps to x -1280 and transparent, the page to 0 and opaque,
     * then over 0.75 s they swap places.
     */
    private void scrollLeft() {
        tableGroup.addAction(sequence(
            parallel(
                moveTo(-1280, 0),
                alpha(0)
            ),
            parallel(
                fadeIn(0.75f),
                moveTo(0, 0, 0.75f, Interpolation.sine)
            )
        ));

        infoGroup.addAction(sequence(
            parallel(
                moveTo(0, 0),
                alpha(1)
            ),
            parallel(
                fadeOut(0.75f),
                moveTo(1280, 0, 0.75f, Interpolation.sine)
            )
        ));

        info = false;
        zombiePaddle.audio.menuSlideFx(1);
    }

        @Override
        public void resize(int width, int height) {
            // Keeps a 1280 by 720 virtual area with its aspect ratio; shifting the camera by the
            // gutter sizes keeps the 0 to 1280 layout inside the letterbox bars.
            stage.setViewport(1280, 720, true);
            stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);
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
            // The font is left alone because it belongs to the asset manager.
            spriteBatch.dispose();
            stage.dispose();
            skin.dispose();
        }

        // Stage masks for hiding moving image assets
        private void setupStageMask() {

            // Four black bars, each 400 pixels deep, surround the 1280 by 720 area and overlap at
            // the corners, hiding actors while they sit or slide past the edges, such as the
            // detail page waiting at x 1280 or the menu at y -720.
            Image top = new Image(skin.getDrawable("black"));
            top.setSize(1280 + 400, 400);
            top.setPosition(-200, 720);

            Image bottom = new Image(skin.getDrawable("black"));
            bottom.setSize(1280 + 400, 400);
            bottom.setPosition(-200, -400);

            Image right = new Image(skin.getDrawable("black"));
            right.setSize(400, 720 + 400);
            right.setPosition(1280, -200);

            Image left = new Image(skin.getDrawable("black"));
            left.setSize(400, 720 + 400);
            left.setPosition(-400, -200);

            stage.addActor(top);
            stage.addActor(bottom);
            stage.addActor(right);
            stage.addActor(left);
    }

    // Back / escape key handling, acts on release
    public void checkForBack() {
        // Holding either key only records the press; the action runs on the first frame the key is
        // up again, so a long hold triggers it once.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
            if(!lastBackBtnState) {
                // Back has just been pressed
                lastBackBtnState = true;
            }
        } else {
            if(lastBackBtnState) {
                // Back has just been released
                if (info) {
                    scrollLeft();
                } else {
                    animateMenuOff();
                }
            }
            lastBackBtnState = false; // update stored state or we'll be stuck in which ever one we first entered
        }

    }
}
