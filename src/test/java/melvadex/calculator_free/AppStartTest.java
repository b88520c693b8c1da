/*
 * Checks that a cold start through Phone's launcher intent yields the App application, puts
 * CalculatorActivity on top, and shows both the display and the keyboard.
 */
package melvadex.calculator_free;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import melvadex.calculator_free.view.calculator.CalculatorActivity;
import melvadex.calculator_free.view.calculator.display.DisplayView;
import melvadex.calculator_free.view.calculator.keyboard.KeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void startsToTheCalculatorScreen() {
    Phone phone = new Phone();

    assertTrue(RuntimeEnvironment.getApplication() instanceof App);
    assertTrue(phone.top() instanceof CalculatorActivity);
    // isShown also needs every ancestor to be visible and the view to be attached, so a hidden
    // display fails here.
    assertNotNull(phone.find(view -> view instanceof DisplayView && view.isShown()));
    assertNotNull(phone.find(view -> view instanceof KeyboardView && view.isShown()));
  }
}
