package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** Me page image ad row: its image and title. */
public class ImageAdTaskBinder extends ItemViewBinder<HomeImageAdTask, ImageAdTaskBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_me_image_ad, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeImageAdTask item) {
        holder.title.setText(item.getTitle());
        Glide.with(holder.image.getContext().getApplicationContext()).load(item.getImage()).into(holder.image);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.me_image_ad_image);
            title = itemView.findViewById(R.id.me_image_ad_title);
        }
    }
}
