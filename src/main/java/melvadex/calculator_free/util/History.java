/*
 * Stores calculation history in the history table through precompiled statements. It keeps an
 * in-memory row count so the table can be capped at Behaviors.HISTORY_MAX_RECORD_COUNT by deleting
 * the lowest ids. The eager singleton loads the count, renames short inverse-trig names once per
 * install behind a preference flag, and in test or presentation mode replaces all rows with
 * generated samples. Lists read id and time through getRecyclerViewAdapterCursor(), and full rows
 * are fetched one at a time with get(id). The compiled statements are reused across calls without
 * synchronization.
 */
package melvadex.calculator_free.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import melvadex.calculator_free.App;
import melvadex.calculator_free.R;
import melvadex.calculator_free.resource.Behaviors;
import melvadex.calculator_free.util.solver.store.TrigonometricUnit;

import java.util.ArrayList;
import java.util.List;

public final class History {
    private static final String PREFERENCES_FILE_NAME = "history";
    private static final String PREFERENCE_FORMATTED = "formatted";

    /**
     * Built when the class loads, which in turn opens DatabaseManager's database.
     */
    private static final History sInstance = new History();

    private final SQLiteDatabase mDatabase;

    private final SQLiteStatement mAddStatement;
    private final SQLiteStatement mUpdateCommentStatement;
    private final SQLiteStatement mDeleteStatement;
    /**
     * Deletes the N lowest ids, with N bound per call in add().
     */
    private final SQLiteStatement mDeleteOutOfLimitStatement;

    /**
     * Mirrors the table's row count. add, delete, deleteAll and addRecords adjust it and it is
     * never re-read, so table writes made elsewhere leave it stale.
     */
    private int mCount;

    private History() {
        mDatabase = DatabaseManager.getInstance().getDatabase();
        mAddStatement = mDatabase.compileStatement(
                "INSERT INTO " + DatabaseManager.HISTORY_TABLE_NAME
                        + " (" + DatabaseManager.HISTORY_TABLE_COLUMN_TRIGONOMETRIC_UNIT
                        + ", " + DatabaseManager.HISTORY_TABLE_COLUMN_MAX_DECIMAL_PLACE_COUNT
                        + ", " + DatabaseManager.HISTORY_TABLE_COLUMN_EXPRESSION
                        + ", " + DatabaseManager.HISTORY_TABLE_COLUMN_RESULT
                        + ", " + DatabaseManager.HISTORY_TABLE_COLUMN_COMMENT
                        + ", " + DatabaseManager.HISTORY_TABLE_COLUMN_DATE_TIME + ") "
                        + "VALUES (?, ?, ?, ?, ?, ?)");
        mUpdateCommentStatement = mDatabase.compileStatement(
                "UPDATE " + DatabaseManager.HISTORY_TABLE_NAME
                        + " SET " + DatabaseManager.HISTORY_TABLE_COLUMN_COMMENT + " = ?"
                        + " WHERE " + DatabaseManager.HISTORY_TABLE_COLUMN_ID + " = ?");
        mDeleteStatement = mDatabase.compileStatement(
                "DELETE FROM " + DatabaseManager.HISTORY_TABLE_NAME + " WHERE " + DatabaseManager.HISTORY_TABLE_COLUMN_ID + " = ?");
        // Ids are AUTOINCREMENT and never reused, so the lowest ids are the oldest rows.
        mDeleteOutOfLimitStatement = mDatabase.compileStatement("DELETE FROM " + DatabaseManager.HISTORY_TABLE_NAME
                + " WHERE " + DatabaseManager.HISTORY_TABLE_COLUMN_ID + " IN"
                + " (SELECT " + DatabaseManager.HISTORY_TABLE_COLUMN_ID
                + " FROM " + DatabaseManager.HISTORY_TABLE_NAME
                + " ORDER BY " + DatabaseManager.HISTORY_TABLE_COLUMN_ID + " ASC"
                + " LIMIT ?)");

        // queryNumEntries returns a long, narrowed here to int.
        mCount = (int) DatabaseUtils.queryNumEntries(mDatabase, DatabaseManager.HISTORY_TABLE_NAME);

        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        boolean formatted = sharedPreferences.getBoolean(PREFERENCE_FORMATTED, false);
        // Runs the rename once, then records that it has been done.
        if (!formatted) {
            format();
            sharedPreferences.edit().putBoolean(PREFERENCE_FORMATTED, true).apply();
        }

        // Runs after the rename. Both sample modes wipe the table first, and main mode leaves it
        // untouched.
        switch (App.RUNNING_MODE) {
            case TEST:
                prepareForTest();
                break;
            case PRESENTATION:
                prepareForPresentation();
                break;
        }
    }

    public static History getInstance() {
        return sInstance;
    }

    /**
     * Plain substring replacement applied to every stored expression. For example, "asin(0.5)"
     * becomes "arcsin(0.5)", while "arcsin" is not matched because it does not contain "asin".
     */
    private void format() {
        // asin -> arcsin, acos -> arccos, atan -> arctan

        mDatabase.execSQL("UPDATE " + DatabaseManager.HISTORY_TABLE_NAME
                + " SET " + DatabaseManager.HISTORY_TABLE_COLUMN_EXPRESSION
                + " = REPLACE("
                + "REPLACE("
                + "REPLACE("
                + DatabaseManager.HISTORY_TABLE_COLUMN_EXPRESSION
                + ", 'asin', 'arcsin'"
                + "), 'acos', 'arccos'"
                + "), 'atan', 'arctan'"
                + ");");
    }

    /**
     * Newest rows come first because ids grow with insertion. The caller owns the cursor and must
     * close it.
     */
    public Cursor getRecyclerViewAdapterCursor() {
        return mDatabase.query(DatabaseManager.HISTORY_TABLE_NAME,
                new String[]{DatabaseManager.HISTORY_TABLE_COLUMN_ID, DatabaseManager.HISTORY_TABLE_COLUMN_DATE_TIME},
                null,
                null, null, null,
                DatabaseManager.HISTORY_TABLE_COLUMN_ID + " DESC");
    }

    /**
     * Returns null when no row has this id. A stored unit of 1 maps to DEGREE and any other value
     * to RADIAN. NULL result or comment columns come back as null.
     */
    public HistoryRecord get(long id) {
        Cursor cursor = mDatabase.query(DatabaseManager.HISTORY_TABLE_NAME,
                new String[]{
                        DatabaseManager.HISTORY_TABLE_COLUMN_ID,
                        DatabaseManager.HISTORY_TABLE_COLUMN_TRIGONOMETRIC_UNIT,
                        DatabaseManager.HISTORY_TABLE_COLUMN_MAX_DECIMAL_PLACE_COUNT,
                        DatabaseManager.HISTORY_TABLE_COLUMN_EXPRESSION,
                        DatabaseManager.HISTORY_TABLE_COLUMN_RESULT,
                        DatabaseManager.HISTORY_TABLE_COLUMN_COMMENT,
                        DatabaseManager.HISTORY_TABLE_COLUMN_DATE_TIME
                },
                DatabaseManager.HISTORY_TABLE_COLUMN_ID + "=" + id,
                null, null, null, null, null);

        HistoryRecord historyRecord = null;

        if (cursor.moveToFirst()) {
            historyRecord = new HistoryRecord(
                    cursor.getLong(0),
                    cursor.getInt(1) == 1 ? TrigonometricUnit.DEGREE : TrigonometricUnit.RADIAN,
                    cursor.getInt(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getLong(6));
        }

        // Closed here because the values have already been copied into the record.
        cursor.close();

        return historyRecord;
    }

    /**
     * Returns false and stores nothing when the result equals the expression, for example "5"
     * giving "5". A null result, meaning an error, is still stored. Cap example with a limit of
     * 1000: a count of 1000 becomes 1001, one oldest row is deleted, and the count is set back to
     * 1000.
     */
    public boolean add(TrigonometricUnit trigonometricUnit, int maxDecimalPlaceCount, String expression, String result) {
        if (result == null || !result.equals(expression)) {
            executeAddStatement(new HistoryRecord(
                    0, trigonometricUnit, maxDecimalPlaceCount, expression, result, null, System.currentTimeMillis()));

            mCount++;

            // Keep only the newest 1000 records.
            if (mCount > Behaviors.HISTORY_MAX_RECORD_COUNT) {
                // Binds how many rows are over the limit, which after a single add is normally 1.
                mDeleteOutOfLimitStatement.bindLong(1, mCount - Behaviors.HISTORY_MAX_RECORD_COUNT);
                mDeleteOutOfLimitStatement.executeUpdateDelete();

                mCount = Behaviors.HISTORY_MAX_RECORD_COUNT;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * clearBindings() is needed because the statement is reused. Unbound parameters insert NULL,
     * so a null result or comment never inherits the previous record's value. The record's id is
     * ignored because the database assigns one.
     */
    private void executeAddStatement(HistoryRecord record) {
        mAddStatement.clearBindings();
        mAddStatement.bindLong(1, record.getTrigonometricUnit() == TrigonometricUnit.DEGREE ? 1 : 0);
        mAddStatement.bindLong(2, record.getMaxDecimalPlaceCount());
        mAddStatement.bindString(3, record.getExpression());
        String result = record.getResult();
        if (result != null) {
            mAddStatement.bindString(4, result);
        }
        String comment = record.getComment();
        if (comment != null) {
            mAddStatement.bindString(5, comment);
        }
        mAddStatement.bindLong(6, record.getDateTime());
        mAddStatement.executeInsert();
    }

    /**
     * A null comment clears the stored one. An unknown id changes nothing, and the count is not
     * affected.
     */
    public void updateComment(long id, String comment) {
        if (comment != null) {
            mUpdateCommentStatement.bindString(1, comment);
        } else {
            mUpdateCommentStatement.bindNull(1);
        }
        mUpdateCommentStatement.bindLong(2, id);
        mUpdateCommentStatement.executeUpdateDelete();
    }

    public void delete(long id) {
        mDeleteStatement.bindLong(1, id);
        mDeleteStatement.executeUpdateDelete();

        // The count is lowered without checking how many rows were deleted, so callers must pass
        // an id that exists.
        mCount--;
    }

    public void deleteAll() {
        mDatabase.delete(DatabaseManager.HISTORY_TABLE_NAME, null, null);

        mCount = 0;
    }

    public int getCount() {
        return mCount;
    }

    /**
     * Builds HISTORY_MAX_RECORD_COUNT records with random-length expression, answer and comment
     * text, then inserts them in one transaction. Each record is dated 16, 8 or 4 hours before the
     * previous one, so dates fall as ids rise.
     */
    private void prepareForTest() {
        deleteAll();

        List<HistoryRecord> records = new ArrayList<>(Behaviors.HISTORY_MAX_RECORD_COUNT);

        long currentDateTime = System.currentTimeMillis();

        for (int i = 0; i < Behaviors.HISTORY_MAX_RECORD_COUNT; i++) {
            // The 0.3, 0.6 and 0.9 thresholds give about 30, 30, 30 and 10 percent odds for the
            // four lengths. The answer and comment use the same scheme.
            double expressionRandom = Math.random();

            StringBuilder smallExpressionStringBuilder = new StringBuilder("56.89 + 900 × (3400 − 7.2%)");

            StringBuilder expressionStringBuilder = new StringBuilder(smallExpressionStringBuilder);
            if (expressionRandom > 0.3) {
                expressionStringBuilder.append(" + (4500 − 80 − 70) + (45000 − (3.07 + 2.61)%)");
                if (expressionRandom > 0.6) {
                    expressionStringBuilder.append(" + 324.47 + 899.99 + (2490 + 890 − 190)");
                    if (expressionRandom > 0.9) {
                        expressionStringBuilder.append(" + ");
                        expressionStringBuilder.append(smallExpressionStringBuilder);
                        expressionStringBuilder.append(smallExpressionStringBuilder);
                        expressionStringBuilder.append("1");
                    }
                }
            }

            double answerRandom = Math.random();

            StringBuilder answerStringBuilder = new StringBuilder("605");
            if (answerRandom > 0.3) {
                answerStringBuilder.append(" 809");
                if (answerRandom > 0.6) {
                    answerStringBuilder.append(".301");
                    if (answerRandom > 0.9) {
                        answerStringBuilder.append("472 × 10 ^ 126");
                    }
                }
            }

            double commentRandom = Math.random();

            StringBuilder commentStringBuilder = null;
            if (commentRandom > 0.3) {
                commentStringBuilder = new StringBuilder("Comment just for test.");
                if (commentRandom > 0.6) {
                    commentStringBuilder.append(" Text about this result.");
                    if (commentRandom > 0.9) {
                        commentStringBuilder.append(" Some text to y more lines of this comment.");
                        commentStringBuilder.append(" Most likely it wraps into many lines.");
                    }
                }
            }

            records.add(record(
                    expressionStringBuilder.toString(),
                    answerStringBuilder.toString(),
                    commentStringBuilder != null ? commentStringBuilder.toString() : null,
                    currentDateTime));

            double pauseRandom = Math.random();

            // For example, 16 × 60 × 60 × 1000 = 57,600,000 ms, which fits in an int before being
            // subtracted from the long.
            currentDateTime -= (pauseRandom < 0.3 ? 16 : (pauseRandom < 0.6 ? 8 : 4)) * 60 * 60 * 1000;
        }

        addRecords(records);
    }

    /**
     * Seven fixed records whose dates run from 864,000,000 ms (10 days) before now. The +1 ms
     * steps keep records in the same group in order, and 172,800,000 ms (2 days) plus 691,200,000
     * ms (8 days) bring the last record to about 4 ms after the start time.
     */
    private void prepareForPresentation() {
        deleteAll();

        Context context = App.getInstance();

        List<HistoryRecord> records = new ArrayList<>();

        long currentDateTime = System.currentTimeMillis() - 864000000;

        records.add(record("√(π + 1) × sin(60)", "1.76244", context.getString(R.string.history_record_comment_presentation1), currentDateTime));
        ++currentDateTime;

        records.add(record("lg(12.4 ÷ 6)", "0.31527", null, currentDateTime));
        currentDateTime += 172800000;

        records.add(record("170 + (94.35 − 12.8) × 4!", "2 127.2", null, currentDateTime));
        ++currentDateTime;

        records.add(record("7 299 − 25%", "5 474.25", context.getString(R.string.history_record_comment_presentation2), currentDateTime));
        ++currentDateTime;

        records.add(record("0.79 × 3", "2.37", null, currentDateTime));
        currentDateTime += 691200000;

        records.add(record("4 599 − (17 + 5)%", "3 587.22", context.getString(R.string.history_record_comment_presentation3), currentDateTime));
        ++currentDateTime;

        records.add(record("89.2 × 6", "535.2", null, currentDateTime));

        addRecords(records);
    }

    /**
     * A single transaction commits every insert at once. No cap check is made here, and both
     * callers start from an empty table.
     */
    private void addRecords(List<HistoryRecord> records) {
        mDatabase.beginTransaction();
        for (HistoryRecord record : records) {
            executeAddStatement(record);
        }
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();

        mCount += records.size();
    }

    /**
     * The id of 0 is a placeholder, since executeAddStatement does not bind it. The default unit
     * and decimal count come from Behaviors.
     */
    private static HistoryRecord record(String expression, String result, String comment, long dateTime) {
        return new HistoryRecord(
                0,
                Behaviors.CALCULATOR_ACTIVITY_DEFAULT_TRIGONOMETRIC_UNIT,
                Behaviors.SETTINGS_DEFAULT_MAX_DECIMAL_PLACE_COUNT,
                expression,
                result,
                comment,
                dateTime);
    }
}
