/*
 * Shows a list of image paths in a RecyclerView, loading each with Glide, and reports taps on a
 * row's delete icon to a listener as the row's index. The adapter never edits the list itself. The
 * listener gets only the position, so any removal from the list has to happen outside this
 * adapter, followed by a notify call for the view to change.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.ViewIds;

import java.util.List;

/**
 *  * multiple select this adapter helps.. image show on recycler view
 */

public final class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageViewHolder> {
    private Context context;
    /**
     * Read on every count and bind. The field holds the caller's list itself, so entries the
     * caller changes appear here once the adapter is notified.
     */
    private List<String> imageList;
    private OnItemClickListener clickListener;

    public SelectedImageAdapter(Context context, List<String> imageList, OnItemClickListener clickListener) {
        super();
        this.context = context;
        this.imageList = imageList;
        this.clickListener = clickListener;
    }

    @Override
    public SelectedImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.selected_image_list, parent, false);
        return new SelectedImageViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public final OnItemClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Receives the row's list index.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(SelectedImageViewHolder viewholder, final int position) {
        String imagePath = imageList.get(position);
        Glide.with(context).load(imagePath).into(viewholder.getImage());
        // Only the delete icon is clickable. The position captured is the one from this bind, and
        // the listener is replaced whenever the holder is bound again.
        viewholder.getDeleteImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SelectedImageAdapter.this.getClickListener().onItemClick(position);
            }
        });
    }

    /**
     * Holds the thumbnail and the delete icon found in the selected_image_list row layout.
     */
    public static final class SelectedImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private ImageView deleteImage;

        public SelectedImageViewHolder(View view) {
            super(view);
            image = view.findViewById(ViewIds.iv_selected_image);
            deleteImage = view.findViewById(ViewIds.iv_selected_image_delete);
        }

        public final ImageView getDeleteImage() {
            return deleteImage;
        }

        public final ImageView getImage() {
            return image;
        }
    }
}
