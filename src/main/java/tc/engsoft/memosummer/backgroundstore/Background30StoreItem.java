/*
 * Presents one purchasable background image in the store and runs its preview-and-buy flow. bind
 * fills a store list row with the icon, a title in the language saved under "language_key", and a
 * badge picked from the owner's getSkuCountM value. showDialog opens a preview of three images,
 * and its apply button calls buy. buy shows the already-purchased notice when the count is 1 and
 * otherwise hands off to the parent purchase flow. The dialog, its views and prefs are instance
 * fields that are reassigned on every showDialog call.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import tc.engsoft.memosummer.R;
import tc.engsoft.memosummer.billing.BillingManager2;

public class Background30StoreItem extends PurchasableItem {
	
	/**
	 * Holds the most recently opened preview; each showDialog call replaces it.
	 */
	Dialog previewDialog;
	
	/**
	 * Kept here for building the dialog, reading preferences and looking up resources.
	 */
	Context context;
	
	/**
	 * Reassigned on every showDialog call, so they always point at views in the latest dialog.
	 */
	ImageView previewImage1,
	        previewImage2,
	        previewImage3,
            applyButton,
            cancelButton;
	
	private SharedPreferences prefs;
	TextView titleView;
	
	public Background30StoreItem(BillingManager2 owner, Context context) {
		super(owner, context);
		this.context = context;
	}

	@Override
	public String getPurchaseType() {
		// "inapp" is the Play Billing type for a one-time product, as opposed to "subs".
		return "inapp";
	}
	
	@Override
	public void bind(ProductItem item, SkuViewHolder holder) {
		super.bind(item, holder);
		// A count of 1 shows the owned label and 2 shows the pending label; any other value,
		// including 0, hides the badge.
		if (owner.getSkuCountM() == 1 || owner.getSkuCountM() == 1)
        {
            holder.pendingButton.setText(R.string.button_own);
            holder.pendingButton.setVisibility(View.VISIBLE);
        }
        else if (owner.getSkuCountM() == 2)
        {
            holder.pendingButton.setText(R.string.button_pending);
            holder.pendingButton.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.pendingButton.setVisibility(View.GONE);
        }


        holder.iconView.setImageResource(R.drawable.background30_s);
        holder.descriptionView.setVisibility(View.GONE);
    

		// When no language is saved, "en" is used and the row gets the final fallback title, which
		// is the same text as the French one.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getString("language_key", "en").equals("zh")) {
            holder.titleView.setText("背景圖片30");
        } else if (prefs.getString("language_key", "en").equals("zh_CN")) {
            holder.titleView.setText("背景图片30");
        } else if (prefs.getString("language_key", "en").equals("ja")) {
            holder.titleView.setText("背景デザイン30");
        } else if (prefs.getString("language_key", "en").equals("ko")) {
            holder.titleView.setText("배경 이미지30");
        } else if (prefs.getString("language_key", "en").equals("fr")) {
            holder.titleView.setText("Image 30");
        } else {
            holder.titleView.setText("Image 30");

        }
    }
		
	@Override
	public void buy(ProductItem item) {
		
		// A null item skips the ownership check and goes straight to the parent purchase flow.
		if (item != null && owner.getSkuCountM() == 1) {
			
			showAlreadyPurchased();
			
			
		} 
		
		else {
		
			super.buy(item);
		}
	}
	
	@Override
	public void showDialog(final ProductItem item) {
				

    	// The local final copy lets both click listeners dismiss this exact dialog even after a
    	// later call has replaced the field.
    	final Dialog previewDialog = this.previewDialog = new Dialog(context);
    	previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	previewDialog.setContentView(R.layout.store_imagelist_background);
    	
    	previewImage1 = previewDialog.findViewById(R.id.backgroundpic_previewFrontimageView);
        previewImage2 = previewDialog.findViewById(R.id.backgroundpic_previewFrontimageView2);
        previewImage3 = previewDialog.findViewById(R.id.backgroundpic_previewFrontimageView3);
        applyButton = previewDialog.findViewById(R.id.btn_set_backgroundpic);
        cancelButton = previewDialog.findViewById(R.id.negativeButtonimageView);
    	

        // Images are looked up by resource name at runtime rather than through generated R ids.
        previewImage1.setImageResource(context.getResources().getIdentifier("background30_s", "drawable", context.getPackageName()));
        previewImage2.setImageResource(context.getResources().getIdentifier("background30_5x2", "drawable", context.getPackageName()));
        previewImage3.setImageResource(context.getResources().getIdentifier("background30", "drawable", context.getPackageName()));

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        titleView = previewDialog.findViewById(R.id.storetitle);
        if (prefs.getString("language_key", "en").equals("zh")) {
            titleView.setText("解鎖背景圖片30！");
        } else if (prefs.getString("language_key", "en").equals("zh_CN")) {
            titleView.setText("解锁背景图片30！");
        } else if (prefs.getString("language_key", "en").equals("ja")) {
            titleView.setText("背景デザイン30のロックを解除する！");
        } else if (prefs.getString("language_key", "en").equals("ko")) {
            titleView.setText("이 배경 이미지를 구매(이미지30)！");
        } else if (prefs.getString("language_key", "en").equals("fr")) {
            titleView.setText("Acheter image 30!");
        } else {
            titleView.setText("Unlock image 30!");

        }
    	
    	applyButton.setOnClickListener(new OnClickListener() {
 		   @Override
 		   public void onClick(View v) {

			   // With a count of 1, this shows the already-purchased notice instead of starting a
			   // new purchase.
			   buy(item);
 			   
 			   previewDialog.dismiss();


 		   }
 		});
    	
		cancelButton.setOnClickListener(new OnClickListener() {
    		   @Override
    		   public void onClick(View v) { 

    			   previewDialog.dismiss();


                }
    		});

		// The width and height must be set after setContentView and before show: full screen
		// width, with height fitted to the content.
		previewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, 
			         WindowManager.LayoutParams.WRAP_CONTENT); 
		previewDialog.show();
	}
	
}
