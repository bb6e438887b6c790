/*
 * Runs a live camera preview with a suit template and its overlay drawn over it, and lets the user
 * cycle through templates, switch camera, cycle the flash, tint the overlay with three RGB seek
 * bars and set a background from the gallery (via a crop screen), a wallpaper picker or a plain
 * colour. Template and overlay URLs are read in pairs from the suits JSON on every resume, and
 * selectedIndex picks the pair to show. captureState decides whether onResume restarts the
 * preview. A capture decodes the picture bytes, corrects orientation, stores the bitmap in a
 * static field and in the application object, then opens Gallery_Image and finishes. Results from
 * the picker, erase, crop and template screens come back through onActivityResult.
 */
package com.brivatia.mantshirtphotosuit;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.brivatia.mantshirtphotosuit.camerakit.CameraView;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppHelper;
import unnamed.CameraListener;
import unnamed.ColorPickerDialogBuilder;
import unnamed.ColorShape;
import unnamed.ImageTouchListener;
import unnamed.ImageUtils;
import unnamed.OnColorPickedListener;
import unnamed.OnColorSelectedListener;

/**
 * Holds all screen state in fields shared by the lifecycle methods and the inner click listeners,
 * so a listener's effect often depends on flags that another listener sets.
 */
public class Camera_MainActivity extends Activity {

    private static int REQUEST_OPEN_IMAGE = 1;
    /**
     * Request code for the gallery pick of a background; its result is handed on to the crop
     * screen instead of being shown directly.
     */
    private static int REQUEST_PICK_IMAGE = 2;
	/**
	 * Shared by all three colour bars; any progress change, whether from the user or set in code,
	 * rebuilds the overlay filter at once, so the tint updates live while a bar is dragged.
	 */
	SeekBar.OnSeekBarChangeListener colorBarListener=new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			applyColorFilter();
		}
	};
	ImageView templateButton,circlePreview, templateOverlay, templateImage,leftButton, rightButton, flashButton, captureButton, changeCameraButton,doneFilterButton,cancelFilterButton;
	RelativeLayout menuLayout;
	ImageView photoPreview;
	FrameLayout previewFrame;
	int screenWidth, screenHeight;
	CameraView cameraView;
	/**
	 * Static, so the decoded capture outlives this instance, which finishes right after taking a
	 * picture.
	 */
	public static Bitmap capturedPhoto;
	float zoomLevel = 0;
	// position in the flash cycle: 0 = auto, 1 = on, 2 = off
	int flashMode = 0;
	private LinearLayout networkBanner,colorEffectLayout;
	/**
	 * 0 means the live preview state; the capture button sets it to 1 and the back button sets it
	 * to 0 again, and onResume branches on it.
	 */
	int captureState = 0;
	/**
	 * cameraReady is flipped by the camera listener callbacks installed in startCameraCapture and
	 * gates both the flash and the camera-switch buttons.
	 */
	boolean backCamera = true, cameraReady = true, showingResult = false;
	mApp appState;
	AppHelper imageStore;
	/**
	 * suitNames and overlayNames are filled from the same JSON object per entry, so index i in one
	 * always pairs with index i in the other.
	 */
	ArrayList<String> suitNames;
	ArrayList<String> overlayNames;
	ArrayList<String> backgroundNames;
	public static SeekBar redBar,greenBar,blueBar;
	Button saveButton, changeBackgroundButton, backButton, eraseButton;
	float[] tempValues = null;

	ImageView backgroundImage;
	Matrix transformMatrix = new Matrix();
	PointF downPoint = new PointF();

	int touchMode = 0;
	float savedRotation = 0;
	float pinchScale = 1f;
	/**
	 * Index into the suit and overlay lists; the arrow buttons move it with wrap-around, and the
	 * template picker result sets it directly.
	 */
	int selectedIndex = 0;
	private ImageView colorFilterButton;
	private static final int REQUESTCODE_BACK_ACTIVITY = 104;
	Matrix savedMatrix = new Matrix();
	PointF midPoint = new PointF();
	/**
	 * Open or closed state of the colour panel toggle; it is reset to false after a template is
	 * picked so the next tap opens the panel.
	 */
	boolean overlayVisible = false;
	/**
	 * Time of the last accepted camera-switch tap, used to ignore taps that come too close
	 * together.
	 */
	long lastClickTime=0l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_activity_main);
		// Screen size is read once here and later passed to saveImage as the output dimensions.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		updateNetworkBanner();
		initViews();
		// Must follow initViews, because appState is only assigned there.
		appState.loadBannerAd(this);
	}

	/**
	 * Shows the ad container only while a mobile or wifi connection is up; otherwise it is removed
	 * from layout with GONE.
	 */
	public void updateNetworkBanner() {
		networkBanner = (LinearLayout) findViewById(R.id.lladView);
		if (isNetworkConnected()) {
			networkBanner.setVisibility(View.VISIBLE);
		} else {
			networkBanner.setVisibility(View.GONE);
		}
	}

	public boolean isNetworkConnected() {
		   ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		   // a device without mobile or wifi hardware returns no info for that type
		   NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		   NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    // Connected if either network type reports CONNECTED; a null info for a type counts as
		    // not connected.
		    return  (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
		            (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
	  
	}

	private void initViews() {
		// imageStore must exist before the background JSON is read further down in this method.
		imageStore = new AppHelper(Camera_MainActivity.this);
		appState = (mApp)getApplication();
		previewFrame = (FrameLayout) findViewById(R.id.frm_preview);
		backgroundImage = (ImageView)findViewById(R.id.background_image_view);
		changeBackgroundButton = (Button)findViewById(R.id.btn_ChangeBackground);
		photoPreview = (ImageView) findViewById(R.id.photoPreview);
		photoPreview.setOnTouchListener(new ImageTouchListener());
		captureButton = (ImageView) findViewById(R.id.btn_capture);
		saveButton = (Button) findViewById(R.id.btn_save);
		changeCameraButton = (ImageView) findViewById(R.id.btn_changecamera);
		templateButton = (ImageView) findViewById(R.id.btn_template);
		backButton = (Button) findViewById(R.id.btn_back);
		eraseButton = (Button) findViewById(R.id.btn_erase);
		leftButton = (ImageView) findViewById(R.id.btnLeft);

		rightButton = (ImageView) findViewById(R.id.btnRight);
		templateImage = (ImageView) findViewById(R.id.imgTemplate);
		flashButton = (ImageView) findViewById(R.id.btn_flash);
		cameraView = (CameraView) findViewById(R.id.cameraView);
		eraseButton = (Button) findViewById(R.id.btn_erase);
		menuLayout = (RelativeLayout) findViewById(R.id.lnvMenu);
		// INVISIBLE rather than GONE keeps the flash button's space, so the other controls do not
		// shift on devices without a flash.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) 
			flashButton.setVisibility(View.INVISIBLE);
		
		colorEffectLayout=(LinearLayout)findViewById(R.id.lnvColorEffect);
		redBar=(SeekBar)findViewById(R.id.barRed);
		greenBar=(SeekBar)findViewById(R.id.barGreen);
		blueBar=(SeekBar)findViewById(R.id.barBlue);
		 
		cancelFilterButton=(ImageView)findViewById(R.id.imgCancelFilter);
		doneFilterButton=(ImageView)findViewById(R.id.imgDoneFilter);
		colorFilterButton=(ImageView)findViewById(R.id.btn_color_filter);
		redBar.setOnSeekBarChangeListener(colorBarListener);
		greenBar.setOnSeekBarChangeListener(colorBarListener);
		blueBar.setOnSeekBarChangeListener(colorBarListener);

		templateOverlay = (ImageView) findViewById(R.id.imgTemplateOwerlay);
		
		circlePreview = (ImageView) findViewById(R.id.imgCirclePreview);
		
		// Layout params are in pixels, so the circle is 25 by 25 px whatever the screen density;
		// requestLayout makes the new size take effect.
		circlePreview.getLayoutParams().height = 25;
		circlePreview.getLayoutParams().width = 25;

		circlePreview.requestLayout();
		
		
		// load the list of background images
		backgroundNames= new ArrayList<String>();
		JSONArray jsBackgrounds;
		try {
			// Expects an array of objects that each have a "backgrounds" key; if parsing fails
			// part way, the entries added before the failing one stay in the list.
			jsBackgrounds = new JSONArray(imageStore.getBackgroundsJson());
			for(int i=0;i<jsBackgrounds.length();i++){
				JSONObject bg=jsBackgrounds.getJSONObject(i);
				backgroundNames.add(bg.getString("backgrounds"));
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The colour filter button opens and closes the overlay together with the RGB panel; it
		// does not apply a filter itself.
		colorFilterButton.setOnClickListener(new OverlayToggleListener());		 
		
		doneFilterButton.setOnClickListener(new FilterDoneListener());
		cancelFilterButton.setOnClickListener(new FilterCancelListener());
		eraseButton.setOnClickListener(new EraseClickListener());
		templateButton.setOnClickListener(new TemplateClickListener());
		changeBackgroundButton.setOnClickListener(new BackgroundClickListener());
		flashButton.setOnClickListener(new FlashClickListener());
		changeCameraButton.setOnClickListener(new CameraSwitchListener());
		saveButton.setOnClickListener(new SaveClickListener());
	}
	/**
	 * Choices are matched by their label text, so a label changed in the array must also be
	 * changed in the comparisons below.
	 */
	private void showAddPhotoDialog() {
		final CharSequence[] items = { "Select from Gallery",
				"Select Wallpaper", "Change Color", "Cancel" };
		AlertDialog.Builder builder = new AlertDialog.Builder(
				Camera_MainActivity.this);
		builder.setTitle("Add Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Select from Gallery")) {
					// Clears any colour tint set by the colour option, so the newly picked image
					// is not drawn tinted.
					backgroundImage.setColorFilter(null);
					Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(pickPhoto, REQUEST_PICK_IMAGE);
					dialog.dismiss();
				} else if (items[item].equals("Select Wallpaper")) {
					backgroundImage.setColorFilter(null);
					Intent i = new Intent(Camera_MainActivity.this,
							BackgroundActivity.class);
					startActivityForResult(i, AppHelper.REQUEST_BACKGROUND);
					dialog.dismiss();
				}else if (items[item].equals("Change Color")) {
					showColorPicker();
					
					dialog.dismiss();
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}
	
	/**
	 * Only the positive button acts: it shows the background view and tints it with the chosen
	 * colour. Selecting a colour without confirming changes nothing.
	 */
	public void showColorPicker(){
		ColorPickerDialogBuilder
        .with(this)
        .setTitle("Choose color")
        .setInitialColor(getResources().getColor(R.color.rang))
        .setColorShape(ColorShape.Shape.FLOWER)
        .setDensity(12)
        .setOnColorSelectedListener(new OnColorSelectedListener() {

            @Override
            public void onColorSelected(int selectedColor) {
            }
        })
        .setPositiveButton("ok", new OnColorPickedListener() {

            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
            	backgroundImage.setVisibility(View.VISIBLE );
            	backgroundImage.setColorFilter(selectedColor);
            }
        })
        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                
            }
        })
        .build()
        .show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		 
		Log.i("TAG", "Resume");

		// Rebuilt on every resume, so the lists always match what imageStore returns now; on a
		// JSON error the pairs added before the failing entry remain.
		suitNames = new ArrayList<String>();
		overlayNames= new ArrayList<String>();
		JSONArray jsTemplates;
		try {
			jsTemplates = new JSONArray(imageStore.getSuitsJson());
			for(int i=0;i<jsTemplates.length();i++){
				JSONObject template_obj=jsTemplates.getJSONObject(i);
				suitNames.add(template_obj.getString("suits"));
				overlayNames.add(template_obj.getString("overlay"));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// In preview state the template is shown and the camera restarted; after a capture the
		// camera view stays hidden and only photoPreview's visibility is set.
		if (captureState == 0) {
			showCurrentTemplate();
			try {
				
				startCameraPreview();
				 
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			cameraView.setVisibility(View.GONE);
			if (showingResult) {
				photoPreview.setVisibility(View.GONE);
			} else { 
				photoPreview.setVisibility(View.VISIBLE);
			}
		}
		// Listeners are set again on each resume; each setOnClickListener replaces the previous
		// listener, so no duplicates build up.
		setupButtonListeners();
	}
	/**
	 * Loads the suit image, with a progress placeholder, and its overlay for selectedIndex, and
	 * records the index in appState.suitIndex. An empty list or out-of-range index throws inside
	 * the try and is only logged, leaving the old images in place.
	 */
	public void showCurrentTemplate(){
		try {
			// Removes the tint from the previous overlay so a new template starts untinted.
			templateOverlay.setColorFilter(null);
		 
			Picasso.with(this).load(suitNames.get(selectedIndex)).placeholder(R.drawable.progress).into(templateImage);
			Picasso.with(this).load(overlayNames.get(selectedIndex)).into(templateOverlay);
			appState.suitIndex = selectedIndex;
			Log.w("msg", "PATH 222 template_array:- "
					+ overlayNames.get(selectedIndex));

			Log.w("msg", "PATH 222 template_overlay__array:- "
					+ overlayNames.get(selectedIndex));

		} catch (Exception e) {
 
			e.printStackTrace();
		}
	} 
	@Override
	protected void onPause() {
		super.onPause();
		// The camera is released whenever the activity pauses; onResume starts it again only when
		// captureState is 0.
		cameraView.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*
	 * setup the onclick listener for action buttons on first screen
	 */
	private void setupButtonListeners() {
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Overlay visibility follows the colour panel: the overlay stays shown only while
				// the panel is open.
				if (colorEffectLayout.getVisibility() == View.VISIBLE) {
					templateOverlay.setVisibility(View.VISIBLE);
				} else {
					templateOverlay.setVisibility(View.GONE);
				}
				// Wraps backwards: with 5 templates, index 0 becomes 4; otherwise the index drops
				// by one.
				if (selectedIndex == 0) {
					selectedIndex = suitNames.size() - 1;
				} else {
					selectedIndex--;
				}
				showCurrentTemplate();
				appState.showRandomInterstitial();
			}
		});
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (colorEffectLayout.getVisibility() == View.VISIBLE) {
					templateOverlay.setVisibility(View.VISIBLE);
				} else {
					templateOverlay.setVisibility(View.GONE);
				}
				// Wraps forwards: with 5 templates, index 4 becomes 0; otherwise the index rises
				// by one.
				if (selectedIndex == suitNames.size()-1) {
					selectedIndex = 0;
				} else {
					selectedIndex++;
				}
				showCurrentTemplate();
				appState.showRandomInterstitial();
			}
		});

		captureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Set before the capture starts, so any onResume that runs meanwhile does not
				// restart the preview.
				captureState = 1;
				startCameraCapture();
			}
		});
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restores the capture controls, hides the editing controls and background, then
				// calls onResume directly so the template lists reload and the preview restarts
				// with captureState 0.
				flashButton.setVisibility(View.VISIBLE);
				captureButton.setVisibility(View.VISIBLE);
				changeCameraButton.setVisibility(View.VISIBLE);
				templateButton.setVisibility(View.VISIBLE);
				saveButton.setVisibility(View.GONE);
				backButton.setVisibility(View.GONE);
				eraseButton.setVisibility(View.GONE);
				changeBackgroundButton.setVisibility(View.GONE);
				backgroundImage.setVisibility(View.GONE);
				captureState = 0;
				appState.showRandomInterstitial();
				onResume();

			}
		});

	}

	/*
	 * called when capture button is clicked
	 */
	private void startCameraCapture() {
		// The listener is installed again just before each capture, which is also when the opened
		// and closed callbacks begin updating cameraReady.
		cameraView.setCameraListener(new CameraListener() {
			@Override
			public void onPictureTaken(byte[] picture) {
				super.onPictureTaken(picture);
				Log.w("msg", "Camera_MainActivity - picture :- " + picture);

				// Decodes the whole byte array into a bitmap and passes it through
				// ImageUtils.correctOrientation; the result goes to the static field and to
				// appState before this screen finishes.
				capturedPhoto = ImageUtils.correctOrientation(BitmapFactory
						.decodeByteArray(picture, 0, (picture.length)));
				Log.w("msg", "Camera_MainActivity - temp :- " + capturedPhoto);

				photoPreview.setImageBitmap(capturedPhoto);
				appState.setBaseBitmap(capturedPhoto);
				
				
				Intent galleryIntent = new Intent(Camera_MainActivity.this,Gallery_Image.class); 		   
		 	    	 startActivity(galleryIntent);
		 	    	 Camera_MainActivity.this.finish();
			}

			@Override
			public void onCameraOpened() {
				super.onCameraOpened();
				Log.w("msg", "Camera_MainActivity - onCameraOpened() :- ");
				// A successful open re-enables the flash and camera-switch buttons.
				cameraReady = true;
			}

			@Override
			public void onCameraClosed() {
				super.onCameraClosed();
				Log.w("msg", "Camera_MainActivity - onCameraClosed() :- ");
				// While the camera is closed, flash taps show a wait message and camera-switch
				// taps are ignored.
				cameraReady = false;
			}
		});
		cameraView.captureImage();
	}

	/*
	 * called when onResume() of activity is called
	 */
	private void startCameraPreview() {
		// Any start failure is swallowed, and the two visibility changes after start are skipped,
		// so the views keep their previous state.
		try {
			cameraView.start();
			cameraView.setVisibility(View.VISIBLE);
			photoPreview.setVisibility(View.GONE);
		 
		} catch (Exception e) {
		}
	}

	/*
	 * called when activity returns a value after exiting
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Hands the returned image URI on to Gallery_Image as a string extra named "uri".
		 if(requestCode==REQUEST_OPEN_IMAGE && resultCode==RESULT_OK  && data!=null){
			 Uri imguri=data.getData();
				Intent galleryIntent = new Intent(Camera_MainActivity.this,Gallery_Image.class);
				galleryIntent.putExtra("uri",imguri.toString()); 
		 	     startActivity(galleryIntent);
		 }
		else if (requestCode == 102 && resultCode == RESULT_OK) {
			finish();
			System.exit(0);
		} else if (requestCode == REQUESTCODE_BACK_ACTIVITY
				&& resultCode == RESULT_OK) {
			// Reads the picked template position, defaulting to 0, shows that template, closes the
			// overlay and colour panel, sets filterApplied to 1 and resets the toggle.
			selectedIndex = data.getIntExtra("position", 0);
			showCurrentTemplate();
			templateOverlay.setVisibility(View.GONE);
			colorEffectLayout.setVisibility(View.GONE);
			appState.filterApplied = 1;
			overlayVisible = false;
		}
		else if(requestCode== AppHelper.REQUEST_ERASE){
			photoPreview.setImageBitmap(appState.getBaseBitmap());
		}
		else if(requestCode==AppHelper.REQUEST_BACKGROUND && resultCode==RESULT_OK){
			// The returned position indexes backgroundNames, which initViews filled from the
			// backgrounds JSON.
			int backgroundIndex = data.getIntExtra("position", 0);
				backgroundImage.setVisibility(View.VISIBLE);
				Picasso.with(this)
				.load(backgroundNames.get(backgroundIndex))
				.into(backgroundImage);
		}
		else if(requestCode==REQUEST_PICK_IMAGE && resultCode==RESULT_OK  && data!=null){
			// The background view is shown before cropping starts; the cropped image is set on it
			// when the crop result arrives below.
			backgroundImage.setVisibility(View.VISIBLE);
			Uri resultUri=data.getData();
			if(resultUri!=null)
			       CropImage.activity(resultUri).start(Camera_MainActivity.this);
			else
				 Toast.makeText(this, "Error on selected image", Toast.LENGTH_SHORT).show();
		}
		else if(resultCode == RESULT_OK && requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE ){
			// Sets the cropped file's URI as the background image.
			backgroundImage.setImageURI(CropImage.getActivityResult(data).getUri());
		}
	}

	@Override
	public void onBackPressed() {
		// Back press asks for confirmation, and only DISCARD finishes the activity.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Confirm");
		alertDialogBuilder.setMessage("Are you sure you want do discard changes?");
		alertDialogBuilder.setPositiveButton("DISCARD",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Camera_MainActivity.this.finish();
					}
				});

		alertDialogBuilder.setNegativeButton("CANCEL",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * Builds a 4x5 colour matrix that scales red, green and blue by progress/255 and keeps alpha,
	 * with no offsets. For example, bars at 255, 128 and 0 give scales 1.0, about 0.502 and 0, so
	 * the overlay keeps full red, half green and no blue. It also sets appState.filterApplied to
	 * 0.
	 */
	public void applyColorFilter(){
		appState.filterApplied=0;
		appState.filterRed = redBar.getProgress()/255.0f;
		appState.filterGreen = greenBar.getProgress()/255.0f;		
		appState.filterBlue = blueBar.getProgress()/255.0f;
		 float[] mat = new float[] { appState.filterRed, 0, 0, 0, 0,
									                       0, appState.filterGreen, 0, 0, 0,
									                       0, 0, appState.filterBlue, 0, 0,
									                       0, 0, 0, 1, 0 };
		
						  templateOverlay.setColorFilter(new ColorMatrixColorFilter(mat) );
					 }
	class SaveClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			
			// Arrows and colour panel are hidden before previewFrame's drawing cache is taken; the
			// arrows are shown again only after a successful save.
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			colorEffectLayout.setVisibility(View.GONE);
			FrameLayout temp = previewFrame;
			temp.setDrawingCacheEnabled(true);
			// Saves the frame's drawing cache using the screen size read in onCreate; the returned
			// path is also stored in appState before the result screen opens.
			String savedPath = imageStore.saveImage(temp.getDrawingCache(),
					screenWidth, screenHeight);
			if (savedPath != "" && savedPath != null) {

				appState.setSelectedPath(savedPath);
				Toast.makeText(getApplicationContext(),
						"Image Saved:-" + imageStore.getLastSavedPath(),
						Toast.LENGTH_LONG).show();
				temp.setDrawingCacheEnabled(false);
				leftButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				 
				// Adds appState's saved bitmap to the gallery only when one is present.
				if(appState.getSavedBitmap()!=null)
					imageStore.addToGallery(appState.getSavedBitmap());
				 
				startActivity(new Intent(Camera_MainActivity.this,ResultActivity.class));
				captureButton.setVisibility(View.VISIBLE);
				changeCameraButton.setVisibility(View.VISIBLE);
				templateButton.setVisibility(View.VISIBLE);
				saveButton.setVisibility(View.GONE);
				backButton.setVisibility(View.GONE);
				Camera_MainActivity.this.finish();
			} else {
				Toast.makeText(getApplicationContext(),
						"No space available!Please empty some space..",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	class CameraSwitchListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			 // Taps less than 1000 ms after the last accepted tap are ignored. With an accepted
			 // tap at 5000 ms, a tap at 5600 is dropped and one at 6100 is accepted; lastClickTime
			 // starts at 0, so the first tap normally passes.
			 if ((SystemClock.elapsedRealtime() - lastClickTime) >= 1000) {
			        lastClickTime = SystemClock.elapsedRealtime();
				if(cameraReady){
				// backCamera tracks which facing was last requested and is flipped with each
				// switch.
				if (backCamera) {
					cameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
					backCamera = false;
				} else {
					cameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
					backCamera = true;
				}
			} 
			 }
		}
	}

	class FlashClickListener implements OnClickListener {
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onClick(View v) {
			if (cameraReady) {
				// Cycles flashMode 0 to 1 to 2 to 0 and swaps the icon to match; the value passed
				// to setFlash differs from the new flashMode at each step, so the two must be
				// changed together.
				switch (flashMode) {
				case 0:
					flashMode = 1;
					cameraView.setFlash(1);
					flashButton.setImageResource(R.drawable.flash_on);
					break;
				case 1:
					flashMode = 2;
					cameraView.setFlash(0);
					flashButton.setImageResource(R.drawable.flash_off);
					break;
				case 2:
					flashMode = 0;
					cameraView.setFlash(2);
					flashButton.setImageResource(R.drawable.flash_auto);
					break;
				default:
					break;
				}
			}
			else{
				Toast.makeText(getApplicationContext(), "Please wait.. ",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	class BackgroundClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			 
			 // Opens the gallery, wallpaper or colour choice dialog for the background.
			 showAddPhotoDialog();
		}

	}

	class TemplateClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			 
			// Opens the template picker; its chosen position comes back under
			// REQUESTCODE_BACK_ACTIVITY.
			Intent i=new Intent(Camera_MainActivity.this,
					TemplateActivity.class);
			startActivityForResult(i, REQUESTCODE_BACK_ACTIVITY);
		}

	}

	class EraseClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Opens the erase screen; on return, onActivityResult reloads the base bitmap into the
			// preview.
			Intent eraseIntent=new Intent(Camera_MainActivity.this,
					EraseActivity.class);
			
			startActivityForResult(eraseIntent, AppHelper.REQUEST_ERASE);
		}
	}

 
	class FilterCancelListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Closes the panel, hides the overlay and removes its tint; the flash button is shown
			// again only in preview state.
			colorEffectLayout.setVisibility(View.GONE);
			templateOverlay.setVisibility(View.GONE);
			templateOverlay.setColorFilter(null);
			if (captureState == 0)
				flashButton.setVisibility(View.VISIBLE);
			
		}
	}
 
	class FilterDoneListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Keeps the current tint and leaves the overlay shown, closing only the panel.
			colorEffectLayout.setVisibility(View.GONE);
			templateOverlay.setVisibility(View.VISIBLE);
			
		}

	}

	class OverlayToggleListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Opens or closes the overlay and the RGB panel together, following overlayVisible.
			if (!overlayVisible) {
				overlayVisible = true;
				templateOverlay.setVisibility(View.VISIBLE);
				colorEffectLayout.setVisibility(View.VISIBLE);
			}  else {
				overlayVisible = false;
				templateOverlay.setVisibility(View.GONE);
				colorEffectLayout.setVisibility(View.GONE);
				
			}
			 
		
		}
	}
}
