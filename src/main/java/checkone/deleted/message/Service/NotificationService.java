/*
 * Watches posted status-bar notifications and records those from the WhatsApp package in the
 * notification history table, storing the URL-encoded title, the text and the current time. When
 * the text reports a deleted message, nothing is stored and the service posts its own alert that
 * opens MainActivity. Both paths rely on the context and DatabaseHandler set up in onCreate.
 */
package checkone.deleted.message.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import checkone.deleted.message.Activity.MainActivity;
import checkone.deleted.message.R;
import checkone.deleted.message.Util.DatabaseHandler;
import checkone.deleted.message.Util.Global;
import checkone.deleted.message.Util.GlobalMethods;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NotificationService extends NotificationListenerService {

    Context context;

    DatabaseHandler db;
    SQLiteDatabase mdb;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        db = new DatabaseHandler(context);

    }

    public NotificationService() {

    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        // Any failure, including a missing title or text extra, drops that notification; the
        // failure is logged.
        try {
            String pack = sbn.getPackageName();

            Bundle extras = sbn.getNotification().extras;
            String title = extras.getCharSequence(Notification.EXTRA_TITLE).toString().trim();

            String text = extras.getCharSequence(Notification.EXTRA_TEXT).toString();


            mdb = db.getReadableDatabase();
            if (pack.equals("com.whatsapp")) {

                // Keeps only the part before the first "(", so "Team (2 messages)" becomes "Team
                // ", which the trim at encoding turns into "Team"; a title without "(" is kept
                // whole.
                title = title.split("\\(")[0];

                if (!title.equals("WhatsApp")) {
                    // skip summary notifications such as "N new messages"
                    if (!text.toLowerCase().contains("new messages")) {

                        GlobalMethods.Loge("package new entry", pack);
                        GlobalMethods.Loge("title  new entry", title);
                        GlobalMethods.Loge("text  new entry", text);
                        // Only this exact English text triggers the alert, and the deletion notice
                        // itself is never stored, so the table keeps only what was recorded
                        // earlier.
                        if (text.equals("This message was deleted")) {
                            SendNotification("Recently Message Deleted !", "Open this app to view message");
                        } else {

                            ContentValues notification_list = new ContentValues();
                            // The title is URL-encoded in UTF-8, so "Family Chat" is stored as
                            // "Family+Chat"; the text and the date are stored unencoded.
                            notification_list.put(Global.NOTIFICATION_TITLE, URLEncoder.encode(title.trim(), "utf-8"));
                            notification_list.put(Global.NOTIFICATION_MESSAGE, text);
                            notification_list.put(Global.NOTIFICATION_DATETIME, Global.DATABASE_DATE_FORMAT.format(Calendar.getInstance().getTime()));
                            mdb.insert(Global.NOTIFICATION_HISTORY_TABLE, null, notification_list);
                        }
                    }
                }

            }

        } catch (Exception e) {
            GlobalMethods.Loge("notification not recorded", "" + e);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i("Msg", "Notification Removed");

    }


    /**
     * Posts an auto-cancelling alert with the given title and text in big-text style, with the
     * default notification sound and a vibration pattern; tapping it opens MainActivity with its
     * manifest parent stack behind it.
     */
    private void SendNotification(String title, String message) {

        //Set Notification

        NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
        nb.setSmallIcon(getNotificationIcon());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nb.setColor(getResources().getColor(R.color.colorPrimary));
        }

        nb.setContentTitle(title);

        nb.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        nb.setContentText(message);

        // Android reads this as an initial delay followed by alternating on and off times in
        // milliseconds: wait 1 s, vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
        nb.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        nb.setSound(uri);

        Intent resultIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder TSB = TaskStackBuilder.create(context);
        TSB.addParentStack(MainActivity.class);

        TSB.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every alert share one pending intent,
        // which is updated in place.
        PendingIntent resultPendingIntent = TSB.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        nb.setContentIntent(resultPendingIntent);


        nb.setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(createID(), nb.build());
    }

    /**
     * Builds the id from day of month, hour, minute and second, so the 25th at 14:30:07 gives
     * 25143007, which fits an int. Ids repeat each month, and two alerts in the same second share
     * an id, so the later one replaces the earlier.
     */
    public int createID() {
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(new Date()));
    }
    /**
     * Lollipop and later get the ic_list drawable, paired with the colorPrimary tint set in
     * SendNotification; older versions use the launcher icon.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_list : R.mipmap.ic_launcher;
    }
}
