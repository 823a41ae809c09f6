/*
 * Base for every store entry. It holds the billing owner and the "PREF_PREFS" preferences. It
 * supplies the default row text, the purchase call through owner.getBillingHelper(), and an
 * already-purchased toast for subclasses.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import tc.engsoft.memosummer.R;
import tc.engsoft.memosummer.billing.BillingManager2;

public abstract class PurchasableItem {
    protected final BillingManager2 owner;
    private SharedPreferences preferences;

    public PurchasableItem(BillingManager2 owner, Context context) {
        this.owner = owner;
        preferences = context.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
    }

    public abstract String getPurchaseType();

    /*
    Update the ViewHolder for this Item
     */
    public void bind(ProductItem item, SkuViewHolder viewHolder) {
        // The description view shows the PREF_PREFS value stored under the product id plus
        // "description", falling back to the item's price. The price view gets
        // item.getDescription().
        viewHolder.descriptionView.setText(preferences.getString(item.getProductId()+"description", item.getPrice()));
        viewHolder.priceView.setText(item.getDescription());
    }

    /*
    Generic attempt to buy the item
     */
    public void buy(ProductItem item) {
        owner.getBillingHelper().buy(item.getProductDetails(), item.getCategory());
    }

    /**
     * Does nothing by default, so a tap opens no dialog unless a subclass overrides this.
     */
    public void showDialog(ProductItem item) {

    }

    protected void showAlreadyPurchased() {
        Toast.makeText(owner.getBillingHelper().getContext(), R.string.alert_already_purchased,
                Toast.LENGTH_SHORT).show();
    }
}
