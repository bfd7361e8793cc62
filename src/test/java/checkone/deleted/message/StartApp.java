/*
 * Builds MainActivity fully and prints its title, then every visible TextView under the content
 * view, one per line in brackets.
 */
package checkone.deleted.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import checkone.deleted.message.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as the launcher would, and prints what the home screen
 * shows: `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Home screen of " + activity.getTitle() + ":");
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // isShown skips text inside hidden or gone parents; a TextView subclass such as Button is
        // printed rather than walked into.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            // Depth-first in child index order, so the output follows the order of the layout
            // tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
