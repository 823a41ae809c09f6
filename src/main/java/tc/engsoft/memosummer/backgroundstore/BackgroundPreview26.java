/*
 * Fills one store row and a preview popup for background image 26, and sends purchase requests for
 * it through the billing owner. bind reads the owner's background-26 state to choose an own or
 * pending label, sets the row icon, and picks a title from the "language_key" preference.
 * showDialog builds a new popup with three preview images and a confirm button that calls buy. buy
 * stops with an already-purchased notice when the state is 1, and otherwise hands off to the
 * superclass.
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

public class BackgroundPreview26 extends PurchasableItem {

	/**
	 * Kept for looking up resources by name and for reading the default preferences in both bind
	 * and showDialog.
	 */
	Context context;

	/**
	 * showDialog fills the three preview slots with the small, 5x2 and full-size background 26
	 * drawables, in that order.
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
	 * Reassigned on every bind and showDialog call rather than once in the constructor.
	 */
	private SharedPreferences prefs;

	/**
	 * "inapp" is the Play Billing product type for one-time purchases, as opposed to "subs" for
	 * subscriptions.
	 */
	@Override
	public String getPurchaseType() {
		return "inapp";
	}


	public BackgroundPreview26(BillingManager2 owner,
							   Context context) {
		super(owner, context);
		this.context = context;
	}

	@Override
	public void bind(ProductItem item, SkuViewHolder holder) {
		super.bind(item, holder);

		// A state of 1 shows the own label and a state of 2 shows the pending label; for example,
		// a state of 0 falls to the else branch.
		if (owner.getBackground26State() == 1
				|| owner.getBackground26State() == 1) {
			holder.pendingButton.setText(R.string.button_own);
			holder.pendingButton.setVisibility(View.VISIBLE);
		} else if (owner.getBackground26State() == 2.0) {

			holder.pendingButton.setText(R.string.button_pending);
			holder.pendingButton.setVisibility(View.VISIBLE);
		} else {
			// Hiding the label here matters when a holder that showed a label is bound again for
			// an item in neither state.
			holder.pendingButton.setVisibility(View.GONE);
		}

		holder.iconView.setImageResource(R.drawable.background26_s);
		holder.descriptionView.setVisibility(View.GONE);


		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The value falls back to "en" when the key is unset, and unknown codes such as "de" fall
		// through to the last branch.
		if (prefs.getString("language_key", "en").equals("zh"))
			holder.titleView.setText("背景圖片26");
		else if (prefs.getString("language_key", "en").equals("zh_CN"))
			holder.titleView.setText("背景图片26");
		else if (prefs.getString("language_key", "en").equals("ja"))
			holder.titleView.setText("背景デザイン26");
		else if (prefs.getString("language_key", "en").equals("ko"))
			holder.titleView.setText("배경 이미지26");
		else if (prefs.getString("language_key", "en").equals("fr"))
			holder.titleView.setText("Image 26");
		else
			holder.titleView.setText("Image 26");
	}

	/**
	 * Only a non-null item with state 1 is stopped here; a null item or a pending state of 2 still
	 * reaches super.buy.
	 */
	@Override
	public void buy(ProductItem productItem) {
		if (productItem != null) {
			if (owner.getBackground26State() == 1) {
				showAlreadyPurchased();
				return;
			}
		}
		super.buy(productItem);
	}


	@Override
	public void showDialog(final ProductItem item) {

		// Each call makes a new dialog, and the listeners below capture the final local rather
		// than the field, so a later call that replaces the field doesn't change which popup they
		// dismiss.
		final Dialog previewDialog = this.previewDialog = new Dialog(context);
		// Window features must be requested before setContentView, which is why this comes first.
		previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		previewDialog
				.setContentView(R.layout.store_imagelist_background);

		// These lookups only find views after setContentView; before it they return null.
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

		// getIdentifier resolves the drawable by name at run time and returns 0 if no resource has
		// that name.
		previewFront.setImageResource(this.context.getResources()
				.getIdentifier("background26_s", "drawable",
						this.context.getPackageName()));

		previewFront2.setImageResource(this.context.getResources()
				.getIdentifier("background26_5x2", "drawable",
						this.context.getPackageName()));

		previewFront3.setImageResource(this.context.getResources()
				.getIdentifier("background26", "drawable",
						this.context.getPackageName()));

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		titleView = previewDialog.findViewById(R.id.storetitle);
		if (prefs.getString("language_key", "en").equals("zh"))
			titleView.setText("解鎖背景圖片26！");
		else if (prefs.getString("language_key", "en").equals("zh_CN"))
			titleView.setText("解锁背景图片26！");
		else if (prefs.getString("language_key", "en").equals("ja"))
			titleView.setText("背景デザイン26のロックを解除する！");
		else if (prefs.getString("language_key", "en").equals("ko"))
			titleView.setText("이 배경 이미지를 구매(이미지26)！");
		else if (prefs.getString("language_key", "en").equals("fr"))
			titleView.setText("Acheter image 26!");
		else
			titleView.setText("Unlock image 26!");


		// 설정하기.
		setButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// buy runs before dismiss, so the already-purchased notice or the billing flow
				// starts while the popup is still up.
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
		// Setting the layout after setContentView makes the popup full width with height fitting
		// its content.
		previewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		// show comes last so the popup appears with its images, title, listeners and size already
		// set.
		previewDialog.show();

	}

}
