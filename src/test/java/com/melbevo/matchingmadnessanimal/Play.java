package com.melbevo.matchingmadnessanimal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.shadows.ShadowView;

import java.time.Duration;

/** Plays a board as a user would: taps only cards that are shown and enabled. */
final class Play {

	static void idle(long millis) {
		// idleFor moves the looper clock forward and runs every task due by then, so delayed game
		// steps happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The drawable a view's background was made from. */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The class of the activity that the given one started last. */
	static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Turns the two cards of pair and waits the 500 ms the game shows them. */
	static void pick(Button[] cards, int[] pair) {
		ShadowView.clickOn(cards[pair[0]]);
		ShadowView.clickOn(cards[pair[1]]);
		// The wait lets the game turn back or remove the pair before the next tap.
		idle(500);
	}

	/** Two cards still on the board that are, or are not, a pair; null when there are none. */
	static int[] find(Button[] cards, int[] images, boolean same) {
		// Cards are indexed 1 to 36, so both arrays need at least 37 elements and index 0 is never
		// tapped.
		for (int a = 1; a <= 36; a++)
			for (int b = a + 1; b <= 36; b++)
				if (cards[a].getVisibility() == View.VISIBLE && cards[b].getVisibility() == View.VISIBLE
						&& (images[a] == images[b]) == same)
					return new int[] { a, b };
		return null;
	}

	/** Misses the given number of times, then matches every pair left. */
	static void clear(Button[] cards, int[] images, int misses) {
		// Each miss needs two visible cards with different images; when none are left find gives
		// null and pick throws.
		for (int i = 0; i < misses; i++)
			pick(cards, find(cards, images, false));
		for (int[] pair; (pair = find(cards, images, true)) != null;)
			pick(cards, pair);
	}
}
