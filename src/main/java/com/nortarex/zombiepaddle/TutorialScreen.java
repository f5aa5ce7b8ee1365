/*
 * Runs a three-page tutorial on a scene2d Stage, then starts a new GameScreen. show() adds actors
 * in a fixed order that decides what draws over what: background, the three page groups, scanline
 * and warp effects, static flashes, continue button, fader, and border mask. The continue button's
 * listener moves through the pages using the shared page and okToContinue fields, and the
 * animation runnables change those fields too. render only advances and draws the stage, so every
 * transition is done by scene2d actions.
 */
package com.nortarex.zombiepaddle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class TutorialScreen implements Screen {

	/**
	 * Source of the asset manager, audio, ad handler and screen switching; each use below goes
	 * through this reference.
	 */
	ZombiePaddle zombiePaddle;
	
	Group overlay;

	private SpriteBatch spriteBatch;
	Stage stage;

	private BitmapFont font;
	private Label.LabelStyle labelStyle;
	private Label.LabelStyle labelStyleWhite;

	private Skin skin;

	/**
	 * Current page index, 0 to 2. Only the continue listener and its page 0 runnable change it.
	 */
	int page;
	
	/**
	 * Pages 1 and 2 start hidden and at alpha 0, so their later fadeIn actions have something to
	 * fade in from.
	 */
	Group page0;
	Group page1;
	Group page2;

	/**
	 * Full-screen black image. It fades out when the screen is shown and fades back in before the
	 * switch to the game.
	 */
	Image fader;
	
	/**
	 * Two copies of the static texture, flashed in opposite directions by animateStatic on every
	 * page change.
	 */
	Image static1;
	Image static2;
	private Group staticGroup;
	
	private GameManager gameManager;

	/**
	 * Passed through unchanged to the GameScreen built on the last click.
	 */
	boolean isMultiplayer;
	boolean okToContinue;
	
	/**
	 * Every asset here is fetched with assetManager.get, so the font and both atlases must already
	 * be loaded before this screen is built.
	 */
	public TutorialScreen(ZombiePaddle game, boolean multiplayer) {
		zombiePaddle = game;
		isMultiplayer = multiplayer;

		spriteBatch = new SpriteBatch();
		stage = new Stage();
		
		okToContinue = true;
		
		font = zombiePaddle.assetManager.get("data/ui/pombiefont61.fnt", BitmapFont.class);
		// The font is the instance held by the asset manager, so its scale is reset here. Labels
		// set their own size with setFontScale instead.
		font.setScale(1.0f);
		
		// Lime-green style for the instruction text on pages 1 and 2; page 0 uses the white style.
		labelStyle = new Label.LabelStyle(font, new Color(0.78f, 1.0f, 0.11f, 1));
		labelStyleWhite = new Label.LabelStyle(font, Color.WHITE);
				
		skin = new Skin();
		skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_tutorial", TextureAtlas.class));
		skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_common", TextureAtlas.class));

	}

	@Override
	public void show() {
		
		zombiePaddle.zHandler.showAds(false);
		
		// Music is started with a volume argument of 0.0 and then faded up to 0.45.
		zombiePaddle.audio.playMusic("data/music/gameOverMusic.ogg", 0.0f);
		zombiePaddle.audio.fadeMusicTo(0.45f);
		
		// The stage must receive input, or the continue button never gets clicks.
		Gdx.input.setInputProcessor(stage);
		
		// Actors draw in the order they were added, so the background goes first to sit under
		// everything else.
		setupBackground();
		
		page = 0;
		
		// P A G E  0
		page0 = new Group();
		stage.addActor(page0);

		page1 = new Group();
		page1.setVisible(false);
		page1.setColor(1, 1, 1, 0);
		stage.addActor(page1);
		
		page2 = new Group();
		page2.setVisible(false);
		page2.setColor(1, 1, 1, 0);
		stage.addActor(page2);

		
		setupPage0();
		setupPage1();
		setupPage2();
		
		// Added after the pages, so the flicker effects draw over pages 1 and 2.
		setupOverlay();
		
		
		staticGroup = new Group();
		stage.addActor(staticGroup);

		setupStaticFx();
		
		// Moves page 0 above pages 1 and 2, the overlay, the scanlines and the static. It fades
		// out before the static plays, so it never hides the static.
		page0.toFront();
		
		// This order matters: the button draws over the pages, the fader covers the button, and
		// the mask is added last.
		setupContinueButton();
		setupFader();
		setupStageMask();
		
	}

    private void setupOverlay() {
    	
    	// Fullscreen scanlines loop
    	overlay = new Group();
    	stage.addActor(overlay);
    	
    	// Added to the stage rather than to overlay, so the overlay's alpha flicker does not reach
    	// the scanlines. Each cycle snaps to y=0 and slides down 17 px over 0.75 s.
    	Image scanlines = new Image(skin.getDrawable("scanlines"));
    	scanlines.setColor(new Color(1,1,1,0.15f));
    	scanlines.setSize(1280, 720);
    	stage.addActor(scanlines);
    	scanlines.addAction(forever(sequence(
    			moveTo(0, 0), moveBy(0, -17, 0.75f)
    			)));
    	
		Image warpline = new Image(skin.getDrawable("warp"));
		warpline.setColor(new Color(1,1,1,0));
		warpline.setSize(1280, 110);
    	overlay.addActor(warpline);
    	// A 110 px band that starts with its top at the screen's top edge (610+110=720). It
    	// brightens to 0.1 alpha while moving to 305 over 2 s, then fades to 0 while moving to 0
    	// over 2 s, for a 4 s cycle.
    	warpline.addAction(forever(sequence(
    			moveTo(0, 610),
    			parallel(
    					alpha(0.1f, 2f), moveTo(0, 305, 2f)
    					),
    			parallel(
    					alpha(0f, 2f), moveTo(0, 0, 2f)
    					)
    			)));

		Image warpline2 = new Image(skin.getDrawable("warp"));
		warpline2.setColor(new Color(1,1,1,0));
    	warpline2.setSize(1280, 32);
    	overlay.addActor(warpline2);
    	// A 32 px band that starts at 688 (720-32). Its cycle is 0.5+1.5+1.5+0.5 = 4 s, the same
    	// period as the wider warpline.
    	warpline2.addAction(forever(sequence(
    			delay(0.5f),
    			moveTo(0, 688),
    			parallel(
    					alpha(0.05f, 1.5f), moveTo(0, 344, 1.5f)
    					),
    			parallel(
    					alpha(0f, 1.5f), moveTo(0, 0, 1.5f)
    					),
    			delay(0.5f)
    			)));
    	
    	// Group alpha multiplies into its children's alpha, so both warplines flicker together.
    	// One cycle lasts 0.1+0.1+0.05+0.2+0.1+0.05 = 0.6 s.
    	overlay.addAction(forever(sequence(
    			alpha(0.8f, 0.1f),
    			alpha(1f, 0.1f),
    			alpha(0.7f, 0.05f),
    			alpha(1f, 0.2f),
    			alpha(0.8f, 0.1f),
    			alpha(1f, 0.05f)
    			)));

	}
    
	/**
	 * Both images are 1380 wide, 100 px wider than the stage, so they still cover the full width
	 * while sliding by 100. static2 is turned 180 degrees about its centre so the two layers do
	 * not match.
	 */
	public void setupStaticFx() {
	
		static1 = new Image(skin.getDrawable("static"));
		static1.setColor(new Color(0.5f, 1.0f, 0.0f, 1));
		static1.setSize(1380, 720);
		static1.setVisible(false);
		staticGroup.addActor(static1);

		static2 = new Image(skin.getDrawable("static"));
		static2.setColor(new Color(0.5f, 1.0f, 0.0f, 1));
		static2.setSize(1380, 720);
		static2.setOrigin(static2.getWidth() / 2, static2.getHeight() / 2);
		static2.rotate(180);
		static2.setVisible(false);
		staticGroup.addActor(static2);
		
	}
	
	/**
	 * clearActions comes first so a new trigger restarts the flash instead of stacking on a
	 * running one. Over 0.5 s static1 slides from 0 to -100 and static2 from -100 to 0, while each
	 * rises to 0.5 alpha in 0.25 s and fades out in 0.25 s, then hides.
	 */
	private void animateStatic() {
		
        static1.clearActions();
        static1.addAction(sequence(
        		moveTo(0, 0), alpha(0.0f), visible(true),
        		parallel(
        				moveTo(-100, 0, 0.5f),
        				sequence(alpha(0.5f, 0.25f), fadeOut(0.25f))
        				),
        		visible(false)
        	));

        static2.clearActions();
        static2.addAction(sequence(
        		moveTo(-100, 0), alpha(0.0f), visible(true),
        		parallel(
        				moveTo(0, 0, 0.5f),
        				sequence(alpha(0.5f, 0.25f), fadeOut(0.25f))
        				),
        		visible(false)
        	));

	}
	
    private void setupContinueButton() {
 
    		Button btnContinue = new Button (
    				skin.getDrawable("btn-continue"),
    				skin.getDrawable("btn-continue-pressed"));
    		
    		btnContinue.align(Align.center);
    		// 640 is half the 1280-wide stage, so the button is centred horizontally, 5 px above
    		// the bottom. It bobs 5 px down and back once per second.
    		btnContinue.setPosition(640 - btnContinue.getWidth() / 2, 5);
    		
    		zombiePaddle.audio.setupButtonSounds(btnContinue);

    		btnContinue.addAction(forever(sequence(
    				moveBy(0, -5, 0.5f),
    				moveBy(0, 5, 0.5f)
    				)));
    		
    		btnContinue.addListener(new ClickListener() {
        		public void clicked(InputEvent event, float x, float y) {	
        			
        			// okToContinue is cleared only during the page 0 exit, so clicks made during
        			// that 0.5s fade are ignored. Without it, a second click would queue another
        			// fade-out and runnable before page becomes 1. The page 1 branch does not lock,
        			// so repeated clicks there restart its animations; the last page locks for good,
        			// so only one game is started.
        			if (okToContinue) {
        				
	        			if (page == 0) {
	        				
	        				okToContinue = false;
	        				
		        			// The parallel wraps only the 0.5 s fade. The page change runs after
		        			// page 0 is hidden, so page stays 0 until then.
		        			page0.addAction(sequence(
		        					parallel(
		        							fadeOut(0.5f))
		        				, visible (false)
		        				, run(new Runnable() {
				                	public void run() {
				                		
				                		animateStatic();
		                				zombiePaddle.audio.playSound("static.ogg", 0.2f, 1.0f, 0f);
				                		
				                		zombiePaddle.audio.playDelayedSound("tutorialStart.ogg", 1.0f, 0.85f, 0f, 0.4f);
				                		
				                		
				                		// Page 1 turns visible 0.15 s after page 0 is gone, then
				                		// fades in over 0.5 s.
				                		page1.addAction(sequence(
				                				delay(0.15f), visible(true), fadeIn(0.5f)));
		
				                		page = 1;
				                		
				            			okToContinue = true;

				                	}
				                } )));
		        			
	        			} else if (page == 1) {
	        				
                    		zombiePaddle.audio.playSound("static.ogg", 0.20f, 1.0f, 0f);
	        				
	        				animateStatic();
	        				
		        			// Page 2 turns visible at once but stays at alpha 0 while it waits 0.5
		        			// s for page 1 to fade out. That way the two pages never show
		        			// together.
		        			page1.addAction(sequence(
		        					fadeOut(0.5f),
		        					visible(false)
		        				));
		        			
		        			page2.addAction(sequence(
		        					visible(true),
		        					delay(0.5f),
		        					fadeIn(0.5f)));
		        			
	                		zombiePaddle.audio.playDelayedSound("tutorialStart.ogg", 1.0f, 0.85f, 0f, 0.4f);

		        			
		        			// Set at once, unlike the page 0 branch, so the next click goes to the
		        			// final branch even while these fades are still running.
		        			page = 2;

	        			} else {
	        				
	        				okToContinue = false;
	        				animateStatic();
	        				
                    		zombiePaddle.audio.playSound("static.ogg", 0.20f, 1.0f, 0f);

	        				zombiePaddle.audio.fadeMusicTo(0, 30);
	        				
	        				// toFront puts the fader above the mask and the button as well, so the
	        				// black covers everything before the switch.
	        				fader.toFront();
	                        fader.addAction(sequence(
	                        		visible(true),
	                        		fadeIn(0.5f),
            				run(new Runnable() {
		                		public void run() {
			                		// The music is stopped outright here, because the 30-update
			                		// fade started above would not finish before the screen
			                		// switches.
			                		zombiePaddle.audio.musicTrack.stop();
			                		// A game left earlier is dropped for good here, so it is disposed.
			                		if (zombiePaddle.gameScreen != null) zombiePaddle.gameScreen.dispose();
			                		// The false argument and isMultiplayer go to the new game as
			                		// given; the new game is stored on zombiePaddle before
			                		// setScreen is called.
			                		zombiePaddle.gameScreen = new GameScreen (zombiePaddle, isMultiplayer, false);
			                		zombiePaddle.setScreen (zombiePaddle.gameScreen);
		                		}
		                	} )));
	        				
	        			}

        			}
        		}
        	});
    		
    		stage.addActor(btnContinue);

	}
	
	private void setupPage0() {
		
		// The slap's last argument, 0.75, matches the general arm's 0.75 s delay below.
		zombiePaddle.audio.playDelayedSound("menuSlide.ogg", 0.25f, 1.2f, 0f, 0.55f);
		zombiePaddle.audio.playDelayedSound("generalSlap.ogg", 0.3f, 1.0f, 0f, 0.75f);
		
		Image generalArm = new Image(skin.getDrawable("general-arm"));
		generalArm.setSize(781, 214);
		generalArm.setOrigin(50, 100);
		generalArm.setPosition(382, 102);
		generalArm.rotate(0);
		page0.addActor(generalArm);
		// The arm starts invisible and turned 180 degrees about its origin (50,100). After 0.75 s
		// it swings to 0 in 0.15 s while fading in over 0.1 s, then swings on to 10 degrees in
		// 0.03 s and stays there.
		generalArm.addAction(sequence(
				alpha(0.0f), rotateTo(180),
				delay(0.75f),
				parallel(
						rotateTo(0, 0.15f),
						fadeIn(0.1f)
						),
				rotateTo(10, 0.03f)
				));
		
		Image general = new Image(skin.getDrawable("general"));
		general.setSize(477, 445);
		page0.addActor(general);
		// The general slides from x=-200 to 0 with sineOut easing while fading in over the same
		// 0.5 s.
		general.addAction(sequence(alpha(0.0f), moveTo(-200, 0), 
				parallel(
						moveTo(0, 0, 0.5f, Interpolation.sineOut),
						fadeIn(0.5f)
						)));

		Label listenUp = new Label("OKAY, LISTEN UP!", labelStyleWhite);
		listenUp.setAlignment(Align.center, Align.center);
		listenUp.setFontScale(0.7f);
		listenUp.setPosition(0, 580);
		// Centre alignment over the full 1280 width centres the heading on the screen.
		listenUp.setWidth(1280);
		page0.addActor(listenUp);
		
		Label generalText = new Label("YOU RE OUR LAST LINE OF\nDEFENSE AGAINST THE HORDE.\nLET S REVIEW THE MISSION...", labelStyleWhite);
		generalText.setFontScale(0.55f);
		generalText.setPosition(250, 395);
		page0.addActor(generalText);
		
		// apos1 and apos2 are separate comma labels at fixed coordinates. They must be moved with
		// generalText if its position or font scale changes.
		Label apos1 = new Label(",", labelStyleWhite);
		apos1.setFontScale(0.55f);
		apos1.setPosition(344, 450);
		page0.addActor(apos1);
		
		Label apos2 = new Label(",", labelStyleWhite);
		apos2.setFontScale(0.55f);
		apos2.setPosition(345, 532);
		page0.addActor(apos2);

	}

	private void setupPage1() {
		
		Image paddle1 = new Image(skin.getDrawable("tutorial-paddle"));
		paddle1.setPosition(137, 206);
		page1.addActor(paddle1);
		
		Image paddle2 = new Image(skin.getDrawable("tutorial-paddle"));
		paddle2.setPosition(1030, 305);
		page1.addActor(paddle2);
		
		Image drag1 = new Image(skin.getDrawable("tutorial-drag1"));
		drag1.setSize(161, 515);
		drag1.setPosition(17, 120);
		page1.addActor(drag1);

		Image drag2 = new Image(skin.getDrawable("tutorial-drag2"));
		drag2.setSize(166, 515);
		drag2.setPosition(1102, 120);
		page1.addActor(drag2);

		Image blade = new Image(skin.getDrawable("tutorial-blade"));
		blade.setPosition(408, 350);
		blade.setOrigin(blade.getWidth()/2, blade.getHeight()/2);
		page1.addActor(blade);
		
		// The blade turns in steps: it jumps 15 degrees at once, then holds for 0.5 s.
		blade.addAction(forever(sequence(rotateBy(15), delay(0.5f))));
		
		Image zombie1 = new Image(skin.getDrawable("tutorial-zombie"));
		zombie1.setPosition(715, 378);
		page1.addActor(zombie1);
		
		
		Image crosshairs = new Image(skin.getDrawable("tutorial-target"));
		crosshairs.setPosition(635, 310);
		crosshairs.setSize(328, 327);
		crosshairs.setOrigin(164, 157);
		crosshairs.setColor(1, 1, 1, 0.2f);
		page1.addActor(crosshairs);
		
		Image bladeLine1 = new Image(skin.getDrawable("tutorial-ball-bounce1"));
		bladeLine1.setRotation(15);
		bladeLine1.setPosition(213, 311);
		bladeLine1.setColor(1, 1, 1, 0.5f);
		page1.addActor(bladeLine1);
		
		Image bladeLine2 = new Image(skin.getDrawable("tutorial-ball-boucne2"));
		bladeLine2.setRotation(-23);
		bladeLine2.setPosition(200, 329);
		page1.addActor(bladeLine2);		

		Label txtTouch = new Label("TOUCH & DRAG\nBEHIND PADDLES", labelStyle);
		txtTouch.setFontScale(0.55f);
		txtTouch.setPosition(160, 460);
		page1.addActor(txtTouch);
		
		Label txtKill = new Label("KILL ZOMBIES\nWITH BLADE", labelStyle);
		txtKill.setFontScale(0.55f);
		txtKill.setPosition(710, 150);
		page1.addActor(txtKill);
		
	}
	
	private void setupPage2() {
		
		Image paddle1 = new Image(skin.getDrawable("tutorial-paddle"));
		paddle1.setPosition(137, 190);
		page2.addActor(paddle1);
		
		Image paddle2 = new Image(skin.getDrawable("tutorial-paddle"));
		paddle2.setPosition(1030, 320);
		page2.addActor(paddle2);
		
		Image zombie1 = new Image(skin.getDrawable("tutorial-zombie"));
		zombie1.setPosition(235, 365);
		// Zombies 1 and 2 are turned 180 degrees about their centres. All four zombies are drawn
		// at 0.38 alpha.
		zombie1.setOrigin(zombie1.getWidth() / 2, zombie1.getHeight() / 2);
		zombie1.setRotation(180);
		zombie1.setColor(1,1,1,0.38f);
		page2.addActor(zombie1);

		Image zombie2 = new Image(skin.getDrawable("tutorial-zombie"));
		zombie2.setPosition(315, 155);
		zombie2.setOrigin(zombie2.getWidth() / 2, zombie2.getHeight() / 2);
		zombie2.setRotation(180);
		zombie2.setColor(1,1,1,0.38f);
		page2.addActor(zombie2);
		
		Image zombie3 = new Image(skin.getDrawable("tutorial-zombie"));
		zombie3.setPosition(875, 490);
		zombie3.setColor(1,1,1,0.38f);
		page2.addActor(zombie3);

		Image zombie4 = new Image(skin.getDrawable("tutorial-zombie"));
		zombie4.setPosition(970, 100);
		zombie4.setColor(1,1,1,0.38f);
		page2.addActor(zombie4);
		
		Image noexitarrow = new Image(skin.getDrawable("tutorial-arrow"));
		noexitarrow.setPosition(75, 386);
		page2.addActor(noexitarrow);
		
		Image noexit = new Image(skin.getDrawable("tutorial-noexit"));
		noexit.setPosition(250, 386);
		page2.addActor(noexit);
		
		Image powerup = new Image(skin.getDrawable("tutorial-powerup"));
		// scaleTo with no duration applies at once, so the power-up snaps between wide and tall
		// every 0.5 s, pivoting about a point 35 px up from its bottom.
		powerup.setOrigin(powerup.getWidth() / 2, 35);
		powerup.setPosition(490, 232);
		page2.addActor(powerup);
		
		powerup.addAction(forever(sequence(
				scaleTo(1.05f, 0.95f), delay(0.5f),
				scaleTo(0.95f, 1.05f), delay(0.5f)
				)));
		
		Label txtNoEscape = new Label("DON'T LET THE\nZOMBIES ESCAPE!", labelStyle);
		txtNoEscape.setFontScale(0.55f);
		txtNoEscape.setPosition(419, 370);
		page2.addActor(txtNoEscape);

		Label txtPowerup = new Label("COLLECT\nPOWER-UPS", labelStyle);
		txtPowerup.setFontScale(0.55f);
		txtPowerup.setPosition(678, 220);
		page2.addActor(txtPowerup);
		
	}
	
    private void setupFader() {

        fader = new Image(skin.getDrawable("black"));
        fader.toFront();
        fader.setSize(1280, 720);
        fader.setColor(0, 0, 0, 1);
        // Hiding the fader after the fade stops it catching hits, so clicks reach the button drawn
        // beneath it.
        fader.addAction(sequence(fadeOut(0.5f),
        		visible(false) // <-- deactivate
    		));
    	stage.addActor(fader);

    }
	
    private void setupStageMask() {

        // Four black bands, each 400 px thick, surround the 1280x720 area. They hide actors that
        // reach past it, such as the 1380-wide static, in the gutters that the aspect-keeping
        // viewport leaves.
        Image top = new Image(skin.getDrawable("black"));
        top.setSize(1680, 400);
        top.setPosition (-200, 720);

        Image bottom = new Image(skin.getDrawable("black"));
        bottom.setSize(1680, 400);
        bottom.setPosition (-200, -400);

        Image right = new Image(skin.getDrawable("black"));
        right.setSize(400, 1120);
        right.setPosition (1280, -200);

        Image left = new Image(skin.getDrawable("black"));
        left.setSize(400, 1120);
        left.setPosition (-400, -200);
        
        stage.addActor(top);
        stage.addActor(bottom);
        stage.addActor(right);
        stage.addActor(left);
    
    }
        
	private void setupBackground(){
		
		Image bg = new Image(zombiePaddle.assetManager.get(
				"data/ui/bgs/tutorial-bg.png", Texture.class));
		bg.setSize(1280, 720);
		stage.addActor(bg);	
		
	}

	@Override
	public void render(float delta) {

		spriteBatch.begin();
		
		// Advances every action set up above by delta before drawing, so all animation timing
		// follows real frame time.
		stage.act(delta);
		stage.draw();
		
		spriteBatch.end();

	}

	@Override
	public void resize(int width, int height) {
		
		// true keeps the 1280x720 aspect ratio and adds gutters. The camera is then shifted by the
		// gutter sizes.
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

		// Ads are turned back on here after show turned them off.
		zombiePaddle.zHandler.showAds(true);

	}

	@Override
	public void dispose() {
		// The font and atlases belong to the asset manager and are left to it.
		stage.dispose();
		spriteBatch.dispose();
	}

}
