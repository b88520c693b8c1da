/*
 * Records an ads removal purchase before the app starts, then checks three effects through the
 * screen. Settings has no remove ads item, thirty calculations bring no suggestion dialog, and
 * holding backspace deletes more than one character.
 */
package melvadex.calculator_free.util;

import static melvadex.calculator_free.util.InterstitialAdTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import melvadex.calculator_free.Phone;
import melvadex.calculator_free.R;
import melvadex.calculator_free.view.calculator.display.ExpressionText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Ads removed: a purchase the store reports at start turns ads off and lets backspace repeat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class AdsRemovedTest {

  @Test
  public void purchaseReportedAtStartRemovesAdsAndLetsBackspaceRepeat() {
    // The Application asked the store at its start; the answer is still on its way.
    BillingClient.recordPurchaseForTest("ads_removal");
    Phone phone = new Phone();

    phone.tap(143, 1535);  // settings
    assertNull(phone.findText(string(R.string.settings_activity_remove_ads_list_item_primary)));
    phone.back();

    phone.tap(379, 2294);  // 1
    InterstitialAdTest.calculate(phone, 30);  // the first ad would show at the 30th
    assertNull(phone.findText(string(R.string.ad_manager_ads_removal_suggestion_dialog_title)));

    // Tapping "1" and then thirty rounds of "+ 1 =" leaves "31"; 1500 is the length of the hold.
    phone.touch(1090, 1535, 1500);  // hold backspace on "31"
    TextView expression = (TextView) phone.find(v -> v instanceof ExpressionText);
    // The empty text shows both digits went, so the hold repeated.
    assertEquals("", expression.getText().toString());
  }
}
