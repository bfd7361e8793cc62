/*
 * Keeps the last Activity passed to its constructor in a static field, which the static
 * intertitialAdMob then uses to build an interstitial.
 */
package checkone.deleted.message.Util;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

public class AdmobUtill {

    private static Activity activity;

    public AdmobUtill(Activity activity) {
        AdmobUtill.activity = activity;
    }

    /** A new interstitial for the activity given last, with an ad request loaded. */
    public static InterstitialAd intertitialAdMob() {
        return GlobalMethods.AddingAdmobInterstitial(activity, null);
    }
}
