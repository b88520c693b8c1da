// Stand-in for Google's Play Billing Library 1.x PurchasesUpdatedListener: told the outcome of a
// purchase. The stand-in BillingClient never starts a purchase, so it is never called.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
