/*
 * Estimates how much vertical fling velocity remains at the moment it is read. setVelocityY stores
 * a velocity and stamps it with the animation clock. getVelocityY rebuilds the spline fling for
 * that velocity from scroll friction and a density-based coefficient, finds how long it would
 * last, and turns the time still left back into a velocity. Each method first offers the call to
 * the static surgeon dispatcher and skips its own body when the dispatcher supports that key.
 */
package com.taobao.trip.commonbusiness.guesslike.data;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class FlingData {
    private static transient ISurgeon $surgeonFlag;
    private static final float INFLEXION = 0.35f;
    /**
     * About 2.358 (ln 0.78 / ln 0.9); both fling formulas below use this value minus one, about
     * 1.358.
     */
    private static float DECELERATION_RATE = (float) (Math.log(0.78d) / Math.log(0.9d));
    private static final int MAX_VELOCITY = 8500;

    private float mFlingFriction = ViewConfiguration.getScrollFriction();

    private float mPhysicalCoeff;

    private int velocityY = 0;

    private long markTime = System.currentTimeMillis();

    public FlingData(Context context) {
        final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        // Grows with screen density, and a larger coefficient gives a shorter fling duration for
        // the same pixel velocity.
        mPhysicalCoeff = ppi * 386.0878f * 0.84f;
    }

    /**
     * Returns the velocity left from the last fling, decayed by the time passed since it was set.
     * The stored velocity itself is not changed.
     */
    public int getVelocityY() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        int velocityY = this.velocityY;
        if (velocityY != 0) {
            // Gives +1 or -1, which is applied again after the math that uses only the magnitude;
            // for example, a stored -10000 is clamped to -8500 just below.
            int direction = velocityY / Math.abs(velocityY);
            if (Math.abs(this.velocityY) > MAX_VELOCITY) {
                velocityY = direction * MAX_VELOCITY;
            }
            long timetemp = AnimationUtils.currentAnimationTimeMillis() - markTime;

            // total duration of the spline fling for this velocity
            int duration;
            ISurgeon durationSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(durationSurgeon, "4")) {
                duration = (Integer) durationSurgeon.surgeon$dispatch("4", new Object[]{this, velocityY});
            } else {
                ISurgeon decelerationSurgeon = $surgeonFlag;
                final double l = InstrumentAPI.support(decelerationSurgeon, "5")
                        ? (Double) decelerationSurgeon.surgeon$dispatch("5", new Object[]{this, velocityY})
                        : Math.log(Math.abs(velocityY) * INFLEXION / (mFlingFriction * mPhysicalCoeff));
                final double decelMinusOne = DECELERATION_RATE - 1.0;
                duration = (int) (1000.0 * Math.exp(l / decelMinusOne));
            }
            // The duration and remaining-velocity formulas are inverses, so with no time elapsed
            // the remaining velocity is about the clamped input. Right after setVelocityY(4000)
            // this returns about 3000 after the 0.75 factor, and it returns 0 once elapsed time
            // reaches the duration.
            long time = duration - timetemp;

            if (time <= 0) {
                velocityY = 0;
            } else {
                // velocity of the spline fling with the given time remaining
                double remainingVelocity;
                ISurgeon velocitySurgeon = $surgeonFlag;
                if (InstrumentAPI.support(velocitySurgeon, "3")) {
                    remainingVelocity = (Double) velocitySurgeon.surgeon$dispatch("3", new Object[]{this, time});
                } else {
                    remainingVelocity = Math.exp(Math.log(time / 1000d) * (DECELERATION_RATE - 1.0d)) *
                            (mFlingFriction * mPhysicalCoeff) / INFLEXION;
                }
                velocityY = (int) ((remainingVelocity * direction) * 0.75d);
            }
            // Leftovers such as 19 or -19 are returned as 0.
            velocityY = Math.abs(velocityY) < 20 ? 0 : velocityY;

        }
        return velocityY;
    }

    public void setVelocityY(int velocityY) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, velocityY});
            return;
        }
        this.velocityY = velocityY;
        // getVelocityY subtracts this from the same animation clock, and it reads markTime only
        // after a non-zero velocity has been stored here.
        markTime = AnimationUtils.currentAnimationTimeMillis();
    }

}
