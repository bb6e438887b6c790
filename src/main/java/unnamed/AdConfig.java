/*
 * Holds three values fixed at construction: an enabled flag, a per-day total and a list of time
 * strings; the list is stored and returned as the caller's own object.
 */
package unnamed;

import java.util.ArrayList;

public class AdConfig {
    private final boolean serviceEnabled;
    private final int totalInDay;
    private final ArrayList<String> adTimes;

    public AdConfig(boolean isServiceEnabled, int totalInDay, ArrayList<String> adTimes) {
        this.serviceEnabled = isServiceEnabled;
        this.totalInDay = totalInDay;
        this.adTimes = adTimes;
    }

    public boolean isServiceEnabled() { return serviceEnabled; }

    public int getTotalInDay() { return totalInDay; }

    public ArrayList<String> getAdTimes() { return adTimes; }
}
