/*
 * Builds an editing screen that stacks a user photo over a chosen background, a suit template with
 * a tintable overlay, text stickers and image stickers, and saves the composed result. onCreate
 * reads the suit and background lists from JSON held by storage, picks the suit index from the
 * intent, shows the template and photo, and wires every button. Work done in child screens comes
 * back through onActivityResult, keyed by request codes for the text editor (908), the template
 * picker (104), the sticker grid, the gallery, the cropper, wallpapers and erase. State shared
 * across handlers includes app.suitIndex, the static mApp filter fields, activeSticker,
 * lastTouchedView with editingText, and backgroundState. Saving snapshots previewLayout's drawing
 * cache, hands it to app and storage, and moves on to ResultActivity.
 */
package com.brivatia.mantshirtphotosuit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.brivatia.mantshirtphotosuit.My_Sticker.GridActivity;
import com.brivatia.mantshirtphotosuit.My_Sticker.HorizontalListView;
import com.brivatia.mantshirtphotosuit.customtexteditor.TextActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppHelper;
import unnamed.ColorAdapter;
import unnamed.ColorPickerDialogBuilder;
import unnamed.ColorShape;
import unnamed.ColorValues;
import unnamed.DisplayUtil;
import unnamed.ImageTouchListener;
import unnamed.OnColorPickedListener;
import unnamed.OnColorSelectedListener;
import unnamed.StickerAdapter;
import unnamed.StickerStore;
import unnamed.StickerView;
import unnamed.TextInfo;
import unnamed.TextStickerView;
import unnamed.TouchGestureHandler;
import unnamed.TouchableView;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * The activity is itself the alpha SeekBar listener for text (onProgressChanged filters on the
 * "seek" tag) and a TouchCallback that records lastTouchedView.
 */
@SuppressWarnings("static-access")
public class Gallery_Image extends Activity implements SeekBar.OnSeekBarChangeListener, TouchGestureHandler.TouchCallback {

	Button changeBackgroundButton;
	RelativeLayout previewLayout;
	ImageView backgroundImageView, photoPreview;
	private LineColorPicker colorPicker;
	Button templateButton, flipButton, captureButton, leftButton, rightButton;
	ImageView templateImage, saveButton;
	Button eraseButton;
	/**
	 * suitNames and overlayNames are filled from the same JSON objects and both are read with
	 * app.suitIndex, so one index picks a suit and its overlay together.
	 */
	ArrayList<String> suitNames;
	/**
	 * Indexed by the position that BackgroundActivity returns under "position".
	 */
	ArrayList<String> backgroundNames;
	ArrayList<String> overlayNames;

	ImageView cancelFilterImage, doneFilterImage;
	private SeekBar redSeekBar, greenSeekBar, blueSeekBar;
	/**
	 * Shared by the red, green and blue bars; any change rebuilds the whole overlay filter from
	 * all three bars.
	 */
	SeekBar.OnSeekBarChangeListener seekListener = new FilterSeekBarListener();
	private Button colorFilterButton;
	private LinearLayout colorEffectLayout;
	/**
	 * Kept in step with colorEffectLayout's visibility, so the filter toggle knows whether its
	 * next click opens or closes the panel.
	 */
	public boolean colorEffectOpen;

	/**
	 * Set only when the launching intent carries a "uri" extra.
	 */
	File selectedFile;//FILE SELECTED FROM GALLERY
	AppHelper storage ;
	/**
	 * True while photoPreview is unmirrored; FlipClickListener flips it each click.
	 */
	boolean notFlipped = true;

	private RelativeLayout previewTouchLayout;
	private RelativeLayout textLayout;
	public HorizontalListView stickerCategoryList;
	public HorizontalListView stickerColorList;
	/**
	 * Written by text touch callbacks; a double tap and the following 908 result both cast it to
	 * TextStickerView.
	 */
	private TouchableView lastTouchedView;
	public LinearLayout bottomLayout;
	int screenWidth;//DEVICE SCREEN WIDTH
	int screenHeight;//DEVICE SCREEN HEIGHT
	mApp app;
	private Bitmap overlayBitmap;
	private Animation slideUpAnimation, slideDownAnimation;
	private String stickerFolder;
	/**
	 * Request code for the system image picker; its result goes on to the cropper.
	 */
	private static int galleryRequestCode = 2;
	private InterstitialAd interstitialAd;
	/**
	 * Request code for GridActivity; a RESULT_OK answer adds a new sticker from
	 * StickerStore.selectedName.
	 */
	final int stickerRequestCode = 5656;
	/**
	 * hidePanels keeps overlayBitmap when this is true and clears it when false.
	 */
	private Boolean showOverlay = false;

	/**
	 * 0 until a wallpaper or gallery image has been chosen, then 1, which adds the "Change Color"
	 * option to the background dialog.
	 */
	int backgroundState = 0;

	/**
	 * True from a double tap until the editor answers; it decides whether a 908 result replaces
	 * the touched text or adds a new one.
	 */
	private boolean editingText;
	/**
	 * Sticker currently in edit mode; sticker colour clicks tint only this one.
	 */
	private StickerView activeSticker;
	/**
	 * Stickers in stacking order; a raised sticker is moved to the end of this list.
	 */
	private ArrayList<View> stickerViews;
	ImageView templateOverlayImage;
	int stickerIndex = 0;
	/**
	 * Static, so its value is shared by every instance of this activity and survives a new
	 * onCreate.
	 */
	public static  boolean stickerPanelVisible=false;
	private RelativeLayout imageFrame;
	private int textProgress;
	private SeekBar alphaSeekBar;
	private RelativeLayout shapeLayout;
	private RelativeLayout colorLayout;
	/**
	 * File names directly under the "items" asset folder; they feed the sticker category list.
	 */
	String[] assetItems;
	Bitmap stickerBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_image);

		// The screen size later sizes the saved bitmap and every sticker view.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		Log.w("msg", "GALLERY_IMAGE_ACTIVITY");

		//initialize variables
		initAds();
		// initViews must run before the JSON reads and refreshTemplate, since it creates storage
		// and finds templateOverlayImage.
		initViews();
		Log.i("TAG", "Resume");

		suitNames = new ArrayList<String>();
		overlayNames = new ArrayList<String>();
		// Each object needs both "suits" and "overlay"; a missing key throws JSONException, ends
		// the loop and keeps the entries added so far.
		try {
			JSONArray jsonArray = new JSONArray(storage.getSuitsJson());

			Log.w("msg", "jsonArray :- " + jsonArray);
			for (int i = 0; i < jsonArray.length(); i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Log.w("msg", "jsonObject :- " + jsonObject);
				suitNames.add(jsonObject.getString("suits"));
				overlayNames.add(jsonObject.getString("overlay"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		backgroundNames = new ArrayList<String>();
		try {
			// Each background object must carry a "backgrounds" key; parsing stops at the first
			// one that lacks it.
			JSONArray jsonArray = new JSONArray(storage.getBackgroundsJson());
			for (int i = 0; i < jsonArray.length(); i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				backgroundNames.add(jsonObject.getString("backgrounds"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//set default template
		app.suitIndex = getIntent().getIntExtra("position", app.suitIndex);
		// Must follow the list fill; an index outside the lists is caught inside refreshTemplate.
		refreshTemplate();


		loadInitialImage();
		//bind listeners
		bindListeners();

		//for color picker on text
		String[] colors =  {"#ffffff", "#cccccc","#999999","#666666","#333333","#000000",
				"#ffee90","#ffd700","#daa520","#b8860b","#b8860b",
				"#ccff66","#adff2f","#00fa9a","#00ff7f","#00ff00","#32cd32","#3cb371",
				"#99cccc","#66cccc","#339999","#669999","#006666","#336666",
				"#ffcccc","#ff9999","#ff6666","#ff3333","#ff0033","#cc0033"
		};


		// bottomLayout and textLayout are found only here, so hidePanels and the text helpers work
		// only after onCreate has reached this point.
		bottomLayout = (LinearLayout)findViewById(R.id.bottom);
		textLayout = (RelativeLayout)findViewById(R.id.txt_text_rel);
		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
		// Closes every panel and sticker list before launching the text editor with default
		// values; the answer comes back as request 908.
		findViewById(R.id.btnText).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePanels();
				stickerPanelVisible = false;
				stickerCategoryList.setVisibility(View.GONE);
				stickerColorList.setVisibility(View.GONE);
				openTextEditor();
				colorEffectLayout.setVisibility(View.GONE);
				colorEffectOpen=false;
			}
		});
		colorLayout = (RelativeLayout) findViewById(R.id.lay_color);
		shapeLayout = (RelativeLayout) findViewById(R.id.shape_rel);
		alphaSeekBar = (SeekBar)findViewById(R.id.seekBar2);
		colorPicker = (LineColorPicker) findViewById(R.id.picker);
		// The "seek" tag lets onProgressChanged tell this bar apart from any other bar that
		// reports to the activity.
		alphaSeekBar.setOnSeekBarChangeListener(this);
		alphaSeekBar.setTag("seek");
		// Converts each hex string to an ARGB int, in the same order, for the line picker.
		int[] primaryColors = new int[colors.length];
		for(int i = 0; i < primaryColors.length; i++)
		{
			primaryColors[i] = Color.parseColor(colors[i]);
		}

		colorPicker.setColors(primaryColors);
		// The first colour, white, starts selected.
		colorPicker.setSelectedColor(primaryColors[0]);
		colorPicker.getColor();
		colorPicker.setOnColorChangedListener(new TextColorChangeListener());

		// hiding menu bar and panels when touch on image preview
		previewTouchLayout					= (RelativeLayout)findViewById(R.id.frm_preview);
		// Hides panels on ACTION_DOWN only and returns false, so the touch still reaches the views
		// inside.
		previewTouchLayout.setOnTouchListener(new PreviewTouchListener());
		// Toggles the category list on each click; the colour list is left for other handlers to
		// hide.
		findViewById(R.id.btnSticker).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!stickerPanelVisible)
				{
					stickerPanelVisible = true;
					stickerCategoryList.setVisibility(View.VISIBLE);


				}
				else
				{
					stickerPanelVisible = false;
					stickerCategoryList.setVisibility(View.GONE);
				}

				hidePanels();
				colorEffectLayout.setVisibility(View.GONE);
				colorEffectOpen=false;
			}
		});
		imageFrame=(RelativeLayout)findViewById(R.id.frm_img);
		//sticker
		stickerCategoryList=(HorizontalListView)findViewById(R.id.hlvSimpleList);
		stickerColorList=(HorizontalListView)findViewById(R.id.hlvSimpleList1);
		stickerViews = new ArrayList<View>();
		// StickerStore.stickerList is static and is reset each time the screen is created.
		StickerStore.stickerList = new ArrayList<StickerView>();
		// Touching the image area leaves every sticker out of edit mode and hides the colour list;
		// returning false lets the touch continue.
		findViewById(R.id.rl_img).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hidePanels();
				if (activeSticker != null) {
					activeSticker.setInEdit(false);
				}
				if (stickerColorList.getVisibility() == View.VISIBLE) {
					stickerColorList.setVisibility(View.GONE);
				}
				return false;
			}
		});

		// If listing fails, the exception is only printed and assetItems stays null.
		try {
			assetItems = listAssets("items");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Both the adapter and the click handler below read ColorValues.colors, so a click
		// position maps straight to a colour.
		ColorAdapter colorAdapter = new ColorAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(ColorValues.colors)));
		StickerAdapter adapter = new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(assetItems)),"items");

		stickerCategoryList.setAdapter(adapter);
		stickerColorList.setAdapter(colorAdapter);

		stickerColorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (activeSticker != null) {
					activeSticker.setColor(Color.parseColor(ColorValues.colors[position]));
				} else {
					Toast.makeText(Gallery_Image.this,"Please Select Sticker...",Toast.LENGTH_SHORT).show();
				}

			}
		});

		// The tapped position picks the asset folder used when the chosen sticker is decoded; e.g.
		// position 4 sets "goggles", read later as "goggles/image/" plus the name. Positions past
		// 7 keep the previous folder.
		stickerCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onItemClick(AdapterView<?> parent, View v,
															int position, long id) {
				switch (position)
				{
					case 0:
						stickerFolder="cap";
						stickerColorList.setVisibility(View.VISIBLE);
						break;
					case 1:
						stickerFolder="punjabi";
						stickerColorList.setVisibility(View.VISIBLE);
						break;
					case 2:
						stickerFolder="rajsthani";
						stickerColorList.setVisibility(View.VISIBLE);
						break;
					case 3:
						stickerFolder="wedding";
						stickerColorList.setVisibility(View.VISIBLE);
						break;
					case 4:
						stickerFolder="goggles";
						stickerColorList.setVisibility(View.VISIBLE);
						break;
					case 5:
						stickerFolder="mustache";
						stickerColorList.setVisibility(View.VISIBLE);
						break;
					case 6:
						stickerFolder="hair";
						stickerColorList.setVisibility(View.VISIBLE);
						break;
					case 7:
						stickerFolder="tatto";
						stickerColorList.setVisibility(View.VISIBLE);
						break;
				}
				// GridActivity receives the same position as "pos"; its RESULT_OK answer is
				// handled under stickerRequestCode.
				Intent in = new Intent(getApplicationContext(), GridActivity.class);
					in.putExtra("pos",position);
					startActivityForResult(in, stickerRequestCode);

			}
		});
		findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		}
	/**
	 * Returns the names of entries directly under path in the app's assets.
	 */
	private String[] listAssets(String path) throws IOException {
		AssetManager am = getAssets();
		return am.list(path);
	}
	/**
	 * TO REFRESY TEMPLATE WHEN BUTTON NEXT OR PREVIOUS CLICKED
	 */
	public void refreshTemplate() {
		// The first call, with mApp.filterApplied at 0, shows the overlay with the stored RGB
		// multipliers and sets the flag to 1; e.g. filterGreen 0.5 halves green. Later calls drop
		// the filter and show the overlay only while the colour panel is open.
		try{
			if(mApp.filterApplied==0){
				templateOverlayImage.setVisibility(View.VISIBLE);
				templateOverlayImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
						mApp.filterRed,  0,  0,  0,  0,
						0,  mApp.filterGreen,  0,  0,  0,
						0,  0,  mApp.filterBlue,  0,  0,
						0,  0,  0, 1,  0}));
				mApp.filterApplied = 1;
			}else{
				if(colorEffectLayout.getVisibility() == View.VISIBLE){
					templateOverlayImage.setVisibility(View.VISIBLE);
				}else{
					templateOverlayImage.setVisibility(View.GONE);
				}
				templateOverlayImage.setColorFilter(null);
			}

			// Picasso loads the suit and its overlay at the same index; an empty list or a bad
			// index throws and lands in the catch below.
			Picasso.with(Gallery_Image.this)
					.load(suitNames.get(app.suitIndex))
					.placeholder(R.drawable.progress)
					.into(templateImage);
			Picasso.with(Gallery_Image.this)
					.load(overlayNames.get(app.suitIndex))
					.into(templateOverlayImage);
			Log.w("msg", "PATH 111 template_array:- "+ overlayNames.get(app.suitIndex));
			Log.w("msg", "PATH 111 template_overlay__array:- "+ overlayNames.get(app.suitIndex));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * SHOW FILE SELECTED FROM GALLERY & CAPTURED FROM CAMERA IN PREVIEW LAYOUT
	 */
	private void loadInitialImage() {
		// With extras and a "uri", the app's base bitmap is shown rather than a decode of that
		// path, and the path is kept in selectedFile. Extras without "uri" show nothing. Without
		// extras, the static camera photo is used if present.
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			String uri = extras.getString("uri");
			if(uri != null){
				photoPreview.setImageBitmap(app.getBaseBitmap());
				selectedFile = new File(uri);
			}
		}else if(Camera_MainActivity.capturedPhoto!= null){
			photoPreview.setImageBitmap(Camera_MainActivity.capturedPhoto);
			Log.w("msg", "Gallery_Image - temp :- " + Camera_MainActivity.capturedPhoto);
		}
	}

	private void initViews() {
		// storage and app are set first because onCreate's JSON reads and later handlers depend on
		// them.
		storage = new AppHelper(getApplicationContext());
		app = (mApp) getApplication();
		previewLayout = (RelativeLayout) findViewById(R.id.frm_preview);

		changeBackgroundButton	 	= (Button) 		findViewById(R.id.btn_ChangeBackground);
		backgroundImageView			= (ImageView)	findViewById(R.id.background_image_view);

		photoPreview 				= (ImageView) 	findViewById(R.id.photoPreview);
		// The photo gets its own touch listener, separate from the one on the enclosing preview
		// layout.
		photoPreview.setOnTouchListener(new ImageTouchListener());

		templateButton 				= (Button) 		findViewById(R.id.btn_template);
		saveButton	 				= (ImageView) 	findViewById(R.id.btn_save);
		flipButton					= (Button) 		findViewById(R.id.btnFlip);
		captureButton				= (Button) 		findViewById(R.id.btn_capture);
		leftButton					= (Button) 		findViewById(R.id.btnLeft);
		rightButton					= (Button) 		findViewById(R.id.btnRight);
		templateImage 				= (ImageView)	findViewById(R.id.imgTemplate);
		eraseButton 				= (Button) 		findViewById(R.id.btn_erase);

		colorEffectLayout			=	(LinearLayout)	findViewById(R.id.lnvColorEffect);
		redSeekBar					=	(SeekBar)		findViewById(R.id.barRed);
		greenSeekBar				=	(SeekBar)		findViewById(R.id.barGreen);
		blueSeekBar					=	(SeekBar)		findViewById(R.id.barBlue);
		cancelFilterImage			=	(ImageView)		findViewById(R.id.imgCancelFilter);
		doneFilterImage				=	(ImageView)		findViewById(R.id.imgDoneFilter);
		colorFilterButton			=	(Button)		findViewById(R.id.btn_color_filter);
		redSeekBar.setOnSeekBarChangeListener(seekListener);
		greenSeekBar.setOnSeekBarChangeListener(seekListener);
		blueSeekBar.setOnSeekBarChangeListener(seekListener);

		templateOverlayImage				=(ImageView)		findViewById(R.id.imgTemplateOwerlay);
		// The overlay starts hidden; refreshTemplate's first call or the filter toggle shows it.
		templateOverlayImage.setVisibility(View.GONE);


	}

	/**
	 * Each bar's progress is divided by 255 to give a channel multiplier; e.g. red at 128 gives
	 * about 0.502 and roughly halves red, while 255 gives 1.0 and leaves it unchanged. Alpha is
	 * always passed through.
	 */
	public void updateColorFilter(){
		float red	= (float)redSeekBar.getProgress()/255;
		float green = (float)greenSeekBar.getProgress()/255;
		float blue	= (float)blueSeekBar.getProgress()/255;

		templateOverlayImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
				red,  0,  0,  0,  0,
				0,  green,  0,  0,  0,
				0,  0,  blue,  0,  0,
				0,  0,  0, 1,  0}));
	}

	@Override
	public void onProgressChanged(SeekBar seek, int progress, boolean arg2) {
		// Only text stickers with a visible border, the selected ones, take the new alpha;
		// textProgress keeps the last value.
		if(seek.getTag().equals("seek"))
		{
			textProgress=progress;
			int tChildCount = textLayout.getChildCount();
			for (int i = 0; i < tChildCount; i++) {
				View nextChild = textLayout.getChildAt(i);
				if (nextChild instanceof TextStickerView){
					if(((TextStickerView) nextChild).getBorderVisbilty())
					{
						((TextStickerView) nextChild).setTextAlpha(progress);
					}
				}
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Builds the interstitial, sets its unit id from resources and starts loading it with a
	 * test-device request.
	 */
	public void initAds() {
		interstitialAd = new InterstitialAd(Gallery_Image.this);
		interstitialAd.setAdUnitId(getString(R.string.interestial));
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device_id)).build();
		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);
	}

	class TextColorChangeListener implements OnColorChangedListener {
		@Override
		public void onColorChanged(int color) {
			applyTextColor(color);
		}
	}

	/**
	 * Uses the same selection rule as the alpha bar: only text stickers whose border is visible
	 * are recoloured.
	 */
	private void applyTextColor(int c) {
		int tChildCount = textLayout.getChildCount();
		for (int i = 0; i < tChildCount; i++) {
			View nextChild = textLayout.getChildAt(i);
			if (nextChild instanceof TextStickerView) {
				if(((TextStickerView) nextChild).getBorderVisbilty()) {
					((TextStickerView) nextChild).setTextColor(c);
				}
			}
		}
	}
	/**
	 * Acts only on ACTION_DOWN and returns false so the touch is not consumed.
	 */
	class PreviewTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			if(arg1.getAction() == android.view.MotionEvent.ACTION_DOWN){
				hidePanels();
			}
			return false;
		}
	}

	/**
	 * HIDE MENU & PANELS FROM TOP AND BOTTOM LAYOUT
	 */
	private void hidePanels() {
		// Slides the bottom bar down only when it is showing, so repeated calls do not replay the
		// animation.
		if(bottomLayout.getVisibility() == View.VISIBLE){
			bottomLayout.startAnimation(slideDownAnimation);
			bottomLayout.setVisibility(View.GONE);
		}
		// Hiding every text border also deselects the text, so colour and alpha changes stop
		// reaching it.
		clearTextBorders();
		if(showOverlay == true){
			clearShapeColor("");
		}else{
			clearShapeColor("remove");
		}
	}

	public void clearShapeColor(String mode) {
		// Passing "remove" also drops overlayBitmap; any other mode only resets the tints.
		if(mode.equals("remove")){
			overlayBitmap = null;
		}
		int shapeCount = shapeLayout.getChildCount();
		for(int i = 0; i < shapeCount; i++)
		{
			// Each child of shapeLayout is cast to FrameLayout, and only its first child is
			// checked for an ImageView.
			FrameLayout lay = (FrameLayout) shapeLayout.getChildAt(i);

			View nextChild = lay.getChildAt(0);
			if (nextChild instanceof ImageView) {
				((ImageView) nextChild).setColorFilter(0);
			}
		}
	}
	/**
	 * Hides the border on every text sticker in textLayout.
	 */
	public void clearTextBorders() {
		int tChildCount = textLayout.getChildCount();
		for (int i = 0; i < tChildCount; i++) {
			View nextChild = textLayout.getChildAt(i);
			if (nextChild instanceof TextStickerView) {
				((TextStickerView) nextChild).setBorderVisibility(false);
			}
		}
	}

	/**
	 * CLICK LISTENERS
	 */
	private void bindListeners() {
		// Template, filter, erase, flip and arrow buttons get named listener classes; save and
		// background use inline ones.
		templateButton.setOnClickListener(new TemplateClickListener());
		colorFilterButton.setOnClickListener(new ColorFilterToggleClickListener());
		doneFilterImage.setOnClickListener(new DoneFilterClickListener());
		cancelFilterImage.setOnClickListener(new CancelFilterClickListener());

		eraseButton.setOnClickListener(new EraseClickListener());
		flipButton.setOnClickListener(new FlipClickListener());

		leftButton.setOnClickListener(new PreviousTemplateClickListener());
		rightButton.setOnClickListener(new NextTemplateClickListener());

		//save image in phone memory at result activity
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Panels, sticker edit mode, arrows and the colour panel are cleared before the
				// cache is read so they are not captured; the arrows come back afterwards.
				hidePanels();

				if (activeSticker != null) {
					activeSticker.setInEdit(false);
				}

				if (stickerColorList.getVisibility() == View.VISIBLE) {
					stickerColorList.setVisibility(View.GONE);
				}

				leftButton.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
				colorEffectLayout.setVisibility(View.GONE);
				// The cache must be enabled before getDrawingCache returns the laid-out preview as
				// a bitmap.
				previewLayout.setDrawingCacheEnabled(true);
				Bitmap bitmap = previewLayout.getDrawingCache();
				// One resized copy becomes the app's base bitmap, and a separate save returns the
				// path kept as the selected path.
				app.setBaseBitmap(storage.resizeBitmap(bitmap, screenWidth, screenHeight));
				app.setSelectedPath(storage.saveImage(bitmap, screenWidth, screenHeight));
				Toast.makeText(getApplicationContext(), "Image Saved:-" + storage.getLastSavedPath(), Toast.LENGTH_LONG).show();
				leftButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);

				// Only a non-null saved bitmap is passed to addToGallery.
				if (app.getSavedBitmap() != null) {
					storage.addToGallery(app.getSavedBitmap());
				}

				Intent intent = new Intent(Gallery_Image.this, ResultActivity.class);
				startActivity(intent);
				// finish() keeps this editor off the back stack, so leaving ResultActivity does
				// not return here.
				finish();
			}
		});

		changeBackgroundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The colour option is offered only once a background has been chosen, when
				// backgroundState is 1.
				if(backgroundState == 0){
					showPhotoDialog();
				}else{
					showPhotoDialogWithColor();
				}

				hidePanels();
				if (activeSticker != null) {
					activeSticker.setInEdit(false);
				}

				if (stickerColorList.getVisibility() == View.VISIBLE) {
					stickerColorList.setVisibility(View.GONE);
				}
				colorEffectLayout.setVisibility(View.GONE);
				colorEffectOpen=false;
			}
		});


	}


	/**
	 * SELECT NEW PHOTO FROM GALLERY
	 */
	private void showPhotoDialog() {
		// Choices are matched by their label text, so the strings here and in the checks must
		// match exactly.
		final CharSequence[] items = { "Select from Gallery","Select Wallpaper","Cancel"};
		AlertDialog.Builder builder = new AlertDialog.Builder(Gallery_Image.this);
		builder.setTitle("Add Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Select from Gallery")) {
					// The old tint is cleared before picking, so a new image does not inherit the
					// previous colour filter.
					backgroundImageView.setColorFilter(null);
					Intent i1 = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(i1,galleryRequestCode);
					dialog.dismiss();
				}else if (items[item].equals("Select Wallpaper")) {
					backgroundImageView.setColorFilter(null);
					// Choosing a wallpaper resets the background view's colour filter and sets its
					// background colour to white before the wallpaper screen opens.
					backgroundImageView.setBackgroundColor(getResources().getColor(R.color.white));
					startActivityForResult(new Intent(Gallery_Image.this,
									BackgroundActivity.class),
							AppHelper.REQUEST_BACKGROUND);
					dialog.dismiss();
				}else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	/**
	 * SELECT NEW PHOTO FROM GALLERY
	 */
	private void showPhotoDialogWithColor() {
		// Same as showPhotoDialog plus "Change Color", which opens the colour picker.
		final CharSequence[] items = { "Select from Gallery","Select Wallpaper","Change Color","Cancel"};
		AlertDialog.Builder builder = new AlertDialog.Builder(Gallery_Image.this);
		builder.setTitle("Add Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Select from Gallery")) {
					backgroundImageView.setColorFilter(null);
					Intent i1 = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(i1,galleryRequestCode);
					dialog.dismiss();
				}else if (items[item].equals("Select Wallpaper")) {
					backgroundImageView.setColorFilter(null);
					backgroundImageView.setBackgroundColor(getResources().getColor(R.color.white));
					startActivityForResult(new Intent(Gallery_Image.this,
									BackgroundActivity.class),
							AppHelper.REQUEST_BACKGROUND);
					dialog.dismiss();

				}else if (items[item].equals("Change Color")) {
					openColorDialog();
					dialog.dismiss();
				}else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	//open color dialog
	public void openColorDialog(){
		// Only the OK button acts: it tints the background image with the picked colour and may
		// show an interstitial; selecting a colour and cancelling do nothing.
		ColorPickerDialogBuilder
				.with(this)
				.setTitle("Choose color")
				.setInitialColor(getResources().getColor(R.color.white))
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
						Log.w("msg",  "doOpenColorDialog :- " + selectedColor);
						backgroundImageView.setColorFilter(selectedColor);
						app.showRandomInterstitial();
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

	/**
	 * ACTIVITY RESULT FOR GALLERY IMAGE (CALL BACK METHOD)
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles results in separate if blocks, so one result can pass through more than one
		// block; only an edit of existing text returns early.
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if(requestCode == 908){
				Bundle b = data.getExtras();
				TextInfo textInfo = new TextInfo();
				textInfo.setX(b.getInt("X", 0));
				textInfo.setY(b.getInt("Y", 0));
				// Missing extras fall back to defaults, e.g. a 200dp square with alpha 100 and
				// background alpha 255.
				textInfo.setWidth(b.getInt("wi", DisplayUtil.dpToPx(this, 200)));
				textInfo.setHeight(b.getInt("he", DisplayUtil.dpToPx(this, 200)));
				textInfo.setText(b.getString("text", ""));
				textInfo.setFontName(b.getString("fontName", ""));
				textInfo.setTextColor(b.getInt("tColor", Color.parseColor("#4149b6")));
				textInfo.setTextAlpha(b.getInt("tAlpha", 100));
				textInfo.setShadowColor(b.getInt("shadowColor", Color.parseColor("#7641b6")));
				textInfo.setShadowProgress(b.getInt("shadowProg", 5));
				textInfo.setBgColor(b.getInt("bgColor", 0));
				textInfo.setBgDrawable(b.getString("bgDrawable", "0"));
				textInfo.setBgAlpha(b.getInt("bgAlpha", 255));
				textInfo.setRotation(b.getFloat("rotation", 0));
				// When a double tap started the edit, the new info replaces that of the touched
				// text and the flag resets.
				if(editingText)
				{
					((TextStickerView) lastTouchedView).setTextInfo(textInfo);
					editingText = false;
					return;
				}
				else {
					TextStickerView textStickerView = new TextStickerView(this);
					textLayout.addView(textStickerView);
					textStickerView.setTextInfo(textInfo);
					// Each new text sticker is movable; its callback records it as
					// lastTouchedView, and its gesture detector opens the editor on a double tap.
					textStickerView.setOnTouchListener(new TouchGestureHandler().setMovable(true).setCallback(new TouchGestureHandler.TouchCallback() {
						@Override
						public void onTouchCallback(View v) {
							lastTouchedView = (TouchableView) v;
						}

						@Override
						public void onTouchUpCallback(View v) {

						}
					}).setGestureDetector(createTextGestureDetector()));
					// The new text starts selected with its border shown, so the colour picker and
					// alpha bar apply to it at once.
					textStickerView.setBorderVisibility(true);
					colorLayout.setVisibility(View.VISIBLE);
					showBottomBar();
					syncTextAlpha();
				}
			}
		}
		else if(requestCode == 908)
		{
			editingText = false;
		}
		// Erase results reload the base bitmap whatever the result code, so a cancelled erase also
		// refreshes the photo.
		if (requestCode == AppHelper.REQUEST_ERASE)
		{
			photoPreview.setImageBitmap(app.getBaseBitmap());

		}else if(requestCode == AppHelper.REQUEST_BACKGROUND && resultCode == RESULT_OK){
			// The returned position indexes backgroundNames; a missing extra means the first
			// background.
			int position = data.getIntExtra("position", 0);
			Picasso.with(Gallery_Image.this)
					.load(backgroundNames.get(position))
					.into(backgroundImageView);
			backgroundState = 1;
			Log.w("msg",  "isBackgroundSelected = true 111");
		}else if (requestCode == galleryRequestCode && resultCode == RESULT_OK && data != null) {
			Uri imageUri = data.getData();
			// start picker to get image for cropping and then use the image in cropping activity
			if(imageUri != null) {
				// The crop screen answers with CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, handled
				// below, where the cropped image becomes the background.
				CropImage.activity(imageUri).start(this);
			} else {
				Toast.makeText(this, "Error on selected image", Toast.LENGTH_SHORT).show();
			}
			app.showRandomInterstitial();
			// Marked 1 even when no URI came back, so the colour option appears from then on.
			backgroundState = 1;
			Log.w("msg",  "isBackgroundSelected = true 222");
		}else if(requestCode == 104 && resultCode == RESULT_OK){
			int position = data.getIntExtra("position", 0);
			app.suitIndex = position;
			refreshTemplate();
			templateOverlayImage.setColorFilter(null);
			colorEffectLayout.setVisibility(View.GONE);
			templateOverlayImage.setVisibility(View.GONE);
			colorEffectOpen=false;
		}
		if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			backgroundImageView.setImageURI(CropImage.getActivityResult(data).getUri());
			app.showRandomInterstitial();
		}
		if (resultCode == RESULT_OK && requestCode == stickerRequestCode)
		{
			// The sticker is registered in StickerStore before its bitmap loads, so it is kept
			// even if decoding fails.
			final StickerView sticker = new StickerView(getApplicationContext(),stickerIndex);
			StickerStore.stickerList.add(sticker);
			try
			{
				if (StickerStore.selectedName != null && StickerStore.selectedName.length() > 0) {
					// Decodes from stickerFolder, set by the last category tap, plus "/image/"
					// plus the selected name; an empty or null name adds the sticker without a
					// bitmap.
					stickerBitmap = BitmapFactory.decodeStream(getAssets().open(stickerFolder+"/image/" + StickerStore.selectedName));
					sticker.setBitmap(stickerBitmap);
					sticker.setOperationListener(new StickerView.StickerOperationListener() {

						@Override
						public void onStickerRemoved()
						{
							// Removing a sticker drops it from both the stacking list and the
							// frame.
							stickerViews.remove(sticker);
							imageFrame.removeView(sticker);
						}

						@Override
						public void onStickerSelected(StickerView v)
						{
							// Takes edit mode from the current sticker and gives it to the touched
							// one, then shows the colour list and hides panels if it was hidden.
							activeSticker.setInEdit(false);
							activeSticker = v;
							activeSticker.setInEdit(true);
							if (stickerColorList.getVisibility() == View.GONE)
							{
								stickerColorList.setVisibility(View.VISIBLE);
								hidePanels();
							}
						}

						@Override
						public void onStickerRaised(StickerView v)
						{
							// Moves the sticker to the end of stickerViews unless it is already
							// last; e.g. raising A in [A, B, C] gives [B, C, A].
							int index = stickerViews.indexOf(v);
							if (index != stickerViews.size() - 1) {
								StickerView raised = (StickerView) stickerViews.remove(index);
								stickerViews.add(stickerViews.size(), raised);
							}
						}
					});
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}

			// Each sticker view is given the full screen width and height inside imageFrame.
			RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(screenWidth,screenHeight);
			imageFrame.addView(sticker, reLayoutParams);
			stickerViews.add(sticker);
			// The new sticker becomes the active one and the colour list is shown.
			selectSticker(sticker);
		}
	}

	private GestureDetector createTextGestureDetector() {
		return new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch on text resets shape tints without dropping overlayBitmap, and returning
				// true keeps the gesture going.
				clearShapeColor("");
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				editingText = true;
				// The touched text's values are copied into the bundle so the editor opens with
				// them and returns them under the same keys.
				TextInfo textInfo = ((TextStickerView) lastTouchedView).getTextInfo();
				Intent tText = new Intent(Gallery_Image.this, TextActivity.class);
				Bundle bn = new Bundle();
				bn.putInt("X", (int) textInfo.getX());
				bn.putInt("Y", (int) textInfo.getY());
				bn.putInt("wi", textInfo.getWidth());
				bn.putInt("he", textInfo.getHeight());
				// Placeholder text, the hint or "YOUR TEXT HERE", is sent as empty so the editor
				// opens blank.
				if(textInfo.getText().equals(getResources().getString(R.string.hint_text)))
					bn.putString("text", "");
				else if(textInfo.getText().equals("YOUR TEXT HERE"))
					bn.putString("text", "");
				else
					bn.putString("text", textInfo.getText());
				bn.putString("fontName",textInfo.getFontName());
				bn.putInt("tColor", textInfo.getTextColor());
				bn.putInt("tAlpha", textInfo.getTextAlpha());
				bn.putInt("shadowColor", textInfo.getShadowColor());
				bn.putInt("shadowProg", textInfo.getShadowProgress());
				bn.putString("bgDrawable", textInfo.getBgDrawable());
				bn.putInt("bgColor", textInfo.getBgColor());
				bn.putInt("bgAlpha", textInfo.getBgAlpha());
				bn.putFloat("rotation", textInfo.getRotation());
				tText.putExtras(bn);
				startActivityForResult(tText, 908);
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				super.onLongPress(e);
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {

				return true;
			}
		});
	}

	/**
	 * Shows and animates the bar only when it is hidden, so the slide-up does not replay.
	 */
	private void showBottomBar() {
		if(bottomLayout.getVisibility() != View.VISIBLE){
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.startAnimation(slideUpAnimation);
		}
	}
	/**
	 * Sets the bar once per text sticker, so the last one in textLayout decides the final value; a
	 * change fires onProgressChanged, which applies it to bordered stickers.
	 */
	public void syncTextAlpha() {
		int tChildCount = textLayout.getChildCount();
		for (int i = 0; i < tChildCount; i++) {
			View nextChild = textLayout.getChildAt(i);
			if (nextChild instanceof TextStickerView) {
				alphaSeekBar.setProgress(((TextStickerView) nextChild).getTextInfo().getTextAlpha());
			}
		}
	}
	/**
	 * Deselects the previous sticker before making v active, so only one sticker is in edit mode
	 * at a time.
	 */
	private void selectSticker(StickerView v) {
		hidePanels();
		if (activeSticker != null) {
			activeSticker.setInEdit(false);
		}
		activeSticker = v;
		v.setInEdit(true);
		if (stickerColorList.getVisibility() == View.GONE) {
			stickerColorList.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Centres a 200dp box in the preview: X is half the width minus 100dp; e.g. width 1080px at
	 * density 3 gives 540 - 300 = 240.
	 */
	private void openTextEditor() {
		Intent intent = new Intent(this, TextActivity.class);
		Bundle b = new Bundle();
		b.putInt("X",previewLayout.getWidth()/2- DisplayUtil.dpToPx(this,100));
		b.putInt("Y", previewLayout.getHeight() / 2 - DisplayUtil.dpToPx(this, 100));
		b.putInt("wi",DisplayUtil.dpToPx(this,200));
		b.putInt("he",DisplayUtil.dpToPx(this,200));
		b.putString("text", "");
		b.putString("fontName","");
		b.putInt("tColor", Color.WHITE);
		b.putInt("tAlpha", 100);
		b.putInt("shadowColor", Color.BLACK);
		b.putInt("shadowProg", 5);
		b.putInt("bgDrawable", 0);
		b.putInt("bgColor", 0);
		b.putInt("bgAlpha", 255);
		b.putFloat("rotation", 0.0f);
		intent.putExtras(b);
		startActivityForResult(intent, 908);
	}



	/**
	 * BACK BUTTON CLICK
	 */
	@Override
	public void onBackPressed() {
		// Back opens a confirm dialog instead of calling super, so the screen closes only through
		// DISCARD.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		// set dialog title
		final AlertDialog.Builder customTitle = alert.setTitle("Confirm");
		//show alert message
		customTitle.setMessage("Are you sure you want do discard changes?");
		customTitle.setPositiveButton("DISCARD",new AlertDialog.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				finish();
			}
		});
		//on clicking cancel button
		customTitle.setNegativeButton("CANCEL",new AlertDialog.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
			}

		});
		alert.create().show();
	}

	/**
	 * CLICK ON NEXT BUTTON TO CHANGE FRONT TEMPLATE & REFRESH
	 */
	class NextTemplateClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Wraps from the last suit to the first; e.g. with 5 suits, index 4 becomes 0.
			if (app.suitIndex == suitNames.size() - 1) {
				app.suitIndex = 0;
			} else {
				app.suitIndex++; //FOR CHANGE TO NEXT TEMPLATE IN LIST
			}
			refreshTemplate();
			app.showRandomInterstitial();
			hidePanels();
			if (activeSticker != null) {
				activeSticker.setInEdit(false);
			}
		}
	}
	/**
	 * CLICK ON PREVIOUS BUTTON TO CHANGE FRONT TEMPLATE & REFRESH
	 */
	class PreviousTemplateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Wraps from the first suit to the last; with 5 suits, index 0 becomes 4.
			if (app.suitIndex == 0) {
				app.suitIndex = suitNames.size() - 1;
			} else {
				app.suitIndex--;
			}
			refreshTemplate();
			app.showRandomInterstitial();
			hidePanels();
			if (activeSticker != null) {
				activeSticker.setInEdit(false);
			}
		}
	}

	/**
	 * CLICK ON FLIP BUTTON TO FLIP SELECTED IMAGE FROM PREVIEW
	 */
	class FlipClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// A scaleX of -1 mirrors the photo about the view's pivot; the next click sets it back
			// to 1.
			if (notFlipped) {
				photoPreview.setScaleX(-1);
				notFlipped = false;
			}else {
				photoPreview.setScaleX(1);
				notFlipped = true;
			}
			app.showRandomInterstitial();
			hidePanels();
			if (activeSticker != null) {
				activeSticker.setInEdit(false);
			}
		}
	}
	class EraseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			colorEffectLayout.setVisibility(View.GONE);
			// EraseActivity's return, under REQUEST_ERASE, reloads photoPreview from the app's
			// base bitmap.
			startActivityForResult(new Intent(Gallery_Image.this,EraseActivity.class),AppHelper.REQUEST_ERASE);
			app.showRandomInterstitial();
			hidePanels();
			if (activeSticker != null) {
				activeSticker.setInEdit(false);
			}
			colorEffectLayout.setVisibility(View.GONE);
			colorEffectOpen=false;
		}
	}
	/**
	 * Closes the panel and removes the overlay tint entirely.
	 */
	class CancelFilterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			colorEffectLayout.setVisibility(View.GONE);
			templateOverlayImage.setColorFilter(null);
			colorEffectOpen=false;
		}
	}

	/**
	 * Closes the panel but keeps the tint built while the bars moved.
	 */
	class DoneFilterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			colorEffectLayout.setVisibility(View.GONE);
			colorEffectOpen=false;
		}
	}

	class ColorFilterToggleClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Opening shows the panel and overlay; closing hides the panel, keeps the overlay
			// visible and reapplies the filter from the current bar values.
			if(!colorEffectOpen){
				colorEffectLayout.setVisibility(View.VISIBLE);
				templateOverlayImage.setVisibility(View.VISIBLE);
				colorEffectOpen=true;
			}else{
				colorEffectLayout.setVisibility(View.GONE);
				templateOverlayImage.setVisibility(View.VISIBLE);
				updateColorFilter();
				colorEffectOpen=false;
			}
			hidePanels();
			if (activeSticker != null) {
				activeSticker.setInEdit(false);
			}
		}
	}
	class TemplateClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
				// Sticker edit mode is cleared before the template picker opens; its answer comes
				// back as request 104.
				if (activeSticker != null) {
					activeSticker.setInEdit(false);
				}
			startActivityForResult(new Intent(Gallery_Image.this,TemplateActivity.class), 104);
		}
	}

	class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
			// Every bar move rebuilds the filter at once, so the overlay tint follows the drag.
			updateColorFilter();
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}

	/**
	 * Records the touched view so later handlers know which one the user last touched.
	 */
	@Override
	public void onTouchCallback(View v) {
		lastTouchedView = (TouchableView)v;
	}

	@Override
	public void onTouchUpCallback(View v) {

	}



}
