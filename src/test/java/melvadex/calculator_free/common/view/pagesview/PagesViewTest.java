/*
 * Drives a three-page PagesView by hand: a fixed measure and layout, a resume, then a leftward
 * drag made of raw touch events. Each Page counts resumes minus pauses. After the drag settles,
 * the selected page must hold exactly 1, which means it was neither resumed twice (once by the
 * reveal and once by the selection) nor left paused.
 */
package melvadex.calculator_free.common.view.pagesview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.Phone;
import melvadex.calculator_free.common.view.LifeCycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagesViewTest {

  /** A page that counts how often it is resumed and paused. */
  private static final class Page extends View implements LifeCycle {
    /**
     * Holds resumes minus pauses: 1 means active, and 0 means paused or never resumed.
     */
    int resumed;

    Page(Context context) {
      super(context);
    }

    @Override public void onResume() { resumed++; }
    @Override public void onPause() { resumed--; }
    @Override public void onDestroy() {}
  }

  @Test
  public void pageRevealedByADragAndThenSelectedIsResumedOnce() {
    Context context = RuntimeEnvironment.getApplication();
    PagesView<Page> pagesView = new PagesView<>(context);
    pagesView.setPageManager(new PageManager<Page>() {
      @Override public int getPageCount() { return 3; }
      @Override public Page createPage(int pageIndex) { return new Page(context); }
    });
    // Exact 1000 × 500 px, so half the width is 500 px.
    pagesView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
    pagesView.layout(0, 0, 1000, 500);
    pagesView.onResume();
    pagesView.setSelection(0, false);

    // Drag leftwards past half the width, then let go: the next page is revealed, then selected.
    touch(pagesView, MotionEvent.ACTION_DOWN, 900);
    // Moving from 900 to 300 covers 600 px, past the 500 px half.
    touch(pagesView, MotionEvent.ACTION_MOVE, 300);
    touch(pagesView, MotionEvent.ACTION_UP, 300);
    // Gives the settling movement time to end before the selection is read.
    Phone.idle(1000);

    assertEquals(1, pagesView.getSelection());
    assertEquals(1, pagesView.getCurrentPage().resumed);
  }

  private static void touch(View view, int action, float x) {
    long now = SystemClock.uptimeMillis();
    // Uses the same down and event time, y 250 at mid height and no meta state. onTouchEvent is
    // called directly, without dispatch through a parent.
    MotionEvent event = MotionEvent.obtain(now, now, action, x, 250, 0);
    view.onTouchEvent(event);
    event.recycle();
  }
}
