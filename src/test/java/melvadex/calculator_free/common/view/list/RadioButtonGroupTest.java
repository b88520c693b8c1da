/*
 * Builds a group with one value but two views and taps both. The view with no value behind it must
 * leave the selection on "a".
 */
package melvadex.calculator_free.common.view.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadioButtonGroupTest {

  @Test
  public void tapOnAViewPastTheLastItemKeepsTheSelection() {
    Context context = RuntimeEnvironment.getApplication();
    RadioButtonListItem[] views = {new RadioButtonListItem(context), new RadioButtonListItem(context)};
    // There is one value for two views, so views[1] has no matching value.
    RadioButtonGroup<String> group = new RadioButtonGroup<>(new String[] {"a"}, views);
    views[0].performClick();
    views[1].performClick();
    assertEquals("a", group.getSelection());
  }
}
