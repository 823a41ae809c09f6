/*
 * Store entry for background 36: NumberedBackgroundItem builds its row and preview from the number
 * 36, and ownership is read through getBackground36State.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.content.Context;

import tc.engsoft.memosummer.billing.BillingManager2;

/**
 * Store entry for background image 36, a one-time purchase.
 */
public class Background36Item extends NumberedBackgroundItem {

    public Background36Item(BillingManager2 owner, Context context) {
        super(owner, context, 36);
    }

    @Override
    protected int getState() {
        return owner.getBackground36State();
    }
}
