/*
 * Binds each progress bean to an item_withdraw_extra_progress row. The bean's text goes straight
 * in, and its status number picks both a label and a colour from two parallel arrays.
 */
package com.garrilix.walk.home.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrilix.common.bean.WithdrawExtraProgressBean;
import com.garrilix.walk.R;

/** The extra withdrawal's video rows: the row's text and its status (0 not yet, 1 next, 2 done). */
public class WithdrawExtraItemAdapter extends BaseQuickAdapter<WithdrawExtraProgressBean, BaseViewHolder> {

    /**
     * Indexed by status in the same order as STATUS_COLOR, so a status must lie in 0 to 2.
     */
    private static final String[] STATUS_TEXT = {"未完成", "进行中", "已完成"};
    private static final int[] STATUS_COLOR = {Color.parseColor("#999999"), Color.parseColor("#FF5A00"), Color.parseColor("#2BA245")};

    public WithdrawExtraItemAdapter() {
        super(R.layout.item_withdraw_extra_progress);
    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawExtraProgressBean item) {
        holder.setText(R.id.progressText, item.getText());
        // Example: status 1 takes index 1 here and #FF5A00 from STATUS_COLOR on the next line.
        holder.setText(R.id.statusText, STATUS_TEXT[item.getStatus()]);
        holder.setTextColor(R.id.statusText, STATUS_COLOR[item.getStatus()]);
    }
}
