package com.taobao.trip.picturecomment.ui.widget;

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

import com.zenvelix.commonui.utils.UIDataTools;

/**
 * Use it like a ImageView. It displays a gradient progress. The progress value range between 0
 * and 100. If the value is less than 0, it will display the error text.
 *<br>
 * 在用法上可以将它看作一个ImageView. 它显示一个渐变进度. 显示的进度数值范围为0-100。如果数值小计0，它会显示错误文案.
 *<br>
 * 公共接口setProgress(int):
 *     会调用到setProgress(int, boolean) .<br>
 * 公共接口setProgress(int, boolean):<br>
 *     设定当前进度值，第二个参数为true时，界面将以动画的方式变化；false时则直接刷新.<br>
 * 公共接口setProgressSpeed(int):<br>
 *     以动画方式从进度A到进度B的时候，每帧更新间所显示的进度增长值.
 * 公共接口setErrorText(String[]):<br>
 *     当progress显示值小于0时所显示的文案；多行文案请采用String数组来传入.
 * 公共接口setTextColor(int):<br>
 *     显示文案颜色.<br>
 * 公共接口setStartColor(int):<br>
 *     渐变开始颜色.<br>
 * 公共接口setEndColor(int):
 *     渐变结束颜色.<br>
 */
public class ProgressView extends View {
    private Paint paint;
    private Point centerPoint;
    private TextPaint textPaint;
    /**
     * equals to the actually displayed progress.
     */
    private int displayProgress = -1;
    /**
     * the progress value range between 0 and 100.
     * If the value is less than 0, it will display the error text.<br>
     * 显示的进度范围为0-100。如果小于0，它会显示错误文案.
     */
    private int progress = 0;
    private int progressSpeed = 1;

    @ColorInt
    private int startColor = Color.parseColor("#CCFCD71E");

    @ColorInt
    private int endColor = Color.parseColor("#00000000");

    @ColorInt
    private int backgroundColor = Color.parseColor("#AAFFFFFF");

    @ColorInt
    private int textColor = Color.parseColor("#333333");

    private String[] errorText;

    private String[] progressTexts = new String[]{
        "","图片上传中"
    };

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    int getAlphaColor(int color, float alpha) {
        int originAlpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int newAlpha = (int) (originAlpha * alpha);
        return Color.argb(newAlpha, red, green, blue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == this.paint) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.FILL);
        }
        // Background alpha fades as progress grows. At 40% the 0xAA (170) alpha becomes 170 * 0.6
        // = 102, and at 100 it is 0.
        this.paint.setColor(this.getAlphaColor(backgroundColor, (100 - this.displayProgress) / 100.0f));
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), paint);
        this.paint.setColor(this.endColor);
        // The band edge sits at displayProgress percent of the height from the top. Multiplying
        // before dividing keeps integer precision. With height 200 and progress 30: 200 - 70 * 200
        // / 100 = 60.
        canvas.drawRect(0, 0, this.getWidth(),
            this.getHeight() - (100 - this.displayProgress) * this.getHeight() / 100, this.paint);

        this.paint.setColor(this.startColor);
        // startColor fills from that edge to the bottom, so at 30% it covers the lower 140 of 200
        // pixels.
        canvas.drawRect(0,
            this.getHeight() - (100 - this.displayProgress) * this.getHeight() / 100,
            this.getWidth(), this.getHeight(), this.paint);

        String[] displayText = null;
        // A negative value shows errorText only if it is set and non-empty; otherwise no text is
        // drawn. At 100 or above no text is drawn either.
        if (this.displayProgress < 0 && this.errorText != null && this.errorText.length > 0) {
            displayText = errorText;
        } else if(displayProgress < 100 && displayProgress >= 0 ){
            // Only the first entry of the shared array is rewritten each frame; the second line
            // stays fixed.
            progressTexts[0] = (new StringBuilder().append(displayProgress).append("%")).toString();
            displayText = progressTexts;
        }

        if (null != displayText && displayText.length > 0) {
            // The centre is taken once, from the size at the first text draw, and is not updated
            // later.
            if (null == this.centerPoint) {
                this.centerPoint = new Point(this.getWidth() / 2, this.getHeight() / 2);
            }

            if (null == this.textPaint) {
                this.textPaint = new TextPaint();
                this.textPaint.setTextSize(UIDataTools.dip2px(getContext(), 11.0f));
                this.textPaint.setStrokeWidth(2);
                this.textPaint.setAntiAlias(true);
            }
            this.textPaint.setColor(this.textColor);
            drawText(displayText, this.textPaint, canvas, this.centerPoint, Paint.Align.CENTER);
        }

        // Each redraw schedules one updater step, and each step invalidates again. This chains
        // frames until displayProgress reaches progress.
        if (this.displayProgress == this.progress) {
            //do nothing
        } else {
            long startMs = System.currentTimeMillis();
            postDelayed(this.progressUpdater, 5);
        }
    }

    /**
     * Draws the lines of text so that the block is vertically centered on the given point.
     */
    private void drawText(String[] texts, Paint textPaint, Canvas canvas, Point point, Paint.Align align) {
        textPaint.setTextAlign(align);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        int length = texts.length;
        float lineHeight = -top + bottom;
        // Lines are laid out upward from the last one. This offset puts the whole block's vertical
        // midpoint on point.y.
        float offset = (-fontMetrics.ascent + fontMetrics.descent + (length - 1) * lineHeight) / 2.0f - bottom;
        for (int i = 0; i < length; i++) {
            canvas.drawText(texts[i] + "", point.x, point.y + (-(length - i - 1) * lineHeight + offset), textPaint);
        }
    }

    /**
     * Return the target progress value.
     */
    public float getProgress() {
        return this.progress;
    }

    /**
     * Will call @{@link #setProgress(int, boolean)} with useAnimate flag: false.
     *
     * @param progress
     */
    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * @param progress range 0-100.
     */
    public void setProgress(int progress, boolean useAnimate) {
        if (this.progress != progress) {
            this.progress = progress;
            // Only increases animate. A decrease, or useAnimate false, jumps straight to the new
            // value.
            if (!useAnimate || this.displayProgress > progress) {
                this.displayProgress = progress;
            }
        }
        // postInvalidate may be called off the UI thread. It also redraws when the value is
        // unchanged.
        this.postInvalidate();
    }

    /**
     * Set the speed of animate every frame.
     *
     * @param speed animate speed
     */
    public void setProgressSpeed(int speed) {
        // Amount added to displayProgress per animation step; the final step is clamped to the
        // target.
        this.progressSpeed = speed;
    }

    public int getStartColor() {
        return this.startColor;
    }

    /**
     * 渐变开始颜色.
     */
    public void setStartColor(int startColor) {
        if (this.startColor != startColor) {
            this.startColor = startColor;
            this.postInvalidate();
        }
    }

    public int getEndColor() {
        return this.endColor;
    }

    /**
     * 渐变结束颜色.
     */
    public void setEndColor(int endColor) {
        if (this.endColor != endColor) {
            this.endColor = endColor;
            this.postInvalidate();
        }
    }

    public String[] getErrorText() {
        return this.errorText;
    }

    /**
     * When the progress value is less than 0,
     * the view will display the error texts.
     *
     * @param errorText will be set to {@link #errorText}.
     */
    public void setErrorText(String[] errorText) {
        // Takes effect on the next redraw; no redraw is requested here.
        this.errorText = errorText;
    }

    public int getTextColor() {
        return this.textColor;
    }

    /**
     * 显示文案颜色.
     */
    public void setTextColor(int textColor) {
        // Takes effect on the next redraw; no redraw is requested here.
        this.textColor = textColor;
    }


    private Runnable progressUpdater  = new Runnable() {
        @Override
        public void run() {
            // Downward changes skip the animation.
            if (displayProgress > progress) {
                displayProgress = progress;
                invalidate();
            } else if (displayProgress < progress) {
                displayProgress += progressSpeed;
                // Clamp so a step larger than the remaining gap lands exactly. From 0 to 10 at
                // speed 3: 3, 6, 9, 10.
                if (displayProgress > progress) {
                    displayProgress = progress;
                }
                invalidate();
            }
        }
    };
}
