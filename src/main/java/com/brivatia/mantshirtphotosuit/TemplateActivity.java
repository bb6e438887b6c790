/*
 * Shows a grid of suit choices. onCreate loads a banner, shows the app-wide interstitial if one is
 * ready and toggles the banner container by connectivity. It then reads a JSON array from
 * AppHelper and hands each object's "suits" string to TemplateAdapter. The back image finishes the
 * activity.
 */
package com.brivatia.mantshirtphotosuit;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TemplateAdapter;
import unnamed.AppHelper;

public class TemplateActivity extends Activity {
    private TemplateAdapter adapter;
    private GridView gridView;
    AppHelper templateData;
    public ArrayList<String> suits;
    mApp app;
    private TextView titleView;
    private ImageView backButton;
    private LinearLayout networkBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template);
        templateData = new AppHelper(this);
        app = (mApp) getApplication();
        app.loadBannerAd(this);
        app.showInterstitial();
        updateBanner();

        suits = new ArrayList<>();

        gridView = (GridView) findViewById(R.id.grid_view);
        titleView = (TextView) findViewById(R.id.txtTitle);
        backButton = (ImageView) findViewById(R.id.imgBack);
        titleView.setText("Select Suit");

        suits = new ArrayList<>();
        try {
            // Expects an array of objects, each with a "suits" string. A parse error stops the
            // loop but keeps entries already added, so the grid may show a partial or empty list.
            JSONArray array = new JSONArray(templateData.getSuitsJson());
            for(int i=0;i<array.length();i++){
                JSONObject object = array.getJSONObject(i);
                suits.add(object.getString("suits"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter = new TemplateAdapter(this, suits);
        gridView.setAdapter(adapter);

        backButton.setOnClickListener(new BackClickListener());
    }
    /**
     * Hides the lladView container when neither mobile nor Wi-Fi is connected; it is checked only
     * once, in onCreate.
     */
    public void updateBanner(){
        networkBanner = (LinearLayout)findViewById(R.id.lladView);
        if(isOnline()) {
            networkBanner.setVisibility(View.VISIBLE);
        }else {
            networkBanner.setVisibility(View.GONE);
        }
    }
    /**
     * Looks only at the mobile and Wi-Fi network types, so a device connected another way, such as
     * Ethernet, counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();

        }
    }
}
