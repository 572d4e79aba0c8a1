/*
 * Checks that the level reads 1 and star counts read 0 until saved, and that each star index reads
 * back only its own saved value.
 */
package com.lorvaVel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GameUtilTest extends GameCase {
	@Test
	public void levelAndStarsAreSavedWithDefaultsWhenUnsaved() {
		GameUtil.context = RuntimeEnvironment.getApplication();
		assertEquals(1, GameUtil.getLevel());
		assertEquals(0, GameUtil.getStar(3));
		GameUtil.setLevel(4);
		GameUtil.setStar(3, 2);
		assertEquals(4, GameUtil.getLevel());
		assertEquals(2, GameUtil.getStar(3));
		assertEquals(0, GameUtil.getStar(2));
	}
}
