// Stand-in for the Google Play billing library (com.android.billingclient), which is not served in a
// form this code calls and talks only to Google Play. It answers unpaid; see README.md.
package com.android.billingclient.api;

import java.util.List;

/** Parameters of a product details query: the ids and their type. */
public class k {
    final List<String> ids;
    final String type;

    private k(List<String> ids, String type) {
        this.ids = ids;
        this.type = type;
    }

    public static a c() {
        return new a();
    }

    public static class a {
        private List<String> ids;
        private String type;

        public a b(List<String> ids) {
            this.ids = ids;
            return this;
        }

        public a c(String type) {
            this.type = type;
            return this;
        }

        public k a() {
            return new k(ids, type);
        }
    }
}
