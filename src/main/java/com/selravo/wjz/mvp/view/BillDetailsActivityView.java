/*
 * Contract for the bill details screen, which BillDetailsEditPresenter sets up through
 * initBillOperateStyle. Styles, texts, hints and visibility are set by view id, and the photo
 * pager is handled through loading, listing, deletion notice and long click. It also shows the
 * various dialogs and loading indicators and runs the expand and drag animations.
 */
package com.selravo.wjz.mvp.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.presenter.BillDetailsEditPresenter;
import com.selravo.wjz.picker.bean.PhotoEntity;

import java.util.Calendar;
import java.util.List;

public interface BillDetailsActivityView extends IView {
    void initBillOperateStyle(BillDetailsEditPresenter presenter);

    /**
     * 设置同记账状态样式
     */
    void setUniteStyle();

    void setCategoryStyle(int viewType, int drawable, boolean isNumMode);

    void setViewTextColor(int resId, int color);

    void setHint(int id, String hint);

    void setVisible(int i, int visible);

    void showSelectedPictureDialog(int position);

    void showCustomViewDialog(View view, int i);

    void hideDialog();

    void setText(int i, CharSequence text);

    /**
     * 加载图片
     *
     * @param url 图片链接
     */
    @Deprecated
    void loadImage(String url);

    /**
     * Takes the target position in the photo list as well as the URL, unlike the deprecated
     * single-argument overload.
     */
    void loadImage(String url, final int position);

    /**
     * 一次性显示全部图片
     *
     * @param urls
     */
    void loadImages(List<String> urls, boolean refresh);

    void showToast(String msg);

    void hideInput();

    void setAddBillReimbursingDrawable();

    void setReimbursing(int reimbursingType, int cur_type_united, int reimbursingAmount, boolean isShowState);

    void showDetailTimeDialog(Calendar calendar);


    void showLoadingDialog();

    void hideLoadingDialog();

    void showDeleteMemberItemsDialog();

    void showDeletePayChannelItemsDialog();

    void showDeleteDialog();

    void showDialog(int iconTitle, String title, int message, int neTitle, int requestCode);



    void setCurrentItem(int position);

    List<PhotoEntity> getCurrentPhotoList();

    /**
     * Builds a view from two currency-code and scale-text pairs, the user's first and the bill's
     * second.
     */
    View getSetExchangeView(String userCurrencyCode, String userScaleText, String billCurrencyCode, String billScaleText);

    View getDialogView();

    /**
     * expandAnimation animates over a given translation height in either direction, while
     * setExpandViewHeight sets a height directly.
     */
    void expandAnimation(int transHeight, boolean isExpand);

    void createAnimation(final ImageView dragView, final TextView dragView2);


    void costInputReuqestFource();

    void changeCostLayout(boolean costLayoutHiddened);

    void setExpandViewHeight(int h);

    ViewPager getViewPager();

    void setTranslationX(float translationX);

    void setImageLongClick();

    void showPhotoHint();

    void notifyPhotoDelete(int currentItem);
}
