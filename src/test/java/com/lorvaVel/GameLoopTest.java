/*
 * Runs the draw loop in two ways: on its own thread against a live Host, polled with waitFor, and
 * frame by frame on the test thread through GameCase.frame. Reading host.screen or the frame count
 * under the host's monitor keeps the draw thread from drawing meanwhile, since it locks the canvas
 * inside that monitor. The tests cover drawing and music until the surface goes, game over, wave
 * spawns and the countdown.
 */
package com.lorvaVel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Process;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

public class GameLoopTest extends GameCase {
	/**
	 * Polls until the condition holds and fails after 10 seconds. Each round runs the main looper,
	 * so work the draw thread posts to the UI gets done.
	 */
	private void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			Thread.sleep(10);
		}
	}

	/** Whether the HUD's yellow text shows between x0 and x1. */
	private boolean yellowText(int x0, int x1) {
		// Only rows 10 to 29 are scanned; yellow here means red and green above 200 with blue
		// below 100.
		for (int x = x0; x < x1; x++) {
			for (int y = 10; y < 30; y++) {
				int pixel = host.screen.getPixel(x, y);
				if (Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) < 100) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void drawThreadDrawsFieldAndHudWithMusicUntilTheSurfaceGoes() throws Exception {
		List<MediaPlayer> players = new ArrayList<>();
		// Records every MediaPlayer made, so each can be checked for release at the end.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		start(true);
		assertTrue(players.contains(view.BigSound) && view.BigSound.isPlaying());
		// jishuNum rises as frames are drawn.
		waitFor(() -> drawRunning.jishuNum > 5);
		synchronized (host) {
			assertEquals(Color.rgb(28, 40, 30), host.screen.getPixel(400, 250));
			assertEquals(Color.rgb(240, 240, 240), host.screen.getPixel(60, 20));
			assertTrue(yellowText(80, 140) && yellowText(180, 240) && yellowText(280, 310) && yellowText(320, 420));
		}
		host.destroy(view);
		// Lets a frame in progress finish before taking the count, which must then stay put.
		Thread.sleep(50);
		int frames = drawRunning.jishuNum;
		Thread.sleep(100);
		assertEquals(frames, drawRunning.jishuNum);
		for (MediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
		// Made again with no player to be had, the surface is drawn without music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		drawRunning = host.create(view);
		assertNull(view.BigSound);
		waitFor(() -> drawRunning.jishuNum > 5);
	}

	@Test
	public void gameOverShowsTheEndScreenAndHaltsTheField() throws Exception {
		start(true);
		MediaPlayer music = view.BigSound;
		waitFor(() -> drawRunning.jishuNum > 2);
		// Health below zero ends the game within the next frames.
		Setting.mainTowerHealth = -1;
		waitFor(() -> game.findViewById(R.id.end_UI).getVisibility() == View.VISIBLE);
		assertFalse(drawRunning.isAllDraw);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		Bitmap last;
		int frames;
		synchronized (host) {
			last = copy(host.screen);
			frames = drawRunning.jishuNum;
		}
		// After the end, both the screen and the frame count stay unchanged.
		Thread.sleep(200);
		synchronized (host) {
			assertTrue(last.sameAs(host.screen));
			assertEquals(frames, drawRunning.jishuNum);
		}
		click(R.id.restarr);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	private void assertSpawns(int wave, int time, int... kinds) throws Exception {
		// Read by reflection. New zombies are appended, so the tail past the old size is this
		// frame's spawn.
		List<ZombiesAnimationDraw> zombies = list("zombieanimationDraws");
		drawRunning.wave = wave;
		drawRunning.myTime = time;
		// Frame 1 spawns; the last case in the test shows that frame 2 does not.
		drawRunning.jishuNum = 1;
		int before = zombies.size();
		frame();
		int[] spawned = zombies.subList(before, zombies.size()).stream().mapToInt(z -> z.type).toArray();
		assertArrayEquals("wave " + wave + " at " + time, kinds, spawned);
	}

	@Test
	public void wavesSpawnTheirKindsEvery120Frames() throws Exception {
		start(false);
		// Holds the countdown, so myTime stays as each case sets it.
		drawRunning.lastBitmapTime = held();
		frame();
		// Wave 1 gives two kind 1 zombies, and wave 2 adds a kind 2. Wave 3 adds kind 3 at 120,
		// wave 5 adds kind 5 at 117, wave 20 adds kinds 5 and 4, and wave 21 gives none.
		assertSpawns(1, 120, 1, 1);
		assertSpawns(2, 120, 1, 1, 2);
		// At 119, wave 3 spawns without its kind 3.
		assertSpawns(3, 119, 1, 1, 2);
		assertSpawns(3, 120, 1, 1, 2, 3);
		assertSpawns(5, 117, 1, 1, 2, 3, 5);
		// Wave 6 at 118 brings no kind 5, unlike wave 5 at 117.
		assertSpawns(6, 118, 1, 1, 2, 3);
		assertSpawns(20, 117, 1, 1, 2, 3, 5, 4);
		assertSpawns(21, 120);
		drawRunning.jishuNum = 2;
		int zombies = list("zombieanimationDraws").size();
		frame();
		assertEquals(zombies, list("zombieanimationDraws").size());
	}

	@Test
	public void countdownTicksEachSecondAndStartsTheNextWave() throws Exception {
		start(false);
		drawRunning.myTime = 2;
		// Set a second ago, so one tick is due.
		drawRunning.lastBitmapTime = System.currentTimeMillis() - 1000;
		frame();
		assertEquals(1, drawRunning.myTime);
		// Right after a tick, no further tick is due.
		frame();
		assertEquals(1, drawRunning.myTime);
		drawRunning.lastBitmapTime = System.currentTimeMillis() - 1000;
		frame();
		// The tick from 1 starts wave 2 and resets the counter to 120.
		assertEquals(120, drawRunning.myTime);
		assertEquals(2, drawRunning.wave);
	}
}
