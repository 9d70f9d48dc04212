package com.dorvetor.familyphotoframe.photocollage.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorvetor.familyphotoframe.photocollage.Final_MainActivity;
import com.dorvetor.familyphotoframe.photocollage.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

/**
 * Bottom sheet with the app's emojis (Final_MainActivity's list); a tap hands the emoji's
 * picture to the listener and closes the sheet.
 */
public class EmojiDialogFragment extends BottomSheetDialogFragment {

    public interface EmojiSelectListener {
        void setEditorBitmap(Bitmap bitmap);
    }

    private EmojiSelectListener emojiListener;

    public void setEmojiListener(EmojiSelectListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_sheet, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rvEmoji);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(new SheetImageAdapter(Final_MainActivity.getEmojis()));
        return view;
    }

    private void onImagePicked(String image) {
        Glide.with(requireActivity()).asBitmap().load(image).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (emojiListener != null) {
                    emojiListener.setEditorBitmap(resource);
                }
                if (isAdded()) {
                    dismiss();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private class SheetImageAdapter extends RecyclerView.Adapter<SheetImageAdapter.ImageHolder> {
        private final List<String> images;

        SheetImageAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sheet_image, parent, false);
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            final String image = images.get(position);
            Glide.with(holder.itemView).load(image).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImagePicked(image);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        class ImageHolder extends RecyclerView.ViewHolder {
            final ImageView image;

            ImageHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView;
            }
        }
    }
}
