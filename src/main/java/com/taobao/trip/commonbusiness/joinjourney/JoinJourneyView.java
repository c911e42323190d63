/*
 * Lays out the popup body as a vertical stack of an ArrowView and the content view that
 * JoinJourneyComponent hands in. The ArrowType sets the order and direction of the arrow once, in
 * the constructor, and its horizontal position in onLayout. onMeasure sizes the group to its
 * widest child and the sum of the heights; onLayout then stacks the children top to bottom using
 * those measured heights.
 */
package com.taobao.trip.commonbusiness.joinjourney;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.utils.ScreenSizeUtils;

import mivevan.android.context.StaticContext;

import app.util.ViewLayouter;

public class JoinJourneyView extends ViewGroup {

    private static transient ISurgeon $surgeonFlag;
    private Context mContext;
    /**
     * Computed once when the class loads; it insets LEFT_* and RIGHT_* arrows from the popup's
     * edges.
     */
    public static int PADDING_X = ScreenSizeUtils.pxToIosUipxWidth(StaticContext.c(), 24);
    private JoinJourneyComponent.ArrowType mType;
    private View contentView;

    /**
     * Adds no children; only the three-argument constructor builds the arrow and the content.
     */
    public JoinJourneyView(Context context) {
        super(context);
    }

    public JoinJourneyView(Context context, View contentView, JoinJourneyComponent.ArrowType type) {
        this(context);
        this.mType = type;
        this.mContext = context;
        this.contentView = contentView;

        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        } else {
            ArrowView arrowView = new ArrowView(mContext);
            // *_DOWN types get an upward arrow placed above the content; every other type,
            // including null, gets a downward arrow placed after it.
            if (mType == JoinJourneyComponent.ArrowType.LEFT_DOWN || mType == JoinJourneyComponent.ArrowType.CENTER_DOWN || mType == JoinJourneyComponent.ArrowType.RIGHT_DOWN) {
                arrowView.setDirection(ArrowView.ArrowDirection.ARROW_UP);
            } else {
                arrowView.setDirection(ArrowView.ArrowDirection.ARROW_DOWN);
            }
            if (mType == JoinJourneyComponent.ArrowType.LEFT_DOWN || mType == JoinJourneyComponent.ArrowType.CENTER_DOWN || mType == JoinJourneyComponent.ArrowType.RIGHT_DOWN) {
                addView(arrowView);
                addView(contentView);
            } else {
                addView(contentView);
                addView(arrowView);
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Boolean.valueOf(changed), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)});
            return;
        }
        // nowTop grows by each child's measured height, so children stack in the order they were
        // added.
        int nowTop = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof ArrowView) {
                if (mType == JoinJourneyComponent.ArrowType.LEFT_UP || mType == JoinJourneyComponent.ArrowType.LEFT_DOWN) {
                    ViewLayouter.layoutWithHeight(child, nowTop, PADDING_X, nowTop, PADDING_X + child.getMeasuredWidth());
                } else if (mType == JoinJourneyComponent.ArrowType.CENTER_UP || mType == JoinJourneyComponent.ArrowType.CENTER_DOWN) {
                    // Centred on the group width: with a width of 300 and DEFAULT_WIDTH 30, the
                    // arrow spans 135 to 165.
                    int centerX = (r - l) / 2;
                    ViewLayouter.layoutWithHeight(child, nowTop, centerX - ArrowView.DEFAULT_WIDTH / 2, nowTop, centerX + ArrowView.DEFAULT_WIDTH / 2);
                } else if (mType == JoinJourneyComponent.ArrowType.RIGHT_UP || mType == JoinJourneyComponent.ArrowType.RIGHT_DOWN) {
                    // Ends PADDING_X short of the right edge: with a width of 300, PADDING_X 20
                    // and DEFAULT_WIDTH 30, the arrow spans 250 to 280.
                    ViewLayouter.layoutWithHeight(child, nowTop, (r - l) - PADDING_X - ArrowView.DEFAULT_WIDTH, nowTop, (r - l) - PADDING_X - ArrowView.DEFAULT_WIDTH + ArrowView.DEFAULT_WIDTH);
                }
            } else {
                // Content starts at the left edge and uses its measured width.
                ViewLayouter.layoutWithHeight(child, nowTop, 0, nowTop, child.getMeasuredWidth());
            }
            nowTop += child.getMeasuredHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        int childCount = this.getChildCount();
        int myWidth = 0;
        int myHeight = 0;
        for (int i = 0; i < childCount; ++i) {
            View childView = this.getChildAt(i);
            // GONE children add neither width nor height.
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            myWidth = Math.max(childView.getMeasuredWidth(), myWidth);
            myHeight += childView.getMeasuredHeight();
        }

        // A 40px-high arrow over content 300px wide and 100px high gives 300 by 140.
        setMeasuredDimension(myWidth, myHeight);
    }

}
