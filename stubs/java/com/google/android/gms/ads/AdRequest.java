// A plain stand-in for the ad SDK's AdRequest, written for this project: no ad service is rebuilt.
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing, since the stand-in serves no ads.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
