/*
 * Stand-in for the Android device that runs the game under Robolectric: it builds MainActivity, plays
 * the GL thread (GL set up as AndroidGraphics.setupGL does, around the NullGL10 renderer, then
 * onSurfaceChanged and one onDrawFrame a frame, idling the main looper), delivers taps, held touches
 * and keys to the GL view in 1280x720 coordinates, gives MediaPlayer its media info and shows the log.
 * The start class and the tests use it alike.
 */
package com.nortarex.host;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.nortarex.pombiezong.demo.MainActivity;
import com.nortarex.zombiepaddle.ZombiePaddle;

public class Host {
	public static final int WIDTH = 1280, HEIGHT = 720;
	/**
	 * 16 ms of sleep plus each frame's own work, so a little under 60 frames a second.
	 */
	private static final long FRAME_MILLIS = 16;

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final ZombiePaddle game;
	private final AndroidGraphics graphics;
	private final GL10 gl = NullGL10.create();
	private final View view;

	/** Builds and resumes MainActivity; the game starts with {@link #surface()}. */
	public Host() {
		ShadowLog.stream = System.out;
		// Every media file reports a 60 s length and no preparation delay, whatever it holds.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		game = (ZombiePaddle) activity.getApplicationListener();
		graphics = (AndroidGraphics) Gdx.graphics;
		view = graphics.getView();
		newProcess();
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
	}

	/**
	 * The app starts as in a new process: libGDX's Timer keeps its timers, its shared timer's tasks
	 * and its thread in statics, and its thread stops for good once a new application replaces the
	 * one it served.
	 */
	private static void newProcess() {
		try {
			Field instances = Timer.class.getDeclaredField("instances");
			Field thread = Timer.class.getDeclaredField("thread");
			instances.setAccessible(true);
			thread.setAccessible(true);
			Object timerThread = thread.get(null);
			if (timerThread == null)
				return;
			Field app = timerThread.getClass().getDeclaredField("app");
			app.setAccessible(true);
			// Timer's thread still serves this application, so there is nothing to reset.
			if (app.get(timerThread) == Gdx.app)
				return;
			synchronized (instances.get(null)) {
				((Array<?>) instances.get(null)).clear();
				thread.set(null, null);
			}
			Timer.instance().clear();
			Timer.instance().start();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Builds MainActivity and starts the game on a 1280x720 surface. */
	public static Host start() {
		Host host = new Host();
		host.surface();
		return host;
	}

	/** The surface appears: GL is set up, then the game is created and sized. */
	public void surface() {
		try {
			Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
			setupGL.setAccessible(true);
			setupGL.invoke(graphics, gl);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		frame();
	}

	/** One frame: posted runnables, input, the game's render; then the main looper's messages. */
	public void frame() {
		graphics.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs frames for about the given real time (the game's clock is real time). */
	public void run(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			frame();
			sleep(FRAME_MILLIS);
		} while (System.nanoTime() < end);
	}

	/** Runs frames until the condition holds, or fails after the given real time. */
	public void runUntil(String what, BooleanSupplier condition, double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end)
				throw new AssertionError("not " + what + " after " + seconds + " s; screen: " + game.getScreen());
			frame();
			sleep(FRAME_MILLIS);
		}
	}

	/** Runs frames until the current screen is of the given class, or fails after the given real time. */
	public <T> T runUntilScreen(Class<T> screen, double seconds) {
		runUntil("on " + screen.getSimpleName(), () -> screen.isInstance(game.getScreen()), seconds);
		return screen.cast(game.getScreen());
	}

	/** A tap at (x, y), screen coordinates with y down, handled over the next frames. */
	public void tap(float x, float y) {
		touchDown(x, y);
		run(0.05);
		touchUp(x, y);
		run(0.05);
	}

	/** A tap at (x, y) in stage coordinates (y up, as the game places its buttons). */
	public void tapStage(float x, float y) {
		tap(x, HEIGHT - y);
	}

	public void touchDown(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void touchMove(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void touchUp(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// One pointer only, so no multi-touch gesture can be produced.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A key pressed and released, each seen by a frame. */
	public void key(int keyCode) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		run(0.05);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		run(0.05);
	}

	/**
	 * The app goes to the background: libGDX's onPause waits for the GL thread to pause the game,
	 * so a frame is drawn on another thread meanwhile.
	 */
	public void pause() {
		Thread glThread = new Thread(() -> {
			while (!flag("pause"))
				sleep(1);
			graphics.onDrawFrame(gl);
		});
		glThread.start();
		controller.pause();
		try {
			glThread.join();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The app comes back; the game resumes at the next frame. */
	public void resume() {
		controller.resume();
		frame();
	}

	private boolean flag(String name) {
		try {
			Field f = AndroidGraphics.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.getBoolean(graphics);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
