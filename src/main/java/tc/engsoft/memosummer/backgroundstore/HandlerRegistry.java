/*
 * Maps each store product id to the PurchasableItem that draws its row and shows its dialog. All
 * items are built once in the constructor with the same owner and context. Each instance is then
 * reused for every bind and tap with that id, so fields such as an item's dialog are shared across
 * those calls. SkuListAdapter sends row binding and clicks through bindItem and showItemDialog,
 * and getKeysByType lists the ids whose items report a given purchase type.
 */
package tc.engsoft.memosummer.backgroundstore;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tc.engsoft.memosummer.billing.BillingManager2;

public class HandlerRegistry {
    /**
     * Keys are the product ids that ProductItem.getProductId() returns; each key holds one
     * long-lived handler instance.
     */
    private final Map<String, PurchasableItem> handlers;

    public HandlerRegistry(BillingManager2 owner, Context context) {
        handlers = new HashMap<>();

        handlers.put("ads", new RemoveAdsItem(owner, context));
        handlers.put("all", new UnlockAllItem(owner, context));
        handlers.put("tab6", new Background6Item(owner, context));
        handlers.put("tab7", new Background7Item(owner, context));
        handlers.put("tab8", new BackgroundImage8Item(owner, context));
        handlers.put("tab9", new BackgroundImage9Item(owner, context));
        handlers.put("tab10", new Background10Item(owner, context));
        handlers.put("tab11", new Background11UnlockItem(owner, context));
        handlers.put("tab12", new Background12UnlockItem(owner, context));
        handlers.put("tab13", new BackgroundImage13Dialog(owner, context));
        handlers.put("tab14", new BackgroundImage14Dialog(owner, context));
        handlers.put("tab15", new Background15Item(owner, context));
        handlers.put("tab16", new Background16Item(owner, context));
        handlers.put("tab17", new BackgroundImage17Item(owner, context));
        handlers.put("tab18", new BackgroundImage18Item(owner, context));
        handlers.put("tab19", new Background19Purchase(owner, context));
        handlers.put("tab20", new Background20Purchase(owner, context));
        handlers.put("tab21", new Background21Purchase(owner, context));
        handlers.put("tab22", new Background22Item(owner, context));
        handlers.put("tab23", new Background23Item(owner, context));
        handlers.put("tab24", new Background24Item(owner, context));
        handlers.put("tab25", new Background25Item(owner, context));
        handlers.put("tab26", new BackgroundPreview26(owner, context));
        handlers.put("tab27", new BackgroundPreview27(owner, context));
        handlers.put("tab28", new BackgroundPreview28(owner, context));
        handlers.put("tab29", new BackgroundPreview29(owner, context));
        handlers.put("tab30", new Background30StoreItem(owner, context));
        handlers.put("tab31", new Background31Item(owner, context));
        handlers.put("tab32", new Background32Item(owner, context));
        handlers.put("tab33", new Background33Item(owner, context));
        handlers.put("tab34", new Background34Item(owner, context));
        handlers.put("tab35", new Background35Item(owner, context));
        handlers.put("tab36", new Background36Item(owner, context));
        handlers.put("tab37", new Background37UnlockItem(owner, context));
        handlers.put("tab38", new Background38UnlockItem(owner, context));
        handlers.put("tab39", new BackgroundImage39Dialog(owner, context));
        handlers.put("tab40", new BackgroundImage40Dialog(owner, context));
    }

    public final List<String> getKeysByType(String productType) {
        List<String> keys = new ArrayList<>();
        // The key set of a HashMap has no defined order, so the returned list's order is
        // unspecified. When no handler's type equals productType, the list is empty. For example,
        // "inapp" yields tab19, tab20 and tab21 among its keys.
        for(String key:handlers.keySet()){
            PurchasableItem handler = handlers.get(key);
            if(handler.getPurchaseType().equals(productType)){
                keys.add(key);
            }
        }
        return keys;
    }

    public void bindItem(ProductItem item, SkuViewHolder viewHolder) {
        // The product id must be one of the keys put in the constructor. Otherwise get returns
        // null and the next call throws a NullPointerException.
        PurchasableItem handler = handlers.get(item.getProductId());
        handler.bind(item, viewHolder);
    }

    public void showItemDialog(ProductItem item){
        // The same lookup rule as bindItem applies: only a registered id reaches a handler's
        // showDialog.
        PurchasableItem handler = handlers.get(item.getProductId());
        handler.showDialog(item);
    }
}
