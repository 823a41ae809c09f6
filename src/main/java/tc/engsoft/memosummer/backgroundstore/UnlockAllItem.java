/*
 * Store row for unlocking every background at once. bind sets the app icon, a title and
 * description in the chosen language, and a status button that shows when owner's unlock-all state
 * is 1 or 2. buy shows the already-purchased notice instead of buying when that state is 1.
 * showDialog opens no preview and goes straight to buy.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import tc.engsoft.memosummer.R;
import tc.engsoft.memosummer.billing.BillingManager2;

public class UnlockAllItem extends PurchasableItem {
    private SharedPreferences prefs;
    Context context;

    public UnlockAllItem(BillingManager2 billingManager,Context context) {
        super(billingManager,context);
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
        if (owner.getUnlockAllState() != 1) {
            owner.getUnlockAllState();
        }

        // state 1 = owned, 2 = pending: both show the status button
        if (owner.getUnlockAllState() == 1 || owner.getUnlockAllState() == 2) {
            // Unlike the background items, this row never sets the button text, so the owned and
            // pending states look the same here.
            holder.pendingButton.setVisibility(View.VISIBLE);
        } else {
            holder.pendingButton.setVisibility(View.GONE);
        }
        holder.iconView.setImageResource(R.drawable.app_icon);
        // The description is set to VISIBLE explicitly, since the background items set this view
        // to GONE.
        holder.descriptionView.setVisibility(View.VISIBLE);

        // A missing language_key gives "en", which matches no branch and falls to the English
        // texts. A code such as "de" also gets English.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (prefs.getString("language_key", "en").equals("zh")) {

            holder.titleView.setText("解鎖全部");
            holder.descriptionView.setText("解鎖所有背景圖片！");

        } else if (prefs.getString("language_key", "en").equals("zh_CN")) {

            holder.titleView.setText("解锁全部");
            holder.descriptionView.setText("解锁所有背景图片！");

        } else if (prefs.getString("language_key", "en").equals("ja")) {

            holder.titleView.setText("全部ロック解除");
            holder.descriptionView.setText("すべての背景デザインのロックを解除する！");

        } else if (prefs.getString("language_key", "en").equals("ko")) {

            holder.titleView.setText("전부 구매");
            holder.descriptionView.setText("배경 이미지 전부 구매！");

        }else if (prefs.getString("language_key", "en").equals("fr")) {

            holder.titleView.setText("Acheter");
            holder.descriptionView.setText("Acheter toutes les images d'arrière-plan!");

        }else {
            holder.titleView.setText("Unlock all");
            holder.descriptionView.setText("Unlock all the background images!");
        }
    }

    /**
     * A null item skips the ownership check and goes to the base buy, and so does pending state 2.
     */
    @Override
    public void buy(ProductItem item) {
        if (item != null && owner.getUnlockAllState() == 1) {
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
