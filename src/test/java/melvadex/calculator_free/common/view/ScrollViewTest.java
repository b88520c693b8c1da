/*
 * Scrolls a ScrollView with a listener set, then clears the listener before the pending stop check
 * runs. The test passes if that check throws nothing.
 */
package melvadex.calculator_free.common.view;

import android.app.Activity;
import android.view.View;

import melvadex.calculator_free.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollViewTest {

  @Test
  public void listenerClearedWhileAStopCheckIsPending() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ScrollView scrollView = new ScrollView(activity);
    View content = new View(activity);
    // 10000 px of content makes the view scrollable, so scrollTo really moves it and a stop check
    // gets scheduled.
    content.setMinimumHeight(10000);
    scrollView.addView(content);
    activity.setContentView(scrollView);
    // Lets the activity lay out before the listener is set and the view scrolls.
    Phone.idle(100);
    scrollView.setOnScrollListener(new OnScrollAdapter() {});

    scrollView.scrollTo(0, 100);
    scrollView.setOnScrollListener(null);
    Phone.idle(1000);    // the stop check runs with no listener to tell
  }
}
