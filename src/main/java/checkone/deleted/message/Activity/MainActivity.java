/*
 * Launcher screen: it inflates its layout and puts a MainFragment into the container view, and
 * that fragment supplies the home tiles.
 */
package checkone.deleted.message.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import checkone.deleted.message.Fragement.MainFragment;
import checkone.deleted.message.R;

/**
 * Launcher: shows the home screen, MainFragment, in its container.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing MainFragment and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MainFragment()).commit();
        }
    }
}
