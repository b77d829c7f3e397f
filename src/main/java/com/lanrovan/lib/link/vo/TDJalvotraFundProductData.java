/*
 * Parcelable carrier for a product code and a nullable source-system number, written as a string
 * followed by a boxed value.
 */
package com.lanrovan.lib.link.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TDJalvotraFundProductData implements Parcelable {

    public String productCode;

    public Integer sourceSystem;

    public TDJalvotraFundProductData () {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productCode);
        // writeValue tags the Integer with its type, so null is preserved. The constructor reads
        // the code first and then this value, cast back from readValue.
        dest.writeValue(this.sourceSystem);
    }

    protected TDJalvotraFundProductData(Parcel in) {
        this.productCode = in.readString();
        this.sourceSystem = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<TDJalvotraFundProductData> CREATOR = new Parcelable.Creator<TDJalvotraFundProductData>() {
        @Override
        public TDJalvotraFundProductData createFromParcel(Parcel source) {
            return new TDJalvotraFundProductData(source);
        }

        @Override
        public TDJalvotraFundProductData[] newArray(int size) {
            return new TDJalvotraFundProductData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
