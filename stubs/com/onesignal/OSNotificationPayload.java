// Stand-in for OneSignal's notification payload: the URL a tap opens.
package com.onesignal;

public class OSNotificationPayload {
    public String launchURL;
}
