/*
 * Feeds history rows from a database cursor into a RecyclerView. setCursor must run before any
 * bind: it replaces and closes the old cursor, caches the row count and column indexes, and
 * refreshes the list. Binding reads one row's id and creation time, then checks whether the rows
 * at position+1 and position-1 fall on the same local day. Those answers become the day-boundary
 * flags that ViewFactory gets along with the data. Every bind and id lookup moves the one shared
 * cursor, so each read positions it first.
 */
package melvadex.calculator_free.view.history;

import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import melvadex.calculator_free.common.util.ViewUtils;
import melvadex.calculator_free.util.DatabaseManager;

import java.util.TimeZone;

final class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
    private final ViewFactory mViewFactory;
    /**
     * Cached row count. It stays 0 until setCursor runs, so getItemCount reports an empty list
     * before any cursor arrives.
     */
    private int mCount = 0;
    private Cursor mCursor;
    private int mIdColumnIndex;
    private int mDateTimeColumnIndex;


    Adapter(ViewFactory viewFactory) {
        mViewFactory = viewFactory;
        // getItemId returns the value of the id column, so RecyclerView can match rows across
        // notifyDataSetChanged.
        setHasStableIds(true);
    }

    void setCursor(Cursor cursor) {
        // The adapter owns the cursor it holds and closes the old one when a new one arrives. The
        // new cursor must not be null, since getCount is called on it.
        if (mCursor != null) {
            mCursor.close();
        }

        mCursor = cursor;
        mCount = cursor.getCount();
        // getColumnIndexOrThrow throws IllegalArgumentException if the query lacks either column,
        // so a bad cursor fails here rather than during binding.
        mIdColumnIndex = cursor.getColumnIndexOrThrow(DatabaseManager.HISTORY_TABLE_COLUMN_ID);
        mDateTimeColumnIndex = cursor.getColumnIndexOrThrow(DatabaseManager.HISTORY_TABLE_COLUMN_DATE_TIME);

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mViewFactory.createView());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemView view = holder.mView;

        // Id and time are read before isCreatedInSameDay runs, because that check leaves the
        // shared cursor on a neighbouring row.
        mCursor.moveToPosition(position);
        long id = mCursor.getLong(mIdColumnIndex);
        long creationDateTime = mCursor.getLong(mDateTimeColumnIndex);
        // null means there is no record at that position
        Boolean sameDayAsNext = isCreatedInSameDay(creationDateTime, position + 1);
        Boolean sameDayAsPrevious = isCreatedInSameDay(creationDateTime, position - 1);

        // Example: at position 0 there is no row at -1, so isLastInDay is true and
        // isPreviousInOtherDay is false. If the row at -1 exists and lies on another day, both are
        // true.
        mViewFactory.bindView(view,
                              id,
                              creationDateTime,
                              sameDayAsNext != Boolean.TRUE,
                              sameDayAsPrevious != Boolean.TRUE,
                              sameDayAsPrevious == Boolean.FALSE);

        view.requestLayout();
        ViewUtils.invalidateGroup(view);
    }

    /**
     * Returns TRUE or FALSE when the other row exists. It returns null when moveToPosition fails,
     * which happens for -1 or for a position equal to the count. Either way the cursor is left at
     * the other position.
     */
    private Boolean isCreatedInSameDay(long creationDateTime,
                                       int otherRecordPosition) {
        if (mCursor.moveToPosition(otherRecordPosition)) {
            // Compares local day numbers. Example with an offset of +3 h (10,800,000 ms): 22:00
            // and 02:00 UTC on consecutive days become 01:00 and 05:00 of one local day, so they
            // match. Each time takes the zone's offset at that time, daylight saving included, as
            // the day headers do.
            long otherCreationDateTime = mCursor.getLong(mDateTimeColumnIndex);
            TimeZone timeZone = TimeZone.getDefault();
            return (creationDateTime + timeZone.getOffset(creationDateTime)) / DateUtils.DAY_IN_MILLIS
                   == ((otherCreationDateTime + timeZone.getOffset(otherCreationDateTime)) / DateUtils.DAY_IN_MILLIS);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The cursor is positioned first, because binding may have left it on a neighbouring row.
        mCursor.moveToPosition(position);
        return mCursor.getLong(mIdColumnIndex);
    }

    @Override
    public int getItemCount() {
        return mCount;
    }


    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ItemView mView;


        ViewHolder(ItemView view) {
            super(view);
            mView = view;
        }
    }


    interface ViewFactory {
        ItemView createView();

        void bindView(ItemView view,
                      long id,
                      long creationDateTime,
                      boolean isFirstInDay,
                      boolean isLastInDay,
                      boolean isPreviousInOtherDay);
    }
}
