/*
 * Decides on each alarm broadcast whether to post a notification promoting another app, and keeps
 * rescheduling itself for the top of the next hour. onReceive first prunes and registers packages
 * in AppDatabase. It then compares the current hour and today's sent count against the schedule
 * parsed from ConfigStorage JSON. On success, a ReminderTask thread picks an app that is not
 * installed from the ConfigStore JSON, builds a custom notification with Picasso-loaded images,
 * bumps the day counter and the rotation index, and sets the next alarm. The preference keys
 * "isFristNoti", "nextNTime" and "totalSentToday" plus date are the state that carries over
 * between broadcasts.
 */
package com.brivatia.mantshirtphotosuit;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.AlarmHelper;
import unnamed.AppConstants;
import unnamed.AppDatabase;
import unnamed.AppInfo;
import unnamed.ConfigStore;
import unnamed.ConfigStorage;

public class ReminderReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.w("msg", "ReminderReceiver onReceive ");

		// Only used to stamp the lines appended by writeLog; "hh" is the 12-hour clock, so the
		// stamp carries no AM/PM marker.
		Calendar cal = Calendar.getInstance();
		String LOG_FORMAT = "hh:mm dd-MM-yyyy";
		SimpleDateFormat smf = new SimpleDateFormat(LOG_FORMAT);

		String cur_date_string = smf.format(cal.getTime());
		if (!checkAppCounts(context)) {
			// "isFristNoti" defaults to "1", so the very first broadcast posts regardless of hour
			// or count; it is set to "0" before the task starts, so later broadcasts depend on
			// shouldSendNotification alone.
			if (getPrefString(context, "isFristNoti", "1").matches("1") || shouldSendNotification(context)) {

				Log.w("msg", "ReminderReceiver onReceive True");
				writeLog(cur_date_string + " True");
				putPrefString(context, "isFristNoti", "0");
				// The work leaves the receiver's thread because showAppNotification blocks on
				// image downloads; the application context is passed since the receiver's own
				// context is only valid during onReceive.
				new Thread(new ReminderTask(context.getApplicationContext())).start();
			} else {
				writeLog(cur_date_string + " False");
				Log.w("msg", "ReminderReceiver onReceive False");
				// Nothing is posted this hour, so only the next alarm is set here; on the success
				// path ReminderTask sets it after updating its counters.
				scheduleNextReminder(context);
			}
		} else {
			writeLog(cur_date_string + " False");
			Log.w("msg", "ReminderReceiver onReceive False");
			scheduleNextReminder(context);
		}

	}

	/**
	 * Appends one line per call to a file at a relative path, creating it first if absent; IO
	 * failures are printed and swallowed so logging never interrupts onReceive.
	 */
	public void writeLog(String data) {
		File logFile = new File("sdcard/log.file");
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// BufferedWriter for performance, true to set append to file flag
		try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true))) {
			buf.append(data);
			buf.newLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prunes the table through cleanUpAppList, then reads each row's "_id" into one of two
	 * counters that are only logged; the method returns false in every case.
	 */
	public boolean checkAppCounts(Context context) {
		cleanUpAppList(context);
		AppDatabase appDatabase = new AppDatabase();
		int myCount = 0;
		int otherAppCount = 0;
		try {
			appDatabase.open();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Cursor c = appDatabase.getAllPackages();
		if (c != null && c.moveToFirst()) {
			do {
				// Both columns are read as strings and parsed later, so a non-numeric "_id" throws
				// NumberFormatException out of this method.
				String pkgName = c.getString(c.getColumnIndex("pkg_name"));
				String pkgCount = c.getString(c.getColumnIndex("_id"));
				Log.w("msg", "" + pkgName);
				// matches treats the package name as a regular expression in which each dot
				// matches any character; the exact own name still matches.
				if (!pkgName.matches(context.getPackageName())) {
					myCount = Integer.parseInt(pkgCount);
				} else {
					if (Integer.parseInt(pkgCount) > otherAppCount)
						otherAppCount = Integer.parseInt(pkgCount);
				}
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		try {
			appDatabase.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Log.w("msg", "myCount " + myCount);
		Log.w("msg", "otherAppCount " + otherAppCount);
		return false;
	}

	/**
	 * Deletes rows for packages that are no longer installed and inserts this app's package if no
	 * row matched it. After one call, the table holds this package plus other packages that are
	 * still installed.
	 */
	public void cleanUpAppList(Context context) {
		// Check Package in database
		AppDatabase appDatabase = new AppDatabase();
		boolean isPresent = false;
		try {
			appDatabase.open();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Cursor c = appDatabase.getAllPackages();
		if (c != null && c.moveToFirst()) {
			do {
				String pkgName = c.getString(c.getColumnIndex("pkg_name"));

				Log.w("msg", "" + pkgName);
				if (pkgName.matches(context.getPackageName())) {
					isPresent = true;
				} else {
					// The own package row is never tested for installation; only foreign rows can
					// be deleted.
					if (!isPackageInstalled(context, pkgName)) {
						appDatabase.deletePackage(pkgName);
					}

				}
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		if (!isPresent) {
			appDatabase.insertPackage("" + context.getPackageName());
		}
		appDatabase.close();
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an unknown package, which is turned into
	 * false.
	 */
	private boolean isPackageInstalled(Context context, String packagename) {
		PackageManager pm = context.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * True only when the service flag is on, the current hour is listed, the hour equals the entry
	 * at the rotating "nextNTime" index, and fewer than total_in_day were sent today. Example:
	 * times ["9","13","20"] and nextNTime 4 give 4 % 3 = 1, which is "13", so at 9 o'clock this
	 * returns false even though 9 is listed.
	 */
	public boolean shouldSendNotification(Context context) {
		// find Current Hour
		Calendar cal = Calendar.getInstance();
		// HOUR_OF_DAY as text, 0 to 23 without a leading zero, so config entries must be written
		// as "9", not "09", to match.
		String hour = cal.get(Calendar.HOUR_OF_DAY) + "";
		// get Data from Config Storage
		ConfigStorage store = new ConfigStorage(context);
		Log.w("msg", "data config -" + store.getData().get(0));
		AdConfig adConfig = parseConfig(store.getData().get(0) + "");

		ArrayList<String> adTimes = adConfig.getAdTimes();
		// Check for Current Hour is present in List or not
		String LOG_FORMAT = "dd-MM-yyyy";
		SimpleDateFormat smf = new SimpleDateFormat(LOG_FORMAT);
		String date = smf.format(cal.getTime());
		int nextNTime = getPrefInt(context, "nextNTime", 0);
		// With an empty adTimes, indexOf returns -1 and the && stops before the modulo, so size
		// zero never reaches a division.
		if (!(adConfig.isServiceEnabled() && adTimes.indexOf(hour) != -1 && adTimes.get(nextNTime % adTimes.size()).matches(hour))) {
			return false;
		} else {
			// The key includes the date, so the count restarts each calendar day without being
			// cleared; keys from earlier days stay in the preferences.
			int alreadySentCountToday = getPrefInt(context, "totalSentToday" + date, 0);
			if (alreadySentCountToday < adConfig.getTotalInDay()) {
				return true;
			} else {
				return false;
			}
		}

	}

	/**
	 * Targets the top of the next hour: at 14:37 adding one hour gives 15:37, and setting the
	 * minute to 0 gives 15:00; seconds and milliseconds keep their current values.
	 */
	public void scheduleNextReminder(Context context) {
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		// set the next Reminder at the start of the next hour
		calendar.add(Calendar.HOUR, 1);
		calendar.set(Calendar.MINUTE, 0);
		AlarmHelper.setAlarm(context, calendar.getTimeInMillis());
		AlarmHelper.refreshAlarm(context);
	}

	/**
	 * All preference helpers share the AppConstants.PREF_NAME_APP file; apply writes to disk
	 * asynchronously, but later reads in this process already see the new value.
	 */
	public void putPrefString(Context context, String key, String data) {
		SharedPreferences pref = context.getSharedPreferences(AppConstants.PREF_NAME_APP, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, data); // Storing string

		editor.apply(); // commit changes
	}

	public String getPrefString(Context context, String key, String defValue) {
		SharedPreferences pref = context.getSharedPreferences(AppConstants.PREF_NAME_APP, Context.MODE_PRIVATE);
		return pref.getString(key, defValue);
	}

	public int getPrefInt(Context context, String key, int defValue) {
		SharedPreferences pref = context.getSharedPreferences(AppConstants.PREF_NAME_APP, Context.MODE_PRIVATE);
		return pref.getInt(key, defValue);
	}

	public void putPrefInt(Context context, String key, int data) {
		SharedPreferences pref = context.getSharedPreferences(AppConstants.PREF_NAME_APP, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, data); // Storing int

		editor.apply(); // commit changes
	}

	/**
	 * Returns the hour at the current index and stores the next index, wrapping after the last
	 * entry. Example: three times and stored index 2 return adTimes[2] and store 0. adTimes must
	 * be non-empty, because the modulo throws ArithmeticException on size zero.
	 */
	public int nextScheduledHour(Context context, AdConfig adConfig) {

		ArrayList<String> adTimes = adConfig.getAdTimes();
		int nextNTime = getPrefInt(context, "nextNTime", 0) % adTimes.size();
		// Store the index for next Time, return the current one
		if ((nextNTime + 1) < adTimes.size()) {
			putPrefInt(context, "nextNTime", nextNTime + 1);
		} else {
			putPrefInt(context, "nextNTime", 0);
		}
		return Integer.parseInt(adTimes.get(nextNTime));
	}

	/**
	 * Expects "is_service_enabled", "total_in_day" and a "time_rollout" array whose elements are
	 * kept as strings. Any failure, such as a missing key or a non-numeric total, returns
	 * defaultConfig instead of a partial result.
	 */
	public AdConfig parseConfig(String data) {
		ArrayList<String> adTimes = new ArrayList<String>();
		try {

			JSONObject configJsonObject = new JSONObject(data);
			// The flag is compared as text, so only the exact value true enables the service.
			boolean is_service_enabled = configJsonObject.get("is_service_enabled").toString()
					.matches("true");
			int total_in_day = Integer.parseInt(configJsonObject.get("total_in_day").toString());
			JSONArray jArray = new JSONArray(configJsonObject.get("time_rollout").toString());
			for (int i = 0; i < jArray.length(); i++) {
				adTimes.add(jArray.get(i) + "");
			}
			return new AdConfig(is_service_enabled, total_in_day, adTimes);
		} catch (JSONException e) {
			// Default Config
			return defaultConfig();
		} catch (Exception e) {
			// Default Config
			return defaultConfig();
		}
	}

	/**
	 * Fallback schedule: enabled, one notification per day, tried at hours 9, 13 and 20 in
	 * rotation.
	 */
	public AdConfig defaultConfig() {
		ArrayList<String> adTimes = new ArrayList<String>();
		adTimes.add("9");
		adTimes.add("13");
		adTimes.add("20");
		return new AdConfig(true, 1, adTimes);
	}

	/**
	 * Walks three JSON levels: a top object of objects, each holding named arrays of app objects
	 * with app_name, icon_url, banner_url, pkg_name and app_desc. A parse error stops collecting
	 * but keeps the apps already gathered. Returns null for empty data, when no apps were found,
	 * or when every listed app is installed.
	 */
	public AppInfo pickRandomApp(Context context, String data) {
		AppInfo appInfo = null;
		if (data.length() != 0) {
			ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
			try {
				JSONObject configJsonObject = new JSONObject(data);
				for (int i = 0; i < configJsonObject.length(); i++) {
					JSONObject jObject = new JSONObject(configJsonObject.get(configJsonObject.names().getString(i)).toString());
					JSONArray jsonArray = null;
					for (int j = 0; j < jObject.length(); j++) {
						jsonArray = jObject.getJSONArray(jObject.names().getString(j));
						for (int k = 0; k < jsonArray.length(); k++) {
							JSONObject jObj = new JSONObject(jsonArray.get(k).toString());
							AppInfo app = new AppInfo(jObj.getString("app_name"), jObj.getString("icon_url"), jObj.getString("banner_url"),
									jObj.getString("pkg_name"), jObj.getString("app_desc"), "", "", "", "");
							apps.add(app);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (apps.size() > 0) {
				apps = removeDuplicateApps(apps);
				int i = pickUninstalledAppIndex(context, apps);
				if (i != -1)
					appInfo = apps.get(i);
			}
		}
		return appInfo;
	}

	/**
	 * Keeps the first entry for each app name in input order; duplicates are judged by name, not
	 * by package.
	 */
	public ArrayList<AppInfo> removeDuplicateApps(ArrayList<AppInfo> apps) {
		ArrayList<AppInfo> apps_out = new ArrayList<AppInfo>();
		ArrayList<String> appNames = new ArrayList<String>();
		for (int k = 0; k < apps.size(); k++) {
			if (!appNames.contains(apps.get(k).getAppName())) {
				appNames.add("" + apps.get(k).getAppName());
				apps_out.add(apps.get(k));
			}
		}
		return apps_out;
	}

	/**
	 * Reads the app list from ConfigStore, which is separate from the ConfigStorage schedule, and
	 * posts only when an app that is not installed was found.
	 */
	public void showNotificationFromStorage(Context context, PendingIntent pendingIntent) {
		// get config Data from RAM storage
		ConfigStore store = new ConfigStore(context);
		Log.w("msg", "data from storage -" + store.getData().get(0));
		AppInfo appInfo = pickRandomApp(context, "" + store.getData().get(0));
		if (appInfo != null)
			showAppNotification(appInfo.getAppName(), appInfo.getAppDesc(), appInfo.getBannerUrl(), appInfo.getIconUrl(), appInfo.getPkgName(), context);
	}

	/**
	 * Runnable holding the application context. Its run method posts first, then advances the day
	 * count, the rotation index and the alarm, in that order. The count is raised even when no app
	 * qualified and nothing was shown.
	 */
	public class ReminderTask implements Runnable {
		Context context;
		NotificationManager manager;

		public ReminderTask(Context context) {
			this.context = context;
			manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		@Override
		public void run() {
			sendReminderNotification(context);
		}

		private void sendReminderNotification(Context context) {
			Intent intent = new Intent(context, SplashScreenActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, AlarmHelper.REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			showNotificationFromStorage(context, pendingIntent);

			ConfigStorage store = new ConfigStorage(context);
			Log.w("msg", "data config -" + store.getData().get(0));
			String data = store.getData().get(0) + "";
			AdConfig adConfig = parseConfig(data);
			// Increment Current Values
			Calendar cal = Calendar.getInstance();
			String LOG_FORMAT = "dd-MM-yyyy";
			SimpleDateFormat smf = new SimpleDateFormat(LOG_FORMAT);
			String date = smf.format(cal.getTime());
			int alreadySentCountToday = getPrefInt(context, "totalSentToday" + date, 0);
			// The pre-increment stores the old value plus one; for example, 0 becomes 1 after the
			// first notification of the day.
			putPrefInt(context, "totalSentToday" + date, ++alreadySentCountToday);
			// advance to the next Reminder Hour
			nextScheduledHour(context, adConfig);

			// move for next reminder Hour
			scheduleNextReminder(context);
		}

	}

	/**
	 * Builds a notification with custom RemoteViews: the compact layout always, and the expanded
	 * layout from Jelly Bean on. Tapping opens the store page for pkgName. The fixed notify id 0
	 * makes each new notification replace the previous one.
	 */
	public void showAppNotification(String appName, String shortDesc, String appCardImage, String appIcon, String pkgName, Context context) {

		// One random gift drawable serves as Picasso's placeholder and error image and as the
		// fallback icon.
		int appIconDrawable = randomGiftIcon();

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		String appPlayStoreLink = "market://details?id=" + pkgName;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appPlayStoreLink));
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		builder.setSmallIcon(randomSmallGiftIcon());
		builder.setAutoCancel(true);
		builder.setOnlyAlertOnce(true);
		builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound));
		builder.setPriority(Notification.PRIORITY_MAX);
		Notification n = builder.build();

		RemoteViews contentViewSmall = new RemoteViews(context.getPackageName(), R.layout.bind_small_layout);

		contentViewSmall.setTextViewText(R.id.app_name, appName);
		contentViewSmall.setTextViewText(R.id.app_desc_text, shortDesc);

		// Each value is drawn once, so the compact and expanded views show the same rating, size
		// and download text.
		String rating = randomRating();
		String size = randomSize();
		String tot_downloads = randomDownloadCount();

		contentViewSmall.setTextViewText(R.id.app_rating, rating);
		contentViewSmall.setTextViewText(R.id.app_size, size);
		contentViewSmall.setTextViewText(R.id.app_total_download, tot_downloads);

		Bitmap bmp_icon = null;
		try {
			// execute().get() blocks the calling thread until the Picasso download returns; an
			// IOException or interrupted wait leaves the bitmap null, and the local drawable is
			// used instead.
			bmp_icon = new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... params) {

					Bitmap tempIcon = null;

					try {
						tempIcon = Picasso.with(context).load(appIcon).resize(200, 200).placeholder(appIconDrawable).error(appIconDrawable).get();
					} catch (IOException e) {

					}
					return tempIcon;

				}
			}.execute().get();
		} catch (InterruptedException | ExecutionException e1) {

		}

		if (null != bmp_icon) {
			contentViewSmall.setImageViewBitmap(R.id.app_icon, bmp_icon);
		} else {
			contentViewSmall.setImageViewBitmap(R.id.app_icon, BitmapFactory.decodeResource(context.getResources(), appIconDrawable));
		}

		Bitmap bmp_card = null;
		try {
			// The banner is center-cropped to 720 by 500; it has no fallback, so on failure the
			// card view keeps whatever its layout defines.
			bmp_card = new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... params) {

					Bitmap tempCard = null;

					try {
						tempCard = Picasso.with(context).load(appCardImage).resize(720, 500).centerCrop().placeholder(appIconDrawable).error(appIconDrawable).get();
					} catch (IOException e) {

					}
					return tempCard;

				}
			}.execute().get();
		} catch (InterruptedException | ExecutionException e1) {

		}

		if (null != bmp_card) {
			contentViewSmall.setImageViewBitmap(R.id.card_image, bmp_card);
		}

		// Assigned after build, this replaces the builder's default content layout.
		n.contentView = contentViewSmall;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			RemoteViews contentViewLarge = new RemoteViews(context.getPackageName(), R.layout.bind_large_layout);
			contentViewLarge.setTextViewText(R.id.app_name, appName);

			if (null != bmp_icon) {
				contentViewLarge.setImageViewBitmap(R.id.app_icon, bmp_icon);
			} else {
				contentViewLarge.setImageViewBitmap(R.id.app_icon, BitmapFactory.decodeResource(context.getResources(), appIconDrawable));
			}

			if (null != bmp_card) {
				contentViewLarge.setImageViewBitmap(R.id.card_image, bmp_card);
			}
			contentViewLarge.setTextViewText(R.id.app_desc_text, shortDesc);
			contentViewLarge.setTextViewText(R.id.app_rating, rating);
			contentViewLarge.setTextViewText(R.id.app_size, size);
			contentViewLarge.setTextViewText(R.id.app_total_download, tot_downloads);

			n.bigContentView = contentViewLarge;

		}

		Log.w("msg", "NotificationManager notify");

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(0, n);
	}

	/**
	 * Draws random indices, removing each installed candidate, until it finds an app that is not
	 * installed or empties the list and returns -1. It mutates the caller's list, so the index is
	 * only valid for that same list. For example, with three apps where index 1 is installed, that
	 * entry is removed and the next draw is from 0 to 1. The list must be non-empty, because
	 * nextInt(0) throws; pickRandomApp checks the size first.
	 */
	public int pickUninstalledAppIndex(Context context, ArrayList<AppInfo> apps) {

		Log.w("msg", "getting random app");

		int min = 0;
		int max = apps.size() - 1;

		Random random = new Random();
		int i = random.nextInt(max - min + 1) + min;

		Log.w("msg", "random no is " + i + apps.get(i).getAppName());
		while (isAppInstalled(context, apps.get(i).getPkgName())) {

			Log.w("msg", "random no is " + i + apps.get(i).getAppName() + "  installed try next");

			// drop it, so that the search ends when every app is installed
			apps.remove(i);
			if (apps.isEmpty())
				return -1;
			max = apps.size() - 1;
			random = new Random();
			i = random.nextInt(max - min + 1) + min;

			Log.w("msg", "random no is " + i + apps.get(i).getAppName());
		}
		Log.w("msg", "random no is " + i + apps.get(i).getAppName() + " not installed");

		return i;
	}

	public int randomSmallGiftIcon() {

		// nextInt(max - min + 1) is nextInt(12), which gives 0 to 11 and covers all twelve
		// entries.
		int[] imageResources = {R.drawable.gift_small_1, R.drawable.gift_small_2, R.drawable.gift_small_3, R.drawable.gift_small_4,
				R.drawable.gift_small_5, R.drawable.gift_small_6, R.drawable.gift_small_7, R.drawable.gift_small_8, R.drawable.gift_small_9,
				R.drawable.gift_small_10, R.drawable.gift_small_11, R.drawable.gift_small_12 };

		int min = 0;
		int max = imageResources.length - 1;

		Random random = new Random();
		int i = random.nextInt(max - min + 1) + min;

		return imageResources[i];
	}

	public int randomGiftIcon() {

		int[] imageResources = {R.drawable.gift_1, R.drawable.gift_2, R.drawable.gift_3, R.drawable.gift_4, R.drawable.gift_5, R.drawable.gift_6 };

		int min = 0;
		int max = imageResources.length - 1;

		Random random = new Random();
		int i = random.nextInt(max - min + 1) + min;

		return imageResources[i];
	}

	/**
	 * nextInt(length) picks any index uniformly; an empty AppConstants.RATINGS would make nextInt
	 * throw. The same holds for randomSize and randomDownloadCount.
	 */
	public String randomRating() {
		Random random = new Random();
		int lower = 0;
		int higher = AppConstants.RATINGS.length;

		int randomInt = random.nextInt(higher - lower) + lower;

		return AppConstants.RATINGS[randomInt];
	}

	public String randomSize() {
		Random random = new Random();
		int lower = 0;
		int higher = AppConstants.SIZES.length;

		int randomInt = random.nextInt(higher - lower) + lower;

		return AppConstants.SIZES[randomInt];
	}

	public String randomDownloadCount() {
		Random random = new Random();
		int lower = 0;
		int higher = AppConstants.DOWNLOAD_COUNTS.length;

		int randomInt = random.nextInt(higher - lower) + lower;

		return AppConstants.DOWNLOAD_COUNTS[randomInt];
	}

	/**
	 * Uses getApplicationInfo with no flags, where isPackageInstalled uses getPackageInfo; both
	 * turn NameNotFoundException into false.
	 */
	public boolean isAppInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getApplicationInfo(packageName, 0);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
}
