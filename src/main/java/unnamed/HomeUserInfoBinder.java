/*
 * Binds the home page's header row from a HomeMainUserInfo: gold, today's step count, one text row
 * per header task and the sports red packet countdown. Each tap is reported to the
 * HomeTaskListener given at construction. Every bind rebuilds the task rows and sets new click
 * listeners, so a recycled holder shows only the item it was last bound to. The red packet tap
 * checks the bound data's countdown when it happens and only then opens the red-envelope page
 * through the result launcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.walk.R;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The home header: gold, today's steps, the sign-in button, the header tasks with their
 * countdowns and the sports red packet's countdown. Taps go to the task listener; the ready sports
 * red packet opens the red-envelope page through the launcher.
 */
public class HomeUserInfoBinder extends ItemViewBinder<HomeMainUserInfo, HomeUserInfoBinder.ViewHolder> {

    /**
     * Gets the gold, sign-in and header-task taps; the header never acts on them itself.
     */
    private final HomeTaskListener listener;
    /**
     * Used only as the Intent's context for the red-envelope page.
     */
    private final Activity activity;
    /**
     * Starts the red-envelope page so that the caller that registered the launcher gets its
     * result.
     */
    private final ActivityResultLauncher<Intent> launcher;

    public HomeUserInfoBinder(HomeTaskListener listener, Activity activity, ActivityResultLauncher<Intent> launcher) {
        this.listener = listener;
        this.activity = activity;
        this.launcher = launcher;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.item_home_user_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMainUserInfo info) {
        // Gold and the red packet countdown both come from this data object, while steps and tasks
        // come from info itself.
        HomeMainUserDataBean data = info.getData();
        holder.steps.setText("今日步数 " + info.getStepSum());
        holder.gold.setText("金币 " + data.getGold());
        // A gold tap reports the gold shown at bind time, wrapped in a new GoldBean, with "header"
        // as the source tag.
        holder.gold.setOnClickListener(v -> listener.onGoldUpdated(new GoldBean(data.getGold()), "header"));
        // The sign tap sends an empty HomeSignTask, so the listener has to decide what signing in
        // does.
        holder.sign.setOnClickListener(v -> listener.onSignTask(new HomeSignTask()));

        // Holders are reused, so the previous item's task rows must be removed first or they would
        // pile up below the new ones.
        holder.tasks.removeAllViews();
        // A null task list leaves the container empty.
        if (info.getTaskBeanList() != null) {
            for (MainHeaderTaskBean task : info.getTaskBeanList()) {
                TextView view = new TextView(holder.itemView.getContext());
                view.setPadding(0, 8, 0, 8);
                // For example, a times value of 75 shows as "01:15" after the title, and 1 or less
                // shows the ready label.
                view.setText(task.getTitle() + "  " + timeText(task.getTimes()));
                // Each row's lambda captures its own task, so a tap reports the row that was
                // tapped.
                view.setOnClickListener(v -> listener.onHeaderTask(task));
                holder.tasks.addView(view);
            }
        }

        int redTime = data.getYundongRedTime();
        holder.sportsRed.setText("运动红包  " + timeText(redTime));
        holder.sportsRed.setOnClickListener(v -> {
            // The same threshold as timeText: a countdown of 1 or less (including 0 or a negative
            // value) opens the page, and earlier taps do nothing.
            if (data.getYundongRedTime() <= 1) {
                launcher.launch(new Intent(activity, CashRedEnvelopeActivity.class));
            }
        });
    }

    /** Countdowns stop at 1, which means ready. */
    private static String timeText(int seconds) {
        // formatElapsedTime gives MM:SS under an hour and H:MM:SS above, e.g. 3725 gives
        // "1:02:05"; 0 and negative values also get the ready label.
        return seconds > 1 ? DateUtils.formatElapsedTime(seconds) : "可领取";
    }

    /**
     * Looks up the header's five views once, when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView gold;
        final TextView steps;
        final TextView sign;
        final LinearLayout tasks;
        final TextView sportsRed;

        ViewHolder(View itemView) {
            super(itemView);
            gold = itemView.findViewById(R.id.header_gold);
            steps = itemView.findViewById(R.id.header_steps);
            sign = itemView.findViewById(R.id.header_sign);
            tasks = itemView.findViewById(R.id.header_tasks);
            sportsRed = itemView.findViewById(R.id.header_sports_red);
        }
    }
}
