package melvadex.calculator_free.view.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.animation.PathInterpolator;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.util.Bezier2DFunction;
import melvadex.calculator_free.common.util.ColorUtils;
import melvadex.calculator_free.common.util.DateTimeUtils;
import melvadex.calculator_free.util.History;
import melvadex.calculator_free.util.solver.store.TrigonometricUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The rules under the history list: storing, day headers, swipe-action colours and easing. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRulesTest {

  @Test
  public void storeSkipsEchoesKeepsErrorsAndNewest1000() {
    History history = History.getInstance();
    assertFalse(history.add(TrigonometricUnit.RADIAN, 5, "5", "5"));
    assertTrue(history.add(TrigonometricUnit.RADIAN, 5, "7 + 4", "11"));
    assertTrue(history.add(TrigonometricUnit.RADIAN, 5, "7 ÷ 0", null));
    long error = newestId();
    assertEquals("7 ÷ 0 = Error", history.get(error).getExpressionAndResult());
    history.updateComment(error, "a");
    history.updateComment(error, null);
    assertNull(history.get(error).getComment());

    for (int i = 0; i < 999; i++) history.add(TrigonometricUnit.RADIAN, 5, "1 + " + i, "x");
    assertEquals(1000, history.getCount());
    Cursor cursor = history.getRecyclerViewAdapterCursor();
    assertEquals(1000, cursor.getCount());
    cursor.moveToLast();
    assertEquals(error, cursor.getLong(0));    // "7 + 4", the oldest, went
    cursor.close();
  }

  @Test
  public void dayHeaderSaysTodayThenDayThenFullDate() {
    Calendar today = Calendar.getInstance();
    Calendar thisYear = Calendar.getInstance();
    thisYear.add(Calendar.DAY_OF_YEAR, today.get(Calendar.DAY_OF_YEAR) > 1 ? -1 : 1);
    Calendar sameDayLastYear = Calendar.getInstance();
    sameDayLastYear.add(Calendar.YEAR, -1);
    Object[][] cases = {{today, "'Today'"}, {thisYear, "MMMM d"}, {sameDayLastYear, "MMMM d, yyyy"}};
    for (Object[] c : cases) {
      long time = ((Calendar) c[0]).getTimeInMillis();
      assertEquals(new SimpleDateFormat((String) c[1], Locale.getDefault()).format(time),
          DateTimeUtils.formatRelativeToNow(RuntimeEnvironment.getApplication(), time,
              R.string.history_view_subtitle_year_month_day_pattern,
              R.string.history_view_subtitle_month_day_pattern,
              R.string.history_view_subtitle_today_pattern));
    }
  }

  @Test
  public void actionColoursBlendAndFade() {
    assertEquals(0xFF204060, ColorUtils.blend(0xFF000000, 0xFF4080C0, 0.5f));
    assertEquals(0x80FFFFFF, ColorUtils.blend(0x00FFFFFF, 0xFFFFFFFF, 0.5f));
    assertEquals(0xFF4080C0, ColorUtils.blend(0x00000000, 0xFF4080C0, 1f));
    assertEquals(0x1F102030, ColorUtils.applyRelativeAlpha(0x3E102030, 0.5f));
    assertEquals(0x00102030, ColorUtils.applyRelativeAlpha(0xFF102030, 0f));
  }

  @Test
  public void bezierEasingMatchesPathInterpolatorAndInverts() {
    float[][] curves = {{0.4f, 0, 0.2f, 1}, {0.8f, 0, 0.6f, 1}, {0.4f, 0, 1, 1}, {0, 0, 0.2f, 1}};
    for (float[] c : curves) {
      Bezier2DFunction f = new Bezier2DFunction(c[0], c[1], c[2], c[3]);
      PathInterpolator reference = new PathInterpolator(c[0], c[1], c[2], c[3]);
      for (float t = 0; t <= 1; t += 0.125f) {
        assertEquals(reference.getInterpolation(t), f.y(t), 0.002f);
        assertEquals(t, f.x(f.y(t)), 0.002f);
      }
    }
  }

  private static long newestId() {
    Cursor cursor = History.getInstance().getRecyclerViewAdapterCursor();
    cursor.moveToFirst();
    long id = cursor.getLong(0);
    cursor.close();
    return id;
  }
}
