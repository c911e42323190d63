/*
 * Turns a JSON description of one absolutely positioned item into ConstraintLayout LayoutParams.
 * parse copies six keys into AbsoluteItemInfo as raw strings. convertItemInfo sizes width and
 * height through convertSizeValue, measured against screen width and height. It then pins each
 * edge that is given to the parent, with a margin scaled by SizeUtil.getRealPxByWidth. Edge values
 * must be integer strings; sizes are integers or "N%".
 */
package com.taobao.message.container.dynamic.layout.absolute;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Constraints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.dynamic.util.SizeUtil;

/**
 * Absolute布局协议管理，Json转成结构体并生以LayoutParams
 */
public class AbsoluteProtocol {

    /**
     * 解析Item数据
     */
    public static AbsoluteItemInfo parse(String jsonStr){
        // A null or empty string yields an item with every field null, so convertItemInfo adds no
        // edge constraints.
        AbsoluteItemInfo itemInfo = new AbsoluteItemInfo();
        if (!TextUtils.isEmpty(jsonStr)) {
            // Keys absent from the JSON leave their fields null, which later skips that edge or
            // size.
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            //item数据
            itemInfo.top = jsonObject.getString("top");
            itemInfo.bottom = jsonObject.getString("bottom");
            itemInfo.left = jsonObject.getString("left");
            itemInfo.right = jsonObject.getString("right");
            itemInfo.width = jsonObject.getString("width");
            itemInfo.height = jsonObject.getString("height");
        }
        return itemInfo;
    }

    /**
     * 转换布局属性，生成LayoutParams
     */
    public static Constraints.LayoutParams convertItemInfo(@NonNull AbsoluteItemInfo itemInfo) {
        SizeUtil sizeWidth = convertSizeValue(itemInfo.width, SizeUtil.getScreenWidth());
        SizeUtil sizeHeight = convertSizeValue(itemInfo.height, SizeUtil.getScreenHeight());
        // Percentage sizes arrive here as MATCH_CONSTRAINT; the percent itself is applied just
        // below.
        Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(sizeWidth.realSize, sizeHeight.realSize);

        // percentSize is set only for percentages strictly between 0 and 100, so only those reach
        // the constraint percent fields.
        if (sizeWidth.percentSize > 0) {
            layoutParams.matchConstraintPercentWidth = sizeWidth.percentSize;
        }
        if (sizeHeight.percentSize > 0) {
            layoutParams.matchConstraintPercentHeight = sizeHeight.percentSize;
        }
        if(!TextUtils.isEmpty(itemInfo.top)){
            layoutParams.topToTop = Constraints.LayoutParams.PARENT_ID;
            // All four margins scale by width, including top and bottom. Giving both top and
            // bottom, or both left and right, constrains the item on both sides.
            layoutParams.topMargin = Math.round(SizeUtil.getRealPxByWidth(Integer.valueOf(itemInfo.top)));
        }
        if(!TextUtils.isEmpty(itemInfo.left)){
            layoutParams.leftToLeft = Constraints.LayoutParams.PARENT_ID;
            layoutParams.leftMargin = Math.round(SizeUtil.getRealPxByWidth(Integer.valueOf(itemInfo.left)));
        }
        if(!TextUtils.isEmpty(itemInfo.bottom)){
            layoutParams.bottomToBottom = Constraints.LayoutParams.PARENT_ID;
            layoutParams.bottomMargin = Math.round(SizeUtil.getRealPxByWidth(Integer.valueOf(itemInfo.bottom)));
        }
        if(!TextUtils.isEmpty(itemInfo.right)){
            layoutParams.rightToRight = Constraints.LayoutParams.PARENT_ID;
            layoutParams.rightMargin = Math.round(SizeUtil.getRealPxByWidth(Integer.valueOf(itemInfo.right)));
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
                // Everything except the last character is parsed, so "%" must come last and the
                // number must be an integer. For example, "50%" gives 0.5, MATCH_CONSTRAINT and
                // percentSize 0.5. "100%" becomes MATCH_PARENT. "0%" sets nothing.
                float percent = Integer.valueOf(sizeString.substring(0, sizeString.length() - 1)) / 100.0F;
                if (percent == 1) {
                    sizeUtil.realSize = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (percent > 0) {
                    sizeUtil.realSize = Constraints.LayoutParams.MATCH_CONSTRAINT;
                    sizeUtil.percentSize = percent;
                }
            } else {
                // A fixed number is converted through the width-based scale even for heights. If
                // the scaled result exceeds the given screen dimension it becomes MATCH_PARENT;
                // otherwise it is truncated to int.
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

    public static class AbsoluteItemInfo {
        /**
         * top
         */
        public String top;
        /**
         * bottom
         */
        public String bottom;
        /**
         * left
         */
        public String left;
        /**
         * right
         */
        public String right;
        /**
         * 宽度，可以有Number和Percent两种模式
         */
        public String width;
        /**
         * 高度，可以有Number和Percent两种模式
         */
        public String height;

        @Override
        public String toString() {
            return "AbsoluteItemInfo{" +
                    "top='" + top + '\'' +
                    ", bottom='" + bottom + '\'' +
                    ", left='" + left + '\'' +
                    ", right='" + right + '\'' +
                    ", width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    '}';
        }
    }
}
