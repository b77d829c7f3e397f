/*
 * Shows one bank card's details and switches them between a read-only and an editable form, then
 * sends the edited card to the server. The constructor builds the model from the Intent extras,
 * and initViews fills the header and appends three rows: card type, owner and branch, all
 * non-focusable. initEditableViews turns on editing, hides the bank header and puts card-number
 * and bank-name rows at the top. onSave copies the row texts into the model's BankCard, calls
 * addBankCard and puts the screen back to read-only. cardType is shared state: it starts from the
 * extras, the type dialog changes it, save writes it, and the value 1 hides the branch row.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.other.EditBankCardActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.model.api.BankCard;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.BankCardDetailModel;
import com.selravo.wjz.mvp.view.EditBankCardView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.LeftTextRightEditLayout;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

public class EditBankCardPresenter extends BasePresenter<EditBankCardView, BankCardDetailModel> {
    /**
     * The view, which is the EditBankCardActivity, used as the Context for rows, dialogs, strings
     * and starting the call activity.
     */
    private Context activity;
    /**
     * Caps the owner name by display width, on top of the 12-character LengthFilter set in
     * initViews.
     */
    TextWatcher ownerNameWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            EditText editText = cardOwnerLayout.getRightEdit();
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            // drop the last input once the name gets too wide
            if (NumberUtils.getDisplayWidth(editText.getText().toString()) > 12) {
                // Removes the range from one before the selection start to the selection end. With
                // the caret at 5, that is the character at index 4, the one just typed.
                s.delete(selectionStart - 1, selectionEnd);
                // setText fires this watcher again, so the width check repeats on the shortened
                // text.
                editText.setText(s);
                // setText moves the caret, so it is put back at the end of the text.
                editText.setSelection(s.length());
            }
        }
    };
    /**
     * 0 for a debit card and 1 for a credit card, the labels onCardTypeSelected writes; 1 hides
     * the branch row.
     */
    private long cardType;
    private LeftTextRightEditLayout cardOwnerLayout;
    private LeftTextRightEditLayout bankSiteLayout;
    /**
     * Attached only in initEditableViews and removed in onSave, so the card-type row opens the
     * dialog only in edit mode.
     */
    private View.OnClickListener cardTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCardTypeDialog(activity.getString(R.string.bank_card_type_choose), activity.getResources()
                    .getStringArray(R.array.bank_card_item_choose));
        }
    };
    private LeftTextRightEditLayout bankNameLayout;
    private LeftTextRightEditLayout cardNumLayout;
    private LeftTextRightEditLayout cardTypeLayout;


    public EditBankCardPresenter(EditBankCardView view) {
        super(view);
        activity = (EditBankCardActivity) view;
        Bundle extras = ((Activity) activity).getIntent().getExtras();
        setViewModel(new BankCardDetailModel(extras));
        // cardType starts from the card carried in the extras.
        cardType = new BankCardDetailModel(extras).getBankCard().getCard_type();
        if (getViewModel().getType() == 1)
            getView().getView(R.id.action_edit).setVisibility(View.GONE);
        initViews();
    }

    public void initViews() {
        ((TextView) getView().getView(R.id.tv_bank_name)).setText(getViewModel().getCardName());
        RelativeLayout rL_tel = (RelativeLayout) getView().getView(R.id.rl_tel);
        ((TextView) getView().getView(R.id.tv_bank_card_num)).setText(StringUtil.groupCardNumber(getViewModel()
                .getCardNum()));
        ImageView iv_bank_icon = (ImageView) getView().getView(R.id.iv_bank_icon);
        ImageLoader.getInstance().displayImage(getViewModel().getIcon(), iv_bank_icon, ImageUtil.resOptions(R.drawable.ic_default_bank));
        TextView tv_phone_num = (TextView) getView().getView(R.id.tv_phone_num);
        String phoneNum = getViewModel().getService_phone();
        // With no service phone the whole phone row is hidden. The call button still gets a
        // listener, but CallPhoneListener returns early on an empty number.
        if (TextUtils.isEmpty(phoneNum)) {
            rL_tel.setVisibility(View.GONE);
        } else {
            tv_phone_num.setText(phoneNum);
        }
        cardTypeLayout = new LeftTextRightEditLayout(activity);
        cardTypeLayout.setLeftText(R.string.card_type);
        cardTypeLayout.setRightText(getViewModel().getCardType());
        // Rows start read-only. The type row never becomes focusable, even in edit mode, and
        // changes only through the dialog.
        cardTypeLayout.getRightEdit().setFocusableInTouchMode(false);

        cardOwnerLayout = new LeftTextRightEditLayout(activity);
        cardOwnerLayout.setLeftText(R.string.card_owner);
        cardOwnerLayout.setRightText(getViewModel().getName());
        cardOwnerLayout.getRightEdit().setFilters(new InputFilter[]{new
                InputFilter.LengthFilter(12)});
        cardOwnerLayout.getRightEdit().setFocusableInTouchMode(false);
        cardOwnerLayout.getRightEdit().addTextChangedListener(ownerNameWatcher);

        bankSiteLayout = new LeftTextRightEditLayout(activity);
        bankSiteLayout.setLeftText(R.string.bank_site);
        bankSiteLayout.setRightText(getViewModel().getBankSite());
        bankSiteLayout.getRightEdit().setFilters(new InputFilter[]{new
                InputFilter.LengthFilter(20)});
        // The branch field shows two lines and is capped at 20 characters.
        bankSiteLayout.getRightEdit().setLines(2);
        bankSiteLayout.getRightEdit().setFocusableInTouchMode(false);

        LinearLayout ll_parent = (LinearLayout) getView().getView(R.id.ll_parent);
        ll_parent.addView(cardTypeLayout);
        ll_parent.addView(cardOwnerLayout);
        ll_parent.addView(bankSiteLayout);

        // A credit card has no branch row, matching what onCardTypeSelected does for position 1.
        if (cardType == 1) {
            bankSiteLayout.setVisibility(View.GONE);
        }
        String service_phone = getViewModel().getService_phone();
        // The listener keeps the number read here, so later model changes do not affect the call
        // target.
        getView().getView(R.id.btn_cell).setOnClickListener(new CallPhoneListener(service_phone));
    }

    public void initEditableViews() {
        cardTypeLayout.getRightEdit().setOnClickListener(cardTypeClickListener);
        cardOwnerLayout.getRightEdit().setFocusableInTouchMode(true);
        bankSiteLayout.getRightEdit().setFocusableInTouchMode(true);
        cardOwnerLayout.requestFocus();
        ((RelativeLayout) getView().getView(R.id.rl_bank)).setVisibility(View.GONE);
        LinearLayout ll_parent = (LinearLayout) getView().getView(R.id.ll_parent);

        cardNumLayout = new LeftTextRightEditLayout(activity);
        cardNumLayout.setRightText(StringUtil.groupCardNumber(getViewModel().getCardNum()));
        cardNumLayout.setLeftText("卡号");
        cardNumLayout.getRightEdit().setFocusableInTouchMode(false);
        // The card number is shown grouped, on a gray background, and stays non-focusable, so it
        // cannot be edited.
        cardNumLayout.setGrayBackgroundColor();

        bankNameLayout = new LeftTextRightEditLayout(activity);
        bankNameLayout.setLeftText("发卡银行");
        bankNameLayout.setRightText(getViewModel().getCardName());
        bankNameLayout.setEditInputMax(13);

        // Both rows go to index 0. cardNumLayout is inserted second, so the final order is card
        // number, bank name, type, owner, branch.
        ll_parent.addView(bankNameLayout, 0);
        ll_parent.addView(cardNumLayout, 0);
    }

    /**
     * which is the index into items, so the bank_card_item_choose array order decides the mapping
     * in onCardTypeSelected.
     */
    public void showCardTypeDialog(String title, String... items) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(title);
        builder.items(items);
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                onCardTypeSelected(which);
            }
        });
        builder.show();
    }

    /**
     * Only positions 0 and 1 are handled; any other index leaves the label, cardType and branch
     * row unchanged.
     */
    private void onCardTypeSelected(int position) {
        switch (position) {
            case 0:
                // 储蓄卡
                cardTypeLayout.setRightText("储蓄卡");
                cardType = 0;
                bankSiteLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 信用卡
                cardTypeLayout.setRightText("信用卡");
                cardType = 1;
                bankSiteLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 提交数据
     */
    public boolean onSave() {
        // submitBankCard reads bankNameLayout, which only initEditableViews creates, so onSave
        // must come after edit mode is entered. It also reads the texts before hideExtraViews
        // removes that row.
        submitBankCard();
        hideExtraViews();
        // Detaching the listener stops the type row from opening the dialog once the screen is
        // read-only.
        cardTypeLayout.getRightEdit().setOnClickListener(null);
        cardOwnerLayout.getRightEdit().setFocusableInTouchMode(false);
        bankSiteLayout.getRightEdit().setFocusableInTouchMode(false);
        cardOwnerLayout.clearFocus();
        bankSiteLayout.clearFocus();
        // Returns true straight away; the request result arrives later in the callback.
        return true;
    }

    private void hideExtraViews() {
        ((RelativeLayout) getView().getView(R.id.rl_bank)).setVisibility(View
                .VISIBLE);
        // The two rows exist only after initEditableViews. The fields keep their references after
        // removal, and a later initEditableViews replaces them with new rows.
        if (bankNameLayout != null && cardNumLayout != null) {
            LinearLayout root = (LinearLayout) getView().getView(R.id.ll_parent);
            root.removeView(bankNameLayout);
            root.removeView(cardNumLayout);
        }
    }

    private void submitBankCard() {
        String owner = cardOwnerLayout.getRightEdit().getText().toString();
        String bankSite = bankSiteLayout.getRightEdit().getText().toString();
        String cardname = bankNameLayout.getRightEdit().getText().toString();

        // The model's BankCard is changed in place before the request, so it holds the edited
        // values whatever the server answers.
        getViewModel().getBankCard().setName(owner);
        getViewModel().getBankCard().setBank_issuing(bankSite);
        getViewModel().getBankCard().setCard_type(cardType);
        getViewModel().getBankCard().setCard_name(cardname);

        ApiInterfaceMethods.addBankCard(getViewModel().getBankCard(), new ApiCallback<RespTBase<BankCard>>() {
            @Override
            public void finish(RespTBase<BankCard> respTBase) {
                // On status "0000" the returned card is posted on the EventBus with code 202 and
                // the screen finishes. The server message is shown in every case, including
                // success.
                if (respTBase.getStatus().equals("0000")) {
                    EventBus.getDefault().post(new EventPayload(202, respTBase.getData()));
                    getView().finishActivity();
                }

                getView().showPrompt(respTBase.getMessage());
            }
        }, hashCode());
    }

    /**
     * Asks for confirmation and then dials the given number.
     */
    private class CallPhoneListener implements View.OnClickListener {
        String phone;

        public CallPhoneListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View v) {
            // An empty number does nothing, so no dialog appears.
            if (StringUtil.isEmpty(phone)) return;
            String message = activity.getString(R.string.call_telphone);
            CustomPositionDialog customPositionDialog = new CustomPositionDialog(activity, 0, message, R.string
                    .cancel, R.string
                    .sure, new CustomPositionDialog
                    .OnCustomDialogClickListener() {
                @Override
                public void onClick(int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        PackageManager pm = activity.getPackageManager();
                        String permission = "android.permission.CALL_PHONE";
                        // ACTION_CALL dials without the dialer's own confirmation and needs
                        // CALL_PHONE. Without the grant, a prompt is shown instead.
                        boolean permit = (PackageManager.PERMISSION_GRANTED == pm.checkPermission
                                (permission, activity.getPackageName()));
                        if (permit) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            activity.startActivity(intent);
                        } else {
                            getView().showPrompt("未获取拨打电话的权限");
                        }

                    }
                }
            });
            // A tap outside the dialog dismisses it without calling.
            customPositionDialog.setOutsideCancelable(true);
            customPositionDialog.show();
        }
    }
}
