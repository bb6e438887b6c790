/*
 * Lists the saved face files in a grid, sorted by path, and on a tap decodes the chosen file,
 * makes it mApp's base bitmap and returns its file Uri with RESULT_OK.
 */
package com.brivatia.mantshirtphotosuit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.util.Arrays;

import unnamed.AppHelper;
import unnamed.PhotoAdapter;

public class MySavedFaceActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_activity);
		File[] files = new AppHelper(this).getFacesDir().listFiles();
		// listFiles gives null when the directory is missing or unreadable; the empty array then
		// gives an empty grid.
		if (files == null) files = new File[0];
		Arrays.sort(files);
		final File[] faces = files;
		String[] paths = new String[faces.length];
		for (int i = 0; i < faces.length; i++) paths[i] = faces[i].getPath();
		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new PhotoAdapter(this, paths, null));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bitmap b = BitmapFactory.decodeFile(faces[position].getPath());
				// A file that fails to decode is ignored and the screen stays open.
				if (b == null) return;
				((mApp) getApplication()).setBaseBitmap(b);
				setResult(RESULT_OK, new Intent().setData(Uri.fromFile(faces[position])));
				finish();
			}
		});
	}
}
