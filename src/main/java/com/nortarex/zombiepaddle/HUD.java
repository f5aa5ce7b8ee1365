/*
 * Builds and animates the in-game heads-up display on a scene2d Stage handed in by the game
 * screen, and GameManager drives it through calls such as updateScore, loseLife, combo, nextWave,
 * getReady, gameOver and the pause-menu methods. The constructor loads a font and two texture
 * atlases from the game's AssetManager into a Skin, then adds the red flash, the score and lives
 * bar, the black border mask and the hidden pause menu in that order. Actors added later draw on
 * top, so that order sets the layering. Short effects are throwaway actors that end their own
 * action sequence with removeActor. Persistent labels are reused, and their actions are cleared
 * before each replay. Wave and game-over transitions end inside Runnable actions, which change the
 * screen or set gameManager.gameState to start once the animation time has passed.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.nortarex.zombiepaddle.GameManager.gameStates;
import com.nortarex.zombiepaddle.PowerupManager.types;

import java.util.ArrayList;

public class HUD {
	
    /**
     * Base score colours; scoreFx tweens a score label back to one of these after a flash, and
     * P1SCORECOLOR also tints the popup for any non-positive change for either player.
     */
    private static Color P1SCORECOLOR = new Color(1f, 0.4f, 0.4f, 1);
    private static Color P2SCORECOLOR = new Color(0.5f, 0.75f, 1f, 1);
    /**
     * Y position, in livesGroup coordinates, that a score popup is reset to before it rises 30
     * units.
     */
    private static float STARTUPDATE_Y_POS = 70;
    
	/**
	 * Source of lives, scores, level and audio access, and the target of pause, game-over and
	 * powerup calls made from button handlers.
	 */
	GameManager gameManager;
	
	// THE STAGE, PASSED IN FROM THE GAME SCREEN
	Stage stage;
	
	// BASICS
	boolean isMultiplayer;
    private BitmapFont font;
    private Label.LabelStyle labelStyle;
    Skin skin;
    private Image redFlash;
	
	// ANCHOR GROUPS
	Group livesGroup;
	Group pauseMenuGroup;
	Group powerupButtonGroup;
	Group ultraKillGroup;
	Group ultraKillCountGroup;

	// BUTTONS
	Button btnContinue;
    Button btnQuit;
    Button btnSaveQuit;
	
	// OTHER HUD STUFF
	Label p1Score;
	Label p2Score;
	Label currentLevel;
	Label lives;
	Label ultraKillCount;
	Label fps;
	Label p1ScoreUpdate;
	Label p2ScoreUpdate;
	

	// DATA FOR OTHER SCREENS
	private boolean gameOverDoHighScoreInput;
	private boolean gameWin;

	/**
	 * Written only by fpsInfo: the last raw frame time and the native heap in thousands of bytes.
	 */
	float fpsDelta;
	long heap;

	// WIPING MARK
	public boolean changingLevels;
	
	// FPS DATA ONLY FOR ADMIN STUFF
	int minFps;
	/**
	 * minFps starts at 1000 and maxFps at 0 in the constructor, so the first fpsInfo sample
	 * replaces both.
	 */
	int maxFps;
	int curFps;
	int oldFps;
	
	/**
	 * Builds the in-game HUD on the given stage. It is controlled by the GameManager.
	 */
	public HUD(GameManager gm, Stage stage, boolean multiplayer) {

		// All later setup reads assets and audio through gameManager.gameScreen.zombieGame, so the
		// manager must already be attached to its screen when the HUD is built.
		gameManager = gm;
		this.stage = stage;
		isMultiplayer = multiplayer;
		
		AssetManager am = gameManager.gameScreen.zombieGame.assetManager;

		// SETUP BASIC LABEL/IMAGE STATE
		font = am.get("data/ui/pombiefont61.fnt", BitmapFont.class);
		// The font object comes from the shared AssetManager, so resetting its scale here affects
		// every other user of that font; per-label sizes are set later with setFontScale.
		font.setScale(1);
		labelStyle = new Label.LabelStyle(font, Color.WHITE);
		// One skin holds both atlases, so later getDrawable calls can look up a region by name
		// from either pack.
		skin = new Skin();
		skin.addRegions(am.get("data/ui/pack_common", TextureAtlas.class));
		skin.addRegions(am.get("data/ui/pack_ingame", TextureAtlas.class));
		
        // Full-screen red overlay, hidden until loseLife flashes it.
        redFlash = new Image(skin.getDrawable("white"));
        // 1280x720 is the stage's layout size; the full-screen overlays in this class use the same
        // numbers.
        redFlash.setSize(1280f, 720f);
        redFlash.setColor(1f, 0f, 0f, 0.55f);
        redFlash.setVisible(false);
        // Added before the rest of the HUD so it starts behind it; loseLife brings it forward
        // when needed.
        stage.addActor(redFlash);
	    
		// ADD ALL THE UI STUFF
	    setupBasicHud();
	    // The border mask is added after the lives bar, whose slide-in starts at y -200, so the
	    // bar rises out from behind the bottom black strip.
	    setupStageMask();
	    // Set true here and again in nextWave; nothing in this class sets it back to false.
	    changingLevels = true;
	    // The pause menu is built once and left hidden; showPauseMenu fills in its text and
	    // chooses which quit button shows.
	    setupPauseMenu();
	    
	    // FPS INFO
        minFps = 1000;
        maxFps = 0;
        curFps = 0;
        oldFps = 0;
	}
	
	/**
	 * Creates the FPS label, both ultra groups and the bottom bar with scores, lives and the pause
	 * button. Each call adds new actors and replaces the field references, so it is meant to run
	 * once from the constructor.
	 */
	public void setupBasicHud() {
		
		// DISPLAY PERFORMANCE TOO
		fps = new Label(" ", labelStyle);
    	fps.setFontScale(0.3f);
    	fps.setColor(1, 1, 1, 1);
    	fps.setAlignment(Align.left);
    	fps.setPosition(40, 635);
        stage.addActor(fps);
        
        // ULTRA GROUP
        ultraKillGroup = new Group();
        stage.addActor(ultraKillGroup);
        
        // ULTRA KILL COUNT
        ultraKillCountGroup = new Group();
        ultraKillCountGroup.setVisible(false);
        stage.addActor(ultraKillCountGroup);
        // The label below sits at x -640 with width 1280 and centred text, and y -height/2, so the
        // text is centred on this group's origin at (640,220). ultraKillText's scale actions
        // therefore pulse around the middle of the text.
        ultraKillCountGroup.setPosition(640, 220);

        ultraKillCount = new Label("ULTRA KILL x", labelStyle);
        ultraKillCount.setPosition(-640, - (ultraKillCount.getHeight() / 2));
        ultraKillCount.setWrap(false);
        ultraKillCount.setFontScale(0.7f);
        ultraKillCount.setWidth(1280);
        ultraKillCount.setAlignment(Align.center);
        ultraKillCountGroup.addActor(ultraKillCount);

        // LIVES GROUP
        livesGroup = new Group();
        Image livesBg = new Image(skin.getDrawable("hud-main"));
        livesBg.setPosition(281, 0);
        
        // YOU LIVES VALUE
        lives = new Label("" + gameManager.lives, labelStyle);
        lives.setFontScale(0.7f);
        lives.setPosition(520, 18);
        lives.setWidth(80);
        lives.setAlignment(Align.center);

        // P1 STUFF
        p1Score = new Label("" + gameManager.p1Score, labelStyle);
        // scoreFx compares this name to pick the base colour and the popup label, so it must stay
        // "p1Score".
        p1Score.setName("p1Score");
        p1Score.setFontScale(0.7f);
        p1Score.setPosition(70,6);
        p1Score.setWidth(200);
        p1Score.setAlignment(Align.right);
        p1Score.setColor(P1SCORECOLOR);
        livesGroup.addActor(p1Score);
		// A popup for score changes, kept hidden until scoreFx positions, fills in and animates
		// it.
		p1ScoreUpdate = new Label("+100", labelStyle);
		p1ScoreUpdate.setName("p1ScoreUpdate");
		p1ScoreUpdate.setFontScale(0.6f);
		p1ScoreUpdate.setPosition(70, 50);		
		p1ScoreUpdate.setWidth(200);
		p1ScoreUpdate.setAlignment(Align.right);
		p1ScoreUpdate.setVisible(false);
		livesGroup.addActor(p1ScoreUpdate);
	 
        // In multiplayer the right side of the bar (x 1010) shows player two's score and popup; in
        // single player the same spot holds a level label that starts as "--".
        if(isMultiplayer) {
        	
                // P2 STUFF
        		p2Score = new Label("" + gameManager.p2Score, labelStyle);
        		p2Score.setName("p2Score");
        		p2Score.setFontScale(0.7f);
        		p2Score.setPosition(1010, 6);
        		p2Score.setWidth(200);
        		p2Score.setAlignment(Align.left);
        		p2Score.setColor(P2SCORECOLOR);
        		livesGroup.addActor(p2Score);

        		p2ScoreUpdate = new Label("+100", labelStyle);
        		p2ScoreUpdate.setName("p2ScoreUpdate");
        		p2ScoreUpdate.setFontScale(0.6f);
        		p2ScoreUpdate.setPosition(1010, 50);
        		p2ScoreUpdate.setWidth(200);
        		p2ScoreUpdate.setAlignment(Align.left);
        		livesGroup.addActor(p2ScoreUpdate);
        		p2ScoreUpdate.setVisible(false);
        }	else {
                //currentLevel
        		
        		currentLevel = new Label("0", labelStyle);
                currentLevel.setFontScale(0.7f);
                currentLevel.setPosition(1010, 6);
                currentLevel.setWidth(200);
                currentLevel.setAlignment(Align.left);
                currentLevel.setColor(0.5f, 0.75f, 1f, 1);
                currentLevel.setText("--");
                livesGroup.addActor(currentLevel);
        }
        
        // The background and lives value are added after the score labels, so they draw over them;
        // the pause button added later draws over the background.
        livesGroup.addActor(livesBg);
        livesGroup.addActor(lives);
        
    	// The slide-in jumps the bar to y -200, rises to y 10 over 0.5 s with sine easing, then
    	// settles at y 0 over 0.2 s, giving a small overshoot that lasts 0.7 s.
    	livesGroup.addAction(Actions.sequence(Actions.moveTo(0,-200), Actions.moveTo(0,10,0.5f, Interpolation.sineOut), Actions.moveTo(0,0, 0.2f, Interpolation.sineIn)));
    	stage.addActor(livesGroup);
    	
		// PAUSE BUTTON
        Button btnPause = new Button(skin.getDrawable("btn-paused"),skin.getDrawable("btn-paused-pressed"));
        btnPause.setName("btnPause");
        btnPause.setSize(285,110);
        btnPause.addListener(new ClickListener() {
        	public void clicked (InputEvent event, float x,float y) {
                // The menu opens only when togglePause returns true; otherwise the click only
                // toggles the manager's state.
                if(gameManager.togglePause()) showPauseMenu();
        	}
        });
        btnPause.align(Align.center);
        btnPause.setPosition(340, 0);
        // Registers the shared click sounds for this button; the pause-menu buttons get the same
        // call.
        gameManager.gameScreen.zombieGame.audio.setupButtonSounds(btnPause);
        livesGroup.addActor(btnPause);

	}
	
	/**
	 * Four black strips, 400 units thick, frame the 1280x720 area. Top and bottom span x -200 to
	 * 1480, and left and right span y -200 to 920, so every corner is covered too. Anything drawn
	 * outside the play area, such as actors sliding in from off screen, stays hidden when the
	 * viewport shows more than 1280x720.
	 */
	private void setupStageMask() {

		// SETUP BORDER CONTAINERS
        Image top = new Image(skin.getDrawable("black"));
        top.setSize(1680,400);
        top.setPosition(-200,720);
        
        Image bottom = new Image(skin.getDrawable("black"));
        bottom.setSize(1680,400);
        bottom.setPosition(-200,-400);
        
        Image right = new Image(skin.getDrawable("black"));
        right.setSize(400,1120);
        right.setPosition(1280,-200);
        
        Image left = new Image(skin.getDrawable("black"));
        left.setSize(400,1120);
        left.setPosition(-400,-200);
        
        stage.addActor(top);
        stage.addActor(bottom);
        stage.addActor(right);
        stage.addActor(left);
	}
	
	/**
	 * Builds a row of six 80x80 buttons, 100 units apart, starting at (358,580). Each one calls
	 * straight into the field, powerup manager or level manager, without going through inventory.
	 */
	private void setupCheatPowerupButtons() {
        powerupButtonGroup = new Group();
        stage.addActor(powerupButtonGroup);
        powerupButtonGroup.setPosition(358,580);
        
        Button btnPowerup0 = new Button(skin.getDrawable("btn-powerup-widepaddles"),skin.getDrawable("btn-powerup-widepaddles"));
        btnPowerup0.setName("btnPowerup0");
        btnPowerup0.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x,float y) {
               gameManager.gameScreen.field.clearBackgroundDebug();
            }
        });
        btnPowerup0.setPosition(0, 0);
        btnPowerup0.setSize(80,80);
        powerupButtonGroup.addActor(btnPowerup0);

    	Button btnPowerup1 = new Button(skin.getDrawable("btn-powerup-airstrike"),skin.getDrawable("btn-powerup-airstrike"));
    	btnPowerup1.setName("btnPowerup1");
        btnPowerup1.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x,float y) {
                gameManager.powerupManager.collectPowerup(types.airstrike, 0);
            }
        });
        btnPowerup1.setPosition(100, 0);
        btnPowerup1.setSize(80,80);
        powerupButtonGroup.addActor(btnPowerup1);
        
        Button btnPowerup2 = new Button(skin.getDrawable("btn-powerup-multiball"),skin.getDrawable("btn-powerup-multiball-down"));
        btnPowerup2.setName("btnPowerup2");
        btnPowerup2.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x,float y) {
                gameManager.powerupManager.collectPowerup(types.multiball, 0);
            }
        });
        btnPowerup2.setPosition(200, 0);
        btnPowerup2.setSize(80,80);
        powerupButtonGroup.addActor(btnPowerup2);
       
        Button btnPowerup3 = new Button(skin.getDrawable("btn-powerup-slowdown"),skin.getDrawable("btn-powerup-slowdown-down"));
        btnPowerup3.setName("btnPowerup3");
        btnPowerup3.addListener(new ClickListener() {
                public void clicked (InputEvent event, float x,float y) {
                    // Collects types.oneup for player index 1, whatever the button's slowdown
                    // image shows.
                    gameManager.powerupManager.collectPowerup(types.oneup, 1);
            }
        });
        btnPowerup3.setPosition(300, 0);
        btnPowerup3.setSize(80,80);
        powerupButtonGroup.addActor(btnPowerup3);
        
        Button btnPowerup4 = new Button(skin.getDrawable("btn-powerup-bigball"),skin.getDrawable("btn-powerup-bigball-down"));
        btnPowerup4.setName("btnPowerup4");
        btnPowerup4.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x,float y) {
                // Advances the level directly through the level manager.
                gameManager.level.levelUp();
            }
        });
        btnPowerup4.setPosition(400, 0);
        btnPowerup4.setSize(80,80);
        powerupButtonGroup.addActor(btnPowerup4);
        
        Button btnPowerup5 = new Button(skin.getDrawable("btn-powerup-esp"),skin.getDrawable("btn-powerup-esp-down"));
        btnPowerup5.setName("btnPowerup5");
        btnPowerup5.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x,float y) {
                gameManager.powerupManager.collectPowerup(types.esp, 0);
            }
        });
        btnPowerup5.setPosition(500, 0);
        btnPowerup5.setSize(80,80);
        powerupButtonGroup.addActor(btnPowerup5);
	}
	
	/**
	 * Turns a powerup type into the suffix used in the "btn-powerup-<name>" and "-down" region
	 * names. Only airstrike, slowDown and esp are mapped; any other type goes to the default
	 * branch and keeps the initial value.
	 */
	private String getPowerupButtonTexture(types type) {
	
        String btnTex = "";
        
        switch(type) {
        case airstrike:
            btnTex = "airstrike";
        	break;
        case slowDown:
            btnTex = "slowdown";
            break;
        case esp:
            btnTex = "esp";
            break;
        default:
            break;
        }
        
        return btnTex;
	}
	
	/**
	 * Rebuilds the inventory buttons (at most two are shown) inside livesGroup. It finds the
	 * current buttons by name, works out the old count from which of them exist, animates or drops
	 * the old buttons, then creates fresh ones for the new inventory.
	 */
	public void updatePowerupButtons(ArrayList <types> powerupInventory) {
	    
	    Button b0 = (Button) livesGroup.findActor("btnPowerupInventory0");
        Button b1 = (Button) livesGroup.findActor("btnPowerupInventory1");

        int newSize = powerupInventory.size();
        
        int oldSize;
        // Old count 2 means both named buttons exist, 0 means neither does, and 1 covers a lone
        // button in either slot.
        if( b0 != null && b1 != null) oldSize = 2;
        else if( b0 == null && b1 == null) oldSize = 0;
        else oldSize = 1;
        
        if( oldSize == 1 && newSize == 0 ) {
            // One item used up: the button bounces up 10 over 0.07 s, then drops 100 while fading
            // over 0.2 s, and removes itself.
            b0.addAction(Actions.sequence(Actions.sequence(Actions.moveBy(0,10, 0.07f), Actions.parallel(Actions.moveBy(0, -100, 0.2f), Actions.fadeOut(0.2f))), Actions.removeActor()));
        } else if ( oldSize == 2 && newSize == 1 ) {
            // Going from two items to one: slot 0 vanishes at once and the old slot 1 drops away.
            // The remaining item is rebuilt in slot 0 below without an entrance animation, so it
            // looks as though the second item moved into the first place.
            b0.remove();
            b1.addAction(Actions.sequence(Actions.sequence(Actions.moveBy(0,10, 0.07f), Actions.parallel(Actions.moveBy(0, -100, 0.2f), Actions.fadeOut(0.2f))), Actions.removeActor()));
        } else if (oldSize == 2 && newSize == 1) {
            b1.addAction(Actions.sequence(Actions.sequence(Actions.moveBy(0,10, 0.07f), Actions.parallel(Actions.moveBy(0, -100, 0.2f), Actions.fadeOut(0.2f))), Actions.removeActor()));
        } else {
            // Every other change, including growth and equal counts, removes the old buttons at
            // once before rebuilding.
            if(b0 != null) b0.remove();
            if(b1 != null) b1.remove();
        }
        
        
    	if( newSize == 0){
    		return;
    	}
        
        // One item goes in slot 0 at (641,5). It gets an entrance unless it came from the
        // two-to-one case: transparent, then after 0.2 s it jumps up 20 and drops back while
        // fading in over 0.2 s.
        if(newSize == 1) {
    		String btnTex = getPowerupButtonTexture(powerupInventory.get(0));
    		Button btnPowerupInventory0 = new Button(skin.getDrawable("btn-powerup-" + btnTex),skin.getDrawable("btn-powerup-" + btnTex + "-down"));
            btnPowerupInventory0.setName("btnPowerupInventory0");
            btnPowerupInventory0.addListener(new ClickListener() {
                public void clicked (InputEvent event, float x,float y) {
                    // The slot index passed here is the button's position, so the inventory order
                    // must match the order of the buttons.
                    gameManager.powerupManager.triggerInventoryPowerup(0);
                }
            });
            btnPowerupInventory0.setPosition(641, 5);
            if( oldSize != 2) {
                btnPowerupInventory0.setColor(new Color(1,1,1,0));
                btnPowerupInventory0.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveBy(0, 20), Actions.parallel(Actions.moveBy(0,-20, 0.2f), Actions.fadeIn(0.2f))));
            }
            livesGroup.addActor(btnPowerupInventory0);
    	} else {
    		String btnTex = getPowerupButtonTexture(powerupInventory.get(0));
    		Button btnPowerupInventory0 = new Button(skin.getDrawable("btn-powerup-" + btnTex),skin.getDrawable("btn-powerup-" + btnTex + "-down"));
    		btnPowerupInventory0.setName("btnPowerupInventory0");
            btnPowerupInventory0.addListener(new ClickListener() {
                public void clicked (InputEvent event, float x,float y) {
                    gameManager.powerupManager.triggerInventoryPowerup(0);
                }
            });
            btnPowerupInventory0.setPosition(641, 5);
            btnPowerupInventory0.setColor(new Color(1,1,1,0));
            btnPowerupInventory0.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveBy(0, 20), Actions.parallel(Actions.moveBy(0,-20, 0.2f), Actions.fadeIn(0.2f))));
            livesGroup.addActor(btnPowerupInventory0);

            btnTex = getPowerupButtonTexture(powerupInventory.get(1));
            Button btnPowerupInventory1 = new Button(skin.getDrawable("btn-powerup-" + btnTex),skin.getDrawable("btn-powerup-" + btnTex + "-down"));
            btnPowerupInventory1.setName("btnPowerupInventory1");
            btnPowerupInventory1.addListener(new ClickListener() {
                public void clicked (InputEvent event, float x,float y) {
                        gameManager.powerupManager.triggerInventoryPowerup(1);
                }
            });
            // Slot 1 sits 161 units right of slot 0. When it did not exist before, it starts over
            // slot 0 (moveBy -161) and slides right into place over 0.25 s after a 0.2 s delay.
            btnPowerupInventory1.setPosition(802, 5);
            if(oldSize != 2) {
	            btnPowerupInventory1.setColor(new Color(1,1,1,1));
	            btnPowerupInventory1.addAction(Actions.sequence(Actions.moveBy(-161,0),Actions.delay(0.2f), Actions.parallel(Actions.moveBy(161,0, 0.25f), Actions.fadeIn(0.25f))));
            }
            livesGroup.addActor(btnPowerupInventory1);
    	}
    }

	
	public void gainLife(int numLives) {
		// Shows the new count only, with no effect, unlike loseLife.
		lives.setText("" + numLives);
	}
	
	public void loseLife(int numLives) {
		lives.setText("" + numLives);
		
		// Brought to the front so the flash covers every actor added since the constructor. The
		// sequence toggles it visible four times with 0.01 s delays and always ends hidden.
		redFlash.toFront();
		redFlash.addAction(Actions.sequence(
                Actions.delay(0.01f), Actions.visible(true),
                Actions.delay(0.01f), Actions.visible(false),
                Actions.delay(0.01f), Actions.visible(true),
                Actions.delay(0.01f), Actions.visible(false),
                Actions.delay(0.01f), Actions.visible(true),
                Actions.delay(0.01f), Actions.visible(false), 
                Actions.delay(0.01f), Actions.visible(true),
                Actions.delay(0.01f), Actions.visible(false)));
		
        
        // LIVES LOST TEXT
        Label l = new Label("OUCH!", labelStyle);
        l.setPosition(0, 320);
        l.setWrap(false);
        l.setWidth(1280);
        l.setAlignment(Align.center);
        l.setColor(Color.RED);
        // The "OUCH!" text rises 100 units while fading over one second, then removes itself.
        l.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 100, 1), Actions.fadeOut(1)), Actions.removeActor()));
        stage.addActor(l);
        
        // Shakes the bar horizontally: +15, then alternating -30/+30, then +15, with each step
        // taking 0.05 s (0.45 s in all). The offsets add to zero, so the bar ends where it
        // started.
        livesGroup.addAction(Actions.sequence(
		        Actions.moveBy(15,0,0.05f),
		        Actions.moveBy(-30,0,0.05f),
		        Actions.moveBy(30,0,0.05f),
		        Actions.moveBy(-30,0,0.05f),
		        Actions.moveBy(30,0,0.05f),
		        Actions.moveBy(-30,0,0.05f),
		        Actions.moveBy(30,0,0.05f),
		        Actions.moveBy(-30,0,0.05f),
		        Actions.moveBy(15,0,0.05f)));
	}
	
	/**
	 * In single player playerNum is ignored and player one's label is always updated; in
	 * multiplayer any number other than 1 goes to player two.
	 */
	public void updateScore(int playerNum, int newScore, int change) {
		
		if(isMultiplayer) {
			if (playerNum == 1) {
				p1Score.setText("" + newScore);
				scoreFx(p1Score, change);
			} else {
				p2Score.setText("" + newScore);
				scoreFx(p2Score, change);
			}
		} else {
			p1Score.setText("" + newScore);
			scoreFx(p1Score, change);
		}
	}
	
	/**
	 * Plays the change popup and the score-label reaction. The base colour and popup label are
	 * chosen by the label's name, so player two's path needs the multiplayer labels to exist.
	 */
	private void scoreFx(Label scoreLabel, int changeAmount) {
        
        Color oldColor;

		if(scoreLabel.getName() == "p1Score")
        	oldColor = P1SCORECOLOR;
        else
        	oldColor = P2SCORECOLOR;
		
		Label updateLabel;
        if(scoreLabel.getName() == "p1Score")
        	updateLabel = p1ScoreUpdate;
        else
        	updateLabel = p2ScoreUpdate;
        
    	String mod = "";
    	// Only positive changes get a "+" prefix; a negative number brings its own minus sign. For
    	// example, 100 shows "+100" in white and -50 shows "-50" in P1SCORECOLOR. Zero takes the
    	// negative path and shows "0".
    	if(changeAmount > 0) mod = "+";
    	
    	Color updateColor;
    	if(changeAmount > 0) updateColor = Color.WHITE;
    	else updateColor = P1SCORECOLOR;
    	
		// Clearing the popup's actions lets a quick second change restart the popup instead of
		// queuing behind the first.
		updateLabel.clearActions();
		updateLabel.setText(mod + changeAmount);
		// Snaps to the popup colour, resets y to STARTUPDATE_Y_POS and full alpha, then rises 30
		// over 0.8 s while fading out from 0.2 s to 0.8 s. It is then hidden and moved back down
		// 30.
		updateLabel.addAction(Actions.sequence(
				Actions.color(updateColor),
				Actions.moveTo(updateLabel.getX(), STARTUPDATE_Y_POS), 
				Actions.alpha(1), 
				Actions.visible(true), 
				Actions.parallel(
						Actions.moveBy(0, 30, 0.8f), 
						Actions.sequence( Actions.delay(0.2f), Actions.fadeOut(0.6f))),
				Actions.visible(false), 
				Actions.moveBy(0,-30)));
		
		if(changeAmount > 0) {
			// A gain flashes the score white, holds for 0.1 s, then eases back to the base colour
			// over 0.15 s.
			scoreLabel.addAction(Actions.sequence(Actions.color(Color.WHITE), Actions.delay(0.1f), Actions.color(oldColor, 0.15f)));
		} else {
			// A loss turns the score red and fades it back over 0.5 s, while a
			// -5/+10/-10/+10/-10/+5 shake runs over the same 0.5 s and nets zero movement. The
			// score label's actions are not cleared, so overlapping shakes add together but still
			// return to the start.
			scoreLabel.addAction(Actions.parallel(
	                Actions.sequence(Actions.color(Color.RED), Actions.color(oldColor, 0.5f)),
	                Actions.sequence(
	                		Actions.moveBy(-5,0, 0.05f),
			                Actions.moveBy(10,0, 0.1f),
			                Actions.moveBy(-10,0, 0.1f),
			                Actions.moveBy(10,0, 0.1f),
			                Actions.moveBy(-10,0, 0.1f),
			                Actions.moveBy(5,0, 0.05f))));
		}
	}
	
	/**
	 * Places a 300-wide centred label over the ball (x - 150, y + 30) that rises and fades out.
	 * The text is chosen after creation: 2 or lower keeps "DOUBLE KILL!", 3 gives "TRIPLE KILL!",
	 * and 5, for example, gives "5X COMBO!".
	 */
	public void combo(int combo, Vector2 ballPos) {
        Label l = new Label("DOUBLE KILL!", labelStyle);
        l.setPosition(ballPos.x - 150, ballPos.y + 30);
        l.setFontScale(0.7f);
        l.setWrap(false);
        l.setWidth(300);
        l.setAlignment(Align.center);
        l.setColor(Color.WHITE);
        // The label is removed once it has faded.
        l.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 100, 1), Actions.fadeOut(1)), Actions.removeActor()));
        stage.addActor(l);
        
        if(combo == 3) {
        	l.setText("TRIPLE KILL!");
        } else if ( combo > 3) {
        	l.setText(combo + "X COMBO!");
        }
	}
	
	/**
	 * Plays the end-of-wave overlay. The whole group fades in over 0.25 s, and its children
	 * animate on their own timelines inside it. The ending depends on chapterComplete: either the
	 * chapter summary screen, or a fade back into getReady.
	 */
	public void nextWave(int levelNumber, boolean chapterComplete, boolean gWin) {
        
		hideUltraKillText();
		// Stored in a field because the chapter-complete Runnable below reads it seconds later.
		gameWin = gWin;
        changingLevels = true;

        Group nextWaveGroup = new Group();
        nextWaveGroup.setColor(1,1,1,0);

        Image waveBg = new Image(skin.getDrawable("white"));
        waveBg.setColor(0.3f, 0.3f, 0.3f, 0.4f);
        waveBg.setSize(1280,720);
        nextWaveGroup.addActor(waveBg);
        
        Image letterBoxBot = new Image(skin.getDrawable("letterboxbar"));
        letterBoxBot.setPosition(-50,0);
        letterBoxBot.setSize(1330,189);
        letterBoxBot.setScale(1,.10f);
        // Bars start at 10% height and spring to full height over 0.25 s with elastic easing,
        // while drifting 50 units sideways over 5 s. The scale pivots on the image's corner.
        letterBoxBot.addAction(Actions.parallel(Actions.moveBy(50, 0, 5), Actions.scaleTo(1,1,0.25f, Interpolation.elasticOut)));
        nextWaveGroup.addActor(letterBoxBot);
        
        Image letterBoxTop = new Image(skin.getDrawable("letterboxbar"));
        letterBoxTop.setPosition(1330, 740);
        // The negative size, with the position at the far corner, draws the same bar flipped both
        // ways, covering x 0 to 1330 and y 551 to 740.
        letterBoxTop.setSize(-1330, -189);
        letterBoxTop.setScale(1,.10f);
        letterBoxTop.addAction(Actions.parallel(Actions.moveBy(-50, 0, 5), Actions.scaleTo(1,1,0.25f, Interpolation.elasticOut)));
        nextWaveGroup.addActor(letterBoxTop);

        Image waveComplete = new Image(skin.getDrawable("wave-survived"));
        waveComplete.setPosition(270,178);
        waveComplete.setOrigin(waveComplete.getWidth()/2, waveComplete.getHeight()/2);
        waveComplete.setScale(0.1f, 0.1f);
        // The banner springs from 10% to full size over 0.5 s, holds for 2.75 s, then shrinks and
        // fades over 0.75 s, finishing at 4.0 s.
        waveComplete.addAction(Actions.sequence(Actions.scaleTo(1,1, 0.5f, Interpolation.elasticOut), Actions.delay(2.75f), Actions.parallel(Actions.scaleTo(0.1f,0.1f,0.75f, Interpolation.swingIn), Actions.fadeOut(0.75f))));
        nextWaveGroup.addActor(waveComplete);

        if(gameManager.wasPerfectWave()) {
            // The bonus is fetched only for a perfect wave, and the amount is shown in the text.
            int perfectWaveScore = gameManager.perfectWaveBonus();
            Label perfectWave = new Label("PERFECT WAVE! +" + perfectWaveScore, labelStyle);
            perfectWave.setFontScale(0.6f);
            perfectWave.setWidth(1280);
            perfectWave.setPosition(0, 155);
            perfectWave.setAlignment(Align.center);
            // Starts 300 units right and invisible. After 0.5 s it swings back into place while
            // fading in, holds for 2 s, then fades out.
            perfectWave.addAction(Actions.sequence(Actions.moveBy(300, 0), Actions.alpha(0),Actions.delay(0.5f), Actions.parallel(Actions.fadeIn(0.5f), Actions.moveBy(-300, 0, 0.5f, Interpolation.swingOut)), Actions.delay(2f), Actions.parallel(Actions.fadeOut(0.5f))));
            nextWaveGroup.addActor(perfectWave);
        }
        
        // The 2280-wide wipe waits just off the right edge (x 1280). It is used only when the
        // chapter is complete.
        Image blackWipeOut = new Image(skin.getDrawable("blackwipeout"));
        blackWipeOut.setSize(2280, 720);
        blackWipeOut.setPosition(1280, 0);
        blackWipeOut.setVisible(false);
        nextWaveGroup.addActor(blackWipeOut);
        
        if(chapterComplete) {
            gameManager.gameScreen.zombieGame.audio.playDelayedSound("menuSlide.ogg", 0.3f, 0.75f, 0f, 3.25f);

            blackWipeOut.toFront();
            blackWipeOut.setVisible(true);
            // At 3.25 s the wipe moves to x -800 over 0.5 s, spanning x -800 to 1480, so the
            // screen is fully covered at 3.75 s. The slide sound above is started with the same
            // 3.25 value.
            blackWipeOut.addAction(Actions.sequence(Actions.delay(3.25f), Actions.moveTo(-800,0,.5f)));
            
            // 0.25 s fade-in plus 3.75 s delay: at 4.0 s, after the wipe has covered the screen,
            // the score data is stored and the chapter summary screen replaces this one.
            nextWaveGroup.addAction(Actions.sequence(
                    Actions.fadeIn(0.25f),
                    Actions.delay(3.75f),
                    Actions.run(new Runnable() {
                        public void run(){
                        	gameManager.setScoreData();
                            gameManager.gameScreen.zombieGame.setScreen(new ChapterSummaryScreen(gameManager.gameScreen.zombieGame, gameManager, gameWin));
                        }    
                    }),
                    Actions.removeActor()
            ));
        	
        } else {
            // 0.25 s fade-in, 3 s hold and 1 s fade-out: at 4.25 s the get-ready sequence for the
            // next wave starts.
            nextWaveGroup.addAction(Actions.sequence(
                    Actions.fadeIn(0.25f),
                    Actions.delay(3.0f),
    	            Actions.fadeOut(1f),
    	            Actions.run(new Runnable() {
                        public void run(){
                        	getReady();
                        	gameManager.gameScreen.zombieGame.zHandler.showAds(false);
                        }
    	            }),
    	            Actions.removeActor()
            ));
        }	       
    	
        stage.addActor(nextWaveGroup);
        
    	// Writes the running stats to the debug log only; nothing on screen changes.
    	Gdx.app.debug("ZombiePaddle", 
                "==========================\n" +
                        
    			"RUNNING STATS:\n\n" +
    			
    			"p1 Highest Combo: " + gameManager.p1HighestCombo + " - p1 Enemies Killed: " + gameManager.p1EnemiesKilled + "\n" +
    			"p1 Highest Combo: " + gameManager.p2HighestCombo + " - p2 Enemies Killed: " + gameManager.p2EnemiesKilled + "\n\n" +
    			"enemies missed: " + gameManager.enemiesMissed + " - powerups collected: " + gameManager.powerupsCollected + " - time played: " + gameManager.timePlayed + "\n");
	}
	
	public void update() {
	}
	
	/**
	 * Rotating 180 degrees about the image's corner makes the 2280x720 wipe placed at (1700,720)
	 * cover x -580 to 1700 and y 0 to 720. Moving it to (0,720) over 0.5 s shifts it to x -2280 to
	 * 0, so it slides off to the left and uncovers the screen.
	 */
	public void wipeIn() {
        
        Image blackWipeIn = new Image(skin.getDrawable("blackwipeout"));
        blackWipeIn.setVisible(true);
        blackWipeIn.rotate(180);
        blackWipeIn.setSize(2280, 720);
        blackWipeIn.setPosition(1700, 720);
        stage.addActor(blackWipeIn);
        blackWipeIn.addAction(Actions.sequence(Actions.moveTo(0,720,0.5f), Actions.removeActor()));
	}
	
	/**
	 * Runs the pre-wave countdown: a red glow, "GET READY!", the sector and wave text, then "GO".
	 * Play is started from inside the first text's action sequence, not by the caller.
	 */
	public void getReady() {
		
        gameManager.gameScreen.zombieGame.audio.clearMusic();
        gameManager.gameScreen.zombieGame.audio.playDelayedSound("waveStart.ogg", 0.7f, 1f, 0f, 0.4f);
	    
        Group getReadyGroup = new Group();
        getReadyGroup.setPosition(840, 350);
        getReadyGroup.setColor(1,1,1,0);
        
        Group getReadyGroup2 = new Group();
        getReadyGroup2.setPosition(440, 350);
        getReadyGroup2.setColor(1,1,1,0);
        
        // BG GLOW
        Image glowBg = new Image(skin.getDrawable("red-light-glow"));
        glowBg.setSize(1400, 600);
        glowBg.setOrigin(glowBg.getWidth()/2, glowBg.getHeight()/2);
        glowBg.setPosition(640 - glowBg.getOriginX(), 400 - glowBg.getOriginY());
        glowBg.setColor(0, 0, 0, 0);
        // The glow is fully transparent at first; after 0.5 s it fades to 0.7 alpha over 0.5 s,
        // holds for 3 s, fades out over 1 s, and removes itself.
        stage.addActor(glowBg);
        glowBg.addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(0.7f, 0.5f),Actions.delay(3), Actions.fadeOut(1f), Actions.removeActor()));
        
        //LETS GET READY TO RUMBLE!
        Label labelGetReady = new Label("GET READY!",labelStyle);
        labelGetReady.setFontScale(1f);
        labelGetReady.setAlignment(Align.center);
        labelGetReady.setWidth(1280);
        // Each label is 1280 wide and offset by -640, so its centred text sits on its group's x
        // position; moving the group from 840 to 640 slides the text to screen centre.
        labelGetReady.setPosition(-640,  55);
        getReadyGroup.addActor(labelGetReady);
        // Timeline: a 0.5 s delay, a 1.0 s fade-in during which the group slides from x 840 to
        // 640, a 2 s hold (to 3.5 s), a 0.7 s exit 200 units to the left (to 4.2 s) and a 0.35 s
        // pause. At about 4.55 s gameState becomes start.
        getReadyGroup.addAction(Actions.sequence(
                Actions.moveTo(840,350),
        		Actions.alpha(0), 
        		Actions.delay(0.5f),
        		Actions.parallel(Actions.fadeIn(1.0f), Actions.moveTo(640,350,0.7f,Interpolation.swingOut)),
        		Actions.delay(2f), 
        		Actions.parallel(
        				Actions.fadeOut(0.7f), Actions.moveBy(-200,0,0.7f,Interpolation.swingIn)),
        		Actions.delay(0.35f),
        		Actions.run(new Runnable() {
		            public void run(){
		            	gameManager.gameState = gameStates.start;
		            }
		        }),
		        Actions.removeActor()));
        stage.addActor(getReadyGroup);
        
        // LEVEL TEXT
        String sectorName = "SECTOR " + gameManager.level.worldNumber;
        // Without the full version the sector number is replaced by "DEMO SECTOR"; the wave line
        // still shows the wave number out of WAVESPERSECTOR.
        if(!ZombiePaddle.FULLVERSION) sectorName = "DEMO SECTOR";
        
        Label labelLevel = new Label(sectorName + "\nWAVE " + gameManager.level.getWaveNumber() + " OF " + LevelManager.WAVESPERSECTOR,labelStyle);
        labelLevel.setFontScale(0.5f);
        labelLevel.setAlignment(Align.center);
        labelLevel.setWidth(1280);
        labelLevel.setPosition(-640,  -60);
        getReadyGroup2.addActor(labelLevel);
        // Mirrors the first group but enters from x 440. On exit it plays the slide sound and
        // moves 200 units to the right while fading over 0.7 s.
        getReadyGroup2.addAction(Actions.sequence(
	            Actions.moveTo(440,350),
	            Actions.alpha(0), 
        		Actions.delay(0.5f),
        		Actions.parallel(Actions.fadeIn(1.0f), Actions.moveTo(640,350,0.7f,Interpolation.swingOut)),
        		Actions.delay(2f),
        		Actions.parallel(
        				Actions.run(new Runnable() {
    			            public void run(){
                                gameManager.gameScreen.zombieGame.audio.playDelayedSound("menuSlide.ogg", 0.7f, 1.4f, 0f, 0.19f);
    			            }
    			        }),
    			        Actions.fadeOut(0.7f),
        				Actions.moveBy(200,0,0.7f,Interpolation.swingIn)),
        		Actions.removeActor()
        ));
        stage.addActor(getReadyGroup2);
        
        Group getReadyGroup3 = new Group();
        getReadyGroup3.setPosition(640, 405);
        getReadyGroup3.setColor(1,1,1,0);
        stage.addActor(getReadyGroup3);

        // GO TEXT
        Label labelGo = new Label("GO", labelStyle);
        labelGo.setFontScale(1.2f);
        labelGo.setAlignment( Align.center );
        labelGo.setWidth(1280);
        labelGo.setPosition(-640,  -30);
        // "GO" stays hidden for 4 s, then appears at full alpha and grows by 1.5 while fading over
        // 0.75 s. Because gameState is set at about 4.55 s, play starts while "GO" is still
        // fading.
        getReadyGroup3.addAction(Actions.sequence(
                Actions.moveTo(640, 405),
                Actions.alpha(0), 
        		Actions.delay(4f), 
        		Actions.alpha(1),
        		Actions.parallel(Actions.scaleBy(1.5f, 1.5f, 0.75f), Actions.fadeOut(0.75f)),
        		Actions.removeActor()
        		));
        getReadyGroup3.addActor(labelGo);
	}

	// GAME OVER
	public void gameOver(boolean doHighScoreInput) {
		
	    // Stored in a field because the Runnable that opens the game-over screen reads it after
	    // the animation.
	    gameOverDoHighScoreInput = doHighScoreInput;

	    Group gameoverGroup = new Group();
	    
	    // SHAKE
        gameManager.gameScreen.field.shakeFx(3);

        // GAMEOVER FLASH
		Image redflash = new Image(skin.getDrawable("white"));
	    redflash.setSize(1280, 720);
	    redflash.setColor(new Color(0.75f,0,0,0));
	    // A dark red tint fades in over 2 s, holds for 0.25 s and turns black over 0.5 s. After a
	    // further 0.75 s (3.5 s in all) it switches screens: the game-over screen in the full
	    // version, or the upsell screen leading to the main menu otherwise.
	    redflash.addAction(Actions.sequence(Actions.fadeIn(2.0f), Actions.delay(0.25f), Actions.color(Color.BLACK, 0.5f),
                Actions.delay(0.75f),
                Actions.run(new Runnable() {
                    public void run(){
                    	GameScreen gs = gameManager.gameScreen;
                    	if(ZombiePaddle.FULLVERSION) {
	                    	gs.zombieGame.setScreen(new GameOverScreen(gs.zombieGame, gameOverDoHighScoreInput, gameManager.scoreData, isMultiplayer));
                    	} else {
	                    	gs.zombieGame.setScreen(new UpsellScreen(gs.zombieGame, "upsellScreen", new MainMenu(gs.zombieGame), true));
                    	}
	            }}),
		        Actions.removeActor()
		));
        gameoverGroup.addActor(redflash);
	    
        Image blackWipeOut = new Image(skin.getDrawable("blackwipeout"));
        blackWipeOut.setSize(2280, 720);
        blackWipeOut.setPosition(1280, 0);
        blackWipeOut.setVisible(false);
        blackWipeOut.setVisible(true);
        // The wipe starts at 2.25 s and reaches x -800 at 2.75 s, covering the screen before the
        // red tint has finished turning black.
        blackWipeOut.addAction(Actions.sequence(Actions.delay(2.25f), Actions.moveTo(-800,0,.5f)));
        gameoverGroup.addActor(blackWipeOut);

	    stage.addActor(gameoverGroup);
    }

	private void setupPauseMenu() {

		// The whole menu lives in one group, so showing, hiding and layering are done on the
		// group.
		pauseMenuGroup = new Group();
        
        Image bg = new Image(skin.getDrawable("white"));
        bg.setSize(1280,720);
        bg.setColor(0,0,0,0.5f);
        pauseMenuGroup.addActor(bg);
        
        Image bgPanel = new Image(skin.getDrawable("pause-panel"));
        bgPanel.setScale(1.05f,1);
        bgPanel.setPosition(210,215);
		pauseMenuGroup.addActor(bgPanel);
		
		// PAUSE HEADER
        Image paused = new Image(skin.getDrawable("paused"));
        paused.setName("paused");
        paused.setPosition(530,430);
        paused.setOrigin(paused.getWidth()/2, paused.getHeight()/2);
        paused.setColor(1,1,1,1);
        paused.setScale(1);
        pauseMenuGroup.addActor(paused);

	    // CONTINUE BUTTON
	    btnContinue = new Button(skin.getDrawable("btn-continue"),skin.getDrawable("btn-continue-pressed"));
	    // Continue unpauses through the manager and hides the menu; the menu does not check the
	    // value togglePause returns.
	    btnContinue.addListener(new ClickListener() {
	        public void clicked (InputEvent event, float x,float y) {
	            gameManager.togglePause();
	            hidePauseMenu();
	        }
	    });
        btnContinue.setSize(btnContinue.getWidth()*0.95f, btnContinue.getHeight()*0.95f);
        btnContinue.setPosition(650, 265);
        btnContinue.toFront();
        pauseMenuGroup.addActor(btnContinue);
        gameManager.gameScreen.zombieGame.audio.setupButtonSounds(btnContinue);
	    
	    // QUIT BUTTON
        btnQuit = new Button(skin.getDrawable("btn-quit"),skin.getDrawable("btn-quit-pressed"));
        // Quit and save-and-quit both end the game through triggerGameOver(true) and play the
        // slide sound; showPauseMenu decides which of the two can be seen and touched.
        btnQuit.addListener(new ClickListener() {
        	public void clicked (InputEvent event, float x,float y) {
        	    gameManager.triggerGameOver(true);
        	    gameManager.gameScreen.zombieGame.audio.menuSlideFx(1);
            }
        });
        btnQuit.setSize(btnQuit.getWidth()*0.95f, btnQuit.getHeight()*0.95f);
        btnQuit.setPosition(275, 265);
        btnQuit.toFront();
        pauseMenuGroup.addActor(btnQuit);
        gameManager.gameScreen.zombieGame.audio.setupButtonSounds(btnQuit);
        
        // SAVE & QUIT BUTTON
        btnSaveQuit = new Button(skin.getDrawable("btn-savequit"),skin.getDrawable("btn-savequit-pressed"));
        btnSaveQuit.addListener(new ClickListener() {
        	public void clicked (InputEvent event, float x,float y) {
        	    gameManager.triggerGameOver(true);
        	    gameManager.gameScreen.zombieGame.audio.menuSlideFx(1);
            }
        });
        btnSaveQuit.setSize(btnSaveQuit.getWidth()*0.95f, btnSaveQuit.getHeight()*0.95f);
        btnSaveQuit.setPosition(260, 265);
        btnSaveQuit.toFront();
        pauseMenuGroup.addActor(btnSaveQuit);
        gameManager.gameScreen.zombieGame.audio.setupButtonSounds(btnSaveQuit);
        
        // MUTE BUTTON
        Button btnSound = new Button(skin.getDrawable("btn-sound"),skin.getDrawable("btn-sound-pressed"),skin.getDrawable("btn-sound-off"));
        btnSound.addListener(new ClickListener() {
        	public void clicked (InputEvent event, float x,float y) {
                gameManager.gameScreen.zombieGame.audio.toggleMute();
            }
        });
        btnSound.setName("btnSound");
        btnSound.setChecked(gameManager.gameScreen.zombieGame.audio.isMuted());
        btnSound.setSize(120,78);
        btnSound.setPosition(1150, 610);
        pauseMenuGroup.addActor(btnSound);
        gameManager.gameScreen.zombieGame.audio.setupButtonSounds(btnSound);

        // LEVEL
        Label levelShadow = new Label(" ", labelStyle);
        levelShadow.setName("pauseLevelShadow");
        levelShadow.setFontScale(0.5f);
        levelShadow.setPosition(0, 143);
        levelShadow.setWrap(false);
        levelShadow.setWidth(1280);
        levelShadow.setAlignment(Align.center);
        levelShadow.setColor(new Color(0,0,0,1.0f));
        pauseMenuGroup.addActor(levelShadow);
        
        Label level = new Label(" ", labelStyle);
        level.setName("pauseLevel");
        level.setFontScale(0.5f);
        level.setPosition(0, 150);
        level.setWrap(false);
        level.setWidth(1280);
        level.setAlignment(Align.center);
        level.setColor(new Color(0.75f,0.75f,0.75f,1.0f));
        pauseMenuGroup.addActor(level);
        
        pauseMenuGroup.setVisible(false);
	    stage.addActor(pauseMenuGroup);
	}
	
	/**
	 * When a saved game exists, only save-and-quit is shown and continue sits at x 650; otherwise
	 * only quit is shown and continue moves to x 630. Visibility and touchability are switched
	 * together so the hidden button cannot take clicks.
	 */
	public void showPauseMenu() {

    	if(gameManager.gameScreen.zombieGame.userPrefs.hasSavedGame() ) {
    		
        	btnQuit.setVisible(false);
        	btnQuit.setTouchable(Touchable.disabled);
        	btnQuit.setDisabled(true);
    		btnSaveQuit.setVisible(true);
        	btnSaveQuit.setTouchable(Touchable.enabled);
    		btnContinue.setPosition(650, btnContinue.getY());
    	} else {
        	btnQuit.setVisible(true);
        	btnQuit.setTouchable(Touchable.enabled);
        	btnQuit.setDisabled(false);
        	btnSaveQuit.setVisible(false);
        	btnSaveQuit.setTouchable(Touchable.disabled);
    		btnContinue.setPosition(630, btnContinue.getY());
    	}
    
        gameManager.gameScreen.zombieGame.audio.playDelayedSound("punch1.ogg", 0.35f, 1.1f, 0f, 0.05f);

		// Both labels are found by the names set in setupPauseMenu, so renaming either one breaks
		// this lookup.
		Label l = (Label)pauseMenuGroup.findActor("pauseLevel");
		Label lshadow = (Label)pauseMenuGroup.findActor("pauseLevelShadow");
        String sectorText = "SECTOR " + gameManager.level.worldNumber + " - ";
        if(!ZombiePaddle.FULLVERSION) sectorText = "";
		l.setText(sectorText + "WAVE " + gameManager.level.getWaveNumber() + " OF " + LevelManager.WAVESPERSECTOR);
		lshadow.setText(sectorText + "WAVE " + gameManager.level.getWaveNumber() + " OF " + LevelManager.WAVESPERSECTOR);
		pauseMenuGroup.setVisible(true);
		pauseMenuGroup.toFront();
		
		// ANIMATE IT!
		pauseMenuGroup.findActor("paused").addAction(Actions.parallel(Actions.fadeIn(0.4f),Actions.scaleTo(2, 2, 0.5f, Interpolation.elasticOut )));
		Button b = (Button) livesGroup.findActor("btnPause");
		// The pause button stays untouchable while the menu is open, so it cannot toggle pause a
		// second time; hidePauseMenu turns touch back on.
		b.setTouchable(Touchable.disabled);
	}
	
	public void hidePauseMenu() {
		
		pauseMenuGroup.setVisible(false);
		pauseMenuGroup.findActor("paused").setColor(1,1,1,0);
		pauseMenuGroup.findActor("paused").setScale(0.1f);
		// Sent behind everything while hidden, so the next showPauseMenu has to bring it to the
		// front again.
		pauseMenuGroup.toBack();
		Button b = (Button) livesGroup.findActor("btnPause");
		b.setTouchable(Touchable.enabled);
	}
	
	public void startUltra() {
	    
	    // Shows the group again in case nextWave hid it; the labels below remove themselves, so
	    // the group has no stale text left over.
	    ultraKillGroup.setVisible(true);

        // SPEED UP TEXT
        Label l = new Label("ULTRA SPEED!", labelStyle);
        l.setPosition(0, 360);
        l.setWrap(false);
        l.setWidth(1280);
        l.setAlignment(Align.center);
        l.setColor(new Color(1,0,0,0));
        // The centre text starts as transparent red; after 0.5 s it snaps to opaque white, then
        // fades over 3 s and removes itself.
        l.addAction(Actions.sequence(Actions.delay(0.5f), Actions.color(new Color(1,1,1,1)), Actions.parallel(Actions.fadeOut(3)), Actions.removeActor()));
        ultraKillGroup.addActor(l);
        
        // TOP TEXT
        Label ultra_top = new Label("ULTRA SPEED!", labelStyle);
        ultra_top.setPosition(0, 0);
        ultra_top.setWidth(1280);
        ultra_top.setAlignment(Align.center);
        ultra_top.setColor(new Color(1,0,0,0.75f));
        // Two red copies at 75% alpha sweep past each other, one from y 0 to 720 and the other
        // from 720 to 0, over 1 s. Each is removed once its 1.5 s fade ends.
        ultra_top.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(0, 720, 1), Actions.fadeOut(1.5f)), Actions.removeActor()));
        ultraKillGroup.addActor(ultra_top);
        
        // BOTTOM TEXT
        Label ultra_bot = new Label("ULTRA SPEED!", labelStyle);
        ultra_bot.setPosition(0, 720);
        ultra_bot.setWidth(1280);
        ultra_bot.setAlignment(Align.center);
        ultra_bot.setColor(new Color(1,0,0,0.75f));
        ultra_bot.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(0, 0, 1), Actions.fadeOut(1.5f)), Actions.removeActor()));
        ultraKillGroup.addActor(ultra_bot);
	}
	
	private void hideUltraKillText() {
		// Only hides the group; any labels still inside finish their actions and remove
		// themselves.
		ultraKillGroup.setVisible(false);
	}
	
	public void ultraKillText(int killCount, int score) {
	    
	    // Clearing first lets a quick second ultra kill restart the effect rather than wait for
	    // the current one.
	    ultraKillCountGroup.clearActions();
	    
	    ultraKillCount.setText("ULTRA KILL\n+" + score);
	    // Snaps to opaque white, scale 1.25 and visible, then shrinks to 0.9 over 0.15 s and snaps
	    // back to 1. In parallel it waits 0.8 s and fades out over 1 s, so the text hides after
	    // about 1.8 s.
	    ultraKillCountGroup.addAction(Actions.sequence(
	            Actions.parallel(Actions.color(Color.WHITE), Actions.scaleTo(1.25f, 1.25f), Actions.visible(true)),
	            Actions.parallel(
	                    Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.15f), Actions.scaleTo(1,1,0.01f)),
	                    Actions.sequence(Actions.delay(0.8f), Actions.fadeOut(1.0f))),
	            Actions.visible(false)));
	}
	
	public void endUltra(int totalBonus) {
	}
	
    /**
     * Refreshes the performance readout. It brings the label to the front and tracks the current,
     * highest and lowest frame rates seen since construction, along with heap size, stage actor
     * count and enemy pool usage.
     */
    private void fpsInfo() {
        
        fps.toFront();
        
        curFps = Gdx.graphics.getFramesPerSecond();
        fpsDelta = Gdx.graphics.getRawDeltaTime();
        
        // A raw frame time over 0.02 s, meaning below about 50 frames per second, turns the
        // readout red for that update.
        if(fpsDelta > 0.02f) {
        	fps.setColor(Color.RED);
        } else {
        	fps.setColor(Color.WHITE);
        }
        
        if(curFps > maxFps) maxFps = curFps;
        if(curFps < minFps) minFps = curFps;

        // The native heap is divided by 1000, and the readout shows the result labelled as KB.
        heap = (Gdx.app.getNativeHeap()/1000);

        fps.setText("FPS:" + curFps + "  MAX:" + maxFps + "  MIN:" + minFps + "  HEAP: " + heap + " KB\n" + "ACTORS: " + gameManager.gameScreen.stage.getActors().size + "  ZOMBIE POOL: " + gameManager.gameScreen.enemyPool.peak + " PEAK / " + gameManager.gameScreen.enemyPool.getFree() + " FREE");
    }
}
