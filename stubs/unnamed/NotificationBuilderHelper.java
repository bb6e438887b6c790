// Stand-in for the support library's NotificationCompat.Builder, backed by android.app.Notification.Builder.
package unnamed;

import android.app.Notification;
import android.content.Context;

public class NotificationBuilderHelper {
    public static class NotificationBuilder extends Notification.Builder {
        public NotificationBuilder(Context context) { super(context); }
    }
}
