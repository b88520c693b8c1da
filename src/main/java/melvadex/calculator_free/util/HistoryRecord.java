/*
 * Holds one history row, used both for records read by History.get and for records not yet
 * inserted. History passes an id of 0 for the latter. A null result marks a failed calculation,
 * and getExpressionAndResult() puts a localized error text in its place.
 */
package melvadex.calculator_free.util;

import melvadex.calculator_free.App;
import melvadex.calculator_free.R;
import melvadex.calculator_free.util.solver.store.TrigonometricUnit;

public final class HistoryRecord {
    /**
     * Resolved once when the class loads, so App.getInstance() must be ready by then. A language
     * change within the same process is not picked up.
     */
    private static final String RESULT_ERROR = App.getInstance().getString(R.string.history_record_result_error);

    private final long mId;
    /**
     * History stores DEGREE as 1 and any other unit as 0.
     */
    private final TrigonometricUnit mTrigonometricUnit;
    private final int mMaxDecimalPlaceCount;
    private final String mExpression;
    /**
     * Null means the calculation produced an error, and it is stored as NULL in the database.
     */
    private final String mResult;
    private final String mComment;
    private final long mDateTime;

    public HistoryRecord(long id, TrigonometricUnit trigonometricUnit, int maxDecimalPlaceCount, String expression, String result, String comment, long dateTime) {
        mId = id;
        mTrigonometricUnit = trigonometricUnit;
        mMaxDecimalPlaceCount = maxDecimalPlaceCount;
        mExpression = expression;
        mResult = result;
        mComment = comment;
        mDateTime = dateTime;
    }

    public long getId() {
        return mId;
    }

    public TrigonometricUnit getTrigonometricUnit() {
        return mTrigonometricUnit;
    }

    public int getMaxDecimalPlaceCount() {
        return mMaxDecimalPlaceCount;
    }

    public String getExpression() {
        return mExpression;
    }

    public String getResult() {
        return mResult;
    }

    public String getExpressionAndResult() {
        // For example, an expression "1 ÷ 0" with a null result yields "1 ÷ 0 = " followed by the
        // error text.
        return mExpression + " = " + (mResult != null ? mResult : RESULT_ERROR);
    }

    public String getComment() {
        return mComment;
    }

    public long getDateTime() {
        return mDateTime;
    }
}
