/*
 * Shows a row of colour-filter previews in a RecyclerView and tracks one selected row. Every row
 * loads the same drawable through Picasso and tints it with its item's colour matrix, so the rows
 * differ only by filter. The selection lives in selectedPosition. A tap redraws the old and new
 * rows, and it is the rebind of the selected row that reports onFilterSelected to the listener. A
 * tap on the row already selected reports onFilterReselected instead. onCreateViewHolder stores
 * the parent's context, and onBindViewHolder later uses it for Picasso.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.model.ColorFilterItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {


    /**
     * Receives the selection callbacks; the constructor rejects a null listener.
     */
    private OnFilterClickListener listener;
    /**
     * Index of the checked row. It starts at 0, so the first bind of row 0 reports that filter as
     * selected without any tap.
     */
    private int selectedPosition;
    /**
     * Taken from the parent in onCreateViewHolder. RecyclerView creates a holder before binding
     * it, so this is set by the time onBindViewHolder passes it to Picasso.
     */
    private Context context;
    /**
     * Held by reference; getItemCount and every bind read it directly.
     */
    private final List<ColorFilterItem> filters;

    public interface OnFilterClickListener {
        /**
         * Called when the row that is already checked is tapped again.
         */
        void onFilterReselected();

        /**
         * Called with the row's item each time the checked row is bound, which follows a tap on a
         * new row and also any other rebind of that row.
         */
        void onFilterSelected(ColorFilterItem colorFilterItem);
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkedView;

        private ImageView imageView;

        private TextView titleView;


        public FilterViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            titleView = view.findViewById(R.id.text_view_filter_title);
            imageView = view.findViewById(R.id.image_view_filter);
            checkedView = view.findViewById(R.id.image_view_filter_checked);
        }

        public final ImageView getCheckedView() {
            return checkedView;
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final TextView getTitleView() {
            return titleView;
        }

    }

    public FilterAdapter(Uri uri, List<ColorFilterItem> list, OnFilterClickListener onFilterClickListener) {
        Intrinsics.checkParameterIsNotNull(list, "mFiltersList");
        Intrinsics.checkParameterIsNotNull(onFilterClickListener, "mOnFilterClickListener");

        this.filters = list;
        listener = onFilterClickListener;
    }

    /**
     * Static accessors through which the click listener built in onBindViewHolder reads and writes
     * the selection.
     */
    public static final int getSelectedPosition(FilterAdapter filterAdapter) {
        return filterAdapter.selectedPosition;
    }

    public static final void setSelectedPosition(FilterAdapter filterAdapter, int position) {
        filterAdapter.selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder filterViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(filterViewHolder, "holder");
        ColorFilterItem colorFilterItem = this.filters.get(position);
        TextView titleView = filterViewHolder.getTitleView();
        if (titleView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        titleView.setText(colorFilterItem.getTitle());
        // Every row loads the same drawable. fit waits for the target's laid-out size, centerCrop
        // fills it and noFade skips the fade-in.
        RequestCreator imageRequest = Picasso.with(this.context).load(R.drawable.mirror0);
        imageRequest.fit();
        imageRequest.centerCrop();
        imageRequest.noFade();
        imageRequest.into(filterViewHolder.getImageView());
        ImageView imageView = filterViewHolder.getImageView();
        if (imageView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The matrix is set on the ImageView rather than on the bitmap, so it also tints whatever
        // Picasso draws into the view later.
        imageView.setColorFilter(new ColorMatrixColorFilter(colorFilterItem.getColorMatrix()));
        ImageView checkedView;
        int visibility;
        // Binding the checked row both shows the check mark and tells the listener which filter
        // applies.
        if (this.selectedPosition == position) {
            OnFilterClickListener onFilterClickListener = this.listener;
            if (onFilterClickListener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            onFilterClickListener.onFilterSelected(colorFilterItem);
            checkedView = filterViewHolder.getCheckedView();
            if (checkedView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Only the selected row shows the check mark.
            visibility = View.VISIBLE;
        } else {
            checkedView = filterViewHolder.getCheckedView();
            if (checkedView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            visibility = View.GONE;
        }
        checkedView.setVisibility(visibility);
        imageView = filterViewHolder.getImageView();
        if (imageView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        imageView.setOnClickListener(new View.OnClickListener() {


            @Override
            public final void onClick(View view) {
                // The previously checked row is redrawn first so that its check mark hides once
                // the selection moves. Example: row 0 is checked and row 3 is tapped. Row 0
                // rebinds without the mark, the selection becomes 3, and the rebind of row 3 shows
                // its mark and calls onFilterSelected with item 3.
                FilterAdapter.this.notifyItemChanged(FilterAdapter.getSelectedPosition(FilterAdapter.this));
                if (FilterAdapter.getSelectedPosition(FilterAdapter.this) != position) {
                    FilterAdapter.setSelectedPosition(FilterAdapter.this, position);
                    FilterAdapter.this.notifyItemChanged(position);
                } else {
                    OnFilterClickListener listener = FilterAdapter.this.getListener();
                    if (listener != null) {
                        listener.onFilterReselected();
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        this.context = viewGroup.getContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_filter, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new FilterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    public final OnFilterClickListener getListener() {
        return listener;
    }
}
