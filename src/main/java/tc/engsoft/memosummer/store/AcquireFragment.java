/*
 * Dialog fragment that lists in-app products still available to buy, and can open a purchase
 * preview for one background. The host hands over a BillingManager2 through onManagerReady or
 * onManagerReadyDirect, and the view is built in onCreateView; whichever of the two happens second
 * starts queryPurchases. The query asks the billing helper for details of the registry's "inapp"
 * keys. Its callback caches localized titles and prices in preferences and drops products that
 * encrypted flags in the settings preferences mark as owned or pending. It then fills a two-column
 * grid or shows an error message. In direct mode a runnable then opens the preview dialog, whose
 * button starts the purchase.
 */
package tc.engsoft.memosummer.store;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.billingclient.api.g;
import com.android.billingclient.api.j;
import com.android.billingclient.api.l;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import tc.engsoft.memosummer.R;
import tc.engsoft.memosummer.ThemeHelper;
import tc.engsoft.memosummer.billing.BillingManager2;
import tc.engsoft.memosummer.backgroundstore.ProductItem;
import tc.engsoft.memosummer.backgroundstore.SkuListAdapter;

/**
 * Shows the list of available products for purchase.
 */
public class AcquireFragment extends DialogFragment {
    private static final SecureRandom sCoinGen = new SecureRandom();
    /**
     * Rebuilt by every queryPurchases call; stays null until the first query, which is why
     * refreshAdapter checks it.
     */
    @Nullable private StoreAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mWaitView;
    private TextView mErrorTextView;
    /**
     * "PREF_SETTINGS" holds the encrypted purchase flags and the per-background booleans read by
     * the state getters; it is opened in onCreateView, so those getters need the view to have been
     * created first.
     */
    SharedPreferences settingsPrefs;

    /**
     * "PREF_PREFS" receives the cached title, description and price of each product through
     * prefsEditor.
     */
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * The same list object that querySkus fills asynchronously, so it holds only the products that
     * passed the ownership filters, and only once the billing callback has run.
     */
    List<ProductItem> skuList;
    MyPurchaseDirectRunnable directRunnable;

    /**
     * Fixed at construction; when true and the manager is already set, onCreateView loads the
     * products and then opens the preview for restoreIndex.
     */
    boolean restoreMode;
    int restoreIndex;
    /**
     * Plain list mode: no preview is opened after loading.
     */
    public AcquireFragment() {
        restoreMode = false;
        restoreIndex = 0;
    }
    /**
     * Pass true and a background number to open that background's preview once the products have
     * loaded.
     */
    public AcquireFragment(boolean mode, int index) {
        restoreMode = mode;
        restoreIndex = index;
    }
    @Nullable
    private BillingManager2 mBillingManager;
    /**
     * Keyed by product id and never cleared, so details from earlier queries stay visible to the
     * filters of later ones.
     */
    private Map<String, j> skuDetailsMap = new HashMap<>();

    /**
     * The manager may arrive before or after the view exists; if the list view is not there yet,
     * onCreateView starts the load instead, using restoreMode to choose the mode.
     */
    public void onManagerReady(BillingManager2 billingManager) {
        mBillingManager = billingManager;
        if (mRecyclerView != null) {
            initFromManager();
        }
        Log.d("HERE","onManagerReady ");

    }

    /**
     * Like onManagerReady, but the preview for index opens after loading; if the view does not
     * exist yet, onCreateView uses restoreMode and restoreIndex, not this index.
     */
    public void onManagerReadyDirect(BillingManager2 billingManager, int index) {
        mBillingManager = billingManager;
        if (mRecyclerView != null) {
            initFromManagerDirect(index);
        }
        Log.d("HERE","onManagerReadyDirect "+index);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme indexes 1 to 8 select a colored style, for example 4 gives BlueTheme; 0 and any
        // other value fall back to RedTheme.
        int style;
        switch (ThemeHelper.getThemeIndex()) {
            case 1: style = R.style.PinkTheme;
                break;
            case 2: style = R.style.DeeppurpleTheme;
                break;
            case 3: style = R.style.IndigoTheme;
                break;
            case 4: style = R.style.BlueTheme;
                break;
            case 5: style = R.style.CyanTheme;
                break;
            case 6: style = R.style.LimeTheme;
                break;
            case 7: style = R.style.OrangeTheme;
                break;
            case 8: style = R.style.BrownTheme;
                break;
            default: style = R.style.RedTheme;
                break;
        }

        setStyle(STYLE_NORMAL, style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.acquire_fragment, container, false);
        // Both preference files and the editor must exist before the load below, because the
        // billing callback writes through prefsEditor and filters through settingsPrefs.
        settingsPrefs = getContext().getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        prefs = getContext().getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        mErrorTextView = view.findViewById(R.id.error_textview);
        mRecyclerView = view.findViewById(R.id.list);
        mWaitView = view.findViewById(R.id.screen_wait);

        // Covers the case where the manager was handed over before the view was created.
        if (mBillingManager != null) {
            if (restoreMode)
                initFromManagerDirect(restoreIndex);
            else
                initFromManager();
            Log.d("Debug","init here");

        }

        Toolbar toolbar = view.findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handle click
                dismiss();
            }
        });
        toolbar.setTitle(R.string.button_purchase);

        return view;
    }

    /**
     * Hides the list behind the wait view, then queries without a follow-up action.
     */
    private void initFromManager() {
        Log.d("Debug","handleManagerAndUiReadyDirect 456");
        showLoading(true);
        queryPurchases(false, 0);
    }

    /**
     * Same as initFromManager, but the preview for index opens after the query callback.
     */
    private void initFromManagerDirect(int index) {
        Log.d("Debug","handleManagerAndUiReadyDirect 123");
        showLoading(true);
        queryPurchases(true, index);
    }

    /**
     * Linear search by product id; it returns null when the id is absent, which includes products
     * filtered out as owned or pending, and it needs queryPurchases to have run so that skuList is
     * set.
     */
    public ProductItem findSku(String skuToFind) {
        for (ProductItem sku: skuList) {
            if (sku.getSku().equals(skuToFind)) {
                return sku;
            }
        }
        return null;
    }

    /**
     * Deferred until the query callback so that the preview's buy button can find its product in
     * skuList.
     */
    public class MyPurchaseDirectRunnable implements Runnable {
        int position = 0;
        MyPurchaseDirectRunnable (int i) {
            position = i;
        }

        @Override
        public void run() {
            showPreviewDialog(position);
        }
    }

    private static byte[] decodeBase64(String s) {
        // NO_WRAP matches the single-line base64 parts that decrypt splits out.
        return Base64.decode(s, Base64.NO_WRAP);
    }
    private static final int PBE_ITERATION_COUNT = 1000;

    private static final String DELIMITER = "]";

    /**
     * Expects "salt]iv]ciphertext", each part base64; any other number of parts, for example a
     * two-part "x]y", throws IllegalArgumentException. It derives an AES key from the password and
     * salt, decrypts in CBC mode with PKCS5 padding and returns UTF-8 text. A wrong key or corrupt
     * data surfaces as a RuntimeException, not as a return value.
     */
    public static String decrypt(String joined, String password) {
        String[] split = joined.split(DELIMITER);
        if (split.length != 3) {
            throw new IllegalArgumentException("Invalid encypted text format");
        }
        byte[] salt = decodeBase64(split[0]);
        byte[] iv = decodeBase64(split[1]);
        byte[] cipherText = decodeBase64(split[2]);
        SecretKey key = deriveKey(password, salt);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] plainText = cipher.doFinal(cipherText);
            return new String(plainText, "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * PBKDF2 with HMAC-SHA1, 1000 iterations and a 256-bit output used directly as an AES-256 key;
     * the same password and salt always give the same key.
     */
    private static SecretKey deriveKey(String password, byte[] salt) {
        try {
            PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt,
                    PBE_ITERATION_COUNT, 256);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] keyBytes = keyFactory.generateSecret(keySpec).getEncoded();
            return new SecretKeySpec(keyBytes, "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Recreated on each showPreviewDialog call; these fields point at the dialog most recently
     * shown.
     */
    Dialog previewDialog;
    TextView storeTitle;
    ImageView previewFrontImage;
    ImageView previewFrontImage2;
    ImageView previewFrontImage3;
    ImageView setButton;
    ImageView negativeButton;

    /**
     * Shows three drawables found by name from backgroundNumber; for 7 these are "background7_s",
     * "background7_5x2" and "background7". getIdentifier yields 0 for a name with no drawable.
     */
    public void showPreviewDialog(int backgroundNumber) {

        previewDialog = new Dialog(getContext());
        previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        previewDialog.setContentView(R.layout.store_imagelist_background);

        previewFrontImage = previewDialog.findViewById(R.id.backgroundpic_previewFrontimageView);
        previewFrontImage2 = previewDialog.findViewById(R.id.backgroundpic_previewFrontimageView2);
        previewFrontImage3 = previewDialog.findViewById(R.id.backgroundpic_previewFrontimageView3);
        setButton = previewDialog.findViewById(R.id.btn_set_backgroundpic);
        negativeButton = previewDialog.findViewById(R.id.negativeButtonimageView);

        previewFrontImage.setImageResource(getContext().getResources().getIdentifier("background"+backgroundNumber+"_s", "drawable", getContext().getPackageName()));
        previewFrontImage2.setImageResource(getContext().getResources().getIdentifier("background"+backgroundNumber+"_5x2", "drawable", getContext().getPackageName()));
        previewFrontImage3.setImageResource(getContext().getResources().getIdentifier("background"+backgroundNumber, "drawable", getContext().getPackageName()));

        storeTitle = previewDialog.findViewById(R.id.storetitle);

        // Reopens "PREF_PREFS" only for the logging below; the title language comes from the
        // default shared preferences.
        prefs = getContext().getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
            Log.d("Debug","12 lang "+prefs.getString("language_key", "en"));
            Log.d("Debug","12 lang "+PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en"));
        // Language codes "zh", "zh_CN", "ja", "ko" and "fr" get their own titles; any other value,
        // including the "en" default for an unset key, gets English.
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("zh")) {
            storeTitle.setText("解鎖背景圖片" + backgroundNumber +"！");
        } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("zh_CN")) {
            storeTitle.setText("解锁背景图片" + backgroundNumber +"！");
        } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("ja")) {
            storeTitle.setText("背景デザイン" + backgroundNumber +"のロックを解除する！");
        } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("ko")) {
            storeTitle.setText("이 배경 이미지를 구매(이미지" + backgroundNumber +")！");
        } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("fr")) {
            storeTitle.setText("Acheter image "+backgroundNumber + "!");
        } else {
            storeTitle.setText("Unlock image "+backgroundNumber + "!");
        }

        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on "tab" + backgroundNumber being in skuList; findSku returns null for a
                // background that was filtered out or not yet loaded.
                mBillingManager.getBillingHelper().buy(findSku("tab" + backgroundNumber).getProductDetails(), findSku("tab" + backgroundNumber).getCategory());
                previewDialog.dismiss();

            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewDialog.dismiss();
            }
        });

        // The width and height are set after setContentView and before show, so the dialog opens
        // full width.
        previewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        previewDialog.show();
    }

    /**
     * isFirstTime actually selects direct mode: only then is a runnable created for the callback
     * to run. Nothing happens when the activity is gone or finishing.
     */
    private void queryPurchases(boolean isFirstTime, int index) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        List<ProductItem> inList = new ArrayList<>();
        mAdapter = new StoreAdapter();
        // A fresh adapter and product factory per query; the factory's registry supplies the
        // product ids to ask for.
        SkuListAdapter factory = createPurchaseFlow(mAdapter, mBillingManager);
        mAdapter.setFactory(factory);

        List<String> inskuList = factory.getRegistry().getKeysByType("inapp");
        MyPurchaseDirectRunnable subTask;
        if (isFirstTime) {
            Log.d("HERE", "MyPurchaseDirectRunnable true is " + index);
            subTask = new MyPurchaseDirectRunnable(index);
            directRunnable = subTask;
        } else {
            Log.d("HERE", "MyPurchaseDirectRunnable false is " + index);
            subTask = null;
        }
        querySkus(inList, inskuList, "inapp", subTask);
        // Assigned after querySkus returns, but it is the same list the callback fills, so skuList
        // sees the items whenever the callback adds them.
        skuList = inList;
    }

    /**
     * Overridable hook that builds the product factory for an adapter and manager.
     */
    protected SkuListAdapter createPurchaseFlow(StoreAdapter adapter,
                                                BillingManager2 billingManager) {
        return new SkuListAdapter(adapter, billingManager, getContext());
    }

    /**
     * The list and the wait view are shown one at a time: true shows only the wait view, false
     * only the list.
     */
    private void showLoading(boolean loading) {
        mRecyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
        mWaitView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses the message shown when no product can be listed; it returns early if the activity is
     * gone.
     */
    private void showLoadError() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Log.d("Debug", "Error loading");
        mWaitView.setVisibility(View.GONE);
        mErrorTextView.setVisibility(View.VISIBLE);

        Log.d("Debug", "Error loading2");
        // True when ads are removed and every background is already owned.
        boolean enableButton = false;
        if (getPremiumState() == 1) {
            if (getAllPurchasedState() == 1) {
                enableButton = true;
            } else {
                enableButton = true;
                // Checks backgrounds 6 to 40 inclusive; only state 0 clears the flag, so a pending
                // purchase (state 2) counts as owned here.
                for (int i = 6; i < 41; i++) {
                    if (getTabState(i) == 0) {
                        enableButton = false;
                    }
                }
            }
        }
        if (enableButton) {
            mErrorTextView.setText(getString(R.string.purchased_all_skus));
        } else {
            // Only reached when something is still unowned: code 3 reports billing as unavailable,
            // 0 means the query worked but returned nothing listable, and any other code gets the
            // generic message.
            int responseCode = mBillingManager.getBillingHelper().getResponseCode();
            // 3: billing unavailable, 0: OK
            if (responseCode == 3) {
                mErrorTextView.setText(getString(R.string.error_billing_unavailable));
            } else if (responseCode == 0) {
                mErrorTextView.setText(getString(R.string.error_no_skus));
            } else {
                mErrorTextView.setText(getString(R.string.error_billing_default));
            }
        }
    }

    /**
     * The callback processes details only for response code 0; on any other code it changes
     * nothing, so the wait view stays up. Either way executeWhenFinished runs at the end.
     */
    private void querySkus(List<ProductItem> inList, List<String> productList,
                           String skuType, @Nullable final Runnable executeWhenFinished) {
        mBillingManager
                .getBillingHelper()
                .querySkuDetails(skuType, productList, new l() {
                    @Override
                    public void a(@androidx.annotation.NonNull g billingResult, @Nullable List<j> skuDetailsList) {
                        if (billingResult.a() == 0) {
                            if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                                // Handle error
                                showLoadError();
                            } else {
                                // Each product's localized title, description and price are cached
                                // in preferences and the details are stored in skuDetailsMap
                                // before any filtering.
                                for (j details: skuDetailsList) {
                                    Log.i("AcquireFragment", "Adding sku details.getSku(): " + details.d());
                                    String title ="", description ="";
                                    // "ads" and "all" get a title and a description; ids
                                    // containing "tab" get only a title, and their description
                                    // stays empty.
                                    if ((details.d().equals("ads")||details.d().equals("all"))){
                                        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("zh")) {
                                            if (details.d().equals("ads")) {
                                                title = "移除廣告";
                                                description = "移除所有廣告!";
                                            } else {
                                                title = "解鎖全部";
                                                description = "解鎖所有背景圖片！";
                                            }
                                        } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("zh_CN")) {
                                            if (details.d().equals("ads")) {
                                                title = "移除广告";
                                                description = "移除所有广告!";
                                            } else {
                                                title = "解锁全部";
                                                description = "解锁所有背景图片！";
                                            }
                                        } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("ja")) {
                                            if (details.d().equals("ads")) {
                                                title = "広告を削除";
                                                description = "広告をすべて削除！";
                                            } else {
                                                title = "全部ロック解除";
                                                description = "すべての背景デザインのロックを解除する！";
                                            }
                                        } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("ko")) {
                                            if (details.d().equals("ads")) {
                                                title = "광고 제거";
                                                description = "광고 제거";
                                            } else {
                                                title = "전부 구매";
                                                description = "배경 이미지 전부 구매！";
                                            }
                                        } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("fr")) {
                                            if (details.d().equals("ads")) {
                                                title = "Supprimer la publicité";
                                                description = "Supprimer totalement les publicités";
                                            } else {
                                                title = "Acheter";
                                                description = "Acheter toutes les images d'arrière-plan!";
                                            }
                                        } else {
                                            if (details.d().equals("ads")) {
                                                title = "Remove Ads";
                                                description = "Remove all the ads in this app!";
                                            } else {
                                                title = "Unlock all";
                                                description = "Unlock all the background images!";
                                            }
                                        }
                                    } else if (details.d().contains("tab")){
                                        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("zh")) {
                                            title = "背景圖片";
                                        } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("zh_CN")) {
                                            title = "背景图片";
                                        } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("ja")) {
                                            title = "背景デザイン";
                                        } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("ko")) {
                                            title = "배경 이미지";
                                        } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("language_key", "en").equals("fr")) {
                                            title = "Image ";
                                        } else {
                                            title = "Image ";
                                        }
                                        // Appends the text after "tab", for example "tab12" gives
                                        // "12", so the English title becomes "Image 12".
                                        title += details.d().split("tab")[1];
                                    }
                                    prefsEditor.putString(details.d()+ "title", title);
                                    prefsEditor.putString(details.d()+ "description", description);
                                    prefsEditor.putString(details.d()+ "price", details.c());
                                    // commit writes synchronously, once for each product.
                                    prefsEditor.commit();

                                    // Read back only for logging, with the product title from the
                                    // billing details as the fallback.
                                    String test = prefs.getString(details.d()+ "title", details.e());
                                    Log.d("Debug", details.d()+ " details.getSku()+\"title\"" +test);
                                    skuDetailsMap.put(details.d(), details);

                                }
                                // Ad removal is offered while its state is 0 (not bought) or 2
                                // (pending).
                                if (skuDetailsMap.get("ads")!= null) {
                                    if (getPremiumState() == 0 || getPremiumState() == 2) {
                                        inList.add(new ProductItem(skuDetailsMap.get("ads"), 1, skuType));
                                    }
                                }
                                if (skuDetailsMap.get("all")!= null) {
                                    if (getAllPurchasedState() == 0 || getAllPurchasedState() == 2) {
                                        // Also hidden when the settings flag "GOTALL" is 1, even
                                        // if the encrypted state says not bought.
                                        if (settingsPrefs.getInt("GOTALL", 0) != 1) {
                                            inList.add(new ProductItem(skuDetailsMap.get("all"), 1, skuType));
                                        }
                                    }
                                }

                                // Single backgrounds are offered only while unlock-all is unowned.
                                // Each of 6 to 40 needs returned details, a tab state of 0 or 2,
                                // and a false background flag.
                                if (getAllPurchasedState() == 0 || getAllPurchasedState() == 2) {
                                    for (int i = 6; i < 41; i++) {
                                        if (skuDetailsMap.get("tab"+i) == null)
                                            continue;
                                        if ((getTabState(i) == 0) || (getTabState(i) == 2)) {
                                            if (getBackgroundState(i) == 0) {
                                                inList.add(new ProductItem(skuDetailsMap.get("tab" + i), 1, skuType));
                                            }
                                        }

                                    }
                                }


                                Log.d("AcquireFragment", "inList.size() == " +inList.size());
                                if (inList.size() != 0) {
                                    // There are items to display in the list
                                    if (mRecyclerView.getAdapter() == null) {
                                        mRecyclerView.setAdapter(mAdapter);

                                        Resources res = getContext().getResources();
                                        mRecyclerView.addItemDecoration(new GridSpacingDecoration(mAdapter,
                                                (int)res.getDimension(R.dimen.header_gap),
                                                (int)res.getDimension(R.dimen.row_gap)));
                                        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
                                    }
                                    mAdapter.setItems(inList);
                                    showLoading(false);
                                } else {
                                    // Error in loading products
                                    Log.d("AcquireFragment", "inList.size() == 0");
                                    showLoadError();
                                }
                            }
                        }
                        // Runs after every response, including errors and empty results, so a
                        // direct-mode preview opens regardless of the outcome.
                        if (executeWhenFinished != null) {
                            executeWhenFinished.run();
                        }
                    }
                });
    }


    /**
     * 1 when the "BACKGROUNDNUM" flag for i is set, 0 when it is false or absent.
     */
    public int getBackgroundState(int i) {
        if (!settingsPrefs.getBoolean("BACKGROUNDNUM"+i, false)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * An empty or absent value gives 0. Otherwise the value is decrypted with the built-in
     * password: the premium phrase gives 1, the pending phrase gives 2, and any other text gives
     * 0. Text that fails to decrypt throws instead of returning 0.
     */
    public int getPremiumState() {
        String a = settingsPrefs.getString("isPremiumPurchased", "");

        if (!a.equals("")) {
            if (decrypt(a, "thisispassword").equals("You are Premium!")) {
                return 1;
            } else if (decrypt(a, "thisispassword").equals("pending!")) {
                return 2;
            }
        }

        return 0;
    }

    /**
     * Same scheme as getPremiumState, but the key and the owned phrase both include i, for example
     * "isTab7Purchased" must decrypt to the phrase for tab 7.
     */
    public int getTabState(int i) {
        String a = settingsPrefs.getString("isTab"+i+"Purchased", "");

        if (!a.equals("")) {
            if (decrypt(a, "thisispassword").equals("You are Tab"+i+"!")) {
                return 1;
            } else if (decrypt(a, "thisispassword").equals("pending!")) {
                return 2;
            }
        }

        return 0;
    }

    /**
     * Same scheme as getPremiumState, for the unlock-all purchase.
     */
    public int getAllPurchasedState() {
        String a = settingsPrefs.getString("isAllPurchased", "");

        if (!a.equals("")) {
            if (decrypt(a, "thisispassword").equals("You are All!")) {
                return 1;
            } else if (decrypt(a, "thisispassword").equals("pending!")) {
                return 2;
            }
        }

        return 0;
    }

    /**
     * Does nothing before the first query has created an adapter.
     */
    public void refreshAdapter() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

}
