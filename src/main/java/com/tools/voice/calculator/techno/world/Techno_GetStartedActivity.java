/*
 * Start screen whose button starts the voice calculator on top of it. Back swaps this screen for
 * the exit screen.
 */
package com.tools.voice.calculator.techno.world;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Start screen, opened by the splash and by the exit dialog's "No thanks". Its button opens the
 * calculator; its back key opens the exit screen.
 */
public class Techno_GetStartedActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_started);
		findViewById(R.id.get_started).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen is not finished here, so it stays below the calculator.
				startActivity(new Intent(Techno_GetStartedActivity.this, Techno_Calculator_Voice.class));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// "No thanks" on the exit screen opens a new start screen, so this one closes.
		startActivity(new Intent(this, Activity_Exit.class));
		finish();
	}
}
