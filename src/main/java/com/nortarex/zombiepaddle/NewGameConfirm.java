/*
 * Shows a confirmation page before a new game replaces the saved one, built as a scene2d stage in
 * a fixed 1280x720 coordinate space. The constructor loads the font and both atlases into one
 * skin. show() then builds the background, text, buttons and black edge mask in a set order and
 * sends input to the stage. Back, or the back or Escape key, leads to GameModeScreen; Continue
 * opens LoadingScreen and resets the saved preferences. render() drives the stage each frame and
 * then polls the back keys.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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

public class NewGameConfirm implements Screen {
	
	private ZombiePaddle zombiePaddle;
	/**
	 * Passed unchanged to LoadingScreen when the player continues.
	 */
	private boolean isMultiplayer;
	
	
	private Stage stage;
	private SpriteBatch spriteBatch;
	private Label.LabelStyle labelStyle;
	private Skin skin;
	private BitmapFont font;
	
	private Group menuGroup;
	private Image bg;
	/**
	 * True while back or Escape was held on the previous render, so one key press triggers only
	 * one return.
	 */
	private boolean lastBackBtnState;
	private Group buttonGroup;
	
	public NewGameConfirm(ZombiePaddle zp, boolean isMultiplayer) {
		this.zombiePaddle = zp;
		this.isMultiplayer = isMultiplayer;
		stage = new Stage();
		spriteBatch = new SpriteBatch();
		
		font = zp.assetManager.get("data/ui/pombiefont61.fnt", BitmapFont.class);
		font.setScale(0.625f);
		labelStyle = new Label.LabelStyle(font, Color.WHITE);
		
		skin = new Skin();
		// Both atlases feed one skin, so each drawable name used below can come from either pack.
		skin.addRegions(zp.assetManager.get("data/ui/pack_common", TextureAtlas.class));
		skin.addRegions(zp.assetManager.get("data/ui/pack_menu", TextureAtlas.class));
	}

	@Override
	public void show() {
		menuGroup = new Group();
		stage.addActor(menuGroup);
		
		// Order matters: menuGroup was added before the background image, so the toFront call in
		// animateMenuOn must follow setupBackground to lift the panel above bg. The mask comes
		// last so its black bars draw over everything else.
		setupBackground();
		setupButtons();
		animateMenuOn();
		setupStageMask();
		
		Gdx.input.setInputProcessor(stage);
		
		zombiePaddle.zHandler.showMenu("gameModesScreen");
	}
	
	private void animateMenuOn() {
		menuGroup.toFront();
		menuGroup.addAction(Actions.sequence());
	}
	
	private void animateMenuOff() {
		// The screen change is wrapped in a run action, so it happens when stage.act reaches the
		// end of the group's sequence rather than directly inside the click handler.
		menuGroup.addAction(Actions.sequence(Actions.parallel(),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						zombiePaddle.setScreen(new GameModeScreen(zombiePaddle));
					}
				})));
	}
	
	private void setupBackground() {
		bg = new Image(skin.getDrawable("menubg-blurry"));
		bg.setSize(1280, 720);
		stage.addActor(bg);
		
		Image menuBgGlow = new Image(skin.getDrawable("menupanelbg2"));
		menuBgGlow.setSize(1280, 720);
		menuGroup.addActor(menuBgGlow);
		
		Image drips = new Image(skin.getDrawable("drips"));
		// The negative height draws the drips flipped vertically, at y=620-519=101, with 20%
		// opacity.
		drips.setSize(1080, -111);
		drips.setPosition(92, 620-519);
		drips.setColor(1, 1, 1, 0.2f);
		menuGroup.addActor(drips);
		
		Image panel = new Image(skin.getDrawable("menuside"));
		panel.setPosition(0, -5);
		menuGroup.addActor(panel);
		
		Image panelRight = new Image(skin.getDrawable("menuside"));
		// Scaling x by -1 around the default bottom-left origin mirrors the side panel, so it
		// extends leftward from x=1280 and matches the left panel.
		panelRight.setScale(-1, 1);
		panelRight.setPosition(1280, -5);
		menuGroup.addActor(panelRight);
		
		Label title = new Label("CAUTION!", labelStyle);
		title.setFontScale(0.9f);
		title.setPosition(0, 550);
		title.setWidth(1280);
		title.setAlignment(Align.top, Align.center);
		
		menuGroup.addActor(title);
		
		Label desc = new Label("STARTING A NEW GAME WILL\n" +
				"OVERWRITE YOUR SAVED GAME.\n\n" +
				"ARE YOU SURE YOU WANT\n" +
				"TO START A NEW GAME? ", labelStyle);
		desc.setFontScale(0.5f);
		desc.setWidth(1280);
		desc.setPosition(0, 250);
		desc.setAlignment(Align.top, Align.center);
		menuGroup.addActor(desc);
	}
	
	private void setupButtons() {
		buttonGroup = new Group();
		
		Button btnBack = new Button(skin.getDrawable("btn-back"), skin.getDrawable("btn-back-pressed"));	
		btnBack.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				animateMenuOff();
			}
		});
		buttonGroup.addActor(btnBack);
		btnBack.align(Align.center);
		btnBack.setPosition(0, 0+3);
		
		Button btnContinue = new Button(skin.getDrawable("btn-continue"), skin.getDrawable("btn-continue-pressed"));
		btnContinue.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The new screen is set first; the saved game is then reset and written within the
				// same click.
				zombiePaddle.setScreen(new LoadingScreen(zombiePaddle, isMultiplayer, false));
				// make sure the prefs are in the correct default state
				zombiePaddle.userPrefs.resetSave();
				zombiePaddle.userPrefs.writePrefs();
			}
		});
		// Continue sits 50 units to the right of Back inside buttonGroup.
		btnContinue.setPosition(btnBack.getWidth()+50, 0);
		btnContinue.setOrigin(btnContinue.getWidth()/2, btnContinue.getHeight()/2);
		
		zombiePaddle.audio.setupButtonSounds(btnBack);
		zombiePaddle.audio.setupButtonSounds(btnContinue);

		buttonGroup.addActor(btnContinue);
		// Centres the pair on x=640. For example, with two 200-wide buttons the total width is
		// 200+50+200=450, so the group starts at 640-225=415.
		buttonGroup.setPosition(640-((btnBack.getWidth()+50+btnContinue.getWidth())/2), 120);
		
		menuGroup.addActor(buttonGroup);
	}
	
	/**
	 * Four black bars surround the 1280x720 area, each reaching 400 units outward, so anything
	 * drawn in the letterbox gutters left by resize stays hidden.
	 */
	private void setupStageMask() {
		Image top = new Image(skin.getDrawable("black"));
		top.setSize(1680, 400);
		top.setPosition(-200, 720);
		
		Image bottom = new Image(skin.getDrawable("black"));
		bottom.setSize(1680, 400);
		bottom.setPosition(-200, -400);
		
		Image right = new Image(skin.getDrawable("black"));
		right.setSize(400, 1120);
		right.setPosition(1280, -200);
		
		Image left = new Image(skin.getDrawable("black"));
		left.setSize(400, 1120);
		left.setPosition(-400, -200);
		
		stage.addActor(top);
		stage.addActor(bottom);
		stage.addActor(right);
		stage.addActor(left);
	}

	@Override
	public void render(float delta) {
		spriteBatch.begin();
		
		// update and draw the stage
		stage.act();
		stage.draw();
		
		spriteBatch.end();
		
		checkForBack();
	}
	
	@Override
	public void resize(int width, int height) {
		// Keeps the 1280x720 aspect ratio and adds gutters on the longer side. Shifting the camera
		// back by the gutter size centres the design area in the window, and the gutters fall
		// outside it, where the mask covers them.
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
	}
	
	/**
	 * Acts on release, not on press. Holding the key sets lastBackBtnState, and the first frame
	 * the key is up with that flag still set starts animateMenuOff. For example, pressing on frame
	 * 1 and holding until frame 5 triggers it once, on frame 6.
	 */
	public void checkForBack() {
		if((Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE))) {
			if(!lastBackBtnState) {
				lastBackBtnState = true;
			}
		} else {
			if(lastBackBtnState) {
				animateMenuOff();
			}
			lastBackBtnState = false;
		}
	}
}
