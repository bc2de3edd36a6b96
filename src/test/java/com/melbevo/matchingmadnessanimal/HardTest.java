/*
 * Drives Hard through the helpers in Play: the five-second preview, misses and matches, the star
 * rating sent to GameOver, the stored sound switch shared with Timed, leaving by back or pause,
 * and the banner.
 */
package com.melbevo.matchingmadnessanimal;

import static com.melbevo.matchingmadnessanimal.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class HardTest {

	static Hard start() {
		return Robolectric.buildActivity(Hard.class).setup().get();
	}

	@Test
	public void facesShowFiveSecondsThenPairsVanishAndMissesTurnBack() {
		Hard hard = start();
		// For the first 5 s each card shows its face, looked up in myFruits by its index in
		// myimagesArray, and cannot be tapped.
		assertEquals(hard.myFruits[hard.myimagesArray[7]], background(hard.myArr[7]));
		assertFalse(hard.myArr[7].isEnabled());
		idle(5000);
		assertEquals(R.drawable.defalt, background(hard.myArr[7]));
		assertTrue(hard.myArr[7].isEnabled());

		// A miss counts one try, turns the first card back to the cover and leaves both cards on
		// the board.
		int[] miss = find(hard.myArr, hard.myimagesArray, false);
		pick(hard.myArr, miss);
		assertEquals("1", text(hard.attempt));
		assertEquals(R.drawable.defalt, background(hard.myArr[miss[0]]));
		assertEquals(View.VISIBLE, hard.myArr[miss[1]].getVisibility());

		int[] match = find(hard.myArr, hard.myimagesArray, true);
		ShadowView.clickOn(hard.myArr[match[0]]);
		ShadowView.clickOn(hard.myArr[match[1]]);
		assertEquals(hard.myFruits[hard.myimagesArray[match[1]]], background(hard.myArr[match[1]]));
		// A pair stays face up for 500 ms, then counts as a try and both cards vanish.
		idle(500);
		assertEquals("2", text(hard.attempt));
		assertEquals(View.INVISIBLE, hard.myArr[match[0]].getVisibility());
		assertEquals(View.INVISIBLE, hard.myArr[match[1]].getVisibility());
	}

	static Intent play(int misses) {
		Hard hard = start();
		idle(5000);
		clear(hard.myArr, hard.myimagesArray, misses);
		return shadowOf(hard).getNextStartedActivity();
	}

	@Test
	public void lastPairOpensGameOverWithTriesAndStars() {
		// Cards 1 to 36 hold 18 pairs, so a game with no misses takes 18 tries and earns 3 stars.
		Intent result = play(0);
		assertEquals(GameOver.class.getName(), result.getComponent().getClassName());
		assertEquals(18, result.getIntExtra("TRIED", -1));
		assertEquals(3, result.getIntExtra("SUCCESS", -1));
		assertEquals(3, result.getIntExtra("INTENT", -1));
	}

	@Test
	public void starsDropAtTwentyFourThirtyTwoAndThirtyEightTries() {
		// Each miss adds a try: 6, 14 and 20 misses make 24, 32 and 38 tries, rated 2, 1 and 0
		// stars.
		assertEquals(2, play(6).getIntExtra("SUCCESS", -1));
		assertEquals(1, play(14).getIntExtra("SUCCESS", -1));
		Intent result = play(20);
		assertEquals(38, result.getIntExtra("TRIED", -1));
		assertEquals(0, result.getIntExtra("SUCCESS", -1));
	}

	@Test
	public void soundSwitchIsStoredReadByBothModesAndMutes() throws Exception {
		Hard hard = start();
		idle(5000);
		// mSoundPool is private, so it is read by reflection to see which sounds were played.
		java.lang.reflect.Field field = Hard.class.getDeclaredField("mSoundPool");
		field.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) field.get(hard));
		pick(hard.myArr, find(hard.myArr, hard.myimagesArray, false));
		assertTrue(sounds.wasResourcePlayed(R.raw.wrong));

		ShadowView.clickOn(hard.soundBtn);
		// The switch is kept in the KayitDosyasi preferences under ses, so a Timed started
		// afterwards begins muted, and once Timed flips it back a new Hard plays again.
		assertEquals("sessiz", hard.getSharedPreferences("KayitDosyasi", Context.MODE_PRIVATE).getString("ses", null));
		assertEquals(R.drawable.ses_k, background(hard.soundBtn));
		sounds.clearPlayed();
		pick(hard.myArr, find(hard.myArr, hard.myimagesArray, true));
		pick(hard.myArr, find(hard.myArr, hard.myimagesArray, false));
		assertFalse(sounds.wasResourcePlayed(R.raw.correct));
		assertFalse(sounds.wasResourcePlayed(R.raw.wrong));

		Timed timed = Robolectric.buildActivity(Timed.class).setup().get();
		assertFalse(timed.isPlaying);
		assertEquals(R.drawable.ses_k, background(timed.soundBtn));
		ShadowView.clickOn(timed.soundBtn);
		assertEquals("sesli", timed.getSharedPreferences("KayitDosyasi", Context.MODE_PRIVATE).getString("ses", null));
		assertTrue(start().isPlaying);
	}

	@Test
	public void backGoesToMenuAndPauseEndsTheGame() {
		Hard hard = start();
		hard.onBackPressed();
		assertEquals(MainActivity.class.getName(), started(hard));
		assertTrue(hard.isFinishing());
		assertTrue(Robolectric.buildActivity(Hard.class).setup().pause().get().isFinishing());
	}

	@Test
	public void bannerIsAddedAndBackAfterTwoSecondsShowsNoAd() {
		Hard hard = start();
		LinearLayout banner = hard.findViewById(R.id.bannerLayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		idle(2000);
		// isAddActive is set by 2 s, yet back still starts the menu, as the InterstitialAd here
		// fails every load and never reports one loaded.
		assertTrue(hard.isAddActive);
		hard.onBackPressed();
		assertEquals(MainActivity.class.getName(), started(hard));
	}
}
