/*
 * Shows a grid of sticker thumbnails for one category, chosen by the "pos" intent extra and read
 * from the asset folder "<category>/thumb". Tapping a thumbnail stores its name and index in
 * StickerStore's static fields, then finishes with RESULT_OK so the caller can read the choice
 * there. The banner container is shown only when mobile data or Wi-Fi is connected. Leaving by the
 * back key or the back button asks the application object to show an interstitial, and the goggles
 * category also loads its own interstitial.
 */
package com.brivatia.mantshirtphotosuit.My_Sticker;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivatia.mantshirtphotosuit.R;
import com.brivatia.mantshirtphotosuit.mApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.StickerAdapter;
import unnamed.StickerStore;

public class GridActivity extends Activity {
    GridView gridView;
    ImageView backButton;
    TextView titleView;
    int position;
    String[] fontFiles;

    String[] thumbNames;

    String category;

    /**
     * Each of the eight cases sets this to false, and the grid is wired only while it is false.
     */
    Boolean ready;
    private InterstitialAd interstitialAd;

    /**
     * Builds a new interstitial on every call and shows it once loaded. Any exception is
     * swallowed, so a failed ad never interrupts the screen.
     */
    private void showInterstitial() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interestial));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    try {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } catch (Exception e) {
                    }
                    super.onAdLoaded();
                }
            });
        } catch (Exception e) {


        }
    }

    private mApp app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tattoo_grid);

        // A missing extra gives 0, which selects the cap category.
        position = getIntent().getIntExtra("pos", 0);

        // Both run before app is assigned. initViews only registers a listener, which reads app
        // later on a click.
        setupAdBanner();
        initViews();

        app = (mApp) getApplication();
        app.loadBannerAd(this);

        try {
            fontFiles = listAssets("fontfile");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Each position maps to an asset folder and a title, and the two do not always match.
            // For example, position 3 uses folder "wedding" with the title "Beard".
            switch (position){
                case 0:
                    ready = false;
                    category = "cap";
                    titleView.setText("Cap");
                    thumbNames = listThumbs(category);
                    break;
                case 1:
                    ready = false;
                    category = "punjabi";
                    titleView.setText("Punjabi");
                    thumbNames = listThumbs(category);
                    break;
                case 2:
                    ready = false;
                    category = "rajsthani";
                    titleView.setText("Rajasthani");
                    thumbNames = listThumbs(category);
                    break;
                case 3:
                    ready = false;
                    category = "wedding";
                    titleView.setText("Beard");
                    thumbNames = listThumbs(category);
                    break;
                case 4:
                    ready = false;
                    // Goggles is the only category that loads an interstitial on entry.
                    showInterstitial();
                    category = "goggles";
                    titleView.setText("Goggles");
                    thumbNames = listThumbs(category);
                    break;
                case 5:
                    ready = false;
                    category = "mustache";
                    titleView.setText("Mustache");
                    thumbNames = listThumbs(category);
                    break;
                case 6:
                    ready = false;
                    category = "hair";
                    titleView.setText("Hair");
                    thumbNames = listThumbs(category);
                   break;
                case 7:
                    ready = false;
                    category = "tatto";
                    titleView.setText("Tatto");
                    thumbNames = listThumbs(category);
                    break;                
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!ready) {
            // The adapter gets a list copy of the names and the thumbnail folder path, for example
            // "cap/thumb" for position 0.
            StickerAdapter customAdapter = new StickerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(thumbNames)), category + "/thumb");
            gridView.setAdapter(customAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int which, long id) {
                    // The adapter list is built in the same order as thumbNames, so the clicked
                    // position indexes straight into that array.
                    StickerStore.selectedName = thumbNames[which];
                    StickerStore.selectedIndex = which;
                    // The result carries no data; the caller finds the selection in StickerStore.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }

    }

    private LinearLayout adLayout;

    public void setupAdBanner() {
        adLayout = (LinearLayout) findViewById(R.id.lladView);

        // Visibility is decided once, at creation, and is not updated if connectivity changes
        // later.
        if (isNetworkConnected()) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the mobile and Wi-Fi transports are checked; any other connection counts as offline
     * here.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A network type the device lacks yields no info
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.tattooGrid);
        backButton = (ImageView) findViewById(R.id.btnBack);
        titleView = (TextView) findViewById(R.id.txt_title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time a click arrives, onCreate has already assigned app.
                app.showInterstitial();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the superclass finishes the activity.
        app.showInterstitial();
        super.onBackPressed();
    }

    /**
     * Returns the entry names inside the given asset folder, relative to that folder.
     */
    private String[] listAssets(String path) throws IOException {
        return getAssets().list(path);
    }

    private String[] listThumbs(String folder) throws IOException {
        return getAssets().list(folder + "/thumb");
    }
}
