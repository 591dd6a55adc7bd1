/*
 * Shows one me-page feature entry from its ListBean. The holder finds the text view and the gap
 * view once. Binding sets the text and shows the gap only above the entry flagged first, which
 * visually separates each group.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** One feature entry: its text; the entry flagged first opens its group with a gap above it. */
public class FeatureBinder extends ItemViewBinder<HomeMeFeatures.DataBean.ListBean, FeatureBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_me_feature, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMeFeatures.DataBean.ListBean item) {
        holder.text.setText(item.getText());
        // Both branches are needed because holders are recycled: without GONE, a gap left by an
        // earlier first entry would stay. GONE, unlike INVISIBLE, leaves no empty space.
        holder.gap.setVisibility(item.isFirst() ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final View gap;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.me_feature_text);
            gap = itemView.findViewById(R.id.me_feature_gap);
        }
    }
}
