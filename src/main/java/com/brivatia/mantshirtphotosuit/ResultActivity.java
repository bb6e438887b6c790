/*
 * Shows the image whose path mApp holds as selected, and lets the user share it or go back to
 * MainScreen, with mApp supplying interstitial and banner ads. onCreate must bind the views before
 * displayImage and setClickListeners, because both use the bound fields. The ad container is shown
 * or hidden once, based on network state at creation.
 */
package com.brivatia.mantshirtphotosuit;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import unnamed.AppHelper;

public class ResultActivity extends Activity {
	mApp app;
	AppHelper photoCache;
	ImageView shareButton;
	ImageView tryAgainButton;
	ImageView photoPreview;
	Uri photoUri = null;
	private TextView titleText;
	private ImageView backButton;
	private LinearLayout adLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultimage);
		photoCache = new AppHelper(getApplicationContext());
		app = (mApp) getApplication();
		app.showInterstitial();
		setupAdView();
		bindViews();
		displayImage();
		setClickListeners();
	}

	public void setupAdView() {
		adLayout = (LinearLayout) findViewById(R.id.lladView);

		if (isNetworkConnected()) {
			adLayout.setVisibility(View.VISIBLE);
		} else {
			adLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the mobile and Wi-Fi transports are checked, so on any other connection the ad layout
	 * stays hidden.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		// test for connection; a network type may be absent on the device
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
				|| (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
			return true;
		}
		return false;
	}

	private void bindViews() {

		titleText = (TextView) findViewById(R.id.txtTitle);
		backButton = (ImageView) findViewById(R.id.imgBack);
		shareButton = (ImageView) findViewById(R.id.btn_share_photo);
		tryAgainButton = (ImageView) findViewById(R.id.btn_tryagain);
		photoPreview = (ImageView) findViewById(R.id.photoPreview);
		app.loadBannerAd(this);
		titleText.setText("Share Image");
	}

	private void setClickListeners() {
		backButton.setOnClickListener(new BackClickListener());
		tryAgainButton.setOnClickListener(new TryAgainClickListener());
		shareButton.setOnClickListener(new ShareClickListener());
	}

	private void displayImage() {
		// photoUri is stored for ShareClickListener, so sharing relies on displayImage having run
		// in onCreate.
		String selectedPathfromApp = app.getSelectedPath();
		Log.w("msg", "DislayImage() :- " + selectedPathfromApp);
		photoUri = Uri.parse(selectedPathfromApp);
		photoPreview.setImageURI(photoUri);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Returning true after finish keeps the default back handling from running as well.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	}

	class TryAgainClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(ResultActivity.this, MainScreen.class);
			// CLEAR_TOP removes activities above an existing MainScreen in the task, so the user
			// returns to that instance rather than stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	class ShareClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The interstitial is requested before the chooser opens.
			app.showInterstitial();
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			final Uri imageUri = photoUri;
			if (new File(imageUri.getPath()).exists()) {

				shareIntent.setData(imageUri);
				// setType clears the data set just before it, so the image reaches the target only
				// through EXTRA_STREAM, alongside a store link for this package in EXTRA_TEXT.
				shareIntent.setType("image/png");
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
				shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());

				startActivity(Intent.createChooser(shareIntent, "Share Via"));
			} else {

				shareIntent.setData(imageUri);
				shareIntent.setType("image/png");
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

				shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
				startActivity(Intent.createChooser(shareIntent, "Share Via"));
			}
		}

	}
}
