/*
 * Stand-in for the ad service's interstitial-ad presenter (com.garrilix.ad.msdk, not served here): the ad is a
 * plain placeholder, a dialog reading "AD" with the ad's code and a close button.
 */
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;

public class Presenter {

    public static Presenter getPresenter(Activity activity) {
        return new Presenter();
    }

    public void showAd(Activity activity, int code) {
        new AlertDialog.Builder(activity)
                .setTitle("AD")
                .setMessage(String.valueOf(code))
                .setPositiveButton("关闭", null)
                .show();
    }
}
