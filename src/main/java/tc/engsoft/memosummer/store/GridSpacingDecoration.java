package tc.engsoft.memosummer.store;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tc.engsoft.memosummer.backgroundstore.ItemSource;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final ItemSource adapter;
    private final int headerGap;
    private final int rowGap;

    /**
     * @param adapter   source of the decorated items
     * @param headerGap space above header items and below the last item
     * @param rowGap    space below every other item
     */
    public GridSpacingDecoration(ItemSource adapter, int headerGap, int rowGap) {
        this.adapter = adapter;
        this.headerGap = headerGap;
        this.rowGap = rowGap;
    }

    @Override
    public void getItemOffsets(@androidx.annotation.NonNull Rect outRect,
                  @androidx.annotation.NonNull View view,
                  @androidx.annotation.NonNull RecyclerView parent,
                  @androidx.annotation.NonNull RecyclerView.State state) {
        // RecyclerView resets outRect to zero before each call, so left and right spacing stay 0.
        int itemPosition = parent.getChildAdapterPosition(view);
        // Items with index 0 get the header gap on top. All other items get no top offset.
        if (adapter.getItem(itemPosition).getIndex() == 0) {
            outRect.top = this.headerGap;
        }
        // For example, with 5 items, position 4 gets headerGap at the bottom and positions 0 to 3
        // get rowGap.
        outRect.bottom = (itemPosition == parent.getAdapter().getItemCount() - 1)
                ? this.headerGap : this.rowGap;
    }
}
