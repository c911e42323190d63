/*
 * Keeps a checked flag on a FrameLayout and shows it two ways. setChecked and toggle copy the flag
 * onto the first child as its selected state. onCreateDrawableState adds state_checked so that
 * selectors on this layout follow the flag.
 */
package com.taobao.trip.picturecomment.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TagView extends FrameLayout implements Checkable {
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    /**
     * Returns the first child added, or null while the layout has no children.
     */
    public View getTagView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return getChildAt(0);
    }

    @Override
    public boolean isChecked() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (int[]) surgeon.surgeon$dispatch("2", new Object[]{this, extraSpace});
        }
        // one extra slot for the checked state
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, checked});
            return;
        }
        // Acts only on a real change, so repeated calls with the same value neither touch the
        // child nor refresh state. When it does act, the layout must already hold at least one
        // child, because the result of getTagView is dereferenced.
        if (this.checked != checked) {
            this.checked = checked;
            final View tagView = getTagView();
            tagView.setSelected(checked);
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        setChecked(!checked);
    }

    private final static int[] checkedStateSet = {android.R.attr.state_checked};
    /**
     * A static handler checked at the top of every method. When InstrumentAPI.support accepts it
     * for that method's key, surgeon$dispatch gets the receiver and arguments, and its result
     * replaces the body.
     */
    private static transient ISurgeon $surgeonFlag;
}
