/*
 * Runs AdManager alone on the simulated clock. It shows one ad, then steps until 1 ms before, and
 * then exactly at, the interval since that ad.
 */
package melvadex.calculator_free.util;

import static org.junit.Assert.assertEquals;

import melvadex.calculator_free.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The interval rule between ads: "now minus interval >= last show" (AdManager reads the simulated clock). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "melvadex.calculator_free.util.AdManager")
public class AdManagerTest {

  @Test
  public void nextAdWaitsForTheIntervalWhileStepsPileUp() {
    Phone.idle(InterstitialAdTest.AD_INTERVAL);  // the store answers unpaid, an ad loads
    AdManager ads = AdManager.getInstance();
    ads.steps(30);
    assertEquals(0, ads.getStepCount());  // shown

    Phone.idle(InterstitialAdTest.AD_INTERVAL - 1);  // the next ad loads meanwhile
    // Twelve steps is past the minimum of 10, so only the clock holds the ad back: now minus the
    // interval is the last show minus 1.
    ads.steps(12);
    assertEquals(12, ads.getStepCount());  // 1 ms short: no ad, the steps pile up
    Phone.idle(1);
    // One more step at exactly the interval makes now minus the interval equal the last show, so
    // the >= holds and the count resets.
    ads.step();
    assertEquals(0, ads.getStepCount());  // the interval is over: shown
  }
}
