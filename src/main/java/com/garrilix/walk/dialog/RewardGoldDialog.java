package com.garrilix.walk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.garrilix.walk.databinding.DialogRandomGoldResultBinding;

/**
 * The reward-gold dialog: a title (the gold), a subtitle and an action button; the close icon and
 * the button dismiss it unless the caller sets other listeners on the binding.
 */
public class RewardGoldDialog extends Dialog {

    public final DialogRandomGoldResultBinding binding;

    public RewardGoldDialog(Activity activity, String title, String subtitle, String action) {
        super(activity);
        binding = DialogRandomGoldResultBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.titleText.setText(title);
        binding.subtitleText.setText(subtitle);
        binding.actionText.setText(action);
        binding.progressBar.setVisibility(View.GONE);
        binding.closeImage.setOnClickListener(v -> dismiss());
        binding.actionText.setOnClickListener(v -> dismiss());
    }
}
