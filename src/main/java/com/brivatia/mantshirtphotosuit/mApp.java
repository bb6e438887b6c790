/*
 * Holds state shared across screens in an Application object: the chosen suit path, base and saved
 * bitmaps, static filter colour values and one app-wide interstitial. onCreate starts OneSignal
 * with a handler that clears notifications for apps already installed. showInterstitial and
 * reloadInterstitial replace the interstitial field. showInterstitial needs an earlier
 * loadInterstitial, since it reads the field without a null check.
 */
package com.brivatia.mantshirtphotosuit;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.util.Random;

public class mApp extends Application{
    String selectedSuitPath;
    public static String appName;
    public static float filterRed;
    public static float filterGreen;
    public static float  filterBlue;
    public static int filterApplied;
    private InterstitialAd interstitial;
    int gender = 1;
    Bitmap baseBitmap, savedBitmap = null;
    public static int suitIndex = 0;
    public static boolean adsEnabled = false;

    @Override
    public void onCreate() {
        super.onCreate();
        appName = getResources().getString(R.string.app_name);
        OneSignal.startInit(this).setNotificationOpenedHandler(new NotificationOpenedCallback()).init();
    }
    /**
     * Probes with getApplicationInfo; a NameNotFoundException means the package is absent.
     */
    public static boolean isPackageInstalled(Context context, String pkgName){
        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled;
        try{
            packageManager.getApplicationInfo(pkgName, 0);
            isInstalled = true;
        }catch (PackageManager.NameNotFoundException e){
            isInstalled = false;
        }
        return isInstalled;
    }
    /**
     * Cancels the given id, then every notification this app has posted.
     */
    public static void cancelNotification(Context context, int notificationId){
        NotificationManager manager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
        manager.cancelAll();
    }

    // Clears notifications when the advertised app is already installed
    class NotificationOpenedCallback implements OneSignal.NotificationOpenedHandler{

        private NotificationOpenedCallback() {}

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            // Strips the store details-page prefix from the launch URL to get a package name; a
            // URL without that prefix is looked up unchanged.
            String pkgName = result.notification.payload.launchURL.replace("https://play.google.com/store/apps/details?id=","");
            boolean isInstalled = isPackageInstalled(mApp.this, pkgName);
            if(isInstalled)
                cancelNotification(mApp.this, result.notification.androidNotificationId);

        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from secondary dex files load
        // during startup.
        MultiDex.install(this);
    }
    public Bitmap getBaseBitmap(){
        return baseBitmap;
    }
    public void setBaseBitmap(Bitmap bitmap){
        baseBitmap = bitmap;
    }

    /**
     * Each call replaces the field with a new ad and starts a load; requests carry the test device
     * id and the gender value.
     */
    public void loadInterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("" + getResources().getString(R.string.interestial));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.test_device_id))
                .setGender(gender)
                .build();
        interstitial.loadAd(adRequest);
    }
    public void reloadInterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("" + getResources().getString(R.string.interestial));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.test_device_id))
                .setGender(gender)
                .build();
        interstitial.loadAd(adRequest);
    }
    /**
     * Shows the ad only when loaded, then starts loading a replacement so a later call may find
     * one ready; otherwise it does nothing.
     */
    public void showInterstitial(){
        if (interstitial.isLoaded()) {
            interstitial.show();
            reloadInterstitial();
        }
    }
    public void showRandomInterstitial(){
        // nextInt(10) + 1 gives 1 to 10, so only a roll of 5 shows an ad, about one call in ten;
        // the null test skips the block before any ad exists.
        int randomNo = new Random().nextInt(10) + 1;

        if(randomNo == 5 & interstitial != null) {
            if (interstitial.isLoaded()) {
                interstitial.show();
                reloadInterstitial();
            }
        }
        Log.w("msg","Randome Nuumber :- " + randomNo);
    }
    /**
     * Needs the activity's layout to contain R.id.adView; the view is made visible at once, before
     * the load finishes.
     */
    public void loadBannerAd(Activity activity){
        AdView mAdView = (AdView) activity.findViewById(R.id.adView);

        AdRequest adReq = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.test_device_id))
                .setGender(gender)
                .build();
        mAdView.loadAd(adReq);
        mAdView.setVisibility(View.VISIBLE);
    }
    public String getSelectedPath(){
        return selectedSuitPath;
    }
    public void setSelectedPath(String suitPath){
        selectedSuitPath = suitPath;
    }
    public Bitmap getSavedBitmap() {
        return savedBitmap;
    }
    public void setSavedBitmap(Bitmap bitmap){
        savedBitmap = bitmap;
    }
}
