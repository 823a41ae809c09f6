/*
 * Store entry for background 16: NumberedBackgroundItem builds its row and preview from the number
 * 16, and ownership is read through getBackground16State.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.content.Context;

import tc.engsoft.memosummer.billing.BillingManager2;

/**
 * Store entry for background image 16, a one-time purchase.
 */
public class Background16Item extends NumberedBackgroundItem {

    public Background16Item(BillingManager2 owner, Context context) {
        super(owner, context, 16);
    }

    @Override
    protected int getState() {
        return owner.getBackground16State();
    }
}
