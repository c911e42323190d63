/*
 * Cycles through a list of strings in a TextSwitcher: each new one slides down from above and
 * fades in while the old one slides down and fades out. A HandlerTimer drives showNextText, which
 * advances only while the view is attached. Attaching, becoming visible or the user unlocking the
 * screen restarts the cycle from the first string. Detaching, hiding or the screen turning off
 * stops the timer. Call init before initTextView: init supplies the texts and animations, and
 * initTextView installs the view factory that setText needs and then shows the first string.
 */
package com.taobao.alimama.component.view.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.taobao.alimama.component.view.util.HandlerTimer;

import java.util.List;

import app.util.IntentFilterFactory;

public class TextSwitcherView extends TextSwitcher {

    /**
     * Grows with each shown string and is reduced modulo the list size when read.
     */
    private int textIndex = 0;

    private List<String> texts;

    private Context context;

    private HandlerTimer timer;

    /**
     * True between attach and detach; the timer callback shows text only while it is true.
     */
    private boolean running;

    public TextSwitcherView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * layoutParams.height is used as the slide distance in pixels, so it should be a concrete
     * height.
     */
    public void init(FrameLayout.LayoutParams layoutParams, List<String> texts) {
        setLayoutParams(layoutParams);
        this.texts = texts;

        timer = new HandlerTimer(1500, new Runnable() {
            @Override
            public void run() {
                if (running) {
                    showNextText();
                }
            }
        });

        //翻转动画及方式
        TranslateAnimation in = new TranslateAnimation(0, 0, -layoutParams.height, 0);
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, layoutParams.height);
        AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
        AlphaAnimation alphaOut = new AlphaAnimation(1, 0);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(in);
        set.addAnimation(alphaIn);
        set.setDuration(300);
        AnimationSet set2 = new AnimationSet(true);
        set2.addAnimation(out);
        set2.addAnimation(alphaOut);
        set2.setDuration(300);
        setInAnimation(set);
        setOutAnimation(set2);
    }

    /**
     * textSize is in pixels. A gravity of "top" or "bottom" aligns the text there; any other value
     * centers it.
     */
    public void initTextView(String textColor, final int textSize, final String gravity) {
        int color = Color.parseColor("#FEF9DE");
        try {
            // An unparsable or null color leaves the fallback color in place.
            color = Color.parseColor(textColor);
        } catch (Exception e) {
        }
        final int textColor2 = color;
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(textParams);
                textView.setTextColor(textColor2);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                if("top".equals(gravity)) {
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                } else if("bottom".equals(gravity)) {
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                } else {
                    textView.setGravity(Gravity.CENTER);
                }
                return textView;
            }
        });
        // The factory is set by this point, so setText has views to switch between.
        showNextText();
    }

    private void showNextText() {
        // With no texts nothing is shown and the index stays where it is.
        if (null == texts || texts.size() == 0) {
            return;
        }
        // Wraps around: with 3 texts, index 4 shows the second string.
        setText(texts.get(textIndex % texts.size()));
        textIndex++;
    }

    private void restartCycle() {
        if (null == texts || texts.size() == 0) {
            return;
        }
        // Resets the index so the cycle starts again from the first string.
        textIndex = 0;
        showNextText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        if (timer != null) {
            timer.start();
            restartCycle();
        }
        IntentFilter intentFilter =
                IntentFilterFactory.createIntentFilter(Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT);
        // Registered on each attach and unregistered on detach, so the two calls stay paired.
        getContext().registerReceiver(screenReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        if (timer != null) {
            timer.stop();
        }
        try {
            // A failure here is logged rather than thrown out of detach.
            getContext().unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            Log.e("TextSwitcherView", "unregister receiver error=" + e);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (timer == null) {
            return;
        }
        // Becoming visible restarts from the first string; any other visibility only stops the
        // timer.
        if (visibility == VISIBLE) {
            timer.start();
            restartCycle();
        } else {
            timer.stop();
        }
    }

    /**
     * Each parse failure skips only that part. The stroke is 2 pixels wide and the radius is in
     * pixels.
     */
    public void setBackgroundColor(String colorStr, String stroke, int radius) {
        GradientDrawable d = new GradientDrawable();
        try {
            d.setColor(Color.parseColor(colorStr));
        } catch (Exception e) {}
        try {
            d.setStroke(2, Color.parseColor(stroke));
        } catch (Exception e) {}
        d.setCornerRadius(radius);
        this.setBackgroundDrawable(d);
    }

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (timer == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                timer.stop();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // Unlocking restarts the cycle only if the view is actually shown on screen.
                if (isShown()) {
                    timer.start();
                    restartCycle();
                } else {
                    timer.stop();
                }
            }
        }
    };
}
