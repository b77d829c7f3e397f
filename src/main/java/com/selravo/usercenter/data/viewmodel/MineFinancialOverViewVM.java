/*
 * Holds the observable values for the finance overview card. applyModel converts amounts from
 * hundredths into units and copies texts, flags and the ad config id from the entity. The two
 * click handlers pass the displayed deposit to windowListener. The three number texts start as
 * "--" and the labels start with default captions; applyModel replaces only depositText.
 */
package com.selravo.usercenter.data.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.selravo.usercenter.R;
import com.selravo.usercenter.data.entity.MineFinancialOverviewEntity;

/**
 * 理财概览
 */

public class MineFinancialOverViewVM extends BaseItemVM<MineFinancialOverviewEntity> {

    public ObservableField<String> adPositionText;//广告位文案
    public ObservableField<Boolean> adPositionTextVisible;
    public ObservableField<String> adPositionLink;//广告位link地址
    public ObservableField<String> subTitle;
    public ObservableField<String> depositNumText;//我的结余数值
    public ObservableField<String> depositText;//我的结余
    public ObservableField<String> costNumText;//月均支出数值
    public ObservableField<String> costText;//月均支出
    public ObservableField<String> incomeNumText;//月均收入数值
    public ObservableField<String> incomeText;//月均收入
    /**
     * Monthly income in units, from the entity's value divided by 100.
     */
    public ObservableField<Double> income;
    public ObservableField<Double> deposit;//当前金额
    public ObservableField<Double> depositUI;//当前金额，UI显示
    public ObservableField<Boolean> editable;//是否可以编辑
    public ObservableField<Long> depositLastChangeTime;//余额最后变更时间
    public ObservableField<Integer> confingId;//广告配置id
    private Context mContext;

    public MineFinancialOverViewVM(Context context) {
        adPositionText = new ObservableField<>();
        adPositionTextVisible = new ObservableField<>();
        adPositionLink = new ObservableField<>();
        subTitle = new ObservableField<>();
        depositNumText = new ObservableField<>("--");
        depositText = new ObservableField<>("我的结余");
        costNumText = new ObservableField<>("--");
        costText = new ObservableField<>("月均支出");
        incomeNumText = new ObservableField<>("--");
        incomeText = new ObservableField<>("月均收入");
        income = new ObservableField<>();
        deposit = new ObservableField<>();
        editable = new ObservableField<>();
        depositLastChangeTime = new ObservableField<>();
        confingId = new ObservableField<>();
        depositUI = new ObservableField<>();
        this.mContext = context;
    }

    public void onDepositClick() {
        // The value handed over is depositUI, which applyModel sets to the same number as deposit.
        if (windowListener != null)
            windowListener.onDepositClick(depositUI.get());
    }

    public void onFinanceClick() {
        // Forwards 0, the ad config id, the ad link, null and 0 together with the displayed
        // deposit. Before applyModel has run, the id and link are still null.
        if (windowListener != null && adPositionLink != null) {
            windowListener.onDepositLinkUrlClick(0, confingId.get(), adPositionLink.get(), null, 0, depositUI.get());
        }
    }

    @Override
    public void initView(View view, ItemVM vm) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.usercenter_item_finance_overview;
    }

    @Override
    public void applyModel(MineFinancialOverviewEntity mMineFinancialOverviewEntity) {
        // A null entity keeps the prior values.
        if (mMineFinancialOverviewEntity != null) {
            subTitle.set(mMineFinancialOverviewEntity.getSubTitle());
            adPositionText.set(mMineFinancialOverviewEntity.getAdPositionText());
            // The ad text row shows only when the text is neither null nor empty.
            adPositionTextVisible.set(!TextUtils.isEmpty(mMineFinancialOverviewEntity.getAdPositionText()));
            adPositionLink.set(mMineFinancialOverviewEntity.getAdPositionLink());
            editable.set(mMineFinancialOverviewEntity.isEditable());

            // Amounts arrive in hundredths and are divided as doubles; for example, 12345 becomes
            // 123.45. deposit and depositUI start out equal.
            income.set(mMineFinancialOverviewEntity.getIncome() / 100d);
            deposit.set(mMineFinancialOverviewEntity.getDeposit() / 100d);
            depositUI.set(mMineFinancialOverviewEntity.getDeposit() / 100d);
            depositText.set(mMineFinancialOverviewEntity.getDepositText());
            depositLastChangeTime.set(mMineFinancialOverviewEntity.getDepositLastChangeTime());
            confingId.set(mMineFinancialOverviewEntity.getConfigId());
        }
    }
}
