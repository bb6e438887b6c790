/*
 * Wraps a Mobile Ads rewarded video for one activity and ad unit. The constructor registers a
 * listener that forwards each ad callback to the optional RewardedVideoListener and logs it, then
 * starts the first load. Closing the ad or earning a reward starts the next load. show plays a
 * loaded ad and keeps the callback to fire on reward; the lifecycle methods forward to the ad.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedVideoManager {

    /**
     * Replaced by each show that finds a loaded ad, and called from onRewarded after the listener.
     */
    public RewardCallback rewardCallback;
    private Activity activity;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Optional; every callback checks it for null, so leaving it unset only skips forwarding.
     */
    public RewardedVideoListener listener;
    private String adUnitId;

    public RewardedVideoManager(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);

        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // Logged at error level with the event name as tag; the message names the ad unit
                // and the activity's local class name.
                Log.e("onRewardedVideoAdLoaded keyVideo = ",
                        RewardedVideoManager.this.adUnitId + " activity = "
                                + RewardedVideoManager.this.activity.getLocalClassName());
            }

            @Override
            public void onRewardedVideoAdOpened() {
                if (listener != null) {
                    listener.onAdOpened();
                }
                Log.e("onRewardedVideoAdOpened keyVideo = ", RewardedVideoManager.this.adUnitId + " activity = " + RewardedVideoManager.this.activity.getLocalClassName());
            }

            @Override
            public void onRewardedVideoStarted() {
                if (listener != null) {
                    listener.onVideoStarted();
                }
                Log.e("onRewardedVideoStarted keyVideo = ", RewardedVideoManager.this.adUnitId + " activity = " + RewardedVideoManager.this.activity.getLocalClassName());
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
                // Starts the next load once the ad closes, so a later show can find a loaded ad.
                loadAd();

                Log.e("onRewardedVideoAdClosed keyVideo = ", RewardedVideoManager.this.adUnitId + " activity = " + RewardedVideoManager.this.activity.getLocalClassName());
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (listener != null) {
                    listener.onRewarded();
                }
                if (rewardCallback != null) {
                    rewardCallback.onReward();
                }
                loadAd();
                Log.e("onRewarded keyVideo = ", RewardedVideoManager.this.adUnitId + " activity = " + RewardedVideoManager.this.activity.getLocalClassName());

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                if (listener != null) {
                    listener.onAdLeftApplication();
                }
                Log.e("onRewardedVideoAdLeftApplication keyVideo = ", RewardedVideoManager.this.adUnitId + " activity = " + RewardedVideoManager.this.activity.getLocalClassName());
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // The errorCode is dropped and no retry starts here; the next load comes from
                // show, a close or a reward.
                if (listener != null) {
                    listener.onAdFailedToLoad();
                }
                Log.e("onRewardedVideoAdFailedToLoad keyVideo = ", RewardedVideoManager.this.adUnitId + " activity = " + RewardedVideoManager.this.activity.getLocalClassName());

            }
        });
        loadAd();
    }

    public void loadAd() {
        rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());

    }

    /**
     * With no ad ready, this starts a load instead and the passed callback is neither stored nor
     * called, so the caller must call show again later, for example after onAdLoaded.
     */
    public void show(RewardCallback rewardCallback) {
        if (rewardedVideoAd.isLoaded()) {
            this.rewardCallback = rewardCallback;
            rewardedVideoAd.show();
        } else {
            loadAd();
        }
    }

    /**
     * Call from the host activity's onResume and onPause so the ad resumes and pauses with it.
     */
    public void onResume() {
        rewardedVideoAd.resume();
        Log.e("rewardedVideoAd", " onResume");
    }

    public void onPause() {
        rewardedVideoAd.pause();
        Log.e("rewardedVideoAd", " onPause");

    }

    public void destroy() {
        rewardedVideoAd.destroy();
    }

    /**
     * Same loaded check that show uses to choose between showing and loading.
     */
    public boolean isAdLoaded() {
        return getRewardedVideoAd().isLoaded();
    }

    public RewardedVideoAd getRewardedVideoAd() {
        return rewardedVideoAd;
    }

    public interface RewardCallback {
        void onReward();
    }

    public interface RewardedVideoListener {

        void onRewarded();

        void onAdClosed();

        void onAdFailedToLoad();

        void onAdLeftApplication();

        void onAdLoaded();

        void onAdOpened();

        void onVideoStarted();

    }
}
