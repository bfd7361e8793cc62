/*
 * Robolectric tests of the home screen. Each test builds one MainActivity, clicks one of the
 * MainFragment tiles (chats, guide, share or video), and checks the intent that was started or the
 * toast that was shown.
 */
package checkone.deleted.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import checkone.deleted.message.Activity.MainActivity;
import checkone.deleted.message.Activity.TitleListActivity;
import checkone.deleted.message.Activity.UserGuidelinesActivity;
import checkone.deleted.message.Fragement.MainFragment;
import checkone.deleted.message.Util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Built anew for every test, since JUnit makes a new test instance for each method.
     */
    private final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Robolectric records the started intent instead of launching anything, and
     * getNextStartedActivity returns null when the tile started nothing.
     */
    private Intent tap(int tile) {
        home.findViewById(tile).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startShowsHomeFragmentWithItsTiles() {
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
        // isShown confirms that the fragment's views are attached and visible after setup, not
        // just created.
        assertTrue(home.findViewById(R.id.const_watchvideo_mainactvy).isShown());
    }

    @Test
    public void checkMessagesOpensChatList() {
        assertEquals(TitleListActivity.class.getName(), tap(R.id.const_checkmessage_mainactvy).getComponent().getClassName());
    }

    @Test
    public void howItWorksOpensGuideWhichLeadsHomeAgain() {
        // The guide tile passes ISSKEEP_EXTRA as true and finishes home, so the guide's back press
        // must start MainActivity again.
        Intent guide = tap(R.id.const_howitswork_mainactvy);
        assertEquals(UserGuidelinesActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getBooleanExtra(Global.ISSKEEP_EXTRA, false));
        assertTrue(home.isFinishing());

        UserGuidelinesActivity activity = Robolectric.buildActivity(UserGuidelinesActivity.class, guide).setup().get();
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAppOffersStoreLink() {
        // Sharing goes through a chooser, so the actual share intent is read from its
        // EXTRA_INTENT.
        Intent chooser = tap(R.id.const_shareapp_mainactvy);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=checkone.deleted.message"));
    }

    @Test
    public void watchVideoWithoutLoadedVideoSaysSo() {
        // The rewarded video ad never reports itself loaded here, so the tile takes its not-loaded
        // branch and shows this toast.
        home.findViewById(R.id.const_watchvideo_mainactvy).performClick();
        assertEquals("No Video Found ! Try Again Later", ShadowToast.getTextOfLatestToast());
    }
}
