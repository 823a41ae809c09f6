/*
 * Connects the store list to its item handlers. It builds a HandlerRegistry, creates row and
 * header view holders, and sets each row's title from the "PREF_PREFS" preferences. Rows other
 * than index 0 are handed to the matching handler. As the click listener of every holder it
 * creates, it turns a tapped position into an item from the ItemSource and opens that item's
 * dialog.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.engsoft.memosummer.R;
import tc.engsoft.memosummer.billing.BillingManager2;

public class SkuListAdapter implements SkuViewHolder.SkuClickListener {

    private final ItemSource itemSource;
    private final HandlerRegistry registry;
    private SharedPreferences preferences;

    public SkuListAdapter(ItemSource itemSource, BillingManager2 owner, Context context) {
        this.itemSource = itemSource;
        this.registry = new HandlerRegistry(owner, context);
        preferences = context.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
    }

    @Override
    public void onSkuClick(int position) {
        // A position with no item is ignored, so no dialog opens.
        ProductItem item = itemSource.getItem(position);
        if(item != null){
            registry.showItemDialog(item);
        }
    }

    public HandlerRegistry getRegistry() {
        return registry;
    }

    public void bindRow(ProductItem item, SkuViewHolder viewHolder) {
        if(item != null){
            // The title comes from PREF_PREFS under the product id plus "title", falling back to
            // item.getTitle().
            viewHolder.titleView.setText(preferences.getString(item.getProductId()+"title", item.getTitle()));
            // An item at index 0 keeps only its title and never reaches the registry, so it needs
            // no handler entry.
            if(item.getIndex() == 0) return;
            registry.bindItem(item, viewHolder);

        }
    }

    public final SkuViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 0 inflates the header layout; every other type inflates the normal row. Both
        // kinds report clicks to this adapter.
        if(viewType == 0) {
            View view = inflater.inflate(R.layout.sku_details_row_header, parent, false);
            return new SkuViewHolder(view, this);
        }
        View view = inflater.inflate(R.layout.sku_details_row, parent, false);
        return new SkuViewHolder(view, this);
    }
}
