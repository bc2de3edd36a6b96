/*
 * Runs a timed memory game on 36 cards that hold 18 pairs of pictures. resetScreen shuffles the
 * picture numbers and shows every face for five seconds, then turns the cards face down and starts
 * a 90-second countdown. onClick tracks the two cards of each turn through buttonid, click1,
 * click2 and btnCounter, and scores a match at +100 and a miss at -20. The game ends when all 18
 * pairs are found or the countdown finishes; both paths save the high score to shared preferences,
 * start GameOver with the results and post an interstitial show. A sound toggle, saved in
 * preferences, decides whether effects play.
 */
package com.melbevo.matchingmadnessanimal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class Timed extends Activity implements DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Banner unit id given to the AdView that BannerAdSetup builds in code.
     */
    private static final String AD_UNIT_ID_BANNER = "ca-app-pub-0000000000000000/0000000000";
    private static final String LOG_TAG = "InterstitialSample";
    /** Banner Settings  */
    private AdView adView;

    private static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/1111111111";
    /**
     * These counters are static, so they outlive one activity instance; onCreate zeroes them so a
     * new game does not start with the last game's score.
     */
    static int correctMatch, wrongMatch, netScore;

    /**
     * Loaded with two effects in onCreate and released in onDestroy; correctSound and wrongSound
     * are the ids that load returns, which play needs.
     */
    private SoundPool sounds;
    private int correctSound, wrongSound;
    /**
     * The interstitial ad.
     */
    private InterstitialAd interstitialAd;

    /**
     * Preferences file holding the sound setting under the key "ses".
     */
    public static String filename = "KayitDosyasi";
    SharedPreferences someData;
    /**
     * Preferences file holding the best score under the key "highscore".
     */
    public static String filename2 = "KayitDosyasi2";
    SharedPreferences highStorage;


    /**
     * Index 0 is never assigned; slots 1..36 hold the card buttons, so a card's number is its
     * index here and in myimagesArray.
     */
    Button[] myArr = new Button[37];
    Button eb1, eb2, eb3, eb4, eb5, eb6, eb7, eb8, eb9, eb10, eb11, eb12, eb13;
    Button eb14, eb15, eb16, eb17, eb18, eb19, eb20, eb21, eb22, eb23, eb24;
    Button eb25, eb26, eb27, eb28, eb29, eb30, eb31, eb32, eb33, eb34, eb35, eb36;
    Button soundBtn;
    Boolean isPlaying = true;
    TextView attempt, time, score, highscore, timetxt;

    /**
     * Indexed by picture numbers 1..18 from myimagesArray, so entry 0 is never read.
     */
    int[] myFruits = new int[]{
            R.drawable.ananas, R.drawable.ananas, R.drawable.armut, R.drawable.biber,
            R.drawable.cilek, R.drawable.domates, R.drawable.elma, R.drawable.findik,
            R.drawable.hiyar, R.drawable.incir, R.drawable.karpuz, R.drawable.kavun,
            R.drawable.kiraz, R.drawable.kivi, R.drawable.muz, R.drawable.nar,
            R.drawable.portakal, R.drawable.seftali, R.drawable.uzum};


    /**
     * buttonid is the 1-based number of the last card clicked; click1 and click2 are the two cards
     * of the current turn, and btnCounter counts clicks in that turn (0, 1 or 2).
     */
    int counter = 0, sayi, buttonid, click1, click2, btnCounter;
    /**
     * Only slots 1..36 are filled; after resetScreen each picture number 1..18 appears in exactly
     * two of them.
     */
    int[] myimagesArray = new int[38];

    final Handler handler = new Handler();
    /**
     * Turns true 2 s after onCreate, or when a game ends; back navigation shows the interstitial
     * only once it is true.
     */
    public Boolean isAddActive = false;

    /**
     * pairsFound reaches 18 when the board is clear; tried counts turns, one for each second card
     * clicked.
     */
    int pairsFound = 0, tried = 0;

    /**
     * Static best score, read from preferences in onCreate and overwritten whenever netScore ties
     * or beats it at the end of a game.
     */
    static int highScore;

    /**
     * Stays null until the 5 s preview ends, which is why onPause wraps cancel in a catch.
     */
    CountDownTimer myTimer;

    /**
     * Whole seconds left at the last tick; the finish bonus reads it.
     */
    int timeLeftNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.timed);
        correctMatch = 0;
        wrongMatch = 0;
        netScore = 0;

        attempt = findViewById(R.id.attempt);
        time = findViewById(R.id.time);
        timetxt = findViewById(R.id.timetxt);

        score = findViewById(R.id.score);
        highscore = findViewById(R.id.highscore);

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

        // Cards start disabled so no click lands during the face-up preview; the delayed task in
        // resetScreen enables them.
        for (int i = 1; i < myArr.length; i++) {
            myArr[i].setOnClickListener(this);
            myArr[i].setEnabled(false);
        }
        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        correctSound = sounds.load(Timed.this, R.raw.correct, 1);
        wrongSound = sounds.load(Timed.this, R.raw.wrong, 1);
        soundBtn = findViewById(R.id.soundBtn);
        soundBtn.setOnClickListener(this);
        someData = getSharedPreferences(filename, MODE_PRIVATE);
        // Any stored value other than "sessiz", including the default returned for a missing key,
        // leaves sound on.
        String str = someData.getString("ses", "Could't Load!");
        if (str.equals("sessiz")) {
            isPlaying = false;
        }
        if (!isPlaying) {
            soundBtn.setBackgroundResource(R.drawable.ses_k);
        } else {
            isPlaying = true;
            soundBtn.setBackgroundResource(R.drawable.ses_a);
        }
        highStorage = getSharedPreferences(filename2, MODE_PRIVATE);
        // With no stored value, the default is the current static highScore, so a score kept from
        // an earlier game in this process carries over.
        Integer res = highStorage.getInt("highscore", highScore);
        highScore = highStorage.getInt("highscore", highScore);
        if (res.equals(highScore)) {
            highscore.setText(" " + highScore);
        }
        System.out.println("highScore " + highScore);
        // Deals the cards and schedules the end of the preview, which starts the countdown.
        resetScreen();
        /** AdMob Settings  */
        InterstitialAdSetup();
        BannerAdSetup();
        // Back navigation shows the interstitial only after this 2 s delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAddActive = true;
            }
        }, 2000);
        // The 90 shown here matches the 90000 ms countdown that starts after the preview.
        time.setText(" " + 90);
        attempt.setText(" " + 0);
        score.setText(" " + 0);
    }

    /**
     * Builds a smart banner in code, appends it to the bannerLayout container and requests an ad
     * marked for the listed test devices.
     */
    private void BannerAdSetup() {

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID_BANNER);
        LinearLayout bannerLayout = findViewById(R.id.bannerLayout);
        bannerLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();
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
        // Destroys the banner and frees the SoundPool, after which no effect can play.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        sounds.release();
    }

    /**
     * Creates the interstitial with a listener that only logs load results, then starts one load;
     * showInterstitial later shows it only if that load finished.
     */
    private void InterstitialAdSetup() {

        interstitialAd = new InterstitialAd(Timed.this);
        interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(LOG_TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // getErrorReason turns the numeric code into readable text for the log.
                String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
                Log.d(LOG_TAG, message);

            }

            @Override
            public void onAdClosed() {

            }
        });
        loadInterstitial();

    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        Intent intent = new Intent(Timed.this, MainActivity.class);
        startActivity(intent);
        if (isAddActive) {
            showInterstitial();
        }
        finish();
    }

    /**
     * Called only from InterstitialAdSetup; onAdClosed is empty, so no new load follows a shown
     * ad.
     */
    public void loadInterstitial() {

        AdRequest interstitialRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();
        interstitialAd.loadAd(interstitialRequest);

    }

    /**
     * Does nothing unless the ad has finished loading, so a slow or failed load never holds up the
     * end of the game.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
        try {
            myTimer.cancel();

        } catch (Exception e) {
        }

    }

    /**
     * Creates a new Random on each call; max must be at least min, or nextInt throws for a bound
     * of zero or less.
     */
    public int getmynumber(int min, int max) {
        Random randomGenerator = new Random();
        // nextInt(n) returns 0..n-1, so adding min after nextInt(max - min + 1) gives a value in
        // [min, max]; e.g. min 1, max 36 gives 1..36.
        // The result is also kept in the field sayi, so every call overwrites it.
        sayi = randomGenerator.nextInt((max - min) + 1) + min;
        return sayi;// +1 cuz we want [min,max]
    }

    /**
     * Fisher-Yates shuffle, in place, over slots 1..36 only; the bound 36 is fixed, so ar needs at
     * least 37 slots.
     */
    public void shuffleArray(int[] ar) {
        // For example, i = 36 picks j in 1..36 and swaps, and slot 36 is then final; the loop
        // stops at 1, where j can only be 1.
        for (int i = 36; i >= 1; i--) {
            // j is drawn from 1..i inclusive, never 0, so the unused slot 0 stays out of the
            // deck and every order of the cards is equally likely.
            int j = getmynumber(1, i);
            // Simple swap
            int temp = ar[j];
            ar[j] = ar[i];
            ar[i] = temp;
        }
    }

    public void resetScreen() {
        // Slots 1..18 get picture numbers 1..18.
        int k = 1;
        while (k <19) {
            myimagesArray[k] = k;
            k++;
        }
        while (k < myArr.length) {
            // Slots 19..36 copy slots 1..18; for example, slot 19 gets 1 and slot 36 gets 18, so
            // each picture appears twice before the shuffle.
            myimagesArray[k] = myimagesArray[k - 18];
            k++;
        }

        shuffleArray(myimagesArray);

        // Shows every face and makes visible again any cards that earlier matches hid.
        for (int i = 1; i < myArr.length; i++) {
            myArr[i].setBackgroundResource(myFruits[myimagesArray[i]]);
            myArr[i].setVisibility(View.VISIBLE);

        }

        // After 5000 ms of showing all faces, cards are turned face down and enabled, and the 90 s
        // countdown starts. Clicks before then are blocked by the disabled state. A game left
        // during the preview has finished, so no countdown starts for it.
        final Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                for (int i = 1; i < myArr.length; i++) {
                    myArr[i].setBackgroundResource(R.drawable.defalt);
                    myArr[i].setEnabled(true);
                }
                timetxt.setText(R.string.timeLeft);
                // Counts 90000 ms in 1000 ms steps; each tick shows whole seconds left, so 45999
                // ms shows 45.
                myTimer = new CountDownTimer(90000, 1000) {
                     public void onTick(long millisUntilFinished) {
                         time.setText(" " + millisUntilFinished / 1000);
                         timeLeftNum= (int) (millisUntilFinished / 1000);
                    }

                    // Time ran out: GameOver receives SUCCESS 0, and the high score is saved first
                    // if netScore ties or beats it.
                    public void onFinish() {
                        Handler handlerAdd = new Handler();
                        // The interstitial is shown 50 ms later, after GameOver has been started
                        // below.
                        handlerAdd.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isAddActive = true;
                                showInterstitial();
                            }
                        }, 50);
                        if (netScore >= highScore) {
                            highScore = netScore;
                            highStorage = getSharedPreferences(filename2, MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = highStorage.edit();
                            editor2.putInt("highscore", highScore);
                            editor2.commit();
                        }

                        Intent intent = new Intent(Timed.this,GameOver.class);
                        intent.putExtra("SUCCESS",0);
                        intent.putExtra("TRIED", tried);
                        intent.putExtra("SCORE", netScore);
                        intent.putExtra("HIGH",highScore);
                        intent.putExtra("INTENT", 4);
                        startActivity(intent);
                    }
                };
                myTimer.start();
            }
        }, 5000);
    }

    /**
     * Required by DialogInterface.OnClickListener; a dialog click does nothing here.
     */
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onClick(View view) {
        // Maps the clicked view id to card number 1..36; other views, such as soundBtn, leave
        // buttonid as it was.
        int id = view.getId();

        switch (id) {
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
            case R.id.eb9:
                buttonid = 9;
                break;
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

        // The sound toggle writes "sessiz" or "sesli" under "ses" and swaps the icon; it leaves
        // btnCounter alone, so a first card already turned stays selected.
        if (view.getId() == R.id.soundBtn) {
            if (isPlaying) {
                someData = getSharedPreferences(filename, MODE_PRIVATE);
                SharedPreferences.Editor editor = someData.edit();
                editor.putString("ses", "sessiz");
                editor.commit();
                isPlaying = false;
                soundBtn.setBackgroundResource(R.drawable.ses_k);
            } else {
                someData = getSharedPreferences(filename, MODE_PRIVATE);
                SharedPreferences.Editor editor = someData.edit();
                editor.putString("ses", "sesli");
                editor.commit();
                isPlaying = true;
                soundBtn.setBackgroundResource(R.drawable.ses_a);
            }
        }	else {
            // Shows the card's face and counts this click toward the turn.
            view.setBackgroundResource(myFruits[myimagesArray[buttonid]]);
            btnCounter += 1;
        }

        switch (btnCounter) {
            case 1:
                // On the first click, the card is disabled so it cannot also be picked as its own
                // pair.
                click1 = buttonid;
                myArr[click1].setEnabled(false);
                break;
            case 2:
                // On the second click, the turn is counted and every card is disabled until the
                // 500 ms task enables them again, so no third card can turn meanwhile.
                click2 = buttonid;
                tried += 1;
                attempt.setText(" " + tried);
                for (int i = 1; i < myArr.length; i++) {
                    myArr[i].setEnabled(false);
                }
                // A match compares picture numbers; for example, slots 4 and 22 both holding 7
                // earn +100.
                if (myimagesArray[click1] == myimagesArray[click2]) {
                    correctMatch += 100;
                    //  match
                    Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Matched cards become invisible; enabling them again below does no
                            // harm, because invisible views receive no clicks.
                            myArr[click1].setVisibility(View.INVISIBLE);
                            myArr[click2].setVisibility(View.INVISIBLE);
                            for (int i = 1; i < myArr.length; i++) {
                                myArr[i].setEnabled(true);
                            }
                        }
                    }, 500);
                    if (isPlaying) {
                        sounds.play(correctSound, 1.0f, 1.0f, 0, 0, 1.5f);
                    }
                    // btnCounter is reset now, before the 500 ms task runs, but the cards stay
                    // disabled until that task runs.
                    btnCounter = 0;
                    pairsFound++;
                    if (pairsFound == 18) {
                        // Bonus of 100 plus 20 points per second left; e.g. 30 s left adds 100 +
                        // 600 = 700. The end of this case then sets netScore to correctMatch -
                        // wrongMatch, so the value shown in the score view no longer holds the
                        // bonus. The bonus is only in the extras sent to GameOver and in the
                        // stored high score.
                        netScore = netScore + 100 + (timeLeftNum*20);
                        if(netScore>=highScore) {
                            highScore=netScore;
                            highStorage = getSharedPreferences(filename2, MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = highStorage.edit();
                            editor2.putInt("highscore", highScore);
                            editor2.commit();
                        }
                        Handler handlerAdd = new Handler();
                        handlerAdd.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isAddActive = true;
                                showInterstitial();
                            }
                        }, 50);
                        Intent intent = new Intent(Timed.this,GameOver.class);
                        // SUCCESS 1 marks a win; the countdown is still running, and onPause
                        // cancels it once this activity loses the foreground.
                        intent.putExtra("SUCCESS",1);
                        intent.putExtra("TRIED", tried);
                        intent.putExtra("SCORE", netScore);
                        intent.putExtra("HIGH",highScore);
                        intent.putExtra("INTENT",4);
                        startActivity(intent);
                    }
                } else {
                    //no match
                    wrongMatch += 20;
                    Handler handler3 = new Handler();
                    handler3.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 500 ms, both cards turn face down again and every card is
                            // enabled.
                            myArr[click1].setBackgroundResource(R.drawable.defalt);
                            myArr[click2].setBackgroundResource(R.drawable.defalt);
                            for (int i = 1; i < myArr.length; i++) {
                                myArr[i].setEnabled(true);
                            }
                        }
                    }, 500);
                    if (isPlaying) {
                        sounds.play(wrongSound, 1.0f, 1.0f, 0, 0, 1.5f);
                    }
                    btnCounter = 0;
                }
                // The score can go below zero; for example, two misses and no match give -40.
                netScore = correctMatch - wrongMatch;
                score.setText(" " + netScore);
                break;
        }
    }
    /**
     * Returns a string explaining the error
     *
     * @param errorCode the reason for error
     * @return error reason
     */
    private String getErrorReason(int errorCode) {
        // Codes other than the four listed give an empty reason.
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
}
