/*
 * Plays the game for a while as on a device, without asserts. It draws the start screen to a PNG,
 * follows the Play click's intent into the game activity, and lets a live Host drive the draw
 * thread. It then saves the field and prints the time, money, main tower health and wave.
 */
package com.lorvaVel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game on its host, Robolectric: the start screen, Play, then some seconds of the game.
 * Run it with mvn -q test -Dtest=Play; it writes target/start.png and target/game.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class Play {
	@Test
	public void play() throws Exception {
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		View start = first.getWindow().getDecorView();
		Bitmap startScreen = Bitmap.createBitmap(start.getWidth(), start.getHeight(), Bitmap.Config.ARGB_8888);
		start.draw(new Canvas(startScreen));
		save(startScreen, "target/start.png");

		first.findViewById(R.id.play).performClick();
		Intent intent = shadowOf(first).getNextStartedActivity();
		AntiZombiesDefenceActivity game = Robolectric.buildActivity(AntiZombiesDefenceActivity.class, intent).setup().get();
		SurfaceAnimationView view = (SurfaceAnimationView) game.findViewById(R.id.zombiesDefenceView);
		// Live, so the draw thread runs on its own while this thread idles the main looper.
		Host host = new Host((int) GameUtil.w, (int) GameUtil.h, true);
		DrawRunning drawRunning = host.create(view);
		// The run length comes from the seconds system property, 8 if unset.
		long end = System.currentTimeMillis() + Long.getLong("seconds", 8) * 1000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Under the host's monitor, the draw thread cannot draw while the screen is saved.
		synchronized (host) {
			save(host.screen, "target/game.png");
			// myTime prints as minutes and seconds: 125 gives 2:05.
			System.out.printf("time %d:%02d  money %d  main tower health %d  wave %d/20%n", drawRunning.myTime / 60,
					drawRunning.myTime % 60, Setting.money, Setting.mainTowerHealth, drawRunning.wave);
		}
		// Destroys the surface, so the draw thread ends before the test does.
		host.destroy(view);
	}

	private static void save(Bitmap bitmap, String path) throws Exception {
		// PNG is lossless, so the quality of 100 has no effect.
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + path);
	}
}
