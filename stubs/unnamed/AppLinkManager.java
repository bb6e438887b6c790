// Stand-in for the push service: openLink(..) hands an opened push link to the handler registered by init().
package unnamed;

import android.content.Context;

public class AppLinkManager {
    public interface LinkHandler { void onLinkOpened(AppLinkData data); }

    private static LinkHandler registered;
    private LinkHandler handler;

    public static AppLinkManager begin(Context context) { return new AppLinkManager(); }
    public AppLinkManager setHandler(LinkHandler h) { handler = h; return this; }
    public void init() { registered = handler; }

    public static void openLink(String storeUrl, int notificationId) {
        if (registered != null) registered.onLinkOpened(new AppLinkData(storeUrl, notificationId));
    }
}
