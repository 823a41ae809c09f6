/*
 * Fills one store row and one preview dialog for background image 19. bind draws the row: a status
 * label picked from owner.getStateH(), this image's icon, and a title in the language saved in the
 * default preferences. A tap on the row reaches showDialog through HandlerRegistry.showItemDialog.
 * The dialog shows three previews, and its confirm button calls buy. buy shows a toast instead of
 * purchasing when getStateH() is 1; any other value goes on to the shared purchase path in
 * PurchasableItem.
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

public class Background19Purchase extends PurchasableItem {
    private SharedPreferences prefs;
    Dialog dialog;
    ImageView previewImage, previewImage2, previewImage3, setButton, cancelButton;
    TextView titleView;
    Context context;

    public Background19Purchase(BillingManager2 owner, Context context) {
        super(owner, context);
        this.context = context;
    }

    @Override
    public String getPurchaseType() {
        // HandlerRegistry.getKeysByType compares this string with equals, so this item appears in
        // the key list for "inapp".
        return "inapp";
    }

    @Override
    public void bind(ProductItem item, SkuViewHolder viewHolder) {
        // The base bind runs first and writes the description and price views; this override then
        // hides the description view, so the order matters.
        super.bind(item, viewHolder);

        if(owner.getStateH() == 1 || owner.getStateH() == 2){
            // the state is read here without using the result
        }
        // A value of 1 shows the own label and 2 shows the pending label; any other value sets the
        // label to GONE, so each call leaves its visibility explicitly set.
        if(owner.getStateH() == 1){
            viewHolder.pendingButton.setText(R.string.button_own);
            viewHolder.pendingButton.setVisibility(View.VISIBLE);
        }
        else if(owner.getStateH() == 2){
            viewHolder.pendingButton.setText(R.string.button_pending);
            viewHolder.pendingButton.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.pendingButton.setVisibility(View.GONE);
        }

        viewHolder.iconView.setImageResource(R.drawable.background19_s);
        viewHolder.descriptionView.setVisibility(View.GONE);
        // The language is read from the default preferences under "language_key", with "en" when
        // unset. Any value other than the five checked, such as "de", falls to the last branch.
        // "fr" gets the same title as that branch.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(prefs.getString("language_key", "en").equals("zh")) {
            viewHolder.titleView.setText("背景圖片19");
        }else if(prefs.getString("language_key", "en").equals("zh_CN")) {
            viewHolder.titleView.setText("背景图片19");
        }else if(prefs.getString("language_key", "en").equals("ja")) {
            viewHolder.titleView.setText("背景デザイン19");
        }else if(prefs.getString("language_key", "en").equals("ko")) {
            viewHolder.titleView.setText("배경 이미지19");
        }else if(prefs.getString("language_key", "en").equals("fr")) {
            viewHolder.titleView.setText("Image 19");
        }else {
            viewHolder.titleView.setText("Image 19");
        }
    }

    @Override
    public void buy(ProductItem item) {
        // A null item skips this check and goes straight to super.buy.
        if(item != null && owner.getStateH() == 1){
            showAlreadyPurchased();
            return;
        }
        super.buy(item);
    }

    @Override
    public void showDialog(ProductItem item) {
        // Each call builds a fresh dialog. The listeners below capture this local, so each
        // dialog's buttons dismiss their own dialog even after the field is replaced.
        final Dialog dialog = this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.store_imagelist_background);
        previewImage= dialog.findViewById(R.id.backgroundpic_previewFrontimageView);
        previewImage2= dialog.findViewById(R.id.backgroundpic_previewFrontimageView2);
        previewImage3= dialog.findViewById(R.id.backgroundpic_previewFrontimageView3);
        setButton= dialog.findViewById(R.id.btn_set_backgroundpic);
        cancelButton = dialog.findViewById(R.id.negativeButtonimageView);
        // getIdentifier resolves the drawables by name at run time and returns 0 when a name has
        // no resource.
        previewImage.setImageResource(context.getResources().getIdentifier("background19_s", "drawable", context.getPackageName()));
        previewImage2.setImageResource(context.getResources().getIdentifier("background19_5x2", "drawable", context.getPackageName()));
        previewImage3.setImageResource(context.getResources().getIdentifier("background19", "drawable", context.getPackageName()));
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // This titleView is the dialog's heading, separate from the row's viewHolder.titleView set
        // in bind.
        titleView = dialog.findViewById(R.id.storetitle);
        if(prefs.getString("language_key", "en").equals("zh")) {
            titleView.setText("解鎖背景圖片19！");
        }else if(prefs.getString("language_key", "en").equals("zh_CN")) {
            titleView.setText("解锁背景图片19！");
        }else if(prefs.getString("language_key", "en").equals("ja")) {
            titleView.setText("背景デザイン19のロックを解除する！");
        }else if(prefs.getString("language_key", "en").equals("ko")) {
            titleView.setText("이 배경 이미지를 구매(이미지19)！");
        }else if(prefs.getString("language_key", "en").equals("fr")) {
            titleView.setText("Acheter image 19!");
        }else {
            titleView.setText("Unlock image 19!");
        }
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // buy runs before dismiss, so an already-owned item shows its toast while the
                // dialog closes.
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
        // The size is set on the window after setContentView and before show: full width, height
        // fitted to the content.
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, // width
                RelativeLayout.LayoutParams.WRAP_CONTENT); // height
        dialog.show();
    }
}
