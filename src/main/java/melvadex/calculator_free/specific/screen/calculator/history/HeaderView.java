/*
 * A list header showing a history entry's creation date, formatted as today, month and day, or
 * year, month and day depending on how it compares with the current date.
 * setAddDeleteAnimationPosition drives an add or delete animation. It stores a 0..1 progress that
 * onMeasure uses to scale the height, and it scrolls the content sideways. The height change
 * appears only at the next measure pass.
 */
package melvadex.calculator_free.specific.screen.calculator.history;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.resource.XMLString;
import melvadex.calculator_free.common.view.list.SubtitleListItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class HeaderView extends SubtitleListItem {
    /**
     * This starts at 0, so until a position of 1 or more is set, onMeasure gives the header zero
     * height.
     */
    private float mAddDeleteAnimationPosition;

    HeaderView() {
        super();
    }

    void setData(long creationDateTime) {
        setText(formatDateTime(creationDateTime));
    }

    void setAddDeleteAnimationPosition(boolean toBottom, float position) {
        mAddDeleteAnimationPosition = position;
        // Moving toward the bottom uses no sideways offset. Otherwise, for example, progress 0.25
        // and width 400 give scrollX -300, moving the content 300 pixels to the right.
        scrollTo((toBottom ? 0 : -Math.round((1 - position) * getWidth())), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // At 1 or above, the full measured height is kept. Below 1 it is scaled, so 0.5 of 96
        // gives 48.
        if (mAddDeleteAnimationPosition < 1) {
            setMeasuredDimension(getMeasuredWidth(), Math.round(mAddDeleteAnimationPosition * getMeasuredHeight()));
        }
    }

    private static String formatDateTime(long creationDateTime) {
        Calendar currentCalendar = Calendar.getInstance();

        Calendar creationCalendar = Calendar.getInstance();
        creationCalendar.setTimeInMillis(creationDateTime);

        int patternId;
        // The year is compared first, because the same day of the year in another year must use
        // the pattern that shows the year.
        if (currentCalendar.get(Calendar.YEAR) == creationCalendar.get(Calendar.YEAR)) {
            if (currentCalendar.get(Calendar.DAY_OF_YEAR) == creationCalendar.get(Calendar.DAY_OF_YEAR)) {
                patternId = R.string.today_pattern;
            } else {
                patternId = R.string.month_day_pattern;
            }
        } else {
            patternId = R.string.year_month_day_pattern;
        }

        // The pattern comes from string resources and is formatted with SimpleDateFormat's default
        // locale and time zone.
        return new SimpleDateFormat(XMLString.get(patternId)).format(new Date(creationDateTime));
    }
}
