/*
 * Checks the start screen that Robolectric sets up: the More button shows a toast, and Play starts
 * the game activity. The rating prompt shows on start; its positive button opens the store page
 * through a VIEW intent, and its negative button only closes it.
 */
package com.lorvaVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FirstActivityTest extends GameCase {
	/**
	 * Built anew for each test, so each test sees the prompt from a fresh setup.
	 */
	private final FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();

	@Test
	public void playOpensTheGameAndMoreShowsAToast() {
		first.findViewById(R.id.more).performClick();
		assertEquals("more games", ShadowToast.getTextOfLatestToast());
		first.findViewById(R.id.play).performClick();
		assertEquals(AntiZombiesDefenceActivity.class.getName(),
				shadowOf(first).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ratingPromptOpensTheMarketOrIsDismissed() {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the click's posted work on the main looper before the check.
		idle();
		assertFalse(prompt.isShowing());
		assertNull(shadowOf(first).getNextStartedActivity());

		// Shown again, so the same dialog can test the positive button.
		prompt.show();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent market = shadowOf(first).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.lorvaVel", market.getDataString());

		// With no app for the market scheme, OK only closes the prompt.
		shadowOf(first.getApplication()).checkActivities(true);
		prompt.show();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(prompt.isShowing());
		assertNull(shadowOf(first).getNextStartedActivity());
	}
}
