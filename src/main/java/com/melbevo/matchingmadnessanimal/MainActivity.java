package com.melbevo.matchingmadnessanimal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The menu the app starts on: one button opens Hard, the other Timed.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		findViewById(R.id.hardBtn).setOnClickListener(this);
		findViewById(R.id.timedBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every clicked view other than hardBtn opens Timed, so another button here needs its own
		// branch.
		if (v.getId() == R.id.hardBtn)
			startActivity(new Intent(this, Hard.class));
		else
			startActivity(new Intent(this, Timed.class));

		// The games start a new menu when they leave, so this one is not kept behind them.
		finish();
	}
}
