/*
 * Presents frames as a single-choice list: each row shows a title, an image loaded with Picasso
 * and a check mark visible only on the selected position. A tap reports the frame's image and
 * position to the listener. It then moves the selection and asks RecyclerView to rebind the old
 * and new rows, so only one check stays shown. The context is taken from the parent when a holder
 * is created and used while binding.
 */
package app.photoframe.ui.adapter;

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
    /**
     * Starts at 0 by default, so the first row is checked before any tap.
     */
    private int selectedPosition;
    private Context mContext;
    private final List<TitledImage> frames;
    private OnFrameClickListener listener;

    public interface OnFrameClickListener {
        void onFrameClick(String str, int i);
    }

    public final class FrameViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private ImageView checkedView;

        public FrameViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.frameTitle);
            this.imageView = view.findViewById(R.id.frameImage);
            this.checkedView = (ImageView) view.findViewById(R.id.frameChecked);
        }

        public final ImageView getCheckedView() {
            return this.checkedView;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    public FrameAdapter(List<TitledImage> list, OnFrameClickListener onFrameClickListener) {
        // The frame list is held as passed; the count and binding read it directly.
        this.frames = list;
        this.listener = onFrameClickListener;
    }

    @Override
    public int getItemCount() {
        return this.frames.size();
    }

    public final OnFrameClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(FrameViewHolder frameViewHolder, int i) {
        TitledImage titledImage = this.frames.get(i);
        TextView titleView = frameViewHolder.getTitleView();
        titleView.setText(titledImage.getTitle());
        // Uses the context saved in onCreateViewHolder.
        Picasso.with(this.mContext).load(titledImage.getImage()).into(frameViewHolder.getImageView());
        ImageView checkedView = frameViewHolder.getCheckedView();
        // The check mark is GONE, taking no space, on rows that are not selected.
        if (this.selectedPosition == i) {
            checkedView.setVisibility(View.VISIBLE);
        } else {
            checkedView.setVisibility(View.GONE);
        }
        ImageView imageView = frameViewHolder.getImageView();
        imageView.setOnClickListener(view -> {
            getListener().onFrameClick(titledImage.getImage(), i);
            // Shows the mark on the tapped row at once, ahead of the rebind that the notifications
            // trigger.
            frameViewHolder.getCheckedView().setVisibility(View.VISIBLE);
            // Refresh the previously selected item, then the newly selected one.
            notifyItemChanged(this.selectedPosition);
            // Must come after the first notify, which needs the old index; tapping the already
            // selected row notifies the same position twice.
            this.selectedPosition = i;
            notifyItemChanged(i);
        });
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.mContext = viewGroup.getContext();
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.item_frame, viewGroup, false);
        return new FrameViewHolder(inflate);
    }
}
