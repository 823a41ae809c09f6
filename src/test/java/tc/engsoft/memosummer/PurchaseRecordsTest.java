/*
 * Robolectric tests of how purchases become markers in shared preferences and how the store reads
 * them back. Each product id maps to a marker key, an owned text and a BillingManager2 getter, and
 * StoreDriver writes markers, starts a store activity and lists its rows. The tests cover the
 * markers rebuilt at start, which billing updates reach the purchase listener, owned and pending
 * readings, each activity's listener recording each product under its own getter, and the three
 * decrypt methods agreeing on markers and refusing bad ones.
 */
package tc.engsoft.memosummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static tc.engsoft.memosummer.StoreDriver.mark;
import static tc.engsoft.memosummer.StoreDriver.settings;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tc.engsoft.memosummer.billing.BillingManager;
import tc.engsoft.memosummer.billing.BillingManager2;
import tc.engsoft.memosummer.store.AcquireFragment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordsTest {
    /**
     * Key shared by every encrypt and decrypt call in these tests.
     */
    private static final String PASSWORD = "thisispassword";

    private static List<String> products() {
        // Two whole-app products plus tab6 through tab40 give 2 + 35 = 37 ids, the row count
        // checked below.
        List<String> ids = new ArrayList<>(Arrays.asList("ads", "all"));
        for (int i = 6; i <= 40; i++) {
            ids.add("tab" + i);
        }
        return ids;
    }

    private static String key(String product) {
        // substring(3) drops "tab", so tab12 becomes isTab12Purchased; ads and all have keys of
        // their own.
        return product.equals("ads") ? "isPremiumPurchased"
                : product.equals("all") ? "isAllPurchased" : "isTab" + product.substring(3) + "Purchased";
    }

    private static String ownedText(String product) {
        return product.equals("ads") ? "You are Premium!"
                : product.equals("all") ? "You are All!" : "You are Tab" + product.substring(3) + "!";
    }

    /** The BillingManager2 getter that the store reads for a product. */
    private static int state(BillingManager2 owner, String product) throws Exception {
        // Eight tabs are read through letter-named getters, and these pairs override the numbered
        // name; for example tab13 uses getSkuCountU, while tab6 uses getBackground6State.
        String[][] letters = {{"tab13", "getSkuCountU"}, {"tab14", "getSkuCountF"}, {"tab19", "getStateH"},
                {"tab20", "getSkuCountL"}, {"tab21", "getSkuCountD"}, {"tab30", "getSkuCountM"},
                {"tab39", "getStateX"}, {"tab40", "getStateN"}};
        String getter = product.equals("ads") ? "getRemoveAdsState"
                : product.equals("all") ? "getUnlockAllState" : "getBackground" + product.substring(3) + "State";
        for (String[] letter : letters) {
            if (letter[0].equals(product)) {
                getter = letter[1];
            }
        }
        // Looked up on the interface and invoked on the activity; the Integer result is unboxed,
        // and a getter name that does not exist throws NoSuchMethodException.
        return (Integer) BillingManager2.class.getMethod(getter).invoke(owner);
    }

    @Test
    public void setUpRebuildsEveryMarkerFromTheOwnedPurchases() {
        for (String product : products()) {
            mark(key(product), ownedText(product));
        }
        // Every marker holds its owned text before start, yet each must read back as an empty
        // string afterwards, so start-up rewrites the markers instead of keeping the stored ones.
        CatMemoConfig activity = StoreDriver.start(() -> { });
        for (String product : products()) {
            assertEquals(product, "", settings().getString(key(product), null));
        }
        assertEquals(37, StoreDriver.listed(activity).size());
    }

    @Test
    public void onlyAVerifiedUpdateWithCodeZeroReachesTheListener() throws Exception {
        CatMemoConfig activity = StoreDriver.start(() -> { });
        final List<List<Purchase>> batches = new ArrayList<>();
        BillingManager billing = new BillingManager(activity, new BillingManager.PurchaseCallback() {
            @Override
            public void onPurchasesLoaded(List<Purchase> purchases) {
                batches.add(new ArrayList<>(purchases));
            }

            @Override
            public void onReady() {
            }
        });
        StoreDriver.idle();
        // A pending marker is set first so the test can show that it survives the calls below.
        mark("isTab6Purchased", "pending!");
        String json = "{\"productId\":\"tab6\",\"purchaseState\":1,\"purchaseToken\":\"t\"}";
        // Two tab6 purchases share one JSON body, one with a non-empty signature string and one
        // with an empty one, and are passed with g(0); then g(1) comes with no list. Only one
        // batch, an empty one, may reach the listener, and the pending marker must stay.
        billing.a(new g(0), Arrays.asList(new h(json, "c2lnbmF0dXJl"), new h(json, "")));
        billing.a(new g(1), null);

        assertEquals(1, batches.size());
        assertTrue(batches.get(0).isEmpty());
        assertEquals("pending!", BillingManager.decrypt(settings().getString("isTab6Purchased", ""), PASSWORD));
        assertEquals(2, activity.getBackground6State());
    }

    @Test
    public void markersReadBackAsOwnedOrPendingAndKeepThePendingMarkerOnlyWhilePending() {
        CatMemoConfig activity = StoreDriver.start(() -> { });
        mark("isTab6Purchased", "You are Tab6!");
        mark("isTab6PurchasedPending", "pending!");
        mark("isTab7Purchased", "pending!");
        mark("isTab8Purchased", "You are Tab9!");

        // An owned text beside a pending marker reads as 1 and clears the pending marker; a
        // pending text reads as 2 and is copied to the Pending key; another product's owned text
        // (Tab9 under tab8) and a missing marker both read as 0.
        assertEquals(1, activity.getBackground6State());
        assertEquals("", settings().getString("isTab6PurchasedPending", null));
        assertEquals(2, activity.getBackground7State());
        assertEquals("pending!", PurchaseManager.decrypt(settings().getString("isTab7PurchasedPending", ""), PASSWORD));
        assertEquals(0, activity.getBackground8State());
        assertEquals(0, activity.getBackground9State());
    }

    @Test
    public void eachActivityRecordsEveryOwnedProductUnderItsOwnGetter() throws Exception {
        for (Class<? extends CatMemoConfig> type : Arrays.asList(CatMemoConfig.class, CatMemoConfig_5x2.class,
                CatMemoConfig_s.class)) {
            CatMemoConfig activity = StoreDriver.start(type, new Intent(), () -> { });
            BillingManager.PurchaseCallback listener = type == CatMemoConfig.class
                    ? activity.purchaseManager.getConfigListener()
                    : type == CatMemoConfig_5x2.class ? activity.purchaseManager.getActivityListener()
                    : activity.purchaseManager.getSettingsListener();
            // Sent first, to show that a pending purchase does not count as owned before any real
            // purchase is recorded.
            listener.onPurchasesLoaded(Arrays.asList(StoreDriver.purchase("tab6", Purchase.PurchaseState.PENDING)));
            assertEquals(0, activity.getBackground6State());
            for (String product : products()) {
                listener.onPurchasesLoaded(Arrays.asList(StoreDriver.purchase(product, Purchase.PurchaseState.PURCHASED)));
                for (String other : products()) {
                    // Only the product just bought may read 1; every other product among the 37
                    // must read 0.
                    assertEquals(type.getSimpleName() + " " + product + " " + other,
                            other.equals(product) ? 1 : 0, state(activity, other));
                }
                // Clears the marker so that this product does not break the next product's check
                // that all the others read 0.
                settings().edit().putString(key(product), "").commit();
            }
        }
    }

    @Test
    public void markersRoundTripAcrossTheThreeClassesAndRefuseAWrongPasswordOrAMalformedMarker() {
        List<BiFunction<String, String, String>> decrypts = Arrays.asList(
                BillingManager::decrypt, PurchaseManager::decrypt, AcquireFragment::decrypt);
        // Markers from both encrypt methods must decode with each of the three decrypt methods, so
        // the formats stay interchangeable.
        for (String marker : Arrays.asList(BillingManager.encrypt("You are Tab6!", PASSWORD),
                PurchaseManager.encrypt("You are Tab6!", PASSWORD))) {
            for (BiFunction<String, String, String> decrypt : decrypts) {
                assertEquals("You are Tab6!", decrypt.apply(marker, PASSWORD));
                try {
                    assertNotEquals("You are Tab6!", decrypt.apply(marker, "wrongpassword"));
                } catch (RuntimeException expected) {
                    // a wrong key usually fails the padding check
                }
                // The last case is a valid marker with extra text appended after ']'.
                for (String malformed : Arrays.asList("", "abc", marker + "]abc")) {
                    try {
                        decrypt.apply(malformed, PASSWORD);
                        fail("decrypted " + malformed);
                    } catch (IllegalArgumentException expected) {
                        // not three fields
                    }
                }
            }
        }
    }
}
