/*
 * Shows the images of one album, picked from a list of folders, in a RecyclerView and reacts to
 * taps according to a mode string. Each row loads its path with Glide. It shows a marker when that
 * path is in the selection list kept in GalleryActivity's companion, which this adapter both reads
 * and appends to. A tap in collage or scrapbook mode adds the path to that shared list and passes
 * it to the listener. Edit opens PreviewActivity for the path, mycreation opens
 * SecondfullScreenActivity with the whole album, and mirror or any other mode does nothing.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.ViewIds;

import java.util.ArrayList;
import java.util.Objects;

/**
 *  * mutliple select this adpater helps to show image on recycler view
 */

public final class BackImageAdapter extends RecyclerView.Adapter<BackImageAdapter.BackImageViewHolder> {
    private Context context;
    private ArrayList<ImageFolder> albums;
    private OnBackImageClickListener clickListener;
    /**
     * Index into albums of the folder on show. getItemCount and every bind read
     * albums.get(albumPosition), so it has to be a valid index for the list.
     */
    private int albumPosition;
    /**
     * Chooses the tap behaviour in onBindViewHolder. It is compared with equals against fixed
     * strings, so a value that matches none of them makes taps do nothing.
     */
    private String mode;

    public BackImageAdapter(Context context, ArrayList<ImageFolder> albums, OnBackImageClickListener clickListener,
                            int albumPosition, String mode) {
        super();
        this.context = context;
        this.albums = albums;
        this.clickListener = clickListener;
        this.albumPosition = albumPosition;
        this.mode = mode;
    }

    public final int getAlbumPosition() {
        return albumPosition;
    }

    public final String getMode() {
        return mode;
    }

    /**
     * Caches the square image view, the whole row view that serves as the tap target, and the
     * selection marker view.
     */
    public static final class BackImageViewHolder extends RecyclerView.ViewHolder {
        private SquareImageView image;
        private View itemView;
        private ImageView countImage;

        public BackImageViewHolder(View view) {
            super(view);
            image = view.findViewById(ViewIds.iv_back_set);
            itemView = view;
            countImage = view.findViewById(ViewIds.iv_count);
        }

        public final ImageView getCountImage() {
            return countImage;
        }

        public final SquareImageView getImage() {
            return image;
        }

        public final View getItemView() {
            return itemView;
        }
    }

    @Override
    public BackImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.back_image_list, parent, false);
        return new BackImageViewHolder(v);
    }

    public interface OnBackImageClickListener {
        void onItemClick(String path);
    }

    @Override
    public int getItemCount() {
        // Counts only the images of the chosen album, not those of every folder.
        ArrayList<String> alImagepath = albums.get(albumPosition).getImages();
        return alImagepath.size();
    }

    public final OnBackImageClickListener getClickListener() {
        return clickListener;
    }

    public final Context getContext() {
        return context;
    }

    public final ArrayList<ImageFolder> getAlbums() {
        return albums;
    }

    @Override
    public void onBindViewHolder(final BackImageViewHolder viewholder, final int position) {
        // Glide loads the path into the square view, and the holder may be reused for other paths
        // later.
        RequestManager requestManager = Glide.with(context);
        ArrayList<String> imagePaths = albums.get(albumPosition).getImages();
        requestManager.load(imagePaths.get(position)).into(viewholder.getImage());

        GalleryActivity.Companion companion = GalleryActivity.companion;
        // With an empty selection the marker is simply hidden. Otherwise the loop below checks
        // every selected entry and shows the marker if any equals this item's path, so a path
        // selected twice still yields one visible marker.
        if (companion.getSelectedImages().size() != 0) {
            // a recycled holder may still show the mark of the image it held before
            viewholder.getCountImage().setVisibility(View.INVISIBLE);
            int size = companion.getSelectedImages().size();
            for (int i = 0; i < size; i++) {
                ArrayList<String> paths = albums.get(albumPosition).getImages();
                if (Objects.equals(paths.get(position), GalleryActivity.companion.getSelectedImages().get(i))) {
                    viewholder.getCountImage().setVisibility(View.VISIBLE);
                }
            }
        } else {
            viewholder.getCountImage().setVisibility(View.INVISIBLE);
        }

        // A new listener is set on every bind, replacing the one from the holder's earlier item,
        // and it captures this bind's position.
        viewholder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BackImageAdapter adapter = BackImageAdapter.this;
                if ("collage".equals(adapter.getMode())) {
                    // Collage caps the shared selection at 8. With 7 selected, a tap adds the
                    // eighth; with 8, the check fails and only a toast appears. Tapping an image
                    // already chosen adds its path again, and that counts toward the cap.
                    if (GalleryActivity.companion.getSelectedImages().size() < 8) {
                        viewholder.getCountImage().setVisibility(View.VISIBLE);
                        // The marker is shown before the path is appended, and the listener then
                        // receives the same path string.
                        GalleryActivity.companion.getSelectedImages().add(
                                adapter.getAlbums().get(adapter.getAlbumPosition()).getImages().get(position));
                        adapter.getClickListener().onItemClick(
                                adapter.getAlbums().get(adapter.getAlbumPosition()).getImages().get(position));
                    } else {
                        Toast.makeText(adapter.getContext(), "select only 8 image", Toast.LENGTH_SHORT).show();
                    }
                } else if ("edit".equals(adapter.getMode())) {
                    // Edit mode opens PreviewActivity with the tapped path under the key that
                    // PreviewActivity's companion supplies.
                    Intent intent = new Intent(adapter.getContext(), PreviewActivity.class);
                    intent.putExtra(PreviewActivity.Companion.getImagePathKey(),
                            adapter.getAlbums().get(adapter.getAlbumPosition()).getImages().get(position));
                    adapter.getContext().startActivity(intent);
                } else if ("mirror".equals(adapter.getMode())) {
                    return;
                } else if ("scrapbook".equals(adapter.getMode())) {
                    // Scrapbook works like collage with a cap of 4. With 4 already selected, the
                    // fifth tap shows a toast instead of adding.
                    if (GalleryActivity.companion.getSelectedImages().size() < 4) {
                        viewholder.getCountImage().setVisibility(View.VISIBLE);
                        GalleryActivity.companion.getSelectedImages().add(
                                adapter.getAlbums().get(adapter.getAlbumPosition()).getImages().get(position));
                        adapter.getClickListener().onItemClick(
                                adapter.getAlbums().get(adapter.getAlbumPosition()).getImages().get(position));
                    } else {
                        Toast.makeText(adapter.getContext(), "select only 4 image", Toast.LENGTH_SHORT).show();
                    }
                } else if ("mycreation".equals(adapter.getMode())) {
                    Intent intent = new Intent(adapter.getContext(), SecondfullScreenActivity.class);
                    // Passes the tapped index, the album's whole path list and the album index
                    // under these three keys, which the receiving activity has to read with the
                    // same names.
                    intent.putExtra("selectedResource", position);
                    intent.putExtra("selectedAlbum", adapter.getAlbums().get(adapter.getAlbumPosition()).getImages());
                    intent.putExtra("arraylistselect", adapter.getAlbumPosition());
                    adapter.getContext().startActivity(intent);
                }
            }
        });
    }

}
