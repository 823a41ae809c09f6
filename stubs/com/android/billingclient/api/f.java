// Stand-in for the Google Play billing library (com.android.billingclient), which is not served in a
// form this code calls and talks only to Google Play. It answers unpaid; see README.md.
package com.android.billingclient.api;

/** Parameters of a purchase flow: the product to buy. */
public class f {
    final j details;

    private f(j details) {
        this.details = details;
    }

    public static a e() {
        return new a();
    }

    public static class a {
        private j details;

        public a b(j details) {
            this.details = details;
            return this;
        }

        public f a() {
            return new f(details);
        }
    }
}
