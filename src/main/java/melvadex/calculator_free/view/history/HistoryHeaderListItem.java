/*
 * Shows a list header with a record's creation time, formatted relative to now by one of three
 * string patterns, and takes part in add/delete animations by sliding its content and scaling its
 * measured height.
 */
package melvadex.calculator_free.view.history;

import android.content.Context;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.util.DateTimeUtils;
import melvadex.calculator_free.common.view.list.SubtitleListItem;

final class HistoryHeaderListItem extends SubtitleListItem {
    private float mAddDeleteAnimationPosition;


    public HistoryHeaderListItem(Context context) {
        super(context);
    }

    void setData(long creationDateTime) {
        setText(DateTimeUtils.formatRelativeToNow(getContext(),
                                                  creationDateTime,
                                                  R.string.history_view_subtitle_year_month_day_pattern,
                                                  R.string.history_view_subtitle_month_day_pattern,
                                                  R.string.history_view_subtitle_today_pattern));
    }

    void setAddDeleteAnimationPosition(boolean forward, float position) {
        mAddDeleteAnimationPosition = position;

        // A backward animation shifts the content right by the unfinished share of the width. For
        // example, position 0.25 on a 400 px header gives scrollX -300.
        scrollTo(forward ? 0 : -Math.round((1 - position) * getWidth()), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height scales with the animation position, e.g. 0.5 of 48 px gives 24. The field starts
        // at 0, so the header measures zero height until a position of 1 or more is set.
        if (mAddDeleteAnimationPosition < 1) {
            setMeasuredDimension(getMeasuredWidth(),
                                 Math.round(mAddDeleteAnimationPosition * getMeasuredHeight()));
        }
    }
}
