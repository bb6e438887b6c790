/*
 * Reads the backgrounds JSON from AppHelper, collects the "backgrounds" string of each array
 * object into a list, and shows that list in a grid through TemplateAdapter. On malformed JSON the
 * stack trace is printed and the grid shows only the entries read before the error.
 */
package com.brivatia.mantshirtphotosuit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import unnamed.AppHelper;
import unnamed.TemplateAdapter;

public class BackgroundActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_activity);
		ArrayList<String> urls = new ArrayList<String>();
		try {
			JSONArray a = new JSONArray(new AppHelper(this).getBackgroundsJson());
			for (int i = 0; i < a.length(); i++) urls.add(a.getJSONObject(i).getString("backgrounds"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// the same picture grid as the suit picker: a tap returns "position"
		((GridView) findViewById(R.id.grid)).setAdapter(new TemplateAdapter(this, urls));
	}
}
