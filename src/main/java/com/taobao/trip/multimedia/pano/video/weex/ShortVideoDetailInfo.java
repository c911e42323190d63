/*
 * Holds one short video's display, author, counter, goods and mark data, and passes it between
 * Android components as a Parcelable. writeToParcel and the protected Parcel constructor form one
 * pair: the constructor reads values back in exactly the order they were written, and CREATOR is
 * the entry point the platform uses to rebuild an instance. Fields left out of writeToParcel
 * (index, videoSource, trackInfo, initData, miniApp, mVideoToken, mVideoUrl) come back from a
 * parcel at their declared defaults: 0, null or "".
 */
package com.taobao.trip.multimedia.pano.video.weex;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.trip.multimedia.pano.video.weex.model.AuthorAccountInfo;
import com.taobao.trip.multimedia.pano.video.weex.model.GoodItemInfo;
import com.taobao.trip.multimedia.pano.video.weex.model.MarkInfo;
import com.taobao.trip.multimedia.pano.video.weex.model.MiniAppInfo;
import com.taobao.trip.multimedia.pano.video.weex.model.ShortVideoAttachInfo;
import com.taobao.trip.multimedia.pano.video.weex.model.TagItem;
import com.taobao.trip.multimedia.pano.video.weex.model.TopicItem;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShortVideoDetailInfo implements IMTOPDataObject, Parcelable {

    /**
     * Not parceled, so a copy rebuilt from a parcel always has index 0.
     */
    public int index; //第几个位置
    public long id;

    public int width;
    public int height;
    public String coverImg;
    public String downloadUrl;

    public String videoSource;
    public String videoUrl;
    public long videoId;

    public String summary;
    public String title;//视频名称
    /**
     * The "" default only holds for new objects: the parcel constructor overwrites it with
     * whatever was written, so a null written here reads back as null.
     */
    public String favorId = "";
    public String favorNamespace = "";
    /**
     * Not parceled; a copy rebuilt from a parcel keeps "", and TrackParams reads this field into
     * its map.
     */
    public String trackInfo = "";

    public String playId = "";

    public String barrageId; //弹幕id
    public long interactiveId; //互动id

    public int maxItemNum;
    public long mediaId;
    public AuthorAccountInfo videoProducer;

    public long currentCommentCount;
    public long currentFavorCount;
    public boolean favoredByCurrentUser;

    public ArrayList<TagItem> tagList;
    public ArrayList<GoodItemInfo> goodList;
    public TopicItem topic;
    public MarkInfo mark;          //角标
    public MarkInfo taopai;        //淘拍
    public MarkInfo paster;
    public ShortVideoAttachInfo attatch;

    public String initData;
    public String reportUrl;       //视频举报地址
    public long feedId;
    public long contentId;
    public String echoParam;

    public MiniAppInfo miniApp;

    /**
     * Neither this nor mVideoUrl is parceled, so both come back as "" after a round trip.
     */
    public String mVideoToken = "";
    public String mVideoUrl = "";

    public ShortVideoDetailInfo() {
    }


    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is an untyped sequence, so every write here must line up one-for-one with a
        // read in the Parcel constructor; adding, removing or reordering a field on one side only
        // shifts every later value.
        dest.writeString(this.coverImg);
        dest.writeLong(this.currentCommentCount);
        dest.writeLong(this.currentFavorCount);
        // The boolean travels as byte 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.favoredByCurrentUser ? (byte) 1 : (byte) 0);
        // A null list is written as a null marker, and createTypedArrayList on the reading side
        // then gives back null rather than an empty list.
        dest.writeTypedList(this.goodList);
        // Height is written before width, and the constructor reads them in that same order;
        // swapping only one side would swap the dimensions.
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeInt(this.maxItemNum);
        dest.writeLong(this.mediaId);
        dest.writeString(this.summary);
        dest.writeTypedList(this.tagList);
        dest.writeString(this.title);
        // writeParcelable records the object's class name before its data, so a null topic
        // round-trips as null.
        dest.writeParcelable(this.topic, flags);
        dest.writeLong(this.videoId);
        dest.writeParcelable(this.videoProducer, flags);
        dest.writeString(this.videoUrl);
        dest.writeString(this.barrageId);
        dest.writeLong(this.interactiveId);
        dest.writeString(this.favorId);
        dest.writeString(this.favorNamespace);
        dest.writeLong(this.feedId);
        dest.writeLong(this.id);
        dest.writeString(this.reportUrl);
        dest.writeLong(this.contentId);
        dest.writeParcelable(this.attatch, flags);
        // playId and the later fields follow attatch in the stream, so new fields are safest
        // appended at the end on both sides.
        dest.writeString(playId);
        dest.writeParcelable(this.mark, flags);
        dest.writeParcelable(this.taopai, flags);
        dest.writeParcelable(this.paster, flags);
        dest.writeString(this.echoParam);
        dest.writeString(this.downloadUrl);
    }

    /**
     * Called only through CREATOR; reads each value in the order writeToParcel wrote it.
     */
    protected ShortVideoDetailInfo(Parcel in) {
        this.coverImg = in.readString();
        this.currentCommentCount = in.readLong();
        this.currentFavorCount = in.readLong();
        this.favoredByCurrentUser = in.readByte() != 0;
        // The element CREATOR must match the type written by writeTypedList, or the list is
        // decoded with the wrong layout.
        this.goodList = in.createTypedArrayList(GoodItemInfo.CREATOR);
        this.height = in.readInt();
        this.width = in.readInt();
        this.maxItemNum = in.readInt();
        this.mediaId = in.readLong();
        this.summary = in.readString();
        this.tagList = in.createTypedArrayList(TagItem.CREATOR);
        this.title = in.readString();
        // The item class's loader resolves the class name that writeParcelable stored.
        this.topic = in.readParcelable(TopicItem.class.getClassLoader());
        this.videoId = in.readLong();
        this.videoProducer = in.readParcelable(AuthorAccountInfo.class.getClassLoader());
        this.videoUrl = in.readString();
        this.barrageId = in.readString();
        this.interactiveId = in.readLong();
        this.favorId = in.readString();
        this.favorNamespace = in.readString();
        this.feedId = in.readLong();
        this.id = in.readLong();
        this.reportUrl = in.readString();
        this.contentId = in.readLong();
        attatch = in.readParcelable(ShortVideoAttachInfo.class.getClassLoader());
        playId = in.readString();
        mark = in.readParcelable(MarkInfo.class.getClassLoader());
        taopai = in.readParcelable(MarkInfo.class.getClassLoader());
        paster = in.readParcelable(MarkInfo.class.getClassLoader());
        echoParam = in.readString();
        downloadUrl = in.readString();
    }

    /**
     * The platform finds this public static field by its name to rebuild instances from a parcel.
     */
    public static final Creator<ShortVideoDetailInfo> CREATOR = new Creator<ShortVideoDetailInfo>() {
        @Override
        public ShortVideoDetailInfo createFromParcel(Parcel source) {
            return new ShortVideoDetailInfo(source);
        }

        @Override
        public ShortVideoDetailInfo[] newArray(int size) {
            return new ShortVideoDetailInfo[size];
        }
    };
}
