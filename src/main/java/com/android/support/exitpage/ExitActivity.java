/*
 * Shows the exit screen and reports the choice to the starting activity as a result code: 29999
 * from the exit button, 39999 from the rate button, RESULT_CANCELED from Back.
 */
package com.android.support.exitpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivatia.mantshirtphotosuit.R;

public class ExitActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_activity);
		findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { setResult(29999); finish(); }
		});
		findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { setResult(39999); finish(); }
		});
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
