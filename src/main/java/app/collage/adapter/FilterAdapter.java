/*
 * Lists color filters as preview tiles. Every tile shows the same drawable, mirror0, tinted by
 * that filter's color matrix, along with the filter's title and a check mark on the selected tile.
 * selectedPosition starts at 0, so the first filter counts as selected before any tap. A tap does
 * not call onFilterSelected itself. It moves selectedPosition and asks RecyclerView to rebind the
 * old and the new rows, and it is the rebind of the selected row that reports the selection.
 * Tapping the tile that is already selected also reports onSelectedFilterClicked.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.model.ColorFilterItem;

import java.util.List;

public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private final List<ColorFilterItem> filters;
    /**
     * The index of the checked tile. Binding only compares it with each position, so a value past
     * the end of the list leaves no tile checked.
     */
    private int selectedPosition;
    private FilterAdapter.FilterClickListener clickListener;
    /**
     * Taken from the parent in onCreateViewHolder. That method runs for a holder before its first
     * bind, so Picasso has a context in onBindViewHolder.
     */
    private Context context;

    @Override
    public FilterAdapter.FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new FilterAdapter.FilterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(FilterAdapter.FilterViewHolder holder, final int position) {
        final ColorFilterItem filterItem = filters.get(position);
        TextView titleView = holder.getTitleView();
        titleView.setText(filterItem.getTitle());

        // Every tile loads the same sample drawable, and only the color filter below differs
        // between tiles. fit and centerCrop scale the image to the ImageView's measured bounds,
        // and noFade shows it without a cross-fade.
        RequestCreator requestBuilder = Picasso.with(context).load(R.drawable.mirror0);
        requestBuilder.fit();
        requestBuilder.centerCrop();
        requestBuilder.noFade();
        requestBuilder.into(holder.getImageView());

        ImageView imageView = holder.getImageView();
        // The filter sits on the ImageView rather than on the bitmap. It therefore tints whatever
        // Picasso delivers later, even though the load finishes after this line.
        imageView.setColorFilter(new ColorMatrixColorFilter(filterItem.getColorMatrix()));

        // The selected item reports itself to the listener each time it is bound
        if (this.selectedPosition == position) {
            // The listener therefore hears the same filter again whenever this row is rebound, for
            // example when it scrolls back into view.
            clickListener.onFilterSelected(filterItem, position);
            ImageView checkedView = holder.getCheckedView();
            // Both branches set it because holders are recycled.
            checkedView.setVisibility(View.VISIBLE);
        } else {
            ImageView checkedView = holder.getCheckedView();
            checkedView.setVisibility(View.GONE);
        }
        ImageView clickView = holder.getImageView();
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Rebinding the old selection hides its check when a different row was tapped.
                // When the same row was tapped, the rebind makes that row report onFilterSelected
                // again, in addition to the onSelectedFilterClicked call below.
                notifyItemChanged(selectedPosition);
                if (selectedPosition != position) {
                    // As an example, suppose row 0 is selected and the user taps row 3. Row 0 is
                    // rebound unchecked, selectedPosition becomes 3, and row 3 is rebound checked
                    // and reports onFilterSelected(filters.get(3), 3).
                    selectedPosition = position;
                    notifyItemChanged(position);
                } else {
                    // A second tap on the selected filter
                    clickListener.onSelectedFilterClicked();
                }
            }
        });
    }

    public FilterAdapter(List<ColorFilterItem> mFiltersList, FilterAdapter.FilterClickListener mOnFilterClickListener) {
        super();
        this.filters = mFiltersList;
        this.clickListener = mOnFilterClickListener;
    }

    public interface FilterClickListener {
        void onSelectedFilterClicked();

        void onFilterSelected(ColorFilterItem filter, int position);
    }

    /**
     * This class is non-static, so each holder keeps a reference to its FilterAdapter.
     */
    public final class FilterViewHolder extends RecyclerView.ViewHolder {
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

        public FilterViewHolder(View itemView) {
            super(itemView);
            // All three ids must exist in item_filter. A missing one leaves its field null, and
            // the bind throws when it uses that field.
            this.titleView = (TextView) itemView.findViewById(R.id.text_view_filter_title);
            this.imageView = (ImageView) itemView.findViewById(R.id.image_view_filter);
            this.checkedView = (ImageView) itemView.findViewById(R.id.image_view_filter_checked);
        }
    }
}
