/*
 * Runs the title menu. Its constructor blocks until the menu atlas, the common atlas and the
 * background are loaded, and show rebuilds the whole stage each time the screen appears. show
 * starts the menu music, routes input to the new stage, animates the logo and the button panel,
 * and wires each button to a new screen or to muting. A one-second timer then sets okToExit, after
 * which render checks every frame for a released back or escape key and exits the app. When
 * ZombiePaddle.FULLVERSION is false, a demo badge appears and a buy button replaces the stats
 * button.
 */
package com.nortarex.zombiepaddle;

import static com.badlogic.gdx.math.Interpolation.sine;
import static com.badlogic.gdx.math.Interpolation.sineIn;
import static com.badlogic.gdx.math.Interpolation.sineOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

public class MainMenu implements Screen
{
	private ZombiePaddle zombieGame;

	Skin skin;
	private SpriteBatch spriteBatch;
	Stage stage;

	ParticleEffect particleEffect;

	/**
	 * Target of changeMenuTo, kept in a field so the delayed Runnable reads it when the fade ends.
	 */
	Screen nextMenu;

	Image logo;

	/**
	 * Whether back or escape was held on the previous checked frame, so that checkForQuit can act
	 * on the release.
	 */
	private boolean lastExitBtnState;

	public MainMenu(ZombiePaddle g)
	{
		zombieGame = g;

		zombieGame.assetManager.load("data/ui/pack_common", TextureAtlas.class);
		zombieGame.assetManager.load("data/ui/pack_menu", TextureAtlas.class);
		zombieGame.assetManager.load("data/ui/bgs/mainmenu2.png", Texture.class);

		// Blocks until all three files are in memory, because show fetches them with get, which
		// requires a loaded asset.
		zombieGame.assetManager.finishLoading();

	}

	@Override
	public void render(float delta)
	{
		// This gate is set by the timer in show; until then the key state is not sampled and
		// lastExitBtnState stays unchanged.
		if (okToExit)
		{
			checkForQuit();
		}

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		spriteBatch.begin();

		// Called with no argument, act takes its time step from the frame time.
		stage.act();
		stage.draw();

		spriteBatch.end();
	}

	@Override
	public void resize(int width, int height)
	{
		// Same letterboxing as the loading screen: a 1280x720 virtual area, shifted by the gutters
		// and framed by the mask.
		stage.setViewport(1280, 720, true);
		stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);
	}

	@Override
	public void pause()
	{

	}

	@Override
	public void resume()
	{
		// Ads are shown again when the app resumes on this screen.
		zombieGame.zHandler.showAds(true);
	}

	private boolean okToExit;

	@Override
	public void show()
	{
		// Reset on each show, so the one-second gate restarts on every return to the menu.
		okToExit = false;
		zombieGame.zHandler.showMenu("mainMenuScreen");
		zombieGame.audio.playMusic("data/music/mainmenusong.ogg", 0);
		zombieGame.audio.fadeMusicTo(1);

		// Shown again, the menu first releases the batch, skin and stage of its last show.
		if (stage != null) dispose();
		spriteBatch = new SpriteBatch();

		AssetManager manager = zombieGame.assetManager;

		skin = new Skin();
		skin.addRegions(manager.get("data/ui/pack_menu", TextureAtlas.class));
		skin.addRegions(manager.get("data/ui/pack_common", TextureAtlas.class));

		stage = new Stage();

		// This must follow the new stage, because the stage from an earlier show has just been
		// disposed.
		Gdx.input.setInputProcessor(stage);

		Texture bgTexture = manager.get("data/ui/bgs/mainmenu2.png");
		// Linear filtering smooths the image when the viewport scales the 1280x720 background.
		bgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		Image bg = new Image(bgTexture);
		bg.setSize(1280, 720);
		// Alpha 0, so the fadeIn below brings the background up over 0.25 s.
		bg.setColor(1, 1, 1, 0);

		bg.addAction(Actions.fadeIn(0.25f));

		stage.addActor(bg);

		logo = new Image(skin.getDrawable("logo"));
		logo.setPosition(355, 265);
		logo.setScale(1.07f, 1.07f);

		stage.addActor(logo);
		// The origin is set from the image size so the pulse scales around the logo's center; one
		// cycle goes from 1.07 to 1.12 and back in 1 s and repeats forever.
		logo.setOrigin(logo.getWidth() / 2, logo.getHeight() / 2);
		logo.addAction(forever(Actions.sequence(Actions.scaleTo(1.12f, 1.12f, 0.5f, sine), Actions.scaleTo(1.07f, 1.07f, 0.5f, sine))));

		ParticleActor pa = new ParticleActor(Gdx.files.internal("data/particles/fire.p"), Gdx.files.internal("data/particles"), new Vector2(640, 250), false);
		stage.addActor(pa);

		Group menuPanelGroup = new Group();
		stage.addActor(menuPanelGroup);

		menuPanelGroup.setPosition(0, -150);
		menuPanelGroup.setColor(0, 0, 0, 0);
		// The group rises from y -150 while fading in over 0.3 s, overshoots to y 5 in 0.35 s,
		// then settles at 0 in 0.1 s.
		menuPanelGroup.addAction(parallel(fadeIn(0.3f), sequence(moveTo(0, 5, 0.35f, sineOut), moveTo(0, 0, 0.1f, sineIn))));

		// Called after logo is created, because the demo branch moves the logo up by 40.
		demoVersion();

		Image panelLeft = new Image(skin.getDrawable("mainmenu-panel"));
		menuPanelGroup.addActor(panelLeft);

		Image panelRight = new Image(skin.getDrawable("mainmenu-panel"));
		// Mirrored at x 1280, so the second copy extends leftward from the right edge and matches
		// the left panel.
		panelRight.setScaleX(-1);
		panelRight.setPosition(1280, 0);
		menuPanelGroup.addActor(panelRight);

		Button btnPlay = new Button(skin.getDrawable("btn-start"), skin.getDrawable("btn-start-pressed"));
		btnPlay.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				zombieGame.setScreen(new GameModeScreen(zombieGame));
			}
		});
		btnPlay.setPosition(160, -3);

		menuPanelGroup.addActor(btnPlay);

		Button btnScores;
		// Both branches place the button at the same spot, so the audio setup below applies to
		// whichever one was built.
		if (ZombiePaddle.FULLVERSION)
		{
			btnScores = new Button(skin.getDrawable("btn-stats"), skin.getDrawable("btn-stats-pressed"));
			btnScores.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					zombieGame.setScreen(new StatsScreen(zombieGame, "statsMenu", MainMenu.this));
				}
			});
			btnScores.setPosition(483, -3);
			menuPanelGroup.addActor(btnScores);
			
		}
		else
		{
			btnScores = new Button(skin.getDrawable("btn-buy"), skin.getDrawable("btn-buy-pressed"));
			btnScores.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
				  zombieGame.setScreen(new UpsellScreen(zombieGame, "upsellScreen", MainMenu.this,false));
				}
			});
			btnScores.setPosition(483, -3);
			menuPanelGroup.addActor(btnScores);
		}

		Button btnCredits = new Button(skin.getDrawable("btn-credits"), skin.getDrawable("btn-credits-pressed"));
		btnCredits.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				zombieGame.setScreen(new CreditsScreen(zombieGame));
			}
		});
		btnCredits.setPosition(804, -3);
		menuPanelGroup.addActor(btnCredits);

		// The third drawable is drawn while the button is checked, which marks the muted state.
		Button btnSound = new Button(skin.getDrawable("btn-sound"), skin.getDrawable("btn-sound-pressed"), skin.getDrawable("btn-sound-off"));
		btnSound.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				boolean muted = zombieGame.audio.toggleMute();

				Gdx.app.debug("ZombiePaddle", "toggle sound: " + muted);
			}
		});

		btnSound.setName("btnSound");
		// The button starts in the checked, muted look when audio is already muted.
		btnSound.setChecked(zombieGame.audio.isMuted());
		btnSound.setSize(120, 78);
		btnSound.setPosition(1150, 610);
		stage.addActor(btnSound);

		zombieGame.audio.setupButtonSounds(btnPlay);
		zombieGame.audio.setupButtonSounds(btnScores);
		zombieGame.audio.setupButtonSounds(btnCredits);
		zombieGame.audio.setupButtonSounds(btnSound);

		Image fader = new Image(skin.getDrawable("black"));
		fader.setSize(1280, 720);
		fader.setColor(0, 0, 0, 1);
		// Starts fully black, fades out over 0.5 s, then removes itself so it stops covering the
		// buttons.
		fader.addAction(sequence(fadeOut(0.5f), Actions.removeActor()));

		stage.addActor(fader);

		// Added after the fader so the black borders stay above every other actor.
		setupStageMask();

		// ignore the back key for the first second after the menu appears
		Timer timer = new Timer();
		// The task fires once, 1 second after start.
		timer.scheduleTask(new Timer.Task()
		{
			@Override
			public void run()
			{
				okToExit = true;
			}
		}, 1);
		timer.start();
	}

	/**
	 * Builds a black fader whose actions fade it in over 0.5 s, then switch to nextMenu and remove
	 * it.
	 */
	private void changeMenuTo(final Screen nm)
	{

		nextMenu = nm;

		Image fader = new Image(skin.getDrawable("initial-space"));
		fader.setSize(1280, 720);
		fader.setColor(0, 0, 0, 1);
		fader.addAction(sequence(fadeIn(0.5f), Actions.run(new Runnable()
		{

			@Override
			public void run()
			{
				zombieGame.setScreen(nextMenu);
			}
		}), Actions.removeActor()));

	}

	@Override
	public void dispose()
	{
		// Also called from show before a rebuild; the menu files themselves stay loaded in the
		// asset manager.
		spriteBatch.dispose();
		skin.dispose();
		stage.dispose();
	}

	@Override
	public void hide()
	{

	}

	private void setupStageMask()
	{

		// Four black bars, each reaching 400 units beyond an edge of the 1280x720 area, hide
		// whatever the letterboxed viewport shows outside it.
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

	public void checkForQuit()
	{
		// exit once the back/escape key is released
		if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE))
		{
			// A press is only recorded here; nothing happens until the key is released.
			if (!lastExitBtnState)
				lastExitBtnState = true;
		} else
		{
			// A release after a press exits: for example, pressed on one frame and released on the
			// next, the second frame calls exit.
			if (lastExitBtnState)
			{
				Gdx.app.exit();
			}

			lastExitBtnState = false;
		}
	}

	private void demoVersion()
	{
		if (!ZombiePaddle.FULLVERSION)
		{
			Image demoBadge = new Image(skin.getDrawable("demo-badge"));
			demoBadge.setOrigin(demoBadge.getWidth() / 2, demoBadge.getHeight() / 2);
			// Centers the badge horizontally: with a width of 200, the origin x is 100 and the
			// badge sits at x 540.
			demoBadge.setPosition(640 - demoBadge.getOriginX(), 195);
			stage.addActor(demoBadge);

			// Raises the logo by 40 to make room for the badge at y 195.
			logo.setPosition(logo.getX(), logo.getY() + 40);
		}
	}

}
