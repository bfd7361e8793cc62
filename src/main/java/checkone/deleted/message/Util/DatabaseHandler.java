/*
 * SQLite helper for the single notification_history table. The framework creates the file on the
 * first getWritableDatabase or getReadableDatabase call and runs onCreate once to build the table
 * from Global's column names.
 */
package checkone.deleted.message.Util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Every DatabaseHandler instance opens this same file, so rows written by the service are seen
     * by the screens and by the tests.
     */
    private static final String DATABASE_NAME = "notification.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** The id grows with each insert, so max(id) is the latest row of a title. */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three data columns are plain TEXT: titles go in URL-encoded and times as
        // DATABASE_DATE_FORMAT strings, as the tests store them.
        db.execSQL("CREATE TABLE " + Global.NOTIFICATION_HISTORY_TABLE + " ("
                + Global.NOTIFICATION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Global.NOTIFICATION_TITLE + " TEXT, "
                + Global.NOTIFICATION_MESSAGE + " TEXT, "
                + Global.NOTIFICATION_DATETIME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
