/*
 * Application subclass that stores itself in a static field when constructed and is reached
 * through getInstance. It forces the locale to Russian or English, both before the base context
 * attaches and again on configuration changes. At startup it sets the theme, ads, products and
 * analytics. It also tracks the activity last registered as current so analytics screen names are
 * reported against it, and offers static helpers that open the comment and settings screens for a
 * result.
 */
package melvadex.calculator_free;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.http.HttpResponseCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import melvadex.calculator_free.common.util.LocaleUtils;
import melvadex.calculator_free.common.util.RunningMode;
import melvadex.calculator_free.common.view.ActivityBase;
import melvadex.calculator_free.resource.Colors;
import melvadex.calculator_free.util.AdManager;
import melvadex.calculator_free.util.products.ProductsManager;
import melvadex.calculator_free.view.history.HistoryRecordCommentActivity;
import melvadex.calculator_free.view.settings.SettingsActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public final class App extends Application {

  @Nullable
  private static App sInstance;
  public static final RunningMode RUNNING_MODE = RunningMode.RELEASE;

  @Nullable
  private FirebaseAnalytics mFirebaseAnalytics;
  @Nullable
  private ActivityBase mCurrentActivity = null;

  @NonNull
  public static App getInstance() {
    return sInstance;
  }

  public App() {
    // sInstance is assigned only here, so getInstance returns null if called before the platform
    // constructs the Application.
    sInstance = this;
  }

  @Override
  protected void attachBaseContext(@NonNull Context base) {
    // Wrapping base here makes resources loaded through this context use the chosen locale from
    // the first lookup.
    super.attachBaseContext(applyLanguage(base));
  }

  @Override
  public void onCreate() {
    super.onCreate();

    Colors.setTheme();
    AdManager.initialize();
    ProductsManager.getInstance().prepareIfNotReady();
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // The returned context is not used; the call re-runs the language choice and resets the
    // default Locale.
    applyLanguage(this);
  }

  @NonNull
  public static Context applyLanguage(@NonNull Context context) {
    String language = Locale.getDefault().getLanguage();
    // Russian, Ukrainian and Belarusian all collapse to "ru"; any other language, for example
    // "de", becomes "en".
    if (!language.equals("ru") && !language.equals("uk") && !language.equals("be")) {
      language = "en";
    } else {
      language = "ru";
    }

    // The country is kept, so uk_UA becomes ru_UA and de_DE becomes en_DE.
    final Locale locale = new Locale(language, Locale.getDefault().getCountry());
    Locale.setDefault(locale);

    return LocaleUtils.applyToContext(context, locale);
  }

  @Nullable
  public ActivityBase getCurrentActivity() {
    return mCurrentActivity;
  }

  public void setCurrentActivity(@NonNull final ActivityBase currentActivity) {
    mCurrentActivity = currentActivity;
  }

  public void setCurrentScreenName(@NonNull final String screenName) {
    // Depends on onCreate having set mFirebaseAnalytics and reports against the activity last
    // passed to setCurrentActivity.
    mFirebaseAnalytics.setCurrentScreen(mCurrentActivity, screenName, null);
  }

  public static void toHistoryRecordCommentActivity(@NonNull final Activity fromActivity, final long recordId, int requestCode) {
    final Intent intent = new Intent(fromActivity, HistoryRecordCommentActivity.class)
        .putExtra(HistoryRecordCommentActivity.EXTRA_RECORD_ID, recordId);
    // The result comes back to fromActivity tagged with requestCode.
    fromActivity.startActivityForResult(intent, requestCode);
  }

  public static void toSettingsActivity(@NonNull final Activity fromActivity, int requestCode) {
    final Intent intent = new Intent(fromActivity, SettingsActivity.class);
    fromActivity.startActivityForResult(intent, requestCode);
  }

  public void flushHttpCache() {
    final HttpResponseCache cache = HttpResponseCache.getInstalled();
    // getInstalled returns null when no response cache was installed, in which case nothing is
    // flushed.
    if (cache != null) {
      cache.flush();
    }
  }
}
