// Stand-in for the MultiDex support library.
package unnamed;

import android.content.Context;

public class MultiDexHelper {
    public static void install(Context context) {} // nothing to install on this host: all classes load from one place
}
