/*
 * Parcelable carrier of options for a bind-selection screen: a nullable return flag, several
 * display flags, a nullable default tab and a request key. The Parcel constructor reads fields in
 * the same order writeToParcel writes them, even though it is declared first.
 */
package com.lanrovan.lib.link.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TDChooseBindData implements Parcelable {

    public static final int TAB_BANK = 1;
    public static final int TAB_BROKER = 2;

    //是否跳转回到上一个界面
    public Boolean isGoLastActivity;

    //是否显示邮箱列表
    public boolean isShowMailEntry = false;

    //仅显示网银列表
    public boolean isShowOnlyBankList = false;

    //仅显示证券列表
    public boolean isShowOnlyBrokerList = false;

    //设置默认选中tab
    public Integer defTab;

    public String additionalRequestKey;

    //仅显示公积金列表
    public boolean isShowProvidentFund = false;


    public TDChooseBindData () {

    }

    protected TDChooseBindData(Parcel in) {
        // Boxed fields go through readValue, so a null written for isGoLastActivity or defTab
        // reads back as null rather than a default value.
        this.isGoLastActivity = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isShowMailEntry = in.readByte() != 0;
        this.isShowOnlyBankList = in.readByte() != 0;
        this.isShowOnlyBrokerList = in.readByte() != 0;
        this.defTab = (Integer) in.readValue(Integer.class.getClassLoader());
        this.additionalRequestKey = in.readString();
        this.isShowProvidentFund = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.isGoLastActivity);
        dest.writeByte(this.isShowMailEntry ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowOnlyBankList ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowOnlyBrokerList ? (byte) 1 : (byte) 0);
        dest.writeValue(this.defTab);
        dest.writeString(this.additionalRequestKey);
        // isShowProvidentFund is written last. Any new field must be added at the same position
        // here and in the constructor, or every later read shifts.
        dest.writeByte(this.isShowProvidentFund ? (byte) 1 : (byte) 0);
    }

    public static final Creator<TDChooseBindData> CREATOR = new Creator<TDChooseBindData>() {
        @Override
        public TDChooseBindData createFromParcel(Parcel in) {
            return new TDChooseBindData(in);
        }

        @Override
        public TDChooseBindData[] newArray(int size) {
            return new TDChooseBindData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
