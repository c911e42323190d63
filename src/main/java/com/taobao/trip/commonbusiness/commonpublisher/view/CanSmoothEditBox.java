package com.taobao.trip.commonbusiness.commonpublisher.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The publisher's text box inside the page's scroll view: while the text itself can scroll, a drag
 * scrolls the text instead of the page.
 */
public class CanSmoothEditBox extends AppCompatEditText {

    public CanSmoothEditBox(Context context) {
        super(context);
    }

    public CanSmoothEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanSmoothEditBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            boolean textScrolls = canScrollVertically(1) || canScrollVertically(-1);
            int action = event.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(textScrolls
                    && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
