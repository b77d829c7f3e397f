/*
 * Holds one BankCard taken from the bundle under "bankCard" and exposes its fields for a detail
 * screen.
 */
package com.selravo.wjz.mvp.model;

import android.os.Bundle;

import com.selravo.wjz.model.api.BankCard;

public class BankCardDetailModel extends ViewModel {
    private BankCard mBankCard;

    public BankCardDetailModel(Bundle bundle) {
  // The bundle must be non-null here.
  mBankCard = (BankCard) bundle.get("bankCard");
    }

    public void setBankCard(BankCard bankCard) {
        mBankCard = bankCard;
    }

    public BankCard getBankCard() {
        return mBankCard;
    }
    public String getCardName() {
        return mBankCard.getCard_name();
    }
    public String getName(){return mBankCard.getName();}
    public String getBankSite() {
        return mBankCard.getBank_issuing();
    }

    public String getCardNum() {
        return mBankCard.getCard_number();
    }

    public String getIcon() {
        return mBankCard.getBank_icon();
    }

    public int getType() {
        return mBankCard.getType();
    }

    public String getCardType() {
        // Card type 0 gives the savings-card label; every other value gives the credit-card label.
        return mBankCard.getCard_type() == 0L ? "储蓄卡" : "信用卡";
    }

    public String getService_phone() {
        return mBankCard.getService_phone();
    }
}
