// Stand-in for the MultiDex support library.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {} // nothing to install on this host: all classes load from one place
}
