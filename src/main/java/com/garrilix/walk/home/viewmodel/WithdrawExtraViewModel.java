/*
 * Drives the extra-withdrawal dialog through LiveData that the view observes. loadData fetches the
 * progress bean and the remaining count. Two CountDownTimers post a per-second countdown and a
 * close-allowed flag. showAd registers with EventBus and plays a reward ad, and the matching
 * ContinueEvent repeats the last request using the stored type. clear, which onCleared also runs,
 * cancels both timers, the pending load and the base class's request, drops the subscription and
 * resets the withdrawing flag.
 */
package com.garrilix.walk.home.viewmodel;

import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.common.withdraw.tixian.WithdrawBaseViewModel;
import com.common.withdraw.tixian.WithdrawRequest;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.bean.EwjlBean;
import com.garrilix.common.event.ContinueEvent;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import unnamed.AdParamsBuilder;
import unnamed.Api;
import unnamed.ApiResult;
import unnamed.JsonRequestCallback;
import unnamed.ResultCallback;
import unnamed.RewardAdListener;
import unnamed.ToastHelper;

/**
 * The extra withdrawal: its video progress from the backend (api/withdraw/ewjl), the withdrawals
 * left, the countdown that opens the next video by itself, the countdown before the dialog may be
 * closed, and the reward ad whose completion reloads the progress.
 */
public class WithdrawExtraViewModel extends WithdrawBaseViewModel {

    /**
     * Built once from an anonymous TypeToken so the JSON converter gets the full generic type
     * ApiResult<EwjlBean>; a class literal would lose the type argument.
     */
    private static final Type EWJL_TYPE = new TypeToken<ApiResult<EwjlBean>>() {
    }.getType();

    private final MutableLiveData<EwjlBean> ewjlLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> remainNumLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> tipVisibleLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> countdownLiveData = new MutableLiveData<>();

    private CountDownTimer countDownTimer;
    private CountDownTimer banTimer;
    private JsonRequestCallback<ApiResult<EwjlBean>> loadCall;
    /**
     * Remembered by loadData so the reload after an ad asks for the same type.
     */
    private String dataType = "1";
    /**
     * Code of the ad last shown; a ContinueEvent carrying any other code is ignored.
     */
    private int adCode;

    public void loadData(String type) {
        dataType = type;
        // Cancels the earlier request so its late answer cannot overwrite newer data.
        if (loadCall != null) loadCall.cancel();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        loadCall = Api.get("api/withdraw/ewjl", params, EWJL_TYPE, new ResultCallback<ApiResult<EwjlBean>>() {
            @Override
            public void onSuccess(ApiResult<EwjlBean> result, String msg) {
                // A null result, a non-zero code or missing data all go to onFail, with the
                // backend's message when there is a result.
                if (result == null || result.getCode() != 0 || result.getData() == null) {
                    onFail(result == null ? msg : result.getMsg());
                    return;
                }
                EwjlBean data = result.getData();
                // Posted only when present, so observers otherwise keep the last count.
                if (data.getRemainNum() != null) remainNumLiveData.setValue(data.getRemainNum());
                ewjlLiveData.setValue(data);
            }

            @Override
            public void onFail(String msg) {
                ToastHelper.showToast(msg);
            }
        });
    }

    /** Counts seconds down on countdownLiveData (from seconds to 1), then posts -1: time to open the video. */
    public void startCountdown(int seconds) {
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 2400 ms left shows 3, and about 1000 ms shows 1, so
                // a 3-second countdown reads 3, 2, 1.
                countdownLiveData.setValue((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // -1 can never be a second count, so the view reads it as the signal to open the
                // video.
                countdownLiveData.setValue(-1);
            }
        }.start();
    }

    /** After seconds, tipVisibleLiveData turns true: the dialog may be closed. */
    public void startBanCountdown(int seconds) {
        if (banTimer != null) banTimer.cancel();
        banTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                tipVisibleLiveData.setValue(true);
            }
        }.start();
    }

    /** Shows the reward ad for code; when it was watched (ContinueEvent(code)) the progress is loaded again. */
    public void showAd(FragmentActivity activity, int code) {
        adCode = code;
        // The check lets showAd run many times, since EventBus rejects registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        AdParamsBuilder request = new AdParamsBuilder(activity, 5000);
        request.addParam(code, "", "");
        request.setListener(null);
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, request.build(), new RewardAdListener(request));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(ContinueEvent event) {
        // Delivered on the main thread, so loadData's setValue calls are allowed here.
        if (event.getCode() == adCode) loadData(dataType);
    }

    /** Stops the countdowns, the loading and the withdrawal, and stops listening for the ad. */
    public void clear() {
        if (countDownTimer != null) countDownTimer.cancel();
        if (banTimer != null) banTimer.cancel();
        if (loadCall != null) loadCall.cancel();
        cancelRequest();
        EventBus.getDefault().unregister(this);
        // Resets the base class's in-progress flag so a later withdrawal can start.
        setWithdrawing(false);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        clear();
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public LiveData<EwjlBean> getEwjlLiveData() {
        return ewjlLiveData;
    }

    public LiveData<Integer> getRemainNumLiveData() {
        return remainNumLiveData;
    }

    public LiveData<Boolean> getTipVisibleLiveData() {
        return tipVisibleLiveData;
    }

    public LiveData<Integer> getCountdownLiveData() {
        return countdownLiveData;
    }

    /**
     * Exposes the base class's success event under the name the view observes.
     */
    public LiveData<WithdrawRequest> getWithdrawSuccessLiveData() {
        return successEvent();
    }
}
