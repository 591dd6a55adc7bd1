package unnamed;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.event.ExtraVideoClickEvent;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * The extra video task row: title, and the time left until the next video or the videos watched.
 * A tap once the time is up posts an ExtraVideoClickEvent with the counts.
 */
public class VideoTaskBinder extends ItemViewBinder<VideoTaskInfo, TaskBinder.ViewHolder> {

    @NonNull
    @Override
    protected TaskBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TaskBinder.ViewHolder(inflater.inflate(R.layout.item_home_task, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TaskBinder.ViewHolder holder, @NonNull VideoTaskInfo item) {
        VideoTaskInfo.DataBean data = item.getData();
        if (data == null) return;
        holder.title.setText(data.getTitle());
        if (data.getRemain_time() > 0) {
            holder.status.setText(DateUtils.formatElapsedTime(data.getRemain_time()) + " 后可看");
        } else {
            holder.status.setText("看视频 " + data.getFinish_num() + "/" + data.getNeed_num());
        }
        holder.itemView.setOnClickListener(v -> {
            if (data.getRemain_time() <= 0) {
                EventBus.getDefault().post(new ExtraVideoClickEvent(data.getFinish_num(), data.getNeed_num()));
            }
        });
    }
}
