/*
 * Builds the upsell menu in one of two modes, chosen by the flag passed to the constructor: a
 * thanks-for-playing page or a plain menu page. show() runs the parent setup, saves the first-run
 * flag and calls setupButtons(). It then adds a title, a divider, the feature text and two stacked
 * screenshots to menuGroup. In thanks mode the left button is No Thanks, which also sets the
 * ignore preference; otherwise it is Back, and both call animateMenuOff(). The full-version button
 * calls zHandler.getFullVersion() and bobs up and down without end.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class UpsellScreen extends BasicMenu
{
	/**
	 * Set once in the constructor; setupButtons() and show() read it to choose the left button,
	 * the heading text and whether music starts.
	 */
	boolean thanksForPlaying;
	
	public UpsellScreen(ZombiePaddle zombiePaddle, String screenName, Screen returnScreen, boolean thanks)
	{
		super(zombiePaddle, screenName, returnScreen);
		
		thanksForPlaying = thanks;
	}
	
	//Add the buttons and the listeners to handle them
	private void setupButtons()
	{
		//*********************************************************************************
		//  Setup the No Thanks button (if called to display "Thanks for Playing")
		//*********************************************************************************
		if (thanksForPlaying)
		{
			Button btnNoThanks = new Button(skin.getDrawable("btn-signin-nothanks"), skin.getDrawable("btn-signin-nothanks-pressed"));
			btnNoThanks.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) 
				{
					// setIgnoreGoogle only changes the value held in memory; it reaches the file
					// on a later writePrefs() call.
					zombiePaddle.userPrefs.setIgnoreGoogle(true);
					animateMenuOff();
				}
			});
			
			// Placed 280 left of x = 640, the midpoint of the 1280-wide title row; a 200-wide
			// button would sit at x = 640 - 100 - 280 = 260.
			btnNoThanks.setPosition(640 - btnNoThanks.getWidth()/2 - 280, 6);
			btnNoThanks.setOrigin(btnNoThanks.getWidth()/2, btnNoThanks.getHeight()/2);
			
			menuGroup.addActor(btnNoThanks);
			
			zombiePaddle.audio.setupButtonSounds(btnNoThanks);		
		}
		//*********************************************************************************
		//  Otherwise setup a "Back" button
		//*********************************************************************************
		else
		{
			Button btnBack = new Button(skin.getDrawable("btn-back"), skin.getDrawable("btn-back-pressed"));
			btnBack.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) 
				{
					animateMenuOff();
				}
			});
			
			btnBack.setPosition(640 - btnBack.getWidth()/2 - 317, 23);
			btnBack.setOrigin(btnBack.getWidth()/2, btnBack.getHeight()/2);
			
			menuGroup.addActor(btnBack);
			
			zombiePaddle.audio.setupButtonSounds(btnBack);
		}
		
	    //*********************************************************************************
		//  Setup the Buy Full Version button
		//*********************************************************************************
		Button btnFullVersion = new Button(skin.getDrawable("btn-getfullversion"), skin.getDrawable("btn-getfullversion-pressed"));
		btnFullVersion.addListener(new ClickListener() 
		{
			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				zombiePaddle.zHandler.getFullVersion();
			}
		});
		
		// The origin must be set before the next line, because getOriginX() there supplies half
		// the width; the button's centre ends up 210 right of x = 640.
		btnFullVersion.setOrigin(btnFullVersion.getWidth()/2, btnFullVersion.getHeight()/2);
		btnFullVersion.setPosition(640 - (btnFullVersion.getOriginX()) + 210, 20);
		
		// Add simple bounce effect to button
		btnFullVersion.addAction(Actions.sequence(Actions.moveBy(0, -5)));
		// The instant moveBy of -5 above moves the button to y 15. This endless sine swing of 0.5
		// s up and 0.5 s down then keeps it between 15 and 25, centred on the y of 20 set earlier.
		btnFullVersion.addAction(Actions.forever(Actions.sequence
				(Actions.moveBy(0, 10, 0.5f, Interpolation.sine),
				Actions.moveBy(0, -10, 0.5f, Interpolation.sine))));
		
		menuGroup.addActor(btnFullVersion);
	
		zombiePaddle.audio.setupButtonSounds(btnFullVersion);
	}
	
	@Override
	public void show()
	{
		super.show();
		
		if (thanksForPlaying)
		{	
			zombiePaddle.audio.playMusic("data/music/song3a.ogg", 0);
			zombiePaddle.audio.fadeMusicTo(0.3f);
		}
			
		//Set that we've seen this first screen update
		zombiePaddle.userPrefs.setSeenFirstRun(true);
		// setSeenFirstRun only sets the field, so this write is what keeps it across launches; it
		// also writes any other changed preferences still held in memory.
		zombiePaddle.userPrefs.writePrefs();
		
		// The buttons are added to menuGroup before the title and text, so where they overlap, the
		// later actors draw on top of them.
		setupButtons();
		
		//*********************************************************************************
		//  Set up the title
		//*********************************************************************************
		
		String s;
		
		//Set text heading based on whether this is being displayed as "Thanks for playing"
		if(thanksForPlaying)
			s = "THANKS FOR PLAYING!";
		else
			s = "MORE POMBIE ZONG!";
		
		Label menuTitle = new Label(s, labelStyle);
		menuTitle.setFontScale(0.9f);
		// x 0 with width 1280 and centre alignment centres the heading on the same 640 midpoint
		// the buttons use.
		menuTitle.setPosition(0,625);
		menuTitle.setWrap(false);
		menuTitle.setWidth(1280);
		menuTitle.setAlignment(Align.top, Align.center);
		menuTitle.setColor(Color.WHITE);
		menuGroup.addActor(menuTitle);
		
		Image divider = new Image(skin.getDrawable("highScoreDivider"));
		divider.setSize(1014, 8);
		// Centres the 1014-wide divider: 640 - 507 = 133.
		divider.setPosition(640 - divider.getWidth()/2, 570);
		menuGroup.addActor(divider);
		
		//*********************************************************************************
		//  Show the text that describes the features of the full version
		//*********************************************************************************
		String text = "WANT MORE ZOMBIE-SPLATTING FUN? BUY THE FULL VERSION TODAY FOR:\n\n - MORE SECTORS TO DEFEND\n - MORE POWERUPS\n - ONLINE LEADERBOARDS\n - UNLOCKABLE ACHIEVEMENTS\n - GAMEPLAY STATS\n";
		
		// Display the feature text, left aligned
		Label thanks = new Label(text, labelStyle);
		thanks.setFontScale(0.420f);
		thanks.setWidth(1750);
		thanks.setAlignment(Align.left, Align.left);
		thanks.setPosition(180,265);
		thanks.setWrap(true);		
		menuGroup.addActor(thanks);
		
		//*********************************************************************************
		//  Show screenshots
		//*********************************************************************************
		Group screenshots = new Group();
		// The children keep unscaled coordinates and the group shrinks them to 65%, so each 426 x
		// 256 shot draws at about 277 x 166.
		screenshots.setScale(0.65f);
		screenshots.setPosition(820,195);
		menuGroup.addActor(screenshots);
		
		//Screenshot 1
		Image screenshot1 = new Image(new Texture(Gdx.files.internal("data/ui/upsell/upsell_screenshot1.png")));
		screenshot1.setSize(426,256);
		screenshot1.setPosition(0,0);
		screenshots.addActor(screenshot1);
		
		//Screenshot 2
		Image screenshot2 = new Image(new Texture(Gdx.files.internal("data/ui/upsell/upsell_screenshot2.png")));
		screenshot2.setSize(426,256);
		// Stacks the second shot above the first at y = 256 + 25 = 281 in group space, which
		// leaves a gap of about 16 on screen after scaling.
		screenshot2.setPosition(0,screenshot2.getHeight()+25);
		screenshots.addActor(screenshot2);
	}
}
