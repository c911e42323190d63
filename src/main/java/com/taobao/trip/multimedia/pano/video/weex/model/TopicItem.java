/*
 * Carries a topic's display text, jump URL, topic id, type, business topic id and an optional
 * MarkInfo, and makes it Parcelable. The write and read sides mirror each other field by field,
 * and CREATOR routes Android's rebuild requests to the protected Parcel constructor. Each
 * Parcelable method can be taken over through its class's $surgeonFlag dispatch.
 */
package com.taobao.trip.multimedia.pano.video.weex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TopicItem implements IMTOPDataObject, Parcelable {
    private static transient ISurgeon $surgeonFlag;


    public String text;
    /**
     * 话题跳转的url
     * */
    public String actionUrl;
    /**
     * 话题的topic_id
     * */
    public long topicId;
    /**
     * 话题类型
     * */
    public int type;

    public long bizTopicId;

    /**
     *
     * 标记，可能null，@see MarkInfo
     * */
    public MarkInfo mark;
    public TopicItem() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ISurgeon surgeon = $surgeonFlag;
        // Unlike TagItem, this class maps key "2" to writeToParcel and "1" to describeContents, so
        // keys cannot be copied between the two classes.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }
        dest.writeString(this.text);
        dest.writeString(this.actionUrl);
        dest.writeLong(this.topicId);
        dest.writeInt(this.type);
        dest.writeLong(this.bizTopicId);
        // A null mark is allowed: writeParcelable records a null marker and readParcelable then
        // yields null, so the stream stays aligned.
        dest.writeParcelable(this.mark, flags);
    }

    protected TopicItem(Parcel in) {

        this.text = in.readString();
        this.actionUrl = in.readString();
        this.topicId = in.readLong();
        this.type = in.readInt();
        this.bizTopicId = in.readLong();
        // MarkInfo's class loader is passed so the nested object's creator can be found. The six
        // reads here match the six writes above, in the same order.
        this.mark = in.readParcelable(MarkInfo.class.getClassLoader());
    }

    public static final Creator<TopicItem> CREATOR = new Creator<TopicItem>() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public TopicItem createFromParcel(Parcel source) {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "1") ? (TopicItem) surgeon.surgeon$dispatch("1", new Object[]{this, source}) : new TopicItem(source);
        }

        @Override
        public TopicItem[] newArray(int size) {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "2") ? (TopicItem[]) surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(size)}) : new TopicItem[size];
        }
    };

    @Override
    public int describeContents() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1") ? ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this})).intValue() : 0;
    }
}
