/*
 * Drives the backgrounds store of CatMemoConfig through StoreDriver and checks the list and its
 * language, the preview dialog and the purchase flows it starts, direct mode from an extra, which
 * products owned or unlocked items remove, the empty-store messages, and purchases reported while
 * the store is open. Each test starts the activity with a set-up step that runs once billing is
 * connected, so markers written there are read when the list is built. Flows are only recorded,
 * and the billing client answers each flow as canceled.
 */
package tc.engsoft.memosummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tc.engsoft.memosummer.StoreDriver.idle;
import static tc.engsoft.memosummer.StoreDriver.listed;
import static tc.engsoft.memosummer.StoreDriver.mark;
import static tc.engsoft.memosummer.StoreDriver.row;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tc.engsoft.memosummer.backgroundstore.SkuViewHolder;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Writes no markers, so the store opens with nothing owned.
     */
    private static final Runnable NOTHING_OWNED = () -> { };

    /**
     * Must run before the activity starts; titles then come in that language, as the ja, en and fr
     * tests check.
     */
    private static void language(String code) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("language_key", code).commit();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.storetitle)).getText().toString();
    }

    @Test
    public void listsEveryProductInTwoColumnsInTheStoredLanguage() {
        language("ja");
        CatMemoConfig activity = StoreDriver.start(NOTHING_OWNED);

        List<String> ids = listed(activity);
        // 37 is ads and all plus the 35 backgrounds tab6 to tab40, so with nothing owned index 4
        // is tab8 and index 36 is tab40.
        assertEquals(37, ids.size());
        assertEquals(Arrays.asList("ads", "all", "tab6", "tab7"), ids.subList(0, 4));
        assertEquals("tab40", ids.get(36));
        assertEquals(2, ((StaggeredGridLayoutManager) StoreDriver.list(activity).getLayoutManager()).getSpanCount());
        assertEquals("広告を削除", ((SkuViewHolder) row(activity, 0)).titleView.getText().toString());
        assertEquals("背景デザイン8", ((SkuViewHolder) row(activity, 4)).titleView.getText().toString());
        // The title of tab22 is also stored under tab22title in PREF_PREFS, in the chosen
        // language.
        assertEquals("背景デザイン22", activity.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE)
                .getString("tab22title", null));

        // The two sibling activities must list the same 37 products.
        for (Class<? extends CatMemoConfig> sibling : Arrays.asList(CatMemoConfig_5x2.class, CatMemoConfig_s.class)) {
            assertEquals(37, listed(StoreDriver.start(sibling, new Intent(), NOTHING_OWNED)).size());
        }

        // Clicking the toolbar's first child must close the store, so after idle its fragment is
        // no longer added.
        Toolbar toolbar = activity.acquireFragment.getView().findViewById(R.id.toolbar);
        ((View) toolbar.getChildAt(0)).performClick();
        idle();
        assertFalse(activity.acquireFragment.isAdded());
    }

    @Test
    public void aRowOpensItsPreviewAndItsSetButtonStartsThePurchase() {
        language("en");
        CatMemoConfig activity = StoreDriver.start(NOTHING_OWNED);
        List<String> started = StoreDriver.recordPurchaseFlows(activity);

        // Row 4 is tab8; its preview's negative button closes it without starting a flow.
        row(activity, 4).itemView.performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("Unlock image 8!", title(preview));
        preview.findViewById(R.id.negativeButtonimageView).performClick();
        assertFalse(preview.isShowing());
        assertTrue(started.isEmpty());

        row(activity, 4).itemView.performClick();
        preview = ShadowDialog.getLatestDialog();
        // The set button closes the preview and starts tab8's flow, while row 0 (ads) starts its
        // flow with no preview, so flows are recorded in click order.
        preview.findViewById(R.id.btn_set_backgroundpic).performClick();
        assertFalse(preview.isShowing());
        row(activity, 0).itemView.performClick();
        idle();
        assertEquals(Arrays.asList("tab8", "ads"), started);
        // The flow ends canceled, so no isTab8Purchased marker is stored.
        assertEquals(0, StoreDriver.settings().getString("isTab8Purchased", "").length());
    }

    @Test
    public void directModeOpensTheNamedBackgroundAndBuysIt() {
        language("fr");
        // The extra opens tab22's preview with no row click; the preview is looked up after
        // recordPurchaseFlows has idled.
        CatMemoConfig activity = StoreDriver.start(CatMemoConfig.class,
                new Intent().putExtra(CatMemoConfig.EXTRA_BACKGROUND, 22), NOTHING_OWNED);
        List<String> started = StoreDriver.recordPurchaseFlows(activity);

        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("Acheter image 22!", title(preview));
        preview.findViewById(R.id.btn_set_backgroundpic).performClick();
        assertEquals(Arrays.asList("tab22"), started);
    }

    @Test
    public void ownedAndUnlockedItemsAreLeftOut() {
        CatMemoConfig activity = StoreDriver.start(() -> {
            mark("isPremiumPurchased", "You are Premium!");
            mark("isTab8Purchased", "You are Tab8!");
            mark("isTab9Purchased", "pending!");
            StoreDriver.settings().edit().putBoolean("BACKGROUNDNUM10", true).commit();
        });
        List<String> ids = listed(activity);
        // 37 less ads (Premium marker), tab8 (its marker) and tab10 (BACKGROUNDNUM10 set) leaves
        // 34; tab9's marker reads pending, so it stays listed with a Pending button, while tab6
        // shows none.
        assertEquals(34, ids.size());
        assertFalse(ids.contains("ads") || ids.contains("tab8") || ids.contains("tab10"));
        SkuViewHolder pending = (SkuViewHolder) row(activity, ids.indexOf("tab9"));
        assertEquals(View.VISIBLE, pending.pendingButton.getVisibility());
        assertEquals("Pending", pending.pendingButton.getText().toString());
        assertEquals(View.GONE, ((SkuViewHolder) row(activity, ids.indexOf("tab6"))).pendingButton.getVisibility());

        // With only the All marker, every background is left out and just ads remains.
        activity = StoreDriver.start(() -> mark("isAllPurchased", "You are All!"));
        assertEquals(Arrays.asList("ads"), listed(activity));
    }

    @Test
    public void anEmptyStoreSaysWhy() {
        CatMemoConfig activity = StoreDriver.start(() -> {
            mark("isPremiumPurchased", "You are Premium!");
            mark("isAllPurchased", "You are All!");
        });
        // Premium and All markers leave nothing to list, and the message thanks the buyer.
        assertEquals("You have bought everything. Thank you!", StoreDriver.errorText(activity));

        activity = StoreDriver.start(() -> {
            mark("isPremiumPurchased", "You are Premium!");
            // GOTALL set to 1 with a purchase marker for each of tab6 to tab40 also empties the
            // store, with the same message.
            StoreDriver.settings().edit().putInt("GOTALL", 1).commit();
            for (int i = 6; i <= 40; i++) {
                mark("isTab" + i + "Purchased", "You are Tab" + i + "!");
            }
        });
        assertEquals("You have bought everything. Thank you!", StoreDriver.errorText(activity));

        activity = StoreDriver.start(() -> {
            mark("isPremiumPurchased", "You are Premium!");
            StoreDriver.settings().edit().putInt("GOTALL", 1).commit();
            for (int i = 6; i <= 40; i++) {
                StoreDriver.settings().edit().putBoolean("BACKGROUNDNUM" + i, true).commit();
            }
        });
        // When the backgrounds are unlocked by BACKGROUNDNUM flags rather than bought, the empty
        // store shows the no-products message instead.
        assertEquals("There are no products to buy right now.", StoreDriver.errorText(activity));
    }

    @Test
    public void anItemOwnedWhileTheStoreIsOpenShowsOwnedAndIsNotSoldAgain() {
        language("en");
        CatMemoConfig activity = StoreDriver.start(NOTHING_OWNED);
        List<String> started = StoreDriver.recordPurchaseFlows(activity);

        // State 1 is PURCHASED; the rows keep their places, so tab6 is still at row 2 and now
        // shows Owned.
        activity.purchaseManager.getConfigListener().onPurchasesLoaded(Arrays.asList(
                StoreDriver.purchase("ads", 1), StoreDriver.purchase("tab6", 1)));
        idle();
        SkuViewHolder tab6 = (SkuViewHolder) row(activity, 2);
        assertEquals("Owned", tab6.pendingButton.getText().toString());
        assertEquals(View.VISIBLE, tab6.pendingButton.getVisibility());

        // An owned ads row toasts at once; an owned background still opens its preview, but its
        // set button toasts instead of starting a flow. The reset clears the first toast so the
        // second check sees a new one.
        row(activity, 0).itemView.performClick();
        assertEquals("You already own this item.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tab6.itemView.performClick();
        assertEquals("Unlock image 6!", title(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_backgroundpic).performClick();
        assertEquals("You already own this item.", ShadowToast.getTextOfLatestToast());
        assertTrue(started.isEmpty());
    }
}
