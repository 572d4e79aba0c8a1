/*
 * Checks combat through the real DrawRunning without its thread. Touches go through the view,
 * zombies and towers come from the GameCase helpers, and single draw passes stand in for frames.
 * The tests cover main gun aiming and damage, kill rewards, zombie targeting and attacks, tower
 * removal, and the electric and machinegun towers. GameCase puts the shared Setting fields back
 * after each test.
 */
package com.lorvaVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

public class CombatTest extends GameCase {
	/** One shot of the main gun: the frame on which it hits, held so that timing cannot move it on. */
	private void shoot() {
		drawRunning.drawGunAnimation(canvas);
		MainGunAnimationDraw gun = drawRunning.mainGunanimationDraws.get(0);
		gun.step = 2;
		gun.lastBitmapTime = held();
		drawRunning.drawGunAnimation(canvas);
	}

	@Test
	public void touchFiresAndTheMainGunHitsTheFirstZombieNearTheTarget() throws Exception {
		start(false);
		// Money starts at 0, so the check below sees only this kill's reward.
		Setting.money = 0;
		Setting.mainTowerState = 1;
		touch(MotionEvent.ACTION_DOWN, 300, 100);
		assertTrue(drawRunning.isFire);
		// Both zombies lie close to where the touch at 300,100 aims with the camera unmoved; the
		// second sits nearer, yet only the first added takes the 10 damage.
		ZombiesAnimationDraw first = zombie(1, 310, 25, 10);
		ZombiesAnimationDraw second = zombie(1, 300, 20, 10);
		shoot();
		assertEquals(0, first.life);
		assertEquals(10, second.life);
		// The kill is paid on the next zombie pass, 10 for kind 1.
		drawRunning.drawZombieAnimation(canvas);
		assertEquals(10, Setting.money);
		touch(MotionEvent.ACTION_UP, 300, 100);
		assertFalse(drawRunning.isFire);
	}

	@Test
	public void mainGunDamageFollowsTheMainTowerLevel() throws Exception {
		start(false);
		touch(MotionEvent.ACTION_DOWN, 300, 100);
		ZombiesAnimationDraw zombie = zombie(1, 300, 20, 60);
		// Levels 1 to 3 take 10, 15 and 20 per shot, so 60 becomes 50, then 35, then 15.
		int[] lives = {50, 35, 15};
		for (int level = 1; level <= 3; level++) {
			Setting.mainTowerState = level;
			shoot();
			assertEquals(lives[level - 1], zombie.life);
		}
	}

	@Test
	public void touchClampsTheCameraToTheFieldAndAimsAboveTheFinger() throws Exception {
		start(false);
		// The camera offset is the touch minus the centre, x - 240 and y - 160, clamped to ±60 and
		// ±65. At this corner that gives 60,65, and 252,150 below gives 12,-10.
		touch(MotionEvent.ACTION_DOWN, 479, 319);
		assertEquals(60, drawRunning.offset_X, 0);
		assertEquals(65, drawRunning.offset_Y, 0);
		// At this corner the target stays at 479,318.
		assertEquals(479, drawRunning.fire_target_x, 0);
		assertEquals(318, drawRunning.fire_target_y, 0);
		touch(MotionEvent.ACTION_MOVE, 0, 0);
		assertEquals(-60, drawRunning.offset_X, 0);
		assertEquals(-65, drawRunning.offset_Y, 0);
		// Here the aim is the touch plus the camera's eased offset, lifted by 80: 0 + 0 - 80,
		// since no frame has moved the camera yet.
		assertEquals(-80, drawRunning.fire_target_y, 0);
		touch(MotionEvent.ACTION_MOVE, 252, 150);
		assertEquals(12, drawRunning.offset_X, 0);
		assertEquals(-10, drawRunning.offset_Y, 0);
		// Holds the countdown, so the frames below only ease the camera.
		drawRunning.lastBitmapTime = held();
		// now_offset_X eases from 0 toward 12 over two frames, 5 then 12, and now_offset_Y is at
		// -10 after them.
		float[] eased = {5, 12};
		for (float x : eased) {
			frame();
			assertEquals(x, drawRunning.now_offset_X, 0);
		}
		assertEquals(-10, drawRunning.now_offset_Y, 0);
		touch(MotionEvent.ACTION_DOWN, 300, 100);
		// 300 + 12 and 100 - 10 - 80.
		assertEquals(312, drawRunning.fire_target_x, 0);
		assertEquals(10, drawRunning.fire_target_y, 0);
		drawRunning.isAddGun = true;
		// While a tower is being placed, a move only sets the placement point; the camera keeps
		// the 60 from the last touch down (300 - 240).
		touch(MotionEvent.ACTION_MOVE, 100, 50);
		assertEquals(100, drawRunning.addGun_X, 0);
		assertEquals(50, drawRunning.addGun_Y, 0);
		assertEquals(60, drawRunning.offset_X, 0);
	}

	@Test
	public void killsPayByKind() throws Exception {
		start(false);
		int[] rewards = {10, 20, 30, 50, 50};
		for (int type = 1; type <= 5; type++) {
			Setting.money = 0;
			// With life 0, the zombie pass inside zombie() already pays the reward.
			zombie(type, 0, 0, 0);
			assertEquals("kind " + type, rewards[type - 1], Setting.money);
		}
	}

	@Test
	public void zombiesWalkToTheNearestTargetAndAttackIt() throws Exception {
		start(false);
		Setting.mainTowerHealth = 50;
		ZombiesAnimationDraw walker = zombie(1, 100, 160, 15);
		// Epoch zero lets its frame, and with it the walk, move on the next pass: two pixels
		// toward the main tower.
		walker.lastBitmapTime = 0L;
		drawRunning.drawZombieAnimation(canvas);
		assertEquals(102, walker.x, 0.01);
		// Next to the main tower, a kind 1 zombie strikes on its first pass for 5; the pass after
		// it adds no second strike.
		zombie(1, 250, 160, 15);
		assertEquals(45, Setting.mainTowerHealth);
		drawRunning.drawZombieAnimation(canvas);
		assertEquals(45, Setting.mainTowerHealth);
		// A kind 4 attack also adds one entry to otherBuffers.
		int spit = list("otherBuffers").size();
		zombie(4, 320, 160, 15);
		assertEquals(40, Setting.mainTowerHealth);
		assertEquals(spit + 1, list("otherBuffers").size());

		// A tower with life 3 to the walker's left draws it back: its next step is two pixels
		// toward the tower, 102 to 100.
		AlienGunAnimationDraw tower = tower(1, 60, 160, 3);
		walker.lastBitmapTime = 0L;
		drawRunning.drawZombieAnimation(canvas);
		assertEquals(100, walker.x, 0.01);
		zombie(1, 60, 140, 15);
		// Hits of 5 from kinds 1 and 5 drive the tower below zero: 3, then -2, then -7.
		assertEquals(-2, tower.life, 0);
		zombie(5, 60, 100, 15);
		assertEquals(-7, tower.life, 0);
		// Nearer the main tower than this tower, the zombie hits the main tower instead.
		zombie(1, 240, 180, 15);
		assertEquals(35, Setting.mainTowerHealth);
		assertEquals(-7, tower.life, 0);
		// One alien pass drops the tower whose life is below zero.
		drawRunning.drawAlienAnimation(canvas);
		assertFalse(drawRunning.alienGunanimationDraws.contains(tower));
	}

	/** The pass on which a tower acts, its hundredth, with its frame held. */
	private void act(AlienGunAnimationDraw tower) {
		tower.drawTime = 99;
		tower.lastBitmapTime = held();
		drawRunning.drawAlienAnimation(canvas);
	}

	@Test
	public void electricTowerShocksAllInRangeAndMachinegunShootsTheFirst() throws Exception {
		start(false);
		Setting.electricTowerState = 1;
		Setting.machinegunTowerState = 1;
		// A level 1 electric tower hits every zombie in range for 10. The two zombies 100 away
		// drop from 15 to 5, and the one about 212 away is spared.
		AlienGunAnimationDraw electric = tower(2, 240, 60, 10);
		ZombiesAnimationDraw near = zombie(1, 340, 60, 15);
		ZombiesAnimationDraw nearToo = zombie(1, 140, 60, 15);
		ZombiesAnimationDraw far = zombie(1, 390, 210, 15);
		act(electric);
		assertEquals(5, near.life);
		assertEquals(5, nearToo.life);
		assertEquals(15, far.life);

		// Placed 50 below the far zombie, the machinegun hits only that zombie and aims at its x.
		AlienGunAnimationDraw machinegun = tower(3, 390, 260, 10);
		act(machinegun);
		assertEquals(5, far.life);
		assertEquals(5, near.life);
		assertEquals(far.x, machinegun.target_x, 0);
	}
}
