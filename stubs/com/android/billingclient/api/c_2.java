// Stand-in for the Google Play billing library (com.android.billingclient), which is not served in a
// form this code calls and talks only to Google Play. It answers unpaid; see README.md.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The billing client. There is no Play store here, so it owns nothing and no purchase completes:
 * it connects, describes each product it is asked for, and a purchase flow ends as canceled by the
 * user. Like the real client it answers later, on the main thread, never inside the call.
 */
public class c_2 {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final i purchasesListener;

    private c_2(i purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static a c(Context context) {
        return new a();
    }

    /** Connects; the connection always succeeds. */
    public void f(final e_2 listener) {
        mainThread.post(() -> listener.a(new g(0)));
    }

    /** Answers one product for each requested id, titled with its id, with no price or description. */
    public void e(k params, final l listener) {
        final List<j> details = new ArrayList<>();
        for (String id : params.ids) {
            details.add(new j(id, id, "", ""));
        }
        mainThread.post(() -> listener.a(new g(0), details));
    }

    /** The owned purchases of a type: none. */
    public h.a d(String type) {
        return new h.a(0, new ArrayList<h>());
    }

    /** Launches a purchase flow, which the user cancels. */
    public g b(Activity activity, f params) {
        mainThread.post(() -> purchasesListener.a(new g(1), null));
        return new g(0);
    }

    /** Acknowledges a purchase. */
    public void a(com.android.billingclient.api.a params, final b_2 listener) {
        mainThread.post(() -> listener.a(new g(0)));
    }

    /** Builds the client. */
    public static class a {
        private i purchasesListener;

        /** Takes pending purchases. */
        public a b() {
            return this;
        }

        public a c(i purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        public c_2 a() {
            return new c_2(purchasesListener);
        }
    }
}
