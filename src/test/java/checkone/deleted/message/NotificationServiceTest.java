/*
 * Robolectric tests of NotificationService. post builds a StatusBarNotification from a package, a
 * title and a text and hands it straight to onNotificationPosted. rows reads the whole history
 * table back so each test can check what was stored. The tests cover a stored WhatsApp message,
 * three kinds of skipped notification, and the alert raised for a deleted message.
 */
package checkone.deleted.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import checkone.deleted.message.Activity.MainActivity;
import checkone.deleted.message.Service.NotificationService;
import checkone.deleted.message.Util.DatabaseHandler;
import checkone.deleted.message.Util.Global;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * setupService runs onCreate, so the service has its context before any notification is
     * posted.
     */
    private final NotificationService service = Robolectric.setupService(NotificationService.class);

    /**
     * The keys are the values of Notification.EXTRA_TITLE and EXTRA_TEXT, where the service reads
     * the title and text; the title goes in as a String and the text as a CharSequence.
     */
    private void post(String pack, String title, String text) {
        Notification notification = new Notification();
        notification.extras.putString("android.title", title);
        notification.extras.putCharSequence("android.text", text);
        // The package name, which the service filters on, is used as both the package and the op
        // package, and the post time is now.
        service.onNotificationPosted(new StatusBarNotification(pack, pack, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    /**
     * Package-private so that ChatsTest can count rows too; a new helper on the same file sees the
     * rows the service wrote.
     */
    static Cursor rows() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT * FROM " + Global.NOTIFICATION_HISTORY_TABLE, null);
    }

    @Test
    public void recordsWhatsAppMessageWithCutEncodedTitle() throws Exception {
        // Shows both cutting and encoding: the space and the bracketed count are removed, then
        // URLEncoder turns the spaces into + and & into %26, giving Mom+%26+Dad.
        post("com.whatsapp", "Mom & Dad (2 messages)", "Hi there");

        Cursor c = rows();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Mom+%26+Dad", c.getString(c.getColumnIndex(Global.NOTIFICATION_TITLE)));
        assertEquals("Hi there", c.getString(c.getColumnIndex(Global.NOTIFICATION_MESSAGE)));
        // No assertion is needed, because parse throws and fails the test unless the stored time
        // matches DATABASE_DATE_FORMAT.
        Global.DATABASE_DATE_FORMAT.parse(c.getString(c.getColumnIndex(Global.NOTIFICATION_DATETIME)));
    }

    @Test
    public void skipsOtherAppsTheAppTitleAndSummaries() {
        // One skip for each rule: a package other than com.whatsapp, the title WhatsApp itself,
        // and a new-messages summary text.
        post("com.example.chat", "Alice", "Hi");
        post("com.whatsapp", "WhatsApp", "Hi");
        post("com.whatsapp", "Alice", "3 New Messages");

        assertEquals(0, rows().getCount());
    }

    @Test
    public void deletedMessageIsNotStoredAndAlertOpensHome() {
        post("com.whatsapp", "Alice", "This message was deleted");

        // The deleted-message text is not stored; the service posts its own alert instead.
        assertEquals(0, rows().getCount());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Recently Message Deleted !", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The alert's PendingIntent may carry a stack of intents, and the last one, the screen
        // that opens, must be MainActivity.
        Intent[] intents = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), intents[intents.length - 1].getComponent().getClassName());
    }
}
