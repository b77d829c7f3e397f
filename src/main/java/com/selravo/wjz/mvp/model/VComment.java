/*
 * Drives a dialog filled from a pushed GetuiUserLike record that offers a complaint or an
 * app-store visit. Every way out removes the stored push_user_like_data preference: close,
 * complain, like, or dismissal of the dialog. The complain and like buttons also report the choice
 * to the server with the record's batch, then open the feedback screen or the app store.
 */
package com.selravo.wjz.mvp.model;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableField;
import android.widget.ImageView;

import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.setting.FeedbackActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.getui.entity.GetuiUserLike;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VComment extends ViewModel {
    private Context context;
    public final ObservableField<String> pic = new ObservableField<>();
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> batch = new ObservableField<>();
    private CustomPositionDialog dialog;

    public VComment(Context context) {
        this.context = context;
    }

    public VComment assignment(GetuiUserLike getuiUserLike) {
        pic.set(getuiUserLike.getPic());
        content.set(getuiUserLike.getContent());
        title.set(getuiUserLike.getTitle());
        batch.set(getuiUserLike.getBatch());
        return this;
    }

    public void loadImage(ImageView imageView) {
        // Nothing is loaded when pic is empty, so the ImageView keeps what it had.
        if (StringUtil.isNotEmpty(pic.get())) {
            ImageLoader.getInstance().displayImage(pic.get(), imageView, ImageUtil.roundedOptions(4));
        }
    }

    public void onClickClose() {
        hideDialog();
        PreferenceHelper preferenceHelper = new PreferenceHelper(MyApplication.getInstance().getAppContext());
        preferenceHelper.removeValue("push_user_like_data");
    }

    public void onClickSplit() {
        new PreferenceHelper(context).removeValue("push_user_like_data");
        apiTucaoOrGoodLike(batch.get(), "goSplit");
        // context is cast to Base here, so this button needs the model to be created with a Base
        // activity.
        IntentHelper.startActivity((Base) context, FeedbackActivity.class);
    }

    public void onClickLike() {
        new PreferenceHelper(context).removeValue("push_user_like_data");
        apiTucaoOrGoodLike(batch.get(), "goLike");
        AppUtil.openAppStore(context);
    }

    private void apiTucaoOrGoodLike(String batch, String status) {
        // No request is sent without a batch, and the response is ignored in either case.
        if (StringUtil.isNotEmpty(batch)) {
            ApiInterfaceMethods.likeApp(batch, status, new ApiCallback<RespBase>() {
                @Override
                public void finish(RespBase respBase) {

                }
            }, hashCode());
        }
    }

    private void hideDialog() {
        // Does nothing if setDialog was never called.
        if (dialog != null) {
            dialog.hide();
        }
    }

    public void setDialog(CustomPositionDialog dialog) {
        this.dialog = dialog;
        // dialog must be non-null here. On any dismissal, the stored prompt is removed and the
        // gesture dialog reference in ShareDialogHelper is cleared.
        this.dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PreferenceHelper preferenceHelper = new PreferenceHelper(context);
                preferenceHelper.removeValue("push_user_like_data");
                ShareDialogHelper.setGestureDialog(null);
            }
        });

    }
}
