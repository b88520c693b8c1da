/*
 * Opens settings from the calculator and taps the remove ads item. The purchase error dialog must
 * appear, because the store refuses the purchase flow.
 */
package melvadex.calculator_free.util;

import static melvadex.calculator_free.util.InterstitialAdTest.string;
import static org.junit.Assert.assertNotNull;

import melvadex.calculator_free.Phone;
import melvadex.calculator_free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "Remove ads", unpaid: the store answers the purchase flow with BILLING_UNAVAILABLE. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class RemoveAdsTest {

  @Test
  public void removeAdsShowsThePurchaseErrorDialog() {
    Phone phone = new Phone();
    phone.tap(143, 1535);  // settings
    // The item is found by its resource text rather than by its position on screen.
    phone.tap(phone.findText(string(R.string.settings_activity_remove_ads_list_item_primary)));
    assertNotNull(phone.findText(string(R.string.products_manager_purchase_error_dialog_message)));
  }
}
