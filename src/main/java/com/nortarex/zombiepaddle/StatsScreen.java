/*
 * Builds the game stats menu of a title, a back button and four buttons for local scores, the
 * global leaderboard, achievements and sign-in, all added to the inherited menuGroup. show()
 * creates the buttons before calling checkSignIn(), which reads those button fields and so must
 * run after they exist. checkSignIn() uses zombiePaddle.isSignedIn to fade the sign-in button in
 * or out and to enable or grey out the two global buttons. resume() runs the same check again, so
 * a sign-in state that changed while the app was paused shows on return.
 */
package com.nortarex.zombiepaddle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class StatsScreen extends BasicMenu {
	Button btnLocalHighScores, btnLeaderboard, btnAchievements, btnSignIn;
	private Label signedIn;
	/**
	 * Set true when a global button starts a login instead of opening its view, and cleared to
	 * false on each show().
	 */
	boolean goToLeaderboard, goToAchievements;

	public StatsScreen(ZombiePaddle z, String screenName, Screen previous) {
		super(z, screenName, previous);
	}

	private void setupButtons() {
		// *********************************
		// BUTTON: Local High Scores
		// *********************************
		btnLocalHighScores = new Button(skin.getDrawable("btn-localscores"), skin.getDrawable("btn-localscores-pressed"));
		btnLocalHighScores.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Each click replaces this screen with a newly built HighScoreMenu.
				zombiePaddle.setScreen(new HighScoreMenu(zombiePaddle));
			}
		});
		// 640 is half of the 1280-wide title span, so this centres the button 310 units left of
		// the middle, with its bottom at y 190.
		btnLocalHighScores.setPosition(640 - (btnLocalHighScores.getWidth() / 2) - 310, 190);
		btnLocalHighScores.setOrigin(btnLocalHighScores.getWidth() / 2, btnLocalHighScores.getHeight() / 2);
		zombiePaddle.audio.setupButtonSounds(btnLocalHighScores);
		menuGroup.addActor(btnLocalHighScores);

		// *********************************
		// BUTTON: View Global Leaderboard
		// *********************************
		btnLeaderboard = new Button(skin.getDrawable("btn-leaderboard"), skin.getDrawable("btn-leaderboard-pressed"));
		btnLeaderboard.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// When signed in, the click asks the platform for scores; otherwise it starts a
				// login and records that the leaderboard was wanted.
				if (zombiePaddle.isSignedIn) {
					zombiePaddle.platformInterface.getScores();
				} else {
					zombiePaddle.platformInterface.Login();
					goToLeaderboard = true;
				}
			}
		});
		// The leaderboard, sign-in and achievements buttons share one column centred 170 right of
		// the middle, stacked at y 380, 295 and 191.
		btnLeaderboard.setPosition(640 - (btnLeaderboard.getWidth() / 2) + 170, 380);
		zombiePaddle.audio.setupButtonSounds(btnLeaderboard);
		menuGroup.addActor(btnLeaderboard);

		// *********************************
		// BUTTON: View Global Achievements
		// *********************************
		btnAchievements = new Button(skin.getDrawable("btn-achievements"), skin.getDrawable("btn-achievements-pressed"));
		btnAchievements.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (zombiePaddle.isSignedIn) {
					zombiePaddle.platformInterface.showAchievements();
				} else {
					zombiePaddle.platformInterface.Login();
					goToAchievements = true;
				}
			}
		});
		btnAchievements.setPosition(640 - (btnAchievements.getWidth() / 2) + 170, 191);
		zombiePaddle.audio.setupButtonSounds(btnAchievements);
		menuGroup.addActor(btnAchievements);

		// *********************************
		// BUTTON: Sign-In to View Global Stats
		// *********************************
		btnSignIn = new Button(skin.getDrawable("btn-signin"), skin.getDrawable("btn-signin-pressed"));
		btnSignIn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				zombiePaddle.platformInterface.Login();
			}
		});
		btnSignIn.setPosition(640 - (btnSignIn.getWidth() / 2) + 170, 295);
		btnSignIn.setOrigin(btnSignIn.getWidth() / 2, btnSignIn.getHeight() / 2);
		zombiePaddle.audio.setupButtonSounds(btnSignIn);
		// Starts the sign-in button fully transparent, so the fadeIn in checkSignIn() raises it
		// from zero alpha rather than starting out visible.
		btnSignIn.addAction(sequence(alpha(0)));
		menuGroup.addActor(btnSignIn);
	}

	@Override
	public void show() {
		super.show();

		setupBackButton();
		// The buttons are rebuilt and re-added each time the screen is shown, and checkSignIn()
		// below depends on them.
		setupButtons();
		goToLeaderboard = false;
		goToAchievements = false;

				
		// ************************************
		// PAGE TITLE
		// ************************************
		Label menuTitle = new Label("GAME STATS", labelStyle);
		menuTitle.setFontScale(0.9F);
		menuTitle.setPosition(0, 630);
		menuTitle.setWrap(false);
		menuTitle.setWidth(1280);
		// With the label 1280 wide from x 0, centre alignment puts the title in the middle of the
		// screen.
		menuTitle.setAlignment(Align.top, Align.center);
		menuTitle.setColor(Color.WHITE);
		menuGroup.addActor(menuTitle);

		checkSignIn();
	}

	private void setupBackButton() {
		// add button to go back
		Button btnBack = new Button(skin.getDrawable("btn-back"), skin.getDrawable("btn-back-pressed"));
		btnBack.setName("btnBack");
		btnBack.align(Align.center);
		btnBack.setPosition(640 - (btnBack.getWidth() / 2), 15);
		btnBack.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Back runs the inherited menu-off animation instead of setting a screen directly.
				animateMenuOff();
			}
		});
		menuGroup.addActor(btnBack);

		zombiePaddle.audio.setupButtonSounds(btnBack);
	}

	@Override
	public void resume() {
		super.resume();
		Gdx.app.log("ZombiePaddle", "RESUMING STATS SCREEN!");
		checkSignIn();
	}

	// updates the buttons that depend on the sign-in state
	private void checkSignIn() {
		if (zombiePaddle.isSignedIn) {
			// A signed-in player cannot tap the hidden sign-in button, because touch is disabled
			// as it fades out over half a second.
			btnSignIn.addAction(sequence(fadeOut(0.5f)));
			btnSignIn.setTouchable(Touchable.disabled);

			btnLeaderboard.setTouchable(Touchable.enabled);
			// enable buttons
			btnLeaderboard.addAction(sequence(color(Color.WHITE, 0.5f)));
			btnAchievements.setTouchable(Touchable.enabled);
			btnAchievements.addAction(sequence(color(Color.WHITE, 0.5f)));
		} else {
			btnSignIn.addAction(sequence(fadeIn(0.5f)));
			btnSignIn.setTouchable(Touchable.enabled);

			btnLeaderboard.setTouchable(Touchable.disabled);
			// disable buttons
			btnLeaderboard.addAction(sequence(color(new Color(0.5F, 0.5F, 0.5F, 0.25f), 0.5f)));
			btnAchievements.setTouchable(Touchable.disabled);
			btnAchievements.addAction(sequence(color(new Color(0.5F, 0.5F, 0.5F, 0.25f), 0.5f)));
		}
	}

	@Override
	public void render(float delta) {
		// Drawing and the stage update are all left to BasicMenu, and this screen adds nothing of
		// its own per frame.
		super.render(delta);
	}
}
