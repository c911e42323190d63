/*
 * Draws text cut to a line limit with a trailing "...", while keeping the full text so it can be
 * measured again. Text set from outside lands in originalText through onTextChanged and marks an
 * ellipsize pass as pending; setMaxLines does the same. The next onDraw runs ellipsize, which
 * measures candidate strings with createLayout, writes the result back with setText under the
 * updatingText guard, and tells listeners when the ellipsized state flips. setMaxLines and
 * setLineSpacing keep their own copies of the values so that the measuring layout matches the
 * view.
 */
package com.zenvelix.map.common;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.util.StringPair;

public class EllipsizingTextView extends TextView {
    private static transient ISurgeon $surgeonFlag;
    /**
     * True when the shown text is a cut version of originalText; listeners fire only when this
     * value flips.
     */
    private boolean ellipsized;
    private boolean ellipsizePending;
    private float lineSpacingExtra;
    private float lineSpacingMultiplier;
    private final List<EllipsizeListener> listeners;
    private int maxLines;
    private String originalText;
    /**
     * Set only around ellipsize's own setText, so that onTextChanged does not take the cut text as
     * the new full text.
     */
    private boolean updatingText;

    public EllipsizingTextView(Context context) {
        super(context);
        this.listeners = new ArrayList<>();
        // -1 means no limit, and ellipsize then shows originalText unchanged.
        this.maxLines = -1;
        this.lineSpacingMultiplier = 1.0f;
        this.lineSpacingExtra = 0.0f;
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.listeners = new ArrayList<>();
        // This constructor takes its limit from the superclass, which has already applied the XML
        // attributes; the other constructors start at -1.
        this.maxLines = super.getMaxLines();
        this.lineSpacingMultiplier = 1.0f;
        this.lineSpacingExtra = 0.0f;
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.listeners = new ArrayList<>();
        this.maxLines = -1;
        this.lineSpacingMultiplier = 1.0f;
        this.lineSpacingExtra = 0.0f;
    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, listener});
            return;
        }
        // Nulls are rejected here, so the notification loop in ellipsize never calls a null
        // listener; a listener added twice is called twice.
        Objects.requireNonNull(listener);
        this.listeners.add(listener);
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, listener});
        } else {
            this.listeners.remove(listener);
        }
    }

    public boolean isEllipsized() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this})).booleanValue();
        }
        return this.ellipsized;
    }

    @Override
    public void setMaxLines(int maxLines2) {
        if (!InstrumentAPI.support($surgeonFlag, "4")) {
            super.setMaxLines(maxLines2);
            this.maxLines = maxLines2;
            this.ellipsizePending = true;
            return;
        }
        $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(maxLines2)});
    }

    @Override
    public int getMaxLines() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        return this.maxLines;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        if (!InstrumentAPI.support($surgeonFlag, "6")) {
            this.lineSpacingExtra = add;
            this.lineSpacingMultiplier = mult;
            super.setLineSpacing(add, mult);
            return;
        }
        $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Float.valueOf(add), Float.valueOf(mult)});
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        if (!InstrumentAPI.support($surgeonFlag, "7")) {
            super.onTextChanged(text, start, before, after);
            // Only text set from outside becomes the new full text.
            if (!this.updatingText) {
                this.originalText = text.toString();
                this.ellipsizePending = true;
                return;
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("7", new Object[]{this, text, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(after)});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!InstrumentAPI.support($surgeonFlag, "8")) {
            if (this.ellipsizePending) {
                // Platform ellipsizing is switched off so that it does not add its own marker on
                // top of the cut text.
                super.setEllipsize(null);
                ellipsize();
            }
            super.onDraw(canvas);
            return;
        }
        $surgeonFlag.surgeon$dispatch("8", new Object[]{this, canvas});
    }

    public interface EllipsizeListener {
        void ellipsizeStateChanged(boolean ellipsized);
    }

    // Cuts the text word by word until it fits in the max lines with a trailing "...".
    private void ellipsize() {
        if (!InstrumentAPI.support($surgeonFlag, "9")) {
            String text = this.originalText;
            boolean formatted = false;
            int targetLines = getMaxLines();
            if (targetLines != -1) {
                Layout layout = createLayout(text);
                if (layout.getLineCount() > targetLines) {
                    String trimmedText = this.originalText.substring(0, layout.getLineEnd(targetLines - 1) - 1).trim();
                    // Each pass drops the last space-separated word and measures again with "..."
                    // appended; when no space is left, the loop stops and that text is used as it
                    // is.
                    while (createLayout(StringPair.concatPair(trimmedText, "...")).getLineCount() > targetLines) {
                        int lastSpace = trimmedText.lastIndexOf(32);
                        if (lastSpace == -1) {
                            break;
                        }
                        trimmedText = trimmedText.substring(0, lastSpace);
                    }
                    text = StringPair.concatPair(trimmedText, "...");
                    formatted = true;
                }
            }
            // Skipping an identical setText avoids setting the same text again on every draw.
            if (!text.equals(getText())) {
                this.updatingText = true;
                try {
                    setText(text);
                } finally {
                    this.updatingText = false;
                }
            }
            this.ellipsizePending = false;
            // Compared before the field is overwritten, so listeners get one call per change of
            // state rather than one per draw.
            boolean changed = formatted != this.ellipsized;
            this.ellipsized = formatted;
            if (changed) {
                for (EllipsizeListener listener : this.listeners) {
                    listener.ellipsizeStateChanged(formatted);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
    }

    private Layout createLayout(String text) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (Layout) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, text});
        }
        // Measures at the view's content width with the stored spacing values, the same ones
        // passed to the superclass, so line counts match what is drawn.
        return new StaticLayout(text, getPaint(), (getWidth() - getPaddingLeft()) - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
    }
}
