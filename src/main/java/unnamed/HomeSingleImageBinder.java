package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A single full-width image row.
 */
public class HomeSingleImageBinder extends ItemViewBinder<HomeSingleImageTask, ImageTaskBinder.ViewHolder> {

    @NonNull
    @Override
    protected ImageTaskBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ImageTaskBinder.ViewHolder(inflater.inflate(R.layout.item_home_image, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ImageTaskBinder.ViewHolder holder, @NonNull HomeSingleImageTask item) {
        Glide.with(holder.image).load(item.getImage()).into(holder.image);
    }
}
