/*
 * Checks buying, placing and upgrading towers through the shop buttons and touches, with single
 * alien passes standing in for frames. A bought tower waits, with the shop hidden, until a touch
 * places it. A refused spot refunds the price and reopens the shop. Upgrades charge their price,
 * raise the level in Setting and refill the life of towers already placed.
 */
package com.lorvaVel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class TowerTest extends GameCase {
	/**
	 * A touch down and up places the waiting tower, and the alien pass then takes it into the live
	 * list.
	 */
	private void place(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		drawRunning.drawAlienAnimation(canvas);
	}

	private int shopVisibility() {
		return game.findViewById(R.id.shopView).getVisibility();
	}

	private int image(int id) {
		// The drawable resource the image was made from, which tells the test which picture shows.
		return shadowOf(((ImageView) game.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void boughtTowerIsPlacedInTheRingWithTheLifeOfItsLevel() {
		start(false);
		Setting.money = 1600;
		// At level 2 the defense tower costs 500 and gets life 70.
		Setting.defenseTowerState = 2;
		click(R.id.shopButton);
		click(R.id.defenseTower);
		assertEquals(1100, Setting.money);
		assertTrue(drawRunning.isAddGun);
		assertEquals(View.INVISIBLE, shopVisibility());
		drawRunning.now_offset_X = 60;
		// Placed at the touch x plus the camera's 60: 280 + 60 = 340.
		place(280, 160);
		AlienGunAnimationDraw tower = drawRunning.alienGunanimationDraws.get(0);
		assertEquals(1, tower.type);
		assertEquals(70, tower.life, 0);
		assertEquals(340, tower.x, 0);
		assertFalse(drawRunning.isAddGun);
		assertEquals(View.VISIBLE, shopVisibility());
	}

	@Test
	public void placementOffTheRingOrNearATowerIsRefundedAndReopensTheShop() {
		start(false);
		Setting.money = 1600;
		// A tower already stands at 340,160, and each spot below is refused.
		tower(3, 340, 160, 10);
		float[][] refused = {{250, 160}, {390, 160}, {340, 200}};
		for (float[] spot : refused) {
			click(R.id.electricTower);
			// 1600 - 1200 for the electric tower, paid on the click.
			assertEquals(400, Setting.money);
			place(spot[0], spot[1]);
			assertEquals(1600, Setting.money);
			assertFalse(drawRunning.isAddGun);
			assertEquals(View.VISIBLE, shopVisibility());
			assertEquals(1, drawRunning.alienGunanimationDraws.size());
		}
	}

	@Test
	public void tooLittleMoneyBuysAndUpgradesNothing() {
		start(false);
		// 100 short of the 500 defense tower, and the upgrades cost more.
		Setting.money = 400;
		click(R.id.shopButton);
		// The upgrade button shows its first-level picture.
		assertEquals(R.drawable.up_1, image(R.id.defenseUpButton));
		click(R.id.defenseTower);
		click(R.id.defenseUpButton);
		click(R.id.mainUpButton);
		assertEquals(400, Setting.money);
		assertFalse(drawRunning.isAddGun);
		assertEquals(View.VISIBLE, shopVisibility());
		assertEquals(1, Setting.defenseTowerState);
		assertEquals(1, Setting.mainTowerState);
	}

	@Test
	public void placementPreviewShowsBaseAndSpriteUnderTheTouch() throws Exception {
		start(false);
		Setting.aline_type = 1;
		Setting.defenseTowerState = 1;
		drawRunning.isAddGun = true;
		// The camera is at 60,30 and the placement point at 300,100.
		drawRunning.now_offset_X = drawRunning.offset_X = 60;
		drawRunning.now_offset_Y = drawRunning.offset_Y = 30;
		drawRunning.addGun_X = 300;
		drawRunning.addGun_Y = 100;
		drawRunning.lastBitmapTime = held();
		frame();
		// Base pixel 40,24 lands at 316,100 and sprite pixel 9,9 at 300,100, so the base's corner
		// is at 276,76 and the sprite's at 291,91.
		assertEquals(drawRunning.alienDefend_tower1_base.getPixel(40, 24), host.screen.getPixel(316, 100));
		assertEquals(drawRunning.alienDefend_tower[2].getPixel(9, 9), host.screen.getPixel(300, 100));
	}

	private void upgrade(int button, int money, AlienGunAnimationDraw tower, int life) {
		click(button);
		assertEquals(money, Setting.money);
		if (tower != null) {
			assertEquals(life, tower.life, 0);
		}
	}

	@Test
	public void upgradesTakeTheirPriceRaiseTheLevelAndRefillPlacedTowers() {
		start(false);
		Setting.money = 30000;
		// Each tower starts with life 1, so each upgrade's refill shows.
		AlienGunAnimationDraw defense = tower(1, 340, 160, 1);
		AlienGunAnimationDraw electric = tower(2, 140, 160, 1);
		AlienGunAnimationDraw machinegun = tower(3, 240, 60, 1);
		click(R.id.shopButton);
		// Defense upgrades cost 1000 then 3000 and set the tower's life to 70 then 100.
		upgrade(R.id.defenseUpButton, 29000, defense, 70);
		assertEquals("+30 health", ((TextView) game.findViewById(R.id.defenseHealthText)).getText().toString());
		assertEquals(R.drawable.defense_tower_2, image(R.id.defenseTower));
		upgrade(R.id.defenseUpButton, 26000, defense, 100);
		// Electric upgrades cost 2500 then 5000, setting life 15 then 30. Machinegun upgrades cost
		// 2000 then 4000 with the same lives, and main tower upgrades cost 3000 then 8000.
		upgrade(R.id.electricUpButton, 23500, electric, 15);
		upgrade(R.id.electricUpButton, 18500, electric, 30);
		upgrade(R.id.machinegunUpButton, 16500, machinegun, 15);
		upgrade(R.id.machinegunUpButton, 12500, machinegun, 30);
		upgrade(R.id.mainUpButton, 9500, null, 0);
		upgrade(R.id.mainUpButton, 1500, null, 0);
		assertEquals(R.drawable.main_tower_3, image(R.id.mainTower));
		assertEquals(R.drawable.tiao_3, image(R.id.mainStateImage));
		// At level 3, each upgrade button is hidden.
		int[] up = {R.id.defenseUpButton, R.id.electricUpButton, R.id.machinegunUpButton, R.id.mainUpButton};
		for (int id : up) {
			assertEquals(View.INVISIBLE, game.findViewById(id).getVisibility());
		}
		assertArrayEquals(new int[] {3, 3, 3, 3}, new int[] {Setting.defenseTowerState, Setting.electricTowerState,
				Setting.machinegunTowerState, Setting.mainTowerState});
	}
}
