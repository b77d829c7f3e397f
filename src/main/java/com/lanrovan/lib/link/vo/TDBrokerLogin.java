/*
 * Parcelable carrier for broker login settings: a channel string, two boolean requirements and two
 * int codes.
 */
package com.lanrovan.lib.link.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TDBrokerLogin implements Parcelable {

    public String channel;

    /**
     * 是否需要通讯密码
     */
    public boolean needCommunicationCode;

    /**
     * 是否需要营业部
     */
    public boolean needOffice;

    /**
     * 状态
     */
    public int status;

    /**
     * 加密策略
     */
    public int encryptionMode;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is string, byte, byte, int, int. The reading constructor must consume the
        // same types in the same order, even though it is declared after this method.
        dest.writeString(this.channel);
        dest.writeByte(this.needCommunicationCode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needOffice ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeInt(this.encryptionMode);
    }

    public TDBrokerLogin () {

    }

    protected TDBrokerLogin(Parcel in) {
        this.channel = in.readString();
        this.needCommunicationCode = in.readByte() != 0;
        this.needOffice = in.readByte() != 0;
        // status and encryptionMode are read as raw ints, and no range is checked here.
        this.status = in.readInt();
        this.encryptionMode = in.readInt();
    }

    public static final Parcelable.Creator<TDBrokerLogin> CREATOR = new Parcelable.Creator<TDBrokerLogin>() {
        @Override
        public TDBrokerLogin createFromParcel(Parcel source) {
            return new TDBrokerLogin(source);
        }

        @Override
        public TDBrokerLogin[] newArray(int size) {
            return new TDBrokerLogin[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
