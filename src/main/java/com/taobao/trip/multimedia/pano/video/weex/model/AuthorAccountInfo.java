/*
 * Holds a video author's account data and passes it through a Parcel. writeToParcel writes the
 * eight fields in a fixed order that the protected Parcel constructor reads back in the same
 * order. CREATOR is how the platform and the enclosing video model's readParcelable rebuild it.
 */
package com.taobao.trip.multimedia.pano.video.weex.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AuthorAccountInfo implements IMTOPDataObject, Parcelable {
    public boolean broadcasting;
    public boolean followed;
    public String headImg;
    public String liveUrl;
    public String type;
    public String url;
    public long userId;
    public String userNick;

    public AuthorAccountInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as byte 1 or 0; the reader counts any non-zero byte as true.
        dest.writeByte(this.broadcasting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeString(this.headImg);
        dest.writeString(this.liveUrl);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeLong(this.userId);
        dest.writeString(this.userNick);
    }

    protected AuthorAccountInfo(Parcel in) {
        this.broadcasting = in.readByte() != 0;
        this.followed = in.readByte() != 0;
        this.headImg = in.readString();
        this.liveUrl = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.userId = in.readLong();
        this.userNick = in.readString();
    }

    /**
     * Looked up by name by the platform, so it must stay public, static and named CREATOR.
     */
    public static final Creator<AuthorAccountInfo> CREATOR = new Creator<AuthorAccountInfo>() {
        @Override
        public AuthorAccountInfo createFromParcel(Parcel source) {
            return new AuthorAccountInfo(source);
        }

        @Override
        public AuthorAccountInfo[] newArray(int size) {
            return new AuthorAccountInfo[size];
        }
    };
}
