/*
 * Binds background image 28's store row and preview popup, and forwards purchases to the billing
 * owner. bind maps the owner's background-28 state onto the pending button, sets the row icon, and
 * takes a title from the "language_key" preference. showDialog creates a new popup with three
 * preview images, a confirm button that calls buy and a close button. buy refuses with an
 * already-purchased notice when the state is 1 and otherwise lets the superclass proceed.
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

public class BackgroundPreview28 extends PurchasableItem {

	/**
	 * Used to read the default preferences and to resolve drawables by name in showDialog.
	 */
	Context context;

	/**
	 * Receive the small, 5x2 and full background 28 drawables, in that order, when showDialog
	 * runs.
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
	 * Looked up fresh in both bind and showDialog instead of once when the object is built.
	 */
	private SharedPreferences prefs;

	/**
	 * This is the Play Billing product type for one-time items; subscriptions would use "subs".
	 */
	@Override
	public String getPurchaseType() {
		return "inapp";
	}


	/**
	 * The superclass constructor receives the owner that the state checks in bind and buy read.
	 */
	public BackgroundPreview28(BillingManager2 owner,
							   Context context) {
		super(owner, context);
		this.context = context;
	}

	@Override
	public void bind(ProductItem item, SkuViewHolder holder) {
		super.bind(item, holder);

		/*코드풀이
		보유 상태가 1이면 버튼의 글자를 "own"으로 지정한다. 그리고 보이게 한다.
		보유 상태가 2이면 버튼 글자를 Pending으로 한다. 그리고 역시 보이게 한다.
		그 외에는 안보이게 한다.*/
		if (owner.getBackground28State() == 1
				|| owner.getBackground28State() == 1) {
			// The own label wins over pending because the state 1 test is made before the state 2
			// test.
			holder.pendingButton.setText(R.string.button_own);
			holder.pendingButton.setVisibility(View.VISIBLE);
		} else if (owner.getBackground28State() == 2.0) {

			holder.pendingButton.setText(R.string.button_pending);
			holder.pendingButton.setVisibility(View.VISIBLE);
		} else {
			// This reset matters when a holder that previously showed own or pending is bound
			// again with a different state.
			holder.pendingButton.setVisibility(View.GONE);
		}

		holder.iconView.setImageResource(R.drawable.background28_s);
		holder.descriptionView.setVisibility(View.GONE);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The default "en" applies when no language is saved; an unlisted code such as "es"
		// reaches the last branch.
		if (prefs.getString("language_key", "en").equals("zh"))
			holder.titleView.setText("背景圖片28");
		else if (prefs.getString("language_key", "en").equals("zh_CN"))
			holder.titleView.setText("背景图片28");
		else if (prefs.getString("language_key", "en").equals("ja"))
			holder.titleView.setText("背景デザイン28");
		else if (prefs.getString("language_key", "en").equals("ko"))
			holder.titleView.setText("배경 이미지28");
		else if (prefs.getString("language_key", "en").equals("fr"))
			holder.titleView.setText("Image 28");
		else
			holder.titleView.setText("Image 28");
	}

	/**
	 * Only the pair of non-null item and state 1 returns early; a null item, or state 2 or 0,
	 * continues to super.buy.
	 */
	@Override
	public void buy(ProductItem productItem) {
		if (productItem != null) {
			if (owner.getBackground28State() == 1) {
				showAlreadyPurchased();
				return;
			}
		}
		super.buy(productItem);
	}


	@Override
	public void showDialog(final ProductItem item) {

		// Each call constructs a new dialog; the listeners close over this final local, so a later
		// showDialog that reassigns the field still leaves each button dismissing its own popup.
		final Dialog previewDialog = this.previewDialog = new Dialog(context);
		// Android requires feature requests before content is set, so this precedes
		// setContentView.
		previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		previewDialog
				.setContentView(R.layout.store_imagelist_background);

		// The view lookups depend on the layout inflated by setContentView just above.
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

		// The resource id comes from a name lookup at run time and is 0 when the drawable is
		// missing.
		previewFront.setImageResource(this.context.getResources()
				.getIdentifier("background28_s", "drawable",
						this.context.getPackageName()));

		previewFront2.setImageResource(this.context.getResources()
				.getIdentifier("background28_5x2", "drawable",
						this.context.getPackageName()));

		previewFront3.setImageResource(this.context.getResources()
				.getIdentifier("background28", "drawable",
						this.context.getPackageName()));

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		titleView = previewDialog.findViewById(R.id.storetitle);
		if (prefs.getString("language_key", "en").equals("zh"))
			titleView.setText("解鎖背景圖片28！");
		else if (prefs.getString("language_key", "en").equals("zh_CN"))
			titleView.setText("解锁背景图片28！");
		else if (prefs.getString("language_key", "en").equals("ja"))
			titleView.setText("背景デザイン28のロックを解除する！");
		else if (prefs.getString("language_key", "en").equals("ko"))
			titleView.setText("이 배경 이미지를 구매(이미지28)！");
		else if (prefs.getString("language_key", "en").equals("fr"))
			titleView.setText("Acheter image 28!");
		else
			titleView.setText("Unlock image 28!");

		// 설정하기.
		setButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// buy is called first, so the notice or billing flow begins before the popup is
				// dismissed.
				buy(item);
				previewDialog.dismiss();

			}
		});

		// The close button only dismisses the dialog and makes no billing call.
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				previewDialog.dismiss();

			}
		});

		// 팝업크기.
		// Applied after setContentView, this makes the popup full width and sizes its height to
		// the content.
		previewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		// Shown last, after everything it displays and its window size are configured.
		previewDialog.show();

	}

}
