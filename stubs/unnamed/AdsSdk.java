// Stand-in for the crash/analytics SDK's entry point (its kits and logger).
package unnamed;

import android.content.Context;
import android.util.Log;

public class AdsSdk {
    public static class Logger {
        public void error(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
    }

    private static final Logger logger = new Logger();

    public static void init(Context context, Object... kits) { Log.d("AdsSdk", "initialized with " + kits.length + " kits"); }

    public static Logger getLogger() { return logger; }
}
