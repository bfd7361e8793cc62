/*
 * Shows every stored notification whose title matches the one passed in the launching intent, as a
 * chat thread, and lets the user delete that thread or take a screenshot. onCreate reads the
 * title, then Initialization wires the list to an adapter over titleModelArrayList and starts
 * AsyncMessage, which fills that list from the database off the UI thread and refreshes the view
 * afterwards. The same title sets the toolbar and keys both the select and the delete. Both
 * background tasks share one progress dialog and the database handle opened in Initialization.
 * Clearing the thread runs AsyncDeleteMessage and leaves the screen when it succeeds.
 */
package checkone.deleted.message.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import checkone.deleted.message.Adapter.MessageListAdapter;
import checkone.deleted.message.Model.TitleModel;
import checkone.deleted.message.R;
import checkone.deleted.message.Util.DatabaseHandler;
import checkone.deleted.message.Util.Global;
import checkone.deleted.message.Util.GlobalMethods;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

public class ChatListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The handler is built at field initialisation with the activity as its context; a database is
     * opened from it only in Initialization.
     */
    Context context = this;
    DatabaseHandler db = new DatabaseHandler(context);
    Toolbar mToolbar;
    FloatingActionButton floating_btn_screenshort;
    SQLiteDatabase mdb;
    Dialog progressDialog;
    RecyclerView rv_messagelist;
    ConstraintLayout constraintLayout_error;
    ArrayList<TitleModel> titleModelArrayList;
    MessageListAdapter messageListAdapter;
    /**
     * Stays empty unless the launching intent carries the title extra; it is the only key for
     * loading and deleting rows on this screen.
     */
    String notification_title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        GlobalMethods.AddingAdmobBanner(context);
        // hasExtra is checked before getExtras, so the empty fallback applies only when the extra
        // is present but holds no string.
        if (getIntent().hasExtra(Global.NOTIFICATION_TITLE)) {
            notification_title = getIntent().getExtras().getString(Global.NOTIFICATION_TITLE, "");
        }
        // setToolbar has to run after the title is read, since it puts notification_title in the
        // toolbar.
        setToolbar();
        Initialization();
    }

    private void setToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(notification_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
    }

    private void Initialization() {
        // Opened once here and used by both background tasks, the delete included.
        mdb = db.getReadableDatabase();
        progressDialog = GlobalMethods.Processbardisplay(context);
        titleModelArrayList = new ArrayList<>();
        constraintLayout_error = findViewById(R.id.constraint_errormessage);
        rv_messagelist = findViewById(R.id.rv_messagelist);
        // The adapter holds the same list instance that AsyncMessage fills, so
        // notifyDataSetChanged alone is enough to show the loaded rows.
        messageListAdapter = new MessageListAdapter(this, titleModelArrayList);
        floating_btn_screenshort = findViewById(R.id.floating_btn_screenshort);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Rows arrive newest first from the query, and reversing the layout puts item 0 at the
        // bottom. The newest message therefore sits at the bottom with older ones stacked above
        // it, as in a chat.
        mLayoutManager.setReverseLayout(true);
        rv_messagelist.setLayoutManager(mLayoutManager);
        rv_messagelist.setItemAnimator(new DefaultItemAnimator());
        rv_messagelist.setAdapter(messageListAdapter);
        floating_btn_screenshort.setOnClickListener(this);
        // The thread is loaded once, when the activity is created; nothing reloads it on resume.
        new AsyncMessage().execute();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        switch (item.getItemId()) {
            //respond to menu item selection
            case android.R.id.home:
                onBackPressed();
                flag = true;
                break;
            // Clearing asks for confirmation first. The dialog can't be closed by the back key or
            // an outside tap, so one of the two buttons must be chosen.
            case R.id.menu_clear_chat:
                final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("Are you sure you want to clear this chat ?");
                alert.setCancelable(false);
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Yes starts the delete, which removes every row with this title and,
                        // on success, leaves the screen.
                        new AsyncDeleteMessage().execute();
                        dialog.dismiss();
                    }
                });
                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
                // Returning true marks the item as handled, so the framework does nothing further
                // with it.
                flag = true;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.floating_btn_screenshort:
                // Request code 1 ties this request to the matching case in
                // onRequestPermissionsResult. The screenshot is taken only from there, after the
                // grant comes back.
                ActivityCompat.requestPermissions(ChatListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only index 0 is read because exactly one permission is requested under code 1; an
                // interrupted request delivers empty arrays and counts as denied.
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GlobalMethods.takeScreenshot(context);
                } else {
                    Toast.makeText(context, "Permission denied ", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Deletes the rows of the current thread off the UI thread. It returns an empty string on
     * success or the exception message otherwise, and onPostExecute uses that to choose between
     * leaving and warning.
     */
    private class AsyncDeleteMessage extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String error = "";
            try {
                // The title is bound URL-encoded through the ? placeholder, the form in which it
                // is stored.
                String query = "DELETE FROM " + Global.NOTIFICATION_HISTORY_TABLE + " WHERE " + Global.NOTIFICATION_TITLE + " = ? ";
                GlobalMethods.Loge("chat delete query", query);
                mdb.execSQL(query, new Object[]{URLEncoder.encode(notification_title, "utf-8")});
            } catch (Exception e) {
                // An empty message is replaced by "error" so that a failure never reads as the
                // empty success value.
                if (e.getMessage().equals("")) {
                    error = "error";
                } else {
                    error = e.getMessage();
                }
            }
            return error;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equals("")) {
                // onBackPressed is not overridden in this class, so success simply closes the
                // screen instead of showing an emptied thread.
                onBackPressed();
            } else {
                GlobalMethods.Toast(context, getResources().getString(R.string.data_base_error_message));
            }
            // Dismissed on both outcomes, pairing the show in onPreExecute.
            progressDialog.dismiss();
        }
    }

    /**
     * Loads every message of the thread into titleModelArrayList in the background. It returns the
     * same empty-or-message error string as the delete task.
     */
    private class AsyncMessage extends AsyncTask<String, Void, String> {
        boolean IS_NORECORD = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String error = "";
            Cursor c = null;
            try {
                // The title is bound URL-encoded in UTF-8, the form in which it is stored and
                // decoded again on read, e.g. "Mom & Dad" becomes "Mom+%26+Dad", and is matched
                // exactly.
                String query = "SELECT  * From " + Global.NOTIFICATION_HISTORY_TABLE + " where " + Global.NOTIFICATION_TITLE + " = ? ORDER BY " + Global.NOTIFICATION_DATETIME + " DESC";
                GlobalMethods.Loge("chat list query", query);
                c = mdb.rawQuery(query, new String[]{URLEncoder.encode(notification_title, "utf-8")});
                GlobalMethods.Loge("query list size cur", "" + c.getCount());
                // The count is checked first because moveToFirst on an empty cursor fails, and the
                // do-while would then read a row that isn't there.
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    {
                        do {
                            TitleModel titleModel = new TitleModel();

                            // Only the title is decoded; message and datetime are read as stored.
                            String title = URLDecoder.decode(c.getString(c.getColumnIndex(Global.NOTIFICATION_TITLE)), "utf-8");
                            String message = c.getString(c.getColumnIndex(Global.NOTIFICATION_MESSAGE));
                            String datetime = c.getString(c.getColumnIndex(Global.NOTIFICATION_DATETIME));
                            titleModel.setTitle(title);
                            titleModel.setMessage(message);
                            // The stored datetime is parsed with the database format and
                            // re-formatted with the display format. A value that fails to parse
                            // throws, ending the loop and turning into the error string.
                            Date d = Global.DATABASE_DATE_FORMAT.parse(datetime);
                            titleModel.setDatetime(Global.DATE_FORMAT.format(d));
                            titleModelArrayList.add(titleModel);
                        }
                        while (c.moveToNext());
                    }
                } else {
                    IS_NORECORD = true;
                }
            } catch (Exception e) {
                if (e.getMessage().equals("")) {
                    error = "error";
                } else {
                    error = e.getMessage();
                }
            } finally {
                // Closed on every path: after the loop, with no rows, or after a failure.
                if (c != null) {
                    c.close();
                }
            }
            return error;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty list hides the recycler and shows the error layout. Nothing here switches
            // them back, which suffices because the list is loaded only once.
            if (titleModelArrayList.size() <= 0) {
                rv_messagelist.setVisibility(View.GONE);
                constraintLayout_error.setVisibility(View.VISIBLE);
            }
            // The adapter is told of new rows only on success. On failure a generic database
            // message is shown rather than the exception text.
            if (s.equals("")) {
                messageListAdapter.notifyDataSetChanged();
            } else {
                GlobalMethods.Toast(context, getResources().getString(R.string.data_base_error_message));
            }
            progressDialog.dismiss();
        }
    }
}
