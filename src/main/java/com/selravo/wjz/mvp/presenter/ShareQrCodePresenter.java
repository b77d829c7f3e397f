/*
 * Runs the share screen for a sheet. The constructor installs a ShareQRCodeModel and binds the
 * layout to both presenter and model, so the layout can call the public methods and read the
 * model's visibility flags. reloadQrCode builds a QR image for the sheet id through an async
 * callback and sets it as the image view's background. Inviting by account sends a request, and on
 * "0000" it posts an event and closes the screen.
 */
package com.selravo.wjz.mvp.presenter;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.other.ShareQRCodeActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.databinding.AbstractShareQRCodeBinding;
import com.selravo.wjz.api.model.RespBillShareInvite;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.ShareQRCodeModel;
import com.selravo.wjz.mvp.view.ShareQRCodeView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintClearEditText;
import com.selravo.wjz.utils.QrCodeUtils;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ShareQrCodePresenter extends BasePresenter<ShareQRCodeView, ShareQRCodeModel> {
    public ShareQrCodePresenter(ShareQRCodeView shareQRCodeView) {
        super(shareQRCodeView);
        setViewModel(new ShareQRCodeModel());

        // setViewModel has to run before this, so that setModel below passes the real model rather
        // than null.
        AbstractShareQRCodeBinding abstractShareQRCodeBinding = DataBindingUtil.setContentView(getContext(), R.layout.activity_qrcord_layout);

        abstractShareQRCodeBinding.setPresenter(this);

        abstractShareQRCodeBinding.setModel(getViewModel());
    }

    @Override
    protected ShareQRCodeActivity getContext() {
        // The cast holds only when the view is a ShareQRCodeActivity; any other view throws
        // ClassCastException.
        return (ShareQRCodeActivity) getView();
    }



    /**
     * 重新加载二维码
     */
    public void reloadQrCode() {
        loadQrCodeImage();
    }

    /**
     * 加载二维码图片
     */
    private void loadQrCodeImage() {
        final ImageView imageView = (ImageView) getView().getView(R.id.iv_qrcode);
        HashMap paramMap = new HashMap<>();
        paramMap.put("user_sheet_id", "" + getSheetId());

        // Passes the view's current width, which is 0 before the view has been laid out.
        QrCodeUtils.generateQrCodeAsync(imageView.getWidth(), paramMap, new TaskFinish() {
            @Override
            public void finish(Object bitmap) {
                BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), (Bitmap) bitmap);

                ViewBackgroundHelper.setViewBackground(imageView, drawable);
            }
        });
    }


    /**
     * 显示邀请选项
     */
    public void showInviteOptions() {
        getViewModel().isCanNotScanVisible.set(false);
        getViewModel().isOtherInviteVisible.set(true);
    }

    /**
     * 提交邀请账户
     */
    public void submitInviteAccount() {
        final TintClearEditText editText = (TintClearEditText)getView().getView(R.id.et_account);
        final String content = editText.getText().toString();
        validateAndInvite(content);
    }

    /**
     * 验证并发送邀请
     *
     * @param account 被邀请的账户
     */
    public void validateAndInvite(String account) {
        // An empty account sends nothing and shows no message.
        if (StringUtil.isNotEmpty(account)) {
            sendInvite(account);
        }
    }

    /**
     * 发送邀请
     *
     * @param account 被邀请的账户
     */
    public void sendInvite(String account) {
        ApiInterfaceMethods.inviteBillShare(account, getSheetId(), new ApiCallback() {
            @Override
            public void finish(Object object) {
                handleResponse((RespBillShareInvite) object);
            }

            private void handleResponse(RespBillShareInvite respTBase) {
                // The server message is shown for every status. Only "0000" posts EventPayload 34
                // and finishes the screen.
                getContext().showToast(respTBase.getMessage());
                if ("0000".equalsIgnoreCase(respTBase.getStatus())) {
                    EventBus.getDefault().post(new EventPayload(34, null));
                    getContext().finish();
                }
            }
        }, getView().hashCode());
    }
}
