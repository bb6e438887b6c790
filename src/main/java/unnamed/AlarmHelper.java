/*
 * Schedules a wake-up broadcast to ReminderReceiver at a wall-clock time through AlarmManager, and
 * enables that receiver component. Every alarm uses request code 100 with FLAG_UPDATE_CURRENT, so
 * a new setAlarm replaces the pending one rather than adding another.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brivatia.mantshirtphotosuit.ReminderReceiver;

import java.util.Calendar;

public class AlarmHelper {
    public static final int REQUEST_CODE = 100;

    public static void setAlarm(Context ctx, int year, int month, int day, int hour, int id) {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January; the alarm falls on the hour with
        // minutes and seconds set to 0.
        c.set(year, month, day, hour, 0, 0);
        setAlarm(ctx, c.getTimeInMillis());
    }

    public static void setAlarm(Context ctx, long timeMillis) {
        PendingIntent pi = PendingIntent.getBroadcast(ctx, REQUEST_CODE, new Intent(ctx, ReminderReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, timeMillis, pi);
    }

    public static void enable(Context ctx) {
        ctx.getPackageManager().setComponentEnabledSetting(new ComponentName(ctx, ReminderReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static void refreshAlarm(Context ctx) {
        enable(ctx);
    }
}
