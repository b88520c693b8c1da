/*
 * Checks, on a landscape screen of tablet size, that the history list stays beside the calculator
 * and that the settings screen offers "Result field" but not "History block". The test first types
 * 7+4= so that the history holds one record. It then compares the on-screen x positions of the
 * history and keyboard views. Last, it opens settings with a raw tap and looks up the setting
 * titles by their text.
 */
package melvadex.calculator_free.view.calculator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import melvadex.calculator_free.Phone;
import melvadex.calculator_free.view.calculator.keyboard.KeyboardView;
import melvadex.calculator_free.view.history.HistoryRecordListItem;
import melvadex.calculator_free.view.history.HistoryView;
import melvadex.calculator_free.view.settings.SettingsJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TabletTest {

  @Test
  public void historyStaysBesideTheCalculatorAndSettingsLeaveOutTheHistoryBlock() {
    Phone phone = new Phone();
    for (char key : "7+4=".toCharArray()) phone.tap(SettingsJobsTest.key(phone, key));
    View keyboard = phone.find(v -> v instanceof KeyboardView);
    View history = phone.find(v -> v instanceof HistoryView);
    assertTrue(history.isShown());
    int[] historyAt = new int[2];
    int[] keyboardAt = new int[2];
    history.getLocationOnScreen(historyAt);
    keyboard.getLocationOnScreen(keyboardAt);
    // The history's right edge must not pass the keyboard's left edge. For example, history at x 0
    // with width 400 needs the keyboard to start at x 400 or later.
    assertTrue("history left of the calculator", historyAt[0] + history.getWidth() <= keyboardAt[0]);
    assertTrue(phone.find(v -> v instanceof HistoryRecordListItem).isShown());

    // This coordinate only fits the screen set by @Config, so changing the qualifiers or the
    // layout moves the key away from it.
    phone.tap(520, 452); // the display's settings key on this screen
    assertNotNull(phone.findText("Result field"));
    assertNull(phone.findText("History block"));
  }
}
