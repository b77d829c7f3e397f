/*
 * Contract for the main screen. It offers several dialog variants (plain, with click and dismiss
 * listeners, target dialogs, share, item lists and custom views), the loading and voice views,
 * theme colours, tab style, and text and image setters by view id. It also covers gesture checks,
 * guides and visibility per version code.
 */
package com.selravo.wjz.mvp.view;

import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.view.View;

import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public interface MainView extends IView {
    /**
     * showDialog and showTargetDialog each have one overload that takes a cancel string id and one
     * that takes a CustomPositionDialog click listener; only the showDialog listener overload also
     * takes a dismiss listener.
     */
    void showDialog(int dialogType, String todoString, int contentString, int consumeYuanString, int cancelStringId);

    void showDialog(int dialogType, String todoString, int contentString, int consumeYuanString, CustomPositionDialog.OnCustomDialogClickListener onCustomDialogClickListener, DialogInterface.OnDismissListener onDismissListener);

    void showTargetDialog(int dialogType, String todoString, int contentString, int consumeYuanString,
                          CustomPositionDialog.OnCustomDialogClickListener onCustomDialogClickListener);


    void showShareDialog(String imageUrl);

    void showItemsDialog(String title, String[] items, int selectedPosition);

    void showLoadingView(boolean show);

    void showCustomViewDialog(View view, int dialogType, boolean needShowCreateReCord, float minDismissHeight);

    CustomPositionDialog getDialog();

    void setVoiceView(boolean visible);

    void setVisibility(int id, int visibility);

    void screenOff();

    void toCheckGesture();

    void themeUIChange(@ColorInt int titleColor, @ColorInt int drawerBgColor);

    void setUseTabStyle(boolean useTabStyle);

    void setForbiddenOpEvent(boolean isForbidden);

    void showTargetDialog(int dialogType, String todoString, int contentString, int consumeYuanString, int cancelStringId);

    void setText(int name, String userName);

    void loadImage(int background, String headImg, DisplayImageOptions defaultOptions);

    void puppleVisible(long versionCode, int visibility);

    /**
     * 显示引导
     */
    void showGuide(View view, int dpL, int dpT, int w, int h, String tag);
}
