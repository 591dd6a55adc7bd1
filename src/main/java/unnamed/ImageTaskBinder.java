/*
 * Shows a HomeImageTask row as one image, loaded from the item's image URL with Glide; no other
 * field is shown and no click is wired.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * An image task row (home and me pages), also the single image and tool image rows: its image.
 */
public class ImageTaskBinder extends ItemViewBinder<HomeImageTask, ImageTaskBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Uses the same layout for every row type this binder serves.
        return new ViewHolder(inflater.inflate(R.layout.item_home_image, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeImageTask item) {
        // Glide ties the load to the view's host lifecycle, and a new into() on a reused view
        // replaces its earlier pending load, so a recycled row does not end up with the old image.
        Glide.with(holder.image).load(item.getImage()).into(holder.image);
    }

    /**
     * Holds the row's only view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.row_image);
        }
    }
}
