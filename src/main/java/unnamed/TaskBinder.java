/*
 * Binds one task row from a HomeTask list bean. The status text is picked in order: a running
 * countdown on the home tab, then finished/needed progress, then a plain prompt. The click key
 * given at construction decides what a tap on a ready task does: post a DailyTaskEvent for the
 * page to handle, or open the task's URL in WebViewActivity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.event.DailyTaskEvent;
import com.garrilix.common.event.TaskEventKeys;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * A task row: title, and its countdown (home page only, where it ticks) or its progress. A tap on a
 * ready task posts a DailyTaskEvent (DAILY_TASK_POSITION) or opens the task's page (CLICK_TASK).
 */
public class TaskBinder extends ItemViewBinder<HomeTask.DataBean.ListBean, TaskBinder.ViewHolder> {

    /**
     * Compared against TaskEventKeys.DAILY_TASK_POSITION; any other value makes a tap open the web
     * page.
     */
    private final int clickKey;
    /** 0 = home page (countdowns tick there), 1 = me page. */
    private final int tab;

    public TaskBinder(int clickKey, int tab) {
        this.clickKey = clickKey;
        this.tab = tab;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_task, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeTask.DataBean.ListBean task) {
        holder.title.setText(task.getTitle());
        // For example, on tab 0 a countdown of 90 shows "01:30". On tab 1 the countdown is never
        // shown, so the same task shows progress or the prompt.
        if (tab == 0 && task.getCountdown() > 0) {
            holder.status.setText(DateUtils.formatElapsedTime(task.getCountdown()));
        } else if (task.getNeed_num() > 0) {
            holder.status.setText("已完成 " + task.getFinish_num() + "/" + task.getNeed_num());
        } else {
            holder.status.setText("去完成");
        }
        // The listener is set again on every bind so that it captures the task now in this holder.
        holder.itemView.setOnClickListener(v -> onTaskClick(v, task));
    }

    private void onTaskClick(View v, HomeTask.DataBean.ListBean task) {
        // A task still counting down is not ready yet.
        if (task.getCountdown() > 0) return;
        // The DAILY_TASK_POSITION click key hands the whole task bean to EventBus subscribers.
        if (clickKey == TaskEventKeys.DAILY_TASK_POSITION) {
            EventBus.getDefault().post(new DailyTaskEvent(task));
        } else {
            // The page is started from the tapped view's context.
            Intent intent = new Intent(v.getContext(), WebViewActivity.class);
            Bundle bundle = new Bundle();
            // WebViewActivity reads these extras under the keys "Url", "Task" and "Title".
            bundle.putString("Url", task.getUrl());
            bundle.putString("Task", "H5");
            bundle.putString("Title", task.getTitle());
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Holds the title and status views, looked up once.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.task_title);
            status = itemView.findViewById(R.id.task_status);
        }
    }
}
