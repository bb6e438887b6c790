// Stand-in for OneSignal's notification: its Android id and payload.
package com.onesignal;

public class OSNotification {
    public int androidNotificationId;
    public final OSNotificationPayload payload = new OSNotificationPayload();
}
