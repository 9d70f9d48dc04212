/*
 * Another tappable sticker list: rows come from the item_sticker layout, Glide loads each string
 * into imgSticker, and a tap passes the string and position to onStickerSelected. The context is
 * saved from the parent when a holder is created and read while binding.
 */
package app.photoframe.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvetor.familyphotoframe.photocollage.R;

import java.util.List;

public final class StickerPanelAdapter extends RecyclerView.Adapter<StickerPanelAdapter.StickerPanelViewHolder> {
    /**
     * Null until the first onCreateViewHolder sets it from the parent.
     */
    public Context mContext;
    private final List<String> items;
    private OnStickerPanelClickListener listener;

    public interface OnStickerPanelClickListener {
        void onStickerSelected(String str, int i);
    }

    public static final class StickerPanelViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public StickerPanelViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imgSticker);
        }

        public final ImageView getImageView() {
            return this.imageView;
        }
    }

    public StickerPanelAdapter(List<String> list, OnStickerPanelClickListener onStickerPanelClickListener) {
        this.items = list;
        this.listener = onStickerPanelClickListener;
    }

    @Override
    public int getItemCount() {
        // Logs the item count under the tag adsae each time it is queried; RecyclerView asks for
        // the count often, so this line repeats in the log.
        Log.d("adsae", "" + this.items.size());
        return this.items.size();
    }

    public final OnStickerPanelClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(StickerPanelViewHolder stickerPanelViewHolder, int i) {
        String str = this.items.get(i);
        Context context = this.mContext;
        Glide.with(context).load(str).into(stickerPanelViewHolder.getImageView());
        // The position and string are fixed at bind time, and the listener is looked up on each
        // click.
        stickerPanelViewHolder.getImageView().setOnClickListener(view -> getListener().onStickerSelected(str, i));
    }

    @Override
    public StickerPanelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        this.mContext = context;
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.item_sticker, viewGroup, false);
        return new StickerPanelViewHolder(inflate);
    }
}
