/*
 * Parcelable carrier for two display flags, written and read back as one byte each in the same
 * order.
 */
package com.lanrovan.lib.link.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TDAssetAccMgrData implements Parcelable {

    //仅显示网银账户列表
    public boolean isShowOnlyEBankAccList = false;

    //仅显示证券账户列表
    public boolean isShowOnlyBrokerAccList = false;

    public TDAssetAccMgrData () {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as 1 or 0, and any nonzero byte reads back as true. The Parcel
        // constructor must read in exactly this order, so a new field has to go at the same
        // position in both methods.
        dest.writeByte(this.isShowOnlyEBankAccList ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowOnlyBrokerAccList ? (byte) 1 : (byte) 0);
    }

    protected TDAssetAccMgrData(Parcel in) {
        this.isShowOnlyEBankAccList = in.readByte() != 0;
        this.isShowOnlyBrokerAccList = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TDAssetAccMgrData> CREATOR = new Parcelable.Creator<TDAssetAccMgrData>() {
        @Override
        public TDAssetAccMgrData createFromParcel(Parcel source) {
            return new TDAssetAccMgrData(source);
        }

        @Override
        public TDAssetAccMgrData[] newArray(int size) {
            return new TDAssetAccMgrData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
