package com.garrilix.walk.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tells the user a withdrawal succeeded. It closes on its button or by itself after the given
 * seconds; either way the callback then gets the given result code.
 */
public class WithdrawSuccessDialog {

    public static void show(Activity activity, String content, int autoCloseSeconds, int resultCode,
                            Function1<Integer, Unit> onClosed) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提现成功")
                .setMessage(content)
                .setPositiveButton("好的", null)
                .create();
        dialog.setOnDismissListener(d -> onClosed.invoke(resultCode));
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog.isShowing()) dialog.dismiss();
        }, autoCloseSeconds * 1000L);
    }
}
