/*
 * A one-time screen offering online sign-in, built on BasicMenu with the main menu as the screen
 * that follows. show records in the user preferences that the first run has been seen, then adds
 * two buttons and three labels to the menu group. Each button stores the player's choice and calls
 * animateMenuOff to leave.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class GoogleSignInScreen extends BasicMenu {


	public GoogleSignInScreen(ZombiePaddle zombiePaddle){
		super(zombiePaddle, "googleSignIn", new MainMenu(zombiePaddle));
	}

	private void setupButtons(){
		Button btnNoThanks = new Button(skin.getDrawable("btn-signin-nothanks"),skin.getDrawable("btn-signin-nothanks-pressed"));
		btnNoThanks.addListener (new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Choosing to skip is written to the preferences immediately.
				zombiePaddle.userPrefs.setIgnoreGoogle(true);
				zombiePaddle.userPrefs.writePrefs();
				animateMenuOff();
			}
		});
		// The two buttons sit 230 px left and right of the 640 center line of the 1280-wide
		// layout.
		btnNoThanks.setPosition(640-(btnNoThanks.getWidth()/2) - 230, 46);
		btnNoThanks.setOrigin(btnNoThanks.getWidth()/2, btnNoThanks.getHeight()/2);

		menuGroup.addActor(btnNoThanks);

		Button btnSignIn= new Button(skin.getDrawable("btn-signin"),skin.getDrawable("btn-signin-pressed"));
		btnSignIn.addListener (new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				zombiePaddle.platformInterface.Login();
				zombiePaddle.userPrefs.setIgnoreGoogle(false);
				animateMenuOff();
			}
		});
		btnSignIn.setPosition(640-(btnSignIn.getWidth()/2) + 230, 50);

		menuGroup.addActor(btnSignIn);
	}

	@Override
	public void show() {
		super.show();
		// Saved before either button is pressed, so this screen counts as seen however it is left.
		zombiePaddle.userPrefs.setSeenFirstRun(true);
		zombiePaddle.userPrefs.writePrefs();
		setupButtons();

		Label menuTitle = new Label("NEW FEATURES!", labelStyle);
		menuTitle.setFontScale(.9f);
		menuTitle.setPosition(0, 630);
		menuTitle.setWrap(false);
		menuTitle.setWidth(1280);
		menuTitle.setAlignment(Align.top, Align.center);
		menuTitle.setColor(Color.WHITE);
		menuGroup.addActor(menuTitle);

		Label sub1 = new Label("VERSION 1.1", labelStyle);
		sub1.setFontScale(.5f);
		// A 600-wide box placed at x 340 centers the subtitle at 640.
		sub1.setPosition(340, 550);
		sub1.setWrap(false);
		sub1.setWidth(600);
		sub1.setAlignment(Align.top, Align.center);
		sub1.setColor(Color.WHITE);
		menuGroup.addActor(sub1);

		Label thanks = new Label(
				"POMBIE ZONG NOW HAS ONLINE LEADERBOARDS " +
				"AND ACHIEVEMENTS!\n\nSIGN IN WITH GOOGLE+ TO SEE WHICH\n"
				+ "OF YOUR FRIENDS IS THE TOP\nZOMBIE SLAYER!", labelStyle);
		thanks.setFontScale(0.4f);
		thanks.setWidth(2000);
		thanks.setAlignment(Align.bottom, Align.center);
		// A 2000-wide box placed at x -360 also centers its text at 640.
		thanks.setPosition(-360,  415);
		thanks.setWrap(true);
		menuGroup.addActor(thanks);
	}	
}
