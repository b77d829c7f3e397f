/*
 * Pages through photos in a ViewPager, building each page from a layout that holds a PhotoView and
 * a SubsamplingScaleImageView. Every page hides the PhotoView and shows its image in the
 * subsampling view. Local files are set from their file URI after an existence check, while remote
 * images are fetched as bitmaps through Glide and then handed to the view. Taps, long presses and,
 * on the PhotoView, scale changes are forwarded to one gesture listener together with the page's
 * media. getItemPosition reports every page as gone, so notifyDataSetChanged rebuilds all pages.
 */
package com.selravo.wjz.picker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selravo.wjz.R;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.op.toast.ToastUtil;
import com.selravo.wjz.picker.PhotoUtils;
import com.selravo.wjz.picker.PickerUtils;
import com.selravo.wjz.picker.bean.PhotoMedia;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A pager adapter for previewing pictures.
 */
public class PhotoPreviewAdapter extends PagerAdapter{
    private static final String TAG = "PhotoPreviewAdapter";

    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor argument, which is stored by reference, so the caller's list
     * decides getCount.
     */
    private List<PhotoMedia> medias = new ArrayList<>();
    private OnPhotoGestureDetector listener;

    public interface OnPhotoGestureDetector{
        void onPhotoItemSingleTapUp(PhotoMedia media);
        void onPhotoItemLongClick(PhotoMedia media);
        void onPhotoItemScaleChanged(PhotoMedia media, float scaleFactor);
    }

    public PhotoPreviewAdapter(Context context, List<PhotoMedia> medias) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.medias = medias;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so key and view are the
        // same object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view added in instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    /**
     * Preview the single photo
     * @param container the view container
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.view_item_photo_preview, container, false);
        PhotoView photoView = (PhotoView) itemView.findViewById(R.id.iv_photo);
        final SubsamplingScaleImageView longImageView = (SubsamplingScaleImageView) itemView.findViewById(R.id.iv_longImg);
        final PhotoMedia media = medias.get(position);

        // All images, short or long, are shown in the subsampling view, so its handlers set up
        // below are the ones that see touches on the page.
        photoView.setVisibility(View.GONE);
        longImageView.setVisibility(View.VISIBLE);
        // Runs before loadPhoto, so the zoom and pan settings are in place when the image arrives.
        configureLongImageView(longImageView);

        // config image load
        loadPhoto(media, photoView, longImageView);

        // Index 0 inserts the page at the front of the container's children.
        container.addView(itemView, 0);

        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (listener != null) {
                    listener.onPhotoItemSingleTapUp(media);
                }
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onPhotoItemLongClick(media);
                    return true;
                }
                // Without a listener the long press is not consumed, unlike the subsampling view's
                // handler, which always returns true.
                return false;
            }
        });

        photoView.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                if (listener != null) {
                    listener.onPhotoItemScaleChanged(media, scaleFactor);
                }
            }
        });

        setupLongImageGestures(longImageView, media);
        return itemView;
    }

    private void setupLongImageGestures(SubsamplingScaleImageView longImageView, PhotoMedia media) {
        // Uses onSingleTapConfirmed, so a tap that becomes a double tap is not reported as a
        // single tap.
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onPhotoItemSingleTapUp(media);
                }
                LoggerManager.withTag(TAG).i("==> longImageView onSingleTapConfirmed:" + media.getImageUrl());
                return true;
            }
        });
        longImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the detector returns true, Android skips the view's own onTouchEvent for
                // that event, so the view's pan and zoom only get events the detector leaves
                // unhandled.
                return gestureDetector.onTouchEvent(event);
            }
        });
        longImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onPhotoItemLongClick(media);
                }
                LoggerManager.withTag(TAG).i("==> longImageView onLongClick:" + media.getImageUrl());
                return true;
            }
        });
    }

    /**
     * Display the image
     * @param media
     * @param imageView
     * @param longImageView
     */
    public void loadPhoto(final PhotoMedia media, final ImageView imageView,
                          final SubsamplingScaleImageView longImageView) {
        if (media == null) {
            return;
        }
        String finalImageUrl;
        if (!media.isLocalFile()) {
            finalImageUrl = ImageUrlBuilder.getScreenImageUrl(context, media.getImageUrl(), 1);
        } else {
            finalImageUrl = "file://" + media.getPath();
        }

        if (finalImageUrl.startsWith("file://")) {
            String imagePath = finalImageUrl.replace("file://", "");
            // view for subsampling scale based on local images
            if (PhotoUtils.isPathExists(imagePath)) {
                longImageView.setImage(ImageSource.uri(finalImageUrl));
            } else {
                longImageView.setImage(ImageSource.resource(R.drawable.ic_placeholder_default));
                // A missing file shows the placeholder and a toast instead of an image.
                ToastUtil.showToast(context, "图片损坏，或不存在");
            }
        } else {
            LoggerManager.withTag(TAG).i("==> preview image url:" + finalImageUrl);
            // get priority image to glide
            Glide.with(context)
                    .load(finalImageUrl)
                    .asBitmap()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_placeholder_default)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            applyBitmap(resource, glideAnimation);
                        }

                        public void applyBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            setBitmapImage(resource, longImageView);
                        }
                    });
        }


    }

    private void setBitmapImage(Bitmap bitmap, SubsamplingScaleImageView longImageView) {
        // When PickerUtils.isLongImage returns true, double-tap zoom is set to 2 dpi and the view
        // starts from a state of scale 0 centred on (0,0) with no rotation; otherwise the view's
        // default start is used.
        if (PickerUtils.isLongImage(bitmap)) {
            longImageView.setDoubleTapZoomDpi(2);
            longImageView.setImage(
                    ImageSource.cachedBitmap(bitmap),
                    new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0)
            );
        } else {
            longImageView.setImage(ImageSource.cachedBitmap(bitmap));
        }
    }

    private void configureLongImageView(SubsamplingScaleImageView longImageView) {
        // configuration for long image view
        longImageView.setQuickScaleEnabled(true);
        longImageView.setZoomEnabled(true);
        longImageView.setPanEnabled(true);
        // Caps zoom at scale 12 and makes the double-tap zoom animation last 100 ms.
        longImageView.setMaxScale(12);
        longImageView.setDoubleTapZoomDuration(100);
        // Clears any scale and center left from before, so each page starts unzoomed.
        longImageView.resetScaleAndCenter();
    }

    public void setOnPhotoGestureDetector(OnPhotoGestureDetector listener) {
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so pages show the current medias even at an unchanged index.
        return POSITION_NONE;
    }
}
