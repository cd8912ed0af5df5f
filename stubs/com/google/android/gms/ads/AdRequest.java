// Stand-in for the Google Mobile Ads SDK's AdRequest, written for this project: a request carries nothing
// here, as no ad service is reached.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
