/*
 * Opens the history SQLite database and, when the table is first created, moves records from an
 * older binary file into it. onCreate builds the history table, then checkForOldStorageFormat
 * reads history.dat in one of two layouts into Record objects. The file is deleted whether or not
 * the read succeeds, and any records read are inserted in one transaction by insertRecords. The
 * column name constants are visible to the package.
 */
package melvadex.calculator_free.specific.screen.calculator.history;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import melvadex.calculator_free.App;
import melvadex.calculator_free.common.util.StreamUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * onUpgrade and onDowngrade are empty, so opening with a different version leaves the existing
     * table unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "main.db";

    static final String TABLE_NAME = "history";

    /**
     * BaseColumns._ID is "_id", the name the adapter looks up.
     */
    static final String TABLE_COLUMN_ID = BaseColumns._ID;
    static final String TABLE_COLUMN_CREATION_DATETIME = "creation_datetime";
    static final String TABLE_COLUMN_TRIGONOMETRIC_UNIT = "trigonometric_unit";
    static final String TABLE_COLUMN_MAX_DECIMAL_PLACE_COUNT_FOR_ANSWER = "max_decimal_place_count_for_answer";
    static final String TABLE_COLUMN_EXPRESSION = "expression";
    static final String TABLE_COLUMN_ANSWER = "answer";

    DatabaseHelper() {
        // A null factory gives the default cursors.
        super(App.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The id increases automatically. The answer column may hold NULL, which is how the move
        // from the old file stores entries without an answer.
        database.execSQL(
                      "CREATE TABLE " + TABLE_NAME
                    + " ("
                    + TABLE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
                    + ","
                    + TABLE_COLUMN_CREATION_DATETIME + " INTEGER"
                    + ","
                    + TABLE_COLUMN_TRIGONOMETRIC_UNIT + " INTEGER"
                    + ","
                    + TABLE_COLUMN_MAX_DECIMAL_PLACE_COUNT_FOR_ANSWER + " INTEGER"
                    + ","
                    + TABLE_COLUMN_EXPRESSION + " TEXT"
                    + ","
                    + TABLE_COLUMN_ANSWER + " TEXT"
                    + ")"
        );

        // This runs only inside onCreate, so the old file is checked only when the database is
        // first created.
        checkForOldStorageFormat(database);
    }

    private static void checkForOldStorageFormat(SQLiteDatabase database) {
        File oldStorageFile = new File(App.getInstance().getFilesDir(), "history.dat");
        if (oldStorageFile.exists()) {
            // 100 is only an initial capacity; the list grows as needed.
            List<Record> oldRecords = new ArrayList<>(100);

            DataInputStream inputStream = null;
            try {
                inputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(oldStorageFile)));

                // Version 1 starts with its version number, version 0 with the record count
                int value = inputStream.readUnsignedShort();
                if (value == 1) {
                    readOldStorageFormatVersion1(oldRecords, inputStream);
                } else {
                    readOldStorageFormatVersion0(value, oldRecords, inputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                StreamUtils.safeCloseCloseable(inputStream);

                // Deleting in finally removes the file even after a failed read, so the move is
                // tried at most once.
                oldStorageFile.delete();
            }

            // An empty result skips opening a transaction.
            if (!oldRecords.isEmpty()) {
                insertRecords(oldRecords, database);
            }
        }
    }

    /**
     * The version short has already been read. Then 8 bytes are skipped, a count is read, and each
     * record is a long time, a byte unit, a UTF expression and a flag byte. Flag 0 means a UTF
     * answer and a byte decimal count follow.
     */
    private static void readOldStorageFormatVersion1(List<Record> records, DataInputStream inputStream) throws IOException {
        inputStream.skipBytes(8);
        int recordCount = inputStream.readUnsignedShort();
        for (int recordIndex = 0; recordIndex < recordCount; recordIndex++) {
            long creationDateTime = inputStream.readLong();
            // readByte is signed, so values range from -128 to 127.
            int trigonometricUnit = inputStream.readByte();
            String expression = inputStream.readUTF();
            String answer;
            int maxDecimalPlaceCountForAnswer;
            // Any flag other than 0 means no answer follows; the record stores a null answer and a
            // decimal count of 12.
            if (inputStream.readByte() == 0) {
                answer = inputStream.readUTF();
                maxDecimalPlaceCountForAnswer = inputStream.readByte();
            } else {
                answer = null;
                maxDecimalPlaceCountForAnswer = 12;
            }

            records.add(new Record(
                    creationDateTime,
                    trigonometricUnit,
                    maxDecimalPlaceCountForAnswer,
                    expression,
                    answer
            ));
        }
    }

    /**
     * Here the leading short was the record count. Each record is a long, a byte, and two UTF
     * strings, and the decimal count is fixed at 12.
     */
    private static void readOldStorageFormatVersion0(int recordCount, List<Record> records, DataInputStream inputStream) throws IOException {
        for (int recordIndex = 0; recordIndex < recordCount; recordIndex++) {
            records.add(new Record(
                    inputStream.readLong(),
                    inputStream.readByte(),
                    12,
                    inputStream.readUTF(),
                    inputStream.readUTF()
            ));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * One history row held in memory before it is inserted; mAnswer may be null.
     */
    private static final class Record {
        final long mCreationDateTime;
        final int mTrigonometricUnit;
        final int mMaxDecimalPlaceCountForAnswer;
        final String mExpression;
        final String mAnswer;

        Record(long creationDateTime, int trigonometricUnit, int maxDecimalPlaceCountForAnswer, String expression, String answer) {
            mCreationDateTime = creationDateTime;
            mTrigonometricUnit = trigonometricUnit;
            mMaxDecimalPlaceCountForAnswer = maxDecimalPlaceCountForAnswer;
            mExpression = expression;
            mAnswer = answer;
        }
    }

    private static void onTest(SQLiteDatabase database) {
        database.delete(TABLE_NAME, null, null);

        List<Record> records = new ArrayList<>(500);
        long nextCreationDateTime = System.currentTimeMillis();
        for (int recordIndex = 0; recordIndex < 500; recordIndex++) {
            double random = Math.random();

            StringBuilder expressionStringBuilder = new StringBuilder("56.89 + 900 × (3400 − 7.2%)");
            if (random > 0.3) {
                expressionStringBuilder.append(" + (4500 − 80 − 70) + (45000 − (3.07 + 2.61)%)");
                if (random > 0.6) {
                    expressionStringBuilder.append(" + 324.47 + 899.99 + (2490 + 890 − 190)");
                    if (random > 0.9) {
                        expressionStringBuilder.append(" + ").append(expressionStringBuilder).append(expressionStringBuilder).append(expressionStringBuilder).append(expressionStringBuilder).append("1");
                    }
                }
            }

            random = Math.random();

            StringBuilder answerStringBuilder = new StringBuilder("605");
            if (random > 0.3) {
                answerStringBuilder.append(" 809");
                if (random > 0.6) {
                    answerStringBuilder.append(".301");
                    if (random > 0.9) {
                        answerStringBuilder.append("472 × 10 ^ 126");
                    }
                }
            }

            records.add(new Record(nextCreationDateTime, 1, 6, expressionStringBuilder.toString(), answerStringBuilder.toString()));

            random = Math.random();
            nextCreationDateTime -= 60 * 60 * 1000 * ((random < 0.3) ? 16 : ((random < 0.6) ? 8 : 4));
        }

        insertRecords(records, database);
    }

    private static void onPresentation(SQLiteDatabase database) {
        database.delete(TABLE_NAME, null, null);

        long creationDateTime = System.currentTimeMillis() - 3 * 86400000L;
        long nextCreationDateTime;

        List<Record> records = new ArrayList<>(7);
        nextCreationDateTime = creationDateTime + 1;
        records.add(new Record(creationDateTime, 1, 6, "√(π + 1) × (0.587 + 14.3 − 6.02)", "18.045146"));
        records.add(new Record(nextCreationDateTime, 1, 6, "56.25 × (903 − 64)", "47 193.75"));

        creationDateTime = nextCreationDateTime + 86400000L;
        nextCreationDateTime = creationDateTime + 1;
        records.add(new Record(creationDateTime, 1, 6, "170 + (94.35 − 12.8) × 4!", "2 127.2"));
        records.add(new Record(nextCreationDateTime, 1, 6, "8 499 − 15%", "7 224.15"));
        records.add(new Record(nextCreationDateTime + 1, 1, 6, "lg(59.206) − 2 ^ 6", "−62.227634"));

        creationDateTime = (nextCreationDateTime + 1) + 2 * 86400000L;
        nextCreationDateTime = creationDateTime + 1;
        records.add(new Record(creationDateTime, 1, 6, "4 599 − (17 + 5)%", "3 587.22"));
        records.add(new Record(nextCreationDateTime, 1, 6, "89.2 × 6", "271.2"));

        insertRecords(records, database);
    }

    private static void insertRecords(List<Record> records, SQLiteDatabase database) {
        // The statement is compiled once and reused for every record. Parameters 1 to 5 follow the
        // column order in the SQL.
        SQLiteStatement stmt = database.compileStatement("INSERT INTO " + TABLE_NAME + " (" + TABLE_COLUMN_CREATION_DATETIME + ", " + TABLE_COLUMN_TRIGONOMETRIC_UNIT + ", " + TABLE_COLUMN_MAX_DECIMAL_PLACE_COUNT_FOR_ANSWER + ", " + TABLE_COLUMN_EXPRESSION + ", " + TABLE_COLUMN_ANSWER + ") VALUES (?, ?, ?, ?, ?);");
        database.beginTransaction();
        for (Record record : records) {
            // Clearing first matters: without it, a record with a null answer would reuse the
            // previous record's answer instead of leaving parameter 5 unbound, which SQLite reads
            // as NULL.
            stmt.clearBindings();
            stmt.bindLong(1, record.mCreationDateTime);
            stmt.bindLong(2, record.mTrigonometricUnit);
            stmt.bindLong(3, record.mMaxDecimalPlaceCountForAnswer);
            stmt.bindString(4, record.mExpression);
            if (record.mAnswer != null) {
                stmt.bindString(5, record.mAnswer);
            }
            stmt.executeInsert();
        }
        // Marking the transaction successful before endTransaction commits all the rows together.
        database.setTransactionSuccessful();
        database.endTransaction();
        stmt.close();
    }
}
