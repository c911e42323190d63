/*
 * A focusable frame layout that stacks a progress spinner and an AI icon, both filling the view,
 * and shows one or the other to reflect the state of a description request. The caller calls
 * startRequestAIContentDescription to show the spinner with a pending description, then
 * updateAIContentDescription to show the icon with the returned text. Screen readers read that
 * text as the view's contentDescription. When a screen reader moves accessibility focus onto or
 * off the view, the single registered listener is told which.
 */
package com.taobao.android.detail.core.utils.ai4a11y.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class AIForA11yView extends FrameLayout {

    private ProgressBar progressBar;

    private ImageView imageView;

    public OnA11yFocusChangeListener a11yFocusChangeListener;

    public AIForA11yView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.anim.detail_a11y_desc_progress_bar));
        addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.detail_a11y_ai));
        addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Focusable so that a screen reader can land on it and read its content description.
        setFocusable(true);
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        // Always reports the hover as handled, even when no child consumed it, so it is not passed
        // on to the parent views.
        super.dispatchHoverEvent(event);
        return true;
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // With no listener set, focus events are still populated normally but not reported.
        if (a11yFocusChangeListener == null) {
            return;
        }
        // Only focus gained and focus cleared are forwarded; all other event types are ignored.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            a11yFocusChangeListener.onA11yFocusChange(true);
        } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
            a11yFocusChangeListener.onA11yFocusChange(false);
        }
    }

    /**
     * 设置无障碍焦点变化回调事件
     */
    public void setOnA11yFocusChangeListener(OnA11yFocusChangeListener listener) {
        // Replaces any earlier listener, and passing null stops the callbacks.
        this.a11yFocusChangeListener = listener;
    }

    /**
     * 无障碍焦点变化回调
     */
    public interface OnA11yFocusChangeListener {
        void onA11yFocusChange(boolean gainFocus);
    }

    public void startRequestAIContentDescription() {
        // Shows the view as well as the spinner, so calling this first is what makes a hidden view
        // appear.
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        setContentDescription("分析中");
    }

    /**
     * Leaves the view's own visibility unchanged, so the view appears only if it was already
     * shown, for example by startRequestAIContentDescription.
     */
    public void updateAIContentDescription(String desc) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        setContentDescription(desc);
    }
}
