/*
 * Drives the main screen and the screens it opens: banners and suit data fetched from the server
 * that TestSupport starts, settings menu links, the exit page answer to back, the cycling
 * wallpaper button and the gift screen. Static helpers build a fully set-up MainScreen, drain the
 * main looper and then read the next started activity, so assertions see work that was posted
 * rather than run at once. Screens opened for a result are built from the recorded intent and
 * driven, and their result code and intent are handed back to the main screen by hand.
 */
package com.brivatia.mantshirtphotosuit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.android.support.exitpage.ExitActivity;
import com.android.support.exitpage.activity.WallpaperListActivity;
import com.brivatia.mantshirtphotosuit.Gift.ActivityMainGift;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.time.Duration;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Rate-us targets: the store-scheme link is expected once a store activity resolves, and the
     * web link while only a browser does; STORE is also the expected target of the exit page's
     * rate button.
     */
    static final String STORE = "market://details?id=com.brivatia.mantshirtphotosuit";
    static final String WEB = "https://play.google.com/store/apps/details?id=com.brivatia.mantshirtphotosuit";

    /**
     * setup() takes the activity through create, start, resume and visible, so views and their
     * listeners exist before a test clicks them.
     */
    static MainScreen main() { return Robolectric.buildActivity(MainScreen.class).setup().get(); }

    static Intent next(Activity a) {
        // Idling first runs tasks queued on the main looper, so a start posted by a click is
        // recorded before the next started activity is read; reading it also removes it from the
        // shadow's queue.
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void loadsBannersAndSuitData() throws Exception {
        // Started before the screen is built so the loading done at startup reaches it.
        TestSupport.startServer();
        MainScreen main = main();
        FeatureCoverFlow flow = main.findViewById(R.id.coverflow);
        AppHelper data = new AppHelper(main);
        // Waits for three banners in the cover flow, backgrounds JSON longer than the two
        // characters of an empty array, and a third banner image decoded to an 80-pixel-wide
        // bitmap.
        TestSupport.idleUntil(() -> flow.getChildCount() == 3 && data.getBackgroundsJson().length() > 2
                && ((ImageView) flow.getChildAt(2)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) flow.getChildAt(2)).getDrawable()).getBitmap().getWidth() == 80);
        assertEquals("http://suitapi.example/photosuit/images/suit_1_overlay.png",
                new JSONArray(data.getSuitsJson()).getJSONObject(0).getString("overlay"));
        // Built only after the wait, so it sees the backgrounds loaded by the main screen; three
        // grid entries are expected.
        BackgroundActivity bgs = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        assertEquals(3, ((GridView) bgs.findViewById(R.id.grid)).getAdapter().getCount());
        flow.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.banner2", next(main).getDataString());
    }

    @Test
    public void menuAndLinks() {
        MainScreen main = main();
        // With activity checks on, startActivity throws unless something resolves the intent, so
        // the resolve infos added below decide which rate link is used.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)),
                ShadowResolveInfo.newResolveInfo("Browser", "web.browser", "web.browser.Main"));
        // Only a browser resolves, so rating opens the web link.
        assertEquals(WEB, menu(main, R.id.rate_us).getDataString());
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)),
                ShadowResolveInfo.newResolveInfo("Store", "app.store", "app.store.Main"));
        // Once a store also resolves, rating switches to the store-scheme link.
        assertEquals(STORE, menu(main, R.id.rate_us).getDataString());
        // Checks off again so share, more apps and privacy intents start without registered
        // handlers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        Intent share = menu(main, R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share is wrapped in a chooser; the inner intent's text ends with the web link.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith(WEB));
        assertEquals(main.getString(R.string.more_app), menu(main, R.id.more_app).getDataString());
        main.findViewById(R.id.ivPrivacyPolicy).performClick();
        assertEquals(main.getString(R.string.privacy_policy), next(main).getDataString());
    }

    /**
     * Opens the settings popup, fires its item listener directly with the item found by id, and
     * returns the intent that item starts.
     */
    static Intent menu(MainScreen main, int item) {
        main.findViewById(R.id.ivSettings).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        return next(main);
    }

    @Test
    public void backOpensExitPage() {
        // Exit button finishes the main screen, rate opens the store link, and back on the exit
        // page returns without finishing it.
        assertTrue(exitPage(e -> e.findViewById(R.id.btnExit).performClick()).isFinishing());
        assertEquals(STORE, next(exitPage(e -> e.findViewById(R.id.btnRate).performClick())).getDataString());
        assertFalse(exitPage(MainScreenTest::back).isFinishing());
    }

    /**
     * Presses back on a fresh main screen, which starts the exit page for a result; builds that
     * page from the recorded intent, lets answer act on it, requires it to have finished, and
     * delivers its result to the main screen's result handling.
     */
    static MainScreen exitPage(Consumer<ExitActivity> answer) {
        MainScreen main = main();
        back(main);
        // Reading the for-result start also removes it, so a later next() sees only starts caused
        // by the delivered result.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, open).setup().get();
        answer.accept(exit);
        assertTrue(exit.isFinishing());
        // Results are not routed between separately built activities, so the exit page's code and
        // intent are passed to the main screen explicitly.
        shadowOf(main).receiveResult(open, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
        return main;
    }

    static void back(Activity a) {
        // Down and up are both sent, as a real key press would be, so handling on either event is
        // reached.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class, so it cannot load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        /**
         * Last resource id passed to setResource, read back by the wallpaper test.
         */
        static int set;

        /**
         * Records resid and returns it; the which flags are ignored and no wallpaper is changed.
         */
        @Implementation
        protected int setResource(int resid, int which) { return set = resid; }
    }

    /**
     * The config installs the shadow above for this test only.
     */
    @Test
    @Config(shadows = WallpaperService.class)
    public void wallpaperButtonCyclesAndSetsWallpaper() {
        MainScreen main = main();
        ImageView button = main.findViewById(R.id.ivWallpaper);
        // Samples the image resource after a 1000 ms wait and then every 600 ms, five samples in
        // all.
        int[] shown = new int[5];
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 5; i++, shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))) {
            shown[i] = shadowOf(button.getDrawable()).getCreatedFromResId();
        }
        // Traced: 1000 ms shows a, 1600 b, 2200 c, 2800 d, 3400 a again, so the button cycles four
        // images and wraps.
        assertArrayEquals(new int[] {R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d, R.drawable.a}, shown);
        button.performClick();
        // The click starts the wallpaper list, which is built from that intent.
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class, next(main)).setup().get();
        GridView grid = list.findViewById(R.id.grid);
        // Tapping position 2 sets drawable c, recorded by the shadow, and a toast confirms it.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(R.drawable.c, WallpaperService.set);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperButtonStopsWithTheScreen() {
        // The controller is kept so the lifecycle can be driven past setup.
        ActivityController<MainScreen> screen = Robolectric.buildActivity(MainScreen.class).setup();
        ImageView button = screen.get().findViewById(R.id.ivWallpaper);
        Drawable shown = button.getDrawable();
        // After destroy, 2000 ms of idle would advance the cycle several times if it were still
        // scheduled; the same drawable object means it stopped.
        screen.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertSame(shown, button.getDrawable());
    }

    @Test
    public void giftScreenShowsLaunchPromotedApps() throws Exception {
        // The splash runs until it starts its next screen before the gift screen opens; the slider
        // is then expected to hold one child per AppConstants.appBanner entry.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityMainGift gift = gift();
        ViewGroup slider = gift.findViewById(R.id.slider);
        assertEquals(View.GONE, gift.findViewById(R.id.noIn).getVisibility());
        assertEquals(AppConstants.appBanner.size(), slider.getChildCount());
        slider.getChildAt(0).performClick();
        // The first slide opens the store page of the first package name.
        assertEquals("market://details?id=" + AppConstants.pkgName.get(0), next(gift).getDataString());
    }

    @Test
    public void giftScreenShowsEmptyViewWithoutApps() {
        // Empties the static banner list so the gift screen has no apps to show.
        AppConstants.appBanner.clear();
        ActivityMainGift gift = gift();
        assertEquals(View.VISIBLE, gift.findViewById(R.id.noIn).getVisibility());
        assertEquals(View.GONE, gift.findViewById(R.id.slider).getVisibility());
    }

    /**
     * Opens the gift screen from the animated gift button and, after 100 ms, checks its start
     * state: ad image hidden with its animation running, main content shown, one view in the
     * flipper.
     */
    static ActivityMainGift gift() {
        MainScreen main = main();
        assertTrue(((AnimationDrawable) main.findViewById(R.id.ivmoreGift).getBackground()).isRunning());
        main.findViewById(R.id.ivmoreGift).performClick();
        ActivityMainGift gift = Robolectric.buildActivity(ActivityMainGift.class, next(main)).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, gift.findViewById(R.id.iv_ad).getVisibility());
        assertEquals(View.VISIBLE, gift.findViewById(R.id.m_main).getVisibility());
        assertEquals(1, ((ViewGroup) gift.findViewById(R.id.viewflipper)).getChildCount());
        assertTrue(((AnimationDrawable) gift.findViewById(R.id.iv_ad).getBackground()).isRunning());
        return gift;
    }
}
