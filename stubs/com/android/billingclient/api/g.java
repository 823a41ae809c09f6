// Stand-in for the Google Play billing library (com.android.billingclient), which is not served in a
// form this code calls and talks only to Google Play. It answers unpaid; see README.md.
package com.android.billingclient.api;

/** A billing result: a() is its code (0 OK, 1 user canceled, 3 billing unavailable). */
public class g {
    private final int code;

    public g(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
