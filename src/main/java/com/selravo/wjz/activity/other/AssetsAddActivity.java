/*
 * Lets the user add a bank card. Once the card number reaches 14 digits with spaces removed, it is
 * looked up with cardNumberToCard. The lookup fills the card type, issuing bank, icon and service
 * phone; a shorter number or any deletion clears them again. Saving first runs panduan, then
 * builds a BankCard and sends it with addBankCard. On success it posts EventPayload 201 on
 * EventBus, finishes BankCardScanActivity if that is on the stack, and closes. A touch outside the
 * focused EditText hides the keyboard, and the app-indexing client is connected between onStart
 * and onStop.
 */
package com.selravo.wjz.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.model.api.BankCard;
import com.selravo.wjz.model.api.response.RespCardToBank;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.BankEditText;
import com.selravo.wjz.ui.view.EditBankCardLayout;
import com.selravo.wjz.ui.view.EditInfoItemLayout_Bank;
import com.selravo.wjz.ui.view.EditTwoTextLayout;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;

import org.greenrobot.eventbus.EventBus;

public class AssetsAddActivity extends BaseSwipeBackActivity  {

    private EditTwoTextLayout layoutkapianType;

    private EditTwoTextLayout layoutkafakayinhang;

    private EditInfoItemLayout_Bank layoutkachikaren;


    private EditInfoItemLayout_Bank layoutkakaihuwangdian;

    private EditBankCardLayout layoutkakahao;

    /**
     * Labels for the card type: index 0 is shown for type 0 and index 1 for any other type.
     */
    private String[] arrbankType;
    protected String ban_card_num;
    private GoogleApiClient client;
    /**
     * Digit count, spaces excluded, at which the number is looked up; panduan compares the raw
     * text length, spaces included, against the same value.
     */
    protected int bank_tocard_num = 14;
    /**
     * Set when a lookup starts. Cleared on a failed lookup, on deletion, or when the number drops
     * below the threshold. It stays true after a successful lookup, so typing more digits does not
     * query again.
     */
    private boolean isapicur;
    /**
     * Null until the user picks a type or a lookup sets it. Then 0 is the savings card and 1 is
     * the credit card; it is written straight into BankCard.card_type.
     */
    private Integer type_card;
    private String mService_phone;


    private String urlIcon;
    /**
     * Becomes true after a failed lookup that returned a message, letting panduan accept the form
     * without the bank row filled in.
     */
    private boolean haveRequestCardNum = false;


    @Override
    protected int getContentView() {
        return R.layout.activity_assets_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle mExtras = getIntent().getExtras();
        if(mExtras !=null){
            // Optional number passed in at start, used to prefill the card field in initView.
            ban_card_num = mExtras.getString("bankCard_num");
        }
        initView();

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent !=null){
            // If the new intent is null, ban_card_num keeps its previous value.
            ban_card_num = intent.getStringExtra("bankCard_num");
        }
        if(StringUtil.isNotEmpty(ban_card_num)){
            layoutkakahao.setEditTextString(ban_card_num);
        }
        // A lookup is always started with the current field digits, even when no new number
        // arrived; setIntent then makes getIntent return this intent.
        apiBank_tocard(String.valueOf(this.layoutkakahao.getEditText().getText()).toString().replaceAll(" ", ""));
        this.setIntent(intent);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar,int count) {
        navigationBar.setTitle(this.getString(R.string.add_card));
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }

    public void onClick_to_scan(View v){
        IntentHelper.startActivity(this,BankCardScanActivity.class);
    }

    @OnClick(R.id.tv_hold)
    public void onClick() {
        onclickHold();
    }
    /**
     * 点击空白处隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // window bounds; the edges count as outside, e.g. left 40 and width 300 give right 340, so
        // x = 340 hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked for the keyboard; it then goes through the normal super
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, since isShouldHideInput returns true only for an
                    // EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Validates first, then reads the fields. If no card type is known yet, it opens the type
     * dialog instead of saving, so the user has to tap save again.
     */
    public void onclickHold(){
        if(!panduan()){
            return;
        }
        String fname_zhifubaozhanghu = layoutkafakayinhang.getTvRight().getText().toString();
        String fmychikaren = layoutkachikaren.getEditText().getText().toString();
        String fyhkaihuwangdian = layoutkakaihuwangdian.getEditText().getText().toString();
        String fyinghangkahao = layoutkakahao.getEdittextString();

        //新建银行卡bean
        BankCard card = new BankCard();
        if(type_card !=null){
            card.setCard_type(type_card.longValue());
        }else{
            showItemsDialog(getString(R.string.before_save_bank_card_type_choose),getResources().getStringArray(R.array.bank_card_item_choose));
            return;
        }
        card.setCard_name(fname_zhifubaozhanghu);
        card.setName(fmychikaren);
        card.setCard_number(fyinghangkahao);
        card.setBank_issuing(fyhkaihuwangdian);
        card.setService_phone(mService_phone);
        // The icon is sent only when a lookup supplied one.
        if(StringUtil.isNotEmpty(urlIcon)){
            card.setBank_icon(urlIcon);
        }
        apiReq(card);
    }
    public void initView() {
        View button = findViewById(R.id.tv_hold);
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.four_dp);
        // The save button gets a pressed/normal background in the darker and normal theme colours,
        // with four-dp corners.
        ViewBackgroundHelper.setViewBackground(button,TintHelper.createBackgroundStateDrawable(TintHelper.getDarkerThemeColor(),TintHelper.getThemeColor(),cornerRadius));

        arrbankType = this.getResources().getStringArray(R.array.items_bank_type);
        layoutkapianType = (EditTwoTextLayout)findViewById(R.id.layout_yinhangka_kapiantype);
        layoutkafakayinhang = (EditTwoTextLayout)findViewById(R.id.layout_yinhangka_fakayinhang);
        layoutkachikaren = (EditInfoItemLayout_Bank)findViewById(R.id.layout_yinhangka_chikaren);
        layoutkachikaren.getEditText().addTextChangedListener(mTextWatcher);
        layoutkakahao = (EditBankCardLayout)findViewById(R.id.layout_yinhangka_kahao);
        layoutkakaihuwangdian = (EditInfoItemLayout_Bank)findViewById(R.id.layout_yinhangka_wangdian);
        layoutkapianType.setEditTextFouseable(false);
        layoutkapianType.setRightClickListener(kapianTypeClickListener);

        //限制银行名称字节数
        layoutkafakayinhang.setEditMaxLenth(13);

        // Removes spaces before counting, e.g. "6222 0212 3456 78" gives 14 digits and triggers a
        // lookup. Any deletion clears the bank info and resets isapicur, so reaching 14 again
        // queries anew. Exceptions are only printed.
        layoutkakahao.getEditText().setOnTextChangeListener(new BankEditText.SetOnTextChange() {
            @Override
            public void ontextChangedMethod(String text, boolean isDelete) {
                try {
                    String ft = text.toString().replaceAll(" ", "");
                    if (ft.length() < bank_tocard_num || isDelete) {
                        isapicur = false;
                        clearBankinfo();
                    } else if (!isapicur) {
                        apiBank_tocard(ft.toString());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        if(StringUtil.isNotEmpty(ban_card_num)){
            layoutkakahao.setEditTextString(ban_card_num);
        }
        if(layoutkakahao !=null){
            // The card number field takes focus when the screen opens.
            layoutkakahao.requestFocus();
        }
    }

    /**
     * The index of the tapped item goes to onDialogItemClick, the same path for the type row and
     * for save without a type.
     */
    public void showItemsDialog(String title,String... items){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(title);
        builder.items(items);
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int i, CharSequence text) {
                onDialogItemClick(i);
            }
        });
        builder.show();
    }

    private void onDialogItemClick(int which){
        // Only indexes 0 and 1 set a type; any other index leaves type_card and the label
        // unchanged.
        switch (which) {
            case 0:
                layoutkapianType.setTextViewMid("储蓄卡");
                type_card = 0;
                break;
            case 1:
                layoutkapianType.setTextViewMid("信用卡");
                type_card = 1;
                break;
        }
    }

    EditTwoTextLayout.RightClickListener kapianTypeClickListener = new EditTwoTextLayout.RightClickListener() {
        @Override
        public void onRightClick() {
            showItemsDialog(getString(R.string.bank_card_type_choose),getResources().getStringArray(R.array.bank_card_item_choose));
        }
    };

    private void apiBank_tocard(String str){
        // The flag is raised before the request, so the text listener does not start a second
        // lookup while this one runs.
        isapicur = true;
        ApiInterfaceMethods.cardNumberToCard(str, new ApiCallback() {
            @Override
            public void finish(Object resp) {
                handleResponse((RespTBase) resp);
            }
            public void handleResponse(RespTBase<RespCardToBank> response) {
                // A "0000" status fills the bank info. Any other status clears isapicur so a retry
                // is possible. Only a non-empty message also shows the manual-entry hints and the
                // toast.
                if (response.getStatus().equals("0000")) {
                    initBankInfo(response.getData());
                } else {
                    if(StringUtil.isNotEmpty(response.getMessage())) {
                        haveRequestCardNum = true;
                        customBankTypeAndCardType();
                        showToast(response.getMessage());
                    }
                    isapicur = false;
                }
            }
        },hashCode());
    }

    private void customBankTypeAndCardType(){
        // Shows the type and bank rows with input hints, so the user can fill in what the lookup
        // could not.
        layoutkapianType.setVisibility(View.VISIBLE);
        layoutkafakayinhang.setVisibility(View.VISIBLE);
        layoutkafakayinhang.setEditHint(getString(R.string.please_input_fakakayinghang));
        layoutkapianType.setEditHint(getString(R.string.please_input_card_type));
    }

    private void initBankInfo(RespCardToBank bankinfo){
        layoutkapianType.setVisibility(View.VISIBLE);
        layoutkafakayinhang.setVisibility(View.VISIBLE);

        // A null type or any value other than 0 counts as credit, e.g. type 2 shows arrbankType[1]
        // and sets type_card to 1.
        if(bankinfo.getCard_type() !=null&&bankinfo.getCard_type() == 0){
            layoutkapianType.setTextViewMid(this.arrbankType[0]);
            type_card = 0;
        }else{
            layoutkapianType.setTextViewMid(this.arrbankType[1]);
            type_card = 1;
        }

        if(StringUtil.isNotEmpty(bankinfo.getBank_icon())){
            urlIcon = bankinfo.getBank_icon();
        }

        layoutkafakayinhang.setTextViewMid(bankinfo.getBank_name()+"");
        // The branch row is shown only for type 0 and hidden otherwise.
        if(type_card == 0){
            layoutkakaihuwangdian.setVisibility(View.VISIBLE);
        }else{
            layoutkakaihuwangdian.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(bankinfo.getService_phone())) {
            mService_phone = bankinfo.getService_phone();
        }
    }

    /**
     * The rows stay visible, and haveRequestCardNum is left as it was.
     */
    private void clearBankinfo(){
        // The shown texts are cleared together with type_card, urlIcon and mService_phone.
        layoutkafakayinhang.setTextViewMid("");
        layoutkapianType.setTextViewMid("");
        type_card = null;
        urlIcon = null;
        mService_phone = null;
    }

    /**
     * Keeps the cardholder name within a display width of 12. When that is exceeded, it deletes
     * the character before the cursor plus any selection and writes the text back.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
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
            EditText mEditText = layoutkachikaren.getEditText();
            selectionStart = mEditText.getSelectionStart();
            selectionEnd = mEditText.getSelectionEnd();
            selectionStart = mEditText.getSelectionStart();
            selectionEnd = mEditText.getSelectionEnd();
            if (NumberUtils.getDisplayWidth(mEditText.getText().toString()) > 12) {
                // 新增长度
                s.delete(selectionStart-1, selectionEnd);
                // setText fires this watcher again, so characters keep being removed until the
                // width is 12 or less; the cursor is then put at the end.
                mEditText.setText(s);
                mEditText.setSelection(s.length());
            }
        }
    };


    public void apiReq(BankCard cardinfo) {
        // A successful "0000" response publishes the saved card, closes the scan screen looked up
        // by class name and finishes this one; a failure with a message only shows a toast and
        // leaves the form open.
        ApiInterfaceMethods.addBankCard(cardinfo, new ApiCallback() {
            @Override
            public void finish(Object resp) {
                handleResponse((RespTBase) resp);
            }

            public void handleResponse(RespTBase<BankCard> response) {
                if ("0000".equals(response.getStatus())) {
                    BankCard assetcard = response.getData();
                    EventBus.getDefault().post(new EventPayload(201, assetcard));

                    Activity scanActivity = ActivityStackManager.getInstance().getActivity("com.selravo.wjz.activity.other.BankCardScanActivity");
                    if (scanActivity != null) {
                        scanActivity.finish();
                    }
                    finishActivity();
                } else if (StringUtil.isNotEmpty(response.getMessage())) {
                    showToast(response.getMessage());
                }
            }
        },hashCode());
    }

    private void finishActivity() {
        finish();
    }


    public boolean panduan() {
        // The checks run in order: an empty number shows a toast and returns false.
        if (edit_is_empty(this.layoutkakahao.getEditText(), "卡号不能为空"))
            return false;
        // Counts the raw text, spaces included, so "6222 0212 3456" (14 characters) is rejected.
        if(this.layoutkakahao.getEditText().length() <=this.bank_tocard_num){
            showToast("请正确输入您的银行卡号");
            return false;
        }
        // Passes when the bank row is shown and has text, or after a lookup has already failed.
        if (this.layoutkafakayinhang.isShown()&&!StringUtil.isEmpty(layoutkafakayinhang.getTvRight().getText().toString())){
            return true;
        }
        if(haveRequestCardNum){
            return true;
        }
        // Otherwise starts a lookup and blocks the save; the user saves again once the bank info
        // arrives.
        apiBank_tocard(String.valueOf(this.layoutkakahao.getEditText().getText()).toString().replaceAll(" ", ""));
        return false;
    }

    public boolean edit_is_empty(EditText edit, String tips)
    {
        // A null field counts as not empty.
        if(edit == null){
           return false;
        }

        if (StringUtil.isEmpty( edit.getText().toString())) {
            showToast(tips);
            return true;
        }
        return false;
    }

    /**
     * Builds the view action for the app-indexing calls in onStart and onStop.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("AssetsAdd Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client connects before indexing starts, and onStop ends indexing before
        // disconnecting.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

}
