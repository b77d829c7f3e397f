/*
 * Floats a copy of a dragged item over a paged view and forwards IViewPager calls, except
 * getCurrentPageIndex, to the proxyView given through setProxyView. onItemDragStart puts a fresh
 * ImageView overlay at the touch point and scales it up, and onDragPositionChanged moves it by
 * each delta through its margins. onItemDragRelease scales the overlay down and removes it while a
 * translate animation slides it toward the drop point, then restores the dragged view's alpha.
 * onItemDragRelease reads proxyView without a null check, so setProxyView has to precede the first
 * drag release.
 */
package com.selravo.wjz.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.model.view.VUserSheetCatelog;
import com.selravo.wjz.ui.base.AnimationListener;
import com.selravo.wjz.ui.base.IDragContainer;
import com.selravo.wjz.ui.base.IViewPager;

import java.util.LinkedHashMap;
import java.util.List;

public class ItemDragViewContainer extends RelativeLayout implements IDragContainer, IViewPager,
        ItemDragViewLayout.OnItemDragListener {
    public static final String TAG = "ItemDragViewContainer";
    private Context context;
    /**
     * Side length in pixels of the overlay, taken from the thirty_two_dp dimension; the width
     * equals it, and both bound the overlay in onDragPositionChanged.
     */
    private int dragViewHeight;//拖拽图

    private int dragViewWidth;//拖拽图

    private ImageView dragImageView;

    /**
     * Null until setProxyView is called; until then the forwarding methods do nothing or return 0
     * or null.
     */
    private IViewPager proxyView;//代理对象

    public ItemDragViewContainer(Context context) {
        this(context, null);
    }

    public ItemDragViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemDragViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        dragViewHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.thirty_two_dp);
        dragViewWidth = dragViewHeight;
    }

    private void createDragImageView() {

        // Detaches an overlay left from an earlier drag, so only one overlay is attached at a
        // time.
        if (null != dragImageView && null != dragImageView.getParent()) {
            removeView(dragImageView);

        }
        dragImageView = new ImageView(context);
        dragImageView.setVisibility(GONE);
        dragImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dragViewWidth, dragViewWidth);
        // Anchored top-left so leftMargin and topMargin act as the overlay's x and y inside this
        // container.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(dragImageView, layoutParams);
    }


    @Override
    public void setCurrentItem(int position) {
        if (proxyView != null) proxyView.setCurrentItem(position);
    }


    @Override
    public int getPageCount() {
        if (proxyView != null) return proxyView.getPageCount();
        return 0;
    }


    @Override
    public void addOnPageChangeListener(PageIndicator indicator) {
        if (proxyView != null) proxyView.addOnPageChangeListener(indicator);

    }


    @Override
    public void removeOnPageChangeListener(PageIndicator indicator) {
        if (proxyView != null) proxyView.removeOnPageChangeListener(indicator);

    }


    @Override
    public void notifyDataChanged(Object data) {
        // Only the LinkedHashMap type is checked at runtime: another object type throws
        // ClassCastException, while key and list element types are not checked here.
        dispatchDataChanged((LinkedHashMap<Integer, List<VUserSheetCatelog>>) data);

    }

    public void dispatchDataChanged(LinkedHashMap<Integer, List<VUserSheetCatelog>> data) {
        if (proxyView != null) proxyView.notifyDataChanged(data);
    }


    @Override
    public View getViewByPosition(int position, int index) {
        if (proxyView != null) return proxyView.getViewByPosition(position, index);
        return null;
    }


    @Override
    public int getCurrentPageIndex() {
        // Returns 0 instead of forwarding; onItemDragRelease asks proxyView for the page index
        // itself.
        return 0;
    }


    /**
     * 设置代理对象
     */
    public void setProxyView(IViewPager proxyView) {
        this.proxyView = proxyView;
    }


    @Override
    public IViewPager getProxyView() {
        return proxyView;
    }

    @Override
    public View getProxyViewChildAt(int position) {
        if (proxyView != null) {
            return proxyView.getChildAt(position);
        }
        return null;
    }


    @Override
    public void disallowInterceptTouchEvent(boolean disallowIntercept) {
        // requestDisallowInterceptTouchEvent on the parent passes the request on up the view
        // hierarchy.
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * Grows the target from 1.0 to 1.2 on both axes over 400 ms and makes it visible as the
     * animation starts.
     */
    private void animateScaleUp(final View target) {
        AnimatorSet scaleUpAnimator = new AnimatorSet();
        ObjectAnimator scaleXobjectAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1.0f,
                1.2f);
        ObjectAnimator scaleYobjectAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1.0f,
                1.2f);
        scaleUpAnimator.playTogether(scaleXobjectAnimator, scaleYobjectAnimator);
        scaleUpAnimator.setDuration(400);
        scaleUpAnimator.addListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);

            }

        });
        scaleUpAnimator.start();

    }

    private void animateScaleDown(final View target, final AnimationListener listener) {

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator yObjectAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1.2f, 1.0f);
        ObjectAnimator scaleYobjectAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1.2f,
                1.0f);
        animatorSet.playTogether(yObjectAnimator, scaleYobjectAnimator);
        animatorSet.setDuration(400);
        animatorSet.addListener(new AnimationListener() {


            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a target that is still visible is hidden and removed; the listener runs
                // either way.
                if (target != null && target.getVisibility() == View.VISIBLE) {
                    target.setVisibility(View.GONE);
                    removeView(target);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

        });
        animatorSet.start();


    }


    @Override
    public void onItemDragStart(Drawable drawable, int positionX, int positionY) {

        createDragImageView();

        dragImageView.setImageDrawable(drawable);

        dragImageView.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) dragImageView.getLayoutParams();
        layoutParams.topMargin = positionY;
        // positionX can run across several pages; the remainder by the container width gives the x
        // on this page, so 1500 with width 1080 gives 420.
        layoutParams.leftMargin = positionX % getWidth();
        dragImageView.requestLayout();
        animateScaleUp(dragImageView);
    }


    @Override
    public void onDragPositionChanged(int deltaX, int deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) dragImageView.getLayoutParams();
            layoutParams.leftMargin += deltaX;
            layoutParams.topMargin += deltaY;
            // When the overlay passes the bottom, bottomMargin becomes the negative overflow:
            // height 800, side 96 and topMargin 750 give 800 - 750 - 96 = -46. The right edge
            // works the same way.
            if (layoutParams.topMargin + dragViewHeight > getHeight()) {
                layoutParams.bottomMargin = getHeight() - layoutParams.topMargin - dragViewHeight;
            } else {
                layoutParams.bottomMargin = 0;
            }
            if (layoutParams.leftMargin + dragViewWidth > getWidth()) {
                layoutParams.rightMargin = getWidth() - layoutParams.leftMargin - dragViewWidth;
            } else {
                layoutParams.rightMargin = 0;
            }

            dragImageView.requestLayout();
        }
    }


    @Override
    public void onItemDragRelease(final View dragView, int positionX, int positionY) {
        // The page the drag began on comes from the proxy, and the drop page is the dragged view's
        // point x divided by the container width, so 2500 / 1080 gives page 2.
        int currentPageIndex = proxyView.getCurrentPageIndex();
        int nextPageIndex = currentPageIndex;
        if (dragView instanceof ItemDragView) {
            nextPageIndex = ((ItemDragView) dragView).getPoint().x / getWidth();
        }
        // Runs alongside the translate animation below; when it ends, the dragged view's alpha
        // goes back to 1.
        animateScaleDown(dragImageView, new AnimationListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                dragView.setAlpha(1);
            }
        });
        LayoutParams layoutParams = (LayoutParams) dragImageView.getLayoutParams();
        int startTransX = layoutParams.leftMargin;
        int startTransY = layoutParams.topMargin;
        // The x delta runs from the overlay's current margin to the drop x on its page, shifted
        // one container width per page between start and drop. With width 1080, page 0 to 1,
        // positionX 1200 and margin 500, that is 120 - 500 + 1080 = 700.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                positionX % getWidth() - startTransX - (currentPageIndex - nextPageIndex) * getWidth(), 0, positionY - startTransY);
        // fillAfter keeps the overlay drawn at the end position, since a view animation does not
        // move its layout position.
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setDuration(400);
        dragImageView.clearAnimation();
        dragImageView.startAnimation(translateAnimation);

    }

}
