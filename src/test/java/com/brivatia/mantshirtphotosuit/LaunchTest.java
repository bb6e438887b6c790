/*
 * Robolectric tests of the splash screen, the parsing of promoted-app lists, and ad loading. The
 * splash screen is checked when its network requests fail, where a bundled list from assets must
 * be stored and used, and with no network at all, where it opens MainScreen after about three
 * seconds. The helpers read bundled assets, pull quoted values out of JSON text with a regex, and
 * recover the intent behind the next scheduled alarm.
 */
package com.brivatia.mantshirtphotosuit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.InputStream;
import java.time.Duration;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    static Context ctx() { return RuntimeEnvironment.getApplication(); }

    static String asset(String name) throws Exception {
        try (InputStream in = ctx().getAssets().open("serverAds/" + name)) {
            // The \A delimiter makes next() return the whole stream as one token; an empty asset
            // makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Every "key": "value" of a list, in file order. */
    static List<String> values(String json, String key) {
        List<String> out = new ArrayList<>();
        // Matches only the exact spacing "key": "value", with one space after the colon and no
        // quote inside the value. The key is inserted into the pattern unescaped.
        Matcher m = Pattern.compile("\"" + key + "\": \"([^\"]*)\"").matcher(json);
        while (m.find()) out.add(m.group(1));
        return out;
    }

    static Intent scheduledAlarm() {
        AlarmManager am = (AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE);
        // Unwraps the alarm's PendingIntent to the Intent it was made from; if no alarm was
        // scheduled, this fails with a NullPointerException.
        return shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
    }

    @Test
    public void splashOpensMainScreen() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Waits for the splash screen's background work to start the next screen.
        TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the ads URL failed: one bundled list is stored and all its apps fill the promoted lists
        String ads = new ConfigStore(ctx()).getData().get(0);
        List<String> bundled = new ArrayList<>();
        for (int i = 1; i <= 5; i++) bundled.add(asset("json" + i + ".json"));
        assertTrue(bundled.contains(ads));
        assertEquals(values(ads, "pkg_name"), AppConstants.pkgName);
        assertEquals(values(ads, "app_name"), AppConstants.appName);
        // the config URL failed too: nothing stored, the default config (enabled) sets the reminder alarm
        assertNull(new ConfigStorage(ctx()).getData().get(0));
        assertEquals(ReminderReceiver.class.getName(), scheduledAlarm().getComponent().getClassName());
    }

    @Test
    public void adRowLackingAFieldIsLeftOutWhole() throws Exception {
        // Removes the first app_desc field and its trailing comma, which leaves the first ad row
        // one field short.
        String ads = asset("json1.json").replaceFirst("\"app_desc\": \"[^\"]*\",", "");
        // buildActivity().get() only creates the activity without running its lifecycle, so
        // parseAdApps runs outside the splash flow.
        Robolectric.buildActivity(SplashScreenActivity.class).get().parseAdApps(ads);
        List<String> pkgs = values(ads, "pkg_name"), names = values(ads, "app_name");
        // The short first row must be dropped from the package and name lists. The description
        // list, which already lacks it, must match as it is.
        pkgs.remove(0);
        names.remove(0);
        assertEquals(pkgs, AppConstants.pkgName);
        assertEquals(names, AppConstants.appName);
        assertEquals(values(ads, "app_desc"), AppConstants.appDescription);
    }

    @Test
    public void splashWithoutNetworkOpensMainScreenAfterThreeSeconds() throws Exception {
        // A null active network puts the splash screen on its timer path without any requests.
        shadowOf((ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Nothing starts after 2.9 s of looper time but the next screen does after 3.1 s, which
        // places the delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Nothing is stored in the ad list store on this path.
        assertTrue(new ConfigStore(ctx()).getData().isEmpty());
    }

    @Test
    public void adsAnswerNoFillWithoutStoppingScreens() throws Exception {
        TestSupport.startServer();
        // Each screen built here requests its ads from the server TestSupport starts.
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();   // loadInterstitial
        main.findViewById(R.id.ivCreation).performClick();
        Activity photos = Robolectric.buildActivity(MyPhotoActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();                                          // loadBannerAd, showRandomInterstitial
        Activity suits = Robolectric.buildActivity(TemplateActivity.class).setup().get(); // loadBannerAd, showInterstitial
        RewardedVideoManager rewarded = new RewardedVideoManager(photos, photos.getString(R.string.reword_ads));
        rewarded.show(null);
        // Two seconds of looper time let the rewarded ad request finish or fail before isAdLoaded
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(rewarded.isAdLoaded());
        // When no ad is filled, none of the three screens may finish, and each must still show its
        // ad view.
        for (Activity a : new Activity[]{main, photos, suits}) {
            assertFalse(a.isFinishing());
            assertTrue(a.findViewById(R.id.adView).isShown());
        }
    }
}
