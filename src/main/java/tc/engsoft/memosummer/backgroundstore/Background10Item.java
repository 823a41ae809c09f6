/*
 * Store entry for background 10: NumberedBackgroundItem builds its row and preview from the number
 * 10, and ownership is read through getBackground10State.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.content.Context;

import tc.engsoft.memosummer.billing.BillingManager2;

/**
 * Store entry for background image 10, a one-time purchase.
 */
public class Background10Item extends NumberedBackgroundItem {

    public Background10Item(BillingManager2 owner, Context context) {
        super(owner, context, 10);
    }

    @Override
    protected int getState() {
        return owner.getBackground10State();
    }
}
