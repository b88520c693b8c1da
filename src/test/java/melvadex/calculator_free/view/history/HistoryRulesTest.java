/*
 * Exercises History directly, without any views. A result equal to its expression is refused, and
 * a null result is stored and shown as Error. Setting a null comment removes the comment, and the
 * store keeps only the newest 1000 records. The counts assume the store starts empty. newestId
 * reads the first row of the adapter cursor, which is the newest record.
 */
package melvadex.calculator_free.view.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import melvadex.calculator_free.util.History;
import melvadex.calculator_free.util.solver.store.TrigonometricUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the history store under the list: echoes, errors, comments and the newest 1000. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRulesTest {

  @Test
  public void storeSkipsEchoesKeepsErrorsAndNewest1000() {
    History history = History.getInstance();
    // An entry whose result equals its expression ("5" gives "5") is refused, and add answers
    // false.
    assertFalse(history.add(TrigonometricUnit.RADIAN, 5, "5", "5"));
    assertTrue(history.add(TrigonometricUnit.RADIAN, 5, "7 + 4", "11"));
    // A null result is accepted, and the record is kept.
    assertTrue(history.add(TrigonometricUnit.RADIAN, 5, "7 ÷ 0", null));
    long error = newestId();
    // A null result is shown as "Error" after the equals sign.
    assertEquals("7 ÷ 0 = Error", history.get(error).getExpressionAndResult());
    history.updateComment(error, "a");
    // Setting null after "a" leaves the record with no comment at all.
    history.updateComment(error, null);
    assertNull(history.get(error).getComment());

    // The 2 stored records plus these 999 make 1001, one over the limit, so the oldest record is
    // dropped.
    for (int i = 0; i < 999; i++) history.add(TrigonometricUnit.RADIAN, 5, "1 + " + i, "x");
    assertEquals(1000, history.getCount());
    Cursor cursor = history.getRecyclerViewAdapterCursor();
    assertEquals(1000, cursor.getCount());
    // The cursor runs from newest to oldest, so its last row is now the oldest record kept.
    cursor.moveToLast();
    assertEquals(error, cursor.getLong(0));    // "7 + 4", the oldest, went
    cursor.close();
  }

  private static long newestId() {
    // The cursor is closed right after reading the id; column 0 holds the record id.
    Cursor cursor = History.getInstance().getRecyclerViewAdapterCursor();
    cursor.moveToFirst();
    long id = cursor.getLong(0);
    cursor.close();
    return id;
  }
}
