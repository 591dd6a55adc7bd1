/*
 * Robolectric tests for the recall-authorization dialog and the account cancel page. Each test
 * drives the real views by clicks and checks the result through the shadow ActivityManager's
 * cleared-data flag and whether the activity is finishing. JUnit makes a new instance for each
 * test, so each test gets its own freshly set-up activity.
 */
package com.common.setting.ui.destroy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.common.setting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecallAuthDialogTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Reads the shadow ActivityManager's record of whether the app's user data has been cleared.
     */
    private boolean dataCleared() {
        return shadowOf(activity.getSystemService(ActivityManager.class)).isApplicationUserDataCleared();
    }

    /** The message names the app; "我再想想" only closes; the recall clears the app's data and leaves. */
    @Test
    public void recallAsksThenLeaves() {
        RecallAuthDialog.show(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.tv_sub_title);
        assertTrue(message.getText().toString().contains(activity.getString(R.string.app_name)));
        // In this dialog tvConfirm is the stay button, so tapping it must close the dialog without
        // clearing data.
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertFalse(dialog.isShowing() || dataCleared());

        // A second dialog is opened because the first has closed. Here tvCancel carries the
        // recall.
        RecallAuthDialog.show(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertTrue(dataCleared() && activity.isFinishing());
    }

    /** Cancelling the account confirms, asks a reason, then clears the app's data and leaves. */
    @Test
    public void accountPageCancelsAccount() {
        LogOutFragment page = new LogOutFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ViewGroup content = (ViewGroup) page.requireView();
        // The last child of the page's root view is taken as the cancel-account entry.
        content.getChildAt(content.getChildCount() - 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that anything posted after the confirmation has run before the
        // latest dialog, the reason list, is fetched.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(dataCleared() && activity.isFinishing());
    }
}
