package tc.engsoft.memosummer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.j;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import tc.engsoft.memosummer.billing.BillingManager;

/** Starts the store as the app does and reads what it shows. */
final class StoreDriver {
    private StoreDriver() {
    }

    /**
     * Starts the activity; once billing is set up (and has rebuilt every marker), runs
     * afterSetUp, then lets the store list its products.
     */
    static <T extends CatMemoConfig> T start(Class<T> type, Intent intent, Runnable afterSetUp) {
        // The controller is only created and started, not resumed. This lets afterSetUp run after
        // billing set-up but before the store lists its products.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create().start();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one main-thread task at a time until the state leaves -1. If it never leaves -1,
        // this loop does not end.
        while (controller.get().getConnectionState() == -1) {
            looper.runOneTask();
        }
        afterSetUp.run();
        controller.resume().visible();
        looper.idle();
        return controller.get();
    }

    static CatMemoConfig start(Runnable afterSetUp) {
        return start(CatMemoConfig.class, new Intent(), afterSetUp);
    }

    /** Writes a purchase marker as the app does. */
    static void mark(String key, String text) {
        // The stored value is the encrypted text, so the key and the password must match what the
        // code under test decrypts.
        settings().edit().putString(key, BillingManager.encrypt(text, "thisispassword")).commit();
    }

    static android.content.SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
    }

    static RecyclerView list(CatMemoConfig activity) {
        return activity.acquireFragment.getView().findViewById(R.id.list);
    }

    /** The product ids the store lists, in order. */
    static List<String> listed(CatMemoConfig activity) {
        List<String> ids = new ArrayList<>();
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The adapter must be an ItemSource. Ids come in adapter order.
            ids.add(((tc.engsoft.memosummer.backgroundstore.ItemSource) list.getAdapter()).getItem(i).getProductId());
        }
        return ids;
    }

    static RecyclerView.ViewHolder row(CatMemoConfig activity, int position) {
        // Gives null for a position that has not been laid out yet.
        return list(activity).findViewHolderForAdapterPosition(position);
    }

    static String errorText(CatMemoConfig activity) {
        return ((TextView) activity.acquireFragment.getView().findViewById(R.id.error_textview)).getText().toString();
    }

    static Purchase purchase(String sku, int state) {
        try {
            // Only productId and purchaseState are set. The sku is not escaped, so a quote in it
            // makes invalid JSON, which surfaces as an AssertionError.
            return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state + "}");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Gives the activity a BillingManager that keeps the products whose purchase flow it starts,
     * and lets it set up.
     */
    static List<String> recordPurchaseFlows(CatMemoConfig activity) {
        final List<String> started = new ArrayList<>();
        // Replaces the activity's manager. Both callbacks are empty, so loaded purchases and
        // readiness reported to this instance are ignored.
        activity.billingManager = new BillingManager(activity, new BillingManager.PurchaseCallback() {
            @Override
            public void onPurchasesLoaded(List<Purchase> purchases) {
            }

            @Override
            public void onReady() {
            }
        }) {
            @Override
            public void launchBillingFlow(j skuDetails, ArrayList<String> vrSkuDetails, String accountId) {
                // The id is recorded before delegating, so it is kept even if the flow itself
                // fails.
                started.add(skuDetails.d());
                super.launchBillingFlow(skuDetails, vrSkuDetails, accountId);
            }
        };
        idle(); // its own set-up rebuilds the markers, as the app's did
        return started;
    }

    /** Runs what is due on the main thread, and the next frames' layout. */
    static void idle() {
        // Advances the clock by 100 ms, so tasks delayed within that span also run, not only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

}
