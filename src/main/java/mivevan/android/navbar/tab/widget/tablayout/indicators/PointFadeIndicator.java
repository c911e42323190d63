/*
 * Indicator that draws a dot under the current tab's centre fading out while a dot under the next
 * tab's centre fades in. setIntValues stores the two centres and setSelectedTabIndicatorHeight
 * sets the dot diameter. setCurrentPlayTime seeks a 0–255 animator; each update sets the two
 * alphas and invalidates the layout, and draw paints both dots. The animator is not started here;
 * the owner drives it by play time.
 */
package mivevan.android.navbar.tab.widget.tablayout.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.ColorInt;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.navbar.base.AnimatedIndicatorInterface;
import mivevan.android.navbar.tab.widget.tablayout.ZenvelixTabLayout;

import app.util.LinearInterpolatorSetter;

public class PointFadeIndicator implements AnimatedIndicatorInterface, ValueAnimator.AnimatorUpdateListener {
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixTabLayout tabLayout;
    private ValueAnimator animator;
    private Paint paint;

    private int dotX;
    /**
     * Stays 0 until setIntValues runs; endColor is transparent until the first update, so this dot
     * is invisible until then.
     */
    private int nextDotX;

    private int dotDiameter;
    private int selectedColor;
    private int startColor;
    /**
     * The two alphas always add up to 255 during the fade.
     */
    private int endColor;

    public PointFadeIndicator(ZenvelixTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.animator = new ValueAnimator();
        LinearInterpolatorSetter.setLinearInterpolator(animator);
        this.animator.setDuration(500);
        this.animator.addUpdateListener(this);
        // The animated value is used as an alpha; at linear 500 ms, seeking to 250 ms gives about
        // 127.
        this.animator.setIntValues(0, 255);

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);

        // Places the first dot under the current tab before any setIntValues call.
        onTabCreated();
    }

    @Override
    public long getDuration() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Long) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return animator.getDuration();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, animation});
            return;
        }

        // For example, a value of 200 gives the outgoing dot alpha 55 and the incoming dot alpha
        // 200.
        this.startColor = Color.argb(255 - (int) animation.getAnimatedValue(),
                Color.red(this.selectedColor),
                Color.green(this.selectedColor),
                Color.blue(this.selectedColor));
        this.endColor = Color.argb((int) animation.getAnimatedValue(),
                Color.red(this.selectedColor),
                Color.green(this.selectedColor),
                Color.blue(this.selectedColor));
        // The whole layout is invalidated because the two dots sit in separate places.
        tabLayout.invalidate();
    }

    @Override
    public void onTabCreated() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Centred horizontally under the current tab, matching the startXCenter that setIntValues
        // later supplies.
        dotX = (int) tabLayout.getChildXCenter(tabLayout.getCurrentPosition());
    }

    @Override
    public void setCurrentPlayTime(long currentPlayTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, currentPlayTime});
            return;
        }
        animator.setCurrentPlayTime(currentPlayTime);
    }

    @Override
    public void setIntValues(int startXLeft, int endXLeft, int startXCenter, int endXCenter, int startXRight, int endXRight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, startXLeft, endXLeft, startXCenter, endXCenter, startXRight, endXRight});
            return;
        }
        // Only the centre values are used; the edges do not affect a dot.
        this.dotX = startXCenter;
        this.nextDotX = endXCenter;
    }

    @Override
    public void setSelectedTabIndicatorColor(@ColorInt int selectedColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, selectedColor});
            return;
        }

        this.selectedColor = selectedColor;
        this.startColor = this.selectedColor;
        // Before any update, the current dot is fully opaque and the next dot is invisible.
        this.endColor = Color.TRANSPARENT;
    }

    @Override
    public void setSelectedTabIndicatorHeight(int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, height});
            return;
        }
        // The indicator height is read as the dot's diameter; no corner radius is involved.
        dotDiameter = height;
    }

    @Override
    public void draw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, canvas});
            return;
        }

        paint.setColor(startColor);
        // The dot rests on the bottom edge. A diameter of 8 gives a centre 4 px up and radius 4;
        // integer halving turns 7 into 3.
        canvas.drawCircle(dotX, canvas.getHeight() - dotDiameter / 2, dotDiameter / 2, paint);
        paint.setColor(endColor);
        canvas.drawCircle(nextDotX, canvas.getHeight() - dotDiameter / 2, dotDiameter / 2, paint);
    }
}
