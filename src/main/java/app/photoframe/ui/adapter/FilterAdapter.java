/*
 * Lists image sources as tappable thumbnails: Glide loads each string into the row's image, and a
 * tap passes the string and its position to the listener given at construction. The context comes
 * from the parent in onCreateViewHolder and is reused while binding, so this adapter must create a
 * holder before any binding.
 */
package app.photoframe.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvetor.familyphotoframe.photocollage.R;

import java.util.List;

public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    /**
     * Set on each onCreateViewHolder and null until the first holder is created.
     */
    public Context mContext;
    private final List<String> items;
    private OnFilterClickListener listener;

    public interface OnFilterClickListener {
        void onFilterClick(String str, int i);
    }

    public static final class FilterViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public FilterViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.image_view_filter);
        }

        public final ImageView getImageView() {
            return this.imageView;
        }
    }

    public FilterAdapter(List<String> list, OnFilterClickListener onFilterClickListener) {
        // Kept as passed, not copied; the count and the bound rows read it directly.
        this.items = list;
        this.listener = onFilterClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final OnFilterClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder filterViewHolder, int i) {
        String str = this.items.get(i);
        Context context = this.mContext;
        Glide.with(context).load(str).into(filterViewHolder.getImageView());
        // The position is captured when the row is bound, and the listener is read through
        // getListener on every tap.
        filterViewHolder.getImageView().setOnClickListener(view -> getListener().onFilterClick(str, i));
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        this.mContext = context;
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.item_filter, viewGroup, false);
        return new FilterViewHolder(inflate);
    }
}
