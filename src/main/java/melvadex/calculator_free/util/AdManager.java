/*
 * Shows a full-screen interstitial ad once enough user steps have been counted and a minimum time
 * has passed since the last showing, unless the "ads_removal" product is purchased. initialize()
 * creates the single instance once, and getInstance() returns null until then. The constructor
 * reads the saved step count, last show time and suggestion flag from shared preferences, starts
 * loading an ad, and registers a purchase-state listener that drops the interstitial. steps()
 * decides when to show or reload. Closing an ad loads the next one and, until it has appeared,
 * schedules a delayed ads-removal suggestion dialog. Counters live in memory until saveState()
 * writes them.
 */
package melvadex.calculator_free.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import melvadex.calculator_free.App;
import melvadex.calculator_free.R;
import melvadex.calculator_free.common.util.Device;
import melvadex.calculator_free.common.util.ThreadUtils;
import melvadex.calculator_free.common.view.dialog.Dialog;
import melvadex.calculator_free.resource.Behaviors;
import melvadex.calculator_free.util.products.ProductsManager;
import melvadex.calculator_free.util.products.ProductsManagerStateListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public final class AdManager {
    private static final String PREFERENCES_FILE_NAME = "ad_manager";
    private static final String PREFERENCE_STEP_COUNT = "step_count";
    private static final String PREFERENCE_LAST_SHOW_DATE_TIME = "last_show_date_time";
    private static final String PREFERENCE_ADS_REMOVAL_SUGGESTION_WAS_SHOWN = "ads_removal_suggestion_was_shown";

    /**
     * Stays null until initialize() runs, so callers of getInstance() must run after it.
     */
    private static AdManager sInstance;

    /**
     * Steps counted since the last show or reset. Compared against
     * Behaviors.getAdShowMinStepCount() in steps().
     */
    private int mStepCount;
    /**
     * Wall-clock milliseconds of the last show. The default 0 lets the interval check pass on the
     * first attempt.
     */
    private long mLastShowDateTime;
    private boolean mAdsRemovalSuggestionWasShown;
    /**
     * A null value means ads are disabled, either purchased at start or later through the state
     * listener. Every use checks for null first.
     */
    private InterstitialAd mInterstitial;

    private AdManager() {
        // When the product is already bought, the SDK is never initialized, no listener is added,
        // and the counters keep their Java defaults.
        boolean adsRemovedProductPurchased = ProductsManager.getInstance().getItem("ads_removal").isPurchased();
        if (adsRemovedProductPurchased) {
            mInterstitial = null;
        } else {
            Context context = App.getInstance();

            MobileAds.initialize(context, Behaviors.ADMOB_APP_ID);
            MobileAds.setAppMuted(true);

            mInterstitial = new InterstitialAd(context);
            mInterstitial.setAdUnitId(Behaviors.ADMOB_UNIT_ID);
            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Starts loading the next ad right after closing, so a later steps() call
                    // finds one ready.
                    requestNew();

                    // The flag is set only when the dialog actually appears, so an ad closed with
                    // no usable activity retries on the next close.
                    if (!mAdsRemovalSuggestionWasShown) {
                        ThreadUtils.postToMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAdsRemovalSuggestionDialog();
                            }
                        }, Behaviors.getAdsRemovalSuggestionShowDelay());
                    }
                }
            });

            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
            // Falls back to Behaviors.getAdShowInitialStepCount() on first run, when nothing has
            // been saved yet.
            mStepCount = sharedPreferences.getInt(PREFERENCE_STEP_COUNT, Behaviors.getAdShowInitialStepCount());
            mLastShowDateTime = sharedPreferences.getLong(PREFERENCE_LAST_SHOW_DATE_TIME, 0);
            mAdsRemovalSuggestionWasShown = sharedPreferences.getBoolean(PREFERENCE_ADS_REMOVAL_SUGGESTION_WAS_SHOWN, false);

            // The first load is requested only after the saved state is read.
            requestNew();

            // Clears the interstitial when a purchase is detected later. After that, steps() and
            // pending connectivity callbacks do nothing.
            ProductsManager.getInstance().addStateListener(new ProductsManagerStateListener() {
                @Override
                public void onStateChange(ProductsManager productsManager) {
                    boolean adsRemovedProductPurchased = productsManager.getItem("ads_removal").isPurchased();
                    if (adsRemovedProductPurchased) {
                        mInterstitial = null;
                    }
                }
            });
        }
    }

    public static AdManager getInstance() {
        return sInstance;
    }

    /**
     * Repeated calls keep the first instance. The constructor needs ProductsManager and
     * App.getInstance() to be ready, and this method has no synchronization.
     */
    public static void initialize() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
    }

    public int getStepCount() {
        return mStepCount;
    }

    public void step() {
        steps(1);
    }

    /**
     * Example, assuming a minimum of 5 steps: with a count of 4, a call with 1 makes it 5. If the
     * interval has passed and an ad is loaded, it is shown and the count resets to 0. If no ad is
     * loaded or loading, the count also resets and a new load starts, so the user gets another
     * full run of steps. While an ad is loading, or before the interval has elapsed, the count
     * keeps growing and each later step retries.
     */
    public void steps(int stepCount) {
        if (mInterstitial != null) {
            mStepCount += stepCount;

            if (mStepCount >= Behaviors.getAdShowMinStepCount()) {
                // Same test as now minus last show being at least the minimum interval.
                if (System.currentTimeMillis() - Behaviors.getAdShowMinInterval() >= mLastShowDateTime) {
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();

                        mStepCount = 0;
                        mLastShowDateTime = System.currentTimeMillis();
                    } else if (!mInterstitial.isLoading()) {
                        mStepCount = 0;
                        requestNew();
                    }
                }
            }
        }
    }

    /**
     * Loads only if the connectivity check reports a connection. There is no retry, so the next
     * attempt comes from steps() or from closing an ad.
     */
    private void requestNew() {
        Device.checkInternetConnection(new Device.OnCheckInternetConnectionListener() {
            @Override
            public void onCheck(boolean isInternetConnectionAvailable) {
                // mInterstitial can be set to null if product will be purchase during internet connection check.
                if (mInterstitial != null) {
                    if (isInternetConnectionAvailable) {
                        mInterstitial.loadAd(new AdRequest.Builder().build());
                    }
                }
            }
        });
    }

    /**
     * The current activity can be null or finishing, in which case nothing is shown and the flag
     * stays false.
     */
    private void showAdsRemovalSuggestionDialog() {
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            new Dialog.Builder(activity)
                    .setTitle(R.string.ad_manager_ads_removal_suggestion_dialog_title)
                    .setContent(R.string.ad_manager_ads_removal_suggestion_dialog_message)
                    .addAction(R.string.flat_button_ok)
                    .build()
                    .show();

            mAdsRemovalSuggestionWasShown = true;
        }
    }

    /**
     * apply() writes in the background. Anything changed after the last call is lost if the
     * process ends.
     */
    public void saveState() {
        App.getInstance().getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(PREFERENCE_STEP_COUNT, mStepCount)
                .putLong(PREFERENCE_LAST_SHOW_DATE_TIME, mLastShowDateTime)
                .putBoolean(PREFERENCE_ADS_REMOVAL_SUGGESTION_WAS_SHOWN, mAdsRemovalSuggestionWasShown)
                .apply();
    }
}
