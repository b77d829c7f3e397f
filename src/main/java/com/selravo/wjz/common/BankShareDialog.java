/*
 * Share sheet for bank card details. Each setter stores its field and writes it into the matching
 * TextView. A click on a share button builds a multi-line text from the stored fields and hands it
 * to ShareManager by QQ, chat, SMS or email. The base constructor inflates the layout, so the
 * views exist before any setter runs, and the base onClick hides the sheet before sharing.
 */
package com.selravo.wjz.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.logic.ShareManager;
import com.selravo.wjz.utils.StringUtil;

/**
 * 银行卡信息分享弹窗
 */
public class BankShareDialog extends PositionDialogView {

    private String bankName, name, site, cardNumber;
    /**
     * Also decides whether the site line goes into the shared text.
     */
    private boolean isSiteHidden = false; //true 不显示银行网点，false 显示银行网点
    private ShareManager shareManager;

    public BankShareDialog(Context context) {
        super(context);
        shareManager = new ShareManager(context);
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
        TextView tv = findViewById(R.id.tv_bank_name);
        tv.setText(this.bankName);
    }

    public void setName(String name) {
        this.name = name;
        TextView tv = findViewById(R.id.tv_name);
        tv.setText(this.name);
    }

    public void setBankSite(String site) {
        this.site = site;
        TextView tv = findViewById(R.id.tv_bank_site);
        tv.setText(this.site);
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        TextView tv = findViewById(R.id.tv_bank_card_num);
        // The card number is shown grouped by StringUtil.groupCardNumber, the same form used in
        // the shared text.
        tv.setText(StringUtil.groupCardNumber(this.cardNumber));
    }

    public void setSiteHidden(boolean flag) {
        if (flag) {
            findViewById(R.id.ll_bank_site).setVisibility(View.GONE);
            isSiteHidden = true;
        } else {
            findViewById(R.id.ll_bank_site).setVisibility(View.VISIBLE);
            isSiteHidden = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_share_bank;
    }

    @Override
    public void onClick(View v) {
        // The superclass hides the dialog for every click, including cancel.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_qq:
                shareManager.shareToQQ(buildShareText());
                break;
            case R.id.tv_wx_chat:
                // Passes channel 0 to ShareManager.shareText unchanged.
                shareManager.shareText(0, buildShareText());
                break;
            case R.id.tv_action1:
                shareManager.sendSms(buildShareText());
                break;
            case R.id.tv_action2:
                shareManager.sendEmail(getShareTitle(), buildShareText());
            default:
                break;
        }
    }

    /**
     * Lines are joined with CRLF in this order: bank name, grouped card number, holder name, the
     * optional site, a separator line and a fixed footer.
     */
    private String buildShareText() {
        //分享内容
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format(getContext().getString(R.string.open_an_account_bank), bankName));
        stringBuilder.append("\r\n");
        stringBuilder.append(String.format(getContext().getString(R.string.bank_card_num), StringUtil.groupCardNumber(cardNumber)));
        stringBuilder.append("\r\n");
        stringBuilder.append(String.format(getContext().getString(R.string.open_an_account_name), name));
        // With setSiteHidden(true) the text has three detail lines before the separator instead of
        // four.
        if (!isSiteHidden) {
            stringBuilder.append("\r\n");
            stringBuilder.append(String.format(getContext().getString(R.string.open_an_account_site), site));
        }
        stringBuilder.append("\r\n");
        stringBuilder.append("————————————\r\n");
        stringBuilder.append("此分享来自于示例应用");
        return stringBuilder.toString();
    }

    private String getShareTitle() {
        return "示例应用";
    }
}
