/*
 * Puts FirebaseRemoteConfig defaults under each key and reads them back through the matching
 * Behaviors getter. keys, getters and defaults are parallel arrays, so index i of each must
 * describe the same setting. First every key holds a distinct integer string, which shows each
 * getter reads its own key. Then every key holds text that is not an integer, and each getter must
 * return its built-in fallback.
 */
package melvadex.calculator_free.resource;

import static org.junit.Assert.assertEquals;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class BehaviorsTest {

  @Test
  public void remoteValuesAreReadByTheirKeysAndUnreadableOnesFallBackToDefaults() {
    String[] keys = {"android_ads_removal_suggestion_show_delay", "android_ad_show_initial_step_count",
        "android_ad_show_min_step_count", "android_ad_show_min_interval",
        "android_review_request_show_min_step_count",
        "android_review_request_show_min_ad_show_step_count", "android_review_request_show_delay"};
    IntSupplier[] getters = {Behaviors::getAdsRemovalSuggestionShowDelay,
        Behaviors::getAdShowInitialStepCount, Behaviors::getAdShowMinStepCount,
        Behaviors::getAdShowMinInterval, Behaviors::getReviewRequestShowMinStepCount,
        Behaviors::getReviewRequestShowMinAdShowStepCount, Behaviors::getReviewRequestShowDelay};
    // Built-in fallbacks, where 20 × 60 000 is 1 200 000.
    int[] defaults = {500, -20, 10, 20 * 60_000, 50, 3, 1000};

    Map<String, Object> remote = new HashMap<>();
    // Key i gets "100 + i" (the third key gets "102"), so a getter reading the wrong key fails.
    for (int i = 0; i < keys.length; i++) remote.put(keys[i], String.valueOf(100 + i));
    FirebaseRemoteConfig.getInstance().setDefaults(remote);
    for (int i = 0; i < keys.length; i++) assertEquals(keys[i], 100 + i, getters[i].getAsInt());

    // Even indices get "1.5" and odd ones an empty string; neither parses as an integer.
    for (int i = 0; i < keys.length; i++) remote.put(keys[i], i % 2 == 0 ? "1.5" : "");
    FirebaseRemoteConfig.getInstance().setDefaults(remote);
    for (int i = 0; i < keys.length; i++) assertEquals(keys[i], defaults[i], getters[i].getAsInt());
  }
}
