/*
 * Runs fifty calculations on the calculator screen, dismissing the ads removal suggestion that
 * appears at the thirtieth. The request dialog must appear only at the fiftieth, and tapping its
 * Rate button must start a view intent for the app's store page.
 */
package melvadex.calculator_free.util;

import static melvadex.calculator_free.util.InterstitialAdTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import melvadex.calculator_free.Phone;
import melvadex.calculator_free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The review request: the 50th calculation brings it; "Rate" opens the store page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class ReviewRequestTest {

  @Test
  public void reviewRequestAfterFiftyCalculationsOpensStorePage() {
    Phone phone = new Phone();
    String review = string(R.string.calculator_activity_review_request_dialog_title);
    phone.tap(379, 2294);  // 1
    InterstitialAdTest.calculate(phone, 30);
    phone.tap(phone.findText(string(R.string.flat_button_ok).toUpperCase()));  // the ads-removal suggestion
    InterstitialAdTest.calculate(phone, 19);
    // 30 + 19 = 49 calculations so far, one short of 50.
    assertNull(phone.findText(review));
    InterstitialAdTest.calculate(phone, 1);
    phone.tap(phone.findText(string(R.string.flat_button_rate).toUpperCase()));

    // Robolectric records the started intent instead of opening another app.
    Intent intent = shadowOf(phone.top()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("market://details?id=melvadex.calculator_free", intent.getDataString());
  }
}
