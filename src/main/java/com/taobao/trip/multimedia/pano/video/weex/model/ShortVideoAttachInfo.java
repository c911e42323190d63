/*
 * Holds a video's attachment data: business type, source type and id, and a commission switch. It
 * round-trips through a Parcel, with the constructor reading the four fields in the same order
 * writeToParcel writes them, and ShortVideoDetailInfo nests it through writeParcelable and
 * readParcelable.
 */
package com.taobao.trip.multimedia.pano.video.weex.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShortVideoAttachInfo implements IMTOPDataObject, Parcelable {
    public String bizType;
    public int sourceType;
    public String sourceId;
    public boolean enableCommission;

    public ShortVideoAttachInfo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }


    protected ShortVideoAttachInfo(Parcel in) {
        bizType = in.readString();
        sourceType = in.readInt();
        sourceId = in.readString();
        // Only byte 1 reads as true; the writer emits only 1 or 0, so round trips keep the value.
        enableCommission = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bizType);
        dest.writeInt(sourceType);
        dest.writeString(sourceId);
        // Must stay the last write to match the constructor's final read.
        dest.writeByte((byte)(enableCommission ? 1 : 0));
    }

    public static final Creator<ShortVideoAttachInfo> CREATOR = new Creator<ShortVideoAttachInfo>() {
        @Override
        public ShortVideoAttachInfo createFromParcel(Parcel in) {
            return new ShortVideoAttachInfo(in);
        }

        @Override
        public ShortVideoAttachInfo[] newArray(int size) {
            return new ShortVideoAttachInfo[size];
        }
    };
}
