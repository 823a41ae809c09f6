/*
 * Handles one store entry for a one-time background image: bind fills a list row from the owner's
 * purchase state, buy refuses to buy an owned image again, and showDialog opens a preview whose
 * set button calls buy. The owner reports 1 for owned and 2 for pending. Titles follow the
 * "language_key" preference, which is read again on every bind and every dialog.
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
 * A purchasable item, one-time purchase
 */

public class Background25Item extends PurchasableItem {
    //dialogs
    Dialog dialog;
    /**
     * Reassigned by each showDialog call, so these always point at the views of the newest dialog.
     */
    ImageView setButton;
    ImageView cancelButton;
    ImageView frontPreview;
    ImageView frontPreview2;
    ImageView frontPreview3;
    Context context;
    TextView titleView;
	private SharedPreferences prefs;
    public Background25Item(BillingManager2 owner, Context context) {
        super(owner,context);
        this.context=context;
    }

    /**
     * "inapp" is the Play Billing type for one-time products, as opposed to "subs" for
     * subscriptions.
     */
    @Override
    public String getPurchaseType() {
        return "inapp";
    }

    @Override
    public void bind(ProductItem productItem, SkuViewHolder holder) {
        // Call the base class implementation to set the basic data.
        super.bind(productItem, holder);

        // Set the one-time purchase data on the sku view holder.
        if (owner.getBackground25State() == 1) {
            // Item is purchased, so show it as owned.
			holder.pendingButton.setText(R.string.button_own);
            holder.pendingButton.setVisibility(View.VISIBLE);
        } else if (owner.getBackground25State() == 2) {
            // Item is pending, so set its view to "pending".
            holder.pendingButton.setText(R.string.button_pending);
            holder.pendingButton.setVisibility(View.VISIBLE);
        }else{
            // Any state other than 1 or 2 hides the badge, leaving only the base class data on the
            // row.
            holder.pendingButton.setVisibility(View.GONE);
        }
        // Set the icon and hide the description.
        holder.iconView.setImageResource(R.drawable.background25_s);
        holder.descriptionView.setVisibility(View.GONE);
		// A missing "language_key" reads as "en" and falls to the English title; this chain has no
		// "fr" branch, so French also gets "Image 25" here while the dialog title below is French.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		//Language Choose
		if(prefs.getString("language_key","en").equals("zh")){
            holder.titleView.setText("背景圖片25");
        }else if (prefs.getString("language_key","en").equals("zh_CN")){
			holder.titleView.setText("背景图片25");
        }else if (prefs.getString("language_key","en").equals("ja")){
            holder.titleView.setText("背景デザイン25");
        }else if (prefs.getString("language_key","en").equals("ko")){
            holder.titleView.setText("배경 이미지25");
        }else{
            holder.titleView.setText("Image 25");
        }
    }

    @Override
    public void buy(ProductItem item) {
        // Only state 1 is blocked; a pending item or a null item goes on to the base buy.
        if (item != null && owner.getBackground25State() == 1) {
            showAlreadyPurchased();
        } else {
            super.buy(item);
        }
    }
    @Override
    public void showDialog(final ProductItem item){
        // A new Dialog is built on each call; the listeners capture this local final copy, so each
        // one dismisses its own dialog even if showDialog runs again.
        final Dialog dialog=this.dialog=new Dialog(context);
        // The title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.store_imagelist_background);
        //initialize
		frontPreview= dialog.findViewById(R.id.backgroundpic_previewFrontimageView);
        frontPreview2= dialog.findViewById(R.id.backgroundpic_previewFrontimageView2);
        frontPreview3= dialog.findViewById(R.id.backgroundpic_previewFrontimageView3);
        setButton=dialog.findViewById(R.id.btn_set_backgroundpic);
        cancelButton=dialog.findViewById(R.id.negativeButtonimageView);

        // Drawables are looked up by name at run time: the bare name plus its _s and _5x2 forms.
        frontPreview.setImageResource(context.getResources().getIdentifier("background25_s", "drawable", context.getPackageName()));
        frontPreview2.setImageResource(context.getResources().getIdentifier("background25_5x2", "drawable", context.getPackageName()));
        frontPreview3.setImageResource(context.getResources().getIdentifier("background25", "drawable", context.getPackageName()));

	
		// Same lookup as in bind, plus a "fr" case; a stored "de", for example, matches nothing
		// and shows "Unlock image 25!".
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		titleView=dialog.findViewById(R.id.storetitle);
	
	
		//Language Choose
		if(prefs.getString("language_key","en").equals("zh")){
			titleView.setText("解鎖背景圖片25！");
		}else if (prefs.getString("language_key","en").equals("zh_CN")){
			titleView.setText("解锁背景图片25！");
        }else if (prefs.getString("language_key","en").equals("ja")){
            titleView.setText("背景デザイン25のロックを解除する！");
        }else if (prefs.getString("language_key","en").equals("ko")){
            titleView.setText("이 배경 이미지를 구매(이미지25)！");
        }else if (prefs.getString("language_key","en").equals("fr")){
            titleView.setText("Acheter image 25!");
            }else{
			titleView.setText("Unlock image 25!");
		}

        // buy runs first, so an owned image goes to showAlreadyPurchased and any other to the base
        // buy; the dialog closes either way.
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
        //Show dialog
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Shown only after the window is set to full width and wrapped height, so it opens at that
        // size.
        dialog.show();
    }


}
