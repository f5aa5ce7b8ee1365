/*
 * Base for menu screens that share one look, one slide-in entrance and one slide-out exit. The
 * constructor builds a stage, loads the shared font and merges two atlases into a skin; each show
 * rebuilds a fading background on the stage and a sliding group of side panels, starts the
 * entrance, adds black border masks and routes input to the stage. The protected stage, skin,
 * labelStyle and menuGroup are left for subclasses. Each render advances and draws the stage, then
 * polls back or escape, whose release runs the exit and finally switches to the screen given at
 * construction.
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
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public abstract class BasicMenu implements Screen{

	protected ZombiePaddle zombiePaddle;
	private String screenName;

	/**
	 * Screen handed to setScreen by the exit animation's final step.
	 */
	private Screen previousMenu;

	protected Stage stage;
	private SpriteBatch spriteBatch;
	private BitmapFont font;

	protected Label.LabelStyle labelStyle;
	protected Skin skin;
    /**
     * Added straight to the stage, not to menuGroup, so it fades in place while the menu group
     * slides.
     */
    private Image bg;


    protected Group menuGroup;
    /**
     * True if back or escape was held at the previous check; checkForBack acts only on the
     * held-to-released change.
     */
    private boolean lastBackBtnState;

	public BasicMenu(ZombiePaddle zombiePaddle, String screenName, Screen previousMenu) {
		this.zombiePaddle = zombiePaddle;
		this.screenName = screenName;
		this.previousMenu = previousMenu;

		stage = new Stage();
		spriteBatch = new SpriteBatch();

		font = zombiePaddle.assetManager.get("data/ui/pombiefont61.fnt", BitmapFont.class);
		// AssetManager hands back one shared font object, so this scale changes it for every
		// holder; CreditsScreen rescales the same font to 1.0.
		font.setScale(0.625f);
		labelStyle = new Label.LabelStyle(font, Color.WHITE);

		skin = new Skin();
		// The regions of both atlases become named drawables looked up later, such as
		// menubg-blurry and black.
		skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_common", TextureAtlas.class));
		skin.addRegions(zombiePaddle.assetManager.get("data/ui/pack_menu", TextureAtlas.class));
	}

	@Override
	public void render(float delta) {

		// DRAW STAGE ELEMENTS
		spriteBatch.begin();
		// act() with no argument takes its time step from Gdx.graphics; acting before drawing
		// shows this frame's action results.
		stage.act();
		stage.draw();

		spriteBatch.end();

        // BACK BUTTON
        this.checkForBack();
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
	public void resize(int width, int height) {
		// INITIALIZE THE STAGE TO THE DESIRED SCREEN HEIGHTS
		stage.setViewport(1280, 720, true);
		// Keeping the aspect ratio adds gutters to the viewport, and shifting the camera back by
		// them centers the fixed 1280x720 area on the screen.
		stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);
	}


	@Override
	public void show() {
		// A fresh group is made on every show; the group of an earlier show leaves the stage.
		if (menuGroup != null) menuGroup.remove();
		menuGroup = new Group();
		stage.addActor(menuGroup);
		
		zombiePaddle.zHandler.showAds(false);
		
        // Order matters: animateMenuOn brings menuGroup above the background, and the masks added
        // afterwards draw over the sliding group and hide anything outside 1280x720.
        this.setupBackground();
        this.animateMenuOn();
        this.setupStageMask();

		// Set on every show so this stage's buttons get touches, whatever took input before.
		Gdx.input.setInputProcessor(stage);
		
		zombiePaddle.zHandler.showMenu(screenName);
	}

	@Override
	public void dispose() {
		stage.dispose();
		spriteBatch.dispose();
	}

	private void setupBackground() {
		// BACKGROUND

		bg = new Image( skin.getDrawable("menubg-blurry") );
        bg.setSize(1280, 720);
        // Alpha starts at 0 so the fadeIn runs from invisible to opaque over 0.25 s.
        bg.setColor(1,1,1,0);
        bg.addAction( sequence( fadeIn(0.25f) ) );
		stage.addActor(bg);

        Image menuBgGlow = new Image( skin.getDrawable("menupanelbg2") );
        menuBgGlow.setSize(1280, 720);
        menuGroup.addActor( menuBgGlow );

		Image drips = new Image( skin.getDrawable("drips") );
        // A negative height draws the drips downward from y 101, to about y -10.
        drips.setSize(1080, -111);
        drips.setPosition(92, 101);
        drips.setColor(1,1,1,0.2f);
        menuGroup.addActor( drips );

		// SIDE PANELS
        Image panel = new Image( skin.getDrawable("menuside") );
        panel.setPosition(0, -5);
        menuGroup.addActor(panel);
        
        Image panelRight = new Image( skin.getDrawable("menuside") );
        // Scale -1 draws the panel leftward from x 1280, mirroring the left panel at the right
        // edge.
        panelRight.setScale(-1, 1);
        panelRight.setPosition(1280, -5);
        menuGroup.addActor( panelRight );
	}

	private void setupStageMask() {
        // Four black bars frame the 1280x720 area: top and bottom span x -200 to 1480, above y 720
        // and below y 0; the side bars are 400 wide, beyond x 1280 and left of x 0, from y -200 to
        // 920.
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
	
    protected void animateMenuOn() {
        zombiePaddle.audio.menuSlideFx(0);
        menuGroup.toFront();
        // Jumps the group a full screen down to y -720, slides it to y 5 in 0.35 s, then settles
        // it at 0 in 0.01 s for a small overshoot.
        menuGroup.addAction( sequence(
                moveTo(0, -720),
                moveTo(0, 5, 0.35f, Interpolation.sineOut),
                moveTo(0, 0, 0.01f, Interpolation.sine)
        ) );
    }
	protected void animateMenuOff() {
        zombiePaddle.audio.menuSlideFx(1);
        bg.addAction( sequence( fadeOut(0.35f) ) );
        // The parallel finishes when its longer branch does, the 0.5 s fade, so the screen switch
        // runs about 0.5 s after the start.
        menuGroup.addAction( sequence(
                parallel(
                        fadeOut(0.5f),
                        sequence(
                                moveTo(0, 15, 0.01f, Interpolation.sine),
                                moveTo(0, -720, 0.35f, Interpolation.sineIn))
                ),run(new Runnable() {
                    public void run() {
                        zombiePaddle.setScreen( previousMenu );
                    }} )
        ) );
    }
    public void checkForBack() {
        // Fires on release: holding for frames 1 to 3 only sets the flag, releasing at frame 4
        // runs animateMenuOff once and clears it.
        if( Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE) ) {
            if(!lastBackBtnState) {
                lastBackBtnState = true;
            }
        } else {
            if(lastBackBtnState) {
                this.animateMenuOff();
            }
            lastBackBtnState = false;
        }
    }
}
