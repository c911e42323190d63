/*
 * Holds display data for an order-info screen as a serializable tree of beans. The root carries a
 * list of Infos rows, a Bottom section with its Buttons, a title array, an ad banner object and a
 * few loading settings, while Info and Style describe one element and its look. Every getter and
 * setter first asks InstrumentAPI.support whether its string key is enabled for its class's static
 * ISurgeon. If so, the call goes to surgeon$dispatch with this (plus the argument for setters) and
 * the field is left alone; if not, the field is read or written directly. No accessor validates
 * values or calls another accessor, so setters can run in any order.
 */
package com.taobao.trip.fliggybuy.basic.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. Every reference-typed setter stores the caller's object itself, so later
 * changes the caller makes to a list, JSONArray or JSONObject show up through this instance.
 */
public class ZenvelixOrderInfoCommonExtra implements Serializable{
    /**
     * Shared by every root instance only; each nested class declares its own flag. A key such as
     * "10" here is therefore separate from the same key in Infos or Bottom. Within this class each
     * of the keys "1" to "14" belongs to exactly one accessor, so a new accessor needs a key not
     * yet used here.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * icon : 按钮样式icon
     * info : 样式内容
     * type : 样式编号
     * backgroundColor : 行背景色
     * height : 行高度
     */

    private List<Infos> infos;

    /**
     * Kept as a raw String; nothing in this class checks it against a set of allowed values.
     */
    private String animationType;
    /**
     * Stored as text, not as a number. No parsing or range check happens in this class, so null or
     * non-numeric values pass through unchanged.
     */
    private String loadingMinTime;
    /**
     * A primitive, so it reads false until setIsShowConfirm(true) runs.
     */
    private boolean isShowConfirm;
    /**
     * Kept as a whole fastjson JSONObject; no key inside it is read or checked here.
     */
    private JSONObject adBannerInfo;

    /**
     * When key "2" is supported, the dispatched result is cast to JSONObject, so the handler must
     * return a JSONObject or null or the cast throws ClassCastException. Otherwise the stored
     * reference itself is returned, and callers can change it in place.
     */
    public JSONObject getAdBannerInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (JSONObject) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return adBannerInfo;
    }

    /**
     * Key "1" pairs with the getter's key "2". When "1" is supported, the value goes only to
     * dispatch and the field keeps its old content, so a later plain read still sees the previous
     * banner.
     */
    public void setAdBannerInfo(JSONObject adBannerInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, adBannerInfo});
        } else {
            this.adBannerInfo = adBannerInfo;
        }
    }

    /**
     * The dispatched result is unboxed. With key "4" supported, the handler must return a Boolean;
     * a null would throw NullPointerException at this point.
     */
    public boolean getIsShowConfirm() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return ((Boolean) surgeon.surgeon$dispatch("4", new Object[]{this})).booleanValue();
        }
        return isShowConfirm;
    }

    /**
     * The flag is boxed with Boolean.valueOf because dispatch takes its arguments as an Object
     * array.
     */
    public void setIsShowConfirm(boolean isShowConfirm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, Boolean.valueOf(isShowConfirm)});
        } else {
            this.isShowConfirm = isShowConfirm;
        }
    }

    /**
     * The dispatched value is cast to a raw List, an unchecked conversion, so element types are
     * not verified here. A wrong element would only fail when a caller reads it as Infos.
     */
    public List<Infos> getInfos() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (List) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.infos;
    }

    /**
     * Stores the list reference without copying it, so adding to the caller's list later also
     * changes what getInfos returns.
     */
    public void setInfos(List<Infos> infos) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, infos});
        } else {
            this.infos = infos;
        }
    }

    /**
     * Returns the text exactly as stored; null means it was never set or was set to null.
     */
    public String getLoadingMinTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return loadingMinTime;
    }

    /**
     * Key "7" here and key "8" in the getter form one pair, following the root's rule of odd keys
     * for setters and even keys for getters.
     */
    public void setLoadingMinTime(String loadingMinTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, loadingMinTime});
        } else {
            this.loadingMinTime = loadingMinTime;
        }
    }

    /**
     * Key "10" is the highest getter key before the title and bottom accessors, which take keys
     * "11" to "14" further down.
     */
    public String getAnimationType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return animationType;
    }

    /**
     * Any string, including null or an empty one, is stored unchanged.
     */
    public void setAnimationType(String animationType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, animationType});
        } else {
            this.animationType = animationType;
        }
    }

    /**
     * One row of the root's infos list. Its info payload is a fastjson JSONArray rather than a
     * list of Info objects, so no Info instance is reached through this class.
     */
    public static class Infos implements Serializable{
        /**
         * Used only by Infos accessors, which use keys "1" to "10", each exactly once.
         */
        private static transient ISurgeon $surgeonFlag;
        private String icon;
        private JSONArray info;
        private String type;
        private String backgroundColor;
        private int height;

        /**
         * The condition is inverted compared with the root's getters, but the behaviour is the
         * same: the field is returned unless key "10" is supported.
         */
        public String getIcon() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "10")) {
                return icon;
            }
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }

        public void setIcon(String icon) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                surgeon.surgeon$dispatch("9", new Object[]{this, icon});
            } else {
                this.icon = icon;
            }
        }

        /**
         * Returns null until setInfo has been given a JSONArray, because other argument types
         * never reach the field.
         */
        public JSONArray getInfo() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "8")) {
                return info;
            }
            return (JSONArray) surgeon.surgeon$dispatch("8", new Object[]{this});
        }

        // Only a JSONArray value is stored; anything else is ignored.
        public void setInfo(Object info) {
            // Passing null also keeps an earlier JSONArray, since null fails the instanceof test.
            // For example, setInfo(array) followed by setInfo(null) still leaves array stored, so
            // this setter cannot reset info to null.
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, info});
            } else if (info instanceof JSONArray) {
                this.info = (JSONArray) info;
            }
        }

        /**
         * Same name as Info.getType but a separate field with its own key "6" under Infos' flag.
         */
        public String getType() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "6")) {
                return type;
            }
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }

        public void setType(String type) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, type});
            } else {
                this.type = type;
            }
        }

        /**
         * Here the getter uses key "1" and the setter uses key "2", the reverse of the root's
         * odd-setter pattern, so pairs cannot be inferred from parity in this class.
         */
        public String getBackgroundColor() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                return backgroundColor;
            }
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }

        /**
         * The colour string is stored as given; no format is checked.
         */
        public void setBackgroundColor(String backgroundColor) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, backgroundColor});
            } else {
                this.backgroundColor = backgroundColor;
            }
        }

        /**
         * The dispatched result is unboxed to int, so with key "3" supported the handler must
         * return an Integer. Without dispatch the height reads 0 until set.
         */
        public int getHeight() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "3")) {
                return height;
            }
            return ((Integer) surgeon.surgeon$dispatch("3", new Object[]{this})).intValue();
        }

        /**
         * Boxes the int with Integer.valueOf so it fits dispatch's Object array. Negative heights
         * are stored unchanged.
         */
        public void setHeight(int height) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(height)});
            } else {
                this.height = height;
            }
        }
    }

    /**
     * src : 图标地址
     * hreh : 跳转路由
     * style : 样式配置
     */
    public static class Info implements Serializable{
        /**
         * Used only by Info accessors, whose keys "1" to "10" each appear once. hreh is kept under
         * that name in both the field and its accessors.
         */
        private static transient ISurgeon $surgeonFlag;
        private String src;
        private String hreh;
        private Style style;
        private String type;
        private String value;

        public String getHreh() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "6")) {
                return hreh;
            }
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }

        public void setHreh(String hreh) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, hreh});
            } else {
                this.hreh = hreh;
            }
        }

        /**
         * Returns null until setStyle runs, so callers that read Style fields through this need a
         * null check first.
         */
        public Style getStyle() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "10")) {
                return style;
            }
            return (Style) surgeon.surgeon$dispatch("10", new Object[]{this});
        }

        /**
         * Stores the given Style object itself, so one Style set on several Info instances is
         * shared by all of them.
         */
        public void setStyle(Style style) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                surgeon.surgeon$dispatch("9", new Object[]{this, style});
            } else {
                this.style = style;
            }
        }

        public String getSrc() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "8")) {
                return src;
            }
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }

        public void setSrc(String src) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, src});
            } else {
                this.src = src;
            }
        }

        public String getType() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                return type;
            }
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }

        public void setType(String type) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, type});
            } else {
                this.type = type;
            }
        }

        /**
         * value is plain text here; no conversion to a number or other type happens in this class.
         */
        public String getValue() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "4")) {
                return value;
            }
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }

        public void setValue(String value) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, value});
            } else {
                this.value = value;
            }
        }
    }

    /**
     * Visual settings held as ints and Strings. The int fields default to 0 until set, so a width
     * of 0 cannot be told apart from a width that was never set.
     */
    public static class Style implements Serializable{
        /**
         * Used by the twenty Style accessors, keyed "1" to "20". Here each setter takes the odd
         * key and the getter of the same field takes the next even one.
         */
        private static transient ISurgeon $surgeonFlag;
        private int width;
        private int height;
        private String font;
        private int fontSize;
        private String color;
        private String borderColor;
        private String backgroundColor;
        private int fontWeight;
        private int radius;
        private int borderWidth;

        /**
         * Returns 0 for an unset border width; a dispatched value must be an Integer to survive
         * the unboxing.
         */
        public int getBorderWidth() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "20")) {
                return borderWidth;
            }
            return ((Integer) surgeon.surgeon$dispatch("20", new Object[]{this})).intValue();
        }

        public void setBorderWidth(int borderWidth) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "19")) {
                surgeon.surgeon$dispatch("19", new Object[]{this, Integer.valueOf(borderWidth)});
            } else {
                this.borderWidth = borderWidth;
            }
        }

        public int getRadius() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "18")) {
                return radius;
            }
            return ((Integer) surgeon.surgeon$dispatch("18", new Object[]{this})).intValue();
        }

        /**
         * Any int is accepted, including negative radii; no clamping is done.
         */
        public void setRadius(int radius) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "17")) {
                surgeon.surgeon$dispatch("17", new Object[]{this, Integer.valueOf(radius)});
            } else {
                this.radius = radius;
            }
        }

        /**
         * Width and height are separate ints with no link between them, so setting one never
         * changes the other.
         */
        public int getWidth() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                return width;
            }
            return ((Integer) surgeon.surgeon$dispatch("2", new Object[]{this})).intValue();
        }

        public void setWidth(int width) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(width)});
            } else {
                this.width = width;
            }
        }

        public int getHeight() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "4")) {
                return height;
            }
            return ((Integer) surgeon.surgeon$dispatch("4", new Object[]{this})).intValue();
        }

        public void setHeight(int height) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(height)});
            } else {
                this.height = height;
            }
        }

        public String getFont() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "6")) {
                return font;
            }
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }

        public void setFont(String font) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, font});
            } else {
                this.font = font;
            }
        }

        /**
         * The font size comes back exactly as last stored, with no unit conversion in this class.
         */
        public int getFontSize() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "8")) {
                return fontSize;
            }
            return ((Integer) surgeon.surgeon$dispatch("8", new Object[]{this})).intValue();
        }

        public void setFontSize(int fontSize) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(fontSize)});
            } else {
                this.fontSize = fontSize;
            }
        }

        public String getColor() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "10")) {
                return color;
            }
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }

        public void setColor(String color) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                surgeon.surgeon$dispatch("9", new Object[]{this, color});
            } else {
                this.color = color;
            }
        }

        public String getBorderColor() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "12")) {
                return borderColor;
            }
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this});
        }

        public void setBorderColor(String borderColor) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                surgeon.surgeon$dispatch("11", new Object[]{this, borderColor});
            } else {
                this.borderColor = borderColor;
            }
        }

        public String getBackgroundColor() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "14")) {
                return backgroundColor;
            }
            return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
        }

        public void setBackgroundColor(String backgroundColor) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                surgeon.surgeon$dispatch("13", new Object[]{this, backgroundColor});
            } else {
                this.backgroundColor = backgroundColor;
            }
        }

        /**
         * fontWeight is an int with no range check. For example, setFontWeight(-5) followed by
         * getFontWeight() returns -5 when neither key is supported.
         */
        public int getFontWeight() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "16")) {
                return fontWeight;
            }
            return ((Integer) surgeon.surgeon$dispatch("16", new Object[]{this})).intValue();
        }

        public void setFontWeight(int fontWeight) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "15")) {
                surgeon.surgeon$dispatch("15", new Object[]{this, Integer.valueOf(fontWeight)});
            } else {
                this.fontWeight = fontWeight;
            }
        }
    }

    /**
     * loadingFinishTitle : 加载中页面头部标题
     * loadingFinishTitleShowTime : 加载中页面头部标题显示时间
     * showLoading : 是否展示底部加载中
     * backgroundImage : 加载背景图地址
     * animationImage : 加载动画图地址
     */
    public static class Bottom implements Serializable{
        /**
         * Used only by Bottom accessors, keyed "1" to "14" with no repeats. Its setters for the
         * two JSONArray fields take Object arguments like Infos.setInfo.
         */
        private static transient ISurgeon $surgeonFlag;
        /**
         * A String rather than a number, so any timing value passes through unparsed.
         */
        private String loadingFinishTitleShowTime;
        /**
         * A primitive boolean, so it reads false until setShowLoading(true) runs.
         */
        private boolean showLoading;
        private String backgroundImage;
        private String animationImage;
        /**
         * Holds Buttons entries; Buttons is reached only through this list in the classes shown.
         */
        private List<Buttons> buttons;
        /**
         * Separate from the root's own title field; each is set through its own class's setter.
         */
        private JSONArray title;
        private JSONArray loadingFinishTitle;

        /**
         * Returns null until setTitle has received a JSONArray.
         */
        public JSONArray getTitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "6")) {
                return title;
            }
            return (JSONArray) surgeon.surgeon$dispatch("6", new Object[]{this});
        }

        /**
         * Stores the argument only when it is a JSONArray. A JSONObject, a String or null leaves
         * any earlier title in place.
         */
        public void setTitle(Object title) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, title});
            } else if (title instanceof JSONArray) {
                this.title = (JSONArray) title;
            }
        }

        public JSONArray getLoadingFinishTitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "3")) {
                return loadingFinishTitle;
            }
            return (JSONArray) surgeon.surgeon$dispatch("3", new Object[]{this});
        }

        /**
         * Here the setter takes key "4" and the getter key "3". The same JSONArray-only rule
         * applies: a non-array argument or null keeps the previous value.
         */
        public void setLoadingFinishTitle(Object loadingFinishTitle) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, loadingFinishTitle});
            } else if (loadingFinishTitle instanceof JSONArray) {
                this.loadingFinishTitle = (JSONArray) loadingFinishTitle;
            }
        }

        public String getLoadingFinishTitleShowTime() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                return loadingFinishTitleShowTime;
            }
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }

        public void setLoadingFinishTitleShowTime(String loadingFinishTitleShowTime) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, loadingFinishTitleShowTime});
            } else {
                this.loadingFinishTitleShowTime = loadingFinishTitleShowTime;
            }
        }

        /**
         * With key "12" supported, the dispatched Boolean is unboxed, so a null result would throw
         * NullPointerException.
         */
        public boolean getShowLoading() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "12")) {
                return showLoading;
            }
            return ((Boolean) surgeon.surgeon$dispatch("12", new Object[]{this})).booleanValue();
        }

        public void setShowLoading(boolean showLoading) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                surgeon.surgeon$dispatch("11", new Object[]{this, Boolean.valueOf(showLoading)});
            } else {
                this.showLoading = showLoading;
            }
        }

        public String getBackgroundImage() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "8")) {
                return backgroundImage;
            }
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }

        public void setBackgroundImage(String backgroundImage) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, backgroundImage});
            } else {
                this.backgroundImage = backgroundImage;
            }
        }

        public String getAnimationImage() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "10")) {
                return animationImage;
            }
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }

        public void setAnimationImage(String animationImage) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                surgeon.surgeon$dispatch("9", new Object[]{this, animationImage});
            } else {
                this.animationImage = animationImage;
            }
        }

        /**
         * The dispatched result is cast to a raw List, so its element types are not checked when
         * it is returned.
         */
        public List<Buttons> getButtons() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "14")) {
                return buttons;
            }
            return (List) surgeon.surgeon$dispatch("14", new Object[]{this});
        }

        /**
         * Stores the caller's list itself, not a copy.
         */
        public void setButtons(List<Buttons> buttons) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                surgeon.surgeon$dispatch("13", new Object[]{this, buttons});
            } else {
                this.buttons = buttons;
            }
        }
    }

    /**
     * text : 按钮文字
     * backgroundColor : 按钮背景色
     * action : 跳转路由
     */
    public static class Buttons implements Serializable{
        /**
         * Used only by the Buttons accessors, keyed "1" to "6". Each button keeps text,
         * backgroundColor and action as plain strings.
         */
        private static transient ISurgeon $surgeonFlag;
        private String action;
        private String backgroundColor;
        private String text;

        /**
         * Returns the action string as stored; nothing here parses or opens it.
         */
        public String getAction() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "6")) {
                return action;
            }
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }

        public void setAction(String action) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, action});
            } else {
                this.action = action;
            }
        }

        /**
         * As in Infos, the getter uses key "1" and the setter key "2".
         */
        public String getBackgroundColor() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                return backgroundColor;
            }
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }

        public void setBackgroundColor(String backgroundColor) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, backgroundColor});
            } else {
                this.backgroundColor = backgroundColor;
            }
        }

        public String getText() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "4")) {
                return text;
            }
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }

        public void setText(String text) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, text});
            } else {
                this.text = text;
            }
        }
    }

    /**
     * A root-level field declared after the nested classes; it is still an instance field and
     * starts as null.
     */
    private JSONArray title;

    /**
     * Dispatch key "14" belongs to the root's flag, so it does not clash with key "14" in Bottom
     * or Style.
     */
    public JSONArray getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "14")) {
            return title;
        }
        return (JSONArray) surgeon.surgeon$dispatch("14", new Object[]{this});
    }

    /**
     * The same JSONArray-only rule as the nested setters applies here. Passing a JSONObject or
     * null leaves an earlier title unchanged.
     */
    public void setTitle(Object title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, title});
        } else if (title instanceof JSONArray) {
            this.title = (JSONArray) title;
        }
    }

    /**
     * Starts as null, so getBottom returns null until setBottom runs, and callers must check
     * before reading Bottom fields.
     */
    private Bottom bottom;

    public Bottom getBottom() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "12")) {
            return bottom;
        }
        return (Bottom) surgeon.surgeon$dispatch("12", new Object[]{this});
    }

    /**
     * Stores the given Bottom object itself, so changes made to it later show up through
     * getBottom.
     */
    public void setBottom(Bottom bottom) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, bottom});
        } else {
            this.bottom = bottom;
        }
    }
}
