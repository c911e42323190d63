/*
 * Marker view for one detected code: a Lottie view that holds its MaScanResult and plays a looping
 * breathing animation centred on a point. The creator passes the result and a click listener,
 * calls attachPos with the point, then calls showAtPos. showAtPos waits for layout before it
 * positions the view and starts the animation, and getMaScanResult returns the stored result.
 */
package com.taobao.trip.scancode.ui.widget;

import android.content.Context;
import android.graphics.Paint;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.zenvelix.commonui.widget.ZenvelixLottieView;

public class BreatheView extends ZenvelixLottieView {
    private static transient ISurgeon $surgeonFlag;
    private MaScanResult scanResult;
    private int posX;
    private int posY;
    private Paint paint;

    /**
     * The result and the click listener are stored before the dispatch check, so they are set even
     * when the instrumented handler takes over. The view stays INVISIBLE until showAtPos runs.
     */
    public BreatheView(Context context, MaScanResult result, OnClickListener listener) {
        super(context);
        this.scanResult = result;
        setOnClickListener(listener);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        setVisibility(INVISIBLE);
    }

    /**
     * Only records the centre point. Nothing moves until showAtPos.
     */
    public void attachPos(int x, int y) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(x), Integer.valueOf(y)});
            return;
        }
        this.posX = x;
        this.posY = y;
    }

    public MaScanResult getMaScanResult() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (MaScanResult) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return scanResult;
    }

    public void showAtPos() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Posting defers the work until after layout, so getWidth and getHeight return measured
        // sizes rather than 0.
        post(
                new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        // center the view on the attached position, clamped to the top-left edge
                        int w = getWidth();
                        // For example, posX 100 with width 60 gives x 70, while posX 20 gives -10,
                        // which is clamped to 0.
                        setX(Math.max(posX - (w / 2), 0));
                        int h = getHeight();
                        setY(Math.max(posY - (h / 2), 0));
                        // Looping is set before the animation asset is loaded, and the view is
                        // made visible only once it is positioned.
                        loop(true);
                        setAnimation("asset://lottie/scan_breathe_view.json", true);
                        setVisibility(VISIBLE);
                    }
                }
        );
    }
}
