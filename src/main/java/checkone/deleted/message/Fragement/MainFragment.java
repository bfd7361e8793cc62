/*
 * Home screen fragment with four tappable panels: share the app, watch a rewarded video, open the
 * user guidelines, or open the list of recorded conversations. onCreateView stores the container's
 * context, loads an interstitial and a rewarded video, adds a banner and routes every panel tap to
 * onClick. Opening the conversation list goes through the interstitial when one is loaded, and its
 * close callback loads a fresh interstitial and then opens the list. The rewarded video reloads
 * itself after it closes, rewards, leaves the app or fails to load.
 */
package checkone.deleted.message.Fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import checkone.deleted.message.Activity.TitleListActivity;
import checkone.deleted.message.Activity.UserGuidelinesActivity;
import checkone.deleted.message.R;
import checkone.deleted.message.Util.AdmobUtill;
import checkone.deleted.message.Util.Global;
import checkone.deleted.message.Util.GlobalMethods;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainFragment extends Fragment implements View.OnClickListener, RewardedVideoAdListener {
    private static final String TAG = "===main";
    ConstraintLayout const_deletemessage, const_howitswork, const_shareapp, const_watchvideo;

    RewardedVideoAd mAd;
    Context context;

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // interstitialAd and mAd are both assigned here, before the click listeners are attached,
        // because onClick dereferences them.
        loadInitAd();
        GlobalMethods.AddingAdmobBanner(context, view);
        loadRewardedVideo();

        const_deletemessage = view.findViewById(R.id.const_checkmessage_mainactvy);
        const_howitswork = view.findViewById(R.id.const_howitswork_mainactvy);
        const_watchvideo = view.findViewById(R.id.const_watchvideo_mainactvy);
        const_shareapp = view.findViewById(R.id.const_shareapp_mainactvy);


        const_deletemessage.setOnClickListener(this);
        const_howitswork.setOnClickListener(this);
        const_watchvideo.setOnClickListener(this);
        const_shareapp.setOnClickListener(this);

        return view;
    }

    private InterstitialAd interstitialAd;

    /**
     * Builds a new interstitial through AdmobUtill, constructing it with the host activity before
     * calling its static intertitialAdMob, then attaches a listener in which only onAdClosed acts;
     * the other two callbacks just log.
     */
    private void loadInitAd() {
        new AdmobUtill(getActivity());
        interstitialAd = AdmobUtill.intertitialAdMob();

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Loading a replacement first gives the next tap on the check-messages panel a new
                // interstitial to show; the list then opens, so in this path the ad precedes the
                // list.
                loadInitAd();
                startActivity(new Intent(context, TitleListActivity.class));
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d(TAG, "onAdFailedToLoad: " + i);
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.const_shareapp_mainactvy:
                GlobalMethods.ShareApp(context);
                break;
            case R.id.const_watchvideo_mainactvy:

                // With no video loaded the user only gets a toast; the reload callbacks below keep
                // requesting a video for a later tap.
                if (mAd.isLoaded()) {
                    mAd.show();
                } else {
                    GlobalMethods.Toast(context, "No Video Found ! Try Again Later");
                }
                break;
            case R.id.const_howitswork_mainactvy:

                // Opens the guidelines with ISSKEEP_EXTRA set to true and clears activities above
                // an existing instance of it. It then finishes the host activity so this screen is
                // not left underneath.
                Intent j = new Intent(context, UserGuidelinesActivity.class);
                j.putExtra(Global.ISSKEEP_EXTRA, true);
                j.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(j);
                ((Activity) context).finish();
                break;

            case R.id.const_checkmessage_mainactvy:
                // Mirrors the ad close callback: with no interstitial loaded the list opens
                // directly, otherwise onAdClosed opens it after the ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else
                    startActivity(new Intent(context, TitleListActivity.class));
                break;
        }
    }

    /**
     * The rewarded video instance is shared, so it lets go of this fragment with its view;
     * onCreateView sets the listener again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAd.setRewardedVideoAdListener(null);
    }

    /**
     * Fetches the app-wide rewarded video instance for this context, makes this fragment its
     * listener and requests the ad unit named by the rewardedvideo string; each reload callback
     * below re-enters here.
     */
    private void loadRewardedVideo() {
        mAd = MobileAds.getRewardedVideoAdInstance(context);
        mAd.setRewardedVideoAdListener(this);
        mAd.loadAd(getResources().getString(R.string.rewardedvideo),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideo();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        loadRewardedVideo();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        loadRewardedVideo();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failed load starts another load straight away with a new request, with no delay or
        // retry limit in this code.
        loadRewardedVideo();
    }


}
