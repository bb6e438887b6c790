// Stand-in for the OneSignal push service: openLink(..) hands an opened push link to the handler registered by init().
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public interface NotificationOpenedHandler { void notificationOpened(OSNotificationOpenResult result); }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler h) { handler = h; return this; }
        public void init() { registered = handler; }
    }

    private static NotificationOpenedHandler registered;

    public static Builder startInit(Context context) { return new Builder(); }

    public static void openLink(String launchUrl, int notificationId) {
        if (registered != null) registered.notificationOpened(new OSNotificationOpenResult(launchUrl, notificationId));
    }
}
