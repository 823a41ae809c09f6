/*
 * Keeps the title, description, price, icon and state-label views of one row, so binding does not
 * search the layout again, and turns a tap anywhere on the row into SkuClickListener.onSkuClick.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tc.engsoft.memosummer.R;

/**
 * Holds the views of one store row; a tap on the row reports its adapter position.
 */
public class SkuViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView descriptionView;
    public TextView priceView;
    public ImageView iconView;
    public Button pendingButton;

    public SkuViewHolder(View itemView, final SkuClickListener clickListener) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        descriptionView = itemView.findViewById(R.id.description);
        priceView = itemView.findViewById(R.id.price);
        iconView = itemView.findViewById(R.id.icon);
        pendingButton = itemView.findViewById(R.id.state_button);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not at bind, so a row that has moved
                // reports where it is now; a row that is no longer bound reports
                // RecyclerView.NO_POSITION (-1).
                clickListener.onSkuClick(getAdapterPosition());
            }
        });
    }

    public interface SkuClickListener {
        void onSkuClick(int position);
    }
}
