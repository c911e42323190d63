/*
 * Turns JSON descriptions into FlexboxLayout container settings and child LayoutParams. parse
 * binds a whole {container, item} object by field name. parseContainer and parseItem read the keys
 * one by one. setContainerInfo maps each non-empty container string to a flexbox constant through
 * the parse* switches. convertItemInfo sizes the child through convertSizeValue. It copies a flex
 * attribute only when the value differs from the matching FlexboxItemInfo default. Strings that no
 * switch recognizes fall back to a fixed constant.
 */
package com.taobao.message.container.dynamic.layout.flexbox;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.AlignSelf;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.taobao.message.container.dynamic.util.SizeUtil;

/**
 * Flexbox协议管理，Json转成结构体并生以LayoutParams
 */
public class FlexboxProtocol {

    /**
     * 解析整个容器数据
     */
    public static FlexboxInfo parse(String jsonStr) {
        // Fields are filled by matching JSON keys to the public field names of FlexboxInfo and its
        // nested classes.
        return JSON.parseObject(jsonStr, FlexboxInfo.class);
    }

    /**
     * 解析容器数据
     */
    public static FlexboxContainerInfo parseContainer(String jsonStr) {
        FlexboxContainerInfo containerInfo = new FlexboxContainerInfo();
        // There is no empty check here, unlike AbsoluteProtocol.parse; the caller must pass JSON
        // object text.
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        //容器数据
        containerInfo.alignContent = jsonObject.getString("alignContent");
        containerInfo.alignItems = jsonObject.getString("alignItems");
        containerInfo.flexDirection = jsonObject.getString("flexDirection");
        containerInfo.justifyContent = jsonObject.getString("justifyContent");
        containerInfo.flexWrap = jsonObject.getString("flexWrap");
        return containerInfo;
    }

    /**
     * 解析Item数据
     */
    public static FlexboxItemInfo parseItem(String jsonStr) {
        FlexboxItemInfo itemInfo = new FlexboxItemInfo();
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        //item数据
        itemInfo.order = jsonObject.getInteger("order");
        itemInfo.flexGrow = jsonObject.getFloat("flexGrow");
        itemInfo.flexShrink = jsonObject.getFloat("flexShrink");
        itemInfo.flexBasisPercent = jsonObject.getFloat("flexBasisPercent");
        itemInfo.alignSelf = jsonObject.getString("alignSelf");
        itemInfo.width = jsonObject.getString("width");
        itemInfo.height = jsonObject.getString("height");
        return itemInfo;
    }

    /**
     * 由容器数据到组件属性
     */
    public static void setContainerInfo(FlexboxLayout containerLayout, FlexboxContainerInfo containerInfo) {
        // Does nothing if either argument is null. Each attribute is set only when its string is
        // non-empty, so absent keys leave the layout's current setting alone.
        if (containerInfo != null && containerLayout != null) {
            //flexDirection
            if (!TextUtils.isEmpty(containerInfo.flexDirection)) {
                containerLayout.setFlexDirection(parseFlexDirection(containerInfo.flexDirection));
            }
            //justifyContent
            if (!TextUtils.isEmpty(containerInfo.justifyContent)) {
                containerLayout.setJustifyContent(parseJustifyContent(containerInfo.justifyContent));
            }
            //alignItems
            if (!TextUtils.isEmpty(containerInfo.alignItems)) {
                containerLayout.setAlignItems(parseAlignItems(containerInfo.alignItems));
            }
            //alignContent
            if (!TextUtils.isEmpty(containerInfo.alignContent)) {
                containerLayout.setAlignContent(parseAlignContent(containerInfo.alignContent));
            }
            //flexWrap
            if (!TextUtils.isEmpty(containerInfo.flexWrap)) {
                containerLayout.setFlexWrap(parseFlexWrap(containerInfo.flexWrap));
            }
        }
    }

    /**
     * 转换布局属性，生成LayoutParams
     */
    public static FlexboxLayout.LayoutParams convertItemInfo(@NonNull FlexboxItemInfo itemInfo) {
        SizeUtil sizeWidth = convertSizeValue(itemInfo.width, SizeUtil.getScreenWidth());
        SizeUtil sizeHeight = convertSizeValue(itemInfo.height, SizeUtil.getScreenHeight());
        // Only realSize feeds the constructor, so a percentage width or height keeps the default
        // realSize from SizeUtil.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(sizeWidth.realSize, sizeHeight.realSize);

        // Values equal to the defaults declared in FlexboxItemInfo are never passed on. For
        // example, flexGrow 0 is skipped and flexGrow 2 calls setFlexGrow(2).
        if (itemInfo.flexGrow != FlexboxItemInfo.FLEX_GROW_DEFAULT) {
            layoutParams.setFlexGrow(itemInfo.flexGrow);
        }
        if (itemInfo.flexShrink != FlexboxItemInfo.FLEX_SHRINK_DEFAULT) {
            layoutParams.setFlexShrink(itemInfo.flexShrink);
        }
        // Because the default is 1, an explicit order of 1 in the JSON is not applied either.
        if (itemInfo.order != FlexboxItemInfo.ORDER_DEFAULT) {
            layoutParams.setOrder(itemInfo.order);
        }
        if (itemInfo.flexBasisPercent != FlexboxItemInfo.FLEX_BASIS_PERCENT_DEFAULT) {
            layoutParams.setFlexBasisPercent(itemInfo.flexBasisPercent);
        }
        // alignSelf is applied only when non-empty, so the switch below never sees null from this
        // call.
        if (!TextUtils.isEmpty(itemInfo.alignSelf)) {
            layoutParams.setAlignSelf(parseAlignSelf(itemInfo.alignSelf));
        }

        return layoutParams;
    }

    /**
     * 根据输入的大小，算出真实大小
     *
     * @param screen     代表屏幕宽或者高
     */
    public static SizeUtil convertSizeValue(String sizeString, int screen) {
        SizeUtil sizeUtil = new SizeUtil();
        if (!TextUtils.isEmpty(sizeString)) {
            if (sizeString.contains("%")) {
                // "30%" gives percentSize 0.3 and leaves realSize untouched; "100%" becomes
                // MATCH_PARENT. Unlike AbsoluteProtocol, no MATCH_CONSTRAINT is set here.
                float percent = Integer.valueOf(sizeString.substring(0, sizeString.length() - 1)) / 100.0F;
                if (percent == 1) {
                    sizeUtil.realSize = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (percent > 0) {
                    sizeUtil.percentSize = percent;
                }
            } else {
                // A fixed number is scaled by width for both axes. A result larger than the screen
                // dimension becomes MATCH_PARENT; otherwise it is truncated.
                Float configSize = SizeUtil.getRealPxByWidth(Integer.valueOf(sizeString));
                if (configSize > screen) {
                    sizeUtil.realSize = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    sizeUtil.realSize = configSize.intValue();
                }
            }
        }
        return sizeUtil;
    }

    public static int parseFlexDirection(@NonNull String flexDirection) {
        // Takes the CSS flex-direction keywords; anything else maps to COLUMN. A null argument
        // would throw in the switch, so callers check for emptiness first.
        switch (flexDirection) {
            case "row":
                return FlexDirection.ROW;
            case "row-reverse":
                return FlexDirection.ROW_REVERSE;
            case "column":
                return FlexDirection.COLUMN;
            case "column-reverse":
                return FlexDirection.COLUMN_REVERSE;
            default:
                return FlexDirection.COLUMN;
        }
    }

    public static int parseJustifyContent(@NonNull String justifyContent) {
        // Any keyword other than the six listed maps to CENTER.
        switch (justifyContent) {
            case "flex-start":
                return JustifyContent.FLEX_START;
            case "flex-end":
                return JustifyContent.FLEX_END;
            case "center":
                return JustifyContent.CENTER;
            case "space-between":
                return JustifyContent.SPACE_BETWEEN;
            case "space-around":
                return JustifyContent.SPACE_AROUND;
            case "space-evenly":
                return JustifyContent.SPACE_EVENLY;
            default:
                return JustifyContent.CENTER;
        }
    }

    public static int parseAlignItems(@NonNull String alignItems) {
        // Any keyword other than the five listed maps to CENTER.
        switch (alignItems) {
            case "flex-start":
                return AlignItems.FLEX_START;
            case "flex-end":
                return AlignItems.FLEX_END;
            case "center":
                return AlignItems.CENTER;
            case "baseline":
                return AlignItems.BASELINE;
            case "stretch":
                return AlignItems.STRETCH;
            default:
                return AlignItems.CENTER;
        }
    }

    public static int parseAlignSelf(@NonNull String alignSelf) {
        // Any unknown keyword maps to AUTO, which lets the container's alignItems apply.
        switch (alignSelf) {
            case "flex-start":
                return AlignSelf.FLEX_START;
            case "flex-end":
                return AlignSelf.FLEX_END;
            case "center":
                return AlignSelf.CENTER;
            case "baseline":
                return AlignSelf.BASELINE;
            case "stretch":
                return AlignSelf.STRETCH;
            default:
                return AlignSelf.AUTO;
        }
    }

    public static int parseAlignContent(@NonNull String alignContent) {
        // Any unknown keyword maps to CENTER; "space-evenly" is not among the accepted values
        // here.
        switch (alignContent) {
            case "flex-start":
                return AlignContent.FLEX_START;
            case "flex-end":
                return AlignContent.FLEX_END;
            case "center":
                return AlignContent.CENTER;
            case "space-between":
                return AlignContent.SPACE_BETWEEN;
            case "space-around":
                return AlignContent.SPACE_AROUND;
            case "stretch":
                return AlignContent.STRETCH;
            default:
                return AlignContent.CENTER;
        }
    }

    public static int parseFlexWrap(@NonNull String flexWrap) {
        // Any unknown keyword maps to NOWRAP.
        switch (flexWrap) {
            case "nowrap":
                return FlexWrap.NOWRAP;
            case "wrap":
                return FlexWrap.WRAP;
            case "wrap-reverse":
                return FlexWrap.WRAP_REVERSE;
            default:
                return FlexWrap.NOWRAP;
        }
    }

    /**
     * 最顶层
     */
    public static class FlexboxInfo {
        /**
         * 容器
         */
        public FlexboxContainerInfo container;
        /**
         * 子Item数据
         */
        public FlexboxItemInfo item;
    }

    /**
     * 容器，即ViewGroup
     */
    public static class FlexboxContainerInfo {
        /**
         * flexDirection，支持"row"，"row-reverse"，"column"，"column-reverse"
         */
        public String flexDirection;
        /**
         * justifyContent代表主轴上的对齐方式，支持"flex-start"，"flex-end"，"center"，"space-between"，"space-around"，"space-evenly"
         */
        public String justifyContent;
        /**
         * alignItems代表次轴上的对齐方式，支持"flex-start"，"flex-end"，"center"，"baseline"，"stretch"
         */
        public String alignItems;
        /**
         * alignContent代表assigned lines的对齐方式，支持"flex-start"，"flex-end"，"center"，"space-between"，"space-around"，"stretch"
         */
        public String alignContent;
        /**
         * 代表是否需要折行，支持"nowrap"，"wrap"，"wrap-reverse"
         */
        public String flexWrap;

        @Override
        public String toString() {
            return "FlexboxContainerInfo{" +
                    "flexDirection='" + flexDirection + '\'' +
                    ", justifyContent='" + justifyContent + '\'' +
                    ", alignItems='" + alignItems + '\'' +
                    ", alignContent='" + alignContent + '\'' +
                    ", flexWrap='" + flexWrap + '\'' +
                    '}';
        }
    }

    /**
     * Item对象
     */
    public static class FlexboxItemInfo {
        /**
         * flexGrow
         */
        public float flexGrow = 0;
        /**
         * flexShrink
         */
        public float flexShrink = 1;
        /**
         * flexBasisPercent
         */
        public float flexBasisPercent = -1;
        /**
         * order
         */
        public int order = 1;
        /**
         * alignSelf，代表单独的alignItems，可以复写父的，支持"flex-start"，"flex-end"，"center"，"baseline"，"stretch"
         */
        public String alignSelf;
        /**
         * 宽度，可以有Number和Percent两种模式
         */
        public String width;
        /**
         * 高度，可以有Number和Percent两种模式
         */
        public String height;

        /**
         * These constants match the field initializers above, so convertItemInfo skips any
         * attribute left at its initial value.
         */
        public static final float FLEX_GROW_DEFAULT = 0;
        public static final float FLEX_SHRINK_DEFAULT = 1;
        public static final float FLEX_BASIS_PERCENT_DEFAULT = -1;
        public static final int ORDER_DEFAULT = 1;

        @Override
        public String toString() {
            return "FlexboxItemInfo{" +
                    "alignSelf='" + alignSelf + '\'' +
                    ", flexGrow=" + flexGrow +
                    ", flexShrink=" + flexShrink +
                    ", flexBasisPercent=" + flexBasisPercent +
                    ", order=" + order +
                    ", width='" + width + '\'' +
                    '}';
        }
    }
}
