// Stand-in for Google Mobile Ads' request: no ad service is reached here (see README).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * Only build() here; the library's builder also takes keywords and extras.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
