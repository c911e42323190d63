/*
 * Scales and blurs the image already held in the shared memory cache for the target's bean, then
 * sets the result as the background of the owner's container. Scaling and blurring run on whatever
 * thread runs this task. Only setBackground is posted to the main handler, because Android views
 * must be changed on the main thread. Nothing is fetched here: when the bitmap is not cached, the
 * bean is null or the context is gone, the task does nothing. Any throwable is reported through
 * upLoadCatchException instead of propagating.
 */
package cn.evvitra.ad.inland.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import cn.evvitra.ad.inland.base.network.ok.HttpRequestUtil;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;

/**
 * 将缓存中的图片缩小处理后设为容器背景
 */
public final class BackgroundImageLoader implements Runnable {
    public final AdImageTarget target;

    public BackgroundImageLoader(AdImageTarget target) {
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            if (target.bean != null) {
                if (target.owner.contextRef != null && target.owner.contextRef.get() != null) {
                    // The shared cache is created on first use if no other caller has done so yet;
                    // a freshly created cache is empty, so the lookup below then returns null.
                    if (BitmapMemoryCache.instance == null) {
                        BitmapMemoryCache.instance = new BitmapMemoryCache();
                    }
                    Bitmap bitmap = BitmapMemoryCache.instance.getBitmap(target.bean.getImageUrl());
                    if (bitmap != null) {
                        // 缩小到原尺寸的 0.3 倍
                        Bitmap resizedBitmap;
                        try {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            Matrix matrix = new Matrix();
                            matrix.postScale(0.3f, 0.3f);
                            // createBitmap copies the whole source while applying the 0.3 scale,
                            // so a 1000x500 image becomes 300x150. A failure here is reported and
                            // leaves resizedBitmap null, which ends the task.
                            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                        } catch (Throwable t) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(t);
                            resizedBitmap = null;
                        }
                        if (resizedBitmap != null) {
                            if (target.owner.contextRef != null) {
                                // The context is read again and null-checked here rather than
                                // relying on the earlier check; it also supplies the resources for
                                // the drawable.
                                final Context context = target.owner.contextRef.get();
                                if (context != null) {
                                    Bitmap blurredBitmap = AdImageTarget.blurBitmap(resizedBitmap, context);
                                    if (blurredBitmap != null) {
                                        // 使用 Handler 切换到主线程进行 UI 操作
                                        final BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), blurredBitmap);
                                        HttpRequestUtil.mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The container is read when the posted task runs,
                                                    // not when it was queued, so a container that is
                                                    // null by then is skipped.
                                                    FrameLayout evvitraContainer = target.owner.container;
                                                    if (evvitraContainer != null && bitmapDrawable != null) {
                                                        evvitraContainer.setBackground(bitmapDrawable);
                                                    }
                                                } catch (Throwable t1) {
                                                    EvvitraSDkManager.getInstance().upLoadCatchException(t1);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            EvvitraSDkManager.getInstance().upLoadCatchException(t);
        }
    }
}
