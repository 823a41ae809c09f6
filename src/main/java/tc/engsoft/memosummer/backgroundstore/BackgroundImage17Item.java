/*
 * Sells background image 17 as a single store product: bind fills a store row with the owner's
 * purchase state, a thumbnail and a title picked by the saved language, and showDialog opens a
 * preview popup whose confirm button routes back through buy. buy checks the owner's state for
 * image 17 again, so an owned image gets the already-purchased notice instead of a new purchase.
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

public class BackgroundImage17Item extends PurchasableItem {

    /**
     * Dialog views are looked up again on each showDialog call, so these fields refer only to the
     * views of the most recent dialog.
     */
    TextView titleView;
    ImageView frontPreview;
    ImageView frontPreview2;
    ImageView frontPreview3;
    ImageView setButton;
    ImageView negativeButton;

    Dialog dialog;
    Context context;
    private SharedPreferences prefs;
    /**
     * Keeps the context for preference reads, resource lookups and building the dialog.
     */
    public BackgroundImage17Item(BillingManager2 owner, Context context) {
        super(owner,context);
        this.context = context;
    }

    @Override
    public void bind(ProductItem item, SkuViewHolder viewHolder) {
        super.bind(item, viewHolder);

        // State 1 labels the row as owned, 2 as pending, and any other value hides the label, so a
        // row bound earlier with a label does not keep it.
        int state = this.owner.getBackground17State();
        if (state == 1) {

        }else if(this.owner.getBackground17State() == 2){
        }
        if(state == 1){
            viewHolder.pendingButton.setText(R.string.button_own);
            viewHolder.pendingButton.setVisibility(View.VISIBLE);
        }
        else if(state == 2){
            viewHolder.pendingButton.setText(R.string.button_pending);
            viewHolder.pendingButton.setVisibility(View.VISIBLE);
        }
        else
            viewHolder.pendingButton.setVisibility(View.GONE);

        viewHolder.iconView.setImageResource(R.drawable.background17_s);
        viewHolder.descriptionView.setVisibility(View.GONE);


        // language_key defaults to "en" when unset, and codes other than the five tested, "en"
        // included, reach the last branch; for example "ja" fails the zh and zh_CN tests and
        // matches the third.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(prefs.getString("language_key", "en").equals("zh")){
            viewHolder.titleView.setText("背景圖片17");
        }
        else if(prefs.getString("language_key", "en").equals("zh_CN")){
            viewHolder.titleView.setText("背景图片17");
        }
        else if(prefs.getString("language_key", "en").equals("ja")){
            viewHolder.titleView.setText("背景デザイン17");
        }
        else if(prefs.getString("language_key", "en").equals("ko")){
            viewHolder.titleView.setText("배경 이미지17");
        }
        else if(prefs.getString("language_key", "en").equals("fr")){
            viewHolder.titleView.setText("Image 17");
        }
        else{
            viewHolder.titleView.setText("Image 17");
        }
    }

    @Override
    public String getPurchaseType() {
        return "inapp";
    }

    @Override
    public void buy(ProductItem item) {
        // Only state 1 is intercepted, so a pending item (state 2) still reaches super.buy; a null
        // item skips the state check entirely.
        if (item != null && this.owner.getBackground17State() == 1)
            showAlreadyPurchased();
        else
            super.buy(item);
    }

    @Override
    public void showDialog(final ProductItem item){
        // Builds a fresh dialog per call; the listeners capture this local final copy, so they
        // close their own dialog even after a later call replaces the field.
        final Dialog dialog = this.dialog = new Dialog(context);

        // Window features must be requested before setContentView, which is why the title bar is
        // removed first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.store_imagelist_background);

        frontPreview = dialog.findViewById(R.id.backgroundpic_previewFrontimageView);
        frontPreview2 = dialog.findViewById(R.id.backgroundpic_previewFrontimageView2);
        frontPreview3 = dialog.findViewById(R.id.backgroundpic_previewFrontimageView3);
        setButton = dialog.findViewById(R.id.btn_set_backgroundpic);

        negativeButton = dialog.findViewById(R.id.negativeButtonimageView);

        // Drawables are found by name at runtime; getIdentifier returns 0 when no drawable of that
        // name exists in the package.
        frontPreview.setImageResource(context.getResources().getIdentifier("background17_s", "drawable", context.getPackageName()));
        frontPreview2.setImageResource(context.getResources().getIdentifier("background17_5x2", "drawable", context.getPackageName()));
        frontPreview3.setImageResource(context.getResources().getIdentifier("background17", "drawable", context.getPackageName()));

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        titleView = dialog.findViewById(R.id.storetitle);
        if(prefs.getString("language_key", "en").equals("zh")){
            titleView.setText("解鎖背景圖片17！");
        }
        else if(prefs.getString("language_key", "en").equals("zh_CN")){
            titleView.setText("解锁背景图片17！");
        }
        else if(prefs.getString("language_key", "en").equals("ja")){
            titleView.setText("背景デザイン17のロックを解除する！");
        }
        else if(prefs.getString("language_key", "en").equals("ko")){
            titleView.setText("이 배경 이미지를 구매(이미지17)！");
        }
        else if(prefs.getString("language_key", "en").equals("fr")){
            titleView.setText("Acheter image 17!");
        }
        else{
            titleView.setText("Unlock image 17!");
        }

        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling the overridden buy keeps the owned check in force from the dialog; the
                // dialog closes whichever way buy goes.
                buy(item);
                dialog.dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }
}
