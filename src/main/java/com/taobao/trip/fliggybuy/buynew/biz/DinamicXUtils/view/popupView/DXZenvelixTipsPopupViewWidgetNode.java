/*
 * Renders a tips bubble inside a DinamicX template: a content text, an optional tag text and a
 * close icon inside a BubbleLayout whose arrow side and offset come from integer attributes. The
 * framework feeds attributes through onSetIntAttribute and onSetStringAttribute into four fields,
 * copies them between nodes in onClone, inflates and wires the view in onCreateView, and refreshes
 * it in onRenderView. adjustBubbleLayout measures the inflated view and must run after the tag's
 * visibility is settled, because the tag changes the measured width that positions the arrow. Taps
 * on the close icon and on the tag are reported to the template as DXEvents with fixed ids. Every
 * method first checks an instrumentation hook and, when it reports support, hands the whole call
 * to it instead.
 */
package com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.popupView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.crossbusiness.widget.BubbleLayout;

import mivevan.android.context.StaticContext;
import mivevan.android.uikit.iconfont.IconFontTextView;

/**
 * Holds only attribute values; the view is not kept in a field, so onRenderView works on whatever
 * view it is passed.
 */
public class DXZenvelixTipsPopupViewWidgetNode extends DXWidgetNode {
    /**
     * Static and null unless set from outside; InstrumentAPI.support decides per id whether a call
     * is redirected through it.
     */
    private static transient /* synthetic */ ISurgeon $surgeonFlag = null;
    private String contentText;
    /**
     * Values 0 to 5 are handled: even values give arrow direction 2 with extra top padding, odd
     * values give 4 with extra bottom padding, and the pairs 0/1, 2/3 and 4/5 give a negative,
     * zero or positive base offset.
     */
    private int direction;
    private String tagText;
    /**
     * Added as is to the computed triangle offset; 0 when the attribute is never set.
     */
    private int triangleOffset;

    /**
     * Factory the DinamicX engine calls for a fresh node of this widget type; the tag argument is
     * not used.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        private static transient /* synthetic */ ISurgeon $surgeonFlag = null;

        public DXWidgetNode build(Object tag) {
            // When the hook supports id 1, its result is returned instead of a new node.
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (DXWidgetNode) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tag});
            }
            return new DXZenvelixTipsPopupViewWidgetNode();
        }
    }

    private void adjustBubbleLayout(View rootView) {
        // Stays 0 for directions 2 and 3 and for any value outside 0 to 5, where no case matches
        // and the layout keeps its inflated direction and padding.
        int offset = 0;
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, rootView});
            return;
        }
        int i;
        // The measure spec can itself come from the hook under id 8; otherwise size 0 with mode 0,
        // which is UNSPECIFIED, so the view measures to its content.
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            i = ((Integer) $surgeonFlag.surgeon$dispatch("8", new Object[]{this})).intValue();
        } else {
            i = View.MeasureSpec.makeMeasureSpec(0, 0);
        }
        rootView.measure(i, i);
        // Example: a measured width of 242 px at density 2 gives 242 - 84 = 158.
        int selfMeasuredWidth = rootView.getMeasuredWidth() - UIUtils.dip2px(42.0f);
        BubbleLayout layout = (BubbleLayout) rootView.findViewById(R.id.bubble_layout);
        // Arrow side and horizontal anchor of the bubble's triangle depend on the direction attribute
        switch (this.direction) {
            case 0:
                layout.setDirection(2);
                layout.setPadding(UIUtils.dip2px(6.0f), UIUtils.dip2px(14.0f), UIUtils.dip2px(6.0f), UIUtils.dip2px(6.0f));
                // Integer division truncates toward zero: 158 gives -79, 157 gives -78.
                offset = (-selfMeasuredWidth) / 2;
                break;
            case 1:
                layout.setDirection(4);
                layout.setPadding(UIUtils.dip2px(6.0f), UIUtils.dip2px(6.0f), UIUtils.dip2px(6.0f), UIUtils.dip2px(14.0f));
                offset = (-selfMeasuredWidth) / 2;
                break;
            case 2:
                layout.setDirection(2);
                layout.setPadding(UIUtils.dip2px(6.0f), UIUtils.dip2px(14.0f), UIUtils.dip2px(6.0f), UIUtils.dip2px(6.0f));
                break;
            case 3:
                layout.setDirection(4);
                layout.setPadding(UIUtils.dip2px(6.0f), UIUtils.dip2px(6.0f), UIUtils.dip2px(6.0f), UIUtils.dip2px(14.0f));
                break;
            case 4:
                layout.setDirection(2);
                layout.setPadding(UIUtils.dip2px(6.0f), UIUtils.dip2px(14.0f), UIUtils.dip2px(6.0f), UIUtils.dip2px(6.0f));
                offset = selfMeasuredWidth / 2;
                break;
            case 5:
                layout.setDirection(4);
                layout.setPadding(UIUtils.dip2px(6.0f), UIUtils.dip2px(6.0f), UIUtils.dip2px(6.0f), UIUtils.dip2px(14.0f));
                offset = selfMeasuredWidth / 2;
                break;
        }
        // Example: direction 0, width 158 and triangleOffset 10 give -79 + 10 = -69.
        layout.setTriangleOffset(offset + this.triangleOffset);
    }

    /**
     * Returns a new node rather than this one, matching the Builder.
     */
    public DXWidgetNode build(Object tag) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (DXWidgetNode) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tag});
        }
        return new DXZenvelixTipsPopupViewWidgetNode();
    }


    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, context, view, eventId});
        } else {
            super.onBindEvent(context, view, eventId);
        }
    }

    /**
     * Copies the four attributes only when the source is this same class; for null or another type
     * nothing is copied and super.onClone is skipped too.
     */
    public void onClone(DXWidgetNode widgetNode, boolean isNewCreate) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, widgetNode, Boolean.valueOf(isNewCreate)});
        } else if (widgetNode != null && (widgetNode instanceof DXZenvelixTipsPopupViewWidgetNode)) {
            super.onClone(widgetNode, isNewCreate);
            this.triangleOffset = ((DXZenvelixTipsPopupViewWidgetNode) widgetNode).triangleOffset;
            this.direction = ((DXZenvelixTipsPopupViewWidgetNode) widgetNode).direction;
            this.tagText = ((DXZenvelixTipsPopupViewWidgetNode) widgetNode).tagText;
            this.contentText = ((DXZenvelixTipsPopupViewWidgetNode) widgetNode).contentText;
        }
    }

    protected View onCreateView(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (View) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, context});
        }
        // Inflated with no parent, so the view is detached until the framework places it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_tips_popup, null, false);
        ((IconFontTextView) rootView.findViewById(R.id.bubble_tips_close)).setOnClickListener(new View.OnClickListener() {
            private static transient /* synthetic */ ISurgeon $surgeonFlag = null;

            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // The close tap posts one fixed event id; the tag listeners below post a different
                // one.
                DXEvent event = new DXEvent(5176469550471315930L);
                DXZenvelixTipsPopupViewWidgetNode.this.postEvent(event);
            }
        });
        TextView contentTextView = (TextView) rootView.findViewById(R.id.bubble_tips_content);
        TextView tagTextView = (TextView) rootView.findViewById(R.id.bubble_tips_tag);
        contentTextView.setText(this.contentText);
        // A null or empty tag hides the tag view, so it takes no width in the measurement that
        // follows.
        if (TextUtils.isEmpty(this.tagText)) {
            tagTextView.setVisibility(View.GONE);
        } else {
            tagTextView.setVisibility(View.VISIBLE);
            tagTextView.setText(this.tagText);
            tagTextView.setOnClickListener(new View.OnClickListener() {
                private static transient /* synthetic */ ISurgeon $surgeonFlag = null;

                public void onClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    DXEvent event = new DXEvent(5176469550419664330L);
                    DXZenvelixTipsPopupViewWidgetNode.this.postEvent(event);
                }
            });
        }
        // Must come after the tag visibility is set, since the measured width drives the triangle
        // offset.
        adjustBubbleLayout(rootView);
        return rootView;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming specs are overridden: width is screen width minus this node's left and
        // right margins minus 30dp, height a fixed 63dp. Example: a 1080 px screen, no margins,
        // density 3 gives 990 by 189.
        setMeasuredDimension((((int) UIUtils.getScreenWidth(StaticContext.c())) - getMarginLeft()) - getMarginRight() - UIUtils.dip2px(30.0f), UIUtils.dip2px(63.0f));
    }

    protected void onRenderView(Context context, View view) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, context, view});
            return;
        }
        super.onRenderView(context, view);
        // With a null view only the base class rendering runs.
        if (view != null) {
            TextView contentTextView = (TextView) view.findViewById(R.id.bubble_tips_content);
            TextView tagTextView = (TextView) view.findViewById(R.id.bubble_tips_tag);
            contentTextView.setText(this.contentText);
            if (TextUtils.isEmpty(this.tagText)) {
                // Layout is recomputed only when the tag goes from visible to hidden, as only a
                // visibility change alters the measured width; an already hidden tag skips the
                // remeasure.
                if (tagTextView.getVisibility() == View.VISIBLE) {
                    tagTextView.setVisibility(View.GONE);
                    adjustBubbleLayout(view);
                }
                return;
            }
            tagTextView.setText(this.tagText);
            // Each render sets a new listener in place of the old one, posting the same event id
            // as in onCreateView.
            tagTextView.setOnClickListener(new View.OnClickListener() {
                private static transient /* synthetic */ ISurgeon $surgeonFlag = null;

                public void onClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    DXEvent event = new DXEvent(5176469550419664330L);
                    DXZenvelixTipsPopupViewWidgetNode.this.postEvent(event);
                }
            });
            // Mirror of the hiding case: remeasure only when the tag turns visible, so the offset
            // tracks the wider bubble.
            if (tagTextView.getVisibility() == View.GONE) {
                tagTextView.setVisibility(View.VISIBLE);
                adjustBubbleLayout(view);
            }
        }
    }

    protected void onSetIntAttribute(long key, int value) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, Long.valueOf(key), Integer.valueOf(value)});
        } else if (key == 5711233652484551837L) {
            // Stored as given and applied on the next adjustBubbleLayout, which runs at view
            // creation or when tag visibility changes; a new value alone does not relayout in
            // onRenderView.
            this.triangleOffset = value;
        } else if (key == 2311579111675672534L) {
            this.direction = value;
        } else {
            super.onSetIntAttribute(key, value);
        }
    }

    protected void onSetStringAttribute(long key, String value) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, Long.valueOf(key), value});
        } else if (key == 5360457821237419752L) {
            // A null value is treated like empty by TextUtils.isEmpty and hides the tag.
            this.tagText = value;
        } else if (key == 38178040921L) {
            this.contentText = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }
}
