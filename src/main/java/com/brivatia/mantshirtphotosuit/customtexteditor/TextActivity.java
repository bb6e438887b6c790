/*
 * Edits one text item from the starting Intent's extras: it shows their text and colour, lets a
 * row of swatches pick a new colour, and on Done returns the whole bundle with the current text
 * under "text". Keys it does not handle go back as received.
 */
package com.brivatia.mantshirtphotosuit.customtexteditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brivatia.mantshirtphotosuit.R;

public class TextActivity extends Activity {
	static final int[] COLORS = { Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE };
	Bundle values;
	EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_activity);
		Bundle in = getIntent().getExtras();
		// The copy is what gets edited and returned; with no extras it starts empty.
		values = in == null ? new Bundle() : new Bundle(in);
		Object o = values.get("bgDrawable");
		// bgDrawable may arrive as any type and always leaves as a string, e.g. int 5 becomes "5"
		// and an absent value becomes "0".
		values.putString("bgDrawable", o == null ? "0" : String.valueOf(o));
		if (values.getString("fontName") == null) values.putString("fontName", "");
		editText = (EditText) findViewById(R.id.editText);
		editText.setText(values.getString("text", ""));
		if (values.containsKey("tColor")) editText.setTextColor(values.getInt("tColor"));
		LinearLayout row = (LinearLayout) findViewById(R.id.colors);
		for (final int c : COLORS) {
			View swatch = new View(this);
			swatch.setBackgroundColor(c);
			// Zero width with weight 1 splits the row evenly among the six swatches; 80 is their
			// height in pixels.
			swatch.setLayoutParams(new LinearLayout.LayoutParams(0, 80, 1));
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					values.putInt("tColor", c);
					editText.setTextColor(c);
				}
			});
			row.addView(swatch);
		}
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { setResult(RESULT_CANCELED); finish(); }
		});
		findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				values.putString("text", editText.getText().toString());
				setResult(RESULT_OK, new Intent().putExtras(values));
				finish();
			}
		});
	}
}
