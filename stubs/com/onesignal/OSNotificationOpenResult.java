// Stand-in for OneSignal's opened-notification data: the notification's Android id and its launch URL.
package com.onesignal;

public class OSNotificationOpenResult {
    public final OSNotification notification = new OSNotification();

    public OSNotificationOpenResult(String launchUrl, int notificationId) {
        notification.payload.launchURL = launchUrl;
        notification.androidNotificationId = notificationId;
    }
}
