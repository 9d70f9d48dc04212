/*
 * Shows titled frame images in a RecyclerView. Picasso loads each TitledImage's image string, and
 * the row at selectedPosition shows a check view. selectedPosition starts at 0, so the first row
 * is checked before any tap, but the listener hears nothing until the user taps. A tap reports
 * onFrameSelected at once with the image string and position. It then moves the selection and
 * rebinds both the old and the new row. Tapping the selected row again repeats the report.
 */
package app.collage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.model.TitledImage;

import java.util.List;

public final class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    private final List<TitledImage> frames;
    /**
     * The index of the checked row. Binding compares it with each position, so if the list shrinks
     * below this index, no row shows a check.
     */
    private int selectedPosition;
    private FrameAdapter.FrameClickListener clickListener;
    private Context context;

    @Override
    public FrameAdapter.FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here for Picasso in onBindViewHolder, because each holder is created before it is
        // bound.
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false);
        return new FrameAdapter.FrameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public final FrameAdapter.FrameClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public void onBindViewHolder(final FrameAdapter.FrameViewHolder holder, final int position) {
        final TitledImage image = frames.get(position);
        TextView titleView = holder.getTitleView();
        titleView.setText(image.getTitle());

        // image.getImage() is the same string that a tap later passes to onFrameSelected.
        Picasso.with(context).load(image.getImage()).into(holder.getImageView());

        if (this.selectedPosition == position) {
            ImageView checkedView = holder.getCheckedView();
            checkedView.setVisibility(View.VISIBLE);
        } else {
            ImageView checkedView = holder.getCheckedView();
            checkedView.setVisibility(View.GONE);
        }

        ImageView imageView = holder.getImageView();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FrameClickListener listener = getClickListener();
                listener.onFrameSelected(image.getImage(), position);
                // Shows the check on this holder right away instead of waiting for the rebind
                // below, which sets it again.
                ImageView checkedView = holder.getCheckedView();
                checkedView.setVisibility(View.VISIBLE);
                // Refresh the previous and the new selection
                notifyItemChanged(selectedPosition);
                // As an example, suppose row 2 is selected and the user taps row 5. The listener
                // gets row 5's image and 5, row 2 is rebound without its check, selectedPosition
                // becomes 5, and row 5 is rebound checked. Tapping row 5 again repeats the
                // listener call and rebinds row 5 twice.
                selectedPosition = position;
                notifyItemChanged(position);
            }
        });
    }

    public FrameAdapter(List<TitledImage> mFramesList, FrameAdapter.FrameClickListener mOnFrameClickListener) {
        super();
        this.frames = mFramesList;
        this.clickListener = mOnFrameClickListener;
    }

    public interface FrameClickListener {
        void onFrameSelected(String image, int position);
    }

    public final class FrameViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private ImageView checkedView;

        public final ImageView getCheckedView() {
            return this.checkedView;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        /**
         * frameTitle, frameImage and frameChecked must all exist in item_frame. Otherwise the
         * matching field stays null and binding throws.
         */
        public FrameViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.frameTitle);
            this.imageView = (ImageView) itemView.findViewById(R.id.frameImage);
            this.checkedView = (ImageView) itemView.findViewById(R.id.frameChecked);
        }
    }
}
