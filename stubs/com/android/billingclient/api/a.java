// Stand-in for the Google Play billing library (com.android.billingclient), which is not served in a
// form this code calls and talks only to Google Play. It answers unpaid; see README.md.
package com.android.billingclient.api;

/** Parameters of an acknowledge call: the purchase token. */
public class a {
    final String token;

    private a(String token) {
        this.token = token;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String token;

        public a_2 b(String token) {
            this.token = token;
            return this;
        }

        public a a() {
            return new a(token);
        }
    }
}
