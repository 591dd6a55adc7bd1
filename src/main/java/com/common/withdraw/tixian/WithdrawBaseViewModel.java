package com.common.withdraw.tixian;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import unnamed.Api;
import unnamed.ApiResult;
import unnamed.JsonRequestCallback;
import unnamed.ResultCallback;
import unnamed.ToastHelper;

/**
 * A withdrawal's steps against the backend, told to the dialog through events:
 * request (api/withdraw/request; an unbound pay account first raises the pay-bind event), confirm
 * (api/withdraw/confirm; then the phone-permission event when the phone is verified, else the
 * verify-check event) and submit (api/withdraw/submit; then the success event). Each answer is an
 * ApiResult: code 0 goes on, code 1 raises the reward-ad event (after the ad the dialog runs the
 * step again, see withdrawState), any other code ends the withdrawal with its msg.
 */
public class WithdrawBaseViewModel extends BaseViewModel {

    /** Answer code: a reward ad has to be watched before this step goes through. */
    public static final int CODE_NEED_AD = 1;
    /** withdrawState(): the withdrawal is at its confirm step. */
    public static final int STATE_CONFIRM = 0;
    /** withdrawState(): the withdrawal is at its request step. */
    public static final int STATE_REQUEST = 1;

    private static final Type RESULT_TYPE = new TypeToken<ApiResult<String>>() {
    }.getType();

    private final MutableLiveData<Integer> payBindEvent = new MutableLiveData<>();
    private final MutableLiveData<WithdrawRequest> verifyCheckEvent = new MutableLiveData<>();
    private final MutableLiveData<WithdrawRequest> phonePermissionEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> flagEvent = new MutableLiveData<>();
    private final MutableLiveData<Integer> rewardAdEvent = new MutableLiveData<>();
    private final MutableLiveData<WithdrawRequest> successEvent = new MutableLiveData<>();

    private WithdrawRequest request;
    private int state = STATE_REQUEST;
    private boolean withdrawing;
    private JsonRequestCallback<ApiResult<String>> call;
    private Lifecycle hostLifecycle;
    private final DefaultLifecycleObserver hostObserver = new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            cancelRequest();
        }
    };

    /** Ties the view model to its host activity: its running request stops when the host is destroyed. */
    public void attach(FragmentActivity activity) {
        if (hostLifecycle != null) hostLifecycle.removeObserver(hostObserver);
        hostLifecycle = activity.getLifecycle();
        hostLifecycle.addObserver(hostObserver);
    }

    /** Runs the withdrawal from the given step (STATE_REQUEST or STATE_CONFIRM). */
    public void withdraw(FragmentActivity activity, WithdrawRequest request, int state) {
        attach(activity);
        setWithdrawRequest(request);
        setWithdrawing(true);
        if (state == STATE_CONFIRM) {
            confirmWithdraw(request);
        } else {
            requestWithdraw(request);
        }
    }

    public void requestWithdraw(final WithdrawRequest request) {
        if (request == null) return;
        state = STATE_REQUEST;
        if (!request.isPayAccountBound()) {
            payBindEvent.setValue(request.getWithdrawType());
            return;
        }
        send("api/withdraw/request", request, new Runnable() {
            @Override
            public void run() {
                confirmWithdraw(request);
            }
        });
    }

    public void confirmWithdraw(final WithdrawRequest request) {
        if (request == null) return;
        state = STATE_CONFIRM;
        send("api/withdraw/confirm", request, new Runnable() {
            @Override
            public void run() {
                if (request.getVerifyPhone()) {
                    phonePermissionEvent.setValue(request);
                } else {
                    verifyCheckEvent.setValue(request);
                }
            }
        });
    }

    public void submitWithdraw() {
        final WithdrawRequest request = this.request;
        if (request == null) return;
        send("api/withdraw/submit", request, null);
    }

    /** The pay account was bound: the request goes on. */
    public void onBindSuccess() {
        if (request == null) return;
        if (request.getWithdrawType() == 2) {
            request.setBindZfb(true);
        } else {
            request.setBindWx(true);
        }
        requestWithdraw(request);
    }

    public void onBindCancel() {
        setWithdrawing(false);
    }

    /** Asked for after the phone-permission event (granted or not): the withdrawal goes on to its verify check. */
    public void onPermissionsGranted() {
        if (request != null) verifyCheckEvent.setValue(request);
    }

    private void send(String path, final WithdrawRequest request, final Runnable next) {
        cancelRequest();
        call = Api.post(path, request.toParams(), RESULT_TYPE, new ResultCallback<ApiResult<String>>() {
            @Override
            public void onSuccess(ApiResult<String> result, String msg) {
                if (result == null) {
                    onFail(msg);
                } else if (result.getCode() == CODE_NEED_AD) {
                    rewardAdEvent.setValue(state);
                } else if (result.getCode() != 0) {
                    onFail(result.getMsg());
                } else if (next != null) {
                    next.run();
                } else {
                    // submit went through: data is the next withdraw task's text
                    request.setTargetText(result.getData());
                    setWithdrawing(false);
                    successEvent.setValue(request);
                }
            }

            @Override
            public void onFail(String msg) {
                setWithdrawing(false);
                ToastHelper.showToast(msg);
            }
        });
    }

    protected void cancelRequest() {
        if (call != null) call.cancel();
        call = null;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        cancelRequest();
        if (hostLifecycle != null) hostLifecycle.removeObserver(hostObserver);
    }

    public LiveData<Integer> payBindEvent() {
        return payBindEvent;
    }

    public LiveData<WithdrawRequest> verifyCheckEvent() {
        return verifyCheckEvent;
    }

    public LiveData<WithdrawRequest> phonePermissionEvent() {
        return phonePermissionEvent;
    }

    /** Whether a withdrawal is going on, each time that changes. */
    public LiveData<Boolean> flagEvent() {
        return flagEvent;
    }

    /** The step (withdrawState) that asked for the reward ad. */
    public LiveData<Integer> rewardAdEvent() {
        return rewardAdEvent;
    }

    public LiveData<WithdrawRequest> successEvent() {
        return successEvent;
    }

    /** The success dialog's pay type (withdrawType: 1 WeChat, 2 Alipay). */
    public Object successDialogType() {
        return request == null ? 0 : request.getWithdrawType();
    }

    public int withdrawState() {
        return state;
    }

    public WithdrawRequest currentRequest() {
        return request;
    }

    public void setWithdrawRequest(WithdrawRequest request) {
        this.request = request;
    }

    public boolean isWithdrawing() {
        return withdrawing;
    }

    public void setWithdrawing(boolean withdrawing) {
        this.withdrawing = withdrawing;
        flagEvent.setValue(withdrawing);
    }
}
