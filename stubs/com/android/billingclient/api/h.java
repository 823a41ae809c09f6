// Stand-in for the Google Play billing library (com.android.billingclient), which is not served in a
// form this code calls and talks only to Google Play. It answers unpaid; see README.md.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;

/** A purchase with its signature, as the client hands it over. */
public class h extends Purchase {
    private final String signature;

    public h(String json, String signature) throws JSONException {
        super(json);
        this.signature = signature;
    }

    /** The purchase data as signed. */
    public String a() {
        return json;
    }

    public int b() {
        return getPurchaseState();
    }

    public String c() {
        return fields.optString("purchaseToken");
    }

    public String d() {
        return signature;
    }

    public String e() {
        return getSku();
    }

    public boolean f() {
        return fields.optBoolean("acknowledged");
    }

    /** The answer to an owned-purchases query: c() its code, b() its list. */
    public static class a {
        private final int code;
        private final List<h> purchases;

        a(int code, List<h> purchases) {
            this.code = code;
            this.purchases = purchases;
        }

        public List<h> b() {
            return purchases;
        }

        public int c() {
            return code;
        }
    }
}
