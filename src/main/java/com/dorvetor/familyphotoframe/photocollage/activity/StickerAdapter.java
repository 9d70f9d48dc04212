/*
 * Shows sticker strings from a list in a RecyclerView, loading each with Picasso, and hands the
 * tapped sticker's string to a listener. The context comes from the parent view in
 * onCreateViewHolder. onBindViewHolder relies on it being set, which holds because RecyclerView
 * creates a holder before binding one.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.familyphotoframe.photocollage.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
   private final List<String> stickers;
   /**
    * Null until onCreateViewHolder runs; after that it is the parent view's context.
    */
   private Context context;
   private OnStickerClickListener clickListener;

   @Override
   public int getItemCount() {
      return this.stickers.size();
   }

   @Override
   public void onBindViewHolder(StickerAdapter.StickerViewHolder holder, final int position) {
      final String sticker = this.stickers.get(position);
      RequestCreator request = Picasso.with(this.context).load(sticker);
      // fit sizes the image to the target view's measured bounds, centerCrop fills those bounds by
      // cropping, and noFade turns off Picasso's fade-in.
      request.fit();
      request.centerCrop();
      request.noFade();
      request.into(holder.getImage());
      ImageView image = holder.getImage();

      // The click captures this item's sticker string, so the listener receives the value itself
      // rather than a position.
      image.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            OnStickerClickListener listener = StickerAdapter.this.getClickListener();
            listener.onStickerClick(sticker);
         }
      });
   }

   @Override
   public StickerAdapter.StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      this.context = parent.getContext();
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_sticker, parent, false);
      return new StickerAdapter.StickerViewHolder(view);
   }

   public StickerAdapter(List<String> stickers, StickerAdapter.OnStickerClickListener clickListener) {
      super();
      this.stickers = stickers;
      this.clickListener = clickListener;
   }

   public final OnStickerClickListener getClickListener() {
      return this.clickListener;
   }

   public interface OnStickerClickListener {
      void onStickerClick(String sticker);
   }

   /**
    * An inner, non-static class, so each holder keeps a reference to the adapter that created it.
    */
   public final class StickerViewHolder extends RecyclerView.ViewHolder {
      private ImageView image;

      public final ImageView getImage() {
         return this.image;
      }

      public StickerViewHolder(View itemView) {
         super(itemView);
         this.image = itemView.findViewById(R.id.imgSticker);
      }
   }
}
