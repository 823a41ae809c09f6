package tc.engsoft.memosummer;

import tc.engsoft.memosummer.billing.BillingManager;

/**
 * CatMemoConfig's store, with the purchase listener that PurchaseManager keeps for this activity.
 */
public class CatMemoConfig_5x2 extends CatMemoConfig {

    @Override
    protected BillingManager.PurchaseCallback createPurchaseListener() {
        // Must set purchaseManager here too, because every state getter reads it.
        purchaseManager = new PurchaseManager(this);
        return purchaseManager.getActivityListener();
    }
}
