package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;

//Zombie Paddle is the main class where the render loop takes place
public class ZombiePaddle extends Game
{
	public static String BUILD_DATE = "2013-09-02";
	public static String BUILD_VERSION = "1.1D";
	
	World world;
	Box2DDebugRenderer debugRenderer;   
	GameScreen gameScreen;
	
	public Audio audio;
	
	public OrthographicCamera camera;
	public HighScore highScore;
	public UserPreferences userPrefs;
	public Achievements achievements;
	public NumberAnimatorManager numberAnimatorManager;

	public AssetManager assetManager;
	
    public IActivityRequestHandler zHandler;
    
    public GooglePlayInterface platformInterface;
    public boolean isSignedIn;
    /**
     * Static, and set from the constructor, so every instance shares the last value passed in.
     */
    public static boolean FULLVERSION = false;
    
    // A copy that fails the licence check sees only the LicenseScreen
    public boolean isLicensed;
    
    public ZombiePaddle(IActivityRequestHandler handler, GooglePlayInterface gpInterface, Boolean isLicensed, Boolean isFullVersion)
    {
    	zHandler = handler;
    	platformInterface = gpInterface;
    	this.isLicensed = isLicensed;
    	FULLVERSION = isFullVersion;
    	
    	// Calls platformInterface straight away, so gpInterface must not be null.
    	isSignedIn = platformInterface.getSignedIn();
    }
    
	@Override
	public void create() 
	{
		//Setup camera using the screen's aspect ratio
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		// Viewport width of 1 with the height scaled by aspect ratio, e.g. 1280x720 gives 1 by
		// 0.5625.
		camera = new OrthographicCamera(1, h/w);
				
		//Setup asset manager
		assetManager = new AssetManager();
		
		//Setup the high score array
		highScore = new HighScore();

		//Setup user prefs
		userPrefs = new UserPreferences();
		
		// Prefs must be built before Audio below, which reads the sound setting from them.
		achievements = new Achievements(platformInterface);
	
		zHandler.showAds(false);

		//Set up audio, passing in the current set using users sound setting
		audio = new Audio(this, userPrefs.getSoundPref());
		
		numberAnimatorManager = new NumberAnimatorManager(this);
	    
		//Setup to capture the back button
		Gdx.input.setCatchBackKey(true);
	    		
		//Set the current screen to the Splash Screen, or the License Screen for an unlicensed copy
		if (isLicensed)
			setScreen(new SplashScreen(this));
		else
			setScreen(new LicenseScreen(this));
	}
	
	private void update() 
	{
		//Update sound, ambient sound
		audio.update();
		
		numberAnimatorManager.update();
	}
	
	@Override
	public void dispose() 
	{
		zHandler.showMenu("appDispose");
	}

	@Override
	public void render() 
	{
		// Call update which is generic for all screens
		update();
		
		//Clear the screen 
		Gdx.gl.glClearColor(0,0,0,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Call parent class - needed for all screens
		super.render();
	}

	@Override
	public void resize(int width, int height) 
	{
		// Forwards to the current screen directly; getScreen() is null until setScreen runs in
		// create.
		getScreen().resize(width, height);
	}
	
	@Override
	public void pause() 
	{
		//If the game was paused, make sure the pause menu displays next time the user returns to the app
		if(gameScreen != null)
		{
			if(gameScreen.gameManager != null)
			{
				// Only pauses a game that is not paused yet, so the pause menu is not opened
				// twice.
				if(gameScreen.gameManager.gameState != GameManager.gameStates.paused)
				{
					// The pause menu is shown only when togglePause returns true.
					if(gameScreen.gameManager.togglePause())
						gameScreen.hud.showPauseMenu();
				}			
					
			}
		}			
		
		zHandler.showMenu("appPaused");
	}
	
	@Override
	public void resume() 
	{
		zHandler.showMenu("appResumed");
		
		// Sign-in may have changed while the app was in the background, so it is read again.
		isSignedIn = platformInterface.getSignedIn();
		
		getScreen().resume();
		
		System.out.print("checking signin: "+isSignedIn);
	}

}
