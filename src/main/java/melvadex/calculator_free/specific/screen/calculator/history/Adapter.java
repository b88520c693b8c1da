/*
 * A RecyclerView adapter over a history cursor. setCursor closes any previous cursor and caches
 * the new one's row count and column indexes. Each bind reads the row's id and creation time,
 * compares its local day with the rows at position + 1 and position - 1, and passes the resulting
 * day-boundary flags to the ViewFactory. The cursor position is moved by every bind, every day
 * comparison and every getItemId call.
 */
package melvadex.calculator_free.specific.screen.calculator.history;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.TimeZone;

final class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
    private final ViewFactory mViewFactory;

    private Cursor mCursor;
    private int mCount = 0;
    private int mIdColumnIndex;
    private int mCreationDateTimeColumnIndex;

    Adapter(ViewFactory viewFactory) {
        super();

        mViewFactory = viewFactory;

        // Stable ids come from the _id column through getItemId.
        setHasStableIds(true);
    }

    void setCursor(Cursor cursor) {
        if (mCursor != null) {
            mCursor.close();
        }

        mCursor = cursor;

        // The count is cached and changes only on the next setCursor.
        mCount = cursor.getCount();
        mIdColumnIndex = cursor.getColumnIndexOrThrow("_id");
        mCreationDateTimeColumnIndex = cursor.getColumnIndexOrThrow("creation_datetime");

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, @SuppressWarnings("UnusedParameters") int viewType) {
        return new ViewHolder(mViewFactory.createView());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemView view = holder.mView;

        mCursor.moveToPosition(position);
        long id = mCursor.getLong(mIdColumnIndex);
        long creationDateTime = mCursor.getLong(mCreationDateTimeColumnIndex);
        // Each result is null when there is no row at that position, which is different from
        // FALSE.
        Boolean isPreviousCreatedInSameDay = isCreatedInSameDay(creationDateTime, position + 1);
        Boolean isNextCreatedInSameDay = isCreatedInSameDay(creationDateTime, position - 1);

        // isFirstOfDay is true unless the row at position + 1 is on the same day, including when
        // that row is missing. isNextDayDifferent holds only if the row at position - 1 exists and
        // is on another day. So at position 0, isLastOfDay is true and isNextDayDifferent is
        // false.
        mViewFactory.bindView(
                view,
                id,
                creationDateTime,
                isPreviousCreatedInSameDay != Boolean.TRUE,
                isNextCreatedInSameDay != Boolean.TRUE,
                isNextCreatedInSameDay == Boolean.FALSE
        );

        // A recycled view may keep its old size and drawing, so layout and redraw are requested
        // after binding.
        view.requestLayout();
        view.invalidateGroup();
    }

    private Boolean isCreatedInSameDay(long creationDateTimeOfItem1, int positionOfItem2) {
        // Days are compared in local time, each time with the zone's offset at that time, daylight
        // saving included, 86400000 ms per day
        final TimeZone timeZone = TimeZone.getDefault();
        // Example: with a +2 h offset (7200000), time 79200000 becomes 86400000 and falls in day
        // 1. The cursor is left at positionOfItem2; a failed move (such as -1 or the count) gives
        // null.
        return mCursor.moveToPosition(positionOfItem2)
                ? Boolean.valueOf((timeZone.getOffset(creationDateTimeOfItem1) + creationDateTimeOfItem1) / 86400000L == (mCursor.getLong(mCreationDateTimeColumnIndex) + timeZone.getOffset(mCursor.getLong(mCreationDateTimeColumnIndex))) / 86400000L)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // This shares the cursor position with binding, so it moves the same cursor.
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

        void bindView(ItemView view, long id, long creationDateTime, boolean isFirstOfDay, boolean isLastOfDay, boolean isNextDayDifferent);
    }
}
