/*
 * Captures the content of map views and composites it into a screenshot bitmap. getSpecialViews
 * walks the activity's decor view depth-first, down to mMaxSearchLevel levels, and collects
 * visible MapView instances. convertSpecialViews2Bitmap asks each map for its own screenshot and
 * draws it at its window position onto a transparent bitmap of the given size. mergeBitmap then
 * draws a bitmap over a destination at the origin. Capturing a map blocks the calling thread until
 * the map reports its screenshot.
 */
package com.taobao.trip.commonbusiness.popfeedback.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 截图合成
 */
public class ScreenShotMergeProcessImpl implements ScreenShotMergeProcess {
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "ScreenShootMergeProcess";
    /**
     * The deepest view-tree level searched, counting the decor view as level 0; views below this
     * level are skipped.
     */
    private int mMaxSearchLevel = 20;

    public ScreenShotMergeProcessImpl() {
    }

    public ScreenShotMergeProcessImpl(int MaxSearchLevel) {
        mMaxSearchLevel = MaxSearchLevel;
    }

    /**
     * 收集一些特殊的view即MapView
     */
    private void collectSpecialViews(View rootView, int level, List<View> specialViews) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, rootView, Integer.valueOf(level), specialViews});
            return;
        }
        // With the default of 20, a view at level 21 returns here at once, so any map nested
        // deeper is not found.
        if (level > mMaxSearchLevel) {
            return;
        }
        // A MapView ends the descent, so its children are not searched. It is kept only when its
        // own visibility is VISIBLE, whatever its parents' visibility.
        if (rootView instanceof MapView) {
            if (rootView.getVisibility() == View.VISIBLE) {
                specialViews.add(rootView);
            }
        } else if (rootView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) rootView).getChildCount(); i++) {
                collectSpecialViews(((ViewGroup) rootView).getChildAt(i), level + 1, specialViews);
            }
        }
    }

    /**
     * 将特殊view转Bitmap
     */
    @Override
    public Bitmap convertSpecialViews2Bitmap(
        @NonNull List<View> specialViews, int width, int height) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Bitmap) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, specialViews, Integer.valueOf(width), Integer.valueOf(height)});
        }
        // An empty list, or a width or height of zero or less, returns null without allocating a
        // bitmap.
        if (specialViews.size() > 0 && height > 0 && width > 0) {
            int[][] locations = new int[specialViews.size()][2];// 声明一个数组，用来存储控件再屏幕中的坐标位置
            // A newly created ARGB_8888 bitmap starts fully transparent, so only the map areas are
            // painted, and merging it leaves the rest of the screenshot as it was.
            Bitmap specialBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(specialBmp);
            for (int i = 0; i < specialViews.size(); i++) {
                // getLocationInWindow gives the view's top-left corner in window coordinates,
                // which is where its map shot is drawn.
                specialViews.get(i).getLocationInWindow(locations[i]);
                Bitmap bitmap = getInterceptBitmap(specialViews.get(i));
                if (bitmap != null) {
                    // The destination uses the map bitmap's own size; for example, a 1080x600 shot
                    // at (0, 300) covers x 0..1080 and y 300..900. Any part beyond width or height
                    // is clipped by the canvas.
                    Rect dst = new Rect(locations[i][0], locations[i][1], locations[i][0] + bitmap.getWidth(),
                        locations[i][1] + bitmap.getHeight());
                    canvas.drawBitmap(bitmap, null, dst, null);
                    // Once drawn, the map bitmap's pixels live on in specialBmp, so the bitmap
                    // itself is recycled right away.
                    bitmap.recycle();
                }
            }
            return specialBmp;
        }
        return null;
    }

    private Bitmap getInterceptBitmap(final View view) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Bitmap) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, view});
        }
        // Map截图
        if (view instanceof MapView) {
            // A latch with a count of one turns the asynchronous map callback into a blocking
            // call: await returns once the two-argument variant below counts down.
            final CountDownLatch latch = new CountDownLatch(1);
            final Bitmap[] mapShot = new Bitmap[1];
            AMap amap = ((MapView) view).getMap();
            amap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                private transient ISurgeon $surgeonFlag;

                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, bitmap});
                        return;
                    }
                    // This single-argument variant only logs and does not release the latch.
                    Log.d(TAG, "onMapScreenShot(Bitmap bitmap)");
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int status) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, bitmap, Integer.valueOf(status)});
                        return;
                    }
                    Log.d(TAG, "onMapScreenShot(Bitmap bitmap, int status)");
                    mapShot[0] = bitmap;
                    latch.countDown();
                }
            });
            try {
                // Blocks the calling thread until countDown is called; if the thread is
                // interrupted, the trace is printed and mapShot[0] may still be null.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return mapShot[0];
        }
        // Views that are not a MapView give null, which convertSpecialViews2Bitmap skips.
        return null;
    }

    @Override
    public List<View> getSpecialViews(Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (List<View>) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, activity});
        }
        List<View> specialViews = new ArrayList<>();
        // The walk starts at level 0 from the decor view, so the whole window is searched.
        collectSpecialViews(activity.getWindow().getDecorView(), 0, specialViews);
        return specialViews;
    }

    @Override
    public Bitmap mergeBitmap(Bitmap dst, Bitmap src) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Bitmap) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, dst, src});
        }
        // Both bitmaps must be present and not recycled; otherwise null is returned and dst is
        // left unchanged.
        if (dst != null && !dst.isRecycled() && src != null && !src.isRecycled()) {
            final int width = src.getWidth();
            final int height = src.getHeight();
            final Canvas cv = new Canvas(dst);
            // The same rectangle is used as source and destination, so src is drawn unscaled at
            // the top-left of dst. For example, a 1080x2340 src covers that region of dst, and any
            // part past dst's edge is clipped. dst is changed in place and returned, and Canvas
            // needs it to be mutable.
            final Rect rect = new Rect(0, 0, width, height);
            // 将其画在截屏上
            cv.drawBitmap(src, rect, rect, null);
            return dst;
        }
        return null;
    }
}
