/*
 * Runs the 36-card hard level of a pair-matching game. onCreate binds the buttons, loads the
 * sounds and the saved mute setting, then resetScreen deals 18 image pairs, shows them for five
 * seconds and hides them. onClick records which card was pressed and reveals it; on every second
 * card it compares the two, hiding a match or turning a miss back after half a second. The fields
 * buttonid, click1, click2, btnCounter, tried and pairsFound carry state between clicks, and after
 * the 18th pair a GameOver screen gets a rating from the attempt count. Banner and interstitial
 * ads are loaded at start, and the interstitial is only shown once isAddActive is set.
 */
package com.melbevo.matchingmadnessanimal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Hard extends Activity implements DialogInterface.OnClickListener, View.OnClickListener {

	private static final String AD_UNIT_ID_BANNER = "ca-app-pub-0000000000000000/0000000000";
	private static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/1111111111";
	private AdView adView;
	private InterstitialAd interstitialAd;
	Button soundBtn;

	SharedPreferences someData;
	/**
	 * Name of the private preferences file that holds the mute choice under the key "ses";
	 * onCreate reads it and the sound button rewrites it.
	 */
	public static String filename = "KayitDosyasi";

	private SoundPool mSoundPool;
	private int correctSound;
	private int wrongSound;
	private static final String LOG_TAG = "InterstitialSample";

	final Handler handler = new Handler();
	/**
	 * Stays false for the first two seconds after onCreate, so pressing back in that window leaves
	 * without showing the interstitial; winning the level also sets it.
	 */
	public Boolean isAddActive = false;

	// defining variables and objects
	TextView attempt;
	/**
	 * These fields are never assigned, so they are still null when myArr is built; myArr starts as
	 * 37 nulls and is filled in onCreate.
	 */
	Button eb1, eb2, eb3, eb4, eb5, eb6, eb7, eb8, eb9, eb10, eb11, eb12, eb13,
			eb14, eb15, eb16, eb17, eb18, eb19, eb20, eb21, eb22, eb23, eb24,
			eb25, eb26, eb27, eb28, eb29, eb30, eb31, eb32, eb33, eb34, eb35,
			eb36;
	// index 0 is unused; buttons are addressed from 1 to 36
	Button myArr[] = { eb1, eb1, eb2, eb3, eb4, eb5, eb6, eb7, eb8, eb9, eb10, eb11,
			eb12, eb13, eb14, eb15, eb16, eb17, eb18, eb19, eb20, eb21, eb22,
			eb23, eb24, eb25, eb26, eb27, eb28, eb29, eb30, eb31, eb32, eb33,
			eb34, eb35, eb36 };

	Boolean isPlaying = true;
	/**
	 * buttonid is the 1 to 36 index of the last tapped card, click1 and click2 are the indices of
	 * the current pair, btnCounter counts cards flipped this turn (0, 1 or 2), tried counts
	 * completed turns, pairsFound counts matches, and sayi keeps the last random number.
	 */
	int buttonid, click1, click2, btnCounter, pairsFound, tried, sayi;

	/**
	 * Indexed by card value 1 to 18; resetScreen only deals those values, so entry 0, a repeat of
	 * entry 1, is never shown.
	 */
	int myFruits[] = { R.drawable.ananas, R.drawable.ananas, R.drawable.armut,
			R.drawable.biber, R.drawable.cilek, R.drawable.domates,
			R.drawable.elma, R.drawable.findik, R.drawable.hiyar,
			R.drawable.incir, R.drawable.karpuz, R.drawable.kavun,
			R.drawable.kiraz, R.drawable.kivi, R.drawable.muz, R.drawable.nar,
			R.drawable.portakal, R.drawable.seftali, R.drawable.uzum };

	int counter = 0;
	/**
	 * Card value per button index; slots 1 to 36 are used and slots 0 and 37 stay 0.
	 */
	int myimagesArray[] = new int[38];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hard);

		attempt = findViewById(R.id.attempt);

		myArr[1] = findViewById(R.id.eb1);
		myArr[2] = findViewById(R.id.eb2);
		myArr[3] = findViewById(R.id.eb3);
		myArr[4] = findViewById(R.id.eb4);
		myArr[5] = findViewById(R.id.eb5);
		myArr[6] = findViewById(R.id.eb6);
		myArr[7] = findViewById(R.id.eb7);
		myArr[8] = findViewById(R.id.eb8);
		myArr[9] = findViewById(R.id.eb9);
		myArr[10] = findViewById(R.id.eb10);
		myArr[11] = findViewById(R.id.eb11);
		myArr[12] = findViewById(R.id.eb12);
		myArr[13] = findViewById(R.id.eb13);
		myArr[14] = findViewById(R.id.eb14);
		myArr[15] = findViewById(R.id.eb15);
		myArr[16] = findViewById(R.id.eb16);
		myArr[17] = findViewById(R.id.eb17);
		myArr[18] = findViewById(R.id.eb18);
		myArr[19] = findViewById(R.id.eb19);
		myArr[20] = findViewById(R.id.eb20);
		myArr[21] = findViewById(R.id.eb21);
		myArr[22] = findViewById(R.id.eb22);
		myArr[23] = findViewById(R.id.eb23);
		myArr[24] = findViewById(R.id.eb24);
		myArr[25] = findViewById(R.id.eb25);
		myArr[26] = findViewById(R.id.eb26);
		myArr[27] = findViewById(R.id.eb27);
		myArr[28] = findViewById(R.id.eb28);
		myArr[29] = findViewById(R.id.eb29);
		myArr[30] = findViewById(R.id.eb30);
		myArr[31] = findViewById(R.id.eb31);
		myArr[32] = findViewById(R.id.eb32);
		myArr[33] = findViewById(R.id.eb33);
		myArr[34] = findViewById(R.id.eb34);
		myArr[35] = findViewById(R.id.eb35);
		myArr[36] = findViewById(R.id.eb36);

		// Cards start disabled so they can't be tapped while resetScreen shows the faces; its
		// delayed task enables them.
		for (int i = 1; i < myArr.length; i++) {
			myArr[i].setOnClickListener(this);
			myArr[i].setEnabled(false);
		}

		// Up to 10 sounds can play at once; load runs in the background and returns an ID that
		// play uses later.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// context, id_row, priority
		correctSound = mSoundPool.load(this, R.raw.correct, 1);
		wrongSound = mSoundPool.load(this, R.raw.wrong, 1);

		soundBtn = findViewById(R.id.soundBtn);
		soundBtn.setOnClickListener(this);
		someData = getSharedPreferences(filename, MODE_PRIVATE);

		// Only the stored value "sessiz" mutes; a missing key returns the fallback text, so a
		// first run starts with sound on.
		String veri = someData.getString("ses", "Could't Load!");

		if (veri.equals("sessiz"))
			isPlaying = false;

		if (isPlaying == false) {
			soundBtn.setBackgroundResource(R.drawable.ses_k);
		} else {
			isPlaying = true;
			soundBtn.setBackgroundResource(R.drawable.ses_a);
		}

		resetScreen();

		InterstitialAdSetup();
		BannerAdSetup();
		// After two seconds the back button may show the interstitial; the Runnable runs on the
		// main thread.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isAddActive = true;
			}
		}, 2000L);

	}

	// setup banner ad for this class
	private void BannerAdSetup() {

		// Create the adView.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID_BANNER);

		LinearLayout layout = findViewById(R.id.bannerLayout);

		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

		adView.loadAd(adRequest);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
		// Frees the loaded sounds; onCreate builds a new pool if the activity is created again.
		mSoundPool.release();
	}

	/** Setup a new interstitial ad. */
	private void InterstitialAdSetup() {

		// Create an interstitial ad with the interstitialAd ID.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
		// The listener only logs load results and nothing retries after a failure, so
		// showInterstitial does nothing if no ad has loaded.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d(LOG_TAG, "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = String.format("onAdFailedToLoad (%s)",
						getErrorReason(errorCode));
				Log.d(LOG_TAG, message);

			}

		});

		loadInterstitial();
	}

	// hardan cikinca calisir
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reopens the menu screen before possibly showing the interstitial on top, then closes
		// this level.
		startActivity(new Intent(this, MainActivity.class));

		if (isAddActive)
			showInterstitial();

		finish();
	}

	/** Called when leaving the activity */
	@Override
	protected void onPause() {
		super.onPause();
		// Because the activity finishes on every pause, leaving the screen, for example for an ad
		// or the GameOver screen, ends this level and its state.
		finish();
	}

	/** Load an interstitial ad. */
	public void loadInterstitial() {
		// Load the ad.

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

		interstitialAd.loadAd(adRequest);

	}

	/** Show a previously loaded interstitial ad. */
	public void showInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}

	}

	/** Gets a string error reason from an error code. */
	private String getErrorReason(int errorCode) {
		// Codes not listed return an empty string, so the log line then reads "onAdFailedToLoad
		// ()".
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

	/**
	 * Returns a random number between two values
	 * 
	 * @param low
	 * @param high
	 * @return random number
	 */
	public int getmynumber(int low, int high) {
		Random r = new Random();
		// nextInt(high - low + 1) gives 0 to high-low, so the result covers low to high inclusive;
		// for low 1 and high 6 it is 1 to 6.
		sayi = r.nextInt(high - low + 1) + low;
		return sayi;
	}

	/**
	 * Shuffles a given array
	 * 
	 * @param myArray
	 */
	public void shuffleArray(int[] myArray) {
		// Each position from 36 down to 1 is swapped with a random position in 1 to i. Slots 0
		// and 37 are never touched.
		for (int i = 36; i >= 1; i--) {
			// Picking from 1 to i inclusive lets an element stay in place, which keeps every
			// ordering of the 36 cards equally likely.
			int index = getmynumber(1, i);
			int temp = myArray[index];
			myArray[index] = myArray[i];
			myArray[i] = temp;
		}
	}

	/**
	 * Reset level and create a new one
	 */
	public void resetScreen() {

		// Values 1 to 18 go into slots 1 to 18 and are copied into slots 19 to 36 (slot 19 gets 1,
		// slot 36 gets 18), so before shuffling each value appears exactly twice.
		for (int i = 1; i < 19; i++) {
			myimagesArray[i] = i;
		}
		for (int i = 19; i < myArr.length; i++) {
			myimagesArray[i] = myimagesArray[i - 18];
		}

		shuffleArray(myimagesArray);

		// Faces are shown and every card is made visible again, undoing the INVISIBLE set on
		// matched cards.
		for (int i = 1; i < myArr.length; i++) {
			myArr[i].setBackgroundResource(myFruits[myimagesArray[i]]);
			myArr[i].setVisibility(View.VISIBLE);
		}

		// After five seconds every card is turned face down and enabled; until then taps are
		// blocked by the disabling in onCreate.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				for (int i = 1; i < myArr.length; i++) {
					myArr[i].setBackgroundResource(R.drawable.defalt);
					myArr[i].setEnabled(true);
				}
			}
		}, 5000);
	}

	// listener interacts with all of the buttons
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Flips the mute setting and writes it at once with commit; btnCounter is not changed
		// here.
		case R.id.soundBtn: {
			if (isPlaying) {
				someData = getSharedPreferences(filename, MODE_PRIVATE); // kaydetmek icin
																// kullaniyoruz
																// veriyi
				SharedPreferences.Editor editor = someData.edit();
				editor.putString("ses", "sessiz");
				editor.commit();
				isPlaying = false;
				soundBtn.setBackgroundResource(R.drawable.ses_k);
			} else {
				someData = getSharedPreferences(filename, MODE_PRIVATE); // kaydetmek icin
																// kullaniyoruz
																// veriyi
				SharedPreferences.Editor editor = someData.edit();
				editor.putString("ses", "sesli");
				editor.commit();
				isPlaying = true;
				soundBtn.setBackgroundResource(R.drawable.ses_a);
			}
			break;
		}

		case R.id.eb1:
			buttonid = 1;
			break;

		case R.id.eb2:
			buttonid = 2;
			break;

		case R.id.eb3:
			buttonid = 3;
			break;

		case R.id.eb4:
			buttonid = 4;
			break;

		case R.id.eb5:
			buttonid = 5;
			break;

		case R.id.eb6:
			buttonid = 6;
			break;

		case R.id.eb7:
			buttonid = 7;
			break;

		case R.id.eb8:
			buttonid = 8;
			break;

		case R.id.eb9: {
			buttonid = 9;
			break;
		}
		case R.id.eb10:
			buttonid = 10;
			break;

		case R.id.eb11:
			buttonid = 11;
			break;

		case R.id.eb12:
			buttonid = 12;
			break;

		case R.id.eb13:
			buttonid = 13;
			break;

		case R.id.eb14:
			buttonid = 14;
			break;

		case R.id.eb15:
			buttonid = 15;
			break;

		case R.id.eb16:
			buttonid = 16;
			break;

		case R.id.eb17:
			buttonid = 17;
			break;

		case R.id.eb18:
			buttonid = 18;
			break;

		case R.id.eb19:
			buttonid = 19;
			break;

		case R.id.eb20:
			buttonid = 20;
			break;

		case R.id.eb21:
			buttonid = 21;
			break;

		case R.id.eb22:
			buttonid = 22;
			break;

		case R.id.eb23:
			buttonid = 23;
			break;

		case R.id.eb24:
			buttonid = 24;
			break;

		case R.id.eb25:
			buttonid = 25;
			break;

		case R.id.eb26:
			buttonid = 26;
			break;

		case R.id.eb27:
			buttonid = 27;
			break;

		case R.id.eb28:
			buttonid = 28;
			break;

		case R.id.eb29:
			buttonid = 29;
			break;

		case R.id.eb30:
			buttonid = 30;
			break;

		case R.id.eb31:
			buttonid = 31;
			break;

		case R.id.eb32:
			buttonid = 32;
			break;

		case R.id.eb33:
			buttonid = 33;
			break;

		case R.id.eb34:
			buttonid = 34;
			break;

		case R.id.eb35:
			buttonid = 35;
			break;

		case R.id.eb36:
			buttonid = 36;
			break;
		}

		// Only card buttons reveal their face and count toward the turn.
		if (v.getId() != R.id.soundBtn) {

			v.setBackgroundResource(myFruits[myimagesArray[buttonid]]);
			btnCounter++;
		}

		switch (btnCounter) {

		// Disabling the first card stops a second tap on it from counting as its own pair.
		case 1: {
			click1 = buttonid;
			myArr[click1].setEnabled(false);
			break;
		}

		// Every card is disabled for the 500 ms before the result is shown, so no third card can
		// be flipped in between.
		case 2: {
			click2 = buttonid;

			tried++;
			attempt.setText(tried + "");
			for (int i = 1; i < myArr.length; i++) {
				myArr[i].setEnabled(false);
			}

			// Equal card values mean a pair, since each value was dealt twice.
			if (myimagesArray[click1] == myimagesArray[click2]) {

				handler.postDelayed(new Runnable() {
					public void run() {
						myArr[click1].setVisibility(View.INVISIBLE);
						myArr[click2].setVisibility(View.INVISIBLE);
						for (int i = 1; i < myArr.length; i++) {
							myArr[i].setEnabled(true);
						}
					}
				}, 500);

				if (isPlaying)
					mSoundPool.play(correctSound, 1, 1, 0, 0, 1.5f);

				// The turn counter is reset right away, but the next tap is only possible after
				// the delayed task re-enables the cards.
				btnCounter = 0;

				pairsFound++;
				// 18 pairs clear all 36 cards.
				if (pairsFound == 18) {
					handler.postDelayed(new Runnable() {
						public void run() {

							isAddActive = true;

							// play ad
							showInterstitial();

						}
					}, 50);

					// kazandi oyun ekranina yonlendir
					Intent intes = new Intent(this, GameOver.class);
					// Fewer attempts give a higher rating: 38 or more gives 0, 32 to 37 gives 1,
					// 24 to 31 gives 2, and 18 to 23 gives 3; for example 30 attempts give 2. At
					// least 18 attempts are needed, one per pair, so one branch always applies.
					if (tried >= 38) {
						intes.putExtra("SUCCESS", 0);
					} else if (tried >= 32 && tried < 38) {
						intes.putExtra("SUCCESS", 1);
					} else if (tried >= 24 && tried < 32) {
						intes.putExtra("SUCCESS", 2);
					} else if (tried >= 18 && tried < 24) {
						intes.putExtra("SUCCESS", 3);
					}
					intes.putExtra("TRIED", tried);
					intes.putExtra("INTENT", 3);
					startActivity(intes);

				}

			}

			else {

				// On a miss both cards are turned face down after 500 ms and all cards are enabled
				// again; click1 and click2 are read when the task runs, and the disabling above
				// keeps them unchanged until then.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						myArr[click1].setBackgroundResource(R.drawable.defalt);
						myArr[click2].setBackgroundResource(R.drawable.defalt);
						for (int i = 1; i < myArr.length; i++) {
							myArr[i].setEnabled(true);
						}
					}
				}, 500);

				if (isPlaying)
					mSoundPool.play(wrongSound, 1, 1, 0, 0, 1.5f);

				btnCounter = 0;
			}
		}
			break;

		default:
			break;

		}

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
