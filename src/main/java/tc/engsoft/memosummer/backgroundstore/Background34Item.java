/*
 * Store entry for background 34: NumberedBackgroundItem builds its row and preview from the number
 * 34, and ownership is read through getBackground34State.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.content.Context;

import tc.engsoft.memosummer.billing.BillingManager2;

/**
 * Store entry for background image 34, a one-time purchase.
 */
public class Background34Item extends NumberedBackgroundItem {

    public Background34Item(BillingManager2 owner, Context context) {
        super(owner, context, 34);
    }

    @Override
    protected int getState() {
        return owner.getBackground34State();
    }
}
