/*
 * Holds the display state of one conversation-style entry in a message list: titles, subtitle, a
 * red-dot count, a portrait URL, a title color, highlight text, a time value and a remind mode.
 * Subclasses supply request parameters and a code from getSpmC. This base fixes the message style
 * as conversation and uses the time value as the secondary priority. Equality checks every display
 * field declared here before deferring to the parent's check. Two text forms give a short and a
 * full dump of the fields.
 */
package com.taobao.trip.messagecenter.main.model;

import android.graphics.Color;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Objects;

import app.util.SeparatorAppender;
import app.util.StringBuilderFactory2;

/**
 * 消息中心消息基类
 */
public abstract class BaseConversationMessage extends BaseMessageModel {

    private String mMainTitle;
    private String mRightMainTitle;
    private String mSubTitleInfo;

    private int mRedDot;
    private boolean mOnlyShowRed;

    private String mPortraitUrl;
    /**
     * Defaults to the opaque ARGB int that Color.parseColor returns for this six-digit hex string.
     * A subclass that never calls setMainTitleColor still compares and hashes with this value.
     */
    private int mMainTitleColor = Color.parseColor("#0F131A");
    private String mHighLightInfo;
    /**
     * Doubles as the secondary priority, and appears in equals, hashCode and both text forms.
     */
    private long mTimeSpan;

    /**
     * Starts as NORMAL_TYPE, so getRemindType returns null only after setRemindType(null).
     */
    private RemindType mRemindType = RemindType.NORMAL_TYPE;


    /**
     * 根据参数获取请求参数
     * @return Map
     */
    public abstract Map<String, String> getParams();


    @Override
    public MessageStyle getMessageStyle() {
        // Every subclass reports the conversation style unless it overrides this again.
        return MessageStyle.TYPE_CONVERSATION;
    }

    @Override
    public long getSecondPriority() {
        // Returns the same value as getTimeSpan, so calling setTimeSpan also changes this priority
        // key.
        return mTimeSpan;
    }

    @Override
    public boolean equals(BaseMessageModel model) {
        // A null or non-conversation model is rejected before any cast, so the casts below cannot
        // throw.
        if(model == null) return false;

        if(!(model instanceof BaseConversationMessage)) return false;

        // Primitive fields are compared first.
        if (mRedDot != ((BaseConversationMessage) model).mRedDot) return false;
        if (mOnlyShowRed != ((BaseConversationMessage) model).mOnlyShowRed) return false;
        if (mMainTitleColor != ((BaseConversationMessage) model).mMainTitleColor) return false;
        if (mTimeSpan != ((BaseConversationMessage) model).mTimeSpan) return false;

        // Objects.equals treats two null strings as equal and a null against a non-null string as
        // unequal.
        if (!Objects.equals(mMainTitle, ((BaseConversationMessage) model).mMainTitle)) return false;
        if (!Objects.equals(mRightMainTitle, ((BaseConversationMessage) model).mRightMainTitle)) return false;
        if (!Objects.equals(mSubTitleInfo, ((BaseConversationMessage) model).mSubTitleInfo)) return false;
        if (!Objects.equals(mPortraitUrl, ((BaseConversationMessage) model).mPortraitUrl)) return false;
        if (!Objects.equals(mHighLightInfo, ((BaseConversationMessage) model).mHighLightInfo)) return false;

        // Enum constants are single instances, so comparing references is enough here.
        if (mRemindType != ((BaseConversationMessage) model).mRemindType) return false;

        // The parent's comparison decides only after every local field has matched, so both layers
        // must agree.
        return super.equals(model);
    }

    public String getHighLightInfo() {
        return mHighLightInfo;
    }

    public String getMainTitle() {
        return mMainTitle;
    }

    public int getMainTitleColor() {
        return mMainTitleColor;
    }

    public String getPortraitUrl() {
        return mPortraitUrl;
    }

    public int getRedDot() {
        return mRedDot;
    }

    public RemindType getRemindType() {
        return mRemindType;
    }

    public String getRightMainTitle() {
        return mRightMainTitle;
    }

    public String getSubTitleInfo() {
        return mSubTitleInfo;
    }

    @Override
    public int hashCode() {
        // Hashes the ten fields that equals compares here and none of the parent's. Two models
        // that are equal under equals therefore always share a hash.
        return Objects.hash(mMainTitle, mRightMainTitle, mSubTitleInfo, mRedDot, mOnlyShowRed, mPortraitUrl, mMainTitleColor, mHighLightInfo,
                mTimeSpan, mRemindType);
    }

    public boolean isOnlyShowRed() {
        return mOnlyShowRed;
    }

    public void setHighLightInfo(String highLightInfo) {
        mHighLightInfo = highLightInfo;
    }

    public void setMainTitle(String mainTitle) {
        mMainTitle = mainTitle;
    }

    public void setMainTitleColor(int mainTitleColor) {
        mMainTitleColor = mainTitleColor;
    }

    public void setOnlyShowRed(boolean onlyShowRed) {
        mOnlyShowRed = onlyShowRed;
    }

    public void setPortraitUrl(String portraitUrl) {
        mPortraitUrl = portraitUrl;
    }

    public void setRedDot(int redDot) {
        mRedDot = redDot;
    }

    public void setRemindType(RemindType reminType) {
        // Accepts null, which replaces the NORMAL_TYPE default.
        mRemindType = reminType;
    }

    public void setRightMainTitle(String rightMainTitle) {
        mRightMainTitle = rightMainTitle;
    }

    public void setSubTitleInfo(String subTitleInfo) {
        mSubTitleInfo = subTitleInfo;
    }

    public long getTimeSpan() {
        return mTimeSpan;
    }

    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    public String toShortString() {
        // Leaves out the portrait URL, title color and highlight text. Each appendWithSeparator
        // call receives a field, the closing quote and the label of the next field, so reordering
        // the calls would attach labels to the wrong values.
        StringBuilder sb = StringBuilderFactory2.newBuilder("Main='");
        SeparatorAppender.appendWithSeparator(sb, mMainTitle, '\'', ", Right='");
                SeparatorAppender.appendWithSeparator(sb, mRightMainTitle, '\'', ", Sub='");
                SeparatorAppender.appendWithSeparator(sb, mSubTitleInfo, '\'', ", Red=");
         sb.append(mRedDot);
         sb.append(", OnlyRed=");
         sb.append(mOnlyShowRed);
         sb.append(", TimeSpan=");
         sb.append(mTimeSpan);
         sb.append(", Remind=");
         sb.append(mRemindType);
        return sb.toString();
    }

    @Override
    public String toString() {
        // Lists every local field in declaration order, using the same field, quote and next-label
        // pattern as toShortString.
        StringBuilder sb = StringBuilderFactory2.newBuilder("mMainTitle='");
                SeparatorAppender.appendWithSeparator(sb, mMainTitle, '\'', ", mRightMainTitle='");
                        SeparatorAppender.appendWithSeparator(sb, mRightMainTitle, '\'', ", mSubTitleInfo='");
        SeparatorAppender.appendWithSeparator(sb, mSubTitleInfo, '\'', ", mRedDot=");
        sb.append(mRedDot);
        sb.append(", mOnlyShowRed=");
        sb.append(mOnlyShowRed);
        sb.append(", mPortraitUrl='");
        SeparatorAppender.appendWithSeparator(sb, mPortraitUrl, '\'', ", mMainTitleColor=");
        sb.append(mMainTitleColor);
        sb.append(", mHighLightInfo='");
        SeparatorAppender.appendWithSeparator(sb, mHighLightInfo, '\'', ", mTimeSpan=");
        sb.append(mTimeSpan);
        sb.append('\'');
        sb.append(", mRemindType=");
        sb.append(mRemindType);
        return sb.toString();
    }

    /**
     * Each subclass supplies its own value; nothing in this class reads it.
     */
    public abstract String getSpmC();

    /**
     * The wire string differs from name(), for example ALIME maps to "zenvelix_alime", so use
     * getJsonValue when writing JSON.
     */
    public enum ZenvelixBizScene {
        NORMAL("normal"),
        ALIME("zenvelix_alime"),
        AD_PLACE("zenvelix_adplace"),
        ;

        /**
         * Set once in the constructor and returned unchanged by getJsonValue.
         */
        private final String mJsonValue;

        ZenvelixBizScene(@NonNull String jsonValue) {
            mJsonValue = jsonValue;
        }

        public String getJsonValue() {
            return mJsonValue;
        }

    }

    public enum RemindType {
        NORMAL_TYPE, NO_DISTURB_TYPE
    }
}
