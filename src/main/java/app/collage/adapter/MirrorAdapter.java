/*
 * Shows one Glide-loaded tile per path string in a RecyclerView. It inflates the filter tile
 * layout, item_filter, and binds only that layout's image view. The title and check views in that
 * layout are never set here. Glide's context is captured from the parent in onCreateViewHolder,
 * which runs for a holder before its first bind. Because the list is held by reference and
 * getItemCount reads its size on each call, edits to the list appear only after the adapter is
 * notified.
 */
package app.collage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvetor.familyphotoframe.photocollage.R;

import java.util.List;

/**
 * Shows one image per string in imagePaths. A tap passes that string and its position to the
 * listener. The adapter keeps no selection state.
 */
public final class MirrorAdapter extends RecyclerView.Adapter<MirrorAdapter.MirrorViewHolder> {
    private final List<String> imagePaths;
    private MirrorAdapter.OnMirrorClickListener onmirrorClickListener;
    /**
     * This field is public and stays null until the first onCreateViewHolder sets it from the
     * parent's context.
     */
    public Context mContext;

    public final MirrorAdapter.OnMirrorClickListener getClickListener() {
        return onmirrorClickListener;
    }

    @Override
    public MirrorAdapter.MirrorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter, parent, false);
        return new MirrorAdapter.MirrorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public void onBindViewHolder(MirrorAdapter.MirrorViewHolder holder, final int position) {
        final String imagePath = imagePaths.get(position);
        // Glide.with binds the request to mContext's lifecycle. into() clears any earlier request
        // on the same recycled ImageView before it starts this one.
        Glide.with(mContext).load(imagePath).into(holder.getImageView());
        holder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The path and position are captured at bind time, so a row reports the values
                // from its last bind. The listener is called without a null check.
                onmirrorClickListener.onMirrorClick(imagePath, position);
            }
        });
    }

    public MirrorAdapter(List<String> imagePaths, MirrorAdapter.OnMirrorClickListener onmirrorClickListener) {
        super();
        this.imagePaths = imagePaths;
        this.onmirrorClickListener = onmirrorClickListener;
    }

    public interface OnMirrorClickListener {
        void onMirrorClick(String image, int position);
    }

    public static final class MirrorViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public final ImageView getImageView() {
            return imageView;
        }

        public MirrorViewHolder(View itemView) {
            super(itemView);
            // Only image_view_filter is looked up. If item_filter lacks it, imageView stays null
            // and the first bind throws.
            View view = itemView.findViewById(R.id.image_view_filter);
            this.imageView = (ImageView) view;
        }
    }
}
