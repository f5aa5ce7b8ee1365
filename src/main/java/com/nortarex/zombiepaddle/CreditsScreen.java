/*
 * Credits screen with two pages of labels that slide sideways between each other inside a group
 * that itself slides up from below on entry and down on exit. Each show rebuilds every actor: the
 * fading background, both pages, the social buttons on page one, the side panels, arrows, version
 * labels and back button, then starts the entrance and adds black border masks. The arrows call
 * scrollRight and scrollLeft, which animate both pages, swap which arrow is dimmed and
 * untouchable, and record the page in pageNum. Each render advances and draws the stage, then
 * polls back or escape: on page two a release scrolls back, on page one it runs the exit, which
 * ends by setting a new MainMenu.
 */
package com.nortarex.zombiepaddle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class CreditsScreen implements Screen {

	private ZombiePaddle zombiePaddle;
	Stage stage;
	private SpriteBatch spriteBatch;
	
	BitmapFont font;
	Skin skin;
	Label.LabelStyle ls;

	/**
	 * Page one starts at x 0 and page two waits off screen at x 1280 with alpha 0; the scroll
	 * methods trade these two places.
	 */
	Group page1;
	Group page2;
	private Button pageLeftBtn;
	private Button pageRightBtn;
    private Image bg;
    private boolean lastBackBtnState;
	/**
	 * Holds the pages, panels, arrows and back button so the entrance and exit animations move
	 * them all together.
	 */
	private Group menuGroup;
	/**
	 * 1 or 2, the page showing; checkForBack reads it to choose between scrolling back and
	 * leaving.
	 */
	private int pageNum;
	
	public CreditsScreen(ZombiePaddle zombiePaddle) {
		this.zombiePaddle = zombiePaddle;
		
		stage = new Stage();
		spriteBatch = new SpriteBatch();

		font = zombiePaddle.assetManager.get("data/ui/pombiefont61.fnt", BitmapFont.class);
		 // The font object is shared through the asset manager, so this scale also applies
		 // wherever else that font is drawn; BasicMenu sets it to 0.625.
		 font.setScale(1.0f);

		skin = new Skin();
		skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_common", TextureAtlas.class));
		skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_menu", TextureAtlas.class));
		ls = new Label.LabelStyle(font, Color.WHITE);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		zombiePaddle.zHandler.showMenu("creditsScreen");
		zombiePaddle.zHandler.showAds(false);
        // Created before setupBackground, which adds the glow and drips into it.
        menuGroup = new Group();
        stage.addActor(menuGroup);

        this.setupBackground();

        page1 = new Group();
        menuGroup.addActor(page1);

        page2 = new Group();
        // Parked one screen width to the right and fully transparent until scrollRight brings it
        // in.
        page2.setPosition(1280, 0);
        page2.setColor(1,1,1,0);
        menuGroup.addActor(page2);

        // Reset so a fresh show starts on page one and back leaves rather than scrolling.
        pageNum = 1;
        // setupSocialButtons adds its buttons to page1, so both page groups must already exist
        // here.
        this.setupPage1();
        this.setupSocialButtons();
        this.setupPage2();

        // Panels and arrows are added after the pages so they draw on top of pages sliding out at
        // the edges.
        this.sideCreditsMain();
        this.animateOn();
        // Added last, after animateOn has brought menuGroup forward, so the masks stay above the
        // sliding content.
        this.setupStageMask();
	}


    private void animateOn() {
        zombiePaddle.audio.menuSlideFx(0);
        menuGroup.toFront();
        // Drops the group to y -720, slides it to y 5 over 0.35 s with sineOut, then settles at 0
        // in 0.01 s.
        menuGroup.addAction( sequence(
                moveTo(0, -720),
                moveTo(0, 5, 0.35f, Interpolation.sineOut),
                moveTo(0, 0, 0.01f, Interpolation.sine)
        ) );
    }
    private void animateMenuOff() {
        zombiePaddle.audio.menuSlideFx(1);
        bg.addAction( sequence( fadeOut(0.35f) ) );
        // A second back during the exit restarts it, so only one main menu is set.
        menuGroup.clearActions();
        // The parallel lasts as long as its 0.5 s fade, longer than the 0.36 s drop, so the screen
        // change comes about 0.5 s in.
        menuGroup.addAction( sequence(
                parallel(
                        fadeOut(0.5f),
                        sequence(
                                moveTo(0, 15, 0.01f, Interpolation.sine),
                                moveTo(0, -720, 0.35f, Interpolation.sineIn))
                ),run(new Runnable() {
                    public void run() {
                        // A new MainMenu is built on each exit, rather than returning to a stored
                        // earlier screen.
                        zombiePaddle.setScreen(new MainMenu(zombiePaddle));
                    }} )
        ) );
    }


	private void setupBackground() {
		bg = new Image( skin.getDrawable("menubg-blurry") );
        bg.setSize(1280, 720);
        bg.setColor(1, 1, 1, 0);
        bg.addAction(sequence(fadeIn(0.25f)));
		stage.addActor(bg);

		// MENU BG
		Image menuBgGlow = new Image( skin.getDrawable("menupanelbg2") );
		menuBgGlow.setSize(1280, 720);
        menuBgGlow.setPosition(0, -5);
		menuGroup.addActor( menuBgGlow );

		Image drips = new Image( skin.getDrawable("drips") );
		drips.setSize(1080, -111);
		drips.setPosition(92, 111);
		drips.setColor(1, 1, 1, 0.2f);
		menuGroup.addActor( drips );
	}


	private void sideCreditsMain() {
        // LEFT PANEL
        Image panel = new Image( skin.getDrawable("menuside") );
        panel.setPosition(0, -5);
        menuGroup.addActor(panel);

        // RIGHT PANEL
        Image panelRight = new Image( skin.getDrawable("menuside") );
        // Scale -1 draws the panel leftward from x 1280, so it mirrors the left panel.
        panelRight.setScale(-1, 1);
        panelRight.setPosition(1280, -5);
        menuGroup.addActor( panelRight );


		// PAGE NAV BUTTONS
		pageLeftBtn = new Button(skin.getDrawable("arrowLeft"), skin.getDrawable("arrowLeft-pressed"));
		pageLeftBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				scrollLeft();
			}
		});
		menuGroup.addActor(pageLeftBtn);
		
		// setDisabled is shown as dimmed, but only the touchable flag is toggled later, so the
		// dimmed arrow on page 1 is untouchable from the start, as after a scroll back.
		pageLeftBtn.setPosition(165f - pageLeftBtn.getWidth(), 300f);
		pageLeftBtn.setColor( new Color(0.25f, 0.25f, 0.25f, 1f) );
		pageLeftBtn.setDisabled( true );
		pageLeftBtn.setTouchable( Touchable.disabled );
		zombiePaddle.audio.setupButtonSounds( pageLeftBtn );
		
		
		pageRightBtn = new Button(skin.getDrawable("arrowRight"), skin.getDrawable("arrowRight-pressed"));
		pageRightBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				scrollRight();
			}
		});
		menuGroup.addActor(pageRightBtn);
		// Left edge at x 1115, that is 1280 minus 165.
		pageRightBtn.setPosition(1280-165f, 300f);
		zombiePaddle.audio.setupButtonSounds( pageRightBtn );

		// BUILD DATE
		Label buildDate = new Label("BUILD DATE\n" + ZombiePaddle.BUILD_DATE, ls);
		buildDate.setFontScale(0.45f);
		buildDate.setWrap(false);
		buildDate.setWidth(600f);
		// With width 600 the label spans x 20 to 620; top-right alignment ends its lines at x 620.
		buildDate.setPosition(620f - buildDate.getWidth(), -48f);
		buildDate.setAlignment(Align.top, Align.right);
		buildDate.setColor(new Color(1, 1, 1, 0.6f));
		menuGroup.addActor(buildDate);
		
		// VERSION
		Label version = new Label("VERSION " + ZombiePaddle.BUILD_VERSION, ls);
		version.setFontScale(0.45f);
		version.setWrap(false);
		version.setWidth(600f);
		// Left edge at x 825 with width 600, so the version text starts to the right of the
		// centered back button.
		version.setPosition(825f, 40f);
		version.setColor(new Color(1, 1, 1, 0.6f));
		menuGroup.addActor(version);

		// BACK BUTTON		
		Button btnBack = new Button( skin.getDrawable("btn-back"), skin.getDrawable("btn-back-pressed") );
		btnBack.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
                animateMenuOff();
			}
		});
		menuGroup.addActor( btnBack );
		btnBack.align( Align.center );
		// getWidth already holds the button's drawable size, so this centers it on x 640.
		btnBack.setPosition(640 - (btnBack.getWidth() / 2f), 15f);
		zombiePaddle.audio.setupButtonSounds(btnBack);
	}

	private void setupPage1() {
		// SUBTITLE
		Label artprogramming = new Label("ART + PROGRAMMING BY", ls);
		artprogramming.setFontScale(0.5f);
		// Each title label is 1280 wide from x 0 with centered text, so it sits on the screen's
		// middle.
		artprogramming.setPosition(0, 570);
		artprogramming.setWrap(false);
		artprogramming.setWidth(1280f);
		artprogramming.setAlignment(Align.top, Align.center);
		artprogramming.setColor(Color.WHITE);
		page1.addActor(artprogramming);
		
		// MY NAME	
		Label me = new Label("JANE DOE", ls);
		me.setPosition(0, 547);
		me.setFontScale(0.9f);
		me.setWrap(false);
		me.setWidth(1280f);
		me.setAlignment(Align.top, Align.center);
		me.setColor(Color.WHITE);
		page1.addActor(me);

		// MY WEBSITE
		Label url = new Label("WWW.STUDIO.EXAMPLE", ls);
		url.setPosition(0, 465);
		url.setFontScale(0.5f);
		url.setWrap(false);
		url.setWidth(1280f);
		url.setAlignment(Align.top, Align.center);
		url.setColor(Color.WHITE);
		page1.addActor(url);
		
		// GAME DESIGN
		Label sub1 = new Label("GAME DESIGN\nJOHN ROE\n@JOHNROE", ls);
		sub1.setFontScale(0.5f);
		// Width 600 from x 100 centers this column on x 400.
		sub1.setPosition(100, 250);
		sub1.setWrap(false);
		sub1.setWidth(600f);
		sub1.setAlignment(Align.top, Align.center);
		sub1.setColor(Color.WHITE);
		page1.addActor(sub1);
		
		// EXEC. PRODUCER
		Label sub2 = new Label("EXEC. PRODUCER\nMARY MAJOR\n@MARYMAJOR", ls);
		sub2.setFontScale(0.5f);
		// Width 600 from x 580 centers this column on x 880.
		sub2.setPosition(580, 250);
		sub2.setWrap(false);
		sub2.setWidth(600f);
		sub2.setAlignment(Align.top, Align.center);
		sub2.setColor(Color.WHITE);
		page1.addActor(sub2);
			
	}

	private void setupPage2() {
		// SPECIAL THANKS TITLE
		Label pg2title = new Label("SPECIAL THANKS", ls);
		pg2title.setFontScale(0.55f);
		pg2title.setPosition(0, 570);
		pg2title.setWrap(false);
		pg2title.setWidth(1280f);
		pg2title.setAlignment(Align.top, Align.center);
		pg2title.setColor(Color.WHITE);
		page2.addActor(pg2title);
		
		// SPECIAL THANKS 
		Label thanks = new Label("LIBGDX GAME FRAMEWORK,\nALEX BROWN, CHRIS GREEN,\nSAM WHITE, TAYLOR BLACK,\nAND MY FRIENDS & FAMILY FOR\nTESTING AND SUPPORT!", ls);
		thanks.setFontScale(0.4f);
		thanks.setWidth(2400f);
		thanks.setAlignment(Align.bottom, Align.center);
		// Width 2400 from x -560 reaches x 1840, so its center stays at x 640 while wrapping only
		// at that wide width.
		thanks.setPosition(-560f, 450f);
		thanks.setWrap(true);
		thanks.setColor(Color.WHITE);
		page2.addActor(thanks);
		
		// SOUND FX
		Label soundTitle = new Label("SOUND FX", ls);
		soundTitle.setPosition(0, 285);
		soundTitle.setFontScale(0.55f);
		soundTitle.setWrap(false);
		soundTitle.setWidth(1280f);
		soundTitle.setAlignment(Align.top, Align.center);
		soundTitle.setColor(Color.WHITE);
		page2.addActor(soundTitle);
		
		// URL FOR SOUND CREDITS
		Label sounds = new Label("FOR THE FULL LIST OF SOUND FX\n CREDITS, TAP HERE TO VISIT:\nWWW.STUDIO.EXAMPLE/SOUND-CREDITS", ls);
		sounds.setFontScale(0.4f);
		sounds.setPosition(0, 220);
		sounds.setWrap(false);
		sounds.setWidth(1280f);
		sounds.setAlignment(Align.bottom, Align.center);
		sounds.setColor(Color.WHITE);
		page2.addActor(sounds);

        // Tapping this label calls zHandler.showCredits.
        sounds.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                zombiePaddle.zHandler.showCredits();
            }
        });
		
	}
	
	private void setupSocialButtons() {
		Button twitter = new Button(skin.getDrawable("btn-social-twitter"), skin.getDrawable("btn-social-twitter-pressed"));
		twitter.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				zombiePaddle.zHandler.showTwitterProfile();
			}
		});
		page1.addActor(twitter);
		// The three buttons are centered on x 640 and spaced 160 apart: left, middle, right.
		twitter.setPosition((640f - (twitter.getWidth() / 2f)) - 160f, 200f);
		
		Button googleplus = new Button(skin.getDrawable("btn-social-googleplus"), skin.getDrawable("btn-social-googleplus-pressed"));
		googleplus.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				zombiePaddle.zHandler.showGoogleplusProfile();
			}
		});
		page1.addActor(googleplus);
		googleplus.setPosition((640f - (googleplus.getWidth() / 2f)), 200f);
		
		Button facebook = new Button(skin.getDrawable("btn-social-facebook"), skin.getDrawable("btn-social-facebook-pressed"));
		facebook.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				zombiePaddle.zHandler.showFacebookProfile();
			}
		});
		page1.addActor(facebook);
		facebook.setPosition((640f - (facebook.getWidth() / 2f)) + 160f, 200f);
		
		zombiePaddle.audio.setupButtonSounds(twitter);
		zombiePaddle.audio.setupButtonSounds(googleplus);
		zombiePaddle.audio.setupButtonSounds(facebook);
	
	}
	
	private void scrollRight() {
		// Each page's first step snaps it to its start place and alpha so the scroll begins from a
		// known state; then over 0.75 s page1 fades out toward x -1280 while page2 fades in from x
		// 1280 to 0.
		page1.addAction( sequence(
                parallel(
                        moveTo(0, 0),
                        alpha (1f) ),
                parallel(
                        fadeOut(0.75f),
                        moveTo(-1280f, 0, 0.75f, Interpolation.sine) ) ) );

		page2.addAction( sequence(
                parallel(
                        moveTo(1280f, 0),
                        alpha(0f) ),
                parallel(
                        fadeIn(0.75f),
                        moveTo(0, 0, 0.75f, Interpolation.sine) ) ) );
		
		// Only touchable flags gate the arrows; the gray tint marks the arrow that cannot be used
		// on this page.
		pageLeftBtn.setColor(Color.WHITE);
		pageLeftBtn.setTouchable( Touchable.enabled );
		
		pageRightBtn.setColor( new Color(0.25f, 0.25f, 0.25f, 1f) );
		pageRightBtn.setTouchable( Touchable.disabled );

        zombiePaddle.audio.menuSlideFx(0);
		// Set immediately, before the 0.75 s slide ends, so a back release during the slide
		// already scrolls back.
		pageNum = 2;
	}
	
	private void scrollLeft() {
		// Mirror of scrollRight: page1 snaps to x -1280 unseen and returns to 0 fading in, while
		// page2 slides out to x 1280 fading out.
		page1.addAction( sequence(
                parallel(
                        moveTo(-1280f, 0),
                        alpha(0f) ),
                parallel(
                        fadeIn(0.75f),
                        moveTo(0, 0, 0.75f, Interpolation.sine) ) ) );

		page2.addAction( sequence(
                parallel(
                        moveTo(0, 0),
                        alpha(1f) ),
                parallel(
                        fadeOut(0.75f),
                        moveTo(1280f, 0, 0.75f, Interpolation.sine) ) ) );

		pageLeftBtn.setColor( new Color(0.25f, 0.25f, 0.25f, 1f) );
		pageLeftBtn.setTouchable( Touchable.disabled );
		
		pageRightBtn.setColor(Color.WHITE);
		pageRightBtn.setTouchable( Touchable.enabled );

        zombiePaddle.audio.menuSlideFx(1);
		pageNum = 1;
	}

    private void setupStageMask() {
        // Same frame as BasicMenu: black bars of 400 cover everything outside 0 to 1280 by 0 to
        // 720, including the gutters.
        int maskWidth = 400;
        int maskHeight = 400;

        Image top = new Image( skin.getDrawable("black") );
        top.setSize(1680, maskHeight);
        top.setPosition(-maskWidth/2f, 720);
        stage.addActor(top);

        Image bottom = new Image( skin.getDrawable("black") );
        bottom.setSize(1680, maskHeight);
        bottom.setPosition(-maskWidth/2f, -maskHeight);
        stage.addActor(bottom);

        Image right = new Image( skin.getDrawable("black") );
        right.setSize(maskWidth, 720 + maskHeight);
        right.setPosition(1280, -maskHeight/2f);
        stage.addActor(right);

        Image left = new Image( skin.getDrawable("black") );
        left.setSize(maskWidth, 720 + maskHeight);
        left.setPosition(-maskWidth, -maskHeight/2f);
        stage.addActor(left);
    }
	@Override
	public void render(float delta) {
		// DRAW STAGE ELEMENTS
		spriteBatch.begin();
		// Acting before drawing shows the actions' results in this frame.
		stage.act();
		stage.draw();

		spriteBatch.end();

        // BACK BUTTON
        this.checkForBack();
	}

	@Override
	public void resize(int width, int height) {
		// Keeps 1280x720 with gutters and shifts the camera by them so that area is centered on
		// the screen.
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
		stage.dispose();
		spriteBatch.dispose();
		// Releases the stage, batch and skin that this screen builds.
		skin.dispose();
	}

    public void checkForBack() {
        if( Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE)) {
            if(!lastBackBtnState) {
                lastBackBtnState = true;
            }
        } else {
            if(lastBackBtnState) {
                // Back on page two scrolls to page one instead of leaving the screen.
                if(pageNum == 2) {
                    scrollLeft();
                } else {
                    animateMenuOff();
                }
            }
            lastBackBtnState = false;
        }
    }
}
