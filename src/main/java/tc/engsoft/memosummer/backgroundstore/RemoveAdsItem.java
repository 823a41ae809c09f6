/*
 * Store row for the remove-ads purchase. bind sets the premium icon, a title and description in
 * the chosen language, and a status button that shows when owner's remove-ads state is 1 or 2. buy
 * shows the already-purchased notice instead of buying when that state is 1. showDialog opens no
 * preview and goes straight to buy.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import tc.engsoft.memosummer.R;
import tc.engsoft.memosummer.billing.BillingManager2;

public class RemoveAdsItem extends PurchasableItem {
    private SharedPreferences prefs;

    Context context;

    public RemoveAdsItem(BillingManager2 billingManager,Context context) {
        super(billingManager, context);
        // The context is kept for the preference reads in bind.
        this.context = context;
    }

    @Override
    public String getPurchaseType() {
        return "inapp";
    }

    @Override
    public void bind(final ProductItem item, final SkuViewHolder holder) {
        super.bind(item, holder);
        if (owner.getRemoveAdsState() != 1) {
            owner.getRemoveAdsState();
        }

        // state 1 = owned, 2 = pending: both show the status button
        if (owner.getRemoveAdsState() == 1 || owner.getRemoveAdsState() == 2) {
            // Unlike the background items, this row never sets the button text, so the owned and
            // pending states look the same here.
            holder.pendingButton.setVisibility(View.VISIBLE);
        } else {
            holder.pendingButton.setVisibility(View.GONE);
        }
        holder.iconView.setImageResource(R.drawable.premium_icon);
        // The description is set to VISIBLE explicitly, since the background items set this view
        // to GONE.
        holder.descriptionView.setVisibility(View.VISIBLE);

        // A missing language_key gives "en", which matches no branch and falls to the English
        // texts. A code such as "de" also gets English.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (prefs.getString("language_key", "en").equals("zh")) {

            holder.titleView.setText("移除廣告");
            holder.descriptionView.setText("移除所有廣告!");

        }else if (prefs.getString("language_key", "en").equals("zh_CN")) {

            holder.titleView.setText("移除广告");
            holder.descriptionView.setText("移除所有广告!");

        }else if (prefs.getString("language_key", "en").equals("ja")) {

            holder.titleView.setText("広告を削除");
            holder.descriptionView.setText("広告をすべて削除！");

        }else if (prefs.getString("language_key", "en").equals("ko")) {

            holder.titleView.setText("광고 제거");
            holder.descriptionView.setText("광고 제거");

        }else if (prefs.getString("language_key", "en").equals("fr")) {

            holder.titleView.setText("Supprimer la publicité");
            holder.descriptionView.setText("Supprimer totalement les publicités");

        }else {

            holder.titleView.setText("Remove Ads");
            holder.descriptionView.setText("Remove all the ads in this app!");

        }
    }

    /**
     * A null item skips the ownership check and goes to the base buy, and so does pending state 2.
     */
    @Override
    public void buy(ProductItem item) {
        if (item != null && owner.getRemoveAdsState() == 1) {
            showAlreadyPurchased();
        } else {
            super.buy(item);
        }
    }

    /**
     * Tapping this row buys directly, and the call still goes through the owned check in buy
     * above.
     */
    @Override
    public void showDialog(final ProductItem item) {
        buy(item);
    }
}
