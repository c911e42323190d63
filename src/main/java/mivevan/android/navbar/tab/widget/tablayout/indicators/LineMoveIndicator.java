/*
 * Indicator that slides a rounded bar from one tab to the next by animating its left and right
 * edges separately. setIntValues loads each edge's range into its own animator, and
 * setCurrentPlayTime seeks both to the same time. Each update copies the animated values into
 * startX and endX and invalidates the bar's area, and draw paints the bar from those two fields.
 * setSelectedTabIndicatorColor writes straight into the paint, so the colour stays fixed during
 * motion.
 */
package mivevan.android.navbar.tab.widget.tablayout.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.navbar.base.AnimatedIndicatorInterface;
import mivevan.android.navbar.tab.widget.tablayout.ZenvelixTabLayout;

public class LineMoveIndicator implements AnimatedIndicatorInterface, ValueAnimator.AnimatorUpdateListener {
    private static transient ISurgeon $surgeonFlag;

    private ZenvelixTabLayout tabLayout;
    private LinearInterpolator interpolator;
    /**
     * Separate animators let the width change in transit. For example, left 0→100 with right
     * 80→220 grows the bar from 80 to 120 wide.
     */
    private ValueAnimator leftAnimator;
    private ValueAnimator rightAnimator;
    private Paint paint;
    private RectF rectF;
    private Rect rect;

    private int indicatorHeight;
    private int cornerRadius;

    private int startX;
    private int endX;


    public LineMoveIndicator(ZenvelixTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        interpolator = new LinearInterpolator();
        leftAnimator = new ValueAnimator();
        leftAnimator.setDuration(500);
        // Both animators report to this listener, and each update reads both, so the bar reflects
        // whichever edge was seeked last.
        leftAnimator.addUpdateListener(this);
        leftAnimator.setInterpolator(interpolator);
        rightAnimator = new ValueAnimator();
        rightAnimator.setDuration(500);
        rightAnimator.addUpdateListener(this);
        rightAnimator.setInterpolator(interpolator);
        this.rectF = new RectF();
        this.rect = new Rect();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        onTabCreated();

        // -1 marks the radius as unset until the first height arrives; onTabCreated, called just
        // above, does not read it.
        cornerRadius = -1;
    }

    @Override
    public long getDuration() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Long) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        // Both animators use 500 ms, so the left one's duration stands for both.
        return leftAnimator.getDuration();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, animation});
            return;
        }
        // startX and endX are the only state draw reads, so the bar's position follows these two
        // values.
        startX = (int) leftAnimator.getAnimatedValue();
        endX = (int) rightAnimator.getAnimatedValue();
        // The invalidated area matches the rectangle draw will paint at the new position,
        // including the half-height insets.
        rect.top = tabLayout.getHeight() - indicatorHeight;
        rect.left = startX + indicatorHeight / 2;
        rect.right = endX - indicatorHeight / 2;
        rect.bottom = tabLayout.getHeight();
        tabLayout.invalidate(rect);
    }

    @Override
    public void onTabCreated() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }

        int currentTab = tabLayout.getCurrentPosition();
        startX = (int) tabLayout.getChildXLeft(currentTab);
        endX = (int) tabLayout.getChildXRight(currentTab);
    }

    @Override
    public void setCurrentPlayTime(long currentPlayTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, currentPlayTime});
            return;
        }
        // Seeking both animators to the same time keeps the two edges in step.
        leftAnimator.setCurrentPlayTime(currentPlayTime);
        rightAnimator.setCurrentPlayTime(currentPlayTime);
    }

    @Override
    public void setIntValues(int startXLeft, int endXLeft, int startXCenter, int endXCenter, int startXRight, int endXRight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, startXLeft, endXLeft, startXCenter, endXCenter, startXRight, endXRight});
            return;
        }

        // Centre values are ignored. The left edge runs from startXLeft to endXLeft, and the right
        // edge from startXRight to endXRight.
        int[] vals1 = new int[]{startXLeft, endXLeft};
        int[] vals2 = new int[]{startXRight, endXRight};
        leftAnimator.setIntValues(vals1);
        rightAnimator.setIntValues(vals2);
    }

    @Override
    public void setSelectedTabIndicatorColor(@ColorInt int selectedColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, selectedColor});
            return;
        }

        paint.setColor(selectedColor);
    }

    @Override
    public void setSelectedTabIndicatorHeight(int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, height});
            return;
        }

        indicatorHeight = height;
        if (cornerRadius == -1) {
            // For example, a height of 6 gives radius 6 and a 3-pixel inset at each end of the
            // bar.
            cornerRadius = indicatorHeight;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, canvas});
            return;
        }
        // The bar touches the bottom edge and is indicatorHeight tall, so it lines up with the
        // area invalidated in onAnimationUpdate.
        rectF.bottom = tabLayout.getHeight() - 0;
        rectF.top = tabLayout.getHeight() - indicatorHeight - 0;
        rectF.left = startX + indicatorHeight / 2;
        rectF.right = endX - indicatorHeight / 2;
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }
}
