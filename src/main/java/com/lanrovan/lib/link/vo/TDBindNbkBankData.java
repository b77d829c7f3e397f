/*
 * Parcelable carrier for binding a bank: a flag, a numeric id, two nested Parcelable objects, an
 * optional Boolean and a request key. writeToParcel and the Parcel constructor walk the fields in
 * one fixed order, and both must keep it.
 */
package com.lanrovan.lib.link.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrovan.lib.link.vo.bean.TDNbkBank;
import com.lanrovan.lib.link.vo.bean.TDNbkBankLoginInfo;

public class TDBindNbkBankData implements Parcelable {

    public boolean isGoLastActivity;

    public long nbkBankId;

    public TDNbkBank nbkBank;

    public TDNbkBankLoginInfo loginInfo;

    public Boolean autoImpSwitchIsOpen;

    public String additionalRequestKey;

    public TDBindNbkBankData () {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isGoLastActivity ? (byte) 1 : (byte) 0);
        // nbkBankId is a primitive long, so it is always written, and an unset id travels as 0.
        dest.writeLong(this.nbkBankId);
        dest.writeParcelable(this.nbkBank, 0);
        dest.writeParcelable(this.loginInfo, 0);
        // autoImpSwitchIsOpen is boxed and written with writeValue, so a null value survives the
        // round trip alongside true and false.
        dest.writeValue(this.autoImpSwitchIsOpen);
        dest.writeString(this.additionalRequestKey);
    }

    protected TDBindNbkBankData(Parcel in) {
        this.isGoLastActivity = in.readByte() != 0;
        this.nbkBankId = in.readLong();
        this.nbkBank = in.readParcelable(TDNbkBank.class.getClassLoader());
        this.loginInfo = in.readParcelable(TDNbkBankLoginInfo.class.getClassLoader());
        this.autoImpSwitchIsOpen = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.additionalRequestKey = in.readString();
    }

    public static final Parcelable.Creator<TDBindNbkBankData> CREATOR = new Parcelable.Creator<TDBindNbkBankData>() {
        @Override
        public TDBindNbkBankData createFromParcel(Parcel source) {
            return new TDBindNbkBankData(source);
        }

        @Override
        public TDBindNbkBankData[] newArray(int size) {
            return new TDBindNbkBankData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
