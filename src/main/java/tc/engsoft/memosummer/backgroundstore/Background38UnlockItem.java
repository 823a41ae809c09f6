/*
 * Lists background image 38 as a one-time in-app product. bind sets up its store row: the base
 * binding, then an ownership badge, an icon and a title localized from preferences. showDialog
 * presents three previews, and its confirm button reaches buy. buy refuses a repeat purchase when
 * the billing owner reports background 38 as purchased, and otherwise delegates to the superclass.
 * State is always read live from the owner, never held in this class.
 */
package tc.engsoft.memosummer.backgroundstore;

import static com.android.billingclient.api.Purchase.PurchaseState.PENDING;
import static com.android.billingclient.api.Purchase.PurchaseState.PURCHASED;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import tc.engsoft.memosummer.R;
import tc.engsoft.memosummer.billing.BillingManager2;

public class Background38UnlockItem extends PurchasableItem  {

    /**
     * Points at the dialog from the newest showDialog call; it is reassigned each call and null
     * before one.
     */
    Dialog dialog;
    ImageView preview1;
    ImageView preview2;
    ImageView preview3;
    ImageView setButton;
    ImageView negativeButton;
    /**
     * Refreshed in bind and showDialog, so both read the language setting at call time.
     */
    private SharedPreferences prefs;
    TextView titleText;
    Context context;

    public Background38UnlockItem(BillingManager2 owner, Context context) {
        super(owner, context);
        this.context = context;
    }

    @Override
    public String getPurchaseType() {
        // Declares a one-time in-app purchase rather than a subscription.
        return BillingClient.SkuType.INAPP;
    }

    @Override
    public void bind(ProductItem item, SkuViewHolder holder) {
        // Comes before the overrides below so this item's own badge, icon and title are what
        // remain.
        super.bind(item, holder);

        if (owner.getBackground38State() != PURCHASED) {
            owner.getBackground38State();
        }
        // PURCHASED maps to the owned label and PENDING to the pending label; any other state sets
        // GONE, so the badge vanishes and leaves no gap.
        if (owner.getBackground38State() == PURCHASED) {
            holder.pendingButton.setText(R.string.button_own);
            holder.pendingButton.setVisibility(View.VISIBLE);
        } else if (owner.getBackground38State() == PENDING) {
            holder.pendingButton.setText(R.string.button_pending);
            holder.pendingButton.setVisibility(View.VISIBLE);
        } else {
            holder.pendingButton.setVisibility(View.GONE);
        }

        holder.iconView.setImageResource(R.drawable.background38_s);
        holder.descriptionView.setVisibility(View.GONE);

        // With no stored language_key, the en default applies; any code not listed reaches the
        // else branch.
        prefs= PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getString("language_key", "en").equals("zh")) {
            holder.titleView.setText("背景圖片38");
        } else if (prefs.getString("language_key", "en").equals("zh_CN")) {
            holder.titleView.setText("背景图片38");
        } else if (prefs.getString("language_key", "en").equals("ja")) {
            holder.titleView.setText("背景デザイン38");
        } else if (prefs.getString("language_key", "en").equals("ko")) {
            holder.titleView.setText("배경 이미지38");
        } else if (prefs.getString("language_key", "en").equals("fr")) {
            holder.titleView.setText("Image 38");
        } else {
            holder.titleView.setText("Image 38");
        }
    }

    /**
     * Starts the purchase, or tells the user the item is already owned.
     */
    @Override
    public void buy(ProductItem item) {
        // A null item bypasses the ownership test entirely and goes to super.buy.
        if (item != null && owner.getBackground38State() == PURCHASED) {
            showAlreadyPurchased();
        } else {
            super.buy(item);
        }
    }

    @Override
    public void showDialog(ProductItem product) {

        // The listeners capture this final local and so act on this dialog, not on whatever the
        // field holds later.
        final Dialog dialog=this.dialog=new Dialog(context);
        // Must precede setContentView; Android throws if a window feature is requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.store_imagelist_background);

        preview1 =dialog.findViewById(R.id.backgroundpic_previewFrontimageView);
        preview2 =dialog.findViewById(R.id.backgroundpic_previewFrontimageView2);
        preview3 =dialog.findViewById(R.id.backgroundpic_previewFrontimageView3);

        setButton =dialog.findViewById(R.id.btn_set_backgroundpic);
        negativeButton = dialog.findViewById(R.id.negativeButtonimageView);

        // getIdentifier maps each name to a drawable id at run time, 0 if absent; the three names
        // are the _s, _5x2 and plain forms of image 38.
        preview1.setImageResource(context.getResources().getIdentifier("background38_s", "drawable", context.getPackageName()));
        preview2.setImageResource(context.getResources().getIdentifier("background38_5x2", "drawable", context.getPackageName()));
        preview3.setImageResource(context.getResources().getIdentifier("background38", "drawable", context.getPackageName()));


        prefs= PreferenceManager.getDefaultSharedPreferences(context);

        titleText =dialog.findViewById(R.id.storetitle);
        if (prefs.getString("language_key", "en").equals("zh")) {
            titleText.setText("解鎖背景圖片38！");
        } else if (prefs.getString("language_key", "en").equals("zh_CN")) {
            titleText.setText("解锁背景图片38！");
        } else if (prefs.getString("language_key", "en").equals("ja")) {
            titleText.setText("背景デザイン38のロックを解除する！");
        } else if (prefs.getString("language_key", "en").equals("ko")) {
            titleText.setText("이 배경 이미지를 구매(이미지38)！");
        } else if (prefs.getString("language_key", "en").equals("fr")) {
            titleText.setText("Acheter image 38!");
        } else {
            titleText.setText("Unlock image 38!");
        }

        // Routing through this class's buy keeps the owned check on the confirm path; the dialog
        // is dismissed afterwards either way.
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buy(product);
                dialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Called once content is set, so the window takes the full screen width with a height that
        // wraps its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT ,WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }

}
