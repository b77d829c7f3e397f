/*
 * Parcelable carrier for a broker account id and three strings, restored field by field in write
 * order.
 */
package com.lanrovan.lib.link.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TDBank2BrokerData implements Parcelable {

    public Long brokerAccId;

    public String brokerID;

    public String brokerName;

    public String accountHolder;

    public TDBank2BrokerData () {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps the boxed Long nullable across the parcel, and writeString also accepts
        // null. The reading constructor must follow this exact order.
        dest.writeValue(this.brokerAccId);
        dest.writeString(this.brokerID);
        dest.writeString(this.brokerName);
        dest.writeString(this.accountHolder);
    }

    protected TDBank2BrokerData(Parcel in) {
        // readValue returns null when null was written, so brokerAccId may come back null.
        this.brokerAccId = (Long) in.readValue(Long.class.getClassLoader());
        this.brokerID = in.readString();
        this.brokerName = in.readString();
        this.accountHolder = in.readString();
    }

    public static final Parcelable.Creator<TDBank2BrokerData> CREATOR = new Parcelable.Creator<TDBank2BrokerData>() {
        @Override
        public TDBank2BrokerData createFromParcel(Parcel source) {
            return new TDBank2BrokerData(source);
        }

        @Override
        public TDBank2BrokerData[] newArray(int size) {
            return new TDBank2BrokerData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
