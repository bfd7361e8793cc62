/*
 * Guide screen whose one button opens the system notification-listener settings. Pressing back
 * starts MainActivity again when the launching intent carries ISSKEEP_EXTRA as true, and then
 * always finishes.
 */
package checkone.deleted.message.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import checkone.deleted.message.R;
import checkone.deleted.message.Util.Global;

/**
 * How the app is used; its button leads to the notification access that NotificationService needs.
 */
public class UserGuidelinesActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guidelines);
        findViewById(R.id.btn_notification_access).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Sends the user to the system page where apps are granted notification access, because
        // the app cannot grant itself that access.
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    /** Opened from the home screen, which finished itself, so leaving the guide starts it again. */
    @Override
    public void onBackPressed() {
        // The extra defaults to false, so a guide opened without it only closes on back; the home
        // tile sets it to true.
        if (getIntent().getBooleanExtra(Global.ISSKEEP_EXTRA, false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
