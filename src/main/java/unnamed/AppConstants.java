/*
 * Static values shared across the app: two name strings, an alarm id, five string lists, and fixed
 * arrays of rating, size and download-count strings.
 */
package unnamed;

import java.util.ArrayList;

public class AppConstants {
    public static String prefName = "suit_app_pref";
    public static String PREF_NAME_APP = "suit_reminder_pref";
    public static int alarmId = 1001;

    /**
     * These lists are mutable statics, so whatever fills them is seen by every reader in the
     * process.
     */
    public static ArrayList<String> pkgName = new ArrayList<String>();
    public static ArrayList<String> appName = new ArrayList<String>();
    public static ArrayList<String> appIcon = new ArrayList<String>();
    public static ArrayList<String> appDescription = new ArrayList<String>();
    public static ArrayList<String> appBanner = new ArrayList<String>();

    public static final String[] RATINGS = {"4.1", "4.3", "4.4", "4.5", "4.6", "4.7"};
    public static final String[] SIZES = {"6 MB", "8 MB", "10 MB", "12 MB", "15 MB", "18 MB"};
    public static final String[] DOWNLOAD_COUNTS = {"100,000+", "500,000+", "1,000,000+", "5,000,000+"};
}
