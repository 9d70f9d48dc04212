/*
 * Builds one row per PhotoEditor filter, each showing the shared preview bitmap and the filter's
 * name, and calls OnPhotoEditListener.onPhotoEdit with that filter on a tap. The rows come
 * entirely from the enum, so there is no data change to notify.
 */
package com.dorvetor.familyphotoframe.photocollage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.familyphotoframe.photocollage.FinalFrameActivity;
import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.model.OnPhotoEditListener;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * Lists PhotoEditor's filters by name over the picture being edited; a tap hands the filter to
 * the listener. Built in a field initializer, so nothing here touches a Context before the first
 * row is created.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

    /**
     * One row per constant, in the enum's declaration order; the array stays fixed for the
     * adapter's life.
     */
    private final PhotoFilter[] effects = PhotoFilter.values();
    private final OnPhotoEditListener listener;

    public EffectAdapter(OnPhotoEditListener listener) {
        this.listener = listener;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, int position) {
        final PhotoFilter effect = effects[position];
        // Every row shows the same static FinalFrameActivity.previewBitmap, read at bind time; the
        // thumbnail is not filtered here, and a null preview leaves it empty.
        holder.effectImage.setImageBitmap(FinalFrameActivity.previewBitmap);
        // Example: a constant named A_B is labelled "A B".
        holder.effectName.setText(effect.name().replace('_', ' '));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter captured at bind time is passed, so a tap reports the row as it was
                // last bound.
                listener.onPhotoEdit(effect);
            }
        });
    }

    @Override
    public int getItemCount() {
        return effects.length;
    }

    static class EffectViewHolder extends RecyclerView.ViewHolder {
        final ImageView effectImage;
        final TextView effectName;

        EffectViewHolder(View itemView) {
            super(itemView);
            effectImage = itemView.findViewById(R.id.imgFilterView);
            effectName = itemView.findViewById(R.id.txtFilterName);
        }
    }
}
