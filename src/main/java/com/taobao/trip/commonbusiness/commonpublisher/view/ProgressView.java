/*
 * Draws a translucent upload-progress mask with a percentage label, or lines of error text when
 * progress is negative, and animates the shown value toward a target. setProgress stores the
 * target in mEndProgress and requests a redraw. onDraw paints the layers from the displayed
 * mProgress and, while the two differ, posts mUpdateProgress 5 ms later. That runnable steps
 * mProgress toward the target and invalidates again, so drawing and the runnable form a loop that
 * stops once they match. Each method first hands its call to surgeon$dispatch under a string key
 * when InstrumentAPI.support accepts it, skipping its own body.
 */
package com.taobao.trip.commonbusiness.commonpublisher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.util.UIUtils;

import app.util.IntStringAppender;
import app.util.StringPairBuilder;

/**
 * 显示上传进度的遮罩视图
 */
public class ProgressView extends View {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG;
    /**
     * Error lines are shown only while the displayed progress is negative; setting them does not
     * request a redraw.
     */
    private String[] mErrorTexts;

    private Paint mPaint;

    /**
     * Displayed progress, which lags mEndProgress during animation. It starts at -1, but the first
     * draw sees it differ from mEndProgress (0) and the runnable raises it to 0, so a negative
     * state persists only after a negative target is set.
     */
    private int mProgress = -1;
    /**
     * Two label lines; index 0 is overwritten with the percentage on every draw that shows
     * progress.
     */
    private String[] mUploadingProgressText = {"", "上传中"};
    /**
     * Amount added per 5 ms step when animating upward; a value of 0 leaves mProgress unchanged,
     * so the steps keep being posted.
     */
    private int mProgressSpeed = 1;

    private Point mCenterPoint;
    @ColorInt
    private int startColor = Color.parseColor("#82000000");
    @ColorInt
    private int endColor = Color.parseColor("#00000000");
    private long postTime = System.currentTimeMillis();
    @ColorInt
    private int maskColor = Color.parseColor("#AAFFFFFF");
    @ColorInt
    private int textColor = Color.parseColor("#ffffff");

    private TextPaint mTextPaint;
    /**
     * Target progress, set by setProgress and returned by getProgress.
     */
    private int mEndProgress = 0;
    /**
     * Moves mProgress one step toward mEndProgress: a higher value snaps straight down, and a
     * lower one rises by mProgressSpeed and is clamped. Example: 40 toward 47 at speed 5 gives 45,
     * then 50, which is clamped to 47. Each change invalidates, and the next onDraw reposts this
     * runnable while the values still differ.
     */
    private Runnable mUpdateProgress = new Runnable() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
            } else if (ProgressView.this.mProgress > ProgressView.this.mEndProgress) {
                ProgressView.this.mProgress = ProgressView.this.mEndProgress;
                ProgressView.this.invalidate();
            } else if (ProgressView.this.mProgress < ProgressView.this.mEndProgress) {
                ProgressView.this.mProgress += ProgressView.this.mProgressSpeed;
                if (ProgressView.this.mProgress > ProgressView.this.mEndProgress) {
                    ProgressView.this.mProgress = ProgressView.this.mEndProgress;
                }
                ProgressView.this.invalidate();
            }
        }
    };

    static {
        TAG = "ProgressView";
    }

    /**
     * Returns the color with its alpha multiplied by factor and RGB unchanged. For example, mask
     * alpha 0xAA (170) with factor 0.6 gives alpha 102.
     */
    int getAlphaColor(int color, float factor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return ((Number) surgeon.surgeon$dispatch("16", new Object[]{this, Integer.valueOf(color), Float.valueOf(factor)})).intValue();
        }
        return Color.argb((int) (Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    public int getEndColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((Number) surgeon.surgeon$dispatch("10", new Object[]{this})).intValue();
        }
        return this.endColor;
    }

    public String[] getErrorText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String[]) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return this.mErrorTexts;
    }

    /**
     * Returns the target, not the animating displayed value, widened to float.
     */
    public float getProgress() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "4") ? ((Number) surgeon.surgeon$dispatch("4", new Object[]{this})).floatValue() : this.mEndProgress;
    }

    public int getStartColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return ((Number) surgeon.surgeon$dispatch("8", new Object[]{this})).intValue();
        }
        return this.startColor;
    }

    public int getTextColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return ((Number) surgeon.surgeon$dispatch("12", new Object[]{this})).intValue();
        }
        return this.textColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        if (this.mPaint == null) {
            this.mPaint = new Paint();
            this.mPaint.setAntiAlias(true);
            this.mPaint.setStyle(Paint.Style.FILL);
        }
        // Mask alpha shrinks as progress rises: at 30 the factor is 0.7, so alpha 0xAA (170)
        // becomes 119; at 100 the mask is fully transparent.
        this.mPaint.setColor(getAlphaColor(this.maskColor, (100 - this.mProgress) / 100.0f));
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.mPaint);
        // Integer math gives the split row: height 200 at progress 30 gives 200 - 140 = 60, so
        // endColor fills rows 0 to 60 and startColor fills 60 to 200. The top band grows with
        // progress.
        this.mPaint.setColor(this.endColor);
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight() - (((100 - this.mProgress) * getHeight()) / 100), this.mPaint);
        this.mPaint.setColor(this.startColor);
        canvas.drawRect(0.0f, getHeight() - (((100 - this.mProgress) * getHeight()) / 100), getWidth(), getHeight(), this.mPaint);
        String[] lines = null;
        // Error lines need a negative progress and a non-empty array; 0 to 99 shows the percentage
        // and the fixed label; 100 and above draws no text.
        if (this.mProgress < 0 && this.mErrorTexts != null && this.mErrorTexts.length > 0) {
            lines = this.mErrorTexts;
        } else if (this.mProgress < 100 && this.mProgress >= 0) {
            this.mUploadingProgressText[0] = IntStringAppender.appendToString(new StringBuilder(), this.mProgress, "%");
            lines = this.mUploadingProgressText;
        }
        if (lines != null && lines.length > 0) {
            // The center is computed from the size at the first draw that has text and kept
            // afterwards, so later size changes do not move it.
            if (this.mCenterPoint == null) {
                this.mCenterPoint = new Point(getWidth() / 2, getHeight() / 2);
            }
            if (this.mTextPaint == null) {
                this.mTextPaint = new TextPaint();
                this.mTextPaint.setTextSize(UIUtils.dip2px(getContext(), 11.0f));
                this.mTextPaint.setStrokeWidth(2.0f);
                this.mTextPaint.setAntiAlias(true);
            }
            this.mTextPaint.setColor(this.textColor);
            drawMultiLineText(lines, this.mTextPaint, canvas, this.mCenterPoint, Paint.Align.CENTER);
        }
        // After drawing, the animation continues while the displayed value and the target differ,
        // and each pass reposts the runnable for 5 ms later.
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "3")) {
            surgeon2.surgeon$dispatch("3", new Object[]{this});
        } else if (this.mProgress != this.mEndProgress) {
            this.postTime = System.currentTimeMillis();
            postDelayed(this.mUpdateProgress, 5L);
        }
    }

    /**
     * Draws the lines as a block centered vertically on point and, with CENTER alignment,
     * horizontally on point.x; the alignment is set on the passed paint and stays set afterwards.
     */
    private void drawMultiLineText(String[] lines, Paint paint, Canvas canvas, Point point, Paint.Align align) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, lines, paint, canvas, point, align});
            return;
        }
        paint.setTextAlign(align);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontTop = fontMetrics.top;
        float fontBottom = fontMetrics.bottom;
        int length = lines.length;
        // Line height from the font's top to bottom. The last line is drawn at point.y +
        // centerOffset, and each earlier line one height higher.
        float lineHeight = fontBottom - fontTop;
        // offset that vertically centers the block of lines around the point
        float centerOffset = ((((-fontMetrics.ascent) + fontMetrics.descent) + ((length - 1) * lineHeight)) / 2.0f) - fontBottom;
        // Example with two lines: index 1 has its baseline at point.y + centerOffset, and index 0
        // sits one lineHeight above it.
        for (int index = 0; index < length; index++) {
            canvas.drawText(StringPairBuilder.appendToString(new StringBuilder(), lines[index], ""), point.x, point.y + ((-((length - index - 1) * lineHeight)) + centerOffset), paint);
        }
    }

    /**
     * Redraws only when the color actually changes; postInvalidate lets this be called off the UI
     * thread.
     */
    public void setEndColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, Integer.valueOf(color)});
        } else if (this.endColor != color) {
            this.endColor = color;
            postInvalidate();
        }
    }

    /**
     * Takes the array as given; it appears on the next draw while progress is negative.
     */
    public void setErrorText(String[] errorTexts) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, errorTexts});
            return;
        }
        this.mErrorTexts = errorTexts;
    }

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ProgressView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Same as setProgress(progress, false): the displayed value jumps to progress at once.
     */
    public void setProgress(int progress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(progress)});
            return;
        }
        setProgress(progress, false);
    }

    /**
     * Read on each runnable step, so a change also applies to an animation already running.
     */
    public void setProgressSpeed(int progressSpeed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(progressSpeed)});
            return;
        }
        this.mProgressSpeed = progressSpeed;
    }

    public void setStartColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, Integer.valueOf(color)});
        } else if (this.startColor != color) {
            this.startColor = color;
            postInvalidate();
        }
    }

    /**
     * Unlike the start and end colors, no redraw is requested; the color applies from the next
     * draw.
     */
    public void setTextColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, Integer.valueOf(color)});
            return;
        }
        this.textColor = color;
    }

    /**
     * With animate true, an increase animates from the current displayed value. A decrease, or
     * animate false, jumps immediately. An unchanged target leaves the state alone but still redraws.
     */
    public void setProgress(int progress, boolean animate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(progress), Boolean.valueOf(animate)});
            return;
        }
        if (this.mEndProgress != progress) {
            this.mEndProgress = progress;
            // Only a rise with animate set keeps the old displayed value, so the runnable can
            // climb from it.
            if (!animate || this.mProgress > progress) {
                this.mProgress = progress;
            }
        }
        // Redrawing even for an unchanged target lets onDraw restart the step loop if mProgress
        // still lags behind.
        postInvalidate();
    }
}
