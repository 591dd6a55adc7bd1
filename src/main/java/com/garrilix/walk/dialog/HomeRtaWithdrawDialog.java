package com.garrilix.walk.dialog;

import android.app.Activity;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.garrilix.walk.databinding.DialogHomeRtaWithdrawBinding;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.Api;
import unnamed.ApiResult;
import unnamed.JsonRequestCallback;
import unnamed.ResultCallback;
import unnamed.ToastHelper;

/**
 * The target-user (RTA) withdraw dialog HomeStepView shows once for a target user. Withdraw asks the backend
 * (api/rta/withdraw); an answer with code 0 closes the dialog and hands its msg, the success text, to onSuccess,
 * any other answer shows its msg. The close icon and the close text close it and call onClose.
 */
public class HomeRtaWithdrawDialog extends AppCompatDialog {
    private static final Type RESULT = new TypeToken<ApiResult<Object>>() {}.getType();

    private final Function1<String, Unit> onSuccess;
    private final Function0<Unit> onClose;
    /** The withdraw request in flight, so a second tap does not send another. */
    private JsonRequestCallback<ApiResult<Object>> request;

    public static void show(Activity activity, Function1<String, Unit> onSuccess, Function0<Unit> onClose) {
        new HomeRtaWithdrawDialog(activity, onSuccess, onClose).show();
    }

    public HomeRtaWithdrawDialog(Activity activity, Function1<String, Unit> onSuccess, Function0<Unit> onClose) {
        super(activity);
        this.onSuccess = onSuccess;
        this.onClose = onClose;
        // inflated against a parent so the root keeps its width from the layout
        DialogHomeRtaWithdrawBinding binding = DialogHomeRtaWithdrawBinding.inflate(getLayoutInflater(), new FrameLayout(activity), false);
        binding.setListener(new HomeRtaWithdrawListener() {
            @Override
            public void onWithdraw() {
                withdraw();
            }

            @Override
            public void onClose() {
                close();
            }
        });
        binding.executePendingBindings();
        setContentView(binding.getRoot());
        setCancelable(false);
    }

    private void withdraw() {
        if (request != null) return;
        request = Api.post("api/rta/withdraw", new HashMap<String, String>(), RESULT, new ResultCallback<ApiResult<Object>>() {
            @Override
            public void onSuccess(ApiResult<Object> result, String msg) {
                request = null;
                if (result != null && result.getCode() == 0) {
                    dismiss();
                    onSuccess.invoke(result.getMsg());
                } else {
                    ToastHelper.showToast(result == null ? msg : result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                request = null;
                ToastHelper.showToast(msg);
            }
        });
    }

    private void close() {
        if (request != null) request.cancel();
        dismiss();
        onClose.invoke();
    }

    public interface HomeRtaWithdrawListener {
        void onWithdraw();

        void onClose();
    }
}
