/*
 * Parcelable carrier for an int type and a request key, written int first and then the string.
 */
package com.lanrovan.lib.link.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TDChooseBindData1 implements Parcelable {

  public String additionalRequestKey;
  public int mType;

  public TDChooseBindData1 () {

  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.mType);
    dest.writeString(this.additionalRequestKey);
  }

  protected TDChooseBindData1(Parcel in) {
    // Reads mType before additionalRequestKey to match writeToParcel. The int has no null state,
    // so an unset type arrives as 0.
    mType=in.readInt();
    this.additionalRequestKey = in.readString();
  }

  public static final Creator<TDChooseBindData1> CREATOR = new Creator<TDChooseBindData1>() {
    @Override
    public TDChooseBindData1 createFromParcel(Parcel in) {
      return new TDChooseBindData1(in);
    }

    @Override
    public TDChooseBindData1[] newArray(int size) {
      return new TDChooseBindData1[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
