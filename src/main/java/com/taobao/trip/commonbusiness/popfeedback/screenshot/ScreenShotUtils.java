/*
 * Captures the current activity's screen as a Bitmap for feedback and can save it to a file.
 * screenShot is the entry point. On API 26 and later it uses screenShotAPI26, which copies window
 * pixels with PixelCopy; earlier versions use screenShotNormal, which crops the decor view's
 * drawing cache. Both results pass through a wrapping listener that can merge extra view bitmaps
 * before the caller's listener gets them. The size helpers and the navigation-bar check decide how
 * many pixels are cut from the bottom, and each public method first offers the call to
 * $surgeonFlag through InstrumentAPI, returning that result when the key is supported.
 */
package com.taobao.trip.commonbusiness.popfeedback.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.util.StringBuilderFactory2;

public class ScreenShotUtils {
    private static transient ISurgeon $surgeonFlag;
	private static final String TAG = "ScreenShotUtils";

    public static int getScreenWidth(Context context) {
        // Stays -1 when context or its resources are null, so callers can tell a missing size from
        // a real one.
        int i = -1;
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("6", new Object[]{context});
        } else if (!(context == null || context.getResources() == null)) {
            i = context.getResources().getDisplayMetrics().widthPixels;
        }
        return i;
    }

    public static int getScreenHeight(Context context) {
        int i = -1;
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("7", new Object[]{context});
        } else if (!(context == null || context.getResources() == null)) {
            i = context.getResources().getDisplayMetrics().heightPixels;
        }
        return i;
    }

    public static int getRealHeight(Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("5", new Object[]{activity});
        }
        // getRealMetrics measures the whole display including system bars, unlike getScreenHeight;
        // the result is 0 when no default display is returned.
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        if (defaultDisplay == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static Bitmap screenShotNormal(@NonNull Activity activity, boolean hasStatus) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Bitmap) $surgeonFlag.surgeon$dispatch("4", new Object[]{activity, hasStatus});
        }
        View decorView = activity.getWindow().getDecorView();
        // Both caching flags are read before being forced on so the decor view can be put back
        // exactly as it was found.
        boolean drawingCacheEnabled = decorView.isDrawingCacheEnabled();
        boolean willNotCacheDrawing = decorView.willNotCacheDrawing();
        decorView.setDrawingCacheEnabled(true);
        decorView.setWillNotCacheDrawing(false);
        Bitmap drawingCache = decorView.getDrawingCache();
        // If the cache is still null after the rebuild below, Bitmap.createBitmap throws rather
        // than reaching the null check; screenShot catches that and reports failure.
        if (drawingCache == null) {
            // When the cache is empty, the view is measured with size 0 in mode UNSPECIFIED, laid
            // out at its measured size and rebuilt.
            decorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            decorView.layout(0, 0, decorView.getMeasuredWidth(), decorView.getMeasuredHeight());
            decorView.buildDrawingCache();
            drawingCache = Bitmap.createBitmap(decorView.getDrawingCache());
        }
        if (drawingCache == null) {
            return null;
        }
        // The crop height is the full display minus a visible navigation bar, e.g. 2400 − 120 =
        // 2280. Only when the difference is exactly 0 does it fall back to getScreenHeight.
        int realHeight = getRealHeight(activity) - getNavigationBarHeight(activity);
        int screenWidth = getScreenWidth(activity);
        if (realHeight == 0) {
            realHeight = getScreenHeight(activity);
        }
        Bitmap bitmap;
        if (hasStatus) {
            Resources resources = activity.getResources();
            int statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
            // The crop starts below the status bar and shrinks by its height. With an 80-pixel
            // status bar, rows 80–2280 give a bitmap 2200 high. createBitmap throws if the
            // rectangle reaches past the cache.
            bitmap = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, screenWidth, realHeight - statusBarHeight);
        } else {
            bitmap = Bitmap.createBitmap(drawingCache, 0, 0, screenWidth, realHeight);
        }
        // The cache is released and both flags restored only after the crop has been taken from
        // it.
        decorView.destroyDrawingCache();
        decorView.setWillNotCacheDrawing(willNotCacheDrawing);
        decorView.setDrawingCacheEnabled(drawingCacheEnabled);
        return bitmap;
    }

    public static void screenShotAPI26(@NonNull final Activity activity, @NonNull final ScreenShotListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{activity, listener});
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        // Below API 26 nothing happens and the listener is never called; screenShot only routes
        // here on 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The bitmap matches the decor view minus a visible navigation bar, the same size as
            // the rectangle requested below, so PixelCopy fills it 1:1.
            final Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight() - getNavigationBarHeight(activity), Bitmap.Config.ARGB_8888, true);
            PixelCopy.OnPixelCopyFinishedListener copyListener = new PixelCopy.OnPixelCopyFinishedListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onPixelCopyFinished(int copyResult) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, copyResult});
                    } else if (copyResult == 0) {
                        GlobalExecutorService.getInstance().execute(new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            public void run() {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                } else {
                                    listener.onSuccess(bitmap);
                                }
                            }
                        });
                    } else {
                        listener.onFailed();
                    }
                }
            };
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{activity, decorView, bitmap, copyListener});
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Window window = activity.getWindow();
                int[] location = new int[2];
                decorView.getLocationInWindow(location);
                // The rectangle is in window coordinates. A decor at (0,0) that is 1080×2400, with
                // a 120-pixel nav bar, gives (0,0,1080,2280).
                Rect rect = new Rect(location[0], location[1], location[0] + decorView.getWidth(), (location[1] + decorView.getHeight()) - getNavigationBarHeight(activity));
                // The main-looper handler is where onPixelCopyFinished gets delivered.
                PixelCopy.request(window, rect, bitmap, copyListener, new Handler(Looper.getMainLooper()));
            }
        }
    }

    public static void screenShot(@NonNull final Activity activity, @Nullable final ScreenShotMergeProcess screenShotMergeProcess, @NonNull final ScreenShotListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{activity, screenShotMergeProcess, listener});
            return;
        }
        // Wraps the caller's listener so both capture paths share one merge step; failures pass
        // straight through.
        ScreenShotListener mergeListener = new ScreenShotListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onSuccess(Bitmap screenShotBitmap) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, screenShotBitmap});
                } else if (screenShotMergeProcess != null) {
                    List<View> specialViews = screenShotMergeProcess.getSpecialViews(activity);
                    // Merging happens only when a merge process is given and it returns at least
                    // one special view. Those views are rendered at the screenshot's width and
                    // height and merged with it.
                    if (specialViews != null && specialViews.size() > 0) {
                        screenShotBitmap = screenShotMergeProcess.mergeBitmap(screenShotMergeProcess.convertSpecialViews2Bitmap(specialViews, screenShotBitmap.getWidth(), screenShotBitmap.getHeight()), screenShotBitmap);
                    }
                    listener.onSuccess(screenShotBitmap);
                } else {
                    listener.onSuccess(screenShotBitmap);
                }
            }

            public void onFailed() {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                } else {
                    listener.onFailed();
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            screenShotAPI26(activity, mergeListener);
            return;
        }
        Bitmap bitmap = null;
        try {
            // The pre-26 path captures without the status-bar crop. Any exception is logged and
            // turned into onFailed, as is a null bitmap.
            bitmap = screenShotNormal(activity, false);
        } catch (Exception e) {
            UniApi.getLog().e(TAG, e.getMessage());
        }
        if (bitmap != null) {
            mergeListener.onSuccess(bitmap);
        } else {
            mergeListener.onFailed();
        }
    }


    /**
     * Draws the window that holds feedbackView into a bitmap, with feedbackView itself left out,
     * on the main thread, and reports it through listener.
     */
    public static void getViewBitmapWithOutFeedback(final View feedbackView, @NonNull final ScreenShotListener listener) {
        if (feedbackView == null) {
            listener.onFailed();
            return;
        }
        // Posted to the main looper because reading sizes, changing visibility and drawing the
        // view tree belong on the UI thread; the listener is therefore called there too.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View root = feedbackView.getRootView();
                // A root with zero width or height has not been laid out, and createBitmap rejects
                // such sizes.
                if (root == null || root.getWidth() <= 0 || root.getHeight() <= 0) {
                    listener.onFailed();
                    return;
                }
                Bitmap bitmap;
                int visibility = feedbackView.getVisibility();
                try {
                    bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    // INVISIBLE keeps feedbackView's space in the layout, so the rest of the
                    // window draws in its usual place, only without it.
                    feedbackView.setVisibility(View.INVISIBLE);
                    root.draw(new Canvas(bitmap));
                } catch (Throwable e) {
                    UniApi.getLog().e(TAG, e.getMessage());
                    listener.onFailed();
                    return;
                } finally {
                    // The original visibility is restored in finally, on success and failure
                    // alike, before the listener runs.
                    feedbackView.setVisibility(visibility);
                }
                listener.onSuccess(bitmap);
            }
        });
    }

    public static int getNavigationBarHeight(Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("9", new Object[]{activity});
        } else if (!isNavBarVisible(activity)) {
            return 0;
        } else {
            Resources resources = activity.getResources();
            return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
        }
    }

    public static boolean isNavBarVisible(@NonNull Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{activity});
        }
        // Only direct children of the decor view are checked. The bar counts as shown when one of
        // them has resource entry name navigationBarBackground and is VISIBLE.
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        int childCount = viewGroup.getChildCount();
        int i = 0;
        boolean navBarShown = false;
        while (i < childCount) {
            View child = viewGroup.getChildAt(i);
            int id = child.getId();
            // Children without an id (-1) are skipped. A failed name lookup leaves entryName
            // empty, so that child never matches.
            if (id != -1) {
                String entryName;
                if (InstrumentAPI.support($surgeonFlag, "11")) {
                    entryName = (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{activity, Integer.valueOf(id)});
                } else {
                    entryName = "";
                    try {
                        entryName = activity.getResources().getResourceEntryName(id);
                    } catch (Exception e) {
                    }
                }
                if ("navigationBarBackground".equals(entryName) && child.getVisibility() == View.VISIBLE) {
                    navBarShown = true;
                    break;
                }
            }
            i++;
        }
        // A visible bar background alone is not enough; the decor's system UI flags are checked
        // next.
        if (!navBarShown) {
            return false;
        }
        // flag 2 is SYSTEM_UI_FLAG_HIDE_NAVIGATION
        return (viewGroup.getSystemUiVisibility() & 2) == 0;
    }

    public static String saveBitmap(Context context, Bitmap bitmap) {
        boolean saved = false;
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{context, bitmap});
        }
        // The name is /feedback_ followed by the current time in milliseconds and .jpg, so calls
        // in the same millisecond share a name.
        String fileName = StringBuilderFactory2.newBuilder("/feedback_").append(System.currentTimeMillis()).append(".jpg").toString();
        File file = new File(context.getCacheDir().getAbsoluteFile(), fileName);
        // When a file with this name already exists it is left untouched and null is returned.
        if (!file.exists()) {
            try {
                // The write is attempted only when the external storage state is mounted; it uses
                // JPEG at quality 100.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    saved = true;
                }
            } catch (Exception e) {
                Log.e(TAG, "Save bitmap Error");
            }
        }
        // The path is returned only after a completed write; a skipped write or any exception
        // yields null.
        if (saved) {
            return file.getAbsolutePath();
        }
        return null;
    }
}
