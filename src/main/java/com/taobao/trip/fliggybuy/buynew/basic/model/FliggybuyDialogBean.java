/*
 * Holds the data for one dialog: title, content, an optional footer link, a list of buttons, flags
 * for show, checked and once, some type strings, and two string maps of extras. Every accessor
 * first asks the class's static ISurgeon hook whether it supports that accessor's string id. If it
 * does, the hook's result is returned or the hook handles the write, and the field is not touched.
 * ButtonBean instances come from two static builders: one reads a fastjson JSONObject through the
 * setters, the other copies a train seat-occupy polling button directly into the fields.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.train.net.TrainOccupySeatPollingNet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * No constructor is declared, so the implicit no-arg one leaves the strings, maps, footer and list
 * null and all three booleans false until a setter runs.
 */
public class FliggybuyDialogBean implements Serializable {
    // Hot-patch hook: when it supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Pins the serialized form; changing this value makes streams written with the old value fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1231805307058194628L;
    /**
     * Stored and returned by reference: getBusinessExtExtra hands back this same map, so a
     * caller's edits show up in the bean.
     */
    private Map<String, String> businessExtExtra;
    /**
     * Declared as the concrete ArrayList type, and getButtonList returns it by reference, so
     * callers that add or remove buttons change this bean's list.
     */
    private ArrayList<ButtonBean> buttonList;
    private boolean checked;
    private String checkedSubType;
    private String className;
    private String content;
    /**
     * Like businessExtExtra, this map is stored and returned as is, with no copy made in either
     * direction.
     */
    private Map<String, String> dialogExtra;
    private Footer footer;
    private boolean once;
    private String serverType;
    private boolean show;
    private String title;
    private String trainOfflineNoticeStr;

    /**
     * Pattern shared by every accessor: InstrumentAPI.support(hook, id) decides whether the hook
     * takes this id; if it does, surgeon$dispatch gets the id and an argument array whose first
     * element is this. Ids in this class run from "1" to "26", odd for getters and even for the
     * matching setters, and must stay unique within the class.
     */
    public boolean isShow() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            // The hook's result is cast to Boolean and unboxed, so a hook that dispatches this id
            // must return a non-null Boolean or this line throws.
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
        }
        return this.show;
    }

    public void setShow(boolean show) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            // The boolean is boxed to fit the Object[] argument; the early return means the field
            // keeps its old value unless the hook itself writes it.
            iSurgeon.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(show)});
            return;
        }
        this.show = show;
    }

    public String getTitle() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.title;
    }

    public void setTitle(String title) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getContent() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (String) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.content;
    }

    public void setContent(String content) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, content});
            return;
        }
        this.content = content;
    }

    public String getServerType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (String) iSurgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.serverType;
    }

    public void setServerType(String serverType) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, serverType});
            return;
        }
        this.serverType = serverType;
    }

    public String getCheckedSubType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return (String) iSurgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.checkedSubType;
    }

    public void setCheckedSubType(String checkedSubType) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, checkedSubType});
            return;
        }
        this.checkedSubType = checkedSubType;
    }

    public Footer getFooter() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            return (Footer) iSurgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.footer;
    }

    public void setFooter(Footer footer) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this, footer});
            return;
        }
        this.footer = footer;
    }

    public ArrayList<ButtonBean> getButtonList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            // Raw ArrayList cast: the element type is not checked here, so a hook returning a list
            // of other objects fails only when an element is later used as a ButtonBean.
            return (ArrayList) iSurgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.buttonList;
    }

    public void setButtonList(ArrayList<ButtonBean> buttonList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this, buttonList});
            return;
        }
        this.buttonList = buttonList;
    }

    public boolean isChecked() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("15", new Object[]{this})).booleanValue();
        }
        return this.checked;
    }

    public void setChecked(boolean checked) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            iSurgeon.surgeon$dispatch("16", new Object[]{this, Boolean.valueOf(checked)});
            return;
        }
        this.checked = checked;
    }

    public boolean isOnce() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("17", new Object[]{this})).booleanValue();
        }
        return this.once;
    }

    public void setOnce(boolean once) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            iSurgeon.surgeon$dispatch("18", new Object[]{this, Boolean.valueOf(once)});
            return;
        }
        this.once = once;
    }

    public Map<String, String> getDialogExtra() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            // Raw Map cast, unchecked in the same way as the button list, so wrong key or value
            // types surface only when entries are read.
            return (Map) iSurgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return this.dialogExtra;
    }

    public void setDialogExtra(Map<String, String> dialogExtra) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            iSurgeon.surgeon$dispatch("20", new Object[]{this, dialogExtra});
            return;
        }
        this.dialogExtra = dialogExtra;
    }

    public String getClassName() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "21")) {
            return (String) iSurgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return this.className;
    }

    public void setClassName(String className) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "22")) {
            iSurgeon.surgeon$dispatch("22", new Object[]{this, className});
            return;
        }
        this.className = className;
    }

    public Map<String, String> getBusinessExtExtra() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "23")) {
            return (Map) iSurgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return this.businessExtExtra;
    }

    public void setBusinessExtExtra(Map<String, String> businessExtExtra) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "24")) {
            iSurgeon.surgeon$dispatch("24", new Object[]{this, businessExtExtra});
            return;
        }
        this.businessExtExtra = businessExtExtra;
    }

    public String getTrainOfflineNoticeStr() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "25")) {
            return (String) iSurgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return this.trainOfflineNoticeStr;
    }

    public void setTrainOfflineNoticeStr(String trainOfflineNoticeStr) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "26")) {
            iSurgeon.surgeon$dispatch("26", new Object[]{this, trainOfflineNoticeStr});
            return;
        }
        this.trainOfflineNoticeStr = trainOfflineNoticeStr;
    }

    /**
     * Link shown with the dialog, as href plus text. It has its own static hook and its own ids:
     * text uses "1"/"2" and href uses "3"/"4". These ids are independent of the outer class's ids
     * because each class checks only its own hook.
     */
    public static class Footer implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Separate from the outer class's value because each nested class is serialized with its
         * own descriptor.
         */
        private static final long serialVersionUID = -5792168308380555069L;
        private String href;
        private String text;

        public String getHref() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.href;
        }

        public void setHref(String href) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                iSurgeon.surgeon$dispatch("4", new Object[]{this, href});
                return;
            }
            this.href = href;
        }

        public String getText() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.text;
        }

        public void setText(String text) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, text});
                return;
            }
            this.text = text;
        }
    }

    /**
     * One dialog button. Private fields sit behind hooked accessors with ids "1" to "30", and the
     * two static builders take "1" and "2". The public fields auto, show, wait, validations and
     * extraInfo are also read and written directly, and those direct accesses pass through no
     * hook.
     */
    public static class ButtonBean implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private static final long serialVersionUID = 7618029668675476833L;
        private String action;
        /**
         * Public and without an accessor; fromJsonData sets it to false when the JSON has no
         * "auto" key.
         */
        public boolean auto;
        private String bizAction;
        private String color;
        private String data;
        /**
         * Public, yet it also has hooked accessors (ids "29"/"30"); writing the field directly, as
         * fromJsonData does, skips that hook.
         */
        public String extraInfo;
        private String href;
        private String key;
        private boolean needAsync;
        private String newPrice;
        private boolean once;
        private String payload;
        /**
         * Public; fromJsonData defaults it to true when "show" is absent, but fromOccupyButton
         * never sets it, so buttons built from a polling button start with false.
         */
        public boolean show;
        private String subServerType;
        private String text;
        /**
         * Neither builder sets this field and it has no accessor, so it stays null unless written
         * directly.
         */
        public String validations;
        private String value;
        /**
         * Set only by fromJsonData, from the JSON "wait" key, and 0 when that key is absent.
         */
        public long wait;

        public String getAction() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "9")) {
                return (String) iSurgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return this.action;
        }

        public void setAction(String action) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "10")) {
                iSurgeon.surgeon$dispatch("10", new Object[]{this, action});
                return;
            }
            this.action = action;
        }

        public String getBizAction() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "25")) {
                return (String) iSurgeon.surgeon$dispatch("25", new Object[]{this});
            }
            return this.bizAction;
        }

        public void setBizAction(String bizAction) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "26")) {
                iSurgeon.surgeon$dispatch("26", new Object[]{this, bizAction});
                return;
            }
            this.bizAction = bizAction;
        }

        public boolean isNeedAsync() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "11")) {
                return ((Boolean) iSurgeon.surgeon$dispatch("11", new Object[]{this})).booleanValue();
            }
            return this.needAsync;
        }

        public void setNeedAsync(boolean needAsync) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "12")) {
                iSurgeon.surgeon$dispatch("12", new Object[]{this, Boolean.valueOf(needAsync)});
                return;
            }
            this.needAsync = needAsync;
        }

        public boolean isOnce() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "13")) {
                return ((Boolean) iSurgeon.surgeon$dispatch("13", new Object[]{this})).booleanValue();
            }
            return this.once;
        }

        public void setOnce(boolean once) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "14")) {
                iSurgeon.surgeon$dispatch("14", new Object[]{this, Boolean.valueOf(once)});
                return;
            }
            this.once = once;
        }

        public String getSubServerType() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "15")) {
                return (String) iSurgeon.surgeon$dispatch("15", new Object[]{this});
            }
            return this.subServerType;
        }

        public void setSubServerType(String subServerType) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "16")) {
                iSurgeon.surgeon$dispatch("16", new Object[]{this, subServerType});
                return;
            }
            this.subServerType = subServerType;
        }

        public String getColor() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "17")) {
                return (String) iSurgeon.surgeon$dispatch("17", new Object[]{this});
            }
            return this.color;
        }

        public void setColor(String color) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "18")) {
                iSurgeon.surgeon$dispatch("18", new Object[]{this, color});
                return;
            }
            this.color = color;
        }

        public String getHref() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "19")) {
                return (String) iSurgeon.surgeon$dispatch("19", new Object[]{this});
            }
            return this.href;
        }

        public void setHref(String href) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "20")) {
                iSurgeon.surgeon$dispatch("20", new Object[]{this, href});
                return;
            }
            this.href = href;
        }

        public String getKey() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "21")) {
                return (String) iSurgeon.surgeon$dispatch("21", new Object[]{this});
            }
            return this.key;
        }

        public void setKey(String key) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "22")) {
                iSurgeon.surgeon$dispatch("22", new Object[]{this, key});
                return;
            }
            this.key = key;
        }

        public String getData() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "23")) {
                return (String) iSurgeon.surgeon$dispatch("23", new Object[]{this});
            }
            return this.data;
        }

        public void setData(String data) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "24")) {
                iSurgeon.surgeon$dispatch("24", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        /**
         * Static, so the hook receives only buttonJson and no instance. buttonJson must be
         * non-null, because the first getString call dereferences it.
         */
        public static ButtonBean fromJsonData(JSONObject buttonJson) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                return (ButtonBean) iSurgeon.surgeon$dispatch("2", new Object[]{buttonJson});
            }
            ButtonBean button = new ButtonBean();
            // Fields are written through the setters, so each write can itself be redirected by
            // the hook for that setter's id.
            button.setAction(buttonJson.getString("action"));
            // "tip" is stored first as a fallback, and a non-empty "text" then replaces it.
            // Examples: {"tip":"A"} gives "A"; {"tip":"A","text":""} gives "A", because
            // TextUtils.isEmpty treats "" as empty; {"tip":"A","text":"B"} gives "B"; with neither
            // key the text is null.
            button.setText(buttonJson.getString("tip"));
            if (!TextUtils.isEmpty(buttonJson.getString("text"))) {
                button.setText(buttonJson.getString("text"));
            }
            button.setData(buttonJson.getString("data"));
            button.setKey(buttonJson.getString("key"));
            // The JSON key for the link is "url", not "href".
            button.setHref(buttonJson.getString("url"));
            button.setBizAction(buttonJson.getString("bizAction"));
            // Assigned to the public field directly, so unlike the lines above, setExtraInfo and
            // its hook are not involved.
            button.extraInfo = buttonJson.getString("extraInfo");
            // containsKey checks only that the key is present. A key that is present but maps to
            // null makes getBoolean or getLong return null, and the unboxing then throws. Absent
            // keys give show=true, auto=false and wait=0. needAsync, once, subServerType, color,
            // value, newPrice and payload are never read from the JSON, so they keep their
            // defaults.
            button.show = buttonJson.containsKey("show") ? buttonJson.getBoolean("show").booleanValue() : true;
            button.auto = buttonJson.containsKey("auto") ? buttonJson.getBoolean("auto").booleanValue() : false;
            button.wait = buttonJson.containsKey("wait") ? buttonJson.getLong("wait").longValue() : 0;
            return button;
        }

        public String getValue() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.value;
        }

        public void setValue(String value) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                iSurgeon.surgeon$dispatch("4", new Object[]{this, value});
                return;
            }
            this.value = value;
        }

        public String getNewPrice() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "5")) {
                return (String) iSurgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return this.newPrice;
        }

        public void setNewPrice(String newPrice) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "6")) {
                iSurgeon.surgeon$dispatch("6", new Object[]{this, newPrice});
                return;
            }
            this.newPrice = newPrice;
        }

        public String getText() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "7")) {
                return (String) iSurgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return this.text;
        }

        public void setText(String text) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "8")) {
                iSurgeon.surgeon$dispatch("8", new Object[]{this, text});
                return;
            }
            this.text = text;
        }

        /**
         * Copies the polling button field by field with direct assignments, so unlike fromJsonData
         * none of the instance setters' hooks run. button must be non-null. show, auto, wait,
         * extraInfo, validations and newPrice are not copied, so show stays false here while
         * fromJsonData defaults it to true.
         */
        public static ButtonBean fromOccupyButton(TrainOccupySeatPollingNet.OccupyButton button) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (ButtonBean) iSurgeon.surgeon$dispatch("1", new Object[]{button});
            }
            ButtonBean bean = new ButtonBean();
            // Text is taken as given, with none of fromJsonData's fallback from "tip" to "text".
            bean.text = button.text;
            bean.action = button.action;
            bean.bizAction = button.bizAction;
            bean.needAsync = button.needAsync;
            bean.once = button.once;
            bean.subServerType = button.subServerType;
            bean.color = button.color;
            bean.href = button.href;
            bean.key = button.key;
            bean.data = button.data;
            bean.value = button.value;
            // Only this builder and setPayload write payload; fromJsonData never reads a "payload"
            // key, so JSON-built buttons have a null payload.
            bean.payload = button.payload;
            return bean;
        }

        public String getExtraInfo() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "29")) {
                return (String) iSurgeon.surgeon$dispatch("29", new Object[]{this});
            }
            return this.extraInfo;
        }

        public void setExtraInfo(String extraInfo) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "30")) {
                iSurgeon.surgeon$dispatch("30", new Object[]{this, extraInfo});
                return;
            }
            this.extraInfo = extraInfo;
        }

        public String getPayload() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "27")) {
                return (String) iSurgeon.surgeon$dispatch("27", new Object[]{this});
            }
            return this.payload;
        }

        public void setPayload(String payload) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "28")) {
                iSurgeon.surgeon$dispatch("28", new Object[]{this, payload});
                return;
            }
            this.payload = payload;
        }
    }
}
