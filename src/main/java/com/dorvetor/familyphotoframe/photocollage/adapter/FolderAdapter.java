/*
 * Binds a list of ImageGroup folders into rows. Each row's thumbnail is loaded through Glide from
 * the folder's first path, and the label shows the folder's name and count. A tap reports the
 * holder's current position, so the caller can look the folder up in the same list.
 */
package com.dorvetor.familyphotoframe.photocollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.model.ImageGroup;

import java.util.ArrayList;

/**
 * One row per image folder: its newest photo, its name and photo count. A tap reports the
 * folder's index in the list.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    public interface FolderClickListener {
        void onFolderSelected(int position);
    }

    private final Context context;
    /**
     * Held by reference, not copied; changes made to the list elsewhere show only after a notify
     * call.
     */
    private final ArrayList<ImageGroup> folders;
    private final FolderClickListener listener;

    public FolderAdapter(Context context, ArrayList<ImageGroup> folders, FolderClickListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.folder_item, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int position) {
        ImageGroup folder = folders.get(position);
        // Example: a folder named Camera with 12 paths reads "Camera (12)".
        holder.folderName.setText(folder.getName() + " (" + folder.getPaths().size() + ")");
        // Every folder needs at least one path: get(0) on an empty list throws
        // IndexOutOfBoundsException.
        Glide.with(context).load(folder.getPaths().get(0)).into(holder.folderImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, so it stays right after rows
                // move; it is NO_POSITION (-1) while the row is being removed.
                listener.onFolderSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        final ImageView folderImage;
        final TextView folderName;

        FolderViewHolder(View itemView) {
            super(itemView);
            folderImage = itemView.findViewById(R.id.iv_image);
            folderName = itemView.findViewById(R.id.tv_folder_name);
        }
    }
}
