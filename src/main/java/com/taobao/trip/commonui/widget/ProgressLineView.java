/*
 * Draws a horizontal step indicator: one hollow circle per ProgressLineItem along the upper
 * quarter of the view, joined by line segments, with each item's name placed below at three
 * quarters of the height. Callers hand in the list with setProgressLineItems, then steer the look
 * through setCurrentItem, setItemColor, setItemText and setBackgroundType, which store a field and
 * call invalidate so that onDraw reads them on the next pass. onDraw recomputes the spacing from
 * the screen width every time and picks text and segment colours per index from those fields.
 * onDraw and each setter first offer the call to the static $surgeonFlag hook.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.bean.ProgressLineItem;

import java.util.List;

import app.util.OffsetCalculator;

public class ProgressLineView extends View {
    // hot-patch dispatch hook
    private static transient ISurgeon $surgeonFlag;

    private List<ProgressLineItem> items;

    /**
     * Per-step distance in dp added to every circle, segment and label position; the initial 100
     * only lasts until the first onDraw, which overwrites it from the screen width.
     */
    private int itemSpacing = 100;
    private String itemColor;
    private String itemText;
    /**
     * Index of the reached step; -1 leaves every label in defaultColor and every segment in
     * lineColor, as traced in onDraw.
     */
    private int currentIndex = -1;
    /**
     * For itemColorIndex and itemTextIndex, -1 means no override, since the draw loop index never
     * goes below zero.
     */
    private int itemColorIndex = -1;
    private int itemTextIndex = -1;
    private String defaultColor = "#4c3d3d3d";
    private String lineColor = "#3d3d3d";
    private String whiteBackgroundColor = "#3d3d3d";
    private BackgorundType backgroundType = BackgorundType.BLUE;
    private Paint textPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint circlePaint = new Paint();


    /**
     * Both constructors apply the same paint setup, one for views built in code and one for views
     * inflated from XML; the circle colour set here is never changed later, so circles keep
     * lineColor as parsed at construction.
     */
    public ProgressLineView(Context context) {
        super(context);
        textPaint.setAntiAlias(true);
        linePaint.setAntiAlias(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3f);
        textPaint.setColor(Color.parseColor(lineColor));
        circlePaint.setColor(Color.parseColor(lineColor));
        linePaint.setColor(Color.parseColor(lineColor));
        linePaint.setStrokeWidth(6f);
        textPaint.setTextSize(UIUtils.dip2px(getContext(), 15));
        circlePaint.setTextSize(UIUtils.dip2px(getContext(), 15));
        if (backgroundType == BackgorundType.WHITE) {
            lineColor = whiteBackgroundColor;
        }
    }

    public ProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(3f);
        linePaint.setAntiAlias(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.parseColor(lineColor));
        circlePaint.setColor(Color.parseColor(lineColor));
        linePaint.setColor(Color.parseColor(lineColor));
        linePaint.setStrokeWidth(6f);
        textPaint.setTextSize(UIUtils.dip2px(getContext(), 15));
        circlePaint.setTextSize(UIUtils.dip2px(getContext(), 15));
        if (backgroundType == BackgorundType.WHITE) {
            lineColor = whiteBackgroundColor;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When the hook supports this method's id, the call and its arguments go to the hook and
        // the drawing below is skipped; the setters follow the same pattern.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // Done on every draw so that a WHITE type set through setBackgroundType reaches lineColor
        // before any paint colour is chosen.
        if (backgroundType == BackgorundType.WHITE) {
            lineColor = whiteBackgroundColor;
        }
        // Nothing is drawn until setProgressLineItems has supplied a list.
        if (items == null) {
            return;
        }
        int count = items.size();
        int leftRight = 48;
        // Usable width in dp: screen width converted from px, minus a 48dp margin on each side and
        // 8dp per circle; with a 360dp screen and 4 items that is 360 - 96 - 32 = 232, which is
        // passed with count - 1 and 16 to OffsetCalculator.divideOffset, whose result becomes
        // itemSpacing.
        int spacing = UIUtils.px2dip(getContext(), (int) UIUtils.getScreenWidth(getContext())) - leftRight * 2 - count * 2 * 4;
        itemSpacing = OffsetCalculator.divideOffset(count - 1, 16, spacing, count - 1);
        for (int i = 0; i < count; i++) {
            // Steps up to currentIndex get lineColor text; segments leaving earlier steps get
            // lineColor, and the one leaving the current step gets defaultColor. Later steps get
            // defaultColor text and segments, except that with currentIndex -1 their segments use
            // lineColor. Example, 4 items and currentIndex 1: labels 0 and 1 in lineColor, 2 and 3
            // in defaultColor; segment 0 in lineColor, segments 1 and 2 in defaultColor.
            if (i <= currentIndex) {
                textPaint.setColor(Color.parseColor(lineColor));
                if (i != currentIndex && currentIndex != -1) {
                    linePaint.setColor(Color.parseColor(lineColor));
                } else {
                    linePaint.setColor(Color.parseColor(defaultColor));
                }

            } else {
                textPaint.setColor(Color.parseColor(defaultColor));
                if (i != currentIndex && currentIndex != -1) {
                    linePaint.setColor(Color.parseColor(defaultColor));
                } else {
                    linePaint.setColor(Color.parseColor(lineColor));
                }
            }
            // A colour override paints both the segment into itemColorIndex and the one leaving it
            // with itemColor, the override item's label in itemColor and the label before it in
            // lineColor; itemColorIndex 2 recolours segments 1 and 2.
            if (i == itemColorIndex || i == itemColorIndex - 1) {
                if (i == itemColorIndex) {
                    textPaint.setColor(Color.parseColor(itemColor));
                } else {
                    textPaint.setColor(Color.parseColor(lineColor));
                }
                linePaint.setColor(Color.parseColor(itemColor));
            }
            if (i == 0) {
                // The first step uses fixed offsets: circle centre at 52dp with a 4dp radius,
                // segment from 64dp to 64 + itemSpacing, both on y = height / 4.
                canvas.drawCircle(UIUtils.dip2px(getContext(), leftRight + 4), getHeight() / 4, UIUtils.dip2px(getContext(), 4), circlePaint);
                canvas.drawLine(UIUtils.dip2px(getContext(), leftRight + 8 + 8), getHeight() / 4, UIUtils.dip2px(getContext(), leftRight + 8 + 8 + itemSpacing), getHeight() / 4, linePaint);
                if (i == itemTextIndex && !TextUtils.isEmpty(itemText)) {
                    // length() / 2 is integer division, so a 3-character label is shifted left by
                    // 10dp, not 15.
                    canvas.drawText(itemText, UIUtils.dip2px(getContext(), leftRight - itemText.length() / 2 * 10), getHeight() * 3 / 4, textPaint);
                } else {
                    canvas.drawText(items.get(i).getName(), UIUtils.dip2px(getContext(), leftRight - items.get(i).getName().length() / 2 * 10), getHeight() * 3 / 4, textPaint);
                }

            } else {
                // Each later circle sits 24dp plus itemSpacing further right per index; for i = 1
                // the centre is 76 + itemSpacing, and its segment starts 8dp past the circle's
                // right edge, at 88 + itemSpacing.
                canvas.drawCircle(UIUtils.dip2px(getContext(), leftRight + 4 + i * 8 + i * 16 + itemSpacing * i), getHeight() / 4, UIUtils.dip2px(getContext(), 4), circlePaint);
                // The last item has no outgoing segment.
                if (i < items.size() - 1) {
                    canvas.drawLine(UIUtils.dip2px(getContext(), leftRight + 8 + (i + 1) * 8 + i * 16 + itemSpacing * i), getHeight() / 4, UIUtils.dip2px(getContext(), leftRight + 8 + (i + 1) * 8 + i * 16 + itemSpacing * (i + 1)), getHeight() / 4, linePaint);
                }
                if (i == itemTextIndex && !TextUtils.isEmpty(itemText)) {
                    // Later labels shift left by 5dp per character from a base of 48 + 20 * i +
                    // itemSpacing * i.
                    canvas.drawText(itemText, UIUtils.dip2px(getContext(), leftRight + i * 16 + itemSpacing * i - itemText.length() * 5 + i * 4), getHeight() * 3 / 4, textPaint);
                } else {
                    canvas.drawText(items.get(i).getName(), UIUtils.dip2px(getContext(), leftRight + i * 16 + itemSpacing * i - items.get(i).getName().length() * 5 + i * 4), getHeight() * 3 / 4, textPaint);
                }
            }
        }
    }

    public void setBackgroundType(BackgorundType type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, type});
            return;
        }
        // Stores the type and redraws; the colour swap itself happens in onDraw.
        this.backgroundType = type;
        invalidate();
    }

    public void setCurrentItem(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, position});
            return;
        }
        currentIndex = position;
        invalidate();
    }

    /**
     * position matches the draw-loop index; color must be a string Color.parseColor accepts, since
     * onDraw parses it whenever position or position - 1 is drawn.
     */
    public void setItemColor(int position, String color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, position, color});
            return;
        }
        itemColorIndex = position;
        itemColor = color;
        invalidate();
    }

    /**
     * Replaces the label at position only when text is non-empty; an empty or null text falls back
     * to the item's own name.
     */
    public void setItemText(int position, String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, position, text});
            return;
        }
        itemTextIndex = position;
        itemText = text;
        invalidate();
    }

    public void setProgressLineItems(List<ProgressLineItem> items) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, items});
            return;
        }
        // Only stores the list, without invalidate, so it shows at the next redraw, such as one
        // triggered by a later setter.
        this.items = items;
    }

    public enum BackgorundType {
        BLUE, WHITE
    }

}
