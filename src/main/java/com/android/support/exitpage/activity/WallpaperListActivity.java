/*
 * Shows four bundled drawables in a grid and sets the tapped one as the device wallpaper through
 * WallpaperManager, with a toast on success or failure. The adapter and the click handler both
 * index WALLPAPERS, so a grid position maps straight to a resource id.
 */
package com.android.support.exitpage.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivatia.mantshirtphotosuit.R;

import java.io.IOException;

public class WallpaperListActivity extends Activity {
	/**
	 * Resource ids in grid order, boxed because ArrayAdapter holds objects.
	 */
	static final Integer[] WALLPAPERS = { R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_activity);
		GridView grid = (GridView) findViewById(R.id.grid);
		// The layout id 0 is not used, since getView below builds its own ImageView instead of
		// inflating.
		grid.setAdapter(new ArrayAdapter<Integer>(this, 0, WALLPAPERS) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the recycled cell when the grid passes one back.
				ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
				iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setImageResource(getItem(position));
				return iv;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					WallpaperManager.getInstance(WallpaperListActivity.this).setResource(WALLPAPERS[position]);
					Toast.makeText(WallpaperListActivity.this, "Wallpaper set", Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					Toast.makeText(WallpaperListActivity.this, "Could not set wallpaper", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
