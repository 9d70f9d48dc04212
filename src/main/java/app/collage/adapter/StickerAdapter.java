/*
 * Shows sticker strings in a RecyclerView, with Glide loading each one into the imgSticker view of
 * an item_sticker tile. A tap reports the tapped string and its bound position to
 * OnStickerClickListener. No selection is tracked, so repeated taps on the same sticker each
 * report it again.
 */
package app.collage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvetor.familyphotoframe.photocollage.R;

import java.util.List;

public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    private final List<String> stickers;
    private OnStickerClickListener stickerClickListener;
    /**
     * This field is public. It is captured from the parent in onCreateViewHolder, so Glide in
     * onBindViewHolder has a context from the first bind onward.
     */
    public Context mContext;

    public final OnStickerClickListener getClickListener() {
        return stickerClickListener;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        final String sticker = stickers.get(position);
        // The string goes to Glide unchanged, so it can be anything that Glide's load(String)
        // accepts, such as a file path or a URI string.
        Glide.with(mContext).load(sticker).into(holder.getImageView());
        holder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The listener is called with no null check, so a null listener passed to the
                // constructor makes every tap throw.
                stickerClickListener.onStickerSelected(sticker, position);
            }
        });
    }

    /**
     * stickers holds the sticker strings. It is kept by reference, not copied.
     */
    public StickerAdapter(List<String> stickers, OnStickerClickListener onstickerClickListener) {
        super();
        this.stickers = stickers;
        this.stickerClickListener = onstickerClickListener;
    }

    public interface OnStickerClickListener {
        void onStickerSelected(String sticker, int position);
    }

    public static final class StickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public final ImageView getImageView() {
            return imageView;
        }

        public StickerViewHolder(View itemView) {
            super(itemView);
            // If item_sticker has no imgSticker view, imageView stays null and the first bind
            // throws.
            View view = itemView.findViewById(R.id.imgSticker);
            this.imageView = (ImageView) view;
        }
    }
}
