/*
 * Lays out one hotel's location line in a DinamicX list item: area, route description, nearby
 * point of interest and extra info. onSetMapAttribute derives cityText, fullText and
 * secondLineText from the hotel JSON. onMeasure then sizes the node for one or two lines by laying
 * out text at 12dp. onRenderView shows fullText on one line or splits it into cityText above
 * secondLineText. displayMode and showCity come from int attributes, and showCity must be set
 * before the map attribute because the derivation reads it. Each overridden method first asks the
 * static surgeon hook whether it supports that method's key, and if so hands the call to it
 * instead of running its own body.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.util.UIUtils;

/**
 * 酒店列表-位置：区域等内容
 */
public class DXZenvelixHotelLoacationViewWidgetNode extends DXWidgetNode {
    /**
     * Static hook shared by all instances. Each method calls InstrumentAPI.support with its own
     * key before deciding whether to run its body.
     */
    private static transient ISurgeon $surgeonFlag;

    private int viewWidth;
    private int viewHeight;
    private TextPaint textPaint;
    private String cityText;
    private String nearbyStrengthPoi;
    private String assistInfo;
    /**
     * Joins the parts of fullText and secondLineText. cityText and the route description are
     * instead joined by the two spaces that follow the city.
     */
    private String separator = " ‧ ";
    /**
     * Every non-empty part in order (cityText, then POI, then assistInfo), shown on a single line
     * when it fits.
     */
    private String fullText;
    /**
     * Only the POI and assistInfo, shown under cityText when fullText is too wide.
     */
    private String secondLineText;
    private JSONObject hotelInfo;
    private boolean showCity = false;
    /**
     * Mode 2 is the only mode that may split into two lines; any other value shows a single field.
     * The initial 2 matches the default in getDefaultValueForIntAttr.
     */
    private int displayMode = 2;

    @Override
    public DXWidgetNode build(Object builderParams) {
        // Returns a new node with default fields (displayMode 2, showCity false) unless the hook
        // supports key "1".
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (DXWidgetNode) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, builderParams});
        }
        return new DXZenvelixHotelLoacationViewWidgetNode();
    }

    /**
     * 默认值
     */
    @Override
    public int getDefaultValueForIntAttr(long attrType) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, attrType})).intValue();
        } else if (attrType == 7568991123187576558L) {
            return 2;
        } else if (attrType == 8190651101940677664L) {
            return 0;
        }
        return super.getDefaultValueForIntAttr(attrType);
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        // Adds no events of its own and only forwards to the superclass unless hooked.
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, context, view, Long.valueOf(eventId)});
        } else {
            super.onBindEvent(context, view, eventId);
        }
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean deepClone) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, dxWidgetNode, Boolean.valueOf(deepClone)});
        } else if (dxWidgetNode == null || !(dxWidgetNode instanceof DXZenvelixHotelLoacationViewWidgetNode)) {
        } else {
            super.onClone(dxWidgetNode, deepClone);
            DXZenvelixHotelLoacationViewWidgetNode dXZenvelixHotelChildrenValueNode = (DXZenvelixHotelLoacationViewWidgetNode) dxWidgetNode;
            this.hotelInfo = dXZenvelixHotelChildrenValueNode.hotelInfo;
            this.showCity = dXZenvelixHotelChildrenValueNode.showCity;
            this.displayMode = dXZenvelixHotelChildrenValueNode.displayMode;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        // Inflates the location layout without a parent. onRenderView later finds first_line_tv
        // and second_line_tv in it.
        return InstrumentAPI.support($surgeonFlag, "3") ? (View) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, context}) : LayoutInflater.from(context).inflate(R.layout.dx_hotel_list_location_layout, null, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come from a spec only when its mode is the exact one. Otherwise viewWidth keeps
        // its last value (0 on a new node), and that value is also the wrap width used below.
        boolean widthExact = DXWidgetNode.DXMeasureSpec.getMode(widthMeasureSpec) == 1073741824;
        boolean heightExact = DXWidgetNode.DXMeasureSpec.getMode(heightMeasureSpec) == 1073741824;
        if (widthExact) {
            this.viewWidth = DXWidgetNode.DXMeasureSpec.getSize(widthMeasureSpec);
        }
        // 默认展示，补丁可通过 "8" 决定是否隐藏
        boolean shown = true;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            shown = ((Boolean) surgeon.surgeon$dispatch("8", new Object[]{this})).booleanValue();
        }
        if (shown) {
            if (heightExact) {
                this.viewHeight = DXWidgetNode.DXMeasureSpec.getSize(heightMeasureSpec);
            } else {
                // The paint is created once and reused across measures. Its 12dp size is what
                // every text height here is based on.
                if (this.textPaint == null) {
                    this.textPaint = new TextPaint(new Paint());
                }
                this.textPaint.setTextSize(Utils.dip2px(getDXRuntimeContext().getContext(), 12.0f));
                // fullText is measured only in mode 2 with both cityText and secondLineText
                // present, the only case that can split. In every other case a fixed placeholder
                // is measured to get the height of one line.
                StaticLayout staticLayout = ((this.displayMode != 2 || TextUtils.isEmpty(this.cityText) || TextUtils.isEmpty(this.secondLineText)) ? new StaticLayout("单行占位文本", this.textPaint, this.viewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true) : new StaticLayout(this.fullText, this.textPaint, this.viewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true));
                int height = staticLayout.getHeight();
                int lineCount = staticLayout.getLineCount();
                // A one-line layout, or a missing cityText or secondLineText, keeps the layout
                // height as is. Otherwise the average line height is doubled and a 5dp gap is
                // added. Example: fullText wraps to 3 lines with height 51, so 51/3 = 17 (integer
                // division), 17 × 2 = 34, plus 5dp in pixels. The height is always capped at two
                // lines this way, however many lines fullText wraps to.
                if (lineCount < 2 || TextUtils.isEmpty(this.cityText) || TextUtils.isEmpty(this.secondLineText)) {
                    this.viewHeight = height;
                } else {
                    // 两行展示：两行行高加行间距
                    this.viewHeight = (int) (height / lineCount * 2.0f + UIUtils.dip2px(5.0f));
                }
            }
        } else {
            // When the hook hides the node, its height is zero and its width is unchanged.
            this.viewHeight = 0;
        }
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, context, view});
            return;
        }
        // Hook "4" replaces all rendering. Hook "5" replaces only the text logic that runs after
        // the superclass has rendered.
        super.onRenderView(context, view);
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, context, view});
        } else if (context != null && view != null) {
            TextView textView = (TextView) view.findViewById(R.id.first_line_tv);
            TextView textView2 = (TextView) view.findViewById(R.id.second_line_tv);
            // The second line starts hidden and is made visible only in the split case below, so a
            // reused view does not keep an old second line.
            textView2.setVisibility(View.GONE);
            // Outside mode 2 only one field is shown: cityText if set, otherwise secondLineText.
            if (this.displayMode != 2) {
                if (!TextUtils.isEmpty(this.cityText)) {
                    textView.setText(this.cityText);
                } else {
                    textView.setText(this.secondLineText);
                }
            } else if (this.fullText != null && ((float) UIUtils.dip2px(15.0f)) + textView.getPaint().measureText(this.fullText) > ((float) this.viewWidth)) {
                // Without cityText, the split shows only secondLineText, on the first line. With
                // cityText, cityText stays on top and secondLineText, if non-empty, fills the
                // second view.
                if (TextUtils.isEmpty(this.cityText)) {
                    textView.setText(this.secondLineText);
                } else {
                    textView.setText(this.cityText);
                    if (!TextUtils.isEmpty(this.secondLineText)) {
                        textView2.setVisibility(View.VISIBLE);
                        textView2.setText(this.secondLineText);
                    }
                }
            } else {
                textView.setText(this.fullText);
            }
        }
    }

    @Override
    protected void onSetIntAttribute(long key, int value) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, Long.valueOf(key), Integer.valueOf(value)});
        } else if (key == 7568991123187576558L) {
            this.displayMode = value;
        } else if (key == 8190651101940677664L) {
            this.showCity = value != 0;
        } else {
            super.onSetIntAttribute(key, value);
        }
    }

    @Override
    protected void onSetMapAttribute(long key, JSONObject value) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, Long.valueOf(key), value});
        } else if (key == 33556442494L) {
            // The raw object is stored before hook "12" is checked; when the hook supports it, it
            // replaces the whole text derivation below.
            this.hotelInfo = value;
            if (InstrumentAPI.support($surgeonFlag, "12")) {
                $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
                return;
            }
            JSONObject info = this.hotelInfo;
            if (info != null) {
                boolean hasRoute = false;
                // The city is added only if showCity was already set when this map arrives. Its
                // two trailing spaces separate it from a route description or the POI.
                if (this.showCity && !TextUtils.isEmpty(info.getString("city"))) {
                    this.cityText = this.hotelInfo.getString("city") + "  ";
                }
                // routeOption.desc is appended to cityText, or starts it when no city was added.
                if (this.hotelInfo.getJSONObject("routeOption") != null && !TextUtils.isEmpty(this.hotelInfo.getJSONObject("routeOption").getString("desc"))) {
                    if (!TextUtils.isEmpty(this.cityText)) {
                        this.cityText += this.hotelInfo.getJSONObject("routeOption").getString("desc");
                    } else {
                        this.cityText = this.hotelInfo.getJSONObject("routeOption").getString("desc");
                    }
                    // hasRoute marks that a route description was added. Only then does a
                    // separator go before the nearby POI; a city alone is followed directly by the
                    // POI.
                    hasRoute = true;
                }
                // Example with showCity on, city A, route R, POI P and info I: fullText "A  R ‧ P
                // ‧ I" and secondLineText "P ‧ I". Without a route, fullText is "A  P ‧ I".
                this.nearbyStrengthPoi = this.hotelInfo.getString("nearbyStrengthPoi");
                this.assistInfo = this.hotelInfo.getString("assistInfo");
                StringBuilder fullTextBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(this.cityText)) {
                    fullTextBuilder.append(this.cityText);
                }
                StringBuilder secondLineBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(this.nearbyStrengthPoi)) {
                    if (hasRoute) {
                        fullTextBuilder.append(this.separator);
                    }
                    fullTextBuilder.append(this.nearbyStrengthPoi);
                    secondLineBuilder.append(this.nearbyStrengthPoi);
                }
                if (!TextUtils.isEmpty(this.assistInfo)) {
                    // assistInfo gets a separator only when something already precedes it in that
                    // builder, so neither string starts with a separator.
                    if (!TextUtils.isEmpty(fullTextBuilder.toString())) {
                        fullTextBuilder.append(this.separator);
                    }
                    fullTextBuilder.append(this.assistInfo);
                    if (!TextUtils.isEmpty(secondLineBuilder.toString())) {
                        secondLineBuilder.append(this.separator);
                    }
                    secondLineBuilder.append(this.assistInfo);
                }
                // Both strings are replaced for every non-null map, and a null map leaves all
                // derived fields as they were.
                this.fullText = fullTextBuilder.toString();
                this.secondLineText = secondLineBuilder.toString();
            }
        } else {
            super.onSetMapAttribute(key, value);
        }
    }

    /**
     * Creates a new node on each build call unless the hook handles key "1".
     */
    public static class Builder implements IDXBuilderWidgetNode {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public DXWidgetNode build(Object builderParams) {
            return InstrumentAPI.support($surgeonFlag, "1") ? (DXWidgetNode) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, builderParams}) : new DXZenvelixHotelLoacationViewWidgetNode();
        }
    }
}
