/*
 * Shows an array of drawable resource IDs as image rows and reports a tapped row's position to
 * FrameClickListener; the caller maps that position back to its own array.
 */
package com.dorvetor.familyphotoframe.photocollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.familyphotoframe.photocollage.R;

/**
 * Shows one category's frame drawables; a tap reports the frame's position.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    public interface FrameClickListener {
        void onFrameSelected(int position);
    }

    private final Context context;
    /**
     * Drawable resource IDs, held by reference; the row count is the array's length.
     */
    private final int[] frames;
    private final FrameClickListener listener;

    public FrameAdapter(Context context, int[] frames, FrameClickListener listener) {
        this.context = context;
        this.frames = frames;
        this.listener = listener;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's Context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.category_frame_item, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FrameViewHolder holder, int position) {
        // setImageResource decodes the drawable on the main thread during binding.
        holder.frameImage.setImageResource(frames[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken from the holder at tap time, so it matches the current
                // adapter order rather than the bind-time argument.
                listener.onFrameSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    static class FrameViewHolder extends RecyclerView.ViewHolder {
        final ImageView frameImage;

        FrameViewHolder(View itemView) {
            super(itemView);
            frameImage = itemView.findViewById(R.id.frameImage);
        }
    }
}
