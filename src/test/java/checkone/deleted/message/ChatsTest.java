/*
 * Robolectric tests of the two chat screens against the real notification database. Each test
 * seeds rows through DatabaseHandler and opens TitleListActivity or ChatListActivity with an
 * intent. It then drains the main looper so the background loads finish, and checks the list rows,
 * the error layout, the menu deletes, the screenshot permission flow and up or back navigation.
 * Setup swaps the AsyncTask executor, so background work runs inline and only the result callbacks
 * wait on the looper.
 */
package checkone.deleted.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import checkone.deleted.message.Activity.ChatListActivity;
import checkone.deleted.message.Activity.TitleListActivity;
import checkone.deleted.message.Util.DatabaseHandler;
import checkone.deleted.message.Util.Global;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts with an empty table; counts such as three seeded rows minus one cleared title
 * leaving two hold only because Robolectric gives every test a fresh data directory.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest {

    /** Stores a row as NotificationService does, at a given time. */
    private static void store(String title, String message, String datetime) throws Exception {
        ContentValues values = new ContentValues();
        // Titles are stored URL-encoded as the service stores them, so Mom Dad goes in as Mom+Dad
        // and the screens must decode it for display.
        values.put(Global.NOTIFICATION_TITLE, URLEncoder.encode(title, "utf-8"));
        values.put(Global.NOTIFICATION_MESSAGE, message);
        values.put(Global.NOTIFICATION_DATETIME, datetime);
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .insert(Global.NOTIFICATION_HISTORY_TABLE, null, values);
    }

    /**
     * Starts the activity through create, start and resume with an optional title extra, then
     * idles the main looper so posted load results reach the adapter before the caller reads them.
     */
    private static <T extends Activity> T open(Class<T> type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (title != null) {
            intent.putExtra(Global.NOTIFICATION_TITLE, title);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so only rows
     * already on screen can be read this way.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Opens a menu item's confirmation dialog, presses its positive button, and idles the looper
     * so the delete and the finish take effect.
     */
    private static void answerYes(Activity activity, int menuId) {
        shadowOf(activity).clickMenuItem(menuId);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts every row in the table, whatever its title, through NotificationServiceTest.rows.
     */
    private static int count() {
        return NotificationServiceTest.rows().getCount();
    }

    @Before
    public void storeChatsAndRunTasksInline() throws Exception {
        // With this executor each AsyncTask does its background work on the calling thread at
        // execute time, leaving only its result callback queued on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Three rows and two titles, with Mom Dad stored between Alice's two messages, so a
        // per-title latest query must pick Alice's third row and sort it first.
        store("Alice", "first", "2026-12-01 09:00:00");
        store("Mom Dad", "hello", "2026-12-02 10:00:00");
        store("Alice", "latest", "2026-12-03 11:00:00");
    }

    @Test
    public void chatListShowsOneRowPerTitleWithLatestMessageNewestFirst() {
        RecyclerView list = open(TitleListActivity.class, null).findViewById(R.id.rv_titlelist);

        // Two rows for three messages shows that the list groups by title; Alice comes first
        // because her latest stored time is later than Mom Dad's.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Alice", text(list, 0, R.id.tv_title_titlerow));
        assertEquals("latest", text(list, 0, R.id.tv_message_titlerow));
        // The title list shows the stored datetime string unchanged, unlike the chat screen, which
        // reformats it.
        assertEquals("2026-12-03 11:00:00", text(list, 0, R.id.tv_time_titilerow));
        assertEquals("Mom Dad", text(list, 1, R.id.tv_title_titlerow));
    }

    @Test
    public void tappingRowOpensItsChatWithAllMessagesNewestAtBottom() throws Exception {
        TitleListActivity titles = open(TitleListActivity.class, null);
        RecyclerView list = titles.findViewById(R.id.rv_titlelist);
        // The tap only records the started intent in Robolectric, so that intent is then used to
        // build ChatListActivity by hand.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(titles).getNextStartedActivity();
        assertEquals(ChatListActivity.class.getName(), started.getComponent().getClassName());

        ChatListActivity chat = Robolectric.buildActivity(ChatListActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView messages = chat.findViewById(R.id.rv_messagelist);
        // Two rows, both Alice's, because the chat screen filters by the title carried in the
        // intent.
        assertEquals(2, messages.getAdapter().getItemCount());
        assertEquals("latest", text(messages, 0, R.id.tv_message_messagerow));
        assertEquals("first", text(messages, 1, R.id.tv_message_messagerow));
        // Position 0 holds the newest message yet sits lower on screen, so the list is laid out in
        // reverse, from the bottom up.
        assertTrue(messages.findViewHolderForAdapterPosition(0).itemView.getTop()
                > messages.findViewHolderForAdapterPosition(1).itemView.getTop());
        // The time cell converts the stored value from DATABASE_DATE_FORMAT to DATE_FORMAT, and
        // the expected text is computed the same way instead of being written out.
        assertEquals(Global.DATE_FORMAT.format(Global.DATABASE_DATE_FORMAT.parse("2026-12-03 11:00:00")),
                text(messages, 0, R.id.tv_time_messagerow));
    }

    @Test
    public void noRowsShowTheErrorLayoutUntilRowsArrive() throws Exception {
        // No row has the title Bob, so the error layout shows and the list is gone.
        Activity chat = open(ChatListActivity.class, "Bob");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.constraint_errormessage).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.rv_messagelist).getVisibility());

        // Empties the table so that the title list built next also has nothing to show.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete(Global.NOTIFICATION_HISTORY_TABLE, null, null);
        ActivityController<TitleListActivity> titles = Robolectric.buildActivity(TitleListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, titles.get().findViewById(R.id.constraint_errormessage).getVisibility());

        store("Bob", "back", "2026-12-04 12:00:00");
        // Pausing and resuming reloads the list, so the row stored in between swaps the error
        // layout for the list without recreating the activity.
        titles.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, titles.get().findViewById(R.id.rv_titlelist).getVisibility());
        assertEquals(View.GONE, titles.get().findViewById(R.id.constraint_errormessage).getVisibility());
    }

    @Test
    public void clearChatDeletesOnlyThatTitleAndCloses() {
        ChatListActivity chat = open(ChatListActivity.class, "Mom Dad");
        answerYes(chat, R.id.menu_clear_chat);
        // Clearing Mom Dad deletes its one row and finishes the screen, leaving Alice's two of the
        // three seeded rows.
        assertTrue(chat.isFinishing());
        assertEquals(2, count());

        // Clearing Alice then removes both of her rows, so the delete matches every row of the
        // title and not just the latest.
        answerYes(open(ChatListActivity.class, "Alice"), R.id.menu_clear_chat);
        assertEquals(0, count());
    }

    @Test
    public void clearAllChatsDeletesEveryRowAndCloses() {
        TitleListActivity titles = open(TitleListActivity.class, null);
        // Clear-all deletes every row regardless of title and then finishes the screen.
        answerYes(titles, R.id.menu_clear_all_chat);
        assertTrue(titles.isFinishing());
        assertEquals(0, count());
    }

    @Test
    public void screenshotAsksPermissionSavesWhenGrantedAndRefusesWhenDenied() {
        ChatListActivity chat = open(ChatListActivity.class, "Alice");
        // The floating button first asks for storage permission, since the save writes to external
        // storage.
        chat.findViewById(R.id.floating_btn_screenshort).performClick();
        String[] asked = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

        // The screen acts on request code 1. A grant leads to a saved PNG, which then appears in
        // Robolectric's external storage folder.
        chat.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Environment.getExternalStorageDirectory().list()[0].endsWith(".png"));

        chat.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial gives exactly this toast text, including its trailing space.
        assertEquals("Permission denied ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upAndBackLeaveTheScreens() {
        ChatListActivity chat = open(ChatListActivity.class, "Alice");
        // The up button, android.R.id.home, finishes the chat screen, and back on the title list
        // does the same.
        shadowOf(chat).clickMenuItem(android.R.id.home);
        assertTrue(chat.isFinishing());

        TitleListActivity titles = open(TitleListActivity.class, null);
        titles.onBackPressed();
        assertTrue(titles.isFinishing());
    }
}
