/*
 * Holds one badge or mark (type, image, size, link, background and title) that can carry a nested
 * icon mark of the same class. writeToParcel and the public Parcel constructor must keep the same
 * field order. The icon is written and read recursively, so one call carries the whole chain of
 * nested marks.
 */
package com.taobao.trip.multimedia.pano.video.weex.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MarkInfo implements IMTOPDataObject,Parcelable {

    public MarkType markType;
    public String imgUrl;        //图片显示链接
    public int width;
    public int height;
    public String targetUrl;     //点击跳转的链接
    public String bgImgUrl;      //背景图链接
    public String title;         //角标描述信息
    public String bgColor;       //背景色
    /**
     * Parceled recursively through writeParcelable; the chain of icons must end in null for
     * writing to finish.
     */
    public MarkInfo icon;

    public MarkInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum travels as its ordinal, so writer and reader must share the same MarkType
        // constant order; reordering the enum changes which constant a stored number decodes to.
        dest.writeInt(this.markType == null ? -1 : this.markType.ordinal());
        dest.writeString(this.imgUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.targetUrl);
        dest.writeString(this.bgImgUrl);
        dest.writeString(this.title);
        dest.writeString(this.bgColor);
        dest.writeParcelable(this.icon, flags);
    }

    public MarkInfo(Parcel in) {
        // -1 stands for a null markType; any other stored ordinal indexes MarkType.values() directly, so it must be within range.
        int markTypeIndex = in.readInt();
        this.markType = markTypeIndex == -1 ? null : MarkType.values()[markTypeIndex];
        this.imgUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.targetUrl = in.readString();
        this.bgImgUrl = in.readString();
        this.title = in.readString();
        this.bgColor = in.readString();
        // A null icon was written as a null entry and reads back as null, which ends the
        // recursion.
        this.icon = in.readParcelable(MarkInfo.class.getClassLoader());
    }

    public static final Creator<MarkInfo> CREATOR = new Creator<MarkInfo>() {
        @Override
        public MarkInfo createFromParcel(Parcel source) {
            return new MarkInfo(source);
        }

        @Override
        public MarkInfo[] newArray(int size) {
            return new MarkInfo[size];
        }
    };
}
