/*
 * Holds the fields of a share message card read from a fastjson JSONObject. The constructor stores
 * title, content, image URL and H5 URL directly, and sends source name and source icon through
 * their setters, which drop null or empty values, so those two fields stay null when missing.
 * Getters return the stored fields, and toString puts all six on one line for logging. Each method
 * first asks the hotpatch hook whether a patch takes over its method id, and otherwise runs its
 * own body.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider.share;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.CharsAppender;
import app.util.SeparatorAppender;
import app.util.StringBuilderFactory2;

public class ZenvelixShareMsgCardInfo {
    // Hotpatch hook: when a patch supports a method id, the call is forwarded to it.
    private static transient ISurgeon $surgeonFlag;

    String sourceIcon;

    String title;

    String content;

    String sourceName;

    String imgUrl;

    String h5Url;

    /**
     * json must be non-null. getString gives null for an absent key, and title, content, img_url
     * and h5_url are stored even when null. Each assignment has its own hook id: 2, 4, 6 and 8.
     */
    public ZenvelixShareMsgCardInfo(JSONObject json) {
        String titleValue = json.getString("title");
        // The static flag is copied to a local so that the support check and the dispatch use the
        // same hook.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, titleValue});
        } else {
            this.title = titleValue;
        }
        String contentValue = json.getString("content");
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, contentValue});
        } else {
            this.content = contentValue;
        }
        String imgUrlValue = json.getString("img_url");
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, imgUrlValue});
        } else {
            this.imgUrl = imgUrlValue;
        }
        String h5UrlValue = json.getString("h5_url");
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, h5UrlValue});
        } else {
            this.h5Url = h5UrlValue;
        }
        // These two go through the setters, so an empty string leaves the field null instead of
        // storing "".
        setSourceName(json.getString("source_name"));
        setSourceIcon(json.getString("source_icon"));
    }

    /**
     * The getters have hook ids content 3, h5Url 7, imgUrl 5, sourceIcon 11, sourceName 9 and
     * title 1, and otherwise return the raw field, which may be null.
     */
    public String getContent() {
        ISurgeon surgeon = $surgeonFlag;
        return (InstrumentAPI.support(surgeon, "3") ? (String) surgeon.surgeon$dispatch("3", new Object[]{this}) : this.content);
    }

    public String getH5Url() {
        ISurgeon surgeon = $surgeonFlag;
        return (InstrumentAPI.support(surgeon, "7") ? (String) surgeon.surgeon$dispatch("7", new Object[]{this}) : this.h5Url);
    }

    public String getImgUrl() {
        ISurgeon surgeon = $surgeonFlag;
        return (InstrumentAPI.support(surgeon, "5") ? (String) surgeon.surgeon$dispatch("5", new Object[]{this}) : this.imgUrl);
    }

    public String getSourceIcon() {
        ISurgeon surgeon = $surgeonFlag;
        return (InstrumentAPI.support(surgeon, "11") ? (String) surgeon.surgeon$dispatch("11", new Object[]{this}) : this.sourceIcon);
    }

    public String getSourceName() {
        ISurgeon surgeon = $surgeonFlag;
        return (InstrumentAPI.support(surgeon, "9") ? (String) surgeon.surgeon$dispatch("9", new Object[]{this}) : this.sourceName);
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        return (InstrumentAPI.support(surgeon, "1") ? (String) surgeon.surgeon$dispatch("1", new Object[]{this}) : this.title);
    }

    /**
     * Hook id 12. A null or empty value is ignored, so a later call with "" cannot clear an icon
     * already set.
     */
    public void setSourceIcon(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, value});
        } else if (!TextUtils.isEmpty(value)) {
            this.sourceIcon = value;
        }
    }

    /**
     * Same rule under hook id 10: setSourceName("") after setSourceName("Trip") keeps "Trip".
     */
    public void setSourceName(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, value});
        } else if (!TextUtils.isEmpty(value)) {
            this.sourceName = value;
        }
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // Each helper call gets one field, the quote char and the label of the next field, so the
        // labels chain in field order from mTitle to mSourceIcon, and the last call ends with '}'.
        StringBuilder newBuilder = StringBuilderFactory2.newBuilder("ZenvelixShareMsgCardInfo{mTitle='");
        SeparatorAppender.appendWithSeparator(newBuilder, this.title, '\'', ", mContent='");
        SeparatorAppender.appendWithSeparator(newBuilder, this.content, '\'', ", mImgUrl='");
        SeparatorAppender.appendWithSeparator(newBuilder, this.imgUrl, '\'', ", mH5Url='");
        SeparatorAppender.appendWithSeparator(newBuilder, this.h5Url, '\'', ", mSourceName='");
        SeparatorAppender.appendWithSeparator(newBuilder, this.sourceName, '\'', ", mSourceIcon='");
        return CharsAppender.appendChars(newBuilder, this.sourceIcon, '\'', '}');
    }
}
