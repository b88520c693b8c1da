/*
 * Changes every setting through the settings screen and checks that each one takes effect in the
 * calculator. The settings covered are decimal places, vibration length, history block, result
 * field, dark theme and keep screen on. A fresh Settings is then built through its private
 * constructor, which shows that the values were stored and not only held in memory. key() finds a
 * calculator key by its label and is also used by TabletTest. isDark judges the theme from the
 * brightness of the root background.
 */
package melvadex.calculator_free.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvadex.calculator_free.Phone;
import melvadex.calculator_free.common.view.ActivityBase;
import melvadex.calculator_free.common.view.dialog.RadioButtonGroup;
import melvadex.calculator_free.common.view.list.SliderListItem;
import melvadex.calculator_free.util.Settings;
import melvadex.calculator_free.view.calculator.display.ExpressionText;
import melvadex.calculator_free.view.calculator.display.ResultText;
import melvadex.calculator_free.view.calculator.keyboard.KeyboardView;
import melvadex.calculator_free.view.history.HistoryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class SettingsJobsTest {

  @Test
  public void eachSettingTakesEffectAndIsReadAtTheNextStart() throws Exception {
    Phone phone = new Phone();
    // This coordinate fits only the screen set by @Config.
    phone.tap(143, 1535); // the display's settings key
    phone.tap(phone.findText("Decimal places"));
    phone.tap(((ViewGroup) phone.find(v -> v instanceof RadioButtonGroup)).getChildAt(0)); // 2
    phone.tap(phone.findText("OK"));
    assertNotNull(phone.findText("At most 2 after the point"));
    View slider = phone.find(v -> v instanceof SliderListItem);
    int[] at = new int[2];
    slider.getLocationOnScreen(at);
    phone.tap(at[0] + slider.getWidth() - 1, at[1] + slider.getHeight() / 2f); // the end: 50 ms
    assertFalse(isDark(phone));
    for (String item : new String[] {"History block", "Result field", "Dark theme", "Keep screen on"}) {
      phone.tap(phone.findText(item));
    }
    // The background darkens while the settings screen is still open, without a restart.
    assertTrue("the settings screen recolours at once", isDark(phone));
    phone.back();

    for (char key : "1÷3=".toCharArray()) phone.tap(key(phone, key));
    // With at most 2 places, 1÷3 gives 0.33. With the result field hidden, the answer appears in
    // the ExpressionText.
    assertEquals("0.33", ((TextView) phone.find(v -> v instanceof ExpressionText)).getText().toString());
    Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    // The Robolectric shadow reports the length of the last vibration, which comes from the key
    // taps above.
    assertEquals(50, shadowOf(vibrator).getMilliseconds());
    assertTrue(phone.find(v -> v instanceof HistoryView).isShown());
    assertFalse(phone.find(v -> v instanceof ResultText).isShown());
    assertTrue(isDark(phone));
    assertTrue(((ActivityBase) phone.top()).getRootLayout().getKeepScreenOn());

    // The next start reads the settings anew from the stored preferences, in this constructor.
    Constructor<Settings> load = Settings.class.getDeclaredConstructor();
    // The constructor is private, so it is opened by reflection. newInstance then builds a
    // Settings that reads the stored preferences, apart from the one the running app holds.
    load.setAccessible(true);
    Settings next = load.newInstance();
    assertEquals(2, next.getMaxDecimalPlaceCount());
    assertEquals(50, next.getVibrationDuration());
    assertTrue(next.isHistoryBlockEnabled());
    assertFalse(next.isResultFieldEnabled());
    assertTrue(next.isDarkModeEnabled());
    assertTrue(next.isAntiLockEnabled());
  }

  /** A key of the calculator's main group, whose keys are laid out in this order. */
  public static View key(Phone phone, char label) {
    ViewGroup keyboard = (ViewGroup) phone.find(v -> v instanceof KeyboardView);
    // A label's index in this string is the key's position in the group. For example, '7' is at 1
    // and '=' is at 18. The minus is the sign −, not the ASCII hyphen; a label that is not in the
    // string gives index -1, and getChildAt then returns null.
    return ((ViewGroup) keyboard.getChildAt(0)).getChildAt("^789÷%456×(123−).0=+".indexOf(label));
  }

  private static boolean isDark(Phone phone) {
    // This cast expects the root background to be a plain ColorDrawable and throws for any other
    // drawable.
    int color = ((ColorDrawable) ((ActivityBase) phone.top()).getRootLayout().getBackground()).getColor();
    // The colour counts as dark when the sum of its channels is below 384, that is, when their
    // average is under 128. Black sums to 0 and is dark; white sums to 765 and is light.
    return Color.red(color) + Color.green(color) + Color.blue(color) < 3 * 128;
  }
}
