/*
 * Stand-in for Google's AdMob SDK (ad services are not rebuilt here). See README.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {

        /**
         * The stand-in serves the same plain ad to every device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
