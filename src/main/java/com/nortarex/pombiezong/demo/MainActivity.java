/*
 * Hosts the game inside an Android activity and acts as the bridge the game calls back into for
 * analytics, outside links, ads and sign-in. The constructor builds the GameHelper, and onCreate
 * sets the analytics context before handing off to startGame, which builds the full-screen layout
 * and the game view. onStart fetches the analytics tracker that every tracking call uses later, so
 * those calls need onStart to have run first. Sign-in results come back through onActivityResult
 * and the GameHelper listener methods, which write the signed-in flag on the game object.
 */
package com.nortarex.pombiezong.demo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.nortarex.zombiepaddle.GooglePlayInterface;
import com.nortarex.zombiepaddle.IActivityRequestHandler;
import com.nortarex.zombiepaddle.ZombiePaddle;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.example.games.basegameutils.GameHelper;

public class MainActivity extends AndroidApplication implements IActivityRequestHandler, GameHelper.GameHelperListener, GooglePlayInterface {
	/**
	 * Request code checked in onActivityResult to decide which results go to the GameHelper.
	 */
	static final int GH_REQUEST_LOGIN = 9001;

	// message codes sent to the handler by showAds
	public final int SHOW_ADS = 1;
	public final int HIDE_ADS = 0;

	private ZombiePaddle zombiePaddle;
	private Tracker tracker;
	// receives the ad messages; no ad view is attached, so they are ignored
    protected Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what)
            {
            case SHOW_ADS:
            {
                break;
            }
            case HIDE_ADS:
            {
                break;
            }
            }
        }
    };
	
	protected GameHelper mHelper;
	
	/**
	 * The helper is built here, before onCreate, so it already exists when startGame calls setup
	 * and when onStart forwards to it.
	 */
	public MainActivity() {
		mHelper =  new GameHelper(this);
		mHelper.enableDebugLog(true, "ZombiePaddle");
		mHelper.setUnknownErrorMessage("Unknown error, or Sign-In cancelled!");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = false;
		
		EasyTracker.getInstance().setContext(this);

	    	startGame(true);
	}

	/**
	 * Window features are requested before setContentView at the end, because Android rejects them
	 * once content has been set. The helper is set up before the game object is built, and the
	 * view from initializeForView becomes the layout's only child.
	 */
	private void startGame(Boolean isLicensed) {
		
		RelativeLayout layout = new RelativeLayout(this);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		mHelper.setup(this);
										
		zombiePaddle = new ZombiePaddle(this ,this, isLicensed, false);		
		View gameView = initializeForView(zombiePaddle, false);
		layout.addView(gameView);

		setContentView(layout);
	}


    @Override
    public void onStart() {
        super.onStart();
        
		Gdx.app.debug("ZombiePaddle", "Starting Analytics EasyTracker");
		EasyTracker.getInstance().activityStart(this);
		// tracker is first assigned here, and showMenu, changeLevel, gameOver and gameEvent all
		// dereference it.
		tracker = EasyTracker.getTracker();
        mHelper.onStart(this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
        mHelper.onStop();
    }


    @Override
    public void showAds(Boolean show) {
        // The handler was created on the thread that built the activity, so the message is handled
        // there no matter which thread calls this.
        handler.sendEmptyMessage( show ? SHOW_ADS : HIDE_ADS );
    }

	@Override
	public void showMenu(String menuName) {
        tracker.sendView("/" + menuName);
	}

	@Override
	public void changeLevel(int levelNum) {	
		String level = String.valueOf(levelNum);
		// The value is fixed at 0, and the level number travels as the label string.
		tracker.sendEvent("GameEvent", "Level Change", level, (long) 0);
	}

	@Override
	public void gameOver(int level, int score, float time, int lives) {
		// The cast applies to time before the division, so the seconds are truncated and then
		// divided as ints: 150.7 becomes 150, then 2 minutes.
		int minutesPlayed = (int) time / 60;
		
		tracker.sendEvent("GameOverStat", "Max Level", ""+ level, (long) 0);
		tracker.sendEvent("GameOverStat", "Score", ""+ score, (long) 0);
		tracker.sendEvent("GameOverStat", "Time Played (minutes)", ""+ minutesPlayed, (long) 0);
		tracker.sendEvent("GameOverStat", "Lives", ""+ lives, (long) 0);
	}

	@Override
	public void gameEvent(String action, String label, int value) {
		tracker.sendEvent("GameEvent", action, label, (long) value);
	}

	/**
	 * This method and the link methods after it first record a view named after the button via
	 * showMenu, then hand the address to the system with ACTION_VIEW.
	 */
	@Override
	public void showTwitterProfile() {
		showMenu("twitterButton");
		String url = "http://www.twitter.com/examplestudio";
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);	
	}

	@Override
	public void showGoogleplusProfile() {
		showMenu("googlePlusButton");
		String url = "https://plus.google.com/100000000000000000000/posts";
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);	
	}

	@Override
	public void showFacebookProfile() {
		showMenu("facebookButton");
		String url = "https://www.facebook.com/examplestudio";
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);
	}
	
	@Override
	public void showCredits() {
		showMenu("websiteCredits");
		String url = "http://www.studio.example/game-credits";
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);	
	}

	@Override
	public void openGooglePlayStore() {
		showMenu("badLicensePlayStoreLink");
		String url = "https://play.google.com/store/apps/details?id=com.nortarex.pombiezong";
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);
	}

	@Override
	public void emailMe() {
		showMenu("supportEmail");
		String url = "mailto:support@studio.example";
		// With a mailto address, ACTION_VIEW lets the system choose a mail app to compose the
		// message.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);
	}

	@Override
	public void garbageCollection() {
		// This is only a request, and the runtime may skip the collection.
		System.gc();		
	}

	@Override
	public void onActivityResult(int request, int response, Intent data) {
		Gdx.app.log("ZombiePaddle", "request: " + request + "  response: " + response);
		super.onActivityResult(request, response, data);
		// Only login results are forwarded to the helper; other request codes stop after the
		// superclass call.
		if (request == GH_REQUEST_LOGIN) {
			mHelper.onActivityResult(request, response, data);
		}
	}

	@Override
	public void Login() {
		
	}

	@Override
	public void LogOut() {
		
	}

	@Override
	public boolean getSignedIn() {
		return false;
	}

	@Override
	public void submitScore(int score) {
		
	}

	@Override
	public void getScores() {
		
	}

	@Override
	public void getScoresData() {
		
	}

	@Override
	public void onSignInFailed() {
		// zombiePaddle is assigned in startGame, so these callbacks depend on startGame having
		// run.
		zombiePaddle.isSignedIn = false;
		
	}

	@Override
	public void onSignInSucceeded() {
		zombiePaddle.isSignedIn = true;
		
	}

	@Override
	public void showAchievements() {
		
	}

	@Override
	public void unlockAchievement(String id) {
		
	}

	@Override
	public void incrementAchievement(String id, int num) {
		
	}
	
    @Override
	public void getFullVersion() {
		showMenu("PlayStoreLink");
		// Unlike openGooglePlayStore, this uses the market scheme, which opens in the store app
		// rather than a browser.
		String url = "market://details?id=com.nortarex.pombiezong";
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);
    }
}
