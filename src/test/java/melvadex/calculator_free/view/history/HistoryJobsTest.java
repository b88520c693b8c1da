/*
 * Drives the history list on a phone-size screen through raw taps and drags, then reads the
 * results from the views and from History. The test first seeds an old record straight into the
 * database. It then checks the date headers and drags records left by different lengths to insert
 * an expression or a result, or to open the comment screen. It also drags a record right to delete
 * it and clears everything through a dialog. The coordinates fit only this @Config qualifier, and
 * every helper reads mPhone, so each test must create the Phone before calling any of them.
 */
package melvadex.calculator_free.view.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import melvadex.calculator_free.Phone;
import melvadex.calculator_free.util.DatabaseManager;
import melvadex.calculator_free.util.History;
import melvadex.calculator_free.view.calculator.CalculatorActivity;
import melvadex.calculator_free.view.calculator.display.ExpressionText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** History and record comments, driven through the calculator's keys and the history list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryJobsTest {
  // Centres on this screen: keys, the display's history key, "clear all" and the dialog's CLEAR.
  private static final float[] SEVEN = {379, 1821}, FOUR = {379, 2058}, PLUS = {1088, 2531},
      TIMES = {1088, 2058}, EQUALS = {853, 2531}, HISTORY = {380, 1535}, CLEAR_ALL = {1148, 155},
      DIALOG_CLEAR = {917, 1512};

  /**
   * Each test creates this Phone before using keys, swipe, shown or newestRecord.
   */
  private Phone mPhone;

  @Test
  public void history() {
    // The offset is 400 days of 86,400,000 ms each. Since that is more than a year, the record
    // always falls in an earlier calendar year and gets its own header, apart from "Today".
    long lastYear = System.currentTimeMillis() - 400L * 86_400_000;
    ContentValues old = new ContentValues();
    old.put(DatabaseManager.HISTORY_TABLE_COLUMN_EXPRESSION, "1 + 1");
    old.put(DatabaseManager.HISTORY_TABLE_COLUMN_RESULT, "2");
    old.put(DatabaseManager.HISTORY_TABLE_COLUMN_DATE_TIME, lastYear);
    // The row is written before the Phone starts, so it is already in the store when the history
    // is first shown.
    DatabaseManager.getInstance().getDatabase().insert(DatabaseManager.HISTORY_TABLE_NAME, null, old);
    mPhone = new Phone();

    // 7+4= adds a record for today, and HISTORY then opens the list.
    keys(SEVEN, PLUS, FOUR, EQUALS, HISTORY);
    // This count includes both records and is the baseline for the counts asserted below.
    int count = History.getInstance().getCount();
    List<View> headers = shown(HistoryHeaderListItem.class);
    // There are two headers: the old record's year header sits above "Today", because shown()
    // sorts the views from the top down.
    assertEquals(2, headers.size());
    // The US locale keeps the year in ASCII digits, so the match does not depend on the device
    // locale.
    assertTrue(((HistoryHeaderListItem) headers.get(0)).getText().toString()
        .endsWith(new SimpleDateFormat("yyyy", Locale.US).format(lastYear)));
    assertEquals("Today", ((HistoryHeaderListItem) headers.get(1)).getText().toString());

    // The three left drags, 260, 420 and 600 px, differ only in length. Which action runs
    // therefore depends on how far the finger travels from x 700.
    swipe(newestRecord(), -260);                   // insert expression; the history closes
    // TIMES appends × after the inserted "7+4", and HISTORY reopens the list for the next drag.
    keys(TIMES, HISTORY);
    swipe(newestRecord(), -420);                   // insert result
    // The expression is "7+4" from the first drag, then "×", then "11" from the result.
    // expression() strips the spaces, so only the characters count.
    assertEquals("7+4×11", expression());

    keys(HISTORY);
    // Index 0 is the topmost record, which is the old one under the year header.
    swipe(shown(HistoryRecordListItem.class).get(0), 300);   // delete the old record
    // With its only record gone, the year header disappears as well, leaving "Today".
    assertEquals(1, shown(HistoryHeaderListItem.class).size());
    assertEquals(count - 1, History.getInstance().getCount());

    keys(CLEAR_ALL);
    assertNotSame(mPhone.top().getWindow().getDecorView(), mPhone.topWindow());
    assertEquals(count - 1, History.getInstance().getCount());
    keys(DIALOG_CLEAR);
    assertEquals(0, History.getInstance().getCount());
    assertEquals(0, shown(HistoryRecordListItem.class).size());
  }

  @Test
  public void comment() {
    mPhone = new Phone();
    keys(SEVEN, PLUS, FOUR, EQUALS, HISTORY);
    View record = newestRecord();
    int height = record.getHeight();

    swipe(record, -600);
    assertSame(HistoryRecordCommentActivity.class, mPhone.top().getClass());
    ((EditText) mPhone.find(v -> v instanceof EditText)).append("Rent  share ");
    // Leaving the comment screen is enough; the comment is stored by the time the calculator is
    // back on top.
    mPhone.back();

    assertSame(CalculatorActivity.class, mPhone.top().getClass());
    // The cursor lists the newest record first, although the screen shows the newest record at the
    // bottom. Column 0 holds the record id.
    Cursor cursor = History.getInstance().getRecyclerViewAdapterCursor();
    cursor.moveToFirst();
    assertEquals("Rent share", History.getInstance().get(cursor.getLong(0)).getComment());
    // A record that has a comment is drawn taller than before.
    assertTrue(newestRecord().getHeight() > height);
  }

  private void keys(float[]... keys) {
    // Each array holds a key's centre {x, y}, and the keys are tapped in the order given.
    for (float[] key : keys) mPhone.tap(key[0], key[1]);
  }

  private String expression() {
    // Removing both ordinary whitespace and U+00A0 makes the comparison independent of how the
    // display spaces its tokens.
    return ((ExpressionText) mPhone.find(v -> v instanceof ExpressionText)).getText().toString()
        .replaceAll("[\\s\\u00A0]", "");
  }

  /** Drags a record sideways from its middle; a negative dx moves the finger left. */
  private void swipe(View record, float dx) {
    int[] at = new int[2];
    record.getLocationOnScreen(at);
    // The drag runs along the record's vertical middle, in screen coordinates.
    float y = at[1] + record.getHeight() / 2f;
    // The finger always starts at x 700, whatever the record's left edge is. For example, dx -260
    // ends the drag at x 440.
    mPhone.drag(700, y, 700 + dx, y, 300);
  }

  private View newestRecord() {
    List<View> records = shown(HistoryRecordListItem.class);
    // The last view in top-down order is the one lowest on the screen. This throws if no record is
    // shown.
    return records.get(records.size() - 1);
  }

  /** The shown views of a class in the top window, from the top of the screen down. */
  private List<View> shown(Class<?> type) {
    List<View> views = new ArrayList<>();
    mPhone.find(v -> {
      // A height of 0 leaves out collapsed rows. Returning false keeps find going through every
      // view, so the list collects each match.
      if (type.isInstance(v) && v.isShown() && v.getHeight() > 0) views.add(v);
      return false;
    });
    // Sorting by the top y on screen puts the views in the order the user sees, top first.
    views.sort(Comparator.comparingInt(v -> {
      int[] at = new int[2];
      v.getLocationOnScreen(at);
      return at[1];
    }));
    return views;
  }
}
