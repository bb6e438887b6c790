package com.brivatia.mantshirtphotosuit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import unnamed.AppHelper;
import unnamed.ImageRequestBuilder;

public class BackgroundActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_activity);
		ArrayList<String> urls = new ArrayList<String>();
		try {
			JSONArray a = new JSONArray(new AppHelper(this).getBackgroundsJson());
			for (int i = 0; i < a.length(); i++) urls.add(a.getJSONObject(i).getString("backgrounds"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new ArrayAdapter<String>(this, 0, urls) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
				iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageRequestBuilder.with(getContext()).load(getItem(position)).into(iv);
				return iv;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("position", position));
				finish();
			}
		});
	}
}
