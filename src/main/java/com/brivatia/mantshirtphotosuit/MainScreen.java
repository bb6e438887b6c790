/*
 * Home screen activity that links buttons to photo picking, the camera, saved creations,
 * wallpapers, a gift screen and a settings menu, and loads two remote feeds in the background.
 * onCreate sets up the ad banner, the title switcher and a looping image animation. It then starts
 * BannerLoadTask, whose downloadBanners and parseBanners fill bannerApps on a worker thread before
 * showBanners binds that list to the cover flow on the UI thread. AppDataLoadTask separately fills
 * dataItems and passes the suits and backgrounds arrays to AppHelper storage. A picked gallery
 * image goes through the crop screen, and onActivityResult decodes the cropped file into the
 * shared base bitmap on mApp before opening Gallery_Image.
 */
package com.brivatia.mantshirtphotosuit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.android.support.exitpage.ExitActivity;
import com.android.support.exitpage.activity.WallpaperListActivity;
import com.brivatia.mantshirtphotosuit.Gift.ActivityMainGift;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLoadListener;
import unnamed.AdShowListener;
import unnamed.AdsSdk;
import unnamed.ApiClient;
import unnamed.AppHelper;
import unnamed.BannerAdapter;
import unnamed.BannerItem;
import unnamed.ImageUtils;

public class MainScreen extends Activity
{	
	/**
	 * Used only by AppDataLoadTask to POST to AppHelper.API_URL.
	 */
	ApiClient apiClient;
	ImageView cameraButton,galleryButton,creationButton;
	/**
	 * Filled on AppDataLoadTask's worker thread; each map holds name, package_name and img, with
	 * img already prefixed by AppHelper.IMAGE_BASE_URL.
	 */
	ArrayList<HashMap<String, String>> dataItems;	
	AppHelper storage;	
	mApp app;		
	ImageView wallpaperButton;
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult: SELECT_IMAGE
	 * for the system image picker, REQUEST_FACE_SELECT for MySavedFaceActivity.
	 */
	private static int SELECT_IMAGE = 1, REQUEST_FACE_SELECT = 2;
	
	private FeatureCoverFlow coverFlow;
	private ProgressBar progressBar;
	private TextSwitcher titleSwitcher;
	/**
	 * Null until parseBanners runs on the worker thread; read on the UI thread in showBanners and,
	 * by list position, in the cover flow click listener.
	 */
	private List<BannerItem> bannerApps;
	
	private AdView adView;
	/**
	 * Drives the wallpaper button animation; onDestroy clears its queue so the self-reposting
	 * runnable stops.
	 */
	private Handler handler;
	
	/** 
	 * Called when the activity is first created. 
	 * @see android.app.Activity#onCreate(Bundle) 
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate( savedInstanceState );
		setContentView(R.layout.mainscreen);
		
		AdsSdk.init(this,new AdLoadListener(), new AdShowListener());
		
		adView = (AdView) this.findViewById(R.id.adView);
		// Both the emulator and the device id from the test_device_id string resource are marked
		// as test devices for this request.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice(getResources().getString(R.string.test_device_id)).build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		
		// Checked once at creation: the ad view is hidden when neither mobile nor wifi is
		// connected, and later connectivity changes are not tracked here.
		updateAdVisibility();
		
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		
		titleSwitcher = (TextSwitcher) findViewById(R.id.title);
		// The switcher alternates between two views made by this factory, each inflated from
		// coverflow_item_title with no parent.
		titleSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				return (TextView) LayoutInflater.from(MainScreen.this).inflate(R.layout.coverflow_item_title, null);
			}
		});
		
		// These animations play whenever the switcher's text changes: the new title slides in from
		// the top and the old one slides out at the bottom.
		Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.coverflow_slide_in_top);
		Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.coverflow_slide_out_bottom);
		
		titleSwitcher.setInAnimation(inAnimation);
		titleSwitcher.setOutAnimation(outAnimation);
		
		
		
		String url = "http://bannerhost.example/www/CustomBannerService/bannerService.php";
		// showBanners runs through onPostExecute on the UI thread after onCreate has returned, so
		// coverFlow, assigned below, is set by the time it is used.
		new BannerLoadTask().execute(url);
		
		coverFlow = (FeatureCoverFlow) findViewById(R.id.coverflow);
		
		app = (mApp)getApplication();
		storage = new AppHelper(this);	
		// Preloads the interstitial that CameraClickListener later shows through showInterstitial.
		app.loadInterstitial();		
		
		dataItems = new ArrayList<HashMap<String,String>>();
		apiClient = new ApiClient();
		
		
		// dataItems and apiClient must be created before this task starts, because its worker
		// thread uses both.
		new AppDataLoadTask().execute();
		
		
		
		galleryButton=(ImageView) findViewById( R.id.ivGallery );
		cameraButton=(ImageView) findViewById( R.id.ivCamera );	
		creationButton=(ImageView) findViewById( R.id.ivCreation );
		
		galleryButton.setOnClickListener(new GalleryClickListener());	
		cameraButton.setOnClickListener(new CameraClickListener());
		creationButton.setOnClickListener(new CreationClickListener()); 
		
		wallpaperButton=(ImageView) findViewById( R.id.ivWallpaper );
		
		// Frames cycled on the wallpaper button by the runnable below.
		final int[] drawables = { R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d };
		handler = new Handler();

		Runnable runnable = new Runnable() 
		{

			int offset = 0, index;

			@Override
			public void run() 
			{
				// Shows the current frame, then advances the index and wraps it to 0 past the last
				// entry, so with four frames the order is 0, 1, 2, 3, 0, and so on.
				wallpaperButton.setImageResource(drawables[index]);
				index++;

				if (index > drawables.length - 1) 
				{
					index = 0;
				}

				// Reposts itself every 600 ms after the first 1000 ms delay, so the loop runs
				// until onDestroy removes the handler's callbacks.
				handler.postDelayed(this, 600);
			}
		};
		handler.postDelayed(runnable, 1000);
		
		 wallpaperButton.setOnClickListener(new View.OnClickListener() {
             
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent(MainScreen.this, WallpaperListActivity.class);
                 startActivity(intent);
             }
         });
         
         findViewById( R.id.ivPrivacyPolicy ).setOnClickListener(new View.OnClickListener() {
             @Override
             
             public void onClick(View v) {
                 // The privacy policy address comes from the privacy_policy string resource.
                 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy)));
                 startActivity(browserIntent);
             }
         });
		 
		 
		 giftButton = (ImageView) this.findViewById(R.id.ivmoreGift);
			// The cast on the next line needs gift_anim_main to inflate to an AnimationDrawable;
			// start() then loops its frames on the background.
			giftButton.setBackgroundResource(R.drawable.gift_anim_main);
			AnimationDrawable frameAnimation_main = (AnimationDrawable) giftButton.getBackground();
			frameAnimation_main.start();
			giftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainScreen.this,ActivityMainGift.class);
					startActivity(intent);				
				}
			});
		
		 findViewById( R.id.ivSettings ).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(MainScreen.this.getApplicationContext(), v);
                // Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.my_home_menu, popup.getMenu());

                // registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    public boolean onMenuItemClick(MenuItem item) 
                    {                        
                        int ID=item.getItemId();
                        
                        // Rate opens the store listing with the market scheme first; when no app
                        // handles it, ActivityNotFoundException falls back to the web listing for
                        // the same package name.
                        if(ID==R.id.rate_us)
                        {
                            try 
                            {
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(myAppLinkToMarket);

                            }                            
                            catch (ActivityNotFoundException e) 
                            {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(myAppLinkToMarket);
                            }
                        }
                        else if(ID==R.id.share_app)
                        {
                            // Any exception from launching the share chooser is swallowed, so a
                            // failed share does nothing visible.
                            try
                            {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                                shareIntent.putExtra(Intent.EXTRA_TEXT," Download App from https://play.google.com/store/apps/details?id="+ getPackageName());
                                startActivity(Intent.createChooser(shareIntent,"Share Application"));
                            }
                            catch(Exception e)
                            {

                            }
                        }
                        else if(ID==R.id.more_app)
                        {
                        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_app)));
                            startActivity(browserIntent);
                        }
                        // Returns true for every item, including ids not matched above, so each
                        // click counts as handled.
                        return true;
                    }
                });
                popup.show();
            }

        });		
	}
	
	private ImageView giftButton;
	 /**
	  * Uses adView, so it must run after adView is looked up in onCreate.
	  */
	 public void updateAdVisibility() {
	        if (isNetworkConnected()) {
	            adView.setVisibility(View.VISIBLE);
	        } else {            
	            adView.setVisibility(View.GONE);
	        }
	    }
	 
	  /**
	   * Returns true when either the mobile or the wifi network reports CONNECTED; other network
	   * types are not checked.
	   */
	  public boolean isNetworkConnected() {
		     ConnectivityManager cm = (ConnectivityManager)
		    		 	getSystemService(CONNECTIVITY_SERVICE);
		     // a device without mobile or wifi hardware returns no info for that type
		     NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		     NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		        if((mobileInfo != null && mobileInfo.getState()== NetworkInfo.State.CONNECTED) ||
		                  (wifiInfo != null && wifiInfo.getState()== NetworkInfo.State.CONNECTED)) {
		            return true;
		        }
		        else {      
		            return false;
		        }

		    }
	  
	  @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) 
		{	
			super.onActivityResult(requestCode, resultCode, data);
			
			// Result of ExitActivity, started by onBackPressed: 29999 closes this screen, 39999
			// opens the store listing with a web fallback, and any other result leaves the screen
			// open.
			if(requestCode == 19999) 
			{
				if (resultCode == 29999)
				{
					finish();

				}
				else if(resultCode == 39999)
				{
					try
					{
						Uri uri = Uri.parse("market://details?id=" + getPackageName());
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(myAppLinkToMarket);

					}
					catch (ActivityNotFoundException e)
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(myAppLinkToMarket);
					}
				}
			}
			
			
			// A picked gallery URI goes to the crop screen, which returns here with
			// CROP_IMAGE_ACTIVITY_REQUEST_CODE and is handled by the next branch.
			if (requestCode == SELECT_IMAGE && resultCode == RESULT_OK && data != null) 
			{
				
				/* Let's read picked image data - its URI */
				Uri pickedImage = data.getData();

				if (pickedImage != null) 
				{
					CropImage.activity(pickedImage).start(MainScreen.this);
				}
				else
				{
					Toast.makeText(this, "Error on selected image", Toast.LENGTH_SHORT).show();
				}
		
			}
			// result of the crop screen
			else if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) 
			{
				// Decodes as ARGB_8888 so the base bitmap keeps full colour and alpha.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				
				Uri resultUri = CropImage.getActivityResult(data).getUri();
				
				Intent intent = new Intent(this,Gallery_Image.class);
				// Gallery_Image receives the cropped file path under "uri", and mApp gets the
				// decoded, prepared bitmap before startActivity so it is ready when the next
				// screen opens.
				intent.putExtra("uri", resultUri.getPath());
				app.setBaseBitmap(ImageUtils.prepareBitmap(BitmapFactory.decodeFile(resultUri.getPath(), options)));
				
				startActivity(intent);
			}
			else if (resultCode == RESULT_OK && requestCode == REQUEST_FACE_SELECT) 
			{
				Intent intent = new Intent(this,Gallery_Image.class);
				
				// The saved-face branch passes the returned URI as a string, not a file path,
				// under the same "uri" key and does not set the base bitmap.
				intent.putExtra("uri", data.getData().toString());

				startActivity(intent);

			}
			else if (requestCode == 102) 
			{
				if (resultCode == RESULT_OK) 
				{
					finish();
					System.exit(0);					
				}
			}
		}

		
		@Override
		public void onBackPressed() 
		{
			// Back does not close the screen directly: it opens ExitActivity for request 19999,
			// and the screen closes only when that result is 29999.
			startActivityForResult(new Intent(MainScreen.this, ExitActivity.class), 19999);			
		}	
		
		@Override
		protected void onDestroy()
		{
			// Removes every pending runnable, including the wallpaper loop, which would otherwise
			// keep reposting itself after the activity is gone.
			handler.removeCallbacksAndMessages(null);
			super.onDestroy();
		}
		
		class GalleryClickListener implements View.OnClickListener
		{		
			@Override
			public void onClick(View v)
			{
				// filterApplied is set to 1 before either way of picking a photo.
				app.filterApplied = 1;
				
				// The choice dialog appears only when saved faces exist; otherwise the system
				// picker opens directly.
				if(storage.hasSavedFaces())
				{
					final CharSequence[] options = { "Select From Gallery", "Choose From Saved Face", "Cancel" };
					
					AlertDialog.Builder builder = new AlertDialog.Builder(MainScreen.this);
					builder.setItems(options, new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					        // Choices are matched by their label text, so the options array and
					        // these comparisons must stay in sync.
					        if (options[which].equals("Select From Gallery")) 
					        {
					        	Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					        	
					        	startActivityForResult(photoPickerIntent, SELECT_IMAGE);
					        } 
					        else if (options[which].equals("Choose From Saved Face")) 
					        {
					        	startActivityForResult(new Intent(MainScreen.this,
										MySavedFaceActivity.class), REQUEST_FACE_SELECT);
					        } 
					        else if (options[which].equals("Cancel")) 
					        {
					            dialog.dismiss();
					        }
					    }
					});
					builder.show();
				}
				else
				{
					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					
					startActivityForResult(photoPickerIntent, SELECT_IMAGE);
				}
			}
		}
		
		 class CameraClickListener implements View.OnClickListener
		 {		
			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View v)
			{		
				// Shows the interstitial preloaded in onCreate and starts Camera_MainActivity
				// right away, without waiting for the ad to close.
				app.showInterstitial();
				
				Intent intent = new Intent(MainScreen.this,Camera_MainActivity.class); 

				startActivity(intent);
			}
		}
		 
		 class CreationClickListener implements View.OnClickListener
		 {
			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainScreen.this,MyPhotoActivity.class);
				startActivity( intent );
			}
		}
		 
		/**
		 * Runs downloadBanners off the UI thread with the URL as params[0]; onPreExecute shows the
		 * progress bar, and onPostExecute passes the 0 or 1 result to showBanners.
		 */
		public class BannerLoadTask extends AsyncTask<String, Object, Object> {
			@Override
			protected Object doInBackground(String... params) {
				return downloadBanners(params);
			}

			@Override
			protected void onPostExecute(Object result) {
				// downloadBanners returns an Integer on every path, so this cast holds.
				showBanners((Integer) result);
			}

			@Override
			protected void onPreExecute() {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * Returns 1 only when the server answers HTTP 200 and parseBanners leaves bannerApps
		 * non-null; any other status or any exception gives 0. Response lines are joined without
		 * separators, which is fine for JSON text.
		 */
		protected Integer downloadBanners(String... params) {
			int response = 0;
			try {
				HttpURLConnection conn = null;
				URL url = new URL(params[0]);
				conn = (HttpURLConnection) url.openConnection();
				int status = conn.getResponseCode();
				if (status == HttpURLConnection.HTTP_OK) {
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
							conn.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = bufferedReader.readLine()) != null) {
						sb.append(line);
					}
					bufferedReader.close();
					parseBanners(sb.toString());
					// parseBanners assigns the list before its loop, so a JSONException partway
					// through still leaves a partial, non-null list and yields 1.
					if (bannerApps != null) response = 1;
				}
				conn.disconnect();
			} catch (Exception e) {
				Log.w("msg", "" + e.getLocalizedMessage());
			}
			return response;
		}
		
		/**
		 * The progress bar is hidden for either result, but the adapter and listeners are bound
		 * only when the result is 1.
		 */
		protected void showBanners(Integer result) {
			progressBar.setVisibility(View.GONE);
			if (result == 1) {
				BannerAdapter adapter = new BannerAdapter(this, bannerApps);
				coverFlow.setAdapter(adapter);
				coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long id) {
						Intent goToMarket = new Intent(Intent.ACTION_VIEW)
								.setData(Uri.parse("market://details?id="+bannerApps.get(position).getPackageName()));
								// These flags open the store listing in a separate task that is
								// not kept in history.
								goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
										Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								try /*Search For App In Google Play Store*/ {
					                startActivity(goToMarket);
					            } catch (ActivityNotFoundException e) /*If The App Is Not In Play Store It Will Open Web Link*/{
					                startActivity(new Intent(Intent.ACTION_VIEW, 
					                		Uri.parse("http://play.google.com/store/apps/details?id="+bannerApps.get(position).getPackageName())));
					            }
					}
				});
				coverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {

					@Override
					public void onScrolling() {
						// The title text is cleared while the cover flow scrolls.
						titleSwitcher.setText("");
					}
				});
			}
		}
		
		/**
		 * Expects a JSON object with a "result" array; optString turns missing keys into empty
		 * strings, and each parse replaces bannerApps with a new list.
		 */
		private void parseBanners(String result) {
			try {
				JSONObject response = new JSONObject(result);
				Log.w("msg", "response :- " + response.toString());
				JSONArray jArray = response.optJSONArray("result");

				bannerApps = new ArrayList<BannerItem>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.optJSONObject(i);
					BannerItem bannerItem = new BannerItem();
					bannerItem.setId("" + jObject.optString("id"));
					bannerItem.setAppName("" + jObject.optString("app_name"));
					bannerItem.setBannerUrl("" + jObject.optString("banner_url"));
					bannerItem.setPackageName("" + jObject.optString("pkg_name"));
					Log.w("msg", "response app_name :- " + jObject.optString("app_name"));
					bannerApps.add(bannerItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


		/**
		 * POSTs an empty parameter list to API_URL. When status is "true", it appends each data
		 * entry to dataItems and saves the suits and backgrounds arrays as JSON text. Any
		 * exception is printed and ignored, and onPostExecute does nothing more.
		 */
		public class AppDataLoadTask extends AsyncTask<Void, Void, Void>
	    {
	      	   @Override
	           protected void onPreExecute() 
	           {
	               super.onPreExecute();
	           }

			@Override
			protected Void doInBackground(Void... params)
			{
				try
				{
					String responseString = apiClient.makeHttpRequest(AppHelper.API_URL, "POST", new ArrayList<>()).toString();					
					
					Log.w("msg", "DATA ---------" + AppHelper.API_URL );
					
					if (responseString != "") {
			        	
			        JSONObject reader = new JSONObject(responseString);
			        
			        Object status = reader.get("status");
			        
			        // get returns the raw JSON value, so only a string "true" passes; a JSON
			        // boolean true is a Boolean and fails equals.
			        if(status.equals("true"))
			        {				        	
			        	JSONArray dataArray = reader.getJSONArray("data");		        					        	
			        	
			        	for (int i = 0; i < dataArray.length(); i++) 
			        	{
							JSONObject obj = dataArray.getJSONObject(i);
							
							HashMap<String, String> map = new HashMap<String, String>();
							
							map.put("name", obj.getString("name"));
							map.put("package_name", obj.getString("package_name"));
							map.put("img", AppHelper.IMAGE_BASE_URL + obj.getString("img"));
														
							dataItems.add(map);
						}
			        			        				        	
			        	// getJSONArray throws if suits or backgrounds is missing, which skips both
			        	// saves while the entries already added to dataItems remain.
			        	JSONArray suitsArray = reader.getJSONArray("suits");
			        	
			        	JSONArray bgArray = reader.getJSONArray("backgrounds");
						
						storage.saveSuits(suitsArray.toString());
						storage.saveBackgrounds(bgArray.toString());
			        }					        
			        
					}
				}
				catch (Exception e) 
	            {
					e.printStackTrace();
	            }
				return null;
			}
			
			@Override
	        protected void onPostExecute(Void result) 
	        {
	            super.onPostExecute(result);	           
	            
	        }
						
			@Override
			protected void onCancelled()   
			{
				super.onCancelled();
			}
	    }

}
