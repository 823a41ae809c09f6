// Stand-in for the Google Play billing library (com.android.billingclient), which is not served in a
// form this code calls and talks only to Google Play. It answers unpaid; see README.md.
package com.android.billingclient.api;

/** Hears about the connection: a(result) when set up, b() when disconnected. */
public interface e_2 {
    void a(g billingResult);

    void b();
}
