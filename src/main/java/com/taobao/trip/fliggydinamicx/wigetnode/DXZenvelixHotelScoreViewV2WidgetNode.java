/*
 * Shows a hotel's score row in a DinamicX list item by passing four string attributes and the
 * measured size to a HotelListScoreLayout. onSetStringAttribute fills ratingLabel, subtitle,
 * scoreText and reviewText by key. onMeasure takes exact sizes, or else derives the height of one
 * text line at 13dp. onRenderView passes the size and the strings to the layout found by id. Each
 * method defers to the static surgeon hook when it supports that method's key.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.fliggydinamicx.view.HotelListScoreLayout;

/**
 * 酒店列表-评分
 */
public class DXZenvelixHotelScoreViewV2WidgetNode extends DXWidgetNode {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Width comes only from an exact spec, and it is also the wrap width when the height is
     * measured.
     */
    private int viewWidth;
    private int viewHeight;
    private String ratingLabel;
    private String subtitle;
    private String scoreText;
    private String reviewText;
    /**
     * Created once and reused, so only its text size is set on each measure.
     */
    private TextPaint textPaint;

    @Override
    public DXWidgetNode build(Object builderParams) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (DXWidgetNode) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, builderParams});
        }
        return new DXZenvelixHotelScoreViewV2WidgetNode();
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, context, view, Long.valueOf(eventId)});
        } else {
            super.onBindEvent(context, view, eventId);
        }
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean deepClone) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, dxWidgetNode, Boolean.valueOf(deepClone)});
        } else if (dxWidgetNode == null || !(dxWidgetNode instanceof DXZenvelixHotelScoreViewV2WidgetNode)) {
        } else {
            super.onClone(dxWidgetNode, deepClone);
            // Assigns the four strings from the source node. A null node or a node of another type
            // is ignored.
            DXZenvelixHotelScoreViewV2WidgetNode dXZenvelixHotelChildrenValueNode = (DXZenvelixHotelScoreViewV2WidgetNode) dxWidgetNode;
            this.scoreText = dXZenvelixHotelChildrenValueNode.scoreText;
            this.reviewText = dXZenvelixHotelChildrenValueNode.reviewText;
            this.ratingLabel = dXZenvelixHotelChildrenValueNode.ratingLabel;
            this.subtitle = dXZenvelixHotelChildrenValueNode.subtitle;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        // Inflates the score layout, in which onRenderView expects score_layout to be a
        // HotelListScoreLayout.
        return InstrumentAPI.support($surgeonFlag, "3") ? (View) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, context}) : LayoutInflater.from(context).inflate(R.layout.dx_hotel_list_score_layout, null, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean exactHeight = false;
        boolean exactWidth = DXWidgetNode.DXMeasureSpec.getMode(widthMeasureSpec) == 1073741824;
        if (DXWidgetNode.DXMeasureSpec.getMode(heightMeasureSpec) == 1073741824) {
            exactHeight = true;
        }
        if (exactWidth) {
            this.viewWidth = DXWidgetNode.DXMeasureSpec.getSize(widthMeasureSpec);
        }
        // A non-exact height is one line of a fixed placeholder at 13dp, so the row height never
        // depends on the actual strings. A viewWidth narrower than the placeholder would wrap it
        // and give a taller row.
        if (exactHeight) {
            this.viewHeight = DXWidgetNode.DXMeasureSpec.getSize(heightMeasureSpec);
        } else {
            if (this.textPaint == null) {
                this.textPaint = new TextPaint(new Paint());
            }
            this.textPaint.setTextSize(Utils.dip2px(getDXRuntimeContext().getContext(), 13.0f));
            this.viewHeight = new StaticLayout("占位文案，固定一行", this.textPaint, this.viewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true).getHeight();
        }
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, context, view});
            return;
        }
        super.onRenderView(context, view);
        // A missing score_layout skips rendering without error. The size is passed first, then the
        // strings in the order ratingLabel, subtitle, reviewText, scoreText, which differs from
        // the order the fields are declared in.
        HotelListScoreLayout hotelListScoreLayout = (HotelListScoreLayout) view.findViewById(R.id.score_layout);
        if (hotelListScoreLayout != null) {
            hotelListScoreLayout.setViewWidthAndHeight(this.viewWidth, this.viewHeight);
            hotelListScoreLayout.setData(this.ratingLabel, this.subtitle, this.reviewText, this.scoreText);
        }
    }

    @Override
    protected void onSetStringAttribute(long key, String value) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Long.valueOf(key), value});
        } else if (key == -3611653880188933698L) {
            this.scoreText = value;
        } else if (key == 5286125877781872090L) {
            this.reviewText = value;
        } else if (key == 19473743242305L) {
            this.ratingLabel = value;
        } else if (key == 1047171008113367716L) {
            this.subtitle = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }

    /**
     * Creates a new node on each build call unless the hook handles key "1".
     */
    public static class Builder implements IDXBuilderWidgetNode {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public DXWidgetNode build(Object builderParams) {
            return InstrumentAPI.support($surgeonFlag, "1") ? (DXWidgetNode) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, builderParams}) : new DXZenvelixHotelScoreViewV2WidgetNode();
        }
    }
}
