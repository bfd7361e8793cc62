package checkone.deleted.message.Util;

import android.app.Activity;

import checkone.deleted.message.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobUtill {

    private static Activity activity;

    public AdmobUtill(Activity activity) {
        AdmobUtill.activity = activity;
    }

    /** A new interstitial for the activity given last, with an ad request loaded. */
    public static InterstitialAd intertitialAdMob() {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }
}
