/*
 * Shows one picked photo with a cancel icon on top and reports taps on either image to a listener,
 * together with the PhotoEntity last passed to setPhotoEntity. The constructor inflates the
 * layout, wires both image views to onClick, and measures the cancel icon once so its size can be
 * read through getCancleValue. setPhotoEntity loads the picture with Glide as a square of the
 * dp_80 dimension.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selravo.wjz.R;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.picker.bean.PhotoEntity;

/**
 * 选择图片，图片上带一个删除按钮
 */
public class ViewPicSelect extends RelativeLayout implements View.OnClickListener{
    private Context context;
    private ImageView cancelView;
    private ImageView picView;
    public onImageClickListener imageClickListener;
    private PhotoEntity photoEntity;
    private int measuredHeight;
    private int measuredWidth;
    private int imageSize;

    public ViewPicSelect(Context context) {
        this(context,null);
    }

    public ViewPicSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_selectpic, this);
        initViews();
        measureCancelIcon();
        imageSize = this.context.getResources().getDimensionPixelSize(R.dimen.dp_80);
    }

    /**
     * Measures with UNSPECIFIED specs so the icon reports its natural size before any layout pass
     * has run; the result is cached here and not updated later.
     */
    private void measureCancelIcon() {
        int width = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        cancelView.measure(width, height);
        measuredHeight = cancelView.getMeasuredHeight();
        measuredWidth = cancelView.getMeasuredWidth();
    }

    private void initViews() {
        cancelView = (ImageView) findViewById(R.id.iv_cancel);
        picView = (ImageView) findViewById(R.id.iv_pic);
        picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.iv_cancel:
               // Taps that come before setPhotoEntity or setOnImageClickListener are ignored
               // rather than reported.
               if (imageClickListener != null && photoEntity != null) {
                   imageClickListener.onCancelClick(photoEntity);
               }
               break;
           case R.id.iv_pic:
               if (imageClickListener != null && photoEntity != null) {
                   imageClickListener.onPictureClick(photoEntity);
               }
               break;
       }
    }

    public interface onImageClickListener {
        void onCancelClick(PhotoEntity photoEntity);

        void onPictureClick(PhotoEntity photoEntity);
    }

    public void setOnImageClickListener(onImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setPhotoEntity(PhotoEntity photoEntity) {
        // The entity is stored before the empty-path check, so clicks still report it even when no
        // image is loaded; a null entity is not accepted, since getImageUrl is called on it
        // directly.
        this.photoEntity = photoEntity;
        String imagePath = this.photoEntity.getImageUrl();
        if(TextUtils.isEmpty(imagePath)){
            return;
        }
        // Paths without the file scheme are taken as server-relative: a fixed host is prefixed and
        // the builder asks for an imageSize-by-imageSize rendition.
        if(!imagePath.startsWith("file://")){
            String imageUrl = "https://files.example/"+imagePath;
            imagePath = ImageUrlBuilder.buildImageUrlSized(imageUrl,imageSize,imageSize);
        }
        Glide.with(context)
                .load(imagePath)
                .centerCrop()
                .override(imageSize, imageSize)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(picView);
    }

    public int[] getCancleValue() {
        // Index 0 holds the height and index 1 the width.
        int cancelSize[] = new int[2];
        cancelSize[0] = measuredHeight;
        cancelSize[1] = measuredWidth;
        return cancelSize;
    }
}
