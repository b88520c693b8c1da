/*
 * Drives the real calculator screen through Phone taps at pixel positions worked out from the key
 * grids, then reads the expression and result fields. keys() turns key names into taps, and
 * result() waits for the background solver. Each test checks one job: calculating, error dialogs,
 * editing the text, and switching between degrees and radians.
 */
package melvadex.calculator_free.view.calculator;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import melvadex.calculator_free.Phone;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.view.calculator.display.ExpressionText;
import melvadex.calculator_free.view.calculator.display.ResultText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The calculator's jobs, tried through the screen's own keys on a 1233 × 2673 px phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class CalculatorJobsTest {
  /**
   * A row-major 4 × 5 grid: index i sits in column i % 5 and row i / 5. For example, "=" at 18 is
   * X[3], Y[3] = (853, 2531).
   */
  private static final List<String> MAIN = Arrays.asList(
      "^", "7", "8", "9", "÷", "%", "4", "5", "6", "×", "(", "1", "2", "3", "−", ")", ".", "0", "=", "+");
  /** The extra group, which slides in from the keyboard's left edge. */
  private static final List<String> EXTRA = Arrays.asList(
      "sin", "cos", "tan", "asn", "acs", "atn", "ln", "lg", "√", "π", "e", "!");
  /**
   * Pixel centres of the columns and rows, shared by both grids.
   */
  private static final int[] X = {143, 379, 617, 853, 1088};
  private static final int[] Y = {1821, 2058, 2294, 2531};

  /**
   * JUnit makes a new instance for each test, so each test starts with a fresh Phone.
   */
  private Phone phone = new Phone();

  /** Taps the keys named, space-separated; "C" clears the display and "⌫" is backspace. */
  private void keys(String keys) {
    for (String key : keys.split(" ")) {
      int i;
      if (key.equals("C")) {
        phone.tap(853, 1535);
      } else if (key.equals("⌫")) {
        phone.tap(1090, 1535);
      } else if ((i = EXTRA.indexOf(key)) >= 0) {
        // A rightward drag from the left edge along y 2100 opens the extra group, and back closes
        // it after the tap.
        phone.drag(10, 2100, 900, 2100, 200);
        // The extra group has three columns, so "lg" at index 7 is X[1] − 1, Y[2] = (378, 2294).
        phone.tap(X[i % 3] - 1, Y[i / 3]);
        phone.back();
      } else {
        i = MAIN.indexOf(key);
        // A name in neither list gives −1, and X[−1] throws ArrayIndexOutOfBoundsException.
        phone.tap(X[i % 5], Y[i / 5]);
      }
    }
  }

  private ExpressionText expression() {
    return (ExpressionText) phone.find(v -> v instanceof ExpressionText);
  }

  private static String text(TextView view) {
    // Turns no-break spaces into plain ones, so expected strings such as "7 299" can be typed
    // normally.
    return view.getText().toString().replace('\u00A0', ' ');
  }

  /** The result field, once the worker that solves the expression as it is typed has posted. */
  private String result(String expected) throws InterruptedException {
    TextView result = (TextView) phone.find(v -> v instanceof ResultText);
    // Polls up to 200 times, sleeping 10 ms of real time for the worker and idling 10 ms of looper
    // time for its post, about 2 s at most.
    for (int i = 0; i < 200 && !text(result).equals(expected); i++) {
      Thread.sleep(10);
      Phone.idle(10);
    }
    // On timeout the current text is returned, so the assertion shows what was there.
    return text(result);
  }

  @Test
  public void calculate() throws Exception {
    keys("7 2 9 9 − 2 5 %");
    assertEquals("7 299 − 25%", text(expression()));
    // 25% of 7299 is 1824.75, and 7299 − 1824.75 = 5474.25.
    assertEquals("5 474.25", result("5 474.25"));
    keys("=");
    assertEquals("5 474.25", text(expression()));
    // The "lg" key puts in "lg(", so ")" closes it. 12.4 ÷ 6 ≈ 2.06667, whose lg is 0.31527.
    keys("lg 1 2 . 4 ÷ 6 )");
    assertEquals("lg(12.4 ÷ 6)", text(expression()));
    assertEquals("0.31527", result("0.31527"));
  }

  @Test
  public void errorsShowTheirOwnDialogs() {
    String[][] cases = {
        {"5 ÷ 0", "Cannot divide 5 by zero."},
        {"ln 0 )", "The logarithm of 0 is not defined. The argument must be greater than zero."},
        {"2 × −", "The expression has a syntax error."},
    };
    for (String[] c : cases) {
      // "C" clears the previous case first, and back below closes its dialog.
      keys("C " + c[0] + " =");
      // The first Label found holds the dialog message.
      assertEquals(c[0], c[1], ((Label) phone.find(v -> v instanceof Label)).getTextAsString());
      phone.back();
    }
  }

  @Test
  public void editing() throws Exception {
    ExpressionText expression = expression();
    keys("1 2 3 + 4 5 6");
    phone.tap(expression); // a finger in the text; the caret goes where it lands:
    expression.setSelection(1);
    keys("9");
    // The 9 went in after the first character, and 1923 + 456 = 2379.
    assertEquals("1 923 + 456", text(expression));
    assertEquals("2 379", result("2 379"));
    // Backspace takes the 9 before the caret and leaves the caret at 1.
    keys("⌫");
    assertEquals("123 + 456", text(expression));
    assertEquals(1, expression.getSelectionEnd());
    expression.setSelection(0, 3);
    expression.onTextContextMenuItem(android.R.id.cut); // as the selection menu does
    assertEquals("+456", text(expression));
    expression.setSelection(expression.length());
    keys("+");
    expression.onTextContextMenuItem(android.R.id.paste);
    // 456 + 123 = 579, checked next.
    assertEquals("+456 + 123", text(expression));
    assertEquals("579", result("579"));
    keys("C");
    assertEquals("", text(expression));
    assertEquals("", result(""));
  }

  @Test
  public void degreesAndRadians() throws Exception {
    keys("sin 3 0 )");
    // In radians, sin 30 ≈ −0.988032, shown with the display's own minus sign.
    assertEquals("−0.988032", result("−0.988032"));
    // The button is found by its simple class name.
    phone.tap(phone.find(v -> v.getClass().getSimpleName().equals("TrigonometricUnitButton")));
    assertEquals("0.5", result("0.5"));
    phone.quit();
    phone = new Phone();
    keys("C sin 9 0 )");
    // The new Phone after quit still works in degrees: sin 90° is 1, while in radians it would be
    // about 0.894.
    assertEquals("1", result("1"));
  }
}
