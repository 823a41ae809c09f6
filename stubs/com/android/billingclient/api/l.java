// Stand-in for the Google Play billing library (com.android.billingclient), which is not served in a
// form this code calls and talks only to Google Play. It answers unpaid; see README.md.
package com.android.billingclient.api;

import java.util.List;

/** Hears the answer to a product details query. */
public interface l {
    void a(g billingResult, List<j> details);
}
