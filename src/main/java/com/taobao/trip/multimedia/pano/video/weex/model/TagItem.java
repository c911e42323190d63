/*
 * Carries a tag's text, action URL and numeric id, and lets Android flatten it into a Parcel and
 * rebuild it. writeToParcel and the protected Parcel constructor are a matched pair, and CREATOR
 * is what Android calls to rebuild single items and arrays.
 */
package com.taobao.trip.multimedia.pano.video.weex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TagItem implements IMTOPDataObject, Parcelable {
    private static transient ISurgeon $surgeonFlag;


    public String text;
    public String actionUrl;
    public long id;



    public TagItem() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ISurgeon surgeon = $surgeonFlag;
        // Keys are only unique within the class that owns the $surgeonFlag. Here "1" means
        // writeToParcel and "2" means describeContents, while CREATOR keeps its own flag and keys.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }
        // Field order is the wire format. The constructor below must read text, actionUrl and id
        // in exactly this order, or later reads shift onto the wrong bytes.
        dest.writeString(this.text);
        dest.writeString(this.actionUrl);
        dest.writeLong(this.id);
    }

    protected TagItem(Parcel in) {

        this.text = in.readString();
        this.actionUrl = in.readString();
        this.id = in.readLong();
    }

    public static final Parcelable.Creator<TagItem> CREATOR = new Parcelable.Creator<TagItem>() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public TagItem createFromParcel(Parcel source) {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "1") ? (TagItem) surgeon.surgeon$dispatch("1", new Object[]{this, source}) : new TagItem(source);
        }

        @Override
        public TagItem[] newArray(int size) {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "2") ? (TagItem[]) surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(size)}) : new TagItem[size];
        }
    };

    @Override
    public int describeContents() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "2") ? ((Integer) surgeon.surgeon$dispatch("2", new Object[]{this})).intValue() : 0;
    }
}
