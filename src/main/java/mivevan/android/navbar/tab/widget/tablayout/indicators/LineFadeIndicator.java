/*
 * Indicator that cross-fades a rounded bar under the current tab into a bar under the next tab,
 * rather than moving it. setIntValues stores both tabs' edges and setSelectedTabIndicatorColor
 * sets the base colour. setCurrentPlayTime seeks a 0–255 animator; each update recomputes the two
 * bars' alphas from that colour and invalidates the layout, and draw paints both bars. The
 * animator is not started here; the owner drives it by play time.
 */
package mivevan.android.navbar.tab.widget.tablayout.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.ColorInt;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.navbar.base.AnimatedIndicatorInterface;
import mivevan.android.navbar.tab.widget.tablayout.ZenvelixTabLayout;

import app.util.LinearInterpolatorSetter;

public class LineFadeIndicator implements AnimatedIndicatorInterface, ValueAnimator.AnimatorUpdateListener {
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixTabLayout tabLayout;
    private ValueAnimator animator;
    private Paint paint;
    private RectF rect;

    /**
     * startX/endX are the outgoing bar's edges and nextStartX/nextEndX the incoming bar's edges.
     */
    private int startX;
    private int endX;
    private int nextStartX;
    private int nextEndX;

    private int indicatorHeight;
    private int cornerRadius;
    private int selectedColor;
    /**
     * The two alphas always add up to 255, so the total coverage stays constant during the fade.
     */
    private int startColor;
    private int endColor;


    public LineFadeIndicator(ZenvelixTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.animator = new ValueAnimator();
        LinearInterpolatorSetter.setLinearInterpolator(animator);
        this.animator.setDuration(500);
        this.animator.addUpdateListener(this);
        // The animated value is used directly as an alpha. At linear 500 ms, seeking to 250 ms
        // gives about 127.
        this.animator.setIntValues(0, 255);

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        rect = new RectF();

        // Places the outgoing bar under the current tab before any setIntValues call; it does not
        // read cornerRadius.
        onTabCreated();

        // -1 marks the radius as unset, so the first height given also becomes the radius.
        cornerRadius = -1;
    }

    @Override
    public void draw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, canvas});
            return;
        }

        // Each bar is inset by half its height at both ends and sits on the bottom edge. For
        // example, height 6 on a tab spanning 100–200 gives a bar from 103 to 197.
        rect.left = startX + indicatorHeight / 2;
        rect.right = endX - indicatorHeight / 2;
        rect.top = tabLayout.getHeight() - indicatorHeight;
        rect.bottom = tabLayout.getHeight();
        paint.setColor(startColor);
        // Both bars are drawn on every frame, and the fully transparent one simply paints nothing.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        rect.left = nextStartX + indicatorHeight / 2;
        rect.right = nextEndX - indicatorHeight / 2;
        paint.setColor(endColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public long getDuration() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Long) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return animator.getDuration();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, animation});
            return;
        }
        // For example, an animated value of 64 gives the outgoing bar alpha 191 and the incoming
        // bar alpha 64.
        startColor = Color.argb((255 - (int) animation.getAnimatedValue()),
                Color.red(selectedColor), Color.green(selectedColor), Color
                        .blue(selectedColor));
        endColor = Color.argb((int) (animation.getAnimatedValue()),
                Color.red(selectedColor), Color.green(selectedColor), Color
                        .blue(selectedColor));
        // The whole layout is invalidated because two separate regions change.
        tabLayout.invalidate();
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

        animator.setCurrentPlayTime(currentPlayTime);
    }

    @Override
    public void setIntValues(int startXLeft, int endXLeft, int startXCenter, int endXCenter, int startXRight, int endXRight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, startXLeft, endXLeft, startXCenter, endXCenter, startXRight, endXRight});
            return;
        }

        // Only the left and right edges matter here; the centre values are ignored.
        this.startX = startXLeft;
        this.endX = startXRight;
        this.nextStartX = endXLeft;
        this.nextEndX = endXRight;
    }

    @Override
    public void setSelectedTabIndicatorColor(@ColorInt int selectedColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, selectedColor});
            return;
        }
        this.selectedColor = selectedColor;
        // Until the first animator update, the current bar is fully opaque and the next bar is
        // invisible.
        startColor = selectedColor;
        endColor = Color.TRANSPARENT;
    }

    @Override
    public void setSelectedTabIndicatorHeight(int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, height});
            return;
        }

        indicatorHeight = height;
        // Only the first height sets the radius; later heights leave it as it is.
        if (cornerRadius == -1) {
            cornerRadius = indicatorHeight;
        }
    }
}
