/*
 * Models a conversation entry whose behaviour follows a business scene: ALIME and AD_PLACE each
 * change the reported message source, AD_PLACE also changes the style, and both turn long click
 * on. Setters fill plain fields for the unique code, first priority, jump and icon URLs, business
 * type and JSON payloads. getParams turns the two JSON arrays into string parameters, and equals
 * compares the values through their getters before the base model's check. Each method first
 * offers its string key with the static $surgeonFlag to InstrumentAPI.support and, if accepted,
 * returns the cast result of surgeon$dispatch instead of running its body. The nested
 * AlimeMessageDo is a settable value holder.
 */
package com.taobao.trip.messagecenter.main.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.util.SeparatorAppender;
import app.util.StringBuilderFactory2;

public class ZenvelixConversationMessage extends BaseConversationMessage {
    private static transient ISurgeon $surgeonFlag;
    private String zenvelixBizType;
    /**
     * getParams serializes this into the bizTypeIds parameter, and equals compares it.
     */
    private JSONArray bizTypeIds;
    /**
     * Defaults to NORMAL. Under NORMAL, getMessageFrom reports ZENVELIX_PLATFORM, getMessageStyle
     * defers to the base class and long click follows isSupportClick.
     */
    private ZenvelixBizScene mBizScene = ZenvelixBizScene.NORMAL;
    /**
     * equals compares this through AlimeMessageDo.equals, which looks at the id, the message id
     * and the ext info.
     */
    private AlimeMessageDo mAlimeMessageDo;
    private String mUnicode;
    private String jumpUrl;
    private JSONArray bizTypes;
    private boolean isSupportClick;
    /**
     * Backs getFirstPriority and setFirstPriority and stays 0 until set.
     */
    private int mPriority;
    private JSONObject mExtInfo;
    private String mMsgIconUrl;

    /**
     * obj must be a ZenvelixConversationMessage, so a different model type is unequal even if its
     * base fields match. Values are read through getters, so a dispatched getter's result is what
     * gets compared, and derived values count: two ALIME-scene messages with different
     * isSupportClick flags still agree on isSupportLongClick. Primitive results are boxed for
     * Objects.equals, and a null field matches only null. super.equals decides only after all
     * eleven checks pass.
     */
    @Override
    public boolean equals(BaseMessageModel obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (Boolean) surgeon.surgeon$dispatch("29", new Object[]{this, obj});
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ZenvelixConversationMessage)) {
            return false;
        }
        ZenvelixConversationMessage other = (ZenvelixConversationMessage) obj;

        if (!Objects.equals(getBizScene(), other.getBizScene())) {
            return false;
        }
        if (!Objects.equals(getAlimeMessageDo(), other.getAlimeMessageDo())) {
            return false;
        }
        if (!Objects.equals(getBizTypeIds(), other.getBizTypeIds())) {
            return false;
        }
        if (!Objects.equals(isSupportLongClick(), other.isSupportLongClick())) {
            return false;
        }
        if (!Objects.equals(getFirstPriority(), other.getFirstPriority())) {
            return false;
        }
        if (!Objects.equals(getUniCode(), other.getUniCode())) {
            return false;
        }
        if (!Objects.equals(getZenvelixBizType(), other.getZenvelixBizType())) {
            return false;
        }
        if (!Objects.equals(getJumpUrl(), other.getJumpUrl())) {
            return false;
        }
        if (!Objects.equals(getBizTypes(), other.getBizTypes())) {
            return false;
        }
        if (!Objects.equals(getMsgIconUrl(), other.getMsgIconUrl())) {
            return false;
        }
        // This class's own mExtInfo is separate from the ext info held inside AlimeMessageDo, and
        // both take part in equality.
        if (!Objects.equals(getExtInfo(), other.getExtInfo())) {
            return false;
        }
        return super.equals(obj);
    }

    /**
     * Null until setAlimeMessageDo runs; equals treats two nulls as a match.
     */
    public AlimeMessageDo getAlimeMessageDo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (AlimeMessageDo) surgeon.surgeon$dispatch("22", new Object[]{this});
        }
        return mAlimeMessageDo;
    }

    public ZenvelixBizScene getBizScene() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (ZenvelixBizScene) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return mBizScene;
    }

    public JSONArray getBizTypeIds() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (JSONArray) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return bizTypeIds;
    }

    public JSONArray getBizTypes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (JSONArray) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return bizTypes;
    }

    /**
     * Returns the held reference, so changes made through it affect later equals results.
     */
    public JSONObject getExtInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return (JSONObject) surgeon.surgeon$dispatch("26", new Object[]{this});
        }
        return mExtInfo;
    }

    /**
     * Returns the stored value, 0 by default, rather than a constant like the footer and head
     * models.
     */
    @Override
    public int getFirstPriority() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Integer) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return mPriority;
    }

    public String getZenvelixBizType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return zenvelixBizType;
    }

    public String getJumpUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return jumpUrl;
    }

    @Override
    public MessageFrom getMessageFrom() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (MessageFrom) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        // A scene holds one value, so at most one of these branches applies. NORMAL, any other
        // scene and a null scene all map to ZENVELIX_PLATFORM.
        if (isAlimeBizScene()) {
            return MessageFrom.ZENVELIX_ALIME;
        }
        if (isAdPlaceBizScene()) {
            return MessageFrom.ZENVELIX_AD_PLACE;
        }
        return MessageFrom.ZENVELIX_PLATFORM;
    }

    @Override
    public MessageStyle getMessageStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            return (MessageStyle) surgeon.surgeon$dispatch("28", new Object[]{this});
        }
        // Only AD_PLACE changes the style; an ALIME scene changes getMessageFrom but still gets
        // the base class's style.
        if (isAdPlaceBizScene()) {
            return MessageStyle.TYPE_AD_PLACE;
        }
        return super.getMessageStyle();
    }

    public String getMsgIconUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (String) surgeon.surgeon$dispatch("24", new Object[]{this});
        }
        return mMsgIconUrl;
    }

    /**
     * Builds a new HashMap on each call from the fields directly, not from the getters, so
     * dispatched getters do not affect it. A key is added only when its array is non-null, so with
     * both arrays unset the map is empty. Each value is fastjson's JSON text of the array; for
     * example, bizTypeIds holding 3 and 7 gives "bizTypeIds" -> "[3,7]".
     */
    @Override
    public Map<String, String> getParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        Map<String, String> params = new HashMap<>();
        if (bizTypeIds != null) {
            params.put("bizTypeIds", JSON.toJSONString(bizTypeIds));
        }
        if (bizTypes != null) {
            params.put("bizTypes", JSON.toJSONString(bizTypes));
        }
        return params;
    }

    @Override
    public String getSpmC() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        // Returns the same raw field as getZenvelixBizType, without going through that getter's
        // dispatch.
        return zenvelixBizType;
    }

    /**
     * Returns whatever setUnicode stored, or null if it was never called; equals compares this
     * value.
     */
    @Override
    public String getUniCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return mUnicode;
    }

    /**
     * True only for AD_PLACE; it selects both the TYPE_AD_PLACE style and the ZENVELIX_AD_PLACE
     * source.
     */
    public boolean isAdPlaceBizScene() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Boolean) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        // Calls equals on the constant rather than on the scene, so a null scene yields false
        // instead of throwing.
        return ZenvelixBizScene.AD_PLACE.equals(getBizScene());
    }

    /**
     * True only for ALIME. getMessageFrom tests this before the ad-place check, and
     * isSupportLongClick returns true for it.
     */
    public boolean isAlimeBizScene() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (Boolean) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        return ZenvelixBizScene.ALIME.equals(getBizScene());
    }

    /**
     * The scene overrides the stored flag: ALIME or AD_PLACE return true even after
     * setSupportClick(false). Only other scenes, including NORMAL and null, fall through to
     * isSupportClick.
     */
    @Override
    public boolean isSupportLongClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        if (isAlimeBizScene()) {
            return true;
        }
        if (isAdPlaceBizScene()) {
            return true;
        }
        return isSupportClick;
    }

    /**
     * Stores the reference as passed, so later changes to the same AlimeMessageDo change this
     * message's equals result.
     */
    public void setAlimeMessageDo(AlimeMessageDo alimeMessageDo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, alimeMessageDo});
        } else {
            mAlimeMessageDo = alimeMessageDo;
        }
    }

    /**
     * Accepts null; after that, both scene checks return false and getMessageFrom falls back to
     * ZENVELIX_PLATFORM.
     */
    public void setBizScene(ZenvelixBizScene sreen) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, sreen});
        } else {
            mBizScene = sreen;
        }
    }

    public void setBizTypeIds(JSONArray bizTypeIds) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, bizTypeIds});
        } else {
            this.bizTypeIds = bizTypeIds;
        }
    }

    public void setBizTypes(JSONArray bizTypes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, bizTypes});
        } else {
            this.bizTypes = bizTypes;
        }
    }

    /**
     * Sets this message's own ext info, not the one inside AlimeMessageDo.
     */
    public void setExtInfo(JSONObject messageData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, messageData});
        } else {
            mExtInfo = messageData;
        }
    }

    /**
     * Any int is accepted and stored unchanged; getFirstPriority and equals read it back.
     */
    public void setFirstPriority(int firstPriority) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, firstPriority});
        } else {
            mPriority = firstPriority;
        }
    }

    public void setZenvelixBizType(String zenvelixBizType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, zenvelixBizType});
        } else {
            this.zenvelixBizType = zenvelixBizType;
        }
    }

    public void setJumpUrl(String jumpUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, jumpUrl});
        } else {
            this.jumpUrl = jumpUrl;
        }
    }

    public void setMsgIconUrl(String msgIconUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, msgIconUrl});
        } else {
            this.mMsgIconUrl = msgIconUrl;
        }
    }

    /**
     * Affects isSupportLongClick only while the scene is neither ALIME nor AD_PLACE; the flag
     * defaults to false.
     */
    public void setSupportClick(boolean supportClick) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, supportClick});
        } else {
            isSupportClick = supportClick;
        }
    }

    /**
     * Stores the value that getUniCode returns.
     */
    public void setUnicode(String uniqueCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, uniqueCode});
        } else {
            mUnicode = uniqueCode;
        }
    }

    /**
     * Writes a compact form: the scene, the AlimeMessageDo's own toString and bizTypeIds, then the
     * quoted unique code, business type and jump URL, then the base class's short string. Each
     * appendWithSeparator call receives the value, the quote character and the text that follows
     * it. Unlike toString, it leaves out isSupportClick, mPriority and bizTypes; neither method
     * includes the ext info or the icon URL.
     */
    @Override
    public String toShortString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (String) surgeon.surgeon$dispatch("31", new Object[]{this});
        }
        StringBuilder stringBuilder = StringBuilderFactory2.newBuilder("Fli{Scene=");
        stringBuilder.append(mBizScene);
        stringBuilder.append(", ").append(mAlimeMessageDo);
        stringBuilder.append(", BIds=").append(bizTypeIds);
        stringBuilder.append(", Uni='");
        SeparatorAppender.appendWithSeparator(stringBuilder, mUnicode, '\'', ", FliType='");
        SeparatorAppender.appendWithSeparator(stringBuilder, zenvelixBizType, '\'', ", Url='");
        SeparatorAppender.appendWithSeparator(stringBuilder, jumpUrl, '\'', ", ");
        stringBuilder.append(super.toShortString());
        return stringBuilder.toString();
    }

    /**
     * A fuller variant of toShortString that also writes isSupportClick, mPriority and bizTypes,
     * and ends with the base class's toString instead of its short string.
     */
    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            return (String) surgeon.surgeon$dispatch("30", new Object[]{this});
        }
        StringBuilder builder = StringBuilderFactory2.newBuilder("Fli{mBizScene=");
        builder.append(mBizScene);
        builder.append(", mAlimeMessageDo=").append(mAlimeMessageDo);
        builder.append(", bizTypeIds=").append(bizTypeIds);
        builder.append(", isSupportClick=").append(isSupportClick);
        builder.append(", mPriority=").append(mPriority);
        builder.append(", mUnicode='");
        SeparatorAppender.appendWithSeparator(builder, mUnicode, '\'', ", zenvelixBizType='");
        SeparatorAppender.appendWithSeparator(builder, zenvelixBizType, '\'', ", jumpUrl='");
        SeparatorAppender.appendWithSeparator(builder, jumpUrl, '\'', ", bizTypes=");
        builder.append(bizTypes);
        builder.append(", ").append(super.toString());
        return builder.toString();
    }

    /**
     * Value holder for an id, a message id and a JSON ext payload, all of which can be changed
     * after construction.
     */
    public static class AlimeMessageDo {
        private static transient ISurgeon $surgeonFlag;
        private Long mId;
        private String mMsgId;
        private JSONObject mExtInfo;

        /**
         * Any argument may be null; equals and hashCode handle null fields through Objects.
         */
        public AlimeMessageDo(Long id, String msgId, JSONObject ext) {
            mId = id;
            mMsgId = msgId;
            mExtInfo = ext;
        }

        @Override
        public boolean equals(Object obj) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, obj});
            }
            if (this == obj) {
                return true;
            }
            // Compares with getClass rather than instanceof, so a subclass instance never equals a
            // plain AlimeMessageDo.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            AlimeMessageDo another = (AlimeMessageDo) obj;
            return Objects.equals(mId, another.mId) &&
                    Objects.equals(mMsgId, another.mMsgId) &&
                    Objects.equals(mExtInfo, another.mExtInfo);
        }

        public JSONObject getExtInfo() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (JSONObject) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return mExtInfo;
        }

        public Long getId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Long) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return mId;
        }

        public String getMsgId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return mMsgId;
        }

        @Override
        public int hashCode() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (Integer) surgeon.surgeon$dispatch("8", new Object[]{this});
            }
            // Objects.hash over the same three fields that equals compares, so equal instances
            // give the same hash, and a null field contributes 0. Because every setter changes one
            // of these fields, an instance's hash changes when it is modified.
            return Objects.hash(mId, mMsgId, mExtInfo);
        }

        public void setExtInfo(JSONObject messageData) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, messageData});
            } else {
                mExtInfo = messageData;
            }
        }

        /**
         * Takes a primitive, so an id set here is never null, while the constructor can leave the
         * id null.
         */
        public void setId(long id) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, id});
            } else {
                mId = id;
            }
        }

        public void setMsgId(String msgId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, msgId});
            } else {
                mMsgId = msgId;
            }
        }

        /**
         * The message id is quoted and followed by ", Ext=" and the ext info, and the closing
         * brace is appended last.
         */
        @Override
        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            final StringBuilder builder = StringBuilderFactory2.newBuilder("AlimeDo{Id=");
            builder.append(mId);
            builder.append(", MsgId='");
            SeparatorAppender.appendWithSeparator(builder, mMsgId, '\'', ", Ext=");
            builder.append(mExtInfo);
            builder.append('}');
            return builder.toString();
        }
    }
}
