// Stand-in for Google's Play Billing Library 1.x BillingClientStateListener: told how the
// connection to the store ends.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
