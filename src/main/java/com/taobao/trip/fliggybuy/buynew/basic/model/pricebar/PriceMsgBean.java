/*
 * Holds the serializable fields of the price area and turns the tipsList items into one styled
 * line of text. Every getter and setter first asks InstrumentAPI whether the shared static
 * $surgeonFlag hook supports that method's own string id. If it does, the getter returns the
 * hook's dispatch result, or the setter returns right after dispatching, and the field is not
 * touched. Otherwise most getters return the field as stored. The exceptions are getOriPrice,
 * which adds a currency sign, and getSpannableStringTipsList, which builds spans from tipsList.
 * Instances share no other state.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.alibaba.android.ultron.trade.utils.ColorUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.internal.TextUtil;

import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.util.List;

/**
 * 价格区域
 */
public class PriceMsgBean implements Serializable {

    /**
     * Hotfix hook: when it supports a method id, the call is dispatched to it instead.
     */
    private static transient ISurgeon $surgeonFlag;

    private String bottomTips;

    private String color;

    /**
     * Stored as the bare amount, because getOriPrice adds the ¥ sign on every read. A stored "¥5"
     * would therefore read back as "¥¥5".
     */
    private String oriPrice;

    private String preLabel;

    private String priceUnit;

    private String promotionIcon;
    /**
     * Starts at 0 and changes only through setPromotionIconInLeft. Nothing in this class gives
     * meaning to any particular value.
     */
    private int promotionIconInLeft = 0;

    private String scoreBuy;

    /**
     * Public and without accessors, so it is read and written directly and never passes through
     * the hotfix hook.
     */
    public String scoreBuyFontSize;

    private String subTitle;

    private boolean subTitleBold;

    private String subTitleColor;

    private String title;

    private String totalPrice;

    /**
     * Source for getSpannableStringTipsList. Each item supplies the text of its part of the line,
     * plus an optional font size and color for that part.
     */
    private List<PriceBarListItemBean> tipsList;

    public String getBottomTips() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (String) iSurgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.bottomTips;
    }

    public String getColor() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "28")) {
            return (String) iSurgeon.surgeon$dispatch("28", new Object[]{this});
        }
        return this.color;
    }

    public String getOriPrice() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            return (String) iSurgeon.surgeon$dispatch("19", new Object[]{this});
        }
        // null and "" come back unchanged, so callers can still test the result for emptiness. Any
        // other value gets the ¥ prefix: "99" becomes "¥99".
        if (TextUtils.isEmpty(this.oriPrice)) {
            return this.oriPrice;
        }
        return "\u00a5" + this.oriPrice;
    }

    public String getPreLabel() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "21")) {
            return (String) iSurgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return this.preLabel;
    }

    public String getPriceUnit() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "23")) {
            return (String) iSurgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return this.priceUnit;
    }

    public String getPromotionIcon() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.promotionIcon;
    }

    public int getPromotionIconInLeft() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            // The hook's dispatch returns Object, so the result is cast to Integer and unboxed
            // here.
            return ((Integer) iSurgeon.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        return this.promotionIconInLeft;
    }

    public String getScoreBuy() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.scoreBuy;
    }

    /**
     * Joins the non-empty values of tipsList with " | " and gives each joined part its own size
     * span and, when set, its own color span. Returns null when tipsList is null, or when any step
     * throws, in which case the throwable is logged under the "PriceMsgBean" tag. An empty list
     * yields an empty SpannableString.
     */
    public SpannableString getSpannableStringTipsList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "27")) {
            return (SpannableString) iSurgeon.surgeon$dispatch("27", new Object[]{this});
        } else if (this.tipsList == null) {
            return null;
        } else {
            try {
                // The separator depends on the list index, not on how many values were already
                // written, and empty values are skipped. For values ["A", "", "B"], index 0 adds
                // "A", index 1 is skipped and index 2 adds " | B", giving "A | B".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < this.tipsList.size(); i++) {
                    String value = this.tipsList.get(i).getValue();
                    if (!TextUtils.isEmpty(value)) {
                        if (i > 0) {
                            value = " | " + value;
                        }
                        sb.append(value);
                    }
                }
                // This text is fixed from the first pass, and the second pass only adds spans. The
                // second pass must therefore apply the same skip and separator rules, or its
                // offsets would point outside or across the wrong parts of this text.
                SpannableString spannableString = new SpannableString(sb);
                // Rebuild the text item by item to find each item's span range
                StringBuilder spanBuilder = new StringBuilder();
                for (int j = 0; j < this.tipsList.size(); j++) {
                    PriceBarListItemBean priceBarListItemBean = this.tipsList.get(j);
                    if (priceBarListItemBean != null && !TextUtils.isEmpty(priceBarListItemBean.getValue())) {
                        // Offsets follow the running length of spanBuilder. For ["A", "", "B"],
                        // the first span covers [0, 1) over "A" and the last covers [1, 5) over "
                        // | B". Each separator therefore takes the style of the item after it.
                        int start = spanBuilder.length();
                        String itemValue = priceBarListItemBean.getValue();
                        if (j > 0) {
                            itemValue = " | " + itemValue;
                        }
                        spanBuilder.append(itemValue);
                        int end = spanBuilder.length();
                        // 11 is the size used when the item gives none. Otherwise the result of
                        // TextUtil.parseFontSize is truncated to an int. The true flag on
                        // AbsoluteSizeSpan makes the size count in density-independent pixels.
                        int fontSize = 11;
                        if (!TextUtils.isEmpty(priceBarListItemBean.getFontSize())) {
                            fontSize = (int) TextUtil.parseFontSize(priceBarListItemBean.getFontSize());
                        }
                        spannableString.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end, 33);
                        // Without a color no color span is added, so that part keeps the color the
                        // view gives the whole text. ColorUtils.parseColor is passed -1 as its
                        // fallback argument.
                        if (!TextUtils.isEmpty(priceBarListItemBean.getColor())) {
                            spannableString.setSpan(new ForegroundColorSpan(ColorUtils.parseColor(priceBarListItemBean.getColor(), -1)), start, end, 33);
                        }
                    }
                }
                return spannableString;
            } catch (Throwable throwable) {
                UniApi.getLogger().e("PriceMsgBean", throwable);
                return null;
            }
        }
    }

    public String getSubTitle() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            return (String) iSurgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return this.subTitle;
    }

    public String getSubTitleColor() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            return (String) iSurgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return this.subTitleColor;
    }

    public List<PriceBarListItemBean> getTipsList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "25")) {
            return (List) iSurgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return this.tipsList;
    }

    public String getTitle() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return (String) iSurgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return this.title;
    }

    public String getTotalPrice() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            return (String) iSurgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return this.totalPrice;
    }

    public boolean isSubTitleBold() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            // The dispatched result is cast to Boolean and unboxed, since the hook returns Object.
            return ((Boolean) iSurgeon.surgeon$dispatch("16", new Object[]{this})).booleanValue();
        }
        return this.subTitleBold;
    }

    public void setBottomTips(String bottomTips) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, bottomTips});
            return;
        }
        this.bottomTips = bottomTips;
    }

    public void setColor(String color) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "29")) {
            iSurgeon.surgeon$dispatch("29", new Object[]{this, color});
            return;
        }
        this.color = color;
    }

    public void setOriPrice(String oriPrice) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, oriPrice});
            return;
        }
        this.oriPrice = oriPrice;
    }

    public void setPreLabel(String preLabel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "22")) {
            iSurgeon.surgeon$dispatch("22", new Object[]{this, preLabel});
            return;
        }
        this.preLabel = preLabel;
    }

    public void setPriceUnit(String priceUnit) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "24")) {
            iSurgeon.surgeon$dispatch("24", new Object[]{this, priceUnit});
            return;
        }
        this.priceUnit = priceUnit;
    }

    public void setPromotionIcon(String promotionIcon) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, promotionIcon});
            return;
        }
        this.promotionIcon = promotionIcon;
    }

    public void setPromotionIconInLeft(int promotionIconInLeft) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            // The int is boxed with Integer.valueOf, because the hook takes its arguments as an
            // Object array whose first entry is this.
            iSurgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(promotionIconInLeft)});
            return;
        }
        this.promotionIconInLeft = promotionIconInLeft;
    }

    public void setScoreBuy(String scoreBuy) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, scoreBuy});
            return;
        }
        this.scoreBuy = scoreBuy;
    }

    public void setSubTitle(String subTitle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this, subTitle});
            return;
        }
        this.subTitle = subTitle;
    }

    public void setSubTitleBold(boolean subTitleBold) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            iSurgeon.surgeon$dispatch("17", new Object[]{this, Boolean.valueOf(subTitleBold)});
            return;
        }
        this.subTitleBold = subTitleBold;
    }

    public void setSubTitleColor(String subTitleColor) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            iSurgeon.surgeon$dispatch("15", new Object[]{this, subTitleColor});
            return;
        }
        this.subTitleColor = subTitleColor;
    }

    /**
     * Keeps the caller's list reference without copying. getSpannableStringTipsList reads it again
     * on each call, so later changes to that list show up in the next call.
     */
    public void setTipsList(List<PriceBarListItemBean> tipsList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "26")) {
            iSurgeon.surgeon$dispatch("26", new Object[]{this, tipsList});
            return;
        }
        this.tipsList = tipsList;
    }

    public void setTitle(String title) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public void setTotalPrice(String totalPrice) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            iSurgeon.surgeon$dispatch("20", new Object[]{this, totalPrice});
            return;
        }
        this.totalPrice = totalPrice;
    }
}
