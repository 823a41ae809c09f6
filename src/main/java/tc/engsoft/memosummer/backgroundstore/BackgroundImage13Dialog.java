/*
 * Runs the store entry for background image 13. bind fills a list row with the icon, a localized
 * title and a status badge. showDialog opens a full-width preview whose set button goes through
 * buy. Every path reads the state from owner.getSkuCountU() at the moment of the call, so the row
 * badge, the purchase check and the dialog all act on the same current value. The language_key
 * preference is read again on each bind and each dialog, never cached.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import tc.engsoft.memosummer.R;
import tc.engsoft.memosummer.billing.BillingManager2;

public class BackgroundImage13Dialog extends PurchasableItem {

    /**
     * The activity passed to the constructor, used to build the Dialog, open the default
     * preferences and resolve drawables by name.
     */
    Context context;
    Dialog dialog;
    ImageView previewImage1;
    ImageView previewImage2;
    ImageView previewImage3;
    ImageView setButton;
    ImageView closeButton;
    private SharedPreferences prefs;
    TextView titleView;

    public BackgroundImage13Dialog(BillingManager2 manager, Context activity) {
        super(manager, activity);
        this.context = activity;
    }

    @Override
    public String getPurchaseType() {
        return "inapp";
    }

    @Override
    public void bind(ProductItem sku, SkuViewHolder holder) {
        super.bind(sku, holder);

        // purchase state: 1 = owned, 2 = pending
        if (owner.getSkuCountU() == 1) {
        } else if (owner.getSkuCountU() == 2) {
        }

        // getSkuCountU() is read again in each branch. A value of 1 labels the badge as owned and
        // 2 as pending. Any other value, for example 0, hides the badge with GONE so it takes no
        // space in the row.
        if (owner.getSkuCountU() == 1) {
            holder.pendingButton.setText(R.string.button_own);
            holder.pendingButton.setVisibility(View.VISIBLE);
        } else if (owner.getSkuCountU() == 2){
            holder.pendingButton.setText(R.string.button_pending);
            holder.pendingButton.setVisibility(View.VISIBLE);
        } else {
            holder.pendingButton.setVisibility(View.GONE);
        }
        holder.iconView.setImageResource(R.drawable.background13_s);
        holder.descriptionView.setVisibility(View.GONE);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing language_key counts as "en". Any code not listed, for example "de", falls
        // through to the last branch, and "fr" gets the same row title as that branch.
        if (prefs.getString("language_key", "en").equals("zh")) {
            holder.titleView.setText("背景圖片13");
        } else if (prefs.getString("language_key", "en").equals("zh_CN")) {
            holder.titleView.setText("背景图片13");
        } else if(prefs.getString("language_key", "en").equals("ja")) {
            holder.titleView.setText("背景デザイン13");
        } else if(prefs.getString("language_key", "en").equals("ko")){
            holder.titleView.setText("배경 이미지13");
        } else if(prefs.getString("language_key", "en").equals("fr")){
            holder.titleView.setText("Image 13");
        } else {
            holder.titleView.setText("Image 13");
        }
    }

    @Override
    public void buy(ProductItem sku) {
        // Only a non-null sku with state 1 is stopped here. A null sku, or a pending state of 2,
        // goes on to the base buy.
        if (sku != null && owner.getSkuCountU() == 1) {
            showAlreadyPurchased();
        } else {
            super.buy(sku);
        }
    }

    @Override
    public void showDialog(final ProductItem item) {
        // The final local lets the click listeners below close this exact dialog, even if a later
        // showDialog call overwrites the field.
        final Dialog dialog = this.dialog = new Dialog(context);
        // The title bar must be removed before setContentView, because Android rejects window
        // features requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.store_imagelist_background);
        previewImage1 = dialog.findViewById(R.id.backgroundpic_previewFrontimageView);
        previewImage2 = dialog.findViewById(R.id.backgroundpic_previewFrontimageView2);
        previewImage3 = dialog.findViewById(R.id.backgroundpic_previewFrontimageView3);
        setButton = dialog.findViewById(R.id.btn_set_backgroundpic);
        closeButton = dialog.findViewById(R.id.negativeButtonimageView);

        // Preview drawables are looked up by name at run time. getIdentifier returns 0 when the
        // package has no drawable of that name.
        previewImage1.setImageResource(context.getResources().getIdentifier
                ("background13_s", "drawable", context.getPackageName()));
        previewImage2.setImageResource(context.getResources().getIdentifier
                ("background13_5x2", "drawable", context.getPackageName()));
        previewImage3.setImageResource(context.getResources().getIdentifier
                ("background13", "drawable", context.getPackageName()));

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        titleView = dialog.findViewById(R.id.storetitle);
        if (prefs.getString("language_key", "en").equals("zh")) {
            titleView.setText("解鎖背景圖片13！");
        } else if (prefs.getString("language_key", "en").equals("zh_CN")) {
            titleView.setText("解锁背景图片13！");
        } else if(prefs.getString("language_key", "en").equals("ja")) {
            titleView.setText("背景デザイン13のロックを解除する！");
        } else if(prefs.getString("language_key", "en").equals("ko")){
            titleView.setText("이 배경 이미지를 구매(이미지13)！");
        } else if(prefs.getString("language_key", "en").equals("fr")){
            titleView.setText("Acheter image 13!");
        } else {
            titleView.setText("Unlock image 13!");
        }

        // Set first runs buy, which shows the already-purchased notice instead of buying when the
        // state is 1. The dialog then closes either way.
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buy(item);
                dialog.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
