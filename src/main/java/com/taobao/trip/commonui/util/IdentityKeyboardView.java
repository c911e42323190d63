/*
 * Draws a soft keyboard over KeyboardView's own rendering, repainting each key's background and
 * centred bold label shifted down by a 9 dp offset. Keys whose first code is -4
 * (Keyboard.KEYCODE_DONE) get their own background whatever their state. Other keys without an
 * icon get a pressed or normal background chosen from key.pressed, and keys with an icon get
 * nothing extra. onDraw first checks the static ISurgeon hook for index "1" and skips all drawing
 * here when it handles the call.
 */
package com.taobao.trip.commonui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.fast.R;

import java.util.List;

public class IdentityKeyboardView extends KeyboardView {
    private static transient ISurgeon $surgeonFlag;

    private Context context;

    /**
     * Fixed downward shift in pixels, computed once from 9 dp at construction.
     */
    private final int verticalOffset;

    public IdentityKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        verticalOffset = ScreenSizeUtils.dpToPx(context, 9.0F);
    }

    @Override
    public void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, canvas});
            return;
        }
        // The parent draws first so the custom backgrounds and labels paint over the default keys.
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        if (null == keyboard) {
            return;
        }

        // Reading key.codes[0] below requires every key to have at least one code.
        List<Keyboard.Key> keys = keyboard.getKeys();
        for (Keyboard.Key key : keys) {
            Paint keyTextPaint = new Paint();
            keyTextPaint.setTextAlign(Paint.Align.CENTER);
            keyTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
            keyTextPaint.setAntiAlias(true);
            // The done key gets the same background whether pressed or not, and is drawn even if
            // it has an icon.
            if (key.codes[0] == -4) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.com_ui_keyboard_sure_normal_bg);
                // Only the drawing is shifted by verticalOffset; key.x and key.y are not modified,
                // so KeyboardView's touch detection still uses the unshifted positions.
                drawable.setBounds(key.x, key.y + verticalOffset, key.x + key.width, key.y + verticalOffset + key.height);
                drawable.draw(canvas);
                if (key.label != null) {
                    keyTextPaint.setTextSize(ScreenSizeUtils.dpToPx(context, 18.0F));
                    keyTextPaint.setColor(0xFF0F131A);
                    Rect keyRect = new Rect(key.x, key.y + verticalOffset, key.x + key.width,
                            key.y + verticalOffset + key.height);
                    Paint.FontMetricsInt fontMetrics = keyTextPaint.getFontMetricsInt();
                    // Centres the font's top-to-bottom extent in the rect; with top 100, bottom
                    // 160, fontMetrics.top -50 and fontMetrics.bottom 13, baseline = (160 + 100 -
                    // 13 + 50) / 2 = 148.
                    int baseline = (keyRect.bottom + keyRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                    keyTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(key.label.toString(), keyRect.centerX(), baseline, keyTextPaint);
                }
            } else if (key.icon == null) {
                Drawable drawable;
                // key.pressed is updated by KeyboardView as touches arrive, so each redraw picks
                // the matching background.
                if (key.pressed) {
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.com_ui_keyboard_btn_pressed_bg, null);
                } else {
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.com_ui_keyboard_btn_noraml_bg, null);
                }
                drawable.setBounds(key.x, key.y + verticalOffset, key.x + key.width, key.y + verticalOffset + key.height);
                drawable.draw(canvas);
                if (key.label != null) {
                    keyTextPaint.setTextSize(ScreenSizeUtils.dpToPx(context, 18.0F));
                    keyTextPaint.setColor(0xFF0F131A);
                    // Synthetic emboldening on top of DEFAULT_BOLD makes ordinary labels heavier
                    // than the done key's label.
                    keyTextPaint.setFakeBoldText(true);
                    Rect keyRect = new Rect(key.x, key.y + verticalOffset, key.x + key.width,
                            key.y + verticalOffset + key.height);
                    Paint.FontMetricsInt fontMetrics = keyTextPaint.getFontMetricsInt();
                    int baseline = (keyRect.bottom + keyRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                    keyTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(key.label.toString(), keyRect.centerX(), baseline, keyTextPaint);
                }

            }
        }
    }
}
