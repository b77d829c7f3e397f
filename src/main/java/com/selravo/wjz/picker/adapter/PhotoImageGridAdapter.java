/*
 * Shows local photos in a selectable grid and keeps its own list of selected media, matched to
 * grid items by file path. Binding first restores a media's number and checked state from that
 * list. It then paints the check view and overlay tint, loads the thumbnail and wires two clicks:
 * the check area toggles selection, and the rest of the item reports a picture click. Toggling
 * enforces maxSelectNum and gives a newly selected media the next number. After each change it
 * reports the whole selected list through the listener.
 */
package com.selravo.wjz.picker.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selravo.wjz.R;
import com.selravo.wjz.op.toast.ToastUtil;
import com.selravo.wjz.picker.PickerUtils;
import com.selravo.wjz.picker.bean.PhotoMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo selection adapter to check photo selection by clicking
 */
public class PhotoImageGridAdapter extends RecyclerView.Adapter<PhotoImageGridAdapter.ViewHolder> {
    private Context context;
    private List<PhotoMedia> medias = new ArrayList<>();
    /**
     * Entries are compared by path, not by identity, so a different media object for the same file
     * still counts as selected.
     */
    private List<PhotoMedia> selectedMedias = new ArrayList<>();
    private OnPhotoSelectChangedListener listener;
    private int maxSelectNum; // max selection number
    /**
     * Only read in renumberSelected; while it is false, removing a media leaves a gap in the
     * remaining numbers.
     */
    private boolean numberSelection; // renumber the selected medias after a removal

    public interface OnPhotoSelectChangedListener {
        void onChange(List<PhotoMedia> selectedMedias);
        void onPictureClick(PhotoMedia media, int position);
    }

    public PhotoImageGridAdapter(Context context, int maxPhotoSelNum) {
        this.context = context;
        this.maxSelectNum = maxPhotoSelNum;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_item_photo_select, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        bindMediaView(holder, position);
    }

    public void bindMediaView(final ViewHolder holder, final int position) {
        final PhotoMedia media = medias.get(position);
        final String path = media.getPath();
        final String pictureType = media.getPictureType();
        // Must run before isSelected and setSelectedState, so the number and check state come from
        // the selected list rather than from this recycled holder's previous media.
        restoreSelection(holder, media);

        boolean isSelected = isSelected(media);
        setSelectedState(holder, isSelected);
        PickerUtils.checkPictureType(pictureType);
        // The placeholder is set right away so that a recycled view does not show its previous
        // picture while Glide loads.
        holder.pictureView.setImageResource(R.drawable.ic_placeholder_default);
        loadImage(path, holder.pictureView);
        holder.checkLayout.setOnClickListener(view -> handleSelectClick(path, holder, media, view));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPictureClick(media, position);
                }
            }
        });
    }

    private void handleSelectClick(String path, ViewHolder holder, PhotoMedia media, View view) {
        // here need img file state before handle click
        File file = new File(path);
        // A file that no longer exists cannot be toggled; a toast is shown and the selection stays
        // as it was.
        if (!file.exists()) {
            ToastUtil.showToast(context, context.getString(R.string.picture_error), 1L);
            return;
        }
        toggleSelection(holder, media);
    }

    private void loadImage(String path, ImageView pictureView) {
        // Glide's override takes pixels, so thumbnails are decoded at 100 by 100 pixels whatever
        // the screen density.
        int sizeDp = 100;
        Glide.with(context)
                .load(path)
                .centerCrop()
                .override(sizeDp, sizeDp)
                .placeholder(R.drawable.ic_placeholder_default)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(pictureView);
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item uses the same view type, so all holders are interchangeable.
        return 2;
    }


    /**
     * change selection state
     * @param holder
     * @param media
     */
    private void toggleSelection(ViewHolder holder, PhotoMedia media) {
        // The current state is read from the check view, which restoreSelection and
        // setSelectedState keep in line with selectedMedias.
        boolean isSelected = holder.checkView.isSelected();
        // Stays empty when nothing is selected, so the startsWith check below is then false.
        String currentType = "";
        if (selectedMedias.size() > 0) {
            currentType = selectedMedias.get(0).getPictureType();
        }

        // Deselecting is always allowed and only adding past the cap is refused: with maxSelectNum
        // 9 and 9 selected, a tenth tap returns here with nothing changed.
        if (selectedMedias.size() >= maxSelectNum && !isSelected) {
            // The limit toast appears only when the first selected media's type starts with
            // "image"; otherwise the refusal is silent.
            if (currentType.startsWith("image")) {
                String msg = context.getString(R.string.picture_message_max_num, String.valueOf(maxSelectNum));
                ToastUtil.showToast(context, msg);
            }
            return;
        } else {

            if (isSelected) {
                for (PhotoMedia contanier : selectedMedias
                        ) {
                    if (contanier.getPath().equals(media.getPath())) {
                        // Removing inside the for-each works only because the loop breaks right
                        // after; another iteration would throw ConcurrentModificationException.
                        selectedMedias.remove(contanier);
                        renumberSelected();
                        break;
                    }
                }
            } else {
                // The new number is one past the highest in use, not the list size: with numbers 1
                // and 3 selected, the next media gets 4.
                int num = 0;
                for (PhotoMedia e : selectedMedias) {
                    num = Math.max(num, e.getNum());
                }
                selectedMedias.add(media);
                media.setNum(num + 1);
            }
        }
        // The check view and tint flip only after selectedMedias is updated; the refused case has
        // already returned above.
        setSelectedState(holder, !isSelected);

        if (listener != null) {
            // The listener receives the adapter's own list, not a copy.
            listener.onChange(selectedMedias);
        }
    }

    public boolean isSelected(PhotoMedia media) {
        for (PhotoMedia e :
                selectedMedias) {
            if (e.getPath().equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    public void setSelectedState(ViewHolder holder, boolean isSelected) {
        holder.checkView.setSelected(isSelected);
        if (isSelected) {
            holder.pictureView.setColorFilter(
                    ContextCompat.getColor(context, R.color.image_overlay_true),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.pictureView.setColorFilter(
                    ContextCompat.getColor(context, R.color.image_overlay_false),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Restore the number and checked state of an already selected media
     */
    private void restoreSelection(ViewHolder holder, PhotoMedia media) {
        holder.checkView.setText("");
        for (PhotoMedia e :
                selectedMedias) {
            if (e.getPath().equals(media.getPath())) {
                // Copies the number onto the grid's media and the grid position onto the selected
                // entry, so the two objects for the same path agree.
                media.setNum(e.getNum());
                e.setPosition(media.getPosition());
                holder.checkView.setSelected(true);
            }
        }
    }

    public void setMedias(List<PhotoMedia> medias) {
        this.medias = medias;
        notifyDataSetChanged();
    }

    private void renumberSelected() {
        if (numberSelection) {
            for (int i = 0, len = selectedMedias.size(); i < len; i++) {
                PhotoMedia media = selectedMedias.get(i);
                // Numbers become 1 to n in list order; for example, removing the second of three
                // selected leaves 1 and 2.
                media.setNum(i + 1);
            }
        }
    }

    public List<PhotoMedia> getMedias() {
        if (medias == null) {
            medias = new ArrayList<>();
        }
        return medias;
    }

    public List<PhotoMedia> getSelectedMedias() {
        if (selectedMedias == null) {
            selectedMedias = new ArrayList<>();
        }
        return selectedMedias;
    }

    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        TextView checkView;
        LinearLayout checkLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_picture);
            checkView = (TextView) itemView.findViewById(R.id.check);
            checkLayout = (LinearLayout) itemView.findViewById(R.id.ll_check);

        }
    }
}
