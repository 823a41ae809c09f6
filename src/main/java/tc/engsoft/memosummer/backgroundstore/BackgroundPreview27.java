/*
 * Drives the store row and preview popup for background image 27 and passes purchases to the
 * billing owner. bind turns the owner's background-27 state into an own label, a pending label or
 * a hidden label, then sets the icon and a title chosen from the "language_key" preference.
 * showDialog inflates a new popup with three previews and wires its confirm button to buy. buy
 * shows an already-purchased notice for state 1 and otherwise defers to the superclass.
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

public class BackgroundPreview27 extends PurchasableItem {

	/**
	 * Stored for name-based drawable lookup and for preference reads in bind and showDialog.
	 */
	Context context;

	/**
	 * Filled in showDialog with the background 27 drawables: the small one, the 5x2 one and the
	 * full one.
	 */
	ImageView previewFront;
	ImageView previewFront2;
	ImageView previewFront3;

	/**
	 * 미리보기 팝업의 설정하기 버튼.
	 */
	ImageView setButton;

	ImageView negativeButton;

	/**
	 * 팝업 타이틀.
	 */
	TextView titleView;

	/**
	 * 미리보기 팝업.
	 */
	Dialog previewDialog;
	/**
	 * Fetched again on each bind and showDialog call rather than cached at construction.
	 */
	private SharedPreferences prefs;

	/**
	 * Play Billing uses "inapp" for one-time products and "subs" for subscriptions.
	 */
	@Override
	public String getPurchaseType() {
		return "inapp";
	}


	/**
	 * owner, used below for the state checks, comes from the superclass after this call.
	 */
	public BackgroundPreview27(BillingManager2 owner,
							   Context context) {
		super(owner, context);
		this.context = context;
	}

	@Override
	public void bind(ProductItem item, SkuViewHolder holder) {
		super.bind(item, holder);

		// A state of 1 gives the own label and 2 gives the pending label; for example, a state of
		// 3 goes to the else branch and hides the label.
		if (owner.getBackground27State() == 1
				|| owner.getBackground27State() == 1) {
			holder.pendingButton.setText(R.string.button_own);
			holder.pendingButton.setVisibility(View.VISIBLE);
		} else if (owner.getBackground27State() == 2.0) {

			holder.pendingButton.setText(R.string.button_pending);
			holder.pendingButton.setVisibility(View.VISIBLE);
		} else {
			// A holder bound earlier for an owned or pending item would otherwise keep its visible
			// label.
			holder.pendingButton.setVisibility(View.GONE);
		}

		holder.iconView.setImageResource(R.drawable.background27_s);
		holder.descriptionView.setVisibility(View.GONE);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The lookup uses "en" when the key is missing, and any code not listed, such as "it",
		// takes the final branch.
		if (prefs.getString("language_key", "en").equals("zh"))
			holder.titleView.setText("背景圖片27");
		else if (prefs.getString("language_key", "en").equals("zh_CN"))
			holder.titleView.setText("背景图片27");
		else if (prefs.getString("language_key", "en").equals("ja"))
			holder.titleView.setText("背景デザイン27");
		else if (prefs.getString("language_key", "en").equals("ko"))
			holder.titleView.setText("배경 이미지27");
		else if (prefs.getString("language_key", "en").equals("fr"))
			holder.titleView.setText("Image 27");
		else
			holder.titleView.setText("Image 27");
	}

	/**
	 * The check needs a non-null item, so a null item skips it and goes straight to super.buy, as
	 * does any state other than 1.
	 */
	@Override
	public void buy(ProductItem productItem) {
		if (productItem != null) {
			if (owner.getBackground27State() == 1) {
				showAlreadyPurchased();
				return;
			}
		}
		super.buy(productItem);
	}


	@Override
	public void showDialog(final ProductItem item) {

		// A fresh dialog is built per call; the anonymous listeners hold this final local, so
		// replacing the field later doesn't redirect their dismiss calls.
		final Dialog previewDialog = this.previewDialog = new Dialog(context);
		// Must precede setContentView, because Android rejects feature requests once content is
		// set.
		previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		previewDialog
				.setContentView(R.layout.store_imagelist_background);

		// findViewById on the dialog only works once setContentView has inflated the layout.
		previewFront = previewDialog
				.findViewById(R.id.backgroundpic_previewFrontimageView);

		previewFront2 = previewDialog
				.findViewById(R.id.backgroundpic_previewFrontimageView2);

		previewFront3 = previewDialog
				.findViewById(R.id.backgroundpic_previewFrontimageView3);

		setButton = previewDialog
				.findViewById(R.id.btn_set_backgroundpic);

		negativeButton = previewDialog
				.findViewById(R.id.negativeButtonimageView);

		// The drawable id is resolved from its name at run time, and the lookup yields 0 when no
		// such drawable exists.
		previewFront.setImageResource(this.context.getResources()
				.getIdentifier("background27_s", "drawable",
						this.context.getPackageName()));

		previewFront2.setImageResource(this.context.getResources()
				.getIdentifier("background27_5x2", "drawable",
						this.context.getPackageName()));

		previewFront3.setImageResource(this.context.getResources()
				.getIdentifier("background27", "drawable",
						this.context.getPackageName()));

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		titleView = previewDialog.findViewById(R.id.storetitle);
		if (prefs.getString("language_key", "en").equals("zh"))
			titleView.setText("解鎖背景圖片27！");
		else if (prefs.getString("language_key", "en").equals("zh_CN"))
			titleView.setText("解锁背景图片27！");
		else if (prefs.getString("language_key", "en").equals("ja"))
			titleView.setText("背景デザイン27のロックを解除する！");
		else if (prefs.getString("language_key", "en").equals("ko"))
			titleView.setText("이 배경 이미지를 구매(이미지27)！");
		else if (prefs.getString("language_key", "en").equals("fr"))
			titleView.setText("Acheter image 27!");
		else
			titleView.setText("Unlock image 27!");

		// 설정하기.
		setButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Purchase handling starts before the popup closes, so buy runs while the dialog
				// is still showing.
				buy(item);
				previewDialog.dismiss();

			}
		});

		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				previewDialog.dismiss();

			}
		});

		// 팝업크기.
		// This runs after setContentView, making the popup full width with content height.
		previewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		// Called only after images, title, listeners and window size are set.
		previewDialog.show();

	}

}
