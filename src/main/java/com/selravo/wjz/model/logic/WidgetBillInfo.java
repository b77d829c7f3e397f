/*
 * Carries a widget's sheet id, child sheet id and home-show flag, and makes them Parcelable so
 * they can travel inside an Intent or Bundle. The fields are written as long, long, int, and the
 * Parcel constructor reads them back in that same order.
 */
package com.selravo.wjz.model.logic;

import android.os.Parcel;
import android.os.Parcelable;

public class WidgetBillInfo implements Parcelable {
    private long mSheetId;
    private long mSheetChildId;

    private int  homeShow;

    public void setHomeShow(int homeShow) {
        this.homeShow = homeShow;
    }

    public int getHomeShow() {
        return homeShow;
    }

    public long getmSheetId() {
        return mSheetId;
    }

    public void setmSheetId(long mSheetId) {
        this.mSheetId = mSheetId;
    }

    public long getmSheetChildId() {
        return mSheetChildId;
    }

    public void setmSheetChildId(long mSheetChildId) {
        this.mSheetChildId = mSheetChildId;
    }

    public WidgetBillInfo(){

    }

    /**
     * Returns 0 because the object holds only primitives and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in WidgetBillInfo(Parcel). Reordering or adding a
     * field on one side only makes the other side read the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(mSheetId);
        dest.writeLong(mSheetChildId);
        dest.writeInt(homeShow);
    }

    // 用以从 Parcel 创建此 Parcelable 类型的实例
    public static final Parcelable.Creator<WidgetBillInfo> CREATOR = new Parcelable.Creator<WidgetBillInfo>(){

        // Delegates to the protected Parcel constructor, which reads the fields in write order.
        @Override
        public WidgetBillInfo createFromParcel(Parcel source) {
            return new WidgetBillInfo(source);
        }

        @Override
        public WidgetBillInfo[] newArray(int size) {

            return new WidgetBillInfo[size];
        }
    };

    protected WidgetBillInfo(Parcel in) {

        mSheetId=in.readLong();
        mSheetChildId=in.readLong();
        homeShow=in.readInt();

    }
}
