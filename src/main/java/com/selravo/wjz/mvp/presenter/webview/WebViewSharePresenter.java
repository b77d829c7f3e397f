/*
 * Plain web page with a share menu item that opens a two-button dialog built from a notice object
 * passed in the arguments. Each button shares the notice link with a title, content and a 100 by
 * 100 picture, then hides the dialog.
 */
package com.selravo.wjz.mvp.presenter.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.logic.ShareManager;
import com.selravo.wjz.api.model.GfNoticeClass;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;

public class WebViewSharePresenter extends WebViewPresenter {

    /**
     * Read once in the constructor. showShareDialog uses it without a null check, so args must
     * carry it under notice_class.
     */
    private GfNoticeClass notice;

    public WebViewSharePresenter(WebViewView view, Bundle args) {
        super(view, args);
        notice = (GfNoticeClass) args.getSerializable("notice_class");

    }

    private void showShareDialog() {
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.layout_share, null);
        final CustomPositionDialog dialog = new CustomPositionDialog(getContext(), layoutView, 1);
        dialog.setTouchOutsideCancel(true);
        dialog.show();
        TextView tvShareWXChat = (TextView) layoutView.findViewById(R.id.tv_wxchat);
        TextView tvShareWXChatCircle = (TextView) layoutView.findViewById(R.id.tv_wxchat_circle);

        final ShareManager shareManager = new ShareManager(getContext());

        String shareTitle = notice.getTitle();
        String content = notice.getContent();
        final String shareUrl = notice.getLink();
        if (TextUtils.isEmpty(shareTitle)) {
            // The title falls back from the notice title to the page title field, then to the
            // web_share string. For example, an empty notice title with a page title of "Report"
            // shares "Report".
            shareTitle = TextUtils.isEmpty(title) ? getContext().getString(R.string.web_share) : title;
        }
        // Final copies for the anonymous listeners; shareTitle itself is reassigned above.
        final String shareTitle1 = shareTitle;
        final String shareContent = content;
        // The picture URL is sized to 100 by 100.
        final String sharePic = ImageUrlBuilder.buildImageUrlSized(notice.getShare_pic(),100,100);

        tvShareWXChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses target code 0 with tag weixin; the circle button below uses 1 and
                // weixin_circle.
                shareManager.shareUrl(0, shareTitle1, shareContent, shareUrl, sharePic, "weixin");
                dialog.hide();
            }
        });

        tvShareWXChatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareManager.shareUrl(1, shareTitle1, shareContent, shareUrl, sharePic, "weixin_circle");
                dialog.hide();
            }
        });

    }

    @Override
    public boolean handleKeyEvent(int eventId) {
        if (eventId == R.id.action_notice_share) {
            showShareDialog();
        } else {
            return super.handleKeyEvent(eventId);
        }
        return true;
    }

    @Override
    public void onNavigationBarChanged(INavigationBar bar, int visiable) {
        super.onNavigationBarChanged(bar, visiable);
        // Keeps the parent's bar setup and adds the share menu on top.
        bar.inflateMenu(new int[]{R.menu.menu_share});

    }


}
