/*
 * Lists local photo folders, each showing a cover image, name and image count, plus a check mark
 * when the folder is marked checked. The checked flag lives on the LocalMediaFolder objects
 * themselves. A click clears it on every folder, sets it on the tapped one, redraws the list and
 * then hands the folder's name and images to the listener. getCheckedPosition reads that same flag
 * back to report which folder is current.
 */
package com.selravo.wjz.picker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selravo.wjz.R;
import com.selravo.wjz.picker.bean.LocalMediaFolder;
import com.selravo.wjz.picker.bean.PhotoMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * PhotoFolderAdapter contains the local photo folders provides for users to choose different
 * image items.
 */
public class PhotoFolderAdapter extends RecyclerView.Adapter<PhotoFolderAdapter.FolderViewHolder> {
    private Context context;
    private int selectedIndex;  // folder selection
    /**
     * Replaced wholesale by setFolders, which may store null; getFolders turns a null back into an
     * empty list.
     */
    private List<LocalMediaFolder> folders = new ArrayList<>();
    private OnItemClickListener listener;

    public void setFolders(List<LocalMediaFolder> folders) {
        // Stores the caller's list itself, so changes to the checked flags are visible through the
        // caller's references too.
        this.folders = folders;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public List<LocalMediaFolder> getFolders() {
        if (folders == null) {
            folders = new ArrayList<>();
        }
        return folders;
    }

    public PhotoFolderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    public FolderViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates against the parent without attaching, so the RecyclerView adds the row itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_item_photo_folder, viewGroup, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        bindFolderView(holder, position);
    }

    public void bindFolderView(final FolderViewHolder holder, final int position) {
        final LocalMediaFolder folder = folders.get(position);
        final String name = folder.getName();
        final int imageNum = folder.getImageNum();
        final String imagePath = folder.getFirstImagePath();
        boolean isChecked = folder.isChecked();
        // The check mark follows the folder's own flag, not selectedIndex.
        holder.selectView.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        // Load image with glide
        if (!TextUtils.isEmpty(imagePath)) {
            loadCover(imagePath, holder.coverView);
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so that load
            // cannot later replace the placeholder set below.
            Glide.clear(holder.coverView);
            holder.coverView.setImageResource(R.drawable.ic_placeholder_default);
        }
        holder.countView.setText(String.valueOf(imageNum));
        holder.nameView.setText(name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check state only changes when a listener is set; without one the tap does
                // nothing.
                if (listener != null) {
                    for (LocalMediaFolder entity : folders) {
                        entity.setChecked(false);
                    }
                    folder.setChecked(true);
                    // Redraws every row because the previously checked folder, wherever it is,
                    // must lose its mark.
                    notifyDataSetChanged();
                    listener.onItemClick(folder.getName(), folder.getImages());
                }
            }
        });
    }

    public int getCheckedPosition() {
        if (folders != null && folders.size() > 0) {
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).isChecked()) {
                    return i;
                }
            }
        }
        // Returns 0 both for an empty or null list and when no folder is checked, so the first
        // folder is the default.
        return 0;
    }

    private void loadCover(String imagePath, ImageView imageView) {
        // The cover is decoded as a center-cropped 70dp square, with the default placeholder shown
        // while it loads.
        int fixedSize = context.getResources().getDimensionPixelSize(R.dimen.dp_70);
        Glide.with(context)
                .load(imagePath)
                .centerCrop()
                .override(fixedSize, fixedSize)
                .placeholder(R.drawable.ic_placeholder_default)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String folderName, List<PhotoMedia> photos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView countView;
        public View selectView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_photo_folder_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_folder_name);
            countView = (TextView) itemView.findViewById(R.id.tv_folder_count);
            selectView = itemView.findViewById(R.id.iv_photo_folder_select);
        }
    }
}
