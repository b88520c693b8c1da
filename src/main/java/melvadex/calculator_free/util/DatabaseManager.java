/*
 * Opens the app's SQLite database and defines the history table and the column names that History
 * uses. The file name depends on the running mode, so test and presentation data stay apart from
 * main.db. The single instance is built eagerly when the class loads and opens a writable database
 * at once, so onCreate or onUpgrade runs synchronously on first use.
 */
package melvadex.calculator_free.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import melvadex.calculator_free.App;
import melvadex.calculator_free.common.util.RunningMode;

public final class DatabaseManager extends SQLiteOpenHelper {
    public static final String HISTORY_TABLE_NAME = "history";
    public static final String HISTORY_TABLE_COLUMN_ID = "_id";
    public static final String HISTORY_TABLE_COLUMN_TRIGONOMETRIC_UNIT = "trigonometric_unit";
    public static final String HISTORY_TABLE_COLUMN_MAX_DECIMAL_PLACE_COUNT = "max_decimal_place_count_for_answer";
    public static final String HISTORY_TABLE_COLUMN_EXPRESSION = "expression";
    /**
     * The stored column name is "answer", and only the string value matters in SQL.
     */
    public static final String HISTORY_TABLE_COLUMN_RESULT = "answer";
    public static final String HISTORY_TABLE_COLUMN_COMMENT = "comment";
    public static final String HISTORY_TABLE_COLUMN_DATE_TIME = "creation_datetime";

    /**
     * Raising this needs a matching step in onUpgrade, which currently handles only the move from
     * version 1.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME =
            App.RUNNING_MODE == RunningMode.TEST ? "test.db"
                    : App.RUNNING_MODE == RunningMode.PRESENTATION ? "presentation.db" : "main.db";

    /**
     * Eager creation needs App.getInstance() to be non-null whenever this class is first touched.
     */
    private static final DatabaseManager sInstance = new DatabaseManager();

    private final SQLiteDatabase mDatabase;

    private DatabaseManager() {
        super(App.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
        mDatabase = getWritableDatabase();
    }

    public static DatabaseManager getInstance() {
        return sInstance;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates the complete current schema, including the comment column, so fresh installs
        // never go through onUpgrade.
        db.execSQL("CREATE TABLE " + HISTORY_TABLE_NAME + " ("
                + HISTORY_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + HISTORY_TABLE_COLUMN_TRIGONOMETRIC_UNIT + " INTEGER,"
                + HISTORY_TABLE_COLUMN_MAX_DECIMAL_PLACE_COUNT + " INTEGER,"
                + HISTORY_TABLE_COLUMN_EXPRESSION + " TEXT,"
                + HISTORY_TABLE_COLUMN_RESULT + " TEXT,"
                + HISTORY_TABLE_COLUMN_COMMENT + " TEXT,"
                + HISTORY_TABLE_COLUMN_DATE_TIME + " INTEGER"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from version 1 only adds the comment column. Existing rows get NULL comments.
        if (oldVersion == 1) {
            db.execSQL("ALTER TABLE " + HISTORY_TABLE_NAME + " ADD COLUMN " + HISTORY_TABLE_COLUMN_COMMENT + " TEXT");
        }
    }

    /**
     * An empty override keeps the data as is on a downgrade, instead of the SQLiteOpenHelper
     * default, which throws.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
