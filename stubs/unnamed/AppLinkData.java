// Stand-in for the push service's opened-link data.
package unnamed;

import android.net.Uri;

public class AppLinkData {
    public static class Details { public Uri storeUrl; }

    public final Details details = new Details();
    public final int notificationId;

    public AppLinkData(String storeUrl, int notificationId) {
        details.storeUrl = Uri.parse(storeUrl);
        this.notificationId = notificationId;
    }
}
