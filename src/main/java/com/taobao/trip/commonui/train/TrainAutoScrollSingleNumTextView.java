/*
 * Draws one decimal digit in a custom View and rolls it toward a target digit by shifting the
 * canvas vertically. The current digit sits in the middle of the view, with a neighbour digit
 * drawn one view height above it and another one below it. onDraw translates the canvas by
 * scrollOffset times the measured height. Each onDraw posts one of the static runnables, which
 * changes scrollOffset by fractionSpeed and invalidates, so drawing and the runnables drive each
 * other in a loop. When the offset reaches a full height, onDraw resets it to 0 and steps
 * currentNumber through updateDisplayNumbers, which recomputes the neighbours for the current
 * Mode.
 */
package com.taobao.trip.commonui.train;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.ref.WeakReference;

public class TrainAutoScrollSingleNumTextView extends View {
    private int targetNumber = 0; //要展示的目标数字

    private Paint paint;
    /**
     * Digit drawn in the centre row; updateDisplayNumbers keeps it in 0–9 and derives upperNumber
     * and lowerNumber from it.
     */
    private int currentNumber;
    /**
     * Digit drawn one view height above the centre; it scrolls into view as scrollOffset grows
     * toward 1.
     */
    private int upperNumber;
    /**
     * Digit drawn one view height below the centre; it scrolls into view as scrollOffset falls
     * toward -1.
     */
    private int lowerNumber;

    /**
     * Measured in view heights: 0 shows currentNumber, -1 shows lowerNumber in the centre, and 1
     * shows upperNumber in the centre.
     */
    private float scrollOffset; //滚动的偏移量
    private float fractionSpeed = 0.1f; //细分的每一次滚动速度
    private int postTimeSpeed = 2;  //重绘的间隔时间
    /**
     * x for every drawText, which is the glyph centre because the paint is centre aligned;
     * onMeasure sets it.
     */
    private int centerX;
    /**
     * Pixel height of the digit's text bounds, used to centre the baseline vertically;
     * measureTextHeight refreshes it.
     */
    private int textHeight;
    /**
     * Field initialisers run before the constructor body, so initPaint already sees this 18 dp
     * size in pixels.
     */
    private int textSize = dp2px(18);
    private int textColor = 0xFFFF7300;
    private TextTypeface textTypeface = TextTypeface.BOLD;
    private Mode mode = Mode.DOWN_AND_UP;
    private Rect textBounds = new Rect();

    /**
     * Each runnable is created once per view, so the repeated postDelayed calls reuse the same
     * three instances.
     */
    private final Runnable upUpdateRunnable = new UpUpdateRunnable(this);
    private final Runnable downUpdateRunnable = new DownUpdateRunnable(this);
    private final Runnable posResetRunnable = new PosResetRunnable(this);

    public TrainAutoScrollSingleNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TrainAutoScrollSingleNumTextView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Converts dp to pixels with the display density and truncates the result; for example, 18 dp
     * at density 3.0 gives 54.
     */
    private int dp2px(float dp) {
        // Every method opens with this guard. When InstrumentAPI reports support for the id, the
        // call goes to $surgeonFlag with the receiver and arguments, and the body below is
        // skipped.
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (int) $surgeonFlag.surgeon$dispatch("19", new Object[]{this, Float.valueOf(dp)});
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
    }

    private void drawLowerNumber(Canvas canvas) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, canvas});
            return;
        }
        // With height 60 and text height 40, the centre baseline is 50 and this one is 115. After
        // a -1 offset, which moves the canvas up 60, it lands at 55, 5 px below the centre spot.
        int y = getMeasuredHeight() * 3 / 2;
        canvas.drawText(lowerNumber + "", centerX, y + textHeight / 2 + 5, paint);
    }

    private void drawUpperNumber(Canvas canvas) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, canvas});
            return;
        }
        // With height 60, this baseline is -35. After a +1 offset it lands at 25, while the centre
        // digit's baseline is 50.
        int y = -1 * (getMeasuredHeight() / 2 + 5);
        canvas.drawText(upperNumber + "", centerX, y, paint);
    }

    /**
     * Posted while the digit equals its target: it zeroes any leftover offset and invalidates,
     * which makes onDraw post again.
     */
    public static class PosResetRunnable implements Runnable {
        /**
         * Each nested class has its own static flag, separate from the outer view's flag.
         */
        private static transient ISurgeon $surgeonFlag;
        /**
         * Held weakly so that a pending post does not keep the view reachable; once the view is
         * collected, run does nothing.
         */
        WeakReference<TrainAutoScrollSingleNumTextView> mParentView;

        public PosResetRunnable(TrainAutoScrollSingleNumTextView parentView) {
            mParentView = new WeakReference<>(parentView);
        }

        @Override
        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            if (mParentView != null && mParentView.get() != null) {
                mParentView.get().scrollOffset = 0;
                mParentView.get().invalidate();
            }
        }
    }

    /**
     * Adds fractionSpeed, moving the canvas down so upperNumber scrolls in; the invalidate
     * re-enters onDraw, which posts this again until the offset reaches 1.
     */
    public static class DownUpdateRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        WeakReference<TrainAutoScrollSingleNumTextView> mParentView;

        public DownUpdateRunnable(TrainAutoScrollSingleNumTextView parentView) {
            mParentView = new WeakReference<>(parentView);
        }

        @Override
        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            if (mParentView != null && mParentView.get() != null) {
                mParentView.get().scrollOffset += mParentView.get().fractionSpeed;
                mParentView.get().invalidate();
            }
        }
    }

    /**
     * Subtracts fractionSpeed so lowerNumber scrolls in; onDraw keeps posting this until it sees
     * an offset of -1 or less.
     */
    public static class UpUpdateRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        WeakReference<TrainAutoScrollSingleNumTextView> mParentView;

        public UpUpdateRunnable(TrainAutoScrollSingleNumTextView parentView) {
            mParentView = new WeakReference<>(parentView);
        }

        @Override
        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            if (mParentView != null && mParentView.get() != null) {
                mParentView.get().scrollOffset -= mParentView.get().fractionSpeed;
                mParentView.get().invalidate();
            }
        }
    }

    private void drawCurrentNumber(Canvas canvas) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, canvas});
            return;
        }
        // Half the view height plus half the text height centres the glyph: height 60 and text
        // height 40 give a baseline of 50.
        int y = getMeasuredHeight() / 2;
        canvas.drawText(currentNumber + "", centerX, y + textHeight / 2, paint);
    }

    /**
     * Builds the single Paint from the size, colour and typeface fields. It must run before
     * measureTextHeight and before any measure or draw, since all of them read paint.
     */
    private void initPaint() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setTextSize(textSize);
        paint.setColor(textColor);

        // Bold is faked by the paint, not chosen through a Typeface; NORMAL leaves it off.
        if (textTypeface == TextTypeface.BOLD) {
            paint.setFakeBoldText(true);
        }

        measureTextHeight();
    }

    /**
     * Wraps only -1 to 9 and 10 to 0, then sets neighbours by mode. UP sets only lowerNumber to
     * the next digit, and DOWN sets only upperNumber to the next digit. DOWN_AND_UP sets both:
     * current 0 gives upper 9 and lower 1, and current 9 gives upper 8 and lower 0.
     */
    private void updateDisplayNumbers(int currentNumber) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, currentNumber});
            return;
        }
        if (currentNumber == -1) {
            currentNumber = 9;
        } else if (currentNumber == 10) {
            currentNumber = 0;
        }
        this.currentNumber = currentNumber;
        switch (mode) {
            case UP:
                lowerNumber = (currentNumber + 1) != 10 ? (currentNumber + 1) : 0;
                break;
            case DOWN:
                upperNumber = (currentNumber + 1) != 10 ? (currentNumber + 1) : 0;
                break;
            default:
                lowerNumber = (currentNumber + 1) != 10 ? (currentNumber + 1) : 0;
                upperNumber = (currentNumber - 1) != -1 ? (currentNumber - 1) : 9;
                break;
        }
    }

    private void measureTextHeight() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Measures the first character of currentNumber; during construction that is "0" at the
        // current text size.
        paint.getTextBounds(currentNumber + "", 0, 1, textBounds);
        textHeight = textBounds.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, canvas});
            return;
        }
        try {
            // The next step is chosen before drawing, so the offset check and the digit swap take
            // effect in the frame that draws them.
            switch (mode) {
                case UP:
                    // UP only counts upward with wraparound; going from 8 to a target of 2 passes
                    // 8, 9, 0, 1, 2.
                    if (currentNumber != targetNumber) {
                        this.postDelayed(upUpdateRunnable, postTimeSpeed);
                        // Once the lower digit fills the centre, the offset returns to 0 and the
                        // digit advances, so the new centre digit is drawn exactly where the lower
                        // one was. With fractionSpeed 0.1, that takes about ten posts.
                        if (scrollOffset <= -1) {
                            scrollOffset = 0;
                            updateDisplayNumbers(currentNumber + 1);
                        }
                    } else {
                        // No step is taken at the target; the reset runnable zeroes the offset and
                        // invalidates, so this branch runs again on the next draw.
                        this.postDelayed(posResetRunnable, postTimeSpeed);
                    }
                    break;
                // DOWN also increments the digit, but it scrolls the canvas downward to reveal
                // upperNumber, which this mode sets to current+1.
                case DOWN:
                    if (currentNumber != targetNumber) {
                        this.postDelayed(downUpdateRunnable, postTimeSpeed);
                        if (scrollOffset >= 1) {
                            scrollOffset = 0;
                            updateDisplayNumbers(currentNumber + 1);
                        }
                    } else {
                        this.postDelayed(posResetRunnable, postTimeSpeed);
                    }
                    break;
                default:
                    {
                            // Moves straight toward the target without wrapping: 7 to 3 scrolls
                            // down through upperNumber (current-1) as 7, 6, 5, 4, 3, while a
                            // smaller current scrolls up through lowerNumber.
                            if (currentNumber > targetNumber) {
                                this.postDelayed(downUpdateRunnable, postTimeSpeed);
                                if (scrollOffset >= 1) {
                                    scrollOffset = 0;
                                    updateDisplayNumbers(currentNumber - 1);
                                }
                            } else if (currentNumber < targetNumber) {
                                this.postDelayed(upUpdateRunnable, postTimeSpeed);
                                if (scrollOffset <= -1) {
                                    scrollOffset = 0;
                                    updateDisplayNumbers(currentNumber + 1);
                                }
                            }else {
                                this.postDelayed(posResetRunnable, postTimeSpeed);
                            }
                        break;
                    }
            }
            // At an offset of -0.5 with height 60, the canvas moves up 30 px, showing half of the
            // current digit and half of the lower one.
            canvas.translate(0f, scrollOffset * getMeasuredHeight());
            drawUpperNumber(canvas);
            drawCurrentNumber(canvas);
            drawLowerNumber(canvas);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        // centerX uses the width inside the padding: a measured width of 40 with 2 px of padding
        // on each side gives 18.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        centerX = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    private int measureWidth(final int widthMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (int) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(widthMeasureSpec)});
        }
        // Without an exact size, the width is the bounds of "0" at the current text size, capped
        // by the parent limit under AT_MOST. Padding is added after the cap, so the result can
        // exceed that limit.
        int width = 0;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                paint.getTextBounds("0", 0, 1, textBounds);
                width = textBounds.width();
                break;
            case MeasureSpec.EXACTLY:
                width = size;
                break;
            default:
                break;
        }

        width = mode == MeasureSpec.AT_MOST ? Math.min(width, size) : width;
        return getPaddingLeft() + width + getPaddingRight();
    }

    private int measureHeight(final int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (int) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(heightMeasureSpec)});
        }
        // Uses the same rule as measureWidth with the height of "0", plus 5 px after the padding.
        // This total height is the unit that scrollOffset and the neighbour positions scale by.
        int height = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                paint.getTextBounds("0", 0, 1, textBounds);
                height = textBounds.height();
                break;
            case MeasureSpec.EXACTLY:
                height = size;
                break;
        }

        height = mode == MeasureSpec.AT_MOST ? Math.min(height, size) : height;
        return getPaddingTop() + height + getPaddingBottom() + 5;
    }

    /**
     * 设置细分滚动偏移量，越小滚动过渡效果越明显，值的范围 ：0.0 - 1.0
     */
    public void setFractionSpeed(float fractionSpeed) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, Float.valueOf(fractionSpeed)});
            return;
        }
        // The runnables read this on every step. At 0 the offset never changes, so the digit never
        // advances; at 0.25 a full height takes four steps.
        this.fractionSpeed = fractionSpeed;
    }

    /**
     * 设置滚动模式
     */
    public void setMode(Mode scrollMode) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, scrollMode});
            return;
        }
        // Applies from the next draw, but neighbour digits computed for the old mode stay until
        // updateDisplayNumbers runs again.
        this.mode = scrollMode;
    }

    /**
     * 设置当前数字
     */
    public void setNumber(int number) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(number)});
            return;
        }
        // Values outside 0–9 are ignored. An accepted value also cancels any partial scroll, and
        // it appears on the next draw because nothing is invalidated here.
        if (number >= 0 && number <= 9) {
            updateDisplayNumbers(number);
            scrollOffset = 0;
        }

    }

    /**
     * 设置细分滚动间隔时间，也就是重绘间隔时间
     *
     * @param postTime 间隔时间
     */
    public void setPostTimeSpeed(int postTime) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, postTime});
            return;
        }
        // Millisecond delay passed to postDelayed before each step; a smaller delay scrolls
        // faster.
        this.postTimeSpeed = postTime;
    }

    /**
     * 设置目标数字，0-9
     */
    public void setTargetNumber(int targetNumber) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, targetNumber});
            return;
        }
        // Neither range-checked nor invalidated; onDraw compares it with currentNumber on its next
        // pass.
        this.targetNumber = targetNumber;
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(int textColor) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, textColor});
            return;
        }
        this.textColor = textColor;
        if (paint != null) {
            // The live paint is updated too, so the next draw already uses the colour.
            paint.setColor(textColor);
        }
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(int textSize) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, textSize});
            return;
        }
        this.textSize = textSize;
        if (paint != null) {
            // The size is in pixels, as Paint.setTextSize takes it, and textHeight is measured
            // again so the vertical centring follows the new size.
            paint.setTextSize(this.textSize);
            measureTextHeight();
        }

    }

    /**
     * 设置字体样式
     */
    public void setTextTypeface(TextTypeface textTypeface) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, textTypeface});
            return;
        }
        this.textTypeface = textTypeface;
        if (paint != null) {
            // A null typeface is treated as not BOLD, so fake bold is turned off.
            paint.setFakeBoldText(textTypeface == TextTypeface.BOLD);
        }
    }

    public enum TextTypeface {
        BOLD, NORMAL
    }

    /**
     * DOWN and UP both count upward with wraparound and differ only in scroll direction;
     * DOWN_AND_UP moves toward the target without wrapping.
     */
    public enum Mode {
        DOWN, UP, DOWN_AND_UP
    }


    /**
     * The outer view's flag, checked by the guard in every method of this class.
     */
    private static transient ISurgeon $surgeonFlag;
}
