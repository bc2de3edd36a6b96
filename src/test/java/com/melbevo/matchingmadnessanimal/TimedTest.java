/*
 * Plays Timed with the helpers in Play: the 90-second countdown after the five-second preview,
 * scoring, the result and high score sent to GameOver, and that pause or back stop the countdown.
 */
package com.melbevo.matchingmadnessanimal;

import static com.melbevo.matchingmadnessanimal.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimedTest {

	// each test starts as a new process of the app would, with no high score kept in memory
	@Before
	public void newProcess() {
		Timed.highScore = 0;
	}

	static Timed start() {
		return Robolectric.buildActivity(Timed.class).setup().get();
	}

	@Test
	public void countsNinetySecondsDownAndScoresMatchesAndMisses() {
		Timed timed = start();
		// The clock shows 90 through the 5 s preview and drops one a second after it, so 10 more
		// seconds read 80.
		assertEquals(" 90", text(timed.time));
		idle(5000);
		assertEquals("Time left:", text(timed.timetxt));
		idle(10000);
		assertEquals(" 80", text(timed.time));

		pick(timed.myArr, find(timed.myArr, timed.myimagesArray, false));
		// A miss costs 20 and a pair earns 100, giving -20 and then 80.
		assertEquals(" -20", text(timed.score));
		pick(timed.myArr, find(timed.myArr, timed.myimagesArray, true));
		assertEquals(" 80", text(timed.score));
		assertEquals(" 2", text(timed.attempt));
	}

	@Test
	public void allPairsScoreTheTimeBonusAndTheHighScoreIsShownNextStart() {
		Timed timed = start();
		idle(5000);
		pick(timed.myArr, find(timed.myArr, timed.myimagesArray, false));
		while (timed.pairsFound < 17)
			pick(timed.myArr, find(timed.myArr, timed.myimagesArray, true));
		// the bonus counts the seconds shown when the last pair is turned
		int secondsLeft = Integer.parseInt(text(timed.time).trim());
		pick(timed.myArr, find(timed.myArr, timed.myimagesArray, true));
		// 17 pairs at 100 less one miss, then the last pair's 100 plus 20 per second left; with 60
		// seconds that is 1700 - 20 + 100 + 1200 = 2980.
		int score = 17 * 100 - 20 + 100 + secondsLeft * 20;

		Intent result = shadowOf(timed).getNextStartedActivity();
		assertEquals(GameOver.class.getName(), result.getComponent().getClassName());
		assertEquals(1, result.getIntExtra("SUCCESS", -1));
		assertEquals(19, result.getIntExtra("TRIED", -1));
		assertEquals(score, result.getIntExtra("SCORE", -1));
		assertEquals(score, result.getIntExtra("HIGH", -1));
		assertEquals(4, result.getIntExtra("INTENT", -1));

		// Clearing the static again shows that the next start reads the high score the finished
		// game stored, not the one in memory.
		Timed.highScore = 0;
		assertEquals(" " + score, text(start().highscore));
	}

	@Test
	public void timeUpEndsWithSuccessZeroAndKeepsAHigherScore() {
		Timed timed = start();
		idle(5000);
		pick(timed.myArr, find(timed.myArr, timed.myimagesArray, false));
		idle(90000);
		Intent result = shadowOf(timed).getNextStartedActivity();
		assertEquals(0, result.getIntExtra("SUCCESS", -1));
		assertEquals(1, result.getIntExtra("TRIED", -1));
		// When the 90 s run out the score is -20 from the one miss, and HIGH keeps 0 as the
		// higher.
		assertEquals(-20, result.getIntExtra("SCORE", -1));
		assertEquals(0, result.getIntExtra("HIGH", -1));
		assertEquals(4, result.getIntExtra("INTENT", -1));
	}

	@Test
	public void pauseEndsTheGameAndItsCountdown() {
		Timed timed = start();
		// At 6 s the countdown is running, and after pause 90 more seconds start no GameOver.
		idle(6000);
		timed.onPause();
		assertTrue(timed.isFinishing());
		idle(90000);
		assertNull(started(timed));
	}

	@Test
	public void backDuringThePreviewStartsNoCountdown() {
		Timed timed = start();
		idle(1000);
		timed.onBackPressed();
		assertEquals(MainActivity.class.getName(), started(timed));
		idle(100000);
		assertNull(started(timed));
	}
}
