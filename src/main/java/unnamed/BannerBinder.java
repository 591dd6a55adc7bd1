/*
 * Fills a banner row from HomeBannerInfo. The default constructor uses the me-page layout, and
 * subclasses choose another layout through the protected one. Each holder looks up the image and
 * title views once; binding sets the title and starts an image load.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** Me page banner (and, in its own layout, the image ad row): its image and title. */
public class BannerBinder extends ItemViewBinder<HomeBannerInfo, BannerBinder.ViewHolder> {
    /**
     * Any layout passed in must contain me_banner_image and me_banner_title, because ViewHolder
     * looks them up by those ids.
     */
    private final int layout;

    public BannerBinder() {
        this(R.layout.item_me_banner);
    }

    protected BannerBinder(int layout) {
        this.layout = layout;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeBannerInfo item) {
        holder.title.setText(item.getTitle());
        // Glide is given the application context, so this load is tied to the app rather than to
        // the hosting screen's lifecycle.
        Glide.with(holder.image.getContext().getApplicationContext()).load(item.getImage()).into(holder.image);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.me_banner_image);
            title = itemView.findViewById(R.id.me_banner_title);
        }
    }
}
