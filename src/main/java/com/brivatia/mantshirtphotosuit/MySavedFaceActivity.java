package com.brivatia.mantshirtphotosuit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

import unnamed.AppHelper;

public class MySavedFaceActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_saved_face_activity);
		File[] files = new AppHelper(this).getFacesDir().listFiles();
		if (files == null) files = new File[0];
		Arrays.sort(files);
		final File[] faces = files;
		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new ArrayAdapter<File>(this, 0, faces) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
				iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
				iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				String path = getItem(position).getPath();
				BitmapFactory.decodeFile(path, o);
				int s = 1;
				while (o.outWidth / (s * 2) >= 200 && o.outHeight / (s * 2) >= 200) s *= 2;
				o.inJustDecodeBounds = false;
				o.inSampleSize = s;
				iv.setImageBitmap(BitmapFactory.decodeFile(path, o));
				return iv;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bitmap b = BitmapFactory.decodeFile(faces[position].getPath());
				if (b == null) return;
				((mApp) getApplication()).setBaseBitmap(b);
				setResult(RESULT_OK, new Intent().setData(Uri.fromFile(faces[position])));
				finish();
			}
		});
	}
}
