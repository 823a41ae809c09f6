/*
 * RecyclerView adapter for the store list. It holds the current ProductItem list and hands view
 * creation and row binding to the SkuListAdapter given through setFactory. setFactory has to run
 * before any row is created or bound, because both callbacks call factory without a null check.
 */
package tc.engsoft.memosummer.store;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tc.engsoft.memosummer.backgroundstore.ItemSource;
import tc.engsoft.memosummer.backgroundstore.ProductItem;
import tc.engsoft.memosummer.backgroundstore.SkuListAdapter;
import tc.engsoft.memosummer.backgroundstore.SkuViewHolder;

public class StoreAdapter extends RecyclerView.Adapter<SkuViewHolder> implements ItemSource {
    private SkuListAdapter factory;
    private List<ProductItem> items;

    /**
     * The list is kept by reference and every row is redrawn. Passing null empties the list, so
     * the count becomes 0.
     */
    void setItems(List<ProductItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ProductItem getItem(final int position) {
        // Returns null when no list is set, and an out-of-range position throws from List.get.
        return items == null ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Each item's getIndex becomes its view type, which RecyclerView passes to
        // onCreateViewHolder and so to the factory. With no list the type is 0.
        return items == null ? 0 : items.get(position).getIndex();
    }

    @Override
    public void onBindViewHolder(final SkuViewHolder holder, final int position) {
        factory.bindRow(getItem(position), holder);
    }

    @Override
    public SkuViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return factory.createViewHolder(parent, viewType);
    }

    void setFactory(final SkuListAdapter factory) {
        this.factory = factory;
    }
}
