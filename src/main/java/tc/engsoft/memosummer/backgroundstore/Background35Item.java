/*
 * Store entry for background 35: NumberedBackgroundItem builds its row and preview from the number
 * 35, and ownership is read through getBackground35State.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.content.Context;

import tc.engsoft.memosummer.billing.BillingManager2;

/**
 * Store entry for background image 35, a one-time purchase.
 */
public class Background35Item extends NumberedBackgroundItem {

    public Background35Item(BillingManager2 owner, Context context) {
        super(owner, context, 35);
    }

    @Override
    protected int getState() {
        return owner.getBackground35State();
    }
}
