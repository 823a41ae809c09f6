/*
 * Declares the read-only billing view the store screens work against: an accessor for the billing
 * helper plus integer getters for the connection, ad-removal, unlock-all, numbered-background and
 * other product states. Only the helper accessor is exercised by the store code.
 */
package tc.engsoft.memosummer.billing;

public interface BillingManager2 {
    /**
     * Gives the store screen the helper it uses to query product details, start a purchase and
     * read the last billing response code.
     */
    BillingManager getBillingHelper();

    int getConnectionState();
    int getRemoveAdsState();
    int getUnlockAllState();
    int getBackground6State();
    int getBackground7State();
    int getStateH();

    int getBackground8State();
    int getBackground9State();
    int getBackground10State();

    int getStateN();

    int getBackground11State();

    int getStateX();
    int getBackground12State();

    int getBackground15State();
    int getBackground16State();
    int getBackground17State();
    int getBackground18State();
    int getBackground22State();
    int getBackground23State();
    int getBackground24State();
    int getBackground25State();
    int getBackground26State();
    int getBackground27State();
    int getBackground28State();
    int getSkuCountD();
    int getSkuCountF();
    int getBackground29State();
    int getBackground31State();
    int getBackground32State();
    int getBackground33State();
    int getSkuCountL();
    int getSkuCountU();
    int getBackground34State();
    int getBackground35State();
    int getBackground36State();
    int getBackground37State();
    int getSkuCountM();
    int getBackground38State();
}
