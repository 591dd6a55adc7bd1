package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The tool image row: its image; a tap runs the given action.
 */
public class ToolImageBinder extends ItemViewBinder<HomeToolImageTask, ImageTaskBinder.ViewHolder> {

    private final Runnable onClick;

    public ToolImageBinder(Runnable onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    protected ImageTaskBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ImageTaskBinder.ViewHolder(inflater.inflate(R.layout.item_home_image, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ImageTaskBinder.ViewHolder holder, @NonNull HomeToolImageTask item) {
        Glide.with(holder.image).load(item.getImage()).into(holder.image);
        holder.itemView.setOnClickListener(v -> onClick.run());
    }
}
