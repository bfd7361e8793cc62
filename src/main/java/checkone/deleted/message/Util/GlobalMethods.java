/*
 * Static helpers the screens call directly: logging, short toasts, a progress dialog, a share
 * chooser, saving the window as a PNG, and loading banner and interstitial ads. No helper keeps
 * state; each works on the Context or View it is handed. Several cast that Context to Activity, so
 * they need an Activity and not an application context.
 */
package checkone.deleted.message.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import checkone.deleted.message.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

public class GlobalMethods {

    public static void Loge(String tag, String text) {
        Log.e(tag, text);
    }

    public static void Toast(Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** A progress spinner dialog, not yet shown. */
    public static Dialog Processbardisplay(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // The dialog cannot be cancelled, so back does not dismiss it and the caller must call
        // dismiss itself.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void ShareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The store link is built from the running package name, so it follows the applicationId;
        // HomeTest expects details?id=checkone.deleted.message.
        intent.putExtra(Intent.EXTRA_TEXT, "Read the messages your friends delete: https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // Wrapped in a chooser so the user always picks the target app instead of a default one
        // being used.
        context.startActivity(Intent.createChooser(intent, "Share app"));
    }

    /** Saves the activity's screen as a PNG in external storage and shows the file's path. */
    public static void takeScreenshot(Context context) {
        // Casts to Activity, so passing an application or service context throws
        // ClassCastException.
        View view = ((Activity) context).getWindow().getDecorView().getRootView();
        // Uses the view's current size; before layout the width or height is zero, and
        // createBitmap throws IllegalArgumentException for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The current time in milliseconds keeps each file name distinct. Writing here needs
        // WRITE_EXTERNAL_STORAGE, which ChatsTest shows the chat screen asking for first.
        File file = new File(Environment.getExternalStorageDirectory(), "Screenshot_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream on both paths. Any failure, such as a missing
        // permission, becomes a toast with the exception message instead of being thrown.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast(context, "Screenshot saved to " + file.getAbsolutePath());
        } catch (Exception e) {
            Toast(context, "Screenshot not saved: " + e.getMessage());
        }
    }

    public static void AddingAdmobBanner(Context context) {
        // Looks the banner up in the whole window, so the activity's layout must contain an AdView
        // with the id adView.
        AddingAdmobBanner(context, ((Activity) context).getWindow().getDecorView());
    }

    public static void AddingAdmobBanner(Context context, View view) {
        AdView adView = view.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** The given interstitial, or a new one when it is null, with an ad request loaded unless it is loaded already. */
    public static InterstitialAd AddingAdmobInterstitial(Context context, InterstitialAd interstitialAd) {
        // A null argument creates the ad and sets its unit id from the interstitial string
        // resource; an ad that is passed in keeps its own id.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial));
        }
        // Skips a new request while an ad is already loaded, so calling this repeatedly with the
        // same object does not reload a ready ad.
        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        return interstitialAd;
    }
}
