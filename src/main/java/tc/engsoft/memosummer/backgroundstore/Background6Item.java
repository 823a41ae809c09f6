/*
 * Store entry for background 6: NumberedBackgroundItem builds its row and preview from the number
 * 6, and ownership is read through getBackground6State.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.content.Context;

import tc.engsoft.memosummer.billing.BillingManager2;

/**
 * Store entry for background image 6, a one-time purchase.
 */
public class Background6Item extends NumberedBackgroundItem {

    public Background6Item(BillingManager2 owner, Context context) {
        super(owner, context, 6);
    }

    @Override
    protected int getState() {
        return owner.getBackground6State();
    }
}
