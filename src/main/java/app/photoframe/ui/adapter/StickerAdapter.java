/*
 * Shows sticker image sources as tappable items: Glide loads each string into the row's image, and
 * a tap hands the string and position to the listener. The context saved from the parent in
 * onCreateViewHolder serves Glide while binding, so binding depends on this adapter having created
 * a holder first.
 */
package app.photoframe.ui.adapter;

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
    /**
     * Replaced with the parent's context on each onCreateViewHolder and null until then.
     */
    public Context mContext;
    private final List<String> items;
    private OnStickerClickListener listener;

    public interface OnStickerClickListener {
        void onStickerClick(String str, int i);
    }

    public static final class StickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public StickerViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imgSticker);
        }

        public final ImageView getImageView() {
            return this.imageView;
        }
    }

    public StickerAdapter(List<String> list, OnStickerClickListener onStickerClickListener) {
        // The list is stored without copying, so getItemCount and binding see the caller's list.
        this.items = list;
        this.listener = onStickerClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final OnStickerClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder stickerViewHolder, int i) {
        String str = this.items.get(i);
        Context context = this.mContext;
        Glide.with(context).load(str).into(stickerViewHolder.getImageView());
        // The tap reports the position captured at bind time, and the listener is fetched through
        // getListener.
        stickerViewHolder.getImageView().setOnClickListener(view -> getListener().onStickerClick(str, i));
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        this.mContext = context;
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.item_sticker, viewGroup, false);
        return new StickerViewHolder(inflate);
    }
}
