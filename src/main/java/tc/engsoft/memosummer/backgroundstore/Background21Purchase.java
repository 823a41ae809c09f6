/*
 * Fills one store row and one preview dialog for background image 21. bind sets a status label
 * from owner.getSkuCountD(), the icon, and a title in the language saved under "language_key" in
 * the default preferences. showDialog runs when HandlerRegistry.showItemDialog routes a tapped row
 * here. It loads three previews and binds the confirm button to buy. buy refuses with a toast when
 * getSkuCountD() is 1; otherwise it falls through to PurchasableItem.buy, which asks the owner's
 * billing helper to start the purchase.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tc.engsoft.memosummer.R;
import tc.engsoft.memosummer.billing.BillingManager2;

public class Background21Purchase extends PurchasableItem {
    private SharedPreferences prefs;
    Dialog dialog;
    ImageView previewImage, previewImage2, previewImage3, setButton, cancelButton;
    TextView titleView;
    Context context;

    public Background21Purchase(BillingManager2 owner, Context context) {
        super(owner, context);
        this.context = context;
    }

    @Override
    public String getPurchaseType() {
        // Compared with equals by HandlerRegistry.getKeysByType, so this item is returned among
        // the "inapp" keys.
        return "inapp";
    }

    @Override
    public void bind(ProductItem item, SkuViewHolder viewHolder) {
        // The base call sets the description and price views first; the description is hidden
        // afterwards, so the order must stay.
        super.bind(item, viewHolder);

        if(owner.getSkuCountD() == 1 || owner.getSkuCountD() == 2){
            // the state is read here without using the result
        }
        // With 1 the own label shows, with 2 the pending label shows, and anything else, including
        // 0, hides it, so every bind sets the label's visibility.
        if(owner.getSkuCountD() == 1){
            viewHolder.pendingButton.setText(R.string.button_own);
            viewHolder.pendingButton.setVisibility(View.VISIBLE);
        }
        else if(owner.getSkuCountD() == 2){
            viewHolder.pendingButton.setText(R.string.button_pending);
            viewHolder.pendingButton.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.pendingButton.setVisibility(View.GONE);
        }

        viewHolder.iconView.setImageResource(R.drawable.background21_s);
        viewHolder.descriptionView.setVisibility(View.GONE);
        // "language_key" comes from the default preferences, defaulting to "en". A value outside
        // the five compared, like "es", takes the last branch, which gives the same title as "fr".
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(prefs.getString("language_key", "en").equals("zh")) {
            viewHolder.titleView.setText("背景圖片21");
        }else if(prefs.getString("language_key", "en").equals("zh_CN")) {
            viewHolder.titleView.setText("背景图片21");
        }else if(prefs.getString("language_key", "en").equals("ja")) {
            viewHolder.titleView.setText("背景デザイン21");
        }else if(prefs.getString("language_key", "en").equals("ko")) {
            viewHolder.titleView.setText("배경 이미지21");
        }else if(prefs.getString("language_key", "en").equals("fr")) {
            viewHolder.titleView.setText("Image 21");
        }else {
            viewHolder.titleView.setText("Image 21");
        }
    }

    @Override
    public void buy(ProductItem item) {
        // A null item bypasses this check and is passed to super.buy.
        if(item != null && owner.getSkuCountD() == 1){
            showAlreadyPurchased();
            return;
        }
        super.buy(item);
    }

    @Override
    public void showDialog(ProductItem item) {
        // A new dialog on each call; the listeners capture this instance, not the field, so each
        // dialog's buttons close that dialog.
        final Dialog dialog = this.dialog = new Dialog(context);
        // The no-title feature has to be requested before the content view is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.store_imagelist_background);
        previewImage= dialog.findViewById(R.id.backgroundpic_previewFrontimageView);
        previewImage2= dialog.findViewById(R.id.backgroundpic_previewFrontimageView2);
        previewImage3= dialog.findViewById(R.id.backgroundpic_previewFrontimageView3);
        setButton= dialog.findViewById(R.id.btn_set_backgroundpic);
        cancelButton = dialog.findViewById(R.id.negativeButtonimageView);
        // Each preview is resolved by drawable name at run time; a name with no resource gives id
        // 0.
        previewImage.setImageResource(context.getResources().getIdentifier("background21_s", "drawable", context.getPackageName()));
        previewImage2.setImageResource(context.getResources().getIdentifier("background21_5x2", "drawable", context.getPackageName()));
        previewImage3.setImageResource(context.getResources().getIdentifier("background21", "drawable", context.getPackageName()));
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The dialog heading is held here, separate from the row title written in bind.
        titleView = dialog.findViewById(R.id.storetitle);
        if(prefs.getString("language_key", "en").equals("zh")) {
            titleView.setText("解鎖背景圖片21！");
        }else if(prefs.getString("language_key", "en").equals("zh_CN")) {
            titleView.setText("解锁背景图片21！");
        }else if(prefs.getString("language_key", "en").equals("ja")) {
            titleView.setText("背景デザイン21のロックを解除する！");
        }else if(prefs.getString("language_key", "en").equals("ko")) {
            titleView.setText("이 배경 이미지를 구매(이미지21)！");
        }else if(prefs.getString("language_key", "en").equals("fr")) {
            titleView.setText("Acheter image 21!");
        }else {
            titleView.setText("Unlock image 21!");
        }
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // buy comes before dismiss, so an owned item's toast shows as the dialog goes
                // away.
                buy(item);
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Sized after setContentView and before show, so the window spans the full width and wraps
        // its content's height.
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, // width
                RelativeLayout.LayoutParams.WRAP_CONTENT); // height
        dialog.show();
    }
}
