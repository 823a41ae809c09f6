/*
 * Draws one background, sold as a one-time ("inapp") purchase, from nothing but its number: bind
 * fills a store row, and showDialog opens a preview whose set button buys the background.
 * Drawables are found by names built from the number, and ownership comes from the subclass's
 * getState, which reads the owner's getter for that background. Titles are chosen from the
 * language stored under language_key, which is read again on each call.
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

/**
 * A background image sold as a one-time purchase, drawn from its number: the rows and preview
 * dialogs of Background6Item, 7, 10, 15, 16, 34, 35 and 36.
 */
public abstract class NumberedBackgroundItem extends PurchasableItem {
    Dialog dialog;
    ImageView setButton;
    ImageView cancelButton;
    ImageView frontPreview;
    ImageView frontPreview2;
    ImageView frontPreview3;
    TextView titleView;
    Context context;
    /**
     * The background's number; every drawable name and title below is built from it.
     */
    private final int number;
    private SharedPreferences preferences;

    public NumberedBackgroundItem(BillingManager2 owner, Context context, int number) {
        super(owner, context);
        this.context = context;
        this.number = number;
    }

    /** The item's state from the owner: 1 owned, 2 pending, anything else neither. */
    protected abstract int getState();

    @Override
    public String getPurchaseType() {
        return "inapp";
    }

    @Override
    public void bind(ProductItem productItem, SkuViewHolder holder) {
        super.bind(productItem, holder);

        // State 1 labels the row as owned and 2 as pending; 0 or any other value hides the label.
        if (getState() == 1) {
            holder.pendingButton.setText(R.string.button_own);
            holder.pendingButton.setVisibility(View.VISIBLE);
        } else if (getState() == 2) {
            holder.pendingButton.setText(R.string.button_pending);
            holder.pendingButton.setVisibility(View.VISIBLE);
        } else {
            holder.pendingButton.setVisibility(View.GONE);
        }
        // For example, number 34 looks up the drawable "background34_s"; getIdentifier gives 0
        // when no drawable has that name.
        holder.iconView.setImageResource(drawable("background" + number + "_s"));
        holder.descriptionView.setVisibility(View.GONE);

        // Read again on every bind, so a changed language shows on the next redraw; fr has no case
        // here and gets the English row title, although the dialog has a French one.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.getString("language_key", "en").equals("zh")) {
            holder.titleView.setText("背景圖片" + number);
        } else if (preferences.getString("language_key", "en").equals("zh_CN")) {
            holder.titleView.setText("背景图片" + number);
        } else if (preferences.getString("language_key", "en").equals("ja")) {
            holder.titleView.setText("背景デザイン" + number);
        } else if (preferences.getString("language_key", "en").equals("ko")) {
            holder.titleView.setText("배경 이미지" + number);
        } else {
            holder.titleView.setText("Image " + number);
        }
    }

    @Override
    public void buy(ProductItem item) {
        // A null item skips the ownership check and goes straight to PurchasableItem.buy; only an
        // owned background (state 1) is stopped, so a pending one (state 2) still reaches
        // super.buy.
        if (item != null && getState() == 1) {
            showAlreadyPurchased();
        } else {
            super.buy(item);
        }
    }

    @Override
    public void showDialog(final ProductItem item) {
        // The field keeps the newest dialog, while the final local lets each button close the
        // dialog it was made for, even if showDialog runs again.
        final Dialog dialog = this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.store_imagelist_background);
        frontPreview = dialog.findViewById(R.id.backgroundpic_previewFrontimageView);
        frontPreview2 = dialog.findViewById(R.id.backgroundpic_previewFrontimageView2);
        frontPreview3 = dialog.findViewById(R.id.backgroundpic_previewFrontimageView3);
        setButton = dialog.findViewById(R.id.btn_set_backgroundpic);
        cancelButton = dialog.findViewById(R.id.negativeButtonimageView);

        // Three previews of the same background; for 7 these are background7_s, background7_5x2
        // and background7.
        frontPreview.setImageResource(drawable("background" + number + "_s"));
        frontPreview2.setImageResource(drawable("background" + number + "_5x2"));
        frontPreview3.setImageResource(drawable("background" + number));

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        titleView = dialog.findViewById(R.id.storetitle);
        if (preferences.getString("language_key", "en").equals("zh")) {
            titleView.setText("解鎖背景圖片" + number + "！");
        } else if (preferences.getString("language_key", "en").equals("zh_CN")) {
            titleView.setText("解锁背景图片" + number + "！");
        } else if (preferences.getString("language_key", "en").equals("ja")) {
            titleView.setText("背景デザイン" + number + "のロックを解除する！");
        } else if (preferences.getString("language_key", "en").equals("ko")) {
            titleView.setText("이 배경 이미지를 구매(이미지" + number + ")！");
        } else if (preferences.getString("language_key", "en").equals("fr")) {
            titleView.setText("Acheter image " + number + "!");
        } else {
            titleView.setText("Unlock image " + number + "!");
        }

        // buy runs before dismiss, so for a background that is already owned the already-purchased
        // notice appears instead of a new purchase.
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(item);
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Set after setContentView, so the dialog spans the screen width while its height follows
        // the layout.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private int drawable(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
