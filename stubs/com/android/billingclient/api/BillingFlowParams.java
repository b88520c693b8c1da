// Stand-in for Google's Play Billing Library 1.x BillingFlowParams: which SKU of which type a
// purchase is for.
package com.android.billingclient.api;

public final class BillingFlowParams {

    private final String mSku;
    private final String mType;

    private BillingFlowParams(String sku, String type) {
        mSku = sku;
        mType = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private String mSku;
        private String mType;

        private Builder() {
        }

        public Builder setSku(String sku) {
            mSku = sku;
            return this;
        }

        public Builder setType(String type) {
            mType = type;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(mSku, mType);
        }
    }
}
