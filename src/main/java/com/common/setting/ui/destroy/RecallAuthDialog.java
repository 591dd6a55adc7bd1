package com.common.setting.ui.destroy;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.common.setting.ui.dialog.WithdrawPrivacyDialog;
import com.lxj.xpopup.XPopup;

import kotlin.Unit;

/** Withdrawing the privacy consent: asks first (WithdrawPrivacyDialog), then clears the app's data and leaves. */
public class RecallAuthDialog {

    public static void show(Context context) {
        new XPopup.Builder(context).asCustom(new WithdrawPrivacyDialog(context, recall -> {
            if (recall) {
                leaveApp(context);
            }
            return Unit.INSTANCE;
        })).show();
    }

    /** Clears everything the app stored (its consent with it) and closes its pages. */
    static void leaveApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
    }
}
