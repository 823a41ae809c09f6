package tc.engsoft.memosummer.backgroundstore;

import com.android.billingclient.api.j;

/**
 * One product shown in the store: its billing details, its index (0 for a header row) and the
 * purchase category it is sold under.
 */
public class ProductItem {
    private final j details;
    private final int index;
    private final String category;

    /**
     * details must not be null: every getter except getIndex and getCategory reads from it.
     */
    public ProductItem(j details, int index, String category) {
        this.details = details;
        this.index = index;
        this.category = category;
    }

    public String getProductId() {
        return details.d();
    }

    /**
     * Returns the same value as getProductId.
     */
    public String getSku() {
        return details.d();
    }

    public String getTitle() {
        return details.e();
    }

    public String getPrice() {
        return details.c();
    }

    public String getDescription() {
        return details.a();
    }

    public int getIndex() {
        return index;
    }

    public j getProductDetails() {
        return details;
    }

    public String getCategory() {
        return category;
    }
}
