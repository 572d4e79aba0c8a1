package com.lorvaVel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the game screen as the game does and puts Setting's static fields back after each test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public abstract class GameCase {
	/**
	 * Setting's public fields are static and outlive a test, so their values are saved here and
	 * put back afterwards.
	 */
	private final Map<Field, Object> saved = new HashMap<>();
	AntiZombiesDefenceActivity game;
	SurfaceAnimationView view;
	Host host;
	DrawRunning drawRunning;
	Canvas canvas;

	@Before
	public void saveSetting() throws Exception {
		for (Field field : Setting.class.getFields()) {
			saved.put(field, field.get(null));
		}
	}

	@After
	public void restoreSetting() throws Exception {
		// The surface is destroyed first so that a draw thread stops before the fields change
		// under it.
		if (host != null) {
			host.destroy(view);
		}
		for (Map.Entry<Field, Object> entry : saved.entrySet()) {
			entry.getKey().set(null, entry.getValue());
		}
	}

	/** A live surface is drawn by the game's draw thread; otherwise the test draws the frames. */
	void start(boolean live) {
		game = Robolectric.buildActivity(AntiZombiesDefenceActivity.class).setup().get();
		view = (SurfaceAnimationView) game.findViewById(R.id.zombiesDefenceView);
		host = new Host(480, 320, live);
		canvas = new Canvas(host.screen);
		drawRunning = host.create(view);
	}

	void touch(int action, float x, float y) {
		// Down time and event time 0, meta state 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void click(int id) {
		game.findViewById(id).performClick();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One pass of the draw loop's private frame method. */
	void frame() throws Exception {
		// doDraw is private, so it is called by reflection.
		Method doDraw = DrawRunning.class.getDeclaredMethod("doDraw", Canvas.class);
		doDraw.setAccessible(true);
		doDraw.invoke(drawRunning, canvas);
	}

	@SuppressWarnings("unchecked")
	<T> List<T> list(String name) throws Exception {
		Field field = DrawRunning.class.getDeclaredField(name);
		field.setAccessible(true);
		return (List<T>) field.get(drawRunning);
	}

	/** Adds a zombie and draws one zombie pass, which moves it into the live list without a step. */
	ZombiesAnimationDraw zombie(int type, float x, float y, int life) throws Exception {
		// Every kind gets zombie1_walk frames; only type sets its reward and attack.
		ZombiesAnimationDraw zombie = new ZombiesAnimationDraw(x, y, drawRunning.zombie1_walk, 100, true, type, 60, life, 3);
		drawRunning.addZombieAnimationDraw(zombie);
		drawRunning.drawZombieAnimation(canvas);
		return zombie;
	}

	AlienGunAnimationDraw tower(int type, float x, float y, float life) {
		// Every type gets the aliengun_fire1 frames.
		AlienGunAnimationDraw tower = new AlienGunAnimationDraw(x, y, drawRunning.aliengun_fire1, 30, true, type, life);
		drawRunning.addAlienGunAnimationDraw(tower);
		drawRunning.drawAlienAnimation(canvas);
		return tower;
	}

	/** A last frame time a minute ahead: a frame, or the countdown, holds until it comes. */
	static long held() {
		return System.currentTimeMillis() + 60000;
	}

	static Bitmap copy(Bitmap bitmap) {
		// A frozen copy, so a later sameAs compares against what the screen was.
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}
}
