/*
 * Pins the frame timing of four animation kinds by calling nextFrame directly and setting
 * lastBitmapTime instead of waiting. LONG_AGO makes a frame's duration long past, and held() makes
 * the next frame not yet due. The base kind returns null after its last frame unless it repeats.
 * The machinegun tower kind stays on its first frame while step is 0, the main gun kind moves on
 * only while firing, and a zombie's isMove marks the call on which its frame moved while it was
 * not paused.
 */
package com.lorvaVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

/** The frame rules: a frame is held for its duration, then the next shows; repeat or end after the last. */
public class AnimationTest extends GameCase {
	/**
	 * Epoch zero, so any frame duration counts as elapsed on the next call.
	 */
	private static final Long LONG_AGO = 0L;
	private final Bitmap a = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	private final Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	private final Bitmap[] frames = {a, b};

	@Test
	public void animationRepeatsOrEndsAfterItsLastFrame() {
		// Both have two frames of 30 each and type 1; they differ only in whether they repeat.
		AnimationDraw once = new AnimationDraw(0, 0, frames, 30, false, 1);
		AnimationDraw loop = new AnimationDraw(0, 0, frames, 30, true, 1);
		for (AnimationDraw animation : new AnimationDraw[] {once, loop}) {
			assertSame(a, animation.nextFrame());
			animation.lastBitmapTime = held();
			assertSame(a, animation.nextFrame());
			animation.lastBitmapTime = LONG_AGO;
			// Even with the duration long past, this first elapsed call still returns a; b comes
			// only on the second.
			assertSame(a, animation.nextFrame());
			animation.lastBitmapTime = LONG_AGO;
			assertSame(b, animation.nextFrame());
		}
		// Past b, the one-shot animation returns null on every further call.
		assertNull(once.nextFrame());
		assertNull(once.nextFrame());
		// The repeating animation wraps from b back to a.
		assertSame(a, loop.nextFrame());
	}

	@Test
	public void machinegunTowerHoldsItsFirstFrameUntilItShoots() {
		AlienGunAnimationDraw turret = new AlienGunAnimationDraw(0, 0, frames, 30, true, 3, 10);
		AlienGunAnimationDraw other = new AlienGunAnimationDraw(0, 0, frames, 30, false, 1, 10);
		turret.nextFrame(false);
		other.nextFrame(false);
		turret.lastBitmapTime = other.lastBitmapTime = LONG_AGO;
		// At step 0, type 3 holds a, where type 1 moves on to b and then ends.
		assertSame(a, turret.nextFrame(false));
		assertSame(a, other.nextFrame(false));
		turret.lastBitmapTime = other.lastBitmapTime = LONG_AGO;
		assertSame(a, turret.nextFrame(false));
		assertSame(b, other.nextFrame(false));
		assertNull(other.nextFrame(false));
		// At step 1 the turret moves to b and, on the very next call with no wait, back to a.
		turret.step = 1;
		turret.lastBitmapTime = LONG_AGO;
		assertSame(b, turret.nextFrame(false));
		assertSame(a, turret.nextFrame(false));
	}

	@Test
	public void mainGunAdvancesOnlyWhileFiring() {
		MainGunAnimationDraw gun = new MainGunAnimationDraw(0, 0, frames, 30, false, 1);
		gun.nextFrame(true);
		gun.lastBitmapTime = LONG_AGO;
		gun.nextFrame(true);
		gun.lastBitmapTime = LONG_AGO;
		assertSame(b, gun.nextFrame(true));
		gun.lastBitmapTime = held();
		// Past its last frame, the non-repeating gun returns null even though the next frame is
		// not due.
		assertNull(gun.nextFrame(true));
		// When not firing, a gun at step 1 returns a and its step goes back to 0.
		gun.step = 1;
		gun.lastBitmapTime = LONG_AGO;
		assertSame(a, gun.nextFrame(false));
		assertEquals(0, gun.step);
	}

	@Test
	public void zombieStepsOnlyWhenItsFrameAdvancesAndNotWhilePaused() {
		ZombiesAnimationDraw zombie = new ZombiesAnimationDraw(0, 0, frames, 100, true, 1, 0, 15, 3);
		zombie.nextFrame(false);
		assertFalse(zombie.isMove);
		zombie.lastBitmapTime = LONG_AGO;
		// The true argument pauses it: the frame is due, yet isMove stays false.
		assertSame(a, zombie.nextFrame(true));
		assertFalse(zombie.isMove);
		zombie.lastBitmapTime = LONG_AGO;
		assertSame(a, zombie.nextFrame(false));
		assertTrue(zombie.isMove);
		// With the next frame not due, the call still returns b, but isMove drops back to false.
		zombie.lastBitmapTime = held();
		assertSame(b, zombie.nextFrame(false));
		assertFalse(zombie.isMove);
	}
}
