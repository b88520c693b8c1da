/*
 * Hides and then shows a Toolbar that has no background, idling after each change so the slide can
 * finish. After each idle it checks the vertical translation of the first child.
 */
package melvadex.calculator_free.common.view.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import melvadex.calculator_free.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {

  @Test
  public void toolbarWithoutBackgroundHidesAndShows() {
    Toolbar toolbar = new Toolbar(RuntimeEnvironment.getApplication());
    // With no background, the first child alone shows the slide: its translation is negative while
    // hidden and 0 once shown.
    toolbar.setBackgroundType(Toolbar.BackgroundType.NONE);

    toolbar.setShown(false);
    Phone.idle(1000);
    assertFalse(toolbar.isShown());
    assertTrue(toolbar.getChildAt(0).getTranslationY() < 0);    // the content column slid up

    toolbar.setShown(true);
    Phone.idle(1000);
    // A delta of 0 means the content must be back exactly at rest.
    assertEquals(0, toolbar.getChildAt(0).getTranslationY(), 0);
  }
}
