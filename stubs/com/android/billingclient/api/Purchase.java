// Stand-in for the Google Play billing library (com.android.billingclient), which is not served in a
// form this code calls and talks only to Google Play. It answers unpaid; see README.md.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, read from its JSON: productId, purchaseState (a PurchaseState), purchaseToken, acknowledged. */
public class Purchase {
    final String json;
    final JSONObject fields;

    public Purchase(String json) throws JSONException {
        this.json = json;
        this.fields = new JSONObject(json);
    }

    public String getSku() {
        return fields.optString("productId");
    }

    public int getPurchaseState() {
        return fields.optInt("purchaseState");
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
