/*
 * Shows the gold reward from the floating red packet. show(manager, tag, reward) stores the amount
 * in the fragment arguments before showing, and onCreateView reads it back into the text. Each of
 * the three buttons first dismisses the dialog, then tells the listener which one was tapped.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garrilix.walk.R;

import unnamed.DpRewardDialogListener;

/** The floating red packet's reward: the gold won, with confirm, watch-ad and close buttons. */
public class DpRewardDialogFragment extends DialogFragment {
    private static final String KEY_REWARD = "reward";
    private DpRewardDialogListener listener;

    public static DpRewardDialogFragment newInstance() {
        return new DpRewardDialogFragment();
    }

    /**
     * Arguments are set before show() commits the fragment, and unlike fields they are kept across
     * recreation.
     */
    public void show(FragmentManager manager, String tag, String reward) {
        Bundle args = new Bundle();
        args.putString(KEY_REWARD, reward);
        setArguments(args);
        show(manager, tag);
    }

    /**
     * Reports showing from the time the fragment is added until dismissal removes it.
     */
    public boolean isShowing() {
        return isAdded();
    }

    /**
     * Kept only in a field: after the system recreates the fragment the listener is null, so taps
     * then just close it.
     */
    public void setListener(DpRewardDialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_dp_reward, container, false);
        // A missing argument leaves reward null, which shows "+null金币"; a reward of "50" shows
        // "+50金币".
        String reward = getArguments() == null ? null : getArguments().getString(KEY_REWARD);
        ((TextView) view.findViewById(R.id.dp_reward_text)).setText("+" + reward + "金币");
        view.findViewById(R.id.dp_reward_confirm).setOnClickListener(v -> {
            // Dismissed before the callback runs, so the listener sees the dialog already closing.
            dismiss();
            if (listener != null) listener.onConfirm();
        });
        view.findViewById(R.id.dp_reward_watch_ad).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onWatchAd();
        });
        view.findViewById(R.id.dp_reward_close).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClose();
        });
        return view;
    }
}
