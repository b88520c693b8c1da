// Stand-in for Google's Play Billing Library 1.x BillingClient: a store that answers unpaid. The
// connection succeeds, purchases are only those a test records, and SKU details queries and the
// billing flow answer BILLING_UNAVAILABLE, as a store that sells nothing. Callbacks arrive on the
// main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    private static final List<String> sRecordedPurchaseSkus = new ArrayList<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mReady = false;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: makes queryPurchases report the SKU as bought from now on.
     */
    public static void recordPurchaseForTest(String sku) {
        synchronized (sRecordedPurchaseSkus) {
            sRecordedPurchaseSkus.add(sku);
        }
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * The library can later report a lost connection through onBillingServiceDisconnected; this
     * stub never calls it, so a started connection never drops.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params,
                                     final SkuDetailsResponseListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResponse.BILLING_UNAVAILABLE, null);
            }
        });
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        return BillingResponse.BILLING_UNAVAILABLE;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        final List<Purchase> purchases = new ArrayList<>();

        // Any type other than INAPP gives an empty list. The recorded SKUs are static, so every
        // client sees them.
        if (SkuType.INAPP.equals(skuType)) {
            synchronized (sRecordedPurchaseSkus) {
                for (String sku : sRecordedPurchaseSkus) {
                    purchases.add(new Purchase(sku));
                }
            }
        }

        return new Purchase.PurchasesResult(purchases);
    }

    public static final class Builder {

        private Builder() {
        }

        // No purchase ever succeeds here, so the listener is never called.
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        /**
         * In the library, build throws when no purchases listener was set; this stub makes no such
         * check.
         */
        public BillingClient build() {
            return new BillingClient();
        }
    }

    public static final class BillingResponse {

        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponse() {
        }
    }

    public static final class SkuType {

        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }
}
