/*
 * Builds the account page in code and runs the cancel flow as three data-less LiveData events on a
 * fragment-scoped LogOutViewModel. The button sets the first event, the confirm dialog's yes sets
 * the second, the reason pick sets the third, and the third's observer leaves the app. Each event
 * is set to null, so only the change reaches the observers.
 */
package com.common.setting.ui.destroy;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.common.setting.ui.viewmodel.LogOutViewModel;

import unnamed.AppLogger;

/**
 * The account page: cancelling the account asks for confirmation, then for a reason, then clears
 * the app's data and leaves the app. Each step is a LogOutViewModel event.
 */
public class LogOutFragment extends Fragment {

    /**
     * Reason labels in list order; the pick dialog's which index reads back into this array, so
     * order and indices must match.
     */
    private static final String[] REASONS = {"不再使用", "担心隐私安全", "其他原因"};

    private LogOutViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(48, 96, 48, 48);
        TextView title = new TextView(requireContext());
        title.setText("注销账户");
        title.setTextSize(20);
        root.addView(title);
        TextView notice = new TextView(requireContext());
        notice.setText("注销后，账户中的步数、金币和提现记录将被清除且无法恢复。");
        notice.setPadding(0, 32, 0, 32);
        root.addView(notice);
        Button logOutButton = new Button(requireContext());
        logOutButton.setText("申请注销");
        // viewModel is still null when this listener is made; it is only read on click, which
        // comes after onViewCreated has set it.
        logOutButton.setOnClickListener(v -> viewModel.getLogOutDialogLiveData().setValue(null));
        root.addView(logOutButton);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model outlives a recreated view.
        viewModel = new ViewModelProvider(this).get(LogOutViewModel.class);
        // Observers use the view lifecycle, so they stop with the view and are added again for
        // each new one.
        viewModel.getLogOutDialogLiveData().observe(getViewLifecycleOwner(), v -> new AlertDialog.Builder(requireContext())
                .setMessage("确定注销账户吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> viewModel.getReasonDialogLiveData().setValue(null))
                .show());
        viewModel.getReasonDialogLiveData().observe(getViewLifecycleOwner(), v -> new AlertDialog.Builder(requireContext())
                .setTitle("请选择注销原因")
                .setItems(REASONS, (dialog, which) -> {
                    AppLogger.i("LogOutFragment", "reason = " + REASONS[which]);
                    viewModel.getLogOutSuccessLiveData().setValue(null);
                })
                .show());
        // requireActivity passes an Activity, so leaveApp also finishes the task's activities
        // before clearing the app data.
        viewModel.getLogOutSuccessLiveData().observe(getViewLifecycleOwner(), v -> RecallAuthDialog.leaveApp(requireActivity()));
    }
}
