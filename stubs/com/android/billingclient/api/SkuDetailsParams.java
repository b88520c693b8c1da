// Stand-in for Google's Play Billing Library 1.x SkuDetailsParams: a details query, which the
// stand-in store answers without reading it.
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
