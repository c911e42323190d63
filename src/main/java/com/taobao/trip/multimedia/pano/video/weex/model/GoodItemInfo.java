/*
 * Holds one product shown with a video: image, price, title, id and two detail links. The
 * writeToParcel and Parcel constructor pair must read back in the exact order they write.
 * ShortVideoDetailInfo writes its goods list with writeTypedList and reads it with this CREATOR.
 */
package com.taobao.trip.multimedia.pano.video.weex.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GoodItemInfo implements IMTOPDataObject,Parcelable {
    public String coverUrl;     //商品图片URL
    public String price;        //价格
    public boolean flag1212;
    public String priceLabel;   //价格描述
    public String title;        //标题
    public long goodId;        //商品ID

    public String taokeDetailUrl;        //商品详情，带淘客
    public String nonTaokeDetailUrl;     //商品详情，不带淘客
    public String tagUrl;       //图片上的标签图片


    public GoodItemInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverUrl);
        dest.writeString(this.price);
        // Written as byte 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.flag1212 ? (byte) 1 : (byte) 0);
        dest.writeString(this.priceLabel);
        dest.writeString(this.title);
        dest.writeLong(this.goodId);
        dest.writeString(this.taokeDetailUrl);
        dest.writeString(this.nonTaokeDetailUrl);

        // tagUrl is last on both sides, so new fields are appended after it in both methods.
        dest.writeString(this.tagUrl);
    }

    protected GoodItemInfo(Parcel in) {
        this.coverUrl = in.readString();
        this.price = in.readString();
        this.flag1212 = in.readByte() != 0;
        this.priceLabel = in.readString();
        this.title = in.readString();
        this.goodId = in.readLong();
        this.taokeDetailUrl = in.readString();
        this.nonTaokeDetailUrl = in.readString();
        this.tagUrl = in.readString();
    }

    /**
     * createTypedArrayList in ShortVideoDetailInfo calls this for each list element.
     */
    public static final Creator<GoodItemInfo> CREATOR = new Creator<GoodItemInfo>() {
        @Override
        public GoodItemInfo createFromParcel(Parcel source) {
            return new GoodItemInfo(source);
        }

        @Override
        public GoodItemInfo[] newArray(int size) {
            return new GoodItemInfo[size];
        }
    };
}
