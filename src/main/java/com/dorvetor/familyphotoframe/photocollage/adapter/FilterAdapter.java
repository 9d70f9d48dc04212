package com.dorvetor.familyphotoframe.photocollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.familyphotoframe.photocollage.R;

/**
 * Shows the filter drawables in a row; a tap reports the filter's position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    public interface FilterClickListener {
        void onFilterSelected(int position);
    }

    private final Context context;
    private final int[] filters;
    private final FilterClickListener listener;

    public FilterAdapter(Context context, int[] filters, FilterClickListener listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_frame_thumb, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, int position) {
        holder.filterImage.setImageResource(filters[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFilterSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        final ImageView filterImage;

        FilterViewHolder(View itemView) {
            super(itemView);
            filterImage = (ImageView) itemView;
        }
    }
}
