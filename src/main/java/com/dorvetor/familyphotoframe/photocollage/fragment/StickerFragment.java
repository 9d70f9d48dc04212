/*
 * Builds a four-column sheet from images(), which subclasses override to list other pictures. A
 * tap loads the chosen picture as a Bitmap through Glide. Only when the bitmap is ready does the
 * sheet hand it to the listener and close itself. The listener must be set through
 * setStickerListener before the load finishes.
 */
package com.dorvetor.familyphotoframe.photocollage.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorvetor.familyphotoframe.photocollage.Final_MainActivity;
import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.activity.StickerAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

/**
 * Bottom sheet with the app's stickers (Final_MainActivity's list); a tap hands the sticker's
 * picture to the listener and closes the sheet.
 */
public class StickerFragment extends BottomSheetDialogFragment {

    public interface StickerSelectListener {
        void setEditorBitmap(Bitmap bitmap);
    }

    private StickerSelectListener stickerListener;

    public void setStickerListener(StickerSelectListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_sheet, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.stickersRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The adapter gets images() once, at view creation, so the list does not change while the
        // sheet is open.
        recyclerView.setAdapter(new StickerAdapter(images(), new StickerAdapter.OnStickerClickListener() {
            @Override
            public void onStickerClick(String sticker) {
                onImagePicked(sticker);
            }
        }));
        return view;
    }

    /** The pictures the sheet lists. */
    protected List<String> images() {
        return Final_MainActivity.getStickers();
    }

    private void onImagePicked(String image) {
        // The load is tied to the activity's lifecycle, not the sheet's, so it can still finish
        // after the sheet is gone; CustomTarget() asks for the original size.
        Glide.with(requireActivity()).asBitmap().load(image).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // With no listener the bitmap is dropped, but the sheet still closes.
                if (stickerListener != null) {
                    stickerListener.setEditorBitmap(resource);
                }
                // The load ends asynchronously, so the sheet may already have been removed;
                // dismiss is called only while it is still added.
                if (isAdded()) {
                    dismiss();
                }
            }

            // The bitmap is handed on, not kept here, so there is nothing to release.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
