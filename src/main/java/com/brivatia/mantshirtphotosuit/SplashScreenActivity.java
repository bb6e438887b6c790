/*
 * Runs the launch screen: it stores ad unit ids in preferences and starts loading an interstitial.
 * When a network exists, it posts the package id to a server for a list of promoted apps, falling
 * back to a randomly chosen bundled JSON asset. The list is saved and parsed into the parallel
 * lists on AppConstants. On the first run only, a second download fetches an ad-scheduling config
 * that may arm an alarm one hour ahead. Each of these paths then calls showSplashAd, which shows
 * the interstitial when it can and then opens MainScreen; without a network a 3-second delay leads
 * there instead.
 */
package com.brivatia.mantshirtphotosuit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLoadListener;
import unnamed.AdShowListener;
import unnamed.AdConfig;
import unnamed.AppConstants;
import unnamed.AdsSdk;
import unnamed.ConfigStore;
import unnamed.ConfigStorage;
import unnamed.AlarmHelper;

public class SplashScreenActivity extends Activity {
    /**
     * Set once the user presses back; showSplashAd, openMainScreen and the onAdLoaded callback
     * check it, so nothing shows an ad or navigates after the user has left.
     */
    boolean backPressed;
    InterstitialAd interstitialAd;
    /**
     * Starts true, so the first showSplashAd waits for the initial load; the listener from
     * loadInterstitial sets it false on a failed load, which sends later calls straight to
     * MainScreen.
     */
    public boolean interstitialReady=true;
    /**
     * Created together with adTimeoutTask only in the offline branch of onCreate, so both are null
     * when the network fetch ran instead.
     */
    Handler handler;
    Runnable adTimeoutTask;
    ConfigStore adsStore;
    ConfigStorage configStorage;
    public static Context appContext;

    /**
     * Writes to the private preferences file named by AppConstants.prefName; apply writes to disk
     * in the background, but a getPref in the same process sees the new value at once.
     */
    public void savePref(String key, String value){
        SharedPreferences.Editor edit = getSharedPreferences(AppConstants.prefName, Activity.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Reads the same preferences file as savePref and returns def when the key is absent.
     */
    public String getPref(String key, String def){
        return getSharedPreferences(AppConstants.prefName, Activity.MODE_PRIVATE).getString(key, def);
    }

    /**
     * Expects an object with is_service_enabled, total_in_day and time_rollout. Any exception
     * while parsing, such as a missing key or a non-integer total, yields defaultAdConfig.
     * Example: {"is_service_enabled":"true","total_in_day":"2","time_rollout":["10","18"]} gives
     * enabled, 2, ["10","18"].
     */
    public AdConfig parseAdConfig(String result) {
        AdConfig adConfig;
        boolean isEnable;
        int maxInDay;
        ArrayList<String> times = new ArrayList<String>();
        try {
            JSONObject jSonRootObject = new JSONObject(result);
            // matches needs the whole string to equal "true", so "True" or "1" count as disabled.
            isEnable = jSonRootObject.get("is_service_enabled").toString().matches("true");
            maxInDay = Integer.parseInt(jSonRootObject.get("total_in_day").toString());
            // The value is reparsed from its string form, so either a JSON array or a string
            // holding one is accepted.
            JSONArray timeList = new JSONArray(jSonRootObject.get("time_rollout").toString());
            for(int i=0;i<timeList.length();i++){
                // Each entry is stored as a string, so 9 and "9" both become "9".
                times.add("" + timeList.get(i).toString());
            }

            adConfig = new AdConfig(isEnable, maxInDay, times);
        } catch (JSONException e) {
            adConfig = defaultAdConfig();
        }catch (Exception e) {
            adConfig = defaultAdConfig();
        }

        return adConfig;
    }

    /**
     * Used on any parse failure: service enabled, total 1, times "9", "13" and "20".
     */
    public AdConfig defaultAdConfig(){
        ArrayList<String> times = new ArrayList<>();
        times.add("9");
        times.add("13");
        times.add("20");
        return new AdConfig(true, 1, times);
    }

    /**
     * Replaces the five AppConstants lists with empty ones, then walks three levels: top-level
     * entries after index 0, each an object whose values are arrays of app rows. A row fills all
     * five lists together, so index i names the same app in each. All five get calls run before
     * the first add, so a row missing any field adds nothing. An empty string leaves the lists
     * empty.
     */
    public void parseAdApps(String fullResponse){
        AppConstants.pkgName = new ArrayList<>();
        AppConstants.appName = new ArrayList<>();
        AppConstants.appIcon = new ArrayList<>();
        AppConstants.appDescription = new ArrayList<>();
        AppConstants.appBanner = new ArrayList<>();

        if(fullResponse.length() != 0){
            try {
                JSONObject rObj = new JSONObject(fullResponse);

                // The first entry is skipped; every other entry holds groups of app lists
                for(int i=1;i<rObj.length();i++) {

                    // Each value is reparsed from its string form, so it must be a JSON object or
                    // a string holding one.
                    JSONObject appResp = new JSONObject(rObj.get(rObj.names().getString(i)).toString());
                    for(int j=0; j<appResp.length(); j++) {

                        JSONArray pkgNames = appResp.getJSONArray(appResp.names().getString(j));

                        for (int k= 0; k< pkgNames.length(); k++) {
                            JSONObject row = new JSONObject(pkgNames.get(k).toString());
                            try {
                                String pkg = row.get("pkg_name").toString(), name = row.get("app_name").toString(), icon = row.get("icon_url").toString();
                                String desc = row.get("app_desc").toString(), banner = row.get("banner_url").toString();
                                AppConstants.pkgName.add(pkg);
                                AppConstants.appName.add(name);
                                AppConstants.appIcon.add(icon);
                                AppConstants.appDescription.add(desc);
                                AppConstants.appBanner.add(banner);
                            }catch (Exception e){}
                        }

                    }
                }

            }  catch (JSONException e) {
                e.printStackTrace();
                // Retries with a bundled asset; the recursive call resets the lists again before
                // filling them.
                parseAdApps(readFallbackJson());
            } catch (Exception e) {
                e.printStackTrace();
                parseAdApps(readFallbackJson());
            }
        }

    }
    /**
     * True as soon as any active network exists, even one not yet connected; isConnected is
     * stricter, so onCreate may start the fetch while showSplashAd later treats the device as
     * offline.
     */
    private boolean hasNetwork() {
        return (((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null);
    }
    /**
     * Takes the current time in the default zone plus one hour and passes year, zero-based
     * Calendar.MONTH, day and hour, dropping minutes. Example: at 23:40 on the last day of a year,
     * add rolls over to hour 0 of the first day of the next year.
     */
    public void scheduleAlarm(){
        Calendar appDate = Calendar.getInstance(TimeZone.getDefault());
        appDate.add(Calendar.HOUR_OF_DAY, 1);
        AlarmHelper.setAlarm(this, appDate.get(Calendar.YEAR), appDate.get(Calendar.MONTH), appDate.get(Calendar.DAY_OF_MONTH), appDate.get(Calendar.HOUR_OF_DAY), AppConstants.alarmId);
        AlarmHelper.enable(this);
    }

    /**
     * doInBackground runs off the main thread and onPostExecute runs on it, so handleAdsResponse
     * can touch preferences and start the next task.
     */
    class AdsFetchTask extends AsyncTask{

        private AdsFetchTask() {}

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchAdsData((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleAdsResponse((String)result);
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        // Falls back to a bundled ad list when the server gives nothing usable
        protected String fetchAdsData(String... strings){

            String fTxt = "";
            BufferedReader reader = null;
            HttpURLConnection connection = null;
            HttpClient httpClient;


            try {
                httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(strings[0]);

                // A 5000 ms read timeout: a server that stalls longer throws a
                // SocketTimeoutException, an IOException, which leads to the fallback.
                int socketTimeout = 5000;
                HttpParams httpParameters = httpClient.getParams();

                HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("pkg_id", "" + getPackageName()));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null && httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                    fTxt = EntityUtils.toString(httpEntity);
                    fTxt = fTxt.trim();
                    Log.v("msg", "Response: " + fTxt);
                    // After trim, a whitespace-only body also counts as empty.
                    if (fTxt.length() == 0)
                        fTxt = readFallbackJson();

                } else {
                    fTxt = readFallbackJson();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                fTxt = readFallbackJson();
            } catch (IOException e) {
                e.printStackTrace();
                fTxt = readFallbackJson();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            return fTxt;
        }

        /**
         * The response is null only when the fallback asset could not be read. The raw text is
         * saved and parsed first. The "isFrist" pref, default "1", then limits the config download
         * to one run: the first run writes "0" before starting ConfigFetchTask, so a failed config
         * fetch is not retried on a later launch.
         */
        protected void handleAdsResponse(String response) {
            super.onPostExecute(response);
            String isFirst;
            if(response!=null) {
                adsStore.save(response);
                Log.w("msg", "" + response);
                parseAdApps(response);

                isFirst = getPref("isFrist", "1");
                Log.w("msg", "Post Execute");
                if (isFirst.matches("1")) {
                    savePref("isFrist", "0");
                    // The handleResponse of ConfigFetchTask ends in showSplashAd, so this branch
                    // also reaches the splash ad.
                    new ConfigFetchTask().execute(new String[]{"https://ads.example/www/serverdata/defaultconfiguration.php"});
                } else {
                    showSplashAd();
                }
            }else{
                showSplashAd();
            }

        }

    }
    class ConfigFetchTask extends AsyncTask{

        private ConfigFetchTask() {}

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadText((String[]) params);

        }

        @Override
        protected void onPostExecute(Object result) {
            handleResponse((String) result);
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();

        }

        /**
         * Reads the whole body line by line and re-adds "\n" after each line, so the result ends
         * with a newline. Returns null when connecting or reading fails, including error statuses
         * for which getInputStream throws.
         */
        protected String downloadText(String... strings) {
            InputStream in = null;
            String fTxt = null;

            BufferedReader reader = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(strings[0]);
                Log.w("msg",""+url);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                in = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(in));

                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);

                }
                fTxt = buffer.toString();

            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            return fTxt;
        }

        /**
         * Passes the text, which may be null, to configStorage. A null or malformed text yields
         * the default config, which is enabled, so the alarm is still armed in that case.
         */
        protected void handleResponse(String response){
            super.onPostExecute(response);
            configStorage.save(response);
            Log.w("msg", "" + response);
            AdConfig adConfig = parseAdConfig(response);
            if(adConfig.isServiceEnabled())
                scheduleAlarm();
            showSplashAd();

        }
    }

    // Reads one of the bundled ad lists, picked at random
    public String readFallbackJson(){
        String json = null;
        String[] names = {"json1.json","json2.json","json3.json","json4.json","json5.json"};
        Random rand = new Random();
        int fileIndex = rand.nextInt(names.length);
        try {
            InputStream is = getAssets().open("serverAds/" + names[fileIndex]);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending offline timer; the catch swallows the NullPointerException raised
        // when the network branch ran and no handler exists.
        try{handler.removeCallbacks(adTimeoutTask);}catch (Exception e){}
        backPressed = true;
        super.onBackPressed();
    }
    /**
     * When connected there are three cases. A loaded ad is shown now, and closing it reloads and
     * opens MainScreen. An ad still loading whose last load did not fail gets a replacement
     * listener that shows it once loaded, or opens MainScreen on failure. Otherwise MainScreen
     * opens at once. When offline, MainScreen opens at once.
     */
    public void showSplashAd(){
        if(backPressed)
            return;
        if(isConnected()){

            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitial();
                        openMainScreen();
                    }

                });
                interstitialAd.show();

            }else if(interstitialReady){
                // This listener replaces the one set in loadInterstitial, so interstitialReady
                // stops being updated from here on.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitial();
                        openMainScreen();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // An ad that finishes loading after the user backed out is not shown.
                        if(!backPressed)
                            interstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        openMainScreen();
                    }

                });
            }else {
                openMainScreen();
            }
        }else{
            openMainScreen();
        }
    }
    /**
     * finish removes the splash from the back stack, so back from MainScreen does not return here;
     * after a back press it does nothing.
     */
    public void openMainScreen(){
        if(backPressed)
            return;
        startActivity(new Intent(SplashScreenActivity.this, MainScreen.class));
        finish();
    }
    /**
     * Requires the active network to be in the connected state, unlike hasNetwork.
     */
    public boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }
    /**
     * Each call builds a new InterstitialAd bound to this activity and starts a load. Its listener
     * keeps interstitialReady matched to the latest result until showSplashAd sets its own.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("" + getString(R.string.interestial));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                interstitialReady=false;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialReady=true;
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        AdsSdk.init(this, new AdLoadListener(), new AdShowListener());
        appContext = getApplicationContext();
        loadInterstitial();
        // Both stores exist before any task result arrives, because onPostExecute runs later on
        // the main thread.
        adsStore = new ConfigStore(this);
        configStorage = new ConfigStorage(this);
        // Copies the banner, interstitial and rewarded unit ids from string resources into
        // preferences on every launch.
        savePref("BannerAds", "" + getString(R.string.banner));
        savePref("IntAds", "" + getString(R.string.interestial));
        savePref("RewordAds", "" + getString(R.string.reword_ads));

        if(hasNetwork()) {
            new AdsFetchTask().execute(new String[]{"https://ads.example/www/serverdata/getadsdata.php"});
        }else{
            // Offline path: after 3000 ms showSplashAd runs and normally finds no connection, so
            // it opens MainScreen, unless onBackPressed removed the task first.
            handler = new Handler();
            adTimeoutTask = new Runnable() {
                @Override
                public void run() {
                  showSplashAd();
                }
            };
            handler.postDelayed(adTimeoutTask, 3000);
        }
    }
}
