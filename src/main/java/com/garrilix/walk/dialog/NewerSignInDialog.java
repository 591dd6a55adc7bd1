package com.garrilix.walk.dialog;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.walk.databinding.DialogNewerSignInBinding;
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import unnamed.Api;
import unnamed.ApiResult;
import unnamed.JsonRequestCallback;
import unnamed.ResultCallback;
import unnamed.ToastHelper;

/**
 * The newer sign-in dialog the sign task opens: the week's sign-in days from the home data, and with type 1
 * (signing in by watching a video) the video-only label and the video icon on the button. Confirm signs in
 * through the backend (api/sign/in, param type) and posts the gold it brings (SignRewardBean) and SignInEvent with
 * the outcome; close closes it.
 * The reminder switch writes the sign reminders into the calendar (asking for the calendar permissions
 * first) or, switched off, removes them.
 */
public class NewerSignInDialog extends AppCompatDialog {
    private static final Type RESULT = new TypeToken<ApiResult<SignRewardBean>>() {}.getType();
    private static final String[] CALENDAR_PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private final int type;
    private final List<SignInDataHomeBean.DailyGold> days;
    private final DialogNewerSignInBinding binding;
    private final SignRemindCalendarUtil remindUtil = new SignRemindCalendarUtil();
    private final ActivityResultLauncher<String[]> permissionLauncher;
    /** The sign-in request in flight, so a second tap does not send another. */
    private JsonRequestCallback<ApiResult<SignRewardBean>> request;

    public static NewerSignInDialog show(FragmentActivity activity, SignInDataHomeBean data, int type) {
        NewerSignInDialog dialog = new NewerSignInDialog(activity, data, type);
        dialog.show();
        return dialog;
    }

    public NewerSignInDialog(FragmentActivity activity, SignInDataHomeBean data, int type) {
        super(activity);
        this.type = type;
        // inflated against a parent so the root keeps its width from the layout
        binding = DialogNewerSignInBinding.inflate(getLayoutInflater(), new FrameLayout(activity), false);
        binding.setType(type);
        binding.setListener(new NewerSignInListener() {
            @Override
            public void onConfirm() {
                signIn();
            }

            @Override
            public void onClose() {
                dismiss();
            }
        });
        binding.executePendingBindings();

        days = data == null || data.getDaily_gold() == null
                ? Collections.<SignInDataHomeBean.DailyGold>emptyList() : data.getDaily_gold();
        int signed = 0;
        for (SignInDataHomeBean.DailyGold day : days) {
            if (day.is_signed() == 1) signed++;
        }
        binding.titleTv.setText("已签到" + signed + "天");
        binding.signInRecycler.setLayoutManager(new GridLayoutManager(activity, Math.max(1, days.size())));
        binding.signInRecycler.setAdapter(new DayAdapter(days));

        permissionLauncher = activity.getActivityResultRegistry().register("NewerSignInDialog",
                new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                    // a cancelled request (empty result) is a refusal too
                    if (granted.isEmpty() || granted.containsValue(false)) {
                        binding.alertSwitch.setChecked(false);
                    } else {
                        remindUtil.checkCalendarPermissions(activity, true);
                    }
                });
        // 0: a calendar permission is missing; asked for only while the switch is on.
        remindUtil.setCallBack(result -> {
            if (result == 0 && binding.alertSwitch.isChecked()) permissionLauncher.launch(CALENDAR_PERMISSIONS);
            return Unit.INSTANCE;
        });
        // the calendar is read only with its permission (a device's provider refuses otherwise)
        binding.alertSwitch.setChecked(ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && !SignRemindCalendarUtil.Companion.shouldShowReminder(activity));
        binding.alertSwitch.setOnCheckedChangeListener((view, checked) -> remindUtil.checkCalendarPermissions(activity, checked));
        setContentView(binding.getRoot());
    }

    private void signIn() {
        if (request != null) return;
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        request = Api.post("api/sign/in", params, RESULT, new ResultCallback<ApiResult<SignRewardBean>>() {
            @Override
            public void onSuccess(ApiResult<SignRewardBean> result, String msg) {
                request = null;
                boolean success = result != null && result.getCode() == 0;
                // the gold the answer brings, then the outcome, reach the home page while today still reads as unsigned
                if (success && result.getData() != null && result.getData().getGold() != null) {
                    EventBus.getDefault().post(result.getData());
                }
                EventBus.getDefault().post(new SignInEvent(success));
                if (success) {
                    // today is signed in the home data too, so the sign task does not offer it again
                    for (SignInDataHomeBean.DailyGold day : days) {
                        if (day.is_today()) day.setIs_signed(1);
                    }
                    dismiss();
                } else {
                    ToastHelper.showToast(result == null ? msg : result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                request = null;
                ToastHelper.showToast(msg);
                EventBus.getDefault().post(new SignInEvent(false));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        permissionLauncher.unregister();
    }

    public interface NewerSignInListener {
        void onConfirm();

        void onClose();
    }

    /** One cell a day: its number, and whether it is signed or today. */
    private static class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<SignInDataHomeBean.DailyGold> days;

        DayAdapter(List<SignInDataHomeBean.DailyGold> days) {
            this.days = days;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 16, 0, 16);
            cell.setTextSize(11);
            return new RecyclerView.ViewHolder(cell) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SignInDataHomeBean.DailyGold day = days.get(position);
            boolean signed = day.is_signed() == 1;
            TextView cell = (TextView) holder.itemView;
            cell.setText("第" + (position + 1) + "天\n" + (signed ? "已签" : day.is_today() ? "今天" : ""));
            cell.setBackgroundColor(day.is_today() ? 0xFFFFCCBC : signed ? 0xFFFFE0B2 : 0xFFF5F5F5);
        }

        @Override
        public int getItemCount() {
            return days.size();
        }
    }
}
