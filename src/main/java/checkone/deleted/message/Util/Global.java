/*
 * Shared constants: the table and column names used by DatabaseHandler and the tests, an intent
 * extra key, and two date formats, one for storing times and one for showing them.
 */
package checkone.deleted.message.Util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Global {

    public static final String NOTIFICATION_HISTORY_TABLE = "notification_history";
    public static final String NOTIFICATION_ID = "id";
    /** Also the intent extra that carries a title to ChatListActivity. */
    public static final String NOTIFICATION_TITLE = "title";
    public static final String NOTIFICATION_MESSAGE = "message";
    public static final String NOTIFICATION_DATETIME = "datetime";

    /**
     * Intent extra that UserGuidelinesActivity checks on back to decide whether to start
     * MainActivity again.
     */
    public static final String ISSKEEP_EXTRA = "isskeep";

    /** Stored times sort in time order as text, since both lists ORDER BY this column. */
    public static final SimpleDateFormat DATABASE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Display format: ChatsTest expects a stored time such as 11:00:00 to show as 11:00 AM, after
     * the day, month name and year.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US);
}
