/*
 * Binds a list of Collage_Frame_Activity.FrameItem entries into a RecyclerView, one framelistimage
 * row per entry, each showing that item's frame drawable. The list and the listener come in
 * through the constructor and are held by reference. getItemCount reads the list's size on every
 * call, so edits to the list show only after the caller notifies the adapter. A tap anywhere on a
 * row passes the row's bound position to CollageFrameClickListener, and the adapter keeps no
 * selection of its own.
 */
package app.collage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.ViewIds;
import com.dorvetor.familyphotoframe.photocollage.activity.Collage_Frame_Activity;

import java.util.List;

public final class CollageFrameAdapter extends RecyclerView.Adapter<CollageFrameAdapter.CollageFrameViewHolder> {
    private Context context;
    private List<Collage_Frame_Activity.FrameItem> images;
    private CollageFrameAdapter.CollageFrameClickListener clickListener;

    public final CollageFrameAdapter.CollageFrameClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public CollageFrameAdapter.CollageFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's. parent is passed only for
        // layout params, with attachToRoot false.
        View v = LayoutInflater.from(context).inflate(R.layout.framelistimage, parent, false);
        return new CollageFrameAdapter.CollageFrameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CollageFrameAdapter.CollageFrameViewHolder viewholder, final int position) {
        // The click listener below captures this position, so a row keeps reporting this index
        // until RecyclerView binds it again.
        final Collage_Frame_Activity.FrameItem data = images.get(position);
        // getFrameResId must be a valid drawable resource id, because setImageResource resolves it
        // directly on the bind.
        viewholder.getImageView().setImageResource(data.getFrameResId());
        // The listener goes on the root view, so the whole row is clickable and not only the
        // image. Each rebind of a recycled holder replaces the previous listener.
        viewholder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The listener is called with no null check, so the constructor must receive a
                // non-null listener or every tap throws.
                clickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public CollageFrameAdapter(Context context, List<Collage_Frame_Activity.FrameItem> imageList, CollageFrameAdapter.CollageFrameClickListener click) {
        super();
        this.context = context;
        this.images = imageList;
        this.clickListener = click;
    }

    public interface CollageFrameClickListener {
        void onItemClick(int position);
    }

    public static final class CollageFrameViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private View rootView;

        public final ImageView getImageView() {
            return imageView;
        }

        public final View getRootView() {
            return rootView;
        }

        public CollageFrameViewHolder(View view) {
            super(view);
            // The id comes from ViewIds rather than R.id. If framelistimage has no view with this
            // id, imageView stays null and the first bind throws.
            this.imageView = (ImageView) view.findViewById(ViewIds.iv_frame_list);
            this.rootView = view;
        }
    }
}
