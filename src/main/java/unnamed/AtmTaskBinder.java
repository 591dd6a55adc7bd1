/*
 * Shows a cash-withdraw task in the home list's task row. It reuses TaskBinder's view holder and
 * layout, so the amount sits in the slot used for a task's status.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A cash-withdraw task row: its title and amount.
 */
public class AtmTaskBinder extends ItemViewBinder<ATMTaskInfo, TaskBinder.ViewHolder> {

    @NonNull
    @Override
    protected TaskBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TaskBinder.ViewHolder(inflater.inflate(R.layout.item_home_task, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TaskBinder.ViewHolder holder, @NonNull ATMTaskInfo item) {
        holder.title.setText(item.getTitle());
        // Appends "元" directly to the amount, so an amount of 5 reads "5元".
        holder.status.setText(item.getMoney() + "元");
    }
}
