/*
 * Parcelable carrier for binding an account by name, with a return flag, a refresh flag and a
 * request key. Both booleans travel as single bytes, and both strings may be null.
 */
package com.lanrovan.lib.link.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TDBindTaoBaoData implements Parcelable {

    public boolean isGoLastActivity;

    public String accountName;

    //true: 刷新已有的淘宝账户
    public boolean isRefreshAccount;

    public String additionalRequestKey;

    public TDBindTaoBaoData () {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is flag, name, refresh flag, key. The constructor reads the same sequence,
        // and swapping any two fields would shift every later read.
        dest.writeByte(this.isGoLastActivity ? (byte) 1 : (byte) 0);
        dest.writeString(this.accountName);
        dest.writeByte(this.isRefreshAccount ? (byte) 1 : (byte) 0);
        dest.writeString(this.additionalRequestKey);
    }

    protected TDBindTaoBaoData(Parcel in) {
        this.isGoLastActivity = in.readByte() != 0;
        this.accountName = in.readString();
        this.isRefreshAccount = in.readByte() != 0;
        this.additionalRequestKey = in.readString();
    }

    public static final Parcelable.Creator<TDBindTaoBaoData> CREATOR = new Parcelable.Creator<TDBindTaoBaoData>() {
        @Override
        public TDBindTaoBaoData createFromParcel(Parcel source) {
            return new TDBindTaoBaoData(source);
        }

        @Override
        public TDBindTaoBaoData[] newArray(int size) {
            return new TDBindTaoBaoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
