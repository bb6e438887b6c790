/*
 * Shows the files in the app's folder under the public Pictures directory as a grid and, when one
 * is tapped, stores its path on mApp and opens ResultActivity. onCreate must call initPhotoList
 * before setListeners and before setting the title, because initPhotoList looks up photoGrid,
 * backButton and titleText. Those views are looked up even when storage is unavailable, but the
 * grid then gets no adapter and stays empty. The ad layout is shown or hidden once at creation,
 * based on mobile or wifi connectivity.
 */
package com.brivatia.mantshirtphotosuit;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import unnamed.AppHelper;
import unnamed.PhotoAdapter;

public class MyPhotoActivity extends Activity {

	 ImageView backButton;
	 
	 GridView photoGrid;
	 String[] photoPaths;
	 String[] photoNames;
	 File[] photoFiles;
	 
	 PhotoAdapter photoAdapter;
	 
	 AppHelper storage;
	 
	 TextView titleText;

	 mApp app;
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_photo);
		  
		app = (mApp)getApplication();
		
		updateAdVisibility();
		initPhotoList();
		setListeners();	
		
		app.loadBannerAd(this);
		app.showRandomInterstitial();
		
		titleText.setText("My Saved Photo");
	 }

	     	 
	
	void initPhotoList()
	{
		storage = new AppHelper( this );
		
		photoGrid = (GridView) findViewById( R.id.photoList );
		titleText = (TextView) findViewById( R.id.txtTitle );
		
		backButton = (ImageView) findViewById( R.id.imgBack );
		
		// The folder is listed only when storage is both available and writable.
		if( storage.isStorageAvailable() && storage.isStorageWritable())
		{
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppHelper.FOLDER_NAME);
			if (!file.exists()) {
				// A failed mkdirs is only logged; listFiles then returns null, which the next
				// lines handle.
				if (!file.mkdirs()) {
					Log.d("MyCameraApp","failed to create directory");
				}
			}
			
			photoFiles = file.listFiles();	
			// A null listing, from a missing folder or an I/O error, becomes an empty array so the
			// adapter gets zero items.
			if (photoFiles == null) photoFiles = new File[0];
			Log.e("Size", photoFiles.length + "=======================");
			// photoPaths and photoNames are parallel arrays in listFiles order, so index i in each
			// refers to the same file.
			photoPaths = new String[photoFiles.length];
			photoNames = new String[photoFiles.length];				
				
			for (int i = 0; i < photoFiles.length; i++) 
			{
				photoPaths[i] = photoFiles[i].getAbsolutePath();
				Log.e("Size", photoPaths[i] + "=======================");
				photoNames[i] = photoFiles[i].getName();
			}
			
			photoAdapter = new PhotoAdapter(MyPhotoActivity.this, photoPaths,photoNames);
			
			photoGrid.setAdapter( photoAdapter );	
		}
	}
		
	private LinearLayout adLayout;

	public void updateAdVisibility() {
		// lladView is looked up here rather than in initPhotoList, so this method does not depend
		// on that call.
		adLayout = (LinearLayout) this.findViewById(R.id.lladView);
		if (isNetworkConnected()) {
			adLayout.setVisibility(View.VISIBLE);
		} else {
			adLayout.setVisibility(View.GONE);
		}
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// a device without mobile or wifi hardware returns no info for that type
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
				|| (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
			return true;
		} else {
			return false;
		}

	}
	
	 void setListeners()
	 {		
		 photoGrid.setOnItemClickListener( new PhotoItemClickListener());
		 backButton.setOnClickListener( new BackClickListener());
	 }	 
	 
	 class BackClickListener implements View.OnClickListener
	 {
		@Override
		public void onClick(View v) 
		{
			finish();			
		}
	 }	 
	 	 
	 class PhotoItemClickListener implements AdapterView.OnItemClickListener
	 {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
			// position indexes photoPaths because the adapter was built from that same array in
			// the same order.
			app.setSelectedPath(photoPaths[position]);	
			
			Intent intent = new Intent(MyPhotoActivity.this, ResultActivity.class);
			
			startActivity( intent );
		}
	 }
	 	 	  
}
