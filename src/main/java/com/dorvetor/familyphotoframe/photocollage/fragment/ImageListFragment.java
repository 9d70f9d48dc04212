/*
 * Builds a three-column grid over one album folder's paths and toggles tapped paths in the static
 * selectedPaths list. Every change runs showSelection. It attaches a shared adapter to
 * AlbumActivity's static strip on first use, refreshes the strip and the count, then rebinds this
 * grid so the check marks follow. A removal from the strip goes through the same list.
 */
package com.dorvetor.familyphotoframe.photocollage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvetor.familyphotoframe.photocollage.AlbumActivity;
import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.activity.SelectedImageAdapter;

import java.util.ArrayList;

/**
 * The photos of one AlbumActivity folder (argument "value": its index in
 * AlbumActivity.albumFolders) in a grid. A tap adds the photo to selectedPaths or removes it;
 * AlbumActivity's selected strip and count show the selection.
 */
public class ImageListFragment extends Fragment {

    /**
     * The chosen photo paths, shared by every folder of the album screen.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    private ArrayList<String> paths;
    private RecyclerView imageRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_list, container, false);
        // The arguments must carry "value"; a null getArguments() throws here, and a missing key
        // reads as 0, the first folder.
        int folderIndex = getArguments().getInt("value");
        // The folder's own list is held, not copied, so the grid shows it exactly as
        // AlbumActivity.albumFolders holds it.
        paths = AlbumActivity.albumFolders.get(folderIndex).getPaths();

        imageRecyclerView = view.findViewById(R.id.image_recyclerview);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        imageRecyclerView.setAdapter(new ImageAdapter());
        // Called on creation so the strip, the count and the marks show selections made while
        // other folders were open.
        showSelection();
        return view;
    }

    private void togglePhoto(String path) {
        // A second tap on the same path removes it, so this method adds a path at most once.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else {
            selectedPaths.add(path);
        }
        showSelection();
    }

    /**
     * Shows the selection in AlbumActivity's strip (a photo's delete button removes it) and count.
     */
    private void showSelection() {
        RecyclerView strip = AlbumActivity.selectedImageRecyclerView;
        // Only the first fragment to get here creates the strip adapter, and later ones reuse it.
        // Its remove callback stays bound to that first fragment, so a removal from the strip
        // refreshes that fragment's grid.
        if (strip.getAdapter() == null) {
            strip.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            strip.setAdapter(new SelectedImageAdapter(getContext(), selectedPaths, new SelectedImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // ArrayList.remove(int) removes by index, here the strip row's position in
                    // selectedPaths.
                    selectedPaths.remove(position);
                    showSelection();
                }
            }));
        }
        // A full refresh, since a toggle can add at the end or remove from anywhere.
        strip.getAdapter().notifyDataSetChanged();
        AlbumActivity.selectedCountText.setText(String.valueOf(selectedPaths.size()));
        // Skipped until this fragment's grid and its adapter exist.
        if (imageRecyclerView != null && imageRecyclerView.getAdapter() != null) {
            imageRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_list_item, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            final String path = paths.get(position);
            Glide.with(holder.image).load(path).into(holder.image);
            holder.selectedMark.setVisibility(selectedPaths.contains(path) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path captured at bind time is toggled, not a position, so the grid's
                    // order does not matter.
                    togglePhoto(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View selectedMark;

        ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            selectedMark = itemView.findViewById(R.id.selected);
        }
    }
}
