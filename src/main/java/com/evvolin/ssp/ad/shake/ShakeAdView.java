/*
 * Hosts an AdView centred in a transparent RelativeLayout that spans the parent's inner width,
 * with the ad in an 80 dp high band. Device shakes become callbacks only while the view is really
 * visible. startShake creates a ShakeSensor, and setShakeSensor starts it at most once per cycle,
 * guarded by shakeStarted, from attach, window-visibility and posted calls. Sensor events reach
 * the ShakeCallback only when the view is shown and ViewCheck reports it neither under the 0.75
 * visible ratio nor hidden. Detaching, losing window visibility, a shake, or a dismissed callback
 * stop and release the sensor.
 */
package com.evvolin.ssp.ad.shake;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvolin.ssp.ad.core.AdView;
import com.evvolin.ssp.ad.core.shake.util.ViewCheck;

import java.util.concurrent.atomic.AtomicBoolean;

public class ShakeAdView extends RelativeLayout {

    AdView adView = null;
    /**
     * adHeight and iconSize hold dp values here and are converted to pixels in the constructor.
     */
    int adHeight = 80;
    int iconSize = 150;

    private ShakeCallback callback;
    private ShakeSensor sensor;
    /**
     * Set when the sensor is started and cleared in release, so sensor.start is not called twice
     * in a row.
     */
    private AtomicBoolean shakeStarted = new AtomicBoolean(false);

    public ShakeAdView(final Context context, String uApkId, String uApkCode) {
        super(context);
        setId(910100);
        boolean isDownload = true;
        // The short AdView constructor is used only when both ids are null; if either is given,
        // both are passed on as they are.
        if (uApkId == null && uApkCode == null) {
            adView = new AdView(getContext(), 0, 0, true, isDownload);
        } else {
            adView = new AdView(getContext(), 0, 0, true, isDownload, true, uApkId, uApkCode);
        }
        adView.setId(910104);
        final LayoutParams adLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adLayoutParams.addRule(CENTER_IN_PARENT);
        addView(adView, adLayoutParams);

        setBackgroundColor(Color.TRANSPARENT);
        // 80 dp at density 3 becomes 240 px; if getDensity returns 0, both sizes become 0.
        adHeight = (int) (adHeight * DisplayUtil2.getInstance().getDensity(context));
        iconSize = (int) (iconSize * DisplayUtil2.getInstance().getDensity(context));
    }

    public void hide(){
        setVisibility(GONE);
    }

    public void startShake(int shakeType, double minShakeForce, int[] value,
                            int effectiveTimes, int interval, double compensation){
        try {
            // Type 1 passes the whole value array plus interval; any other type uses only
            // value[0]. A null or empty array throws, and the exception is caught and printed.
            if (shakeType == 1) {
                sensor = new ShakeSensor(getContext(), minShakeForce, value, interval, compensation);
            } else {
                sensor = new ShakeSensor(getContext(), minShakeForce, value[0], compensation);
            }

            // Posting runs setShakeSensor after the current message, by which point the sensor
            // assigned above is non-null.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        setShakeSensor((ImageView) findViewById(910101));
                    } catch (Exception e) {
                    }
                }
            }, 0);

            sensor.setShakeImage((ImageView) findViewById(910101));
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    protected void release(){
        try {
            // A dismissed callback hides the view before the sensor is stopped.
            if (callback != null && callback.isDismissed() && sensor != null) {
                setVisibility(GONE);
            }

            if(sensor!=null) {
                sensor.stop();
            }

            // Clearing the flag after stop lets a later setShakeSensor call start the sensor
            // again.
            if(shakeStarted!=null){
                shakeStarted.set(false);
            }

            if(sensor!=null){
                sensor.release();
            }

        }catch (Throwable ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Deferred until attachment has finished; it then tries to start the sensor and asks for a
        // fresh layout.
        post(new Runnable(){
            @Override
            public void run() {
                setShakeSensor(null);
                requestLayout();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        post(new Runnable(){
            @Override
            public void run() {
                release();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        View ad = findViewById(910104);
        if(ad!=null){
            int width = right-left;
            // Centres the ad horizontally by its measured width, and vertically in a band adHeight
            // tall. With width 1080 and ad width 1000, l=40 and r=1040; with height 600 and
            // adHeight 240, t=180 and b=420.
            int l = (width-ad.getMeasuredWidth() )/2, r = (width+ad.getMeasuredWidth() )/2;;
            int height = bottom-top;
            int t = (height-adHeight)/2;
            int b = (height+adHeight)/2;
            ad.layout(l, t,  r, b);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Requires a ViewGroup parent. If padding exceeds the parent's height, the full parent
        // height is used instead of a negative value.
        int h = ((ViewGroup) getParent()).getHeight() - ((ViewGroup) getParent()).getPaddingTop() -
                ((ViewGroup) getParent()).getPaddingBottom();
        if(h<0){
            h = ((ViewGroup) getParent()).getHeight() ;
        }
        int w = ((ViewGroup) getParent()).getWidth() - ((ViewGroup) getParent()).getPaddingLeft() -
                ((ViewGroup) getParent()).getPaddingRight();
        // The ad is told to use the full inner width and the pixel adHeight.
        adView.setAdSize(w, adHeight);
        setMeasuredDimension(w, h);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // When the window regains focus after the callback reports dismissal, the view hides and
        // the sensor is released.
        if (hasWindowFocus && callback != null && callback.isDismissed() && sensor != null) {
            setVisibility(GONE);
            release();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if(visibility==VISIBLE){
            setShakeSensor((ImageView)findViewById(910101));
        }else{
            release();
        }
    }

    public void setCallback(ShakeCallback callback) {
        this.callback = callback;
    }

    protected void setShakeSensor(final ImageView ivShakeAnim) {
        // A dismissed callback hides the view instead of starting detection.
        if (callback != null && callback.isDismissed() && sensor != null) {
            setVisibility(GONE);
            return;
        }
        // The lock and the flag together make starting a one-time step until release; without a
        // sensor, nothing starts.
        synchronized (this) {
            if (sensor == null || shakeStarted.get()) {
                return;
            }
            setVisibility(VISIBLE);
            shakeStarted.set(true);
            sensor.start(new ShakeSensor.ShakeListener2() {
                @Override
                public void onShakeData(Bundle shakeInfo) {

                    // Shake data is forwarded only while the view is shown and ViewCheck reports
                    // it neither under the 0.75 ratio nor hidden.
                    if (isShown() && !ViewCheck.isUnderVisibleRatio(findViewById(910100),
                            0.75f, false, null)
                            && !ViewCheck.isHidden(ShakeAdView.this)) {
                        if (callback != null) {
                            callback.onShakeData(shakeInfo);
                        }
                    }
                }

                @Override
                public void onShake(float x, float y) {
                    try {
                        if (isShown() && !ViewCheck.isUnderVisibleRatio(findViewById(910100),
                                0.75f, false, null)
                                && !ViewCheck.isHidden(ShakeAdView.this)) {
                            // Released before the callback runs, so by the time onShake is
                            // delivered shakeStarted is already cleared.
                            release();
                            if (callback != null) {
                                callback.onShake(x, y);
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * isDismissed is polled on attach, focus and visibility paths to decide whether to hide the
     * view and release the sensor.
     */
    public interface ShakeCallback {
        void onShake(float x, float y);
        boolean isDismissed();

        void onShakeData(Bundle bundle);
    }
}
