/*
 * Binds a list of FragmentInfo entries to rows inflated from item_adjust, one TextView per entry.
 * The list and the listener come in through the constructor and are only read after that.
 * getItemCount and onBindViewHolder both index that same list, so it must not change without the
 * adapter being notified. A tap on a row calls OnAdjustListener.onAdjustSelected with the entry
 * bound to that row.
 */
package app.collage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.model.FragmentInfo;

import java.util.List;

/**
 * Lists the adjust tools, each as its label (FragmentInfo.titleRes, a string resource id) over its
 * icon (FragmentInfo.iconRes, a drawable resource id), and forwards a tap with the tool.
 */
public final class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.AdjustViewHolder> {
    private final List<FragmentInfo> adjustList;
    private final OnAdjustListener adjustListener;

    /**
     * adjustList is kept by reference, not copied.
     */
    public AdjustAdapter(List<FragmentInfo> adjustList, OnAdjustListener adjustListener) {
        this.adjustList = adjustList;
        this.adjustListener = adjustListener;
    }

    @Override
    public AdjustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adjust, parent, false);
        return new AdjustViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdjustViewHolder holder, int position) {
        final FragmentInfo adjust = adjustList.get(position);
        holder.getButton().setText(adjust.getTitleRes());
        // The icon goes in the top slot of the four compound drawables (left, top, right, bottom),
        // which puts it above the label; 0 leaves a slot empty.
        holder.getButton().setCompoundDrawablesWithIntrinsicBounds(0, adjust.getIconRes(), 0, 0);
        // A new listener is set on every bind and replaces the one from the holder's previous
        // item, so a recycled row always reports its current entry.
        holder.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                adjustListener.onAdjustSelected(adjust);
            }
        });
    }

    @Override
    public int getItemCount() {
        return adjustList.size();
    }

    public interface OnAdjustListener {
        void onAdjustSelected(FragmentInfo adjust);
    }

    public static final class AdjustViewHolder extends RecyclerView.ViewHolder {
        private final TextView button;

        public final TextView getButton() {
            return button;
        }

        public AdjustViewHolder(View itemView) {
            super(itemView);
            // button_adjust must be a TextView or a subclass of it in item_adjust, or the
            // assignment fails with ClassCastException.
            this.button = itemView.findViewById(R.id.button_adjust);
        }
    }
}
