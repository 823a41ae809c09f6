/*
 * Hosts the store dialog. onCreate builds a BillingManager around the purchase listener that
 * createPurchaseListener supplies, shows AcquireFragment under the tag "store", and tells the
 * fragment at once that billing is ready when the response code is above -1. The BillingManager2
 * getters that store items call all forward to PurchaseManager, which createPurchaseListener
 * creates, so that method must run before any getter is used. CatMemoConfig_5x2 and
 * CatMemoConfig_s only swap the listener; the rest of the flow is shared.
 */
package tc.engsoft.memosummer;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import tc.engsoft.memosummer.billing.BillingManager;
import tc.engsoft.memosummer.billing.BillingManager2;
import tc.engsoft.memosummer.store.AcquireFragment;

/**
 * Opens the store (AcquireFragment) over this activity and answers its questions about billing
 * and purchases. Started with the int extra EXTRA_BACKGROUND (6 to 40), the store opens straight
 * on that background's preview.
 */
public class CatMemoConfig extends FragmentActivity implements BillingManager2 {
    public static final String EXTRA_BACKGROUND = "background";

    /**
     * Assigned inside createPurchaseListener, not here; it is package-private so subclasses can
     * assign it and tests can reach its listeners.
     */
    PurchaseManager purchaseManager;
    BillingManager billingManager;
    AcquireFragment acquireFragment;
    /**
     * Background number taken from the intent; 0, the value when the extra is absent, means the
     * plain store list.
     */
    int directIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPurchaseListener runs as the constructor argument, so purchaseManager is assigned
        // before BillingManager exists and before any state getter can be reached.
        billingManager = new BillingManager(this, createPurchaseListener());
        directIndex = getIntent().getIntExtra(EXTRA_BACKGROUND, 0);
        // The check is only > 0, so any positive extra takes the direct path: for example 12
        // builds AcquireFragment(true, 12), and onBillingReady later calls
        // onManagerReadyDirect(this, 12).
        acquireFragment = directIndex > 0 ? new AcquireFragment(true, directIndex) : new AcquireFragment();
        acquireFragment.show(getSupportFragmentManager(), "store");
        // With a code of -1 or lower, onCreate does not call onBillingReady.
        if (getConnectionState() > -1) {
            onBillingReady();
        }
    }

    /**
     * Builds this activity's PurchaseManager and gives the listener that BillingManager reports
     * to. CatMemoConfig_5x2 and CatMemoConfig_s each use their own.
     */
    protected BillingManager.PurchaseCallback createPurchaseListener() {
        purchaseManager = new PurchaseManager(this);
        return purchaseManager.getConfigListener();
    }

    /** Billing is set up: the store can ask it for products. */
    public void onBillingReady() {
        // Uses the same directIndex test as onCreate, so the fragment that was built for a direct
        // preview is the one told to open on that background.
        if (directIndex > 0) {
            acquireFragment.onManagerReadyDirect(this, directIndex);
        } else {
            acquireFragment.onManagerReady(this);
        }
    }

    /** New purchases were recorded: the store's rows are drawn again. */
    public void refreshPurchases() {
        // Delegates to the fragment; this method does not itself read any purchase state again.
        acquireFragment.refreshAdapter();
    }

    @Override
    public BillingManager getBillingHelper() {
        return billingManager;
    }

    @Override
    public int getConnectionState() {
        // BillingManager's response code; onCreate treats any value above -1 as ready.
        return billingManager.getResponseCode();
    }

    @Override
    public int getRemoveAdsState() {
        // Each state getter forwards to PurchaseManager; NumberedBackgroundItem reads 1 as owned
        // and 2 as pending.
        return purchaseManager.getPremiumStatus();
    }

    @Override
    public int getUnlockAllState() {
        return purchaseManager.getAllStatus();
    }

    /**
     * Background N maps to PurchaseManager's tab N status, and the letter-named getters keep the
     * same sequence: U 13, F 14, H 19, L 20, D 21, M 30, X 39, N 40.
     */
    @Override public int getBackground6State() { return purchaseManager.getTab6Status(); }
    @Override public int getBackground7State() { return purchaseManager.getTab7Status(); }
    @Override public int getBackground8State() { return purchaseManager.getTab8Status(); }
    @Override public int getBackground9State() { return purchaseManager.getTab9Status(); }
    @Override public int getBackground10State() { return purchaseManager.getTab10Status(); }
    @Override public int getBackground11State() { return purchaseManager.getTab11Status(); }
    @Override public int getBackground12State() { return purchaseManager.getTab12Status(); }
    @Override public int getSkuCountU() { return purchaseManager.getTab13Status(); }
    @Override public int getSkuCountF() { return purchaseManager.getTab14Status(); }
    @Override public int getBackground15State() { return purchaseManager.getTab15Status(); }
    @Override public int getBackground16State() { return purchaseManager.getTab16Status(); }
    @Override public int getBackground17State() { return purchaseManager.getTab17Status(); }
    @Override public int getBackground18State() { return purchaseManager.getTab18Status(); }
    @Override public int getStateH() { return purchaseManager.getTab19Status(); }
    @Override public int getSkuCountL() { return purchaseManager.getTab20Status(); }
    @Override public int getSkuCountD() { return purchaseManager.getTab21Status(); }
    @Override public int getBackground22State() { return purchaseManager.getTab22Status(); }
    @Override public int getBackground23State() { return purchaseManager.getTab23Status(); }
    @Override public int getBackground24State() { return purchaseManager.getTab24Status(); }
    @Override public int getBackground25State() { return purchaseManager.getTab25Status(); }
    @Override public int getBackground26State() { return purchaseManager.getTab26Status(); }
    @Override public int getBackground27State() { return purchaseManager.getTab27Status(); }
    @Override public int getBackground28State() { return purchaseManager.getTab28Status(); }
    @Override public int getBackground29State() { return purchaseManager.getTab29Status(); }
    @Override public int getSkuCountM() { return purchaseManager.getTab30Status(); }
    @Override public int getBackground31State() { return purchaseManager.getTab31Status(); }
    @Override public int getBackground32State() { return purchaseManager.getTab32Status(); }
    @Override public int getBackground33State() { return purchaseManager.getTab33Status(); }
    @Override public int getBackground34State() { return purchaseManager.getTab34Status(); }
    @Override public int getBackground35State() { return purchaseManager.getTab35Status(); }
    @Override public int getBackground36State() { return purchaseManager.getTab36Status(); }
    @Override public int getBackground37State() { return purchaseManager.getTab37Status(); }
    @Override public int getBackground38State() { return purchaseManager.getTab38Status(); }
    @Override public int getStateX() { return purchaseManager.getTab39Status(); }
    @Override public int getStateN() { return purchaseManager.getTab40Status(); }
}
