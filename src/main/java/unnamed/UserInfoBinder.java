/*
 * Binds the me page header row from a HomeMeUserInfo. Each bind fills the name and gold texts from
 * its DataBean and rewires the settings entry to call the TaskClickListener given at construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** Me page header: name and gold; its settings entry goes to the TaskClickListener. */
public class UserInfoBinder extends ItemViewBinder<HomeMeUserInfo, UserInfoBinder.ViewHolder> {
    private final TaskClickListener listener;

    public UserInfoBinder(TaskClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_me_user_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMeUserInfo item) {
        // A missing DataBean shows an empty name and a gold of "0" instead of failing.
        HomeMeUserInfo.DataBean data = item.getData();
        holder.name.setText(data == null ? "" : data.getName());
        holder.gold.setText(data == null ? "0" : data.getGold());
        // The click listener is set again on every bind because holders are reused across binds.
        // With a null listener the tap does nothing.
        holder.settings.setOnClickListener(v -> {
            if (listener != null) listener.onSettingsClick();
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView gold;
        final View settings;

        /**
         * Views are looked up once per holder, so a bind only sets text and listeners.
         */
        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.me_user_name);
            gold = itemView.findViewById(R.id.me_user_gold);
            settings = itemView.findViewById(R.id.me_user_settings);
        }
    }
}
