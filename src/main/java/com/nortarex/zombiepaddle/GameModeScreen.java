/*
 * Builds the menu for starting or resuming a game when the screen is shown, adding every widget to
 * the inherited menuGroup. The saved-game flag from userPrefs is read several times and drives
 * both layout and routing. With a save, the new-game buttons open a confirmation screen first, and
 * the resume button shows the saved sector and wave. Without one, the player buttons bob and go
 * straight to the loading screen, the resume button is greyed and untouchable, and the title sits
 * lower.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

public class GameModeScreen extends BasicMenu {

    public GameModeScreen(ZombiePaddle game) {
        // A new MainMenu is built on each construction and handed to the base class with this
        // screen's name.
        super(game, "gameModesScreen", new MainMenu(game));
    }

    @Override
    public void show() {
        super.show();

        // Buttons are added before the title, so the title, added last to menuGroup, draws above
        // them.
        setupButtons();
        setupResumeGameButton(zombiePaddle.userPrefs.hasSavedGame());

        Label menuTitle = new Label("START NEW GAME", labelStyle);
        menuTitle.setFontScale(0.9f);
        menuTitle.setPosition(0, 640);
        menuTitle.setWrap(false);
        menuTitle.setWidth(1280);
        menuTitle.setAlignment(Align.top, Align.center);
        menuTitle.setColor(Color.WHITE);
        menuGroup.addActor(menuTitle);
        // This overrides the earlier position, lowering the title by 15 when there is no save.
        if (!zombiePaddle.userPrefs.hasSavedGame()) {
            menuTitle.setPosition(0, 625);
        }
    }

    private void setupButtons() {
        Button btnBack = new Button(skin.getDrawable("btn-back"), skin.getDrawable("btn-back-pressed"));
        btnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                animateMenuOff();
            }
        });
        menuGroup.addActor(btnBack);
        btnBack.align(Align.center);
        // Centres on a 1280-wide layout; for a 200-wide button, x = 640 - 100 = 540.
        btnBack.setPosition(640f - (btnBack.getWidth()/ 2f), 5);

        Button btn1Player = new Button(skin.getDrawable("btn-oneplayer"), skin.getDrawable("btn-oneplayer-pressed"));
        btn1Player.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // With a save, a new game must be confirmed first; the false flag selects one
                // player, matching the LoadingScreen call below.
                if (zombiePaddle.userPrefs.hasSavedGame()) {
                    zombiePaddle.setScreen(new NewGameConfirm(zombiePaddle, false));
                } else {
                    zombiePaddle.setScreen(new LoadingScreen(zombiePaddle, false, false));
                }
            }
        });
        // Sits 230 left of centre; a 300-wide button lands at 640 - 150 - 230 = 260.
        btn1Player.setPosition(640f-(btn1Player.getWidth()/2f)-230, 310f);
        btn1Player.setOrigin(btn1Player.getWidth()/2f, btn1Player.getHeight()/2f);
        menuGroup.addActor(btn1Player);
        Button btn2Player = new Button(skin.getDrawable("btn-twoplayer"), skin.getDrawable("btn-twoplayer-pressed"));
        btn2Player.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (zombiePaddle.userPrefs.hasSavedGame()) {
                    zombiePaddle.setScreen(new NewGameConfirm(zombiePaddle, true));
                } else {
                    zombiePaddle.setScreen(new LoadingScreen(zombiePaddle, true, false));
                }
            }
        });
        // Mirrors the one-player button 230 right of centre, e.g. 720 for a 300-wide button.
        btn2Player.setPosition(640f-(btn2Player.getWidth()/2f)+230, 310f);
        menuGroup.addActor(btn2Player);

        // Without a save, the two-player button starts 10 lower, and the buttons bob in opposite
        // phase: each moves 10 and back over one second, so neither drifts from its base.
        if (!zombiePaddle.userPrefs.hasSavedGame()) {
            btn1Player.setPosition(640f-(btn1Player.getWidth()/2f)-230, 310f);
            btn2Player.setPosition(640f-(btn2Player.getWidth()/2f)+230, 300f);
            btn1Player.addAction(Actions.forever(
                    Actions.sequence(Actions.moveBy(0,-10,0.5f,Interpolation.sine), Actions.moveBy(0,10,0.5f,Interpolation.sine))));
            btn2Player.addAction(Actions.forever(
                    Actions.sequence(Actions.moveBy(0,10,0.5f,Interpolation.sine), Actions.moveBy(0,-10,0.5f,Interpolation.sine))));
        }

        zombiePaddle.audio.setupButtonSounds(btnBack);
        zombiePaddle.audio.setupButtonSounds(btn1Player);
        zombiePaddle.audio.setupButtonSounds(btn2Player);
    }

    private void setupResumeGameButton(Boolean hasSave) {
        Group resumeGroup = new Group();

        // A half-transparent black copy of the resume drawable is placed behind the button inside
        // the same group.
        Image saveBacker = new Image(skin.getDrawable("btn-resume"));
        saveBacker.setColor(0,0,0,0.5f);
        saveBacker.setPosition(875,10);
        saveBacker.setSize(-520,114);
        resumeGroup.addActor(saveBacker);

        Button btnResumeGame = new Button(skin.getDrawable("btn-resume"), skin.getDrawable("btn-resume-pressed"));
        btnResumeGame.align(Align.center);
        Label saveLevel;
        Color textColor = Color.WHITE;
        String buttonLabel;
        if (hasSave) {
            zombiePaddle.audio.setupButtonSounds(btnResumeGame);
            // Only a live save gets click sounds and a gentle 5-pixel linear bob.
            btnResumeGame.addAction(Actions.forever(
                    Actions.sequence(Actions.moveBy(0, -5, 0.5f),Actions.moveBy(0, 5, 0.5f))));
            int sector = zombiePaddle.userPrefs.getSaveSector();
            int wave = zombiePaddle.userPrefs.getSaveWave();
            buttonLabel = "SECTOR "+sector+"\nWAVE "+wave;
        } else {
            // Dimming alone would not block input; setDisabled plus Touchable.disabled keep the
            // listener below from ever firing without a save.
            btnResumeGame.setColor(0.65f,0.65f,0.65f,0.75f);
            btnResumeGame.setDisabled(true);
            btnResumeGame.setTouchable(Touchable.disabled);
            buttonLabel = "NO SAVED\nGAME.";
            textColor = new Color(1,1,1,0.65f);
        }
        btnResumeGame.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Resumes with the mode stored alongside the save rather than a fixed player
                // count, and passes true as the third flag, unlike the new-game paths.
                zombiePaddle.setScreen(
                        new LoadingScreen(zombiePaddle, zombiePaddle.userPrefs.wasSaveMultiplayer(), true)
                );
            }
        });
        resumeGroup.addActor(btnResumeGame);

        saveLevel= new Label(buttonLabel, labelStyle);
        saveLevel.setFontScale(0.5f);
        saveLevel.setColor(textColor);
        // The label's x is 30 inside the button's right edge, e.g. 170 for a 200-wide button, in
        // group coordinates.
        saveLevel.setPosition(btnResumeGame.getWidth()-30f,10);
        saveLevel.setAlignment(Align.top,Align.left);
        resumeGroup.addActor(saveLevel);

        // All children were placed relative to the group, so this single offset moves the whole
        // resume panel.
        resumeGroup.setPosition(200,155);
        menuGroup.addActor(resumeGroup);
    }
}
