/*
 * Store entry for background 15: NumberedBackgroundItem builds its row and preview from the number
 * 15, and ownership is read through getBackground15State.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.content.Context;

import tc.engsoft.memosummer.billing.BillingManager2;

/**
 * Store entry for background image 15, a one-time purchase.
 */
public class Background15Item extends NumberedBackgroundItem {

    public Background15Item(BillingManager2 owner, Context context) {
        super(owner, context, 15);
    }

    @Override
    protected int getState() {
        return owner.getBackground15State();
    }
}
