/*
 * Shows the saved calculation history as a scrolling list under a toolbar that slides with the
 * scroll, and keeps the records in an SQLite table named history. Every database call runs under
 * mDatabaseLock. Each write (add, delete, deleteOutOfLimit, clear) runs on a new thread and then
 * calls populate(), which reads ids and creation times newest first and posts the cursor to the
 * adapter on the main thread. Rows are bound lazily: bindView looks up each record's expression
 * and answer by id when the row is shown. Deleting one record is a two-step exchange with
 * ItemView: a request reserves mDeletedRecordId, the row collapses, and the row leaves the table
 * only when the collapse ends.
 */
package melvadex.calculator_free.specific.screen.calculator.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.AdManager;
import melvadex.calculator_free.common.resource.Color;
import melvadex.calculator_free.common.resource.Icon;
import melvadex.calculator_free.common.resource.Metric;
import melvadex.calculator_free.common.resource.XMLString;
import melvadex.calculator_free.common.util.HorizontalGravity;
import melvadex.calculator_free.common.util.ThreadUtils;
import melvadex.calculator_free.common.util.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.layout.StackLayout;
import melvadex.calculator_free.common.view.toolbar.Toolbar;
import melvadex.calculator_free.specific.screen.calculator.solver.store.TrigonometricUnit;
import melvadex.calculator_free.specific.screen.settings.SettingsScreen;

public final class History extends StackLayout {

    /**
     * Lets the owning screen handle back navigation, the clear-all button and inserting a tapped
     * expression into the calculator display; History only forwards these events.
     */
    public interface Callback {
        void onNavigationBack();
        void onClearRequest();
        void onInsertToDisplay(@NonNull String expression);
    }

    public static final int MAX_EXPRESSION_LENGTH = 100000;
    /**
     * Number of newest rows, by creation_datetime, that deleteOutOfLimit keeps.
     */
    public static final int MAX_RECORD_COUNT = 500;

    private final Toolbar mToolbar = new Toolbar(XMLString.get(R.string.history_toolbar));
    private final ListView mListView;
    private final Adapter mAdapter;
    /**
     * Null until getDatabase() opens it, in the opening thread or in a write that takes the lock
     * first. Rows are only bound after populate() has given the adapter a cursor, so bindView never
     * sees it null.
     */
    private volatile SQLiteDatabase mDatabase;
    private final Object mDatabaseLock = new Object();
    /**
     * Id of the record whose collapse is running, or null; only one delete can be pending at a
     * time, and the field is cleared on the main thread only after the row has left the table.
     */
    private Long mDeletedRecordId = null;

    public History(Callback callback) {
        mListView = new ListView();
        mAdapter = createAdapter(callback);
        mListView.setAdapter(mAdapter);
        // Ties the toolbar to the list: it moves by each scroll delta and, once scrolling stops,
        // snaps according to the estimated scroll offset.
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mToolbar.snapAccordingToAssociatedScroll(mListView.getApproximateScrollY());
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mToolbar.moveAccordingToAssociatedScroll(dy);
            }
        });
        addView(mListView);

        mToolbar.setLayoutParams(new ViewGroupBase.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                HorizontalGravity.LEFT,
                VerticalGravity.TOP));
        mToolbar.setActionButton(Icon.sClearAll, new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClearRequest();
            }
        });
        mToolbar.setNavigationButton(Icon.sArrowBack, new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onNavigationBack();
            }
        });
        addView(mToolbar);

        // Opening the database runs off the main thread; the lock stops a concurrent write from
        // opening it a second time, and the first list load follows.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mDatabaseLock) {
                    getDatabase();
                }
                populate();
            }
        }).start();
    }

    private Adapter createAdapter(Callback callback) {
        final ItemView.Callback itemViewCallback = new ItemView.Callback() {
            @Override
            public boolean onAddAnimationRequest() {
                // New rows animate in only while the history is on screen; otherwise they appear
                // at full size.
                return getVisibility() == VISIBLE;
            }
            @Override
            public void onInsertToDisplay(@NonNull String expression) {
                callback.onInsertToDisplay(expression);
            }
            @Override
            public boolean onDeleteRequest(long recordId) {
                // The first request wins and returns true, which starts that item's collapse;
                // further requests are refused until delete() clears the field.
                if (mDeletedRecordId == null) {
                    mDeletedRecordId = recordId;
                    return true;
                }
                return false;
            }
            @Override
            public void onDeleteAnimationEnd() {
                // Runs when the collapse finishes, or when a rebind cancels it, so the row leaves
                // the table only after it is visually gone.
                delete(); // Delete record from database
            }
            @Override
            public void onRequestLayout() {
                // Each animation frame changes the item's height, so the list is remeasured to
                // move the other rows along.
                mListView.measureAndLayout();
            }
        };
        return new Adapter(new Adapter.ViewFactory() {
            @Override
            public ItemView createView() {
                return new ItemView(itemViewCallback);
            }
            @Override
            public void bindView(
                    ItemView view,
                    long id,
                    long creationDatetime,
                    boolean headerRequired,
                    boolean bottomIndentRequired,
                    boolean dividerRequired)
            {
                // The row being deleted is bound collapsed with empty text, so a rebind during the
                // delete does not open it again.
                if (mDeletedRecordId != null && id == mDeletedRecordId) {
                    view.bind(id, creationDatetime, "", "", headerRequired, bottomIndentRequired, dividerRequired, true);
                } else {
                    Cursor cursor;
                    boolean empty;
                    // Runs on the main thread for each bound row; the lock keeps the lookup from
                    // overlapping a background write.
                    synchronized (mDatabaseLock) {
                        cursor = mDatabase.query(
                                "history",
                                new String[] { "expression", "answer" },
                                "_id=" + id,
                                null,
                                null,
                                null,
                                null,
                                null);
                        empty = !cursor.moveToFirst();
                    }
                    // An id no longer in the table, for example one removed by clear() before the
                    // new cursor arrived, is bound collapsed instead of with stale text.
                    if (empty) {
                        view.bind(id, creationDatetime, "", "", headerRequired, bottomIndentRequired, dividerRequired, true);
                    } else {
                        view.bind(
                                id,
                                creationDatetime,
                                cursor.getString(cursor.getColumnIndexOrThrow("expression")),
                                cursor.getString(cursor.getColumnIndexOrThrow("answer")),
                                headerRequired,
                                bottomIndentRequired,
                                dividerRequired,
                                false);
                    }
                    cursor.close();
                }
            }
        });
    }

    public void setToolbarRequired(boolean required) {
        mToolbar.setVisibility(required ? VISIBLE : GONE);
    }

    public void showToolbar() {
        mToolbar.show();
    }

    public void setColors() {
        mListView.setBackgroundColor(Color.sScreenBackground);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mToolbar.measure(w, Metric.TOOLBAR_WITH_SHADOW_HEIGHT);
        mToolbar.layout(0, 0, w, mToolbar.getMeasuredHeight());
        mListView.measureAndLayout(0, 0, w, h);
    }

    /**
     * Opens the database on first use; called with mDatabaseLock held.
     */
    @WorkerThread
    private SQLiteDatabase getDatabase() {
        if (mDatabase == null) {
            mDatabase = new DatabaseHelper().getWritableDatabase();
        }
        return mDatabase;
    }

    @WorkerThread
    private void populate() {
        Cursor cursor;
        boolean empty;
        synchronized (mDatabaseLock) {
            cursor = mDatabase.query(
                    "history",
                    new String[] { "_id", "creation_datetime" },
                    null,
                    null,
                    null,
                    null,
                    "creation_datetime DESC");
            empty = !cursor.moveToFirst();
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                mAdapter.setCursor(cursor);
                mListView.measureAndLayout();
                mToolbar.setActionButtonRequired(!empty);
                mToolbar.snapAccordingToAssociatedScroll(mListView.getApproximateScrollY());
            }
        });
    }

    /**
     * A null result means the calculation failed and is still stored with no answer, while a
     * result equal to the expression is skipped: entering 5 with result 5 stores nothing, but 2+3
     * with 5 stores a row.
     */
    public void add(TrigonometricUnit trigonometricUnit, @NonNull String expression, @Nullable String result) {
        if (result != null) { // If calculation is successful
            if (result.equals(expression)) { // Nothing was calculated, so there is nothing to record
                return;
            }
            AdManager.getInstance().step();
        }
        // Keep the newest record visible if the list is currently showing it
        if (((LinearLayoutManager)mListView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
            // Position 0 is the newest row, since populate orders by creation_datetime DESC and
            // the list is laid out reversed.
            mListView.scrollToPosition(0);
        }
        // Initialize parameters
        final ContentValues values = new ContentValues();
        values.put("creation_datetime", System.currentTimeMillis());
        // Stored as 1 for degrees and 0 for any other unit.
        values.put("trigonometric_unit", trigonometricUnit == TrigonometricUnit.DEGREE ? 1 : 0);
        values.put("max_decimal_place_count_for_answer", SettingsScreen.getInstance().getMaxDecimalPlaceCount());
        values.put("expression", expression);
        values.put("answer", result);

        // The values are built on the calling thread, so the timestamp and settings are those at
        // the moment of the calculation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mDatabaseLock) {
                    getDatabase().insert("history", null, values);
                }
                populate();
            }
        }).start();
    }

    /**
     * Its reset is posted after populate's own post, so the main thread installs the new cursor
     * first and only then accepts another delete.
     */
    private void delete() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mDatabaseLock) {
                    mDatabase.delete(
                            "history",
                            "_id=" + mDeletedRecordId,
                            null
                    );
                }

                populate();
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        mDeletedRecordId = null; // Allow deleting another item now
                    }
                });
            }
        }).start();
    }

    public void deleteOutOfLimit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mDatabaseLock) {
                    // With 502 rows the two oldest are removed; with 500 or fewer nothing is.
                    getDatabase().delete(
                            "history",
                            "_id NOT IN (SELECT _id FROM history" +
                                    " ORDER BY creation_datetime DESC LIMIT " + MAX_RECORD_COUNT + ")",
                            null
                    );
                }
                populate();
            }
        }).start();
    }

    public void clear() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mDatabaseLock) {
                    // A null where clause deletes every row; populate then hides the clear-all
                    // button.
                    getDatabase().delete("history", null, null);
                }
                populate();
            }
        }).start();
    }
}
