// Stand-in for the Google Play billing library (com.android.billingclient), which is not served in a
// form this code calls and talks only to Google Play. It answers unpaid; see README.md.
package com.android.billingclient.api;

/** One product's details: d() its id, e() its title, c() its price, a() its description. */
public class j {
    private final String id;
    private final String title;
    private final String price;
    private final String description;

    j(String id, String title, String price, String description) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.description = description;
    }

    public String a() {
        return description;
    }

    public String c() {
        return price;
    }

    public String d() {
        return id;
    }

    public String e() {
        return title;
    }
}
