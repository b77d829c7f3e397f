/*
 * Shows a grid of picker items, where each item's type picks a layout from an optional
 * ILayoutProvider or from the built-in photo and add layouts. The view type is stored as the
 * inflated view's tag so that ViewHolder can later choose which ImageView to expose. Binding loads
 * file or server images through Glide at a fixed square size and sends clicks and long clicks to
 * one listener, along with the whole item list and the position. An optional maxCount caps how
 * many items are shown, and getPhotos and getImageUrls read back only the photo-type items.
 */
package com.selravo.wjz.picker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selravo.wjz.R;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.picker.PickerItemType;
import com.selravo.wjz.picker.bean.IViewItem;
import com.selravo.wjz.picker.bean.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi media adapter supporting photo and add items
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * -1 means no cap; any other value limits getItemCount.
     */
    private int maxCount = -1;

    private Context context;
    private LayoutInflater inflater;
    private OnPhotoItemClickListener itemClickListener;
    /**
     * Never null after construction, because a null list from the caller is replaced with an empty
     * one.
     */
    private List<IViewItem> items;
    private ILayoutProvider layoutProvider;

    public interface ILayoutProvider {
        int getLayoutResIdByItemType(int itemType);
    }

    public interface OnPhotoItemClickListener<T extends IViewItem> {
        void onItemClick(T iViewItem, List<IViewItem> items, int index);
        void onItemLongClick(T iViewItem, List<IViewItem> items, int index);
    }

    public GridImageAdapter(Context context,
                            List<IViewItem> items,
                            OnPhotoItemClickListener itemClickListener,
                            ILayoutProvider layoutProvider) {
        this.context = context;
        // The caller's list is kept by reference, so setItems later clears and refills that same
        // list object.
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(this.context);
        this.layoutProvider = layoutProvider;
    }

    public void setItems(List<IViewItem> items) {
        // Copying first matters when the argument is this adapter's own list: clearing it before
        // copying would leave nothing to add back.
        List<IViewItem> newItems = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Stays 0 when neither the provider nor the built-in photo and add mapping knows the type,
        // and then this method returns null.
        int layoutResId = 0;
        if (layoutProvider != null) {
            layoutResId = layoutProvider.getLayoutResIdByItemType(viewType);
        } else {
            if (viewType == PickerItemType.ITEM_PHOTO.getValue()) {
                layoutResId = R.layout.view_item_photo;
            } else if (viewType == PickerItemType.ITEM_ADD.getValue()) {
                layoutResId = R.layout.view_item_add_photo;
            }
        }
        if (layoutResId == 0) {
            return null;
        }
        View itemView = inflater.inflate(layoutResId, parent, false);
        // ViewHolder's constructor casts this tag to int, so it must be set before the holder is
        // created.
        itemView.setTag(viewType);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public void bindItemView(ViewHolder viewHolder, int position) {
        IViewItem item = items.get(position);
        ImageView imageView = viewHolder.getImageView();
        // Only photo items with a non-empty URL get an image load; add items keep whatever their
        // layout shows.
        if (item.getItemType() == PickerItemType.ITEM_PHOTO
                && imageView != null && !TextUtils.isEmpty(item.getImageUrl())) {
            loadImage(item.getImageUrl(), imageView);
        }
        View rootView = viewHolder.getRootView();
        // The lambdas capture this bind's position, and that value is what the listener receives
        // as index.
        rootView.setOnClickListener(view -> dispatchItemClick(item, position, view));
        rootView.setOnLongClickListener(view -> dispatchItemLongClick(item, position, view));
    }

    private void dispatchItemClick(IViewItem item, int position, View itemView) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item, items, position);
        }
    }

    private boolean dispatchItemLongClick(IViewItem item, int position, View itemView) {
        if (itemClickListener != null) {
            itemClickListener.onItemLongClick(item, items, position);
        }
        // Returns true even without a listener, so the long press is always consumed.
        return true;
    }

    private void loadImage(String imageUrl, ImageView imageView) {
        // The same pixel size is used both for the sized server URL and for Glide's decode
        // override, so the image is fetched and decoded as an 80dp square.
        int sizeFixed = context.getResources().getDimensionPixelSize(R.dimen.dp_80);
        String finalUrl = "";
        if (!TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith("file://")) {
                finalUrl = imageUrl;
            } else {
                finalUrl = ImageUrlBuilder.buildImageUrlSized(
                        ApiUrls.imageHost + imageUrl, sizeFixed, sizeFixed);
            }
            Glide.with(context)
                    .load(finalUrl)
                    .centerCrop()
                    .override(sizeFixed, sizeFixed)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    @Override
    public int getItemCount() {
        if (maxCount == -1) {
            return items.size();
        } else {
            // For example, maxCount 9 with 12 items shows 9, and with 4 items it shows 4.
            return Math.min(maxCount, items.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        IViewItem iViewItem = items.get(position);
        // Returns the enum's int value, which onCreateViewHolder then receives as viewType.
        return iViewItem.getItemType().getValue();
    }

    /**
     * an item view holder supporting photo and add
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        ImageView addPhotoView;
        private int itemType;
        private View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            addPhotoView = (ImageView) itemView.findViewById(R.id.iv_add_photo);
            // Relies on inflateViewHolder having set the tag; on an untagged view this unboxing
            // would throw.
            itemType = (int) itemView.getTag();
            rootView = itemView;
        }

        public ImageView getImageView() {
            // Returns null for any type other than photo or add.
            if (itemType == PickerItemType.ITEM_PHOTO.getValue()) {
                return photoView;
            } else if(itemType == PickerItemType.ITEM_ADD.getValue()) {
                return addPhotoView;
            }
            return null;
        }

        public View getRootView() {
            return rootView;
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Get photo list
     */
    public List<PhotoEntity> getPhotos() {
        List<PhotoEntity> photos = new ArrayList<>();
        for (IViewItem iViewItem : items) {
            if (iViewItem.getItemType() == PickerItemType.ITEM_PHOTO) {
                // Assumes every photo-type item is a PhotoEntity; any other class here makes the
                // cast throw.
                photos.add((PhotoEntity) iViewItem);
            }
        }
        return  photos;
    }

    public List<String> getImageUrls() {
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemType() == PickerItemType.ITEM_PHOTO) {
                // Keeps list order and skips non-photo items, so indexes in the result need not
                // match adapter positions.
                imageUrls.add(items.get(i).getImageUrl());
            }
        }
        return imageUrls;
    }

}
