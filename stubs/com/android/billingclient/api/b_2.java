// Stand-in for the Google Play billing library (com.android.billingclient), which is not served in a
// form this code calls and talks only to Google Play. It answers unpaid; see README.md.
package com.android.billingclient.api;

/** Hears the answer to an acknowledge call. */
public interface b_2 {
    void a(g billingResult);
}
