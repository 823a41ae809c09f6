/*
 * Store entry for background 7: NumberedBackgroundItem builds its row and preview from the number
 * 7, and ownership is read through getBackground7State.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.content.Context;

import tc.engsoft.memosummer.billing.BillingManager2;

/**
 * Store entry for background image 7, a one-time purchase.
 */
public class Background7Item extends NumberedBackgroundItem {

    public Background7Item(BillingManager2 owner, Context context) {
        super(owner, context, 7);
    }

    @Override
    protected int getState() {
        return owner.getBackground7State();
    }
}
