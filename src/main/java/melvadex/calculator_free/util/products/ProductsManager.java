/*
 * Tracks in-app items through the Play Billing Library as one process-wide instance. Purchase
 * flags are loaded from private preferences at creation and written back whenever they change, so
 * they are known before billing connects. prepareIfNotReady and purchase build the client lazily
 * and connect. A successful connection refreshes flags from queried purchases, fetches prices when
 * mItemsPricesRequired is set, and resumes a purchase that waited for it. Every change of busy
 * state, prices or flags is reported to the registered listeners, and hasRunningTasks tells them
 * whether work is in progress.
 */
package melvadex.calculator_free.util.products;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import melvadex.calculator_free.App;
import melvadex.calculator_free.R;
import melvadex.calculator_free.common.view.dialog.Dialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class ProductsManager {

    public static final String ITEM_ID_ADS_REMOVAL = "ads_removal";

    private static final String PREFERENCES_FILE_NAME = "products";
    /**
     * Prefix for each item's boolean key, e.g. "item_purchased_ads_removal".
     */
    private static final String PREFERENCE_ITEM_PURCHASED = "item_purchased_";

    @SuppressLint("StaticFieldLeak")
    private static final ProductsManager sInstance = new ProductsManager();

    /**
     * The only items whose prices and flags are tracked; getItem accepts no other IDs.
     */
    private final Product[] mItems = {new Product(ITEM_ID_ADS_REMOVAL)};
    private final List<ProductsManagerStateListener> mStateListeners = new ArrayList<>();

    /**
     * Created lazily by initBillingClient and kept for the life of the instance.
     */
    private BillingClient mBillingClient = null;
    /**
     * These three flags make up hasRunningTasks; while any is set, prepareIfNotReady and purchase
     * return at once, so calls made meanwhile are dropped, not queued.
     */
    private boolean mConnecting = false;
    private boolean mItemsSkuDetailsRequestRunning = false;
    private boolean mInPurchaseProcess = false;
    private boolean mItemsPricesRequired = false;
    /**
     * Stays false after a failed request, so a later prepareIfNotReady retries it.
     */
    private boolean mItemsPricesObtained = false;
    /**
     * Set when purchase is asked for before the client is ready; cleared just before the flow is
     * launched or when the connection fails.
     */
    private Activity mPendingPurchaseActivity = null;
    private String mPendingPurchaseItemId = null;

    private ProductsManager() {
        final SharedPreferences preferences = App.getInstance().
                getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        for (Product item : mItems) {
            item.setPurchased(preferences.getBoolean(PREFERENCE_ITEM_PURCHASED + item.getId(),
                    false));
        }
    }

    public static ProductsManager getInstance() {
        return sInstance;
    }

    public void addStateListener(ProductsManagerStateListener stateListener) {
        // Ignores a listener that is already registered, so each one is notified once per change.
        if (!mStateListeners.contains(stateListener)) {
            mStateListeners.add(stateListener);
        }
    }

    public void removeStateListener(ProductsManagerStateListener stateListener) {
        mStateListeners.remove(stateListener);
    }

    public void setItemsPricesRequired(boolean itemsPricesRequired) {
        mItemsPricesRequired = itemsPricesRequired;
    }

    public boolean hasRunningTasks() {
        return mConnecting || mItemsSkuDetailsRequestRunning || mInPurchaseProcess;
    }

    /**
     * Prepares products manager: initializes billing client, opens connection, obtains products
     * details. All this actions are started only if they are required (if not done yet).
     */
    public void prepareIfNotReady() {
        if (hasRunningTasks()) {
            return;
        }

        // If mPendingPurchaseActivity is not null, it is already marked as pending and no actions
        // required here

        if (mBillingClient == null) {
            initBillingClient();
        }

        // Prices are requested here only when already connected; otherwise the connection callback
        // requests them.
        if (!mBillingClient.isReady()) {
            connect();
        } else if (mItemsPricesRequired && !mItemsPricesObtained) {
            makeItemsSkuDetailsRequest();
        }
    }

    private void initBillingClient() {
        mBillingClient = BillingClient.newBuilder(App.getInstance()).setListener(
                new PurchasesUpdatedListener() {

                    @Override
                    public void onPurchasesUpdated(int responseCode,
                                                   @Nullable List<Purchase> purchases) {
                        // Any update clears the in-purchase flag; a null list only notifies, while
                        // a list rewrites every item's flag from it.
                        mInPurchaseProcess = false;

                        if (purchases != null) {
                            setItemsStatuses(purchases);
                        } else {
                            notifyStateListeners();
                        }
                    }
                }
        ).build();
    }

    private void connect() {
        mConnecting = true;
        notifyStateListeners();

        mBillingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(int responseCode) {
                mConnecting = false;

                // Any other code is handled as a disconnection
                if (responseCode != BillingClient.BillingResponse.OK) {
                    onBillingServiceDisconnected();
                    return;
                }

                // Refreshes the flags from queried purchases before prices are requested.
                setItemsStatusesByPurchasesCache();

                if (mItemsPricesRequired && !mItemsPricesObtained) {
                    makeItemsSkuDetailsRequest();
                }

                // Run purchase process if it is pending because of not ready connection
                if (mPendingPurchaseActivity != null) {
                    purchase(mPendingPurchaseActivity, mPendingPurchaseItemId);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mConnecting = false;
                notifyStateListeners();

                // Pending purchase can't be continued without connection
                if (mPendingPurchaseActivity != null) {
                    mPendingPurchaseActivity = null;
                    mPendingPurchaseItemId = null;
                    showErrorDialog(R.string.products_manager_purchase_error_dialog_message);
                }
            }
        });
    }

    private void makeItemsSkuDetailsRequest() {
        // Marks the request busy and tells listeners before the asynchronous query starts.
        mItemsSkuDetailsRequestRunning = true;
        notifyStateListeners();

        final List<String> skusList = new ArrayList<>();

        for (Product item : mItems) {
            skusList.add(item.getId());
        }

        mBillingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder().setSkusList(skusList)
                        .setType(BillingClient.SkuType.INAPP).build(),
                new SkuDetailsResponseListener() {

                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetails) {
                        mItemsSkuDetailsRequestRunning = false;
                        // Any non-OK code leaves prices marked missing for a later retry; a null
                        // list keeps the previous prices and only notifies.
                        mItemsPricesObtained = responseCode == BillingClient.BillingResponse.OK;

                        if (skuDetails != null) {
                            setItemsPrices(skuDetails);
                        } else {
                            notifyStateListeners();
                        }
                    }
                }
        );
    }

    public Product getItem(String itemId) {
        for (Product item : mItems) {
            if (item.getId().equals(itemId)) {
                return item;
            }
        }

        // Any ID outside mItems is rejected, including in purchase when the store reports the item
        // already owned.
        throw new IllegalArgumentException();
    }

    /**
     * Runs purchase process for the item and shows error if purchase is already done.
     * <p>If initialization or connection is not completed yet, purchase process is scheduled.</p>
     *
     * @param activity Activity from which purchase process is run.
     * @param itemId   ID of the required item.
     */
    public void purchase(Activity activity, String itemId) {
        if (hasRunningTasks()) {
            return;
        }

        if (mBillingClient == null) {
            initBillingClient();
        }

        // The activity and ID are kept so the connection callback calls purchase again once setup
        // succeeds.
        if (!mBillingClient.isReady()) {
            mPendingPurchaseActivity = activity;
            mPendingPurchaseItemId = itemId;
            connect();
            return;
        }

        // Clears any pending request, since this call is the one that launches the flow.
        mPendingPurchaseActivity = null;
        mPendingPurchaseItemId = null;

        final int responseCode = mBillingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSku(itemId)
                        .setType(BillingClient.SkuType.INAPP).build()
        );

        switch (responseCode) {
            case BillingClient.BillingResponse.OK:
                // The flow now counts as running until onPurchasesUpdated clears this flag.
                mInPurchaseProcess = true;
                notifyStateListeners();
                break;

            case BillingClient.BillingResponse.ITEM_ALREADY_OWNED:
                // The store says the item is owned, so the flag is set and saved, if it differs,
                // before the message is shown.
                setItemPurchased(getItem(itemId), true);
                notifyStateListeners();
                showErrorDialog(R.string.products_manager_item_already_purchased_dialog_message);
                break;

            default:
                showErrorDialog(R.string.products_manager_purchase_error_dialog_message);
                break;
        }
    }

    /**
     * Each item takes the price of the entry with its SKU, or null when the list has none, so a
     * missing entry erases an older price.
     */
    private void setItemsPrices(@NonNull List<SkuDetails> skuDetailsList) {
        for (Product item : mItems) {
            final String itemId = item.getId();
            String price = null;

            for (SkuDetails skuDetails : skuDetailsList) {
                if (itemId.equals(skuDetails.getSku())) {
                    price = skuDetails.getPrice();
                    break;
                }
            }

            item.setPrice(price);
        }

        notifyStateListeners();
    }

    /**
     * A null list leaves the flags untouched and notifies nobody.
     */
    private void setItemsStatusesByPurchasesCache() {
        final List<Purchase> purchases = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
                .getPurchasesList();

        if (purchases != null) {
            setItemsStatuses(purchases);
        }
    }

    /**
     * An item counts as purchased only if some purchase has its SKU; any other item is set to not
     * purchased, and the change is saved.
     */
    private void setItemsStatuses(@NonNull List<Purchase> purchases) {
        for (Product item : mItems) {
            final String itemId = item.getId();
            boolean purchased = false;

            for (Purchase purchase : purchases) {
                if (itemId.equals(purchase.getSku())) {
                    purchased = true;
                    break;
                }
            }

            setItemPurchased(item, purchased);
        }

        notifyStateListeners();
    }

    private void setItemPurchased(Product item, boolean purchased) {
        // Preferences are written only on a real change, and apply() saves them asynchronously.
        if (item.isPurchased() != purchased) {
            item.setPurchased(purchased);

            final SharedPreferences preferences = App.getInstance().
                    getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

            preferences.edit().putBoolean(PREFERENCE_ITEM_PURCHASED + item.getId(),
                    purchased).apply();
        }
    }

    private void notifyStateListeners() {
        for (ProductsManagerStateListener stateListener : mStateListeners) {
            stateListener.onStateChange(this);
        }
    }

    /**
     * The dialog goes to the activity App reports as current; with none, or one that is finishing,
     * the message is dropped.
     */
    private void showErrorDialog(int messageResId) {
        final Activity activity = App.getInstance().getCurrentActivity();

        if (activity != null && !activity.isFinishing()) {
            new Dialog.Builder(activity).setContent(messageResId).
                    addAction(R.string.flat_button_ok).build().show();
        }
    }
}
