// Stand-in for Google Mobile Ads' RewardedVideoAd: every load answers "no fill" (error 3) later on the main looper.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener l) { listener = l; }
    public boolean isLoaded() { return false; }
    public void show() {}
    public void pause() {}
    public void resume() {}
    public void destroy() {}

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { if (listener != null) listener.onRewardedVideoAdFailedToLoad(3); }
        });
    }
}
