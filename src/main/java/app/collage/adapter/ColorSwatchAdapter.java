/*
 * Binds a list of IdWrapper colour ids to round swatches in item_color_swatch and tracks one
 * selected position. Each bind builds a fresh CircleIndicatorDrawable from the resolved colour and
 * marks it selected when its position matches selectedPosition. A tap stores the position, asks
 * for every row to be redrawn so the old mark clears and the new one shows, and then reports the
 * colour to OnColorSelectedListener.
 */
package app.collage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.activity.CircleIndicatorDrawable;
import com.dorvetor.familyphotoframe.photocollage.model.IdWrapper;

import java.util.List;

/**
 * Shows one round swatch per colour resource id and forwards a tap with its item. The tapped
 * swatch is drawn selected.
 */
public final class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.ColorViewHolder> {
    private final List<IdWrapper> colors;
    private final OnColorSelectedListener colorSelectedListener;
    /**
     * -1 means no swatch is selected yet, so no bound position matches it until the first tap.
     */
    private int selectedPosition = -1;

    /**
     * colors holds colour resource ids (R.color.*). It is kept by reference, not copied.
     */
    public ColorSwatchAdapter(List<IdWrapper> colors, OnColorSelectedListener colorSelectedListener) {
        this.colors = colors;
        this.colorSelectedListener = colorSelectedListener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_swatch, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {
        final IdWrapper color = colors.get(position);
        CircleIndicatorDrawable swatch = new CircleIndicatorDrawable(
                ContextCompat.getColor(holder.itemView.getContext(), color.getItemId()));
        swatch.setSelected(position == selectedPosition);
        holder.getImageView().setImageDrawable(swatch);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                selectedPosition = position;
                // notifyDataSetChanged rebinds every visible row, and that is what clears the mark
                // on the swatch selected before; notifying only the tapped row would leave two
                // swatches marked.
                notifyDataSetChanged();
                // The listener runs after the new position is stored, so anything it reads from
                // the adapter already sees the new selection.
                colorSelectedListener.onColorSelected(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public interface OnColorSelectedListener {
        void onColorSelected(IdWrapper editorColor);
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public final ImageView getImageView() {
            return imageView;
        }

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image_view_color);
        }
    }
}
