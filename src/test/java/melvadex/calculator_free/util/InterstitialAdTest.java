/*
 * Plays calculations on the full calculator screen and watches when the ads removal suggestion
 * appears and when the AdManager step count resets. Its calculate and string helpers are shared by
 * the other tests in this package, and AdManagerTest uses AD_INTERVAL.
 */
package melvadex.calculator_free.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import melvadex.calculator_free.Phone;
import melvadex.calculator_free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The interstitial ad: the 30th calculation (from -20 up to 10 steps) shows an ad; its close brings the suggestion once. */
@RunWith(RobolectricTestRunner.class)
// AdManager reads the simulated clock, which starts near 0 where a device's is far past the interval.
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi", instrumentedPackages = "melvadex.calculator_free.util.AdManager")
public class InterstitialAdTest {
  /**
   * 20 × 60 000 = 1 200 000, the same number as the fourth fallback in BehaviorsTest.
   */
  static final int AD_INTERVAL = 20 * 60_000;

  @Test
  public void adAfterInitialStepsThenSuggestionOnce() {
    Phone.idle(AD_INTERVAL);  // past the interval from time 0
    Phone phone = new Phone();
    String suggestion = string(R.string.ad_manager_ads_removal_suggestion_dialog_title);
    phone.tap(379, 2294);  // 1
    // Counting from −20, 29 steps reach 9, one short of 10.
    calculate(phone, 29);
    assertNull(phone.findText(suggestion));
    calculate(phone, 1);
    assertNotNull(phone.findText(suggestion));
    // Button labels show in upper case, so the string is upper-cased to match.
    phone.tap(phone.findText(string(R.string.flat_button_ok).toUpperCase()));

    Phone.idle(AD_INTERVAL);  // the shortest time between ads
    calculate(phone, 10);
    // A count of 0 shows the second ad took the ten steps after the 1 200 000 wait.
    assertEquals(0, AdManager.getInstance().getStepCount());  // the second ad was shown
    assertNull(phone.findText(suggestion));
  }

  /** Taps "+ 1 =" the given number of times. */
  static void calculate(Phone phone, int times) {
    // Taps X[4], Y[3], then X[1], Y[2], then X[3], Y[3] of the CalculatorJobsTest grid, which are
    // "+", "1" and "=".
    for (int i = 0; i < times; i++) {
      phone.tap(1088, 2531);
      phone.tap(379, 2294);
      phone.tap(853, 2531);
    }
  }

  static String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }
}
