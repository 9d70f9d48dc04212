/*
 * Turns an array of drawable resource IDs into a row of thumbnails and reports a tapped
 * thumbnail's position to OverlayClickListener. FilterAdapter reuses it unchanged apart from the
 * listener.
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
 * Shows the overlay drawables in a row; a tap reports the overlay's position.
 */
public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {

    public interface OverlayClickListener {
        void onOverlaySelected(int position);
    }

    private final Context context;
    private final int[] overlays;
    /**
     * Called without a null check on every tap, so it must be non-null.
     */
    private final OverlayClickListener listener;

    public OverlayAdapter(Context context, int[] overlays, OverlayClickListener listener) {
        this.context = context;
        this.overlays = overlays;
        this.listener = listener;
    }

    @Override
    public OverlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_frame_thumb, parent, false);
        return new OverlayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OverlayViewHolder holder, int position) {
        // Holders are recycled, so both the image and the click listener are set again on every
        // bind.
        holder.overlayImage.setImageResource(overlays[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position at tap time, which stays correct after insertions or
                // removals before this row.
                listener.onOverlaySelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return overlays.length;
    }

    static class OverlayViewHolder extends RecyclerView.ViewHolder {
        final ImageView overlayImage;

        OverlayViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must itself be an ImageView; any other root makes this
            // cast throw ClassCastException.
            overlayImage = (ImageView) itemView;
        }
    }
}
