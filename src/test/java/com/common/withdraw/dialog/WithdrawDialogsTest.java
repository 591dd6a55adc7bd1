/*
 * Robolectric tests for the withdraw popups. Each popup is shown on a fresh AppCompatActivity,
 * checked for its texts and icons, and then clicked. Every callback appends its value to the
 * shared results list, so a single assertion checks the values and their order. The callbacks are
 * Kotlin functions, so the helpers return Unit.INSTANCE.
 */
package com.common.withdraw.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.common.withdraw.R;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The withdraw popups show their texts and icons and report their buttons. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawDialogsTest {
    private Activity activity;
    /**
     * Holds callback values in call order. JUnit makes a new instance for each test, so the list
     * starts empty each time.
     */
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void payBindDialogShowsThePayTypeAndReportsIt() {
        // Pay type 2 shows its own title and icon, and confirming reports the pay type.
        PayBindDialog alipay = show(new PayBindDialog(activity, 2, this::report, this::cancel));
        assertEquals("支付宝打款失败", text(alipay, R.id.titleText));
        assertEquals(R.mipmap.withdraw_zfb, resId(((ImageView) alipay.findViewById(R.id.iconView)).getDrawable()));
        alipay.findViewById(R.id.confirmButton).performClick();

        // The cancel callback reports -1, so confirming type 2 and then cancelling type 1 gives
        // [2, -1]. The cancelled popup must also close.
        PayBindDialog wechat = show(new PayBindDialog(activity, 1, this::report, this::cancel));
        assertTrue(text(wechat, R.id.contentText).contains("还未绑定微信"));
        wechat.findViewById(R.id.cancelButton).performClick();
        assertEquals(List.of(2, -1), results);
        assertFalse(wechat.dialog.isShowing());
    }

    @Test
    public void selectPayTypeShowsThePickedOneAndReportsIt() {
        // With an amount of 10.0 the dialog opens with the second option's detail shown and the
        // first option's hidden. Tapping the first option swaps them and marks that option
        // selected.
        WithdrawSelectPayTypeDialog dialog = show(new WithdrawSelectPayTypeDialog(activity, 10.0, this::report));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.payTypeTwoDetail).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.payTypeOneDetail).getVisibility());
        dialog.findViewById(R.id.payTypeOneView).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.payTypeOneDetail).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.payTypeTwoDetail).getVisibility());
        assertTrue(dialog.findViewById(R.id.payTypeOneView).isSelected());
        dialog.findViewById(R.id.confirmButton).performClick();
        // Confirming reported the picked option, 1. Cancel on a second dialog reports 0, giving
        // [1, 0].
        show(new WithdrawSelectPayTypeDialog(activity, 10.0, this::report)).findViewById(R.id.cancelButton).performClick();
        assertEquals(List.of(1, 0), results);
    }

    @Test
    public void tipDialogTellsBalanceOrAttemptsAndBothButtonsReportZero() {
        // Type 0 gives the low-balance title and type 1 the too-few-attempts title. Both the close
        // and the confirm button report 0, and the popup closes.
        WithdrawTipDialog balance = show(new WithdrawTipDialog(activity, 0, this::report));
        assertEquals("账户红包余额不足", text(balance, R.id.tvTitle));
        balance.findViewById(R.id.closeBtn).performClick();
        WithdrawTipDialog attempts = show(new WithdrawTipDialog(activity, 1, this::report));
        assertEquals("可提现次数不足", text(attempts, R.id.tvTitle));
        attempts.findViewById(R.id.confirmBtn).performClick();
        assertEquals(List.of(0, 0), results);
        assertFalse(attempts.dialog.isShowing());
    }

    @Test
    public void successDialogShowsAmountIconAndTextsAndReportsItsButtons() {
        // Pay type 2 with amount 5.5 shows "+5.5". The first text ends the message and the second
        // becomes the subtitle. The pay type's success icon is the start drawable of payTypeText.
        WithdrawSuccessNewDialog dialog = show(new WithdrawSuccessNewDialog(activity, 2, 5.5f, "再提现1元", "明日再来", this::report));
        assertEquals("+5.5", text(dialog, R.id.moneyText));
        assertTrue(text(dialog, R.id.messageText).endsWith("再提现1元"));
        assertEquals("明日再来", text(dialog, R.id.subtitleText));
        Drawable icon = ((TextView) dialog.findViewById(R.id.payTypeText)).getCompoundDrawablesRelative()[0];
        assertEquals(R.mipmap.icon_success_zfb, resId(icon));
        dialog.findViewById(R.id.cancelButton).performClick();
        // Cancel reported 0, and confirm on a second popup reports 1, giving [0, 1].
        show(new WithdrawSuccessNewDialog(activity, 1, 1f, "", "", this::report)).findViewById(R.id.confirmButton).performClick();
        assertEquals(List.of(0, 1), results);
    }

    /**
     * The cancel callback for PayBindDialog, recorded as -1.
     */
    private Unit cancel() {
        return report(-1);
    }

    private Unit report(Integer result) {
        results.add(result);
        return Unit.INSTANCE;
    }

    /**
     * Shows the popup and returns it with its own type, so a test can look up views on it
     * directly.
     */
    private static <T extends BasePopupView> T show(T popup) {
        popup.show();
        return popup;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the drawable was created from, as recorded by its Robolectric
     * shadow.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
