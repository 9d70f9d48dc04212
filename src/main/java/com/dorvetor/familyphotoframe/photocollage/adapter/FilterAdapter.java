/*
 * Reuses OverlayAdapter's rows and tap handling for filter thumbnails, turning its overlay
 * callback into a FilterClickListener call.
 */
package com.dorvetor.familyphotoframe.photocollage.adapter;

import android.content.Context;

/**
 * Shows the filter drawables in a row, as the overlay list does; a tap reports the filter's
 * position.
 */
public class FilterAdapter extends OverlayAdapter {

    public interface FilterClickListener {
        void onFilterSelected(int position);
    }

    public FilterAdapter(Context context, int[] filters, final FilterClickListener listener) {
        // Positions pass through unchanged; the listener is called without a null check, so it
        // must be non-null.
        super(context, filters, new OverlayClickListener() {
            @Override
            public void onOverlaySelected(int position) {
                listener.onFilterSelected(position);
            }
        });
    }
}
