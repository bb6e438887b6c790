/*
 * Exercises the reminder alarm path: ReminderReceiver reads a saved ads list (ConfigStore) and
 * schedule config (ConfigStorage), shows a notification for a promoted app that is not installed
 * when the hour is due and today's count is under the daily total, keeps counters in the app
 * preferences, and schedules the next alarm. store() writes both stores, and deliver() calls the
 * receiver with the scheduled alarm intent and waits for a next alarm, which marks the end of its
 * work. Other cases cover a disabled service, every app installed, stalled image downloads and
 * OneSignal link opens.
 */
package com.brivatia.mantshirtphotosuit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.onesignal.OneSignal;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {
    final Context ctx = LaunchTest.ctx();
    final NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    final AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
    final SharedPreferences prefs = ctx.getSharedPreferences(AppConstants.PREF_NAME_APP, 0);
    /**
     * Today's counter key ends in today's date in day-month-year form, the key the receiver's
     * counter is read back under.
     */
    final String sentToday = "totalSentToday" + new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    /** Stores a bundled ads list and a config whose hours are offsets from the current hour. */
    void store(String list, int totalInDay, int... hourOffsets) throws Exception {
        StringBuilder hours = new StringBuilder();
        // Each offset is added to the current hour modulo 24 and quoted with a leading comma, e.g.
        // hour 23 plus 1 gives "0"; at least one offset is needed or substring(1) below fails.
        for (int o : hourOffsets) hours.append(",\"").append((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + o) % 24).append('"');
        new ConfigStore(ctx).save(LaunchTest.asset(list));
        // All values are written as JSON strings; substring(1) drops the first leading comma.
        new ConfigStorage(ctx).save("{\"is_service_enabled\":\"true\",\"total_in_day\":\"" + totalInDay
                + "\",\"time_rollout\":[" + hours.substring(1) + "]}");
    }

    /** Android delivers the alarm; the receiver's work ends with setting the next one. */
    void deliver() throws Exception {
        // Uses the alarm intent currently scheduled, as Android would deliver it.
        new ReminderReceiver().onReceive(ctx, LaunchTest.scheduledAlarm());
        TestSupport.idleUntil(() -> shadowOf(am).peekNextScheduledAlarm() != null);
    }

    /**
     * Registers a package with the shadow package manager so installed checks find it.
     */
    void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(ctx.getPackageManager()).installPackage(info);
    }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    @Test
    public void reminderShowsNotificationForPromotedAppNotInstalled() throws Exception {
        TestSupport.startServer();
        // first launch: the splash stores a bundled ads list and the default config, and sets the alarm
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TestSupport.idleUntil(splash::isFinishing);
        String ads = new ConfigStore(ctx).getData().get(0);
        List<String> pkgs = LaunchTest.values(ads, "pkg_name");
        int last = pkgs.size() - 1;
        // Leaves the last listed app as the only one not installed, so it must be the one
        // promoted.
        for (String p : pkgs.subList(0, last)) install(p);     // all but the last are installed
        // Seeds the database with a package that is not installed; it is expected to be dropped.
        AppDatabase db = new AppDatabase();
        db.open();
        db.insertPackage("com.removed.app");
        db.close();

        deliver();

        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Both the collapsed and the expanded layout are inflated and checked.
        for (RemoteViews views : new RemoteViews[]{n.contentView, n.bigContentView}) {
            View v = views.apply(ctx, new FrameLayout(ctx));
            assertEquals(LaunchTest.values(ads, "app_name").get(last), text(v, R.id.app_name));
            assertEquals(LaunchTest.values(ads, "app_desc").get(last), text(v, R.id.app_desc_text));
            // Rating, size and download count are each drawn from fixed lists in AppConstants.
            assertTrue(Arrays.asList(AppConstants.RATINGS).contains(text(v, R.id.app_rating)));
            assertTrue(Arrays.asList(AppConstants.SIZES).contains(text(v, R.id.app_size)));
            assertTrue(Arrays.asList(AppConstants.DOWNLOAD_COUNTS).contains(text(v, R.id.app_total_download)));
        }
        assertEquals("market://details?id=" + pkgs.get(last), shadowOf(n.contentIntent).getSavedIntent().getDataString());
        // counted for today, next configured hour, next reminder set
        assertEquals(1, prefs.getInt(sentToday, 0));
        // The schedule index moves from the first configured hour to the second.
        assertEquals(1, prefs.getInt("nextNTime", 0));
        assertEquals(ReminderReceiver.class.getName(), LaunchTest.scheduledAlarm().getComponent().getClassName());
        // this app recorded, the uninstalled one dropped
        db.open();
        // Only this app's own package is left in the table.
        Cursor c = db.getAllPackages();
        assertTrue(c.moveToFirst());
        assertEquals(ctx.getPackageName(), c.getString(c.getColumnIndex("pkg_name")));
        assertEquals(1, c.getCount());
        db.close();
    }

    @Test
    public void laterRemindersNotifyOnlyAtDueHourUnderDailyTotal() throws Exception {
        AlarmHelper.setAlarm(ctx, System.currentTimeMillis());   // as the splash sets it
        // Two entries, both the current hour, with a daily total of 1.
        store("json3.json", 1, 0, 0);
        deliver();                                  // first reminder: shown, count 1
        nm.cancelAll();
        deliver();                                  // due hour, but 1 of 1 sent today
        assertEquals(0, shadowOf(nm).size());
        store("json3.json", 2, 0, 0);
        deliver();                                  // due hour, 1 of 2: shown
        assertEquals(1, shadowOf(nm).size());
        assertEquals(2, prefs.getInt(sentToday, 0));
        nm.cancelAll();
        // Both hours are one ahead, so none is due now.
        store("json3.json", 5, 1, 1);
        deliver();                                  // hour not due: only the next reminder is set
        assertEquals(0, shadowOf(nm).size());
        assertEquals(2, prefs.getInt(sentToday, 0));
    }

    @Test
    public void changedConfigIsFollowedAtDueHour() throws Exception {
        AlarmHelper.setAlarm(ctx, System.currentTimeMillis());
        // The saved index 2 lies past the end of the one-hour list stored next.
        prefs.edit().putString("isFristNoti", "0").putInt("nextNTime", 2).commit();   // an earlier config had 3 hours
        store("json3.json", 5, 0);                  // the new one has 1, due now
        ConfigStorage config = new ConfigStorage(ctx);
        // "true" appears only as the is_service_enabled value in what store() writes, so this
        // replacement disables the service.
        config.save(config.getData().get(0).replace("true", "false"));
        deliver();                                  // service disabled: nothing sent
        assertEquals(0, shadowOf(nm).size());
        store("json3.json", 5, 0);
        deliver();                                  // enabled again: sent at the one hour
        assertEquals(1, shadowOf(nm).size());
        // After sending at the single hour the index wraps to 0.
        assertEquals(0, prefs.getInt("nextNTime", -1));
    }

    @Test
    public void reminderWithEveryPromotedAppInstalledShowsNone() throws Exception {
        AlarmHelper.setAlarm(ctx, System.currentTimeMillis());
        store("json1.json", 1, 0);
        // Installs every package in json1.json, leaving none to promote.
        for (String p : LaunchTest.values(LaunchTest.asset("json1.json"), "pkg_name")) install(p);
        deliver();                                  // no app left to promote: the search ends
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void reminderImagesDownloadOffTheMainThread() throws Exception {
        AlarmHelper.setAlarm(ctx, System.currentTimeMillis());
        store("json1.json", 1, 0);
        // Port 0 takes any free port; the socket accepts connections but never replies, so an
        // image fetch from it hangs.
        try (ServerSocket stalled = new ServerSocket(0)) {   // takes the connection, never answers
            // Points the banner host in the ads list at the stalled socket.
            new ConfigStore(ctx).save(LaunchTest.asset("json1.json").replace("bannerhost.example", "127.0.0.1:" + stalled.getLocalPort()));
            long start = System.currentTimeMillis();
            new ReminderReceiver().onReceive(ctx, LaunchTest.scheduledAlarm());
            shadowOf(Looper.getMainLooper()).idle();
            // Receiving and draining the main looper must finish within 5 s, so the image
            // downloads cannot be running on the main thread.
            assertTrue(System.currentTimeMillis() - start < 5000);
        }
        TestSupport.idleUntil(() -> shadowOf(am).peekNextScheduledAlarm() != null);
        assertEquals(1, shadowOf(nm).size());       // shown once the downloads fail
    }

    @Test
    public void openedPushLinkCancelsNotificationOfInstalledApp() throws Exception {
        AlarmHelper.setAlarm(ctx, System.currentTimeMillis());
        store("json1.json", 1, 0);
        deliver();
        // Turns the notification's store link into the web form with the same id.
        String link = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent().getDataString()
                .replace("market://details?id=", "https://play.google.com/store/apps/details?id=");
        OneSignal.openLink(link, 0);
        assertEquals(1, shadowOf(nm).size());       // not installed yet: kept
        // Installs the package named by the link's id parameter.
        install(Uri.parse(link).getQueryParameter("id"));
        OneSignal.openLink(link, 0);
        assertEquals(0, shadowOf(nm).size());
    }
}
