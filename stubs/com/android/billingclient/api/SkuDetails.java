// Stand-in for Google's Play Billing Library 1.x SkuDetails: a product's ID and its price text.
package com.android.billingclient.api;

public final class SkuDetails {

    private final String mSku;
    private final String mPrice;

    SkuDetails(String sku, String price) {
        mSku = sku;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
