/*
 * A data-binding string holder that notifies observers only on real changes and can travel in a
 * Parcel, which carries just the string, or through Java serialization; the no-argument
 * constructor starts it as an empty string.
 */
package com.lanrovan.wjz.databinding;

import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * <pre>
 * 绑定到View层的可观察的String类型的被观察对象
 * 当其所持有的value发生变化时调用notifyChange方法
 * 以便让订阅--发布者监听的数据进行刷新操作。
 * </pre>
 */

public class ObservableString extends BaseObservable implements Parcelable, Serializable {
    static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ObservableString> CREATOR = new Parcelable.Creator<ObservableString>() {
        @Override
        public ObservableString createFromParcel(Parcel source) {
            // Restores the single string written by writeToParcel, which may be null.
            return new ObservableString(source.readString());
        }

        @Override
        public ObservableString[] newArray(int size) {
            return new ObservableString[size];
        }
    };
    private String value;

    public ObservableString() {
        this("");
    }

    protected ObservableString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // TextUtils.equals treats two nulls as equal, so setting the same value, or null twice,
        // fires no notification.
        if(!TextUtils.equals(this.value,value)){
            this.value = value;
            notifyChange();
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }
}
