package unnamed;

import androidx.annotation.NonNull;

import com.garrilix.common.bean.walk.HomeImageTask;

/**
 * The tool image row: its image; a tap runs the given action.
 */
public class ToolImageBinder extends ImageTaskBinder {

    private final Runnable onClick;

    public ToolImageBinder(Runnable onClick) {
        this.onClick = onClick;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeImageTask item) {
        super.onBindViewHolder(holder, item);
        holder.itemView.setOnClickListener(v -> onClick.run());
    }
}
