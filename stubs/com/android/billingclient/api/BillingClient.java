// Stand-in for the Google Play billing library (com.android.billingclient), which is not served in a
// form this code calls and talks only to Google Play. It answers unpaid; see README.md.
package com.android.billingclient.api;

/** Product type names. */
public final class BillingClient {
    private BillingClient() {
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }
}
