/*
 * Lists one row per notification title, each with the message and time of its latest stored
 * notification, and lets the user clear the whole history. AsyncSelecttitle rebuilds the list on
 * every resume: it reads into its own buffer and swaps that into titleModelArrayList, the list the
 * adapter shows, on the UI thread. Clearing all runs AsyncDeleteMessage and then goes through
 * onBackPressed. That shows an interstitial ad if one has loaded, and finishes the activity either
 * directly or when the ad closes. A progress dialog shared by both tasks covers each database
 * operation.
 */
package checkone.deleted.message.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import checkone.deleted.message.Adapter.TitleListAdapter;
import checkone.deleted.message.Model.TitleModel;
import checkone.deleted.message.R;
import checkone.deleted.message.Util.DatabaseHandler;
import checkone.deleted.message.Util.Global;
import checkone.deleted.message.Util.GlobalMethods;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;

public class TitleListActivity extends AppCompatActivity {

    Context context = this;
    Toolbar mToolbar;
    SQLiteDatabase mdb;
    Dialog progressDialog;
    RecyclerView rv_titlelist;
    ConstraintLayout constraintLayout_error;
    ArrayList<TitleModel> titleModelArrayList;
    DatabaseHandler db = new DatabaseHandler(context);
    TitleListAdapter titleListAdapter;
    /**
     * Static, so one reference is shared by all instances. onResume replaces it, and onBackPressed
     * relies on it having been set there.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);
        GlobalMethods.AddingAdmobBanner(context);
        setToolbar();
        Initialization();
    }

    private void setToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
    }

    private void Initialization() {
        // Opened once; both tasks use this handle, the delete included.
        mdb = db.getReadableDatabase();
        progressDialog = GlobalMethods.Processbardisplay(context);
        titleModelArrayList = new ArrayList<>();
        constraintLayout_error = findViewById(R.id.constraint_errormessage);
        rv_titlelist = findViewById(R.id.rv_titlelist);
        // The adapter holds titleModelArrayList itself, so a refresh means changing that list and
        // then calling notifyDataSetChanged.
        titleListAdapter = new TitleListAdapter(this, titleModelArrayList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Default orientation, not reversed: item 0, the most recent conversation, appears at the
        // top.
        rv_titlelist.setLayoutManager(mLayoutManager);
        rv_titlelist.setItemAnimator(new DefaultItemAnimator());
        rv_titlelist.setAdapter(titleListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing and notifying before the load keeps stale rows from showing while the new query
        // runs, for example after returning from a thread that was just deleted.
        titleModelArrayList.clear();
        titleListAdapter.notifyDataSetChanged();
        new AsyncSelecttitle().execute();
        // The ad is requested again on every resume, so each back press works from a fresh
        // reference.
        mInterstitialAd = GlobalMethods.AddingAdmobInterstitial(context, mInterstitialAd);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.title_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                flag = true;
                break;
            case R.id.menu_clear_all_chat:

                final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("Are you sure you want to clear all chat ?");
                // Not cancelable: the back key or an outside tap won't close it, so the user has
                // to answer Yes or No.
                alert.setCancelable(false);
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes empties the whole history, every title at once.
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
                flag = true;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }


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
                // No WHERE clause, so every stored notification is removed.
                String query = "DELETE FROM " + Global.NOTIFICATION_HISTORY_TABLE;
                GlobalMethods.Loge("chat delete query", query);
                mdb.execSQL(query);
            } catch (Exception e) {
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
                // Success goes through the overridden onBackPressed below, so an ad may show
                // before the screen closes.
                onBackPressed();
            } else {
                GlobalMethods.Toast(context, getResources().getString(R.string.data_base_error_message));
            }
            progressDialog.dismiss();
        }
    }


    @Override
    public void onBackPressed() {

        // A loaded ad is shown and the finish waits for its close callback; otherwise the activity
        // finishes at once.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
        // The listener finishes the activity when the ad is dismissed, so showing an ad still ends
        // with leaving the screen.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    /**
     * Builds the title list off the UI thread into rows and publishes it in onPostExecute. The
     * result string is empty on success, or the exception message otherwise.
     */
    private class AsyncSelecttitle extends AsyncTask<String, Void, String> {
        boolean IS_NORECORD = false;
        // Rows are gathered here off the UI thread and handed to the shown list in onPostExecute,
        // so a resume that clears it meanwhile does not race with this load.
        ArrayList<TitleModel> rows = new ArrayList<>();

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

                // Grouping by title gives one row per title. By SQLite's rule for bare columns
                // beside max(), message and datetime come from the row with the highest id in that
                // group. Example: title A with ids 1 and 3 and title B with id 2 give two rows, A
                // taken from id 3 and B from id 2, which are then ordered by their datetimes,
                // newest first.
                String query = "SELECT  DISTINCT  max(" + Global.NOTIFICATION_ID + ") as" + Global.NOTIFICATION_ID + "," + Global.NOTIFICATION_TITLE + "," + Global.NOTIFICATION_MESSAGE + "," + Global.NOTIFICATION_DATETIME + " From " + Global.NOTIFICATION_HISTORY_TABLE + " GROUP BY " + Global.NOTIFICATION_TITLE + " ORDER BY " + Global.NOTIFICATION_DATETIME + " DESC";
                GlobalMethods.Loge("title list query", query);
                c = mdb.rawQuery(query, null);
                GlobalMethods.Loge("query list size cur", "" + c.getCount());
                // Skipping moveToFirst on an empty result keeps the do-while from reading a row
                // that doesn't exist.
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    {
                        do {
                            TitleModel titleModel = new TitleModel();
                            Log.e("titile", c.getString(c.getColumnIndex(Global.NOTIFICATION_TITLE)));
                            Log.e("message", c.getString(c.getColumnIndex(Global.NOTIFICATION_MESSAGE)));
                            Log.e("datetime", c.getString(c.getColumnIndex(Global.NOTIFICATION_DATETIME)));

                            // Titles are stored URL-encoded and decoded here for display; message
                            // and datetime are used as stored.
                            String title = URLDecoder.decode(c.getString(c.getColumnIndex(Global.NOTIFICATION_TITLE)), "utf-8");
                            String message = c.getString(c.getColumnIndex(Global.NOTIFICATION_MESSAGE));
                            String datetime = c.getString(c.getColumnIndex(Global.NOTIFICATION_DATETIME));
                            titleModel.setTitle(title);
                            titleModel.setMessage(message);
                            // Parsing and formatting with the same database format keeps the
                            // stored shape. A value that does not parse throws, which stops the
                            // load and reports an error.
                            Date d = Global.DATABASE_DATE_FORMAT.parse(datetime);
                            titleModel.setDatetime(Global.DATABASE_DATE_FORMAT.format(d));
                            rows.add(titleModel);
                        }
                        while (c.moveToNext());
                    }
                } else {
                    IS_NORECORD = true;
                }
            } catch (Exception e) {
                // Same rule as in the delete: an empty message becomes "error" so it can't pass
                // for success.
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
            // Clearing before addAll makes this a replacement. If two loads finish in turn, the
            // list ends up holding only the rows of the last one.
            titleModelArrayList.clear();
            titleModelArrayList.addAll(rows);
            // An empty list, from no rows or an early failure, brings up the error layout; rows
            // bring the list back.
            if (titleModelArrayList.size() <= 0) {
                rv_titlelist.setVisibility(View.GONE);
                constraintLayout_error.setVisibility(View.VISIBLE);

            } else {
                rv_titlelist.setVisibility(View.VISIBLE);
                constraintLayout_error.setVisibility(View.GONE);
            }
            // A failure shows the exception message itself, and the adapter is notified only on
            // success.
            if (s.equals("")) {
                titleListAdapter.notifyDataSetChanged();
            } else {
                GlobalMethods.Toast(context, s);
            }
            // Dismissed on both paths, matching the show in onPreExecute.
            progressDialog.dismiss();
        }
    }
}
