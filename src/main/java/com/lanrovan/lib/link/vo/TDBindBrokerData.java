/*
 * Parcelable carrier for binding a broker: a flag, an id and two nested Parcelable objects,
 * written and restored in the same sequence.
 */
package com.lanrovan.lib.link.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrovan.lib.link.vo.bean.TDBroker;
import com.lanrovan.lib.link.vo.bean.TDBrokerLoginInfo;

public class TDBindBrokerData implements Parcelable {

    public boolean isGoLastActivity;

    public String brokerID;

    public TDBroker broker;

    public TDBrokerLoginInfo loginInfo;

    public TDBindBrokerData () {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isGoLastActivity ? (byte) 1 : (byte) 0);
        dest.writeString(this.brokerID);
        // Nested objects are written together with their class name so that readParcelable can
        // rebuild them; flags 0 requests no special write options. The constructor must read them
        // in this order.
        dest.writeParcelable(this.broker, 0);
        dest.writeParcelable(this.loginInfo, 0);
    }

    protected TDBindBrokerData(Parcel in) {
        this.isGoLastActivity = in.readByte() != 0;
        this.brokerID = in.readString();
        // Each nested read uses the class loader of its expected type, so the class can be found
        // when the parcel is unpacked.
        this.broker = in.readParcelable(TDBroker.class.getClassLoader());
        this.loginInfo = in.readParcelable(TDBrokerLoginInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<TDBindBrokerData> CREATOR = new Parcelable.Creator<TDBindBrokerData>() {
        @Override
        public TDBindBrokerData createFromParcel(Parcel source) {
            return new TDBindBrokerData(source);
        }

        @Override
        public TDBindBrokerData[] newArray(int size) {
            return new TDBindBrokerData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
