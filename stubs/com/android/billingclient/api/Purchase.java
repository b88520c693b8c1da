// Stand-in for Google's Play Billing Library 1.x Purchase: a bought SKU, and PurchasesResult, the
// answer of BillingClient.queryPurchases.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    private final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public static final class PurchasesResult {

        private final List<Purchase> mPurchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            mPurchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchasesList;
        }
    }
}
