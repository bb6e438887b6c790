/*
 * Shows an animated gift image as a placeholder while a full-screen interstitial loads, and
 * reveals the main layout once that load succeeds or fails, or straight away when there are no
 * banners. The same screen fills a slider from AppConstants.appBanner, and each slide opens a
 * store page for the package at the same index in AppConstants.pkgName. onCreate assigns adImage
 * and mainLayout before loadInterstitial runs, because the ad listener switches those two views.
 * It also sets viewFlipper and drawableIds before the delayed task builds a FlipItem from them.
 * The banner AdView follows the activity lifecycle through onPause, onResume and onDestroy.
 */
package com.brivatia.mantshirtphotosuit.Gift;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivatia.mantshirtphotosuit.R;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.FlipItem;
import unnamed.FlipItemFactory;

public class ActivityMainGift extends Activity {

    private ViewGroup viewFlipper;

    /**
     * The delayed task appends to this list, one FlipItem per run.
     */
    private final List<FlipItem> items = new ArrayList<>();

    protected int[] drawableIds;

    InterstitialAd interstitialAd;

    ImageView adImage;
    LinearLayout mainLayout;

    /**
     * Runs on the main thread after onCreate has returned, so viewFlipper and drawableIds are
     * already assigned when createItem reads them.
     */
    private Runnable addItemTask = new Runnable() {

        @Override
        public void run() {
            items.add(createItem());
        }
    };

    /**
     * Passes the flipper container and the full drawable id array to FlipItemFactory and returns
     * the built item; a subclass can override this to supply different items.
     */
    protected FlipItem createItem() {
        return FlipItemFactory.from(viewFlipper, drawableIds).build();
    }

    /**
     * Builds a new InterstitialAd on every call and shows it as soon as it loads. Success and
     * failure both hide the placeholder and show the main layout, so the screen never stays on the
     * animation.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interestial));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.test_device_id))
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();

                adImage.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adImage.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rp_dilog_native);

        adImage = (ImageView) findViewById(R.id.iv_ad);
        mainLayout = (LinearLayout) findViewById(R.id.m_main);
        // The main layout stays hidden until the interstitial listener, or the no-banner branch
        // below, makes it visible.
        mainLayout.setVisibility(View.GONE);
        adImage.setBackgroundResource(R.drawable.gift_anim);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.test_device_id))
                .build();
        adView.loadAd(adRequest);


        RelativeLayout noAppsLayout = (RelativeLayout) findViewById(R.id.noIn);
        SliderLayout mDemoSlider = (SliderLayout) findViewById(R.id.slider);

        // With no banners there is nothing to wait on, so the placeholder is dropped at once and
        // the no-apps view replaces the slider.
        if (AppConstants.appBanner.isEmpty()) {
            adImage.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);

            noAppsLayout.setVisibility(View.VISIBLE);
            mDemoSlider.setVisibility(View.GONE);
        } else {
            if (AppConstants.appBanner.size() > 0) {

                noAppsLayout.setVisibility(View.GONE);

                // Banner i pairs with pkgName.get(i), so pkgName needs at least as many entries as
                // appBanner.
                for (int i = 0; i < AppConstants.appBanner.size(); i++) {

                    TextSliderView textSliderView = new TextSliderView(this);

                    // The anonymous click listener can only capture an effectively final copy of
                    // the loop index.
                    final int finalI = i;
                    textSliderView
                            .image(AppConstants.appBanner.get(i))
                            .description("" + i)
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {

                                    // The market: scheme targets an installed store app; when
                                    // nothing handles it, the https store page opens in whatever
                                    // handles web links.
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppConstants.pkgName.get(finalI))));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppConstants.pkgName.get(finalI))));
                                    }
                                }
                            });

                    mDemoSlider.addSlider(textSliderView);
                }

            } else {

                adImage.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);

                noAppsLayout.setVisibility(View.VISIBLE);
                mDemoSlider.setVisibility(View.GONE);
            }
        }

        // Called only after adImage and mainLayout are assigned, since the ad listener changes
        // their visibility.
        loadInterstitial();


        viewFlipper = (ViewGroup) findViewById(R.id.viewflipper);

        drawableIds = new int[]{R.drawable.d3, R.drawable.d4, R.drawable.d5, R.drawable.d6, R.drawable.d7,
                R.drawable.d12,
                R.drawable.d15,
                R.drawable.d16, R.drawable.d17, R.drawable.d19, R.drawable.d21, R.drawable.d23, R.drawable.d24,
                R.drawable.d25, R.drawable.d26, R.drawable.d28};


        // This is the same view as adImage. The cast works only if gift_anim is a frame-animation
        // drawable, and the frames play until the view is hidden.
        ImageView iv = (ImageView) findViewById(R.id.iv_ad);
        iv.setBackgroundResource(R.drawable.gift_anim);
        AnimationDrawable frameAnimation = (AnimationDrawable) iv.getBackground();
        frameAnimation.start();

        // The handler posts to the main looper, so the item is built about 100 ms later on the UI
        // thread.
        new Handler().postDelayed(addItemTask, 100);
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass call and, below, resumed after it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Override method of Activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Override method of Activity
     */
    @Override
    protected void onDestroy() {
        // Releases the banner's resources before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
