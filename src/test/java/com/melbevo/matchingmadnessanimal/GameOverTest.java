/*
 * Checks that GameOver turns the extras a game sends into its result lines. Again replays the mode
 * named by INTENT, back goes to the menu, and each finishes the screen.
 */
package com.melbevo.matchingmadnessanimal;

import static com.melbevo.matchingmadnessanimal.Play.*;
import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	/**
	 * Points the given intent at GameOver and runs it through create, start and resume, so its
	 * extras arrive as getIntent() would hand them over from a game.
	 */
	static GameOver start(Intent result) {
		return Robolectric.buildActivity(GameOver.class,
				result.setClass(RuntimeEnvironment.getApplication(), GameOver.class)).setup().get();
	}

	@Test
	public void showsHardResultAndPlaysHardAgain() {
		GameOver over = start(new Intent().putExtra("SUCCESS", 2).putExtra("TRIED", 25).putExtra("INTENT", 3));
		assertEquals("Stars: 2 of 3", text(over.findViewById(R.id.result)));
		assertEquals("Tries: 25", text(over.findViewById(R.id.tried)));
		ShadowView.clickOn(over.findViewById(R.id.again));
		assertEquals(Hard.class.getName(), started(over));
		assertTrue(over.isFinishing());
	}

	@Test
	public void showsTimedResultPlaysTimedAgainAndBackGoesToMenu() {
		// With INTENT 4, SUCCESS 0 means the time ran out, so the result reads the time-up text
		// and the score and high score lines are filled.
		GameOver over = start(new Intent().putExtra("SUCCESS", 0).putExtra("TRIED", 30)
				.putExtra("SCORE", 500).putExtra("HIGH", 900).putExtra("INTENT", 4));
		assertEquals("Time is up!", text(over.findViewById(R.id.result)));
		assertEquals("Score: 500", text(over.findViewById(R.id.score)));
		assertEquals("High score: 900", text(over.findViewById(R.id.high)));
		ShadowView.clickOn(over.findViewById(R.id.again));
		assertEquals(Timed.class.getName(), started(over));

		over.onBackPressed();
		assertEquals(MainActivity.class.getName(), started(over));
		assertTrue(over.isFinishing());
	}
}
