/*
 * Parcelable holder for one goods entry the user types in: name, price kept as text, planned buy
 * time and an int mustBuy value.
 */
package com.selravo.wjz.shoplist.data;

import android.os.Parcel;
import android.os.Parcelable;

public class InputGoodsData implements Parcelable {
    private String name;//商品名字
    /**
     * Kept as a String; nothing here parses or checks it, so it may hold any text or null.
     */
    private String price;//商品所需价格
    private String buyNoticeDateTime;//谋划的购买时间
    private int mustBuy;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyNoticeDateTime() {
        return buyNoticeDateTime;
    }

    public void setBuyNoticeDateTime(String buyNoticeDateTime) {
        this.buyNoticeDateTime = buyNoticeDateTime;
    }

    public int getMustBuy() {
        return mustBuy;
    }

    public void setMustBuy(int mustBuy) {
        this.mustBuy = mustBuy;
    }

    /**
     * Write order must match the read order in the Parcel constructor below; adding a field means
     * inserting it at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.buyNoticeDateTime);
        dest.writeInt(this.mustBuy);
    }

    public InputGoodsData() {
    }

    protected InputGoodsData(Parcel in) {
        this.name = in.readString();
        this.price = in.readString();
        this.buyNoticeDateTime = in.readString();
        this.mustBuy = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, including arrays of
     * them.
     */
    public static final Parcelable.Creator<InputGoodsData> CREATOR = new Parcelable.Creator<InputGoodsData>() {
        @Override
        public InputGoodsData createFromParcel(Parcel source) {
            return new InputGoodsData(source);
        }

        @Override
        public InputGoodsData[] newArray(int size) {
            return new InputGoodsData[size];
        }
    };
}
