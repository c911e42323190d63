/*
 * Single-line text view whose marquee scrolling is switched by setMarquee rather than by real
 * focus. Each constructor applies single-line, endlessly repeating marquee settings after the
 * superclass has read any XML attributes. isFocused then reports the marquee flag, which starts
 * false. Focus losses, for the view and for the window, are not passed to the superclass, so only
 * gains reach it. Each method first offers the call to the surgeon object in $surgeonFlag under
 * its own string id and runs its own body only when that id is not supported.
 */
package com.taobao.trip.crossbusiness.train.crossUi;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SingleLineMarqueeView extends AppCompatTextView {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The value isFocused returns; only setMarquee changes it.
     */
    private boolean marquee = false;

    public SingleLineMarqueeView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setFocusable(true);
        // -1 makes the marquee repeat without limit.
        setMarqueeRepeatLimit(-1);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean isFocused() {
        ISurgeon surgeon = $surgeonFlag;
        // TextView checks isFocused when deciding whether to scroll a marquee, so returning the
        // flag lets setMarquee start or stop scrolling whichever view really has focus.
        return InstrumentAPI.support(surgeon, "3") ? ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this})).booleanValue() : this.marquee;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(focused), Integer.valueOf(direction), previouslyFocusedRect});
        } else if (focused) {
            // Only gains of focus reach the superclass; a loss is dropped, so TextView never
            // handles losing focus.
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, Boolean.valueOf(hasWindowFocus)});
        } else if (hasWindowFocus) {
            // Window focus is treated the same way: only a gain is forwarded, and a loss is
            // dropped.
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    public void setMarquee(boolean marquee) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(marquee)});
            return;
        }
        // Stored before the ellipsize change, so isFocused already reports the new value when
        // TextView reacts to the change.
        this.marquee = marquee;
        // Passing false end-ellipsizes the text; passing true restores marquee ellipsizing.
        if (!this.marquee) {
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    public SingleLineMarqueeView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // initView runs after super, so its single-line and ellipsize settings override any given
        // in XML.
        initView();
    }

    public SingleLineMarqueeView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }
}
