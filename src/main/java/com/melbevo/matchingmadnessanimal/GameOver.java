package com.melbevo.matchingmadnessanimal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows how a Hard (INTENT 3) or Timed (INTENT 4) game ended, and plays the same mode again.
 */
public class GameOver extends Activity implements View.OnClickListener {

	int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_over);

		Intent intent = getIntent();
		int success = intent.getIntExtra("SUCCESS", 0);
		// A missing INTENT counts as 3, so the screen shows Hard stars and "again" opens Hard.
		mode = intent.getIntExtra("INTENT", 3);

		TextView result = findViewById(R.id.result);
		TextView tried = findViewById(R.id.tried);
		tried.setText(getString(R.string.tries, intent.getIntExtra("TRIED", 0)));

		// Only 4 means Timed; every other value takes the Hard branch.
		if (mode == 4) {
			// Timed sends SUCCESS 1 when all pairs were found and 0 when the time ran out.
			result.setText(success == 1 ? R.string.all_found : R.string.time_up);
			TextView score = findViewById(R.id.score);
			TextView high = findViewById(R.id.high);
			score.setText(getString(R.string.score, intent.getIntExtra("SCORE", 0)));
			high.setText(getString(R.string.high_score, intent.getIntExtra("HIGH", 0)));
		} else {
			// Hard sends the rating out of 3 that its tries earned.
			result.setText(getString(R.string.stars, success));
		}

		findViewById(R.id.again).setOnClickListener(this);
	}

	// plays the mode that sent the result again
	@Override
	public void onClick(View v) {
		if (mode == 4)
			startActivity(new Intent(this, Timed.class));
		else
			startActivity(new Intent(this, Hard.class));
		// Finishing keeps this screen from staying under the new game.
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The menu finished itself when the game started, so back opens a new menu.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
