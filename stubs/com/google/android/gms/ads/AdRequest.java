// Stand-in for Google Mobile Ads' AdRequest: the request options are not needed by the no-fill stand-in.
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    public static class Builder {
        public Builder addTestDevice(String id) { return this; }
        public Builder setGender(int gender) { return this; }
        public AdRequest build() { return new AdRequest(); }
    }
}
