/*
 * Connects to the Play billing client, reads back the in-app items the client reports, and records
 * each item's state in the PREF_SETTINGS preferences as strings encrypted with a key derived from
 * a password. Items are told apart by the string each h returns from e(): "ads", "all" and "tab6"
 * to "tab40". The connected and responseCode fields track the connection, and the billing calls in
 * launchBillingFlow, querySkuDetails and queryInAppPurchases go through runWhenConnected, which
 * either runs the work at once or starts a new connection and runs it after that. Two paths write
 * the preferences. queryInAppPurchases passes a result from billingClient.d to
 * handlePurchasesResult, which blanks all 37 Purchased keys and then rewrites them. Updates
 * arriving through a(g, List<h>) go one h at a time through processPurchase, which also collects
 * verified items in the purchases list that onPurchasesLoaded receives. Both paths skip any h
 * whose a() and d() fail verifySignature before touching storage.
 */
package tc.engsoft.memosummer.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements i through the a(g, List<h>) override below and passes itself to the client builder's
 * c() in the constructor. Incoming h objects are routed from that override into processPurchase.
 */
public class BillingManager implements i {

    /**
     * One SecureRandom, static and so shared by all instances, feeds both randomBytes and
     * generateKey, so every encrypt call draws a fresh salt and a fresh IV from the same source.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * Holds the verified h objects added by processPurchase and is handed, as this same list
     * object, to onPurchasesLoaded. handlePurchasesResult clears it at its end, so its contents
     * build up only between two such clears, and a caller that kept the reference sees it emptied
     * at that point.
     */
    private final List<Purchase> purchases = new ArrayList<>();
    /**
     * Serves as the argument to the client builder, as the Context through which getContext opens
     * PREF_SETTINGS, and as the activity passed to billingClient.b when a flow is launched.
     */
    private final Activity activity;
    /**
     * Assigned once in the constructor from the builder's a(); every connection, query, flow
     * launch and billingClient.a request in this class goes through it.
     */
    private com.android.billingclient.api.c_2 billingClient;
    /**
     * Receives onReady after a first connection with code 0 and onPurchasesLoaded after each
     * update with code 0. Inside querySkuDetails the name listener refers to that method's l
     * parameter instead, which shadows this field.
     */
    private final PurchaseCallback listener;
    /**
     * Set to true only in the startConnection callback when a() is 0, and set to false in that
     * callback's b(). runWhenConnected reads it to choose between running work now and opening a
     * new connection.
     */
    private boolean connected;
    /**
     * Starts at -1 and is overwritten by every result the startConnection callback receives.
     * Because it is written after the queued runnable has run, code inside that runnable still
     * reads the earlier value, for example -1 during the constructor's first connect.
     */
    private int responseCode = -1;

    /**
     * Stores both references first, because the connection callback can only use the listener once
     * it is set. The builder receives this object through c(this) before a() creates the client,
     * and the connection is then requested with a runnable. If the first result's a() is not 0,
     * neither onReady nor the first query runs, and the owner hears nothing until some later call
     * reconnects.
     */
    public BillingManager(Activity activity, final PurchaseCallback listener) {
        this.activity = activity;
        this.listener = listener;
        // The builder is created from the activity; b() and c(this) are applied to it before a()
        // builds the client, so both settings are in place before any request is made.
        com.android.billingclient.api.c_2.a billingClientBuilder = com.android.billingclient.api.c_2.c(activity);
        billingClientBuilder.b();
        billingClientBuilder.c(this);
        billingClient = billingClientBuilder.a();
        startConnection(new Runnable() {
            // Runs only from the connection callback's success branch. onReady fires before the
            // first query, so the owner is notified before any preference writes from that query
            // begin.
            @Override
            public void run() {
                listener.onReady();
                // connected was already set to true just before this runnable started, so
                // runWhenConnected inside queryInAppPurchases takes its immediate branch and does
                // not open a second connection.
                queryInAppPurchases();
            }
        });
    }

    /**
     * The single b_2 instance passed with every billingClient.a request that handlePurchasesResult
     * and processPurchase send for an h whose f() is false.
     */
    com.android.billingclient.api.b_2 acknowledgeListener = new com.android.billingclient.api.b_2() {
        @Override
        public void a(com.android.billingclient.api.g billingResult) {

        }
    };

    /**
     * Asks the client through f() to connect and receives the outcome in the e_2 object below. The
     * runnable runs at most once per call, only when a() is 0, and on whatever thread delivers
     * that callback. A null runnable is allowed and only updates the fields. Each call sends a new
     * request, so repeated calls while disconnected each start their own connection.
     */
    public void startConnection(final Runnable runnable) {
        billingClient.f(new e_2() {
            // The annotation turns off Android lint's WrongConstant check for this callback method
            // only.
            @SuppressLint("WrongConstant")
            @Override
            public void a(com.android.billingclient.api.g billingResult) {
                // On code 0 the flag is set before the runnable runs, so any runWhenConnected
                // reached from inside the runnable runs its work immediately. On any other code
                // the runnable is dropped and connected keeps its previous value.
                if(billingResult.a() == 0) {
                    connected = true;
                    if (runnable != null) runnable.run();
                }
                // Stored for every outcome. For a failed attempt this is the only record left,
                // since connected is unchanged and the runnable is discarded; getResponseCode then
                // returns the failing code.
                responseCode = billingResult.a();
            }

            // After b() clears the flag, the next runWhenConnected call opens a new connection
            // instead of running its work at once.
            @Override
            public void b() {
                connected = false;
            }
        });
    }

    /**
     * Returns the code from the most recent connection callback, or -1 if none has arrived yet. It
     * reflects only connection attempts, not the results of queries or flow launches made
     * afterwards.
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * With connected true the work runs synchronously on the calling thread. Otherwise it is
     * attached to a new startConnection call and runs only if that attempt's a() is 0; on any
     * other code it is dropped and the caller gets no error. Two calls in a row while disconnected
     * start two connections, and each runs only its own runnable.
     */
    private void runWhenConnected(final Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            startConnection(runnable);
        }
    }

    /**
     * Shorthand for launchBillingFlow with a null second list; the j details and accountId are
     * passed along unchanged.
     */
    public void buy(j details, String accountId) {
        launchBillingFlow(details, null, accountId);
    }

    /**
     * Building the flow parameters and calling billingClient.b both happen inside the runnable, so
     * nothing is sent until a connection exists. If reconnecting fails, the flow is never shown.
     */
    public void launchBillingFlow(final j skuDetails, final ArrayList<String> vrSkuDetails, final String accountId) {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                // The f builder from f.e() receives the j through b() and is finished with a().
                // The resulting f is passed to billingClient.b together with the stored activity.
                f.a paramsBuilder = f.e();
                paramsBuilder.b(skuDetails);
                f flowParams = paramsBuilder.a();
                // The activity used here is the one stored at construction, so a manager built for
                // one activity launches flows on that same activity.
                billingClient.b(activity, flowParams);
            }
        });
    }

    /**
     * Builds a k by putting the id list in through b() and the type string through c(), then calls
     * the client's e() once connected. Results go straight back to the caller's l, and nothing is
     * stored in this class. If reconnecting fails, the caller's l is never called.
     */
    public void querySkuDetails(final String itemType, final List<String> skuList, final l listener) {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                k.a params = k.c();
                params.b(skuList);
                params.c(itemType);
                // The new l passes the g and the list through unchanged. Because the caller's l is
                // captured here, it receives exactly what e() delivers.
                billingClient.e(params.a(), new l() {
                    @Override
                    public void a(com.android.billingclient.api.g billingResult, List<j> skuDetailsList) {
                        listener.a(billingResult, skuDetailsList);
                    }
                });
            }
        });
    }

    /**
     * Update method of i. When a() of the g is 0, each h goes through processPurchase, which
     * verifies it, adds it to the purchases list and writes its keys, and then the whole list goes
     * to onPurchasesLoaded. For example, if one verified item was kept from an earlier update and
     * two new items arrive, one failing verification, the callback receives two entries. A null
     * list with code 0 throws NullPointerException at the for-each. Any other code writes nothing
     * and fires no callback.
     */
    @Override
    public void a(com.android.billingclient.api.g responseCode, List<h> purchases) {
        if (responseCode.a() == 0) {
            for (h purchase : purchases) {
                processPurchase(purchase);
            }
            // The list passed here may still hold items from earlier updates, because only
            // handlePurchasesResult clears it.
            this.listener.onPurchasesLoaded(this.purchases);
        } else {
            responseCode.a();
        }
    }

    /**
     * Calls the client's d() with the "inapp" type and passes the result on only when its c() is
     * 0; otherwise the stored keys keep their current values. d() returns its h.a directly, so on
     * the constructor path this all runs on the thread that delivered the connection callback.
     */
    public void queryInAppPurchases() {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                System.currentTimeMillis();
                // The result comes back synchronously from d() with no listener, so
                // handlePurchasesResult runs within this same runnable.
                h.a result = billingClient.d("inapp");
                if(result.c() == 0) {
                    handlePurchasesResult(result);
                }
            }
        });
    }

    /**
     * Rebuilds all stored flags from the complete list in the result. First the 37 Purchased keys
     * (premium, all, tab6 to tab40) are blanked and committed, then each verified h writes its own
     * keys. An item missing from the list therefore ends with an empty Purchased key, while its
     * Pending key, which the reset skips, keeps its old value. The purchases list is cleared at
     * the end.
     */
    private void handlePurchasesResult(h.a result) {
        // Repeats the caller's check on c(), so a direct call with a nonzero c() or a null client
        // changes no preference.
        if(billingClient == null || result.c() != 0) return;

        // The list comes from b() of the result. An empty list leaves every Purchased key blank
        // after the reset. A null list throws at the for-each after the reset has already been
        // committed.
        List<h> purchases = result.b();


        // Mode 0 is Context.MODE_PRIVATE. processPurchase opens the same PREF_SETTINGS file, so
        // both paths read and write the same keys.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(
                "PREF_SETTINGS", 0);
        // One editor handles the reset and every later write in this method. Each commit saves
        // whatever was put since the previous commit and returns only after the write completes.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // reset all purchase flags before applying the owned purchases
        editor.putString("isPremiumPurchased", "");
        editor.putString("isAllPurchased", "");
        editor.putString("isTab6Purchased", "");
        editor.putString("isTab7Purchased", "");
        editor.putString("isTab8Purchased", "");
        editor.putString("isTab9Purchased", "");
        editor.putString("isTab10Purchased", "");
        editor.putString("isTab11Purchased", "");
        editor.putString("isTab12Purchased", "");
        editor.putString("isTab13Purchased", "");
        editor.putString("isTab14Purchased", "");
        editor.putString("isTab15Purchased", "");
        editor.putString("isTab16Purchased", "");
        editor.putString("isTab17Purchased", "");
        editor.putString("isTab18Purchased", "");
        editor.putString("isTab19Purchased", "");
        editor.putString("isTab20Purchased", "");
        editor.putString("isTab21Purchased", "");
        editor.putString("isTab22Purchased", "");
        editor.putString("isTab23Purchased", "");
        editor.putString("isTab24Purchased", "");
        editor.putString("isTab25Purchased", "");
        editor.putString("isTab26Purchased", "");
        editor.putString("isTab27Purchased", "");
        editor.putString("isTab28Purchased", "");
        editor.putString("isTab29Purchased", "");
        editor.putString("isTab30Purchased", "");
        editor.putString("isTab31Purchased", "");
        editor.putString("isTab32Purchased", "");
        editor.putString("isTab33Purchased", "");
        editor.putString("isTab34Purchased", "");
        editor.putString("isTab35Purchased", "");
        editor.putString("isTab36Purchased", "");
        editor.putString("isTab37Purchased", "");
        editor.putString("isTab38Purchased", "");
        editor.putString("isTab39Purchased", "");
        editor.putString("isTab40Purchased", "");
        // The reset is committed before the loop starts. If a later signature check or encrypt
        // call throws, items not yet reached are left with blank Purchased keys on disk.
        editor.commit();


        // Items are handled in list order. An h whose a() and d() fail verifySignature is skipped,
        // so its key keeps the blank from the reset.
        for(h purchase : purchases) {
            if (!verifySignature(purchase.a(), purchase.d())) {
                continue;
            }
            // Dispatches on the exact string from e(). A null value throws NullPointerException,
            // as any String switch does. Strings outside the listed cases fall through to default
            // and leave the reset value in place.
            switch (purchase.e()) {
                case "ads":
                    // A b() of 1 stores the encrypted phrase, and a b() of 2 stores the marker in
                    // both keys. Any other value writes nothing, so the Purchased key stays blank
                    // from the reset.
                    if (purchase.b()==1)
                    {
                        // Each encrypt call uses a new salt and IV, so the stored string differs
                        // on every run even for the same phrase; readers have to decrypt and
                        // compare the text, as processPurchase does. "You are Premium!" is 16
                        // UTF-8 bytes, which PKCS5 pads to 32, giving 44 Base64 characters of
                        // ciphertext and 114 characters in the stored string.
                        editor.putString("isPremiumPurchased", encrypt("You are Premium!", "thisispassword"));
                        // The flag is committed before the request below is built, so it stays
                        // stored whatever the request later reports.
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            // The request holds only the value from this h's c(). The built object
                            // goes to billingClient.a together with the shared
                            // acknowledgeListener.
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    }
                    else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isPremiumPurchased", encrypt("pending!", "thisispassword"));
                        // Encrypts "pending!" separately for each of the two keys, so each write
                        // costs its own key derivation. The b() 1 branch above does not blank this
                        // Pending key, unlike the matching branch in processPurchase, so a marker
                        // stored here survives a later value-1 pass of this method.
                        editor.putString("isPremiumPurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    // Each case ends with break, so a match never runs into the next case's
                    // writes.
                    break;
                // Uses the keys isAllPurchased and isAllPurchasedPending. "You are All!" is 12
                // bytes, padded to one 16-byte block, so the ciphertext part is 24 Base64
                // characters and the whole stored string is 94 characters.
                case "all":
                    if (purchase.b()==1)
                    {
                        editor.putString("isAllPurchased", encrypt("You are All!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    }
                    else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isAllPurchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isAllPurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // Every case from here to tab40 follows one pattern: item string tabN, keys
                // isTabNPurchased and isTabNPurchasedPending, and the phrase "You are TabN!". For
                // tab6 that phrase is 13 bytes and fits one padded block.
                case "tab6":
                    if (purchase.b()==1)
                    {
                        editor.putString("isTab6Purchased", encrypt("You are Tab6!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    }
                    else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab6Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab6PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // Example: an h with e() "tab7", b() 1 and f() false writes and commits
                // isTab7Purchased, then sends one request built from its c(). The same h with f()
                // true writes the flag again but sends nothing.
                case "tab7":
                    if (purchase.b()==1)
                    {
                        editor.putString("isTab7Purchased", encrypt("You are Tab7!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    }
                    else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab7Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab7PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // Example: with b() 2, isTab8Purchased holds the encrypted marker instead of the
                // reset blank. A non-empty value therefore does not by itself mean the value-1
                // phrase; only decrypting tells the two apart.
                case "tab8":
                    if (purchase.b()==1)
                    {
                        editor.putString("isTab8Purchased", encrypt("You are Tab8!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    }
                    else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab8Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab8PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // Example: with b() 0 or 3, neither branch matches, so isTab9Purchased keeps the
                // reset blank and isTab9PurchasedPending keeps whatever it held before.
                case "tab9":
                    if (purchase.b()==1)
                    {
                        editor.putString("isTab9Purchased", encrypt("You are Tab9!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    }
                    else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab9Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab9PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // From tab10 on the phrases are 14 bytes, still a single padded block, so the
                // stored strings stay at 94 characters, as for tab6 to tab9.
                case "tab10":
                    if (purchase.b()==1)
                    {
                        editor.putString("isTab10Purchased", encrypt("You are Tab10!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    }
                    else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab10Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab10PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // If two h objects in the list both return "tab11", both are processed in order;
                // the later one's puts and commit replace the earlier one's values.
                case "tab11":
                    if (purchase.b()==1)
                    {
                        editor.putString("isTab11Purchased", encrypt("You are Tab11!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    }
                    else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab11Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab11PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // A RuntimeException thrown from encrypt here ends the method. Items already
                // handled keep their committed values, the remaining ones stay blank, and the
                // purchases list is not cleared.
                case "tab12":
                    if (purchase.b() == 1) {
                        editor.putString("isTab12Purchased", encrypt("You are Tab12!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab12Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab12PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // A request is sent on every pass in which f() is false, so repeated queries made
                // before that value changes send the request again each time.
                case "tab13":
                    if (purchase.b() == 1) {
                        editor.putString("isTab13Purchased", encrypt("You are Tab13!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab13Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab13PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // Each value-1 pass costs one PBKDF2 derivation of 1000 iterations, and each
                // value-2 pass costs two. A list of 37 items all at value 2 means 74 derivations
                // on the calling thread.
                case "tab14":
                    if (purchase.b() == 1) {
                        editor.putString("isTab14Purchased", encrypt("You are Tab14!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab14Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab14PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // The match is exact and case sensitive, so "Tab15" or "tab15 " reaches default
                // and leaves the keys unchanged after the reset.
                case "tab15":
                    if (purchase.b() == 1) {
                        editor.putString("isTab15Purchased", encrypt("You are Tab15!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab15Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab15PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // Only a failed signature check separates a skipped tab16 item from an absent one:
                // in both cases isTab16Purchased ends blank.
                case "tab16":
                    if (purchase.b() == 1) {
                        editor.putString("isTab16Purchased", encrypt("You are Tab16!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab16Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab16PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab17":
                    if (purchase.b() == 1) {
                        editor.putString("isTab17Purchased", encrypt("You are Tab17!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab17Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab17PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // Example: b() 1 followed in the same list by another tab18 item with b() 2 ends
                // with the marker in both keys, because the later commit replaces the earlier
                // phrase.
                case "tab18":
                    if (purchase.b() == 1) {
                        editor.putString("isTab18Purchased", encrypt("You are Tab18!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab18Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab18PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab19":
                    if (purchase.b() == 1) {
                        editor.putString("isTab19Purchased", encrypt("You are Tab19!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab19Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab19PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // Example: a tab20 item at value 1 makes isTab20Purchased decrypt to "You are
                // Tab20!", while isTab20PurchasedPending keeps any marker it held before.
                case "tab20":
                    if (purchase.b() == 1) {
                        editor.putString("isTab20Purchased", encrypt("You are Tab20!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab20Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab20PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab21":
                    if (purchase.b() == 1) {
                        editor.putString("isTab21Purchased", encrypt("You are Tab21!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab21Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab21PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // The keys written here are the same ones processPurchase reads and writes, so the
                // last of the two paths to commit decides the stored value.
                case "tab22":
                    if (purchase.b() == 1) {
                        editor.putString("isTab22Purchased", encrypt("You are Tab22!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab22Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab22PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab23":
                    if (purchase.b() == 1) {
                        editor.putString("isTab23Purchased", encrypt("You are Tab23!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab23Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab23PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // The tab24 writes use the same password and format as every other case, so
                // decrypt with that password recovers either the phrase or the marker.
                case "tab24":
                    if (purchase.b() == 1) {
                        editor.putString("isTab24Purchased", encrypt("You are Tab24!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab24Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab24PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab25":
                    if (purchase.b() == 1) {
                        editor.putString("isTab25Purchased", encrypt("You are Tab25!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab25Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab25PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // Commits happen inside each branch rather than once after the loop, so every
                // verified item is on disk as soon as its case finishes.
                case "tab26":
                    if (purchase.b() == 1) {
                        editor.putString("isTab26Purchased", encrypt("You are Tab26!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab26Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab26PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab27":
                    if (purchase.b() == 1) {
                        editor.putString("isTab27Purchased", encrypt("You are Tab27!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab27Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab27PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // Example: an empty list after a value-1 tab28 pass earlier leaves
                // isTab28Purchased blank on the next run, because the reset runs whether or not
                // the item appears.
                case "tab28":
                    if (purchase.b() == 1) {
                        editor.putString("isTab28Purchased", encrypt("You are Tab28!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab28Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab28PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab29":
                    if (purchase.b() == 1) {
                        editor.putString("isTab29Purchased", encrypt("You are Tab29!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab29Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab29PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // As with every case, an h with b() outside 1 and 2 adds nothing beyond the reset;
                // it also sends no request, even when f() is false.
                case "tab30":
                    if (purchase.b() == 1) {
                        editor.putString("isTab30Purchased", encrypt("You are Tab30!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab30Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab30PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab31":
                    if (purchase.b() == 1) {
                        editor.putString("isTab31Purchased", encrypt("You are Tab31!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab31Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab31PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // The request for tab32 depends on f() alone; the key write before it runs whether
                // or not f() is true.
                case "tab32":
                    if (purchase.b() == 1) {
                        editor.putString("isTab32Purchased", encrypt("You are Tab32!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab32Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab32PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab33":
                    if (purchase.b() == 1) {
                        editor.putString("isTab33Purchased", encrypt("You are Tab33!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab33Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab33PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // A value-2 pass sends no request for tab34 in any situation, whatever f()
                // returns.
                case "tab34":
                    if (purchase.b() == 1) {
                        editor.putString("isTab34Purchased", encrypt("You are Tab34!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab34Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab34PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab35":
                    if (purchase.b() == 1) {
                        editor.putString("isTab35Purchased", encrypt("You are Tab35!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab35Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab35PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // Example: the token stored for tab36 at value 1 splits into parts of 44, 24 and
                // 24 characters, which decode to 32, 16 and 16 bytes.
                case "tab36":
                    if (purchase.b() == 1) {
                        editor.putString("isTab36Purchased", encrypt("You are Tab36!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab36Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab36PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab37":
                    if (purchase.b() == 1) {
                        editor.putString("isTab37Purchased", encrypt("You are Tab37!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab37Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab37PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // Like every other case, tab38 writes only its own two keys, so writes for one
                // item never change another item's flags.
                case "tab38":
                    if (purchase.b() == 1) {
                        editor.putString("isTab38Purchased", encrypt("You are Tab38!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab38Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab38PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab39":
                    if (purchase.b() == 1) {
                        editor.putString("isTab39Purchased", encrypt("You are Tab39!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab39Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab39PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // tab40 is the last listed item. Item strings beyond it, or any other text, reach
                // default.
                case "tab40":
                    if (purchase.b() == 1) {
                        editor.putString("isTab40Purchased", encrypt("You are Tab40!", "thisispassword"));
                        editor.commit();
                        //if item is purchased and not acknowledged
                        if (!purchase.f()) {
                            //acknowledge purchase
                            com.android.billingclient.api.a.a_2 acknowledgeParams =
                                    com.android.billingclient.api.a.b();
                            acknowledgeParams.b(purchase.c());
                            com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                            billingClient.a(ackPurchaseResult, acknowledgeListener);
                        }
                    } else if (purchase.b() == 2) {
                        //if purchase is pending, mark it as pending
                        editor.putString("isTab40Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab40PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                // Unknown strings write nothing. Because the reset above does not cover unknown
                // items, no key is created for them.
                default:
                /* Do nothing. */
            }
        }
        // Runs only after every item has been handled without an exception. It empties the same
        // list object that earlier onPurchasesLoaded calls received.
        this.purchases.clear();
    }

    /**
     * Handles one h from an update in two groups of blocks keyed on its e() string. The first
     * group rebuilds the Purchased key from the stored Pending key; the second applies b().
     * Example: tab9 with a stored marker and b() 1. The first group writes the marker to
     * isTab9Purchased, then the second replaces it with "You are Tab9!", blanks
     * isTab9PurchasedPending and may send a request, so the item ends set with no pending marker.
     */
    private void processPurchase(h purchase) {
        // A failed check returns before the item is added to the list, so onPurchasesLoaded never
        // sees this h and none of its keys change.
        if (!verifySignature(purchase.a(), purchase.d())) {
            return;
        }

        // The editor and the sharedPreferences object below come from the same PREF_SETTINGS file,
        // so the reads below see what earlier calls and handlePurchasesResult committed.
        SharedPreferences.Editor editor = getContext().getSharedPreferences(
                "PREF_SETTINGS", 0).edit();
        // The item is added before any preference work, so an exception later in this method, for
        // example from decrypt, leaves it in the list even though its keys were not fully updated.
        purchases.add(purchase);
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(
                "PREF_SETTINGS", 0);
        // restore the pending marker of the item, or clear its purchased flag
        if (purchase.e().equals("ads"))
        {
            // The first group's only input is the stored Pending value; b() of the h is not read
            // until the second group.
            String temp = sharedPreferences.getString("isPremiumPurchasedPending", "");
            // An empty Pending value blanks the Purchased key. A non-empty value is decrypted, and
            // if the text is not the marker, this group writes neither key.
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                // decrypt throws if the stored string lacks three ]-separated parts or does not
                // decrypt. That ends processPurchase before the second group runs, with the list
                // entry already added.
                if (result.equals("pending!"))
                {
                    editor.putString("isPremiumPurchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isPremiumPurchased", "");
            }
            // This commit lands before the second group runs, so if an exception happens later,
            // the first group's value stays on disk.
            editor.commit();
        }
        // The if chain does not stop at a match. Every later equals test still runs against its
        // own literal, and only the block whose literal equals e() writes anything.
        if (purchase.e().equals("all"))
        {
            String temp = sharedPreferences.getString("isAllPurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isAllPurchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isAllPurchased", "");
            }
            editor.commit();
        }
        // Example: tab6 with no Pending value stored gets isTab6Purchased blanked here. If b() is
        // neither 1 nor 2, it is still blank when the method returns.
        if (purchase.e().equals("tab6"))
        {
            String temp = sharedPreferences.getString("isTab6PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab6Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab6Purchased", "");
            }
            editor.commit();
        }
        // Example: with a stored marker and b() 2, this block writes the marker to isTab7Purchased
        // and the second group writes it to both keys again, so the state ends as it started.
        if (purchase.e().equals("tab7"))
        {
            String temp = sharedPreferences.getString("isTab7PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab7Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab7Purchased", "");
            }
            editor.commit();
        }
        // equals is exact and case sensitive, so an e() of "Tab8" matches no block here or in the
        // second group; only the list entry is added.
        if (purchase.e().equals("tab8"))
        {
            String temp = sharedPreferences.getString("isTab8PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab8Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab8Purchased", "");
            }
            editor.commit();
        }
        // Example: a stored Pending value for tab9 that decrypts to some other text leaves
        // isTab9Purchased as it was, neither blanked nor set to the marker.
        if (purchase.e().equals("tab9"))
        {
            String temp = sharedPreferences.getString("isTab9PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab9Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab9Purchased", "");
            }
            editor.commit();
        }
        // This block undoes handlePurchasesResult's reset for items still marked pending: a
        // blanked isTab10Purchased gets the marker back when isTab10PurchasedPending still holds
        // it.
        if (purchase.e().equals("tab10"))
        {
            String temp = sharedPreferences.getString("isTab10PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab10Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab10Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab11"))
        {
            String temp = sharedPreferences.getString("isTab11PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab11Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab11Purchased", "");
            }
            editor.commit();
        }
        // Each block reads the key named for its own item, so the marker stored for tab12 only
        // affects isTab12Purchased.
        if (purchase.e().equals("tab12"))
        {
            String temp = sharedPreferences.getString("isTab12PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab12Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab12Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab13"))
        {
            String temp = sharedPreferences.getString("isTab13PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab13Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab13Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab14"))
        {
            String temp = sharedPreferences.getString("isTab14PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab14Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab14Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab14"))
        {
            String temp = sharedPreferences.getString("isTab14PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab14Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab14Purchased", "");
            }
            editor.commit();
        }
        // The encrypt call for the marker makes a new salt and IV, so the restored value differs
        // from the stored Pending string even though both decrypt to the same text.
        if (purchase.e().equals("tab15"))
        {
            String temp = sharedPreferences.getString("isTab15PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab15Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab15Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab16"))
        {
            String temp = sharedPreferences.getString("isTab16PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab16Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab16Purchased", "");
            }
            editor.commit();
        }
        // Reads happen on sharedPreferences rather than the editor, so values put but not yet
        // committed in this method would not be seen.
        if (purchase.e().equals("tab17"))
        {
            String temp = sharedPreferences.getString("isTab17PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab17Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab17Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab18"))
        {
            String temp = sharedPreferences.getString("isTab18PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab18Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab18Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab19"))
        {
            String temp = sharedPreferences.getString("isTab19PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab19Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab19Purchased", "");
            }
            editor.commit();
        }
        // Example: tab20 with a stored marker that decrypts correctly costs two key derivations in
        // this group: one in decrypt and one in encrypt.
        if (purchase.e().equals("tab20"))
        {
            String temp = sharedPreferences.getString("isTab20PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab20Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab20Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab21"))
        {
            String temp = sharedPreferences.getString("isTab21PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab21Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab21Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab22"))
        {
            String temp = sharedPreferences.getString("isTab22PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab22Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab22Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab23"))
        {
            String temp = sharedPreferences.getString("isTab23PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab23Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab23Purchased", "");
            }
            editor.commit();
        }
        // Like every block of the first group, this one leaves isTab24PurchasedPending itself
        // unchanged; only the second group writes that key.
        if (purchase.e().equals("tab24"))
        {
            String temp = sharedPreferences.getString("isTab24PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab24Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab24Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab25"))
        {
            String temp = sharedPreferences.getString("isTab25PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab25Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab25Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab26"))
        {
            String temp = sharedPreferences.getString("isTab26PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab26Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab26Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab27"))
        {
            String temp = sharedPreferences.getString("isTab27PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab27Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab27Purchased", "");
            }
            editor.commit();
        }
        // Example: tab28 with an empty Pending value and b() 2 is blanked here and then gets the
        // marker in both keys from the second group.
        if (purchase.e().equals("tab28"))
        {
            String temp = sharedPreferences.getString("isTab28PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab28Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab28Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab29"))
        {
            String temp = sharedPreferences.getString("isTab29PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab29Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab29Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab30"))
        {
            String temp = sharedPreferences.getString("isTab30PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab30Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab30Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab31"))
        {
            String temp = sharedPreferences.getString("isTab31PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab31Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab31Purchased", "");
            }
            editor.commit();
        }
        // The restore writes the marker only; it never writes the "You are Tab32!" phrase, which
        // comes only from the value-1 branch of the second group.
        if (purchase.e().equals("tab32"))
        {
            String temp = sharedPreferences.getString("isTab32PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab32Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab32Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab33"))
        {
            String temp = sharedPreferences.getString("isTab33PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab33Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab33Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab34"))
        {
            String temp = sharedPreferences.getString("isTab34PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab34Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab34Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab35"))
        {
            String temp = sharedPreferences.getString("isTab35PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab35Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab35Purchased", "");
            }
            editor.commit();
        }
        // A corrupted isTab36PurchasedPending value throws from decrypt here and stops the method
        // before the b() checks.
        if (purchase.e().equals("tab36"))
        {
            String temp = sharedPreferences.getString("isTab36PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab36Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab36Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab37"))
        {
            String temp = sharedPreferences.getString("isTab37PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab37Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab37Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab38"))
        {
            String temp = sharedPreferences.getString("isTab38PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab38Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab38Purchased", "");
            }
            editor.commit();
        }
        if (purchase.e().equals("tab39"))
        {
            String temp = sharedPreferences.getString("isTab39PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab39Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab39Purchased", "");
            }
            editor.commit();
        }
        // tab40 closes the first group. Strings not matched by any block have no keys of their own
        // and fall through both groups.
        if (purchase.e().equals("tab40"))
        {
            String temp = sharedPreferences.getString("isTab40PurchasedPending", "");
            if (!temp.equals(""))
            {
                String pass = "thisispassword";
                String result = BillingManager.decrypt(temp, pass);
                if (result.equals("pending!"))
                {
                    editor.putString("isTab40Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else
            {
                editor.putString("isTab40Purchased", "");
            }
            editor.commit();
        }



        // Second group. b() 1 writes the phrase and blanks the Pending key, then sends a request
        // built from c() if f() is false. b() 2 writes the marker to both keys. Any other value
        // keeps the first group's result.
        if (purchase.b()==1)
        {
            // Example: an "ads" item at value 1 stores the 114-character token for "You are
            // Premium!" and an empty isPremiumPurchasedPending.
            if (purchase.e().equals("ads")) {
                editor.putString("isPremiumPurchased", encrypt("You are Premium!", "thisispassword"));
                // Blanking Pending here stops the first group of a later call from turning the
                // flag back into the marker.
                editor.putString("isPremiumPurchasedPending", "");
                // Both puts go out in one commit, so the phrase and the blank Pending key are
                // saved together.
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            // Same steps for the all keys. The request depends only on f(), so an item already
            // marked by f() as true gets its flag written but no request.
            if (purchase.e().equals("all")) {
                editor.putString("isAllPurchased", encrypt("You are All!", "thisispassword"));
                editor.putString("isAllPurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            // From tab6 on, each block pairs the phrase "You are TabN!" with a blank
            // isTabNPurchasedPending and the same conditional request.
            if (purchase.e().equals("tab6")) {
                editor.putString("isTab6Purchased", encrypt("You are Tab6!", "thisispassword"));
                editor.putString("isTab6PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab7")) {
                editor.putString("isTab7Purchased", encrypt("You are Tab7!", "thisispassword"));
                editor.putString("isTab7PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab8")) {
                editor.putString("isTab8Purchased", encrypt("You are Tab8!", "thisispassword"));
                editor.putString("isTab8PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab9")) {
                editor.putString("isTab9Purchased", encrypt("You are Tab9!", "thisispassword"));
                editor.putString("isTab9PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            // Example: tab10 at value 1 with f() false makes one billingClient.a call with the
            // shared acknowledgeListener, after the keys are committed.
            if (purchase.e().equals("tab10")) {
                editor.putString("isTab10Purchased", encrypt("You are Tab10!", "thisispassword"));
                editor.putString("isTab10PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab11")) {
                editor.putString("isTab11Purchased", encrypt("You are Tab11!", "thisispassword"));
                editor.putString("isTab11PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab12")) {
                editor.putString("isTab12Purchased", encrypt("You are Tab12!", "thisispassword"));
                editor.putString("isTab12PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab13")) {
                editor.putString("isTab13Purchased", encrypt("You are Tab13!", "thisispassword"));
                editor.putString("isTab13PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            // tab14 is handled like the others here: one phrase write, one Pending blank, one
            // commit and at most one request.
            if (purchase.e().equals("tab14")) {
                editor.putString("isTab14Purchased", encrypt("You are Tab14!", "thisispassword"));
                editor.putString("isTab14PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab15")) {
                editor.putString("isTab15Purchased", encrypt("You are Tab15!", "thisispassword"));
                editor.putString("isTab15PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab16")) {
                editor.putString("isTab16Purchased", encrypt("You are Tab16!", "thisispassword"));
                editor.putString("isTab16PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab17")) {
                editor.putString("isTab17Purchased", encrypt("You are Tab17!", "thisispassword"));
                editor.putString("isTab17PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab18")) {
                editor.putString("isTab18Purchased", encrypt("You are Tab18!", "thisispassword"));
                editor.putString("isTab18PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab19")) {
                editor.putString("isTab19Purchased", encrypt("You are Tab19!", "thisispassword"));
                editor.putString("isTab19PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            // As with every block in this group, the commit comes before the request is built, so
            // the flag is stored before the client is contacted.
            if (purchase.e().equals("tab20")) {
                editor.putString("isTab20Purchased", encrypt("You are Tab20!", "thisispassword"));
                editor.putString("isTab20PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab21")) {
                editor.putString("isTab21Purchased", encrypt("You are Tab21!", "thisispassword"));
                editor.putString("isTab21PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab22")) {
                editor.putString("isTab22Purchased", encrypt("You are Tab22!", "thisispassword"));
                editor.putString("isTab22PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab23")) {
                editor.putString("isTab23Purchased", encrypt("You are Tab23!", "thisispassword"));
                editor.putString("isTab23PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab24")) {
                editor.putString("isTab24Purchased", encrypt("You are Tab24!", "thisispassword"));
                editor.putString("isTab24PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab25")) {
                editor.putString("isTab25Purchased", encrypt("You are Tab25!", "thisispassword"));
                editor.putString("isTab25PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            // The value written here replaces whatever the first group left in isTab26Purchased,
            // whether blank or the marker.
            if (purchase.e().equals("tab26")) {
                editor.putString("isTab26Purchased", encrypt("You are Tab26!", "thisispassword"));
                editor.putString("isTab26PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab27")) {
                editor.putString("isTab27Purchased", encrypt("You are Tab27!", "thisispassword"));
                editor.putString("isTab27PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab28")) {
                editor.putString("isTab28Purchased", encrypt("You are Tab28!", "thisispassword"));
                editor.putString("isTab28PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab29")) {
                editor.putString("isTab29Purchased", encrypt("You are Tab29!", "thisispassword"));
                editor.putString("isTab29PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab30")) {
                editor.putString("isTab30Purchased", encrypt("You are Tab30!", "thisispassword"));
                editor.putString("isTab30PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab31")) {
                editor.putString("isTab31Purchased", encrypt("You are Tab31!", "thisispassword"));
                editor.putString("isTab31PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            // Example: tab32 at value 1 leaves isTab32Purchased decrypting to "You are Tab32!", 14
            // bytes in one padded block.
            if (purchase.e().equals("tab32")) {
                editor.putString("isTab32Purchased", encrypt("You are Tab32!", "thisispassword"));
                editor.putString("isTab32PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab33")) {
                editor.putString("isTab33Purchased", encrypt("You are Tab33!", "thisispassword"));
                editor.putString("isTab33PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab34")) {
                editor.putString("isTab34Purchased", encrypt("You are Tab34!", "thisispassword"));
                editor.putString("isTab34PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab35")) {
                editor.putString("isTab35Purchased", encrypt("You are Tab35!", "thisispassword"));
                editor.putString("isTab35PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab36")) {
                editor.putString("isTab36Purchased", encrypt("You are Tab36!", "thisispassword"));
                editor.putString("isTab36PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab37")) {
                editor.putString("isTab37Purchased", encrypt("You are Tab37!", "thisispassword"));
                editor.putString("isTab37PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            // Each block checks its own literal, so a tab38 item changes only the tab38 keys.
            if (purchase.e().equals("tab38")) {
                editor.putString("isTab38Purchased", encrypt("You are Tab38!", "thisispassword"));
                editor.putString("isTab38PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            if (purchase.e().equals("tab39")) {
                editor.putString("isTab39Purchased", encrypt("You are Tab39!", "thisispassword"));
                editor.putString("isTab39PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
            // tab40 ends the value-1 chain; other strings leave the first group's outcome.
            if (purchase.e().equals("tab40")) {
                editor.putString("isTab40Purchased", encrypt("You are Tab40!", "thisispassword"));
                editor.putString("isTab40PurchasedPending", "");
                editor.commit();
                //if item is purchased and not acknowledged
                if (!purchase.f()) {
                    //acknowledge purchase
                    com.android.billingclient.api.a.a_2 acknowledgeParams =
                            com.android.billingclient.api.a.b();
                    acknowledgeParams.b(purchase.c());
                    com.android.billingclient.api.a ackPurchaseResult = acknowledgeParams.a();
                    billingClient.a(ackPurchaseResult, acknowledgeListener);
                }
            }
        }
        else if (purchase.b() == 2)
        {
            //if purchase is pending, mark it as pending


            if (purchase.e().equals("ads")) {
                // Writing the marker to the Pending key as well lets the first group of a later
                // call restore it, even after handlePurchasesResult has blanked the Purchased key.
                editor.putString("isPremiumPurchased", encrypt("pending!", "thisispassword"));
                // The two encrypt calls give two different strings for the same text, each with
                // its own salt and IV.
                editor.putString("isPremiumPurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            // No request is built in the value-2 blocks, so f() has no effect here.
            if (purchase.e().equals("all")) {
                editor.putString("isAllPurchased", encrypt("pending!", "thisispassword"));
                editor.putString("isAllPurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab6")) {
                editor.putString("isTab6Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab6PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab7")) {
                editor.putString("isTab7Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab7PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab8")) {
                editor.putString("isTab8Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab8PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab9")) {
                editor.putString("isTab9Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab9PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab10")) {
                editor.putString("isTab10Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab10PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab11")) {
                editor.putString("isTab11Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab11PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab12")) {
                editor.putString("isTab12Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab12PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab13")) {
                editor.putString("isTab13Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab13PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            // tab14 at value 2 follows the same two-key pattern as every other item in this group.
            if (purchase.e().equals("tab14")) {
                editor.putString("isTab14Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab14PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab15")) {
                editor.putString("isTab15Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab15PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab16")) {
                editor.putString("isTab16Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab16PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab17")) {
                editor.putString("isTab17Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab17PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab18")) {
                editor.putString("isTab18Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab18PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab19")) {
                editor.putString("isTab19Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab19PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab20")) {
                editor.putString("isTab20Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab20PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab21")) {
                editor.putString("isTab21Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab21PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab22")) {
                editor.putString("isTab22Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab22PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab23")) {
                editor.putString("isTab23Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab23PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab24")) {
                editor.putString("isTab24Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab24PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab25")) {
                editor.putString("isTab25Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab25PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            // Example: tab26 at value 2 ends with both keys decrypting to "pending!" and each
            // stored string 94 characters long.
            if (purchase.e().equals("tab26")) {
                editor.putString("isTab26Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab26PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab27")) {
                editor.putString("isTab27Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab27PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab28")) {
                editor.putString("isTab28Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab28PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab29")) {
                editor.putString("isTab29Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab29PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab30")) {
                editor.putString("isTab30Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab30PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab31")) {
                editor.putString("isTab31Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab31PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab32")) {
                editor.putString("isTab32Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab32PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab33")) {
                editor.putString("isTab33Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab33PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab34")) {
                editor.putString("isTab34Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab34PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab35")) {
                editor.putString("isTab35Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab35PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab36")) {
                editor.putString("isTab36Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab36PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab37")) {
                editor.putString("isTab37Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab37PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab38")) {
                editor.putString("isTab38Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab38PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if (purchase.e().equals("tab39")) {
                editor.putString("isTab39Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab39PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            // After tab40 the method ends; an item matching none of the literals has been added to
            // the list and nothing else.
            if (purchase.e().equals("tab40")) {
                editor.putString("isTab40Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab40PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }

        }
    }




    /**
     * Returns the activity passed to the constructor; both preference paths open PREF_SETTINGS
     * through it.
     */
    public Context getContext() {
        return activity;
    }

    /**
     * NO_WRAP keeps the output on one line, so the ]-joined string built by encrypt has no line
     * breaks.
     */
    private static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Decodes with the same flag used for encoding. Text that is not valid Base64 makes
     * Base64.decode throw IllegalArgumentException, which decrypt does not catch.
     */
    private static byte[] base64Decode(String encoded) {
        return Base64.decode(encoded, Base64.NO_WRAP);
    }

    /**
     * Makes a self-contained token: a random 32-byte salt drives PBKDF2 to derive the AES key, a
     * random IV starts CBC, and salt, IV and ciphertext are joined with ] after Base64 encoding.
     * Example: "pending!" gives 44 + 1 + 24 + 1 + 24 = 94 characters.
     */
    public static String encrypt(String value, String password) {
        // generateKey returns 32 fresh bytes that serve as the PBKDF2 salt rather than as the key
        // itself. They are stored in the token so that decrypt can derive the same key again.
        byte[] salt = generateKey();
        SecretKey key = deriveKey(password, salt);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV length follows the cipher's block size, 16 bytes for AES, so its Base64 form
            // is 24 characters.
            byte[] iv = randomBytes(cipher.getBlockSize());
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            // The plaintext is converted to UTF-8 bytes and padded with PKCS5: "pending!" is 8
            // bytes and becomes 16, while a 16-byte phrase gains a full extra block and becomes
            // 32.
            byte[] encryptedBytes = cipher.doFinal(value.getBytes("UTF-8"));
            // generateKey never returns null, so the salt]iv]ciphertext form is the one built, and
            // it is the three-part form decrypt accepts. The Base64 alphabet has no ], so the
            // separators cannot clash with the encoded parts.
            return salt != null
                    ? String.format("%s%s%s%s%s", base64Encode(salt), "]", base64Encode(iv), "]", base64Encode(encryptedBytes))
                    : String.format("%s%s%s", base64Encode(iv), "]", base64Encode(encryptedBytes));
        } catch (GeneralSecurityException e) {
            // Cipher or key failures become an unchecked RuntimeException, so the callers in
            // handlePurchasesResult and processPurchase stop at that point with earlier commits
            // already saved.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Undoes encrypt: splits the token on ], decodes the salt, IV and ciphertext, derives the key
     * again from the password and that salt, and decrypts. Example: a 94-character marker token
     * splits into 44, 24 and 24 characters, which decode to 32, 16 and 16 bytes, and decrypts back
     * to the 8 bytes of "pending!".
     */
    public static String decrypt(String value, String password) {
        // split treats ] as one literal character and drops trailing empty strings, so a value
        // that ends in ] yields fewer parts and is rejected below.
        String[] fields = value.split("]");
        // Any part count other than three, such as a plain word or a two-part string, throws
        // IllegalArgumentException before any key is derived.
        if (fields.length != 3) {
            throw new IllegalArgumentException("Invalid encypted text format");
        }
        byte[] salt = base64Decode(fields[0]);
        byte[] iv = base64Decode(fields[1]);
        byte[] encyptedBytes = base64Decode(fields[2]);
        // Using the salt stored in the token reproduces encrypt's key exactly when the password is
        // the same.
        SecretKey key = deriveKey(password, salt);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            // With a wrong password or altered bytes the padding check usually fails, and that
            // surfaces as the RuntimeException below rather than as a returned string.
            byte[] decryptedBytes = cipher.doFinal(encyptedBytes);
            return new String(decryptedBytes, "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs PBKDF2 with HMAC-SHA1 for 1000 iterations to get 256 bits, then wraps them as an AES
     * key. The same password and salt always give the same key, which is what lets decrypt undo
     * encrypt. Each call repeats the full iteration count.
     */
    private static SecretKey deriveKey(String password, byte[] salt) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            return new SecretKeySpec(factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 1000, 256)).getEncoded(),
                    "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fills a new array of the requested length from the shared SecureRandom; encrypt uses it for
     * the IV.
     */
    private static byte[] randomBytes(int length) {
        byte[] b = new byte[length];
        random.nextBytes(b);
        return b;
    }

    /**
     * Returns a new 32-byte array filled from the shared SecureRandom. encrypt uses it as the
     * per-value salt, and 32 bytes encode to 44 Base64 characters.
     */
    private static byte[] generateKey() {
        byte[] salt = null;
        salt = new byte[32];
        random.nextBytes(salt);
        return salt;
    }

    /**
     * Passes the key literal, together with a() and d() of an h, to
     * SignatureVerifier.verifyPurchase and returns its answer. An IOException from that call gives
     * false, so the h is treated exactly like one that failed the check. Other exceptions
     * propagate to the caller.
     */
    private boolean verifySignature(String signedData, String signature) {
        // Starts as false, so every path that does not reach the assignment reports failure.
        boolean valid = false;
        try {
            String rsaKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlHeHQc8NtJM9Ca3jqDXXiV3efvUY4jCI11kGuqvzgLu8uYgahwN1e9w4SqNge6B07AQLwzS4bfnGEjpWFVwjneyDdjdzE8jTTTaxLjcT7Fb3hvS5+D18el8eykf899t8j3nc1VkJp/PoYIu0kkzYAk/Z3aAM1gvhQQcYCRhQgTjnn7Eqjty8oGEckzL55sExfld0OhRxygSGi5D3xWCPgkd7iaJIXaB8Fmfs5VefbxSnPDVjPKZPpYQmPVqoX+d99B9iD5TrX+NhXCFJYssIHV6RHb7idovju3fzqfUZO4X045O9tg/sO7tBZGN6OraYKV7hdQTFj72hHgmTImCtHQIDAQAB";
            valid = SignatureVerifier.verifyPurchase(rsaKey, signedData, signature);
        } catch (IOException e) {
        }
        // Both callers skip an h whenever this returns false, before any list or preference
        // change.
        return valid;
    }

    /**
     * Implemented by the owner of the manager. onReady() fires after the
     * first successful connection. onPurchasesLoaded() receives the verified batch from each
     * successful update.
     */
    public interface PurchaseCallback {
        /**
         * Called from a(g, List<h>), after every h in that update has gone through
         * processPurchase, with the purchases field itself rather than a copy.
         * handlePurchasesResult may later empty that list.
         */
        void onPurchasesLoaded(List<Purchase> purchases);
        /**
         * Called only from the constructor's runnable, once, and only when the first connection's
         * a() is 0; later reconnections through runWhenConnected do not call it again.
         */
        void onReady();
    }
}
