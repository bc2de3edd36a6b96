/*
 * Checks that each menu button starts its own game, Hard or Timed, and that the menu finishes
 * itself on leaving.
 */
package com.melbevo.matchingmadnessanimal;

import static com.melbevo.matchingmadnessanimal.Play.started;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void menuOpensHardAndTimed() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowView.clickOn(menu.findViewById(R.id.hardBtn));
		assertEquals(Hard.class.getName(), started(menu));
		assertTrue(menu.isFinishing());

		// A fresh menu is built because the first one already finished after its Hard tap.
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowView.clickOn(menu.findViewById(R.id.timedBtn));
		assertEquals(Timed.class.getName(), started(menu));
	}
}
