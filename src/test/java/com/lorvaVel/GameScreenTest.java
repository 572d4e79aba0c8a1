/*
 * Checks the game activity's window and its shop and Back handling. The shop pauses the field
 * while it is open. Back closes the shop and refunds a bought tower that is not yet placed. With
 * the shop closed, Back asks whether to quit, and only the negative button ends the process.
 */
package com.lorvaVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class GameScreenTest extends GameCase {
	private void back() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private int visibility(int id) {
		return game.findViewById(id).getVisibility();
	}

	@Test
	public void gameScreenIsFullScreenScaledWithTheEndScreenHidden() {
		start(false);
		// On the 480 by 320 mdpi screen that GameCase configures, the scale factor is 1.
		assertEquals(1f, GameUtil.beishu, 0f);
		int flags = game.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(View.INVISIBLE, visibility(R.id.end_UI));
		assertEquals(View.INVISIBLE, visibility(R.id.shopView));
	}

	@Test
	public void shopOpensWithPricesPausedAndCloses() {
		start(false);
		click(R.id.shopButton);
		assertEquals(View.VISIBLE, visibility(R.id.shopView));
		assertTrue(view.isOpenShop);
		// The field is paused while the shop shows.
		assertTrue(drawRunning.isNotMove);
		assertEquals("$500", ((TextView) game.findViewById(R.id.defensePriceText)).getText().toString());
		assertEquals("$3000", ((TextView) game.findViewById(R.id.mainUpPriceText)).getText().toString());
		click(R.id.closeButton);
		assertEquals(View.INVISIBLE, visibility(R.id.shopView));
		assertFalse(view.isOpenShop);
		assertFalse(drawRunning.isNotMove);
	}

	@Test
	public void backClosesTheShopAndRefundsATowerWaitingToBePlaced() {
		start(false);
		Setting.money = 1600;
		click(R.id.shopButton);
		// The electric tower costs 1200.
		click(R.id.electricTower);
		assertEquals(400, Setting.money);
		// Back cancels the placement and returns the price, and no quit prompt shows.
		back();
		assertEquals(1600, Setting.money);
		assertFalse(drawRunning.isAddGun);
		assertFalse(view.isOpenShop);
		assertEquals(View.INVISIBLE, visibility(R.id.shopView));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backWithTheShopClosedAsksToQuit() {
		start(false);
		back();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button resumes the game and only closes the prompt.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(prompt.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
