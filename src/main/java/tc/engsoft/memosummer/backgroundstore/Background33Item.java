/*
 * Store entry for background image 33. bind fills a store row with the small icon, a title in the
 * chosen language and an owned or pending badge, all taken from owner's state. showDialog opens a
 * preview with three drawables looked up by name, and its confirm button runs buy. buy shows the
 * already-purchased notice instead of buying when the state is 1. Both bind and showDialog re-read
 * the language_key preference, so a language change shows on the next bind or dialog.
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

public class Background33Item extends PurchasableItem {
    /**
     * Reassigned from the default shared preferences on every bind and showDialog call, and read
     * only right after that.
     */
    private SharedPreferences prefs;

    Context context;
    Dialog dialog;
    TextView titleView;
    /**
     * The view fields are rebound from each new dialog's layout in showDialog, so they refer only
     * to the latest dialog's views.
     */
    ImageView preview1;
    ImageView preview2;
    ImageView preview3;
    ImageView confirmButton;
    ImageView cancelButton;


    /**
     * The context is kept here as well as passed up, because the preference reads, the Dialog and
     * the resource lookups below all need it.
     */
    public Background33Item(BillingManager2 billingManager, Context context) {
        super(billingManager, context);
        this.context = context;
    }

    @Override
    public String getPurchaseType() {
        return "inapp";
    }

    @Override
    public void bind(final ProductItem item, final SkuViewHolder holder) {
        super.bind(item, holder);
        if (owner.getBackground33State() != 1) {
            owner.getBackground33State();
        }

        // state 1 = owned, 2 = pending
        if (owner.getBackground33State() == 1) {
            holder.pendingButton.setText(R.string.button_own);
            holder.pendingButton.setVisibility(View.VISIBLE);
        } else if (owner.getBackground33State() == 2) {
            holder.pendingButton.setText(R.string.button_pending);
            holder.pendingButton.setVisibility(View.VISIBLE);
        } else {
            // Any state other than 1 or 2, such as 0, hides the badge with GONE, so the row keeps
            // no space for it.
            holder.pendingButton.setVisibility(View.GONE);
        }
        // The row icon is the small _s drawable, the same one used as the first preview in
        // showDialog, and the description line is hidden so the row shows only a title.
        holder.iconView.setImageResource(R.drawable.background33_s);
        holder.descriptionView.setVisibility(View.GONE);

        // getString returns "en" when language_key is unset, which matches no branch and lands in
        // the English else. Codes are compared exactly, so "zh_TW" or "ZH" also get English.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if ( prefs.getString("language_key", "en").equals("zh") ) {

            holder.titleView.setText("背景圖片33");

        } else if ( prefs.getString("language_key", "en").equals("zh_CN") ) {

            holder.titleView.setText("背景图片33");

        } else if ( prefs.getString("language_key", "en").equals("ja") ) {

            holder.titleView.setText("背景デザイン33");

        } else if ( prefs.getString("language_key", "en").equals("ko") ) {

            holder.titleView.setText("배경 이미지33");

        }else if ( prefs.getString("language_key", "en").equals("fr") ) {

            holder.titleView.setText("Image 33");

        }else {
            holder.titleView.setText("Image 33");
        }
    }

    /**
     * Only a non-null item in state 1 gets the already-purchased notice. State 2 (pending), any
     * other state, or a null item goes to the base buy.
     */
    @Override
    public void buy(ProductItem item) {
        if (item != null && owner.getBackground33State() == 1) {
            showAlreadyPurchased();
        } else {
            super.buy(item);
        }
    }

    @Override
    public void showDialog(final ProductItem item) {

        // A new Dialog is built on every call and replaces the field; the listeners dismiss the
        // Dialog they were built with.
        final Dialog dialog = this.dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, since Android rejects feature
        // requests once content is added; this drops the title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.store_imagelist_background);

        // These ids come from the store_imagelist_background layout, which each background item
        // shown here inflates, so all of them find the same three preview slots and two buttons.
        preview1 = dialog.findViewById(R.id.backgroundpic_previewFrontimageView);
        preview2 = dialog.findViewById(R.id.backgroundpic_previewFrontimageView2);
        preview3 = dialog.findViewById(R.id.backgroundpic_previewFrontimageView3);

        confirmButton = dialog.findViewById(R.id.btn_set_backgroundpic);
        cancelButton = dialog.findViewById(R.id.negativeButtonimageView);

        // Drawables are resolved by name at run time. getIdentifier returns 0 when no drawable has
        // that name, for example if background33_5x2 were absent.
        preview1.setImageResource(context.getResources().getIdentifier("background33_s", "drawable", context.getPackageName()));
        preview2.setImageResource(context.getResources().getIdentifier("background33_5x2", "drawable", context.getPackageName()));
        preview3.setImageResource(context.getResources().getIdentifier("background33", "drawable", context.getPackageName()));

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        titleView = dialog.findViewById(R.id.storetitle);

        // This is the same language lookup as in bind, with "en" as the default and the English
        // title for any unmatched code.
        if (prefs.getString("language_key", "en").equals("zh")) {
            titleView.setText("解鎖背景圖片33！");
        }else if (prefs.getString("language_key", "en").equals("zh_CN")) {
            titleView.setText("解锁背景图片33！");
        }else if (prefs.getString("language_key", "en").equals("ja")) {
            titleView.setText("背景デザイン33のロックを解除する！");
        }else if (prefs.getString("language_key", "en").equals("ko")) {
            titleView.setText("이 배경 이미지를 구매(이미지33)！");
        }else if (prefs.getString("language_key", "en").equals("fr")) {
            titleView.setText("Acheter image 33!");
        }else {
            titleView.setText("Unlock image 33!");
        }

        // Confirm goes through this class's buy override, so an owner in state 1 sees the
        // already-purchased notice rather than a new purchase. The dialog closes either way.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(item);
                dialog.dismiss();
            }
        });

        // Cancel only closes the dialog and makes no purchase call.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // setLayout runs after setContentView and before show, so the shown window spans the full
        // width and wraps its content height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
