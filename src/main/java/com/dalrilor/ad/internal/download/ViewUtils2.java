/*
 * Static helpers for ad views: detaching a view from its parent, reading the screen size,
 * converting between dp and pixels, and building the icon, countdown and skip widgets used in ad
 * layouts. The countdown and skip builders size themselves through AdSdkSettings display metrics,
 * while the icon builders pass raw pixel sizes. The class holds no state; each builder returns a
 * new view for the caller to attach.
 */
package com.dalrilor.ad.internal.download;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dalrilor.ad.internal.AdSdkSettings;
import com.dalrilor.ad.internal.model.config.IconConfig;
import com.zenvelix.fast.R;

public class ViewUtils2 {

    /**
     * Null views and views without a parent are ignored.
     */
    public static void removeFromParent(View view) {
        if (null == view) {
            return;
        }
        if (null == view.getParent()) {
            return;
        }
        // The cast requires the parent to be a ViewGroup; any other ViewParent type throws
        // ClassCastException.
        ViewParent parent = view.getParent();
        ((ViewGroup) parent).removeView(view);
    }

    /**
     * Returns {width, height} in pixels from Display.getSize.
     */
    public static int[] getScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int[] wh = { point.x, point.y };
        return wh;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; for example, 10 dp at density 2.75
     * gives 27.5 + 0.5, which becomes 28.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPxInt(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Rounds the same way in the other direction; 100 px at density 2.75 gives 36.36 + 0.5, which
     * truncates to 36.
     */
    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Converts the array in place, element by element, with the same rounding as pxToDp; an empty
     * array is left unchanged.
     */
    public static void convertPixelsToDp(Activity activity, int[] sizes) {
        float density = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = (int) (sizes[i] / density + 0.5f);
        }
    }

    /**
     * Returns an INVISIBLE box, so the caller must make it visible. A null config or an
     * unrecognised type gives an empty box, and any exception gives null.
     */
    public static FrameLayout createIconLayout(final Context ctx, final IconConfig config) {
        try {
            FrameLayout box = new FrameLayout(ctx);
            box.setVisibility(View.INVISIBLE);
            box.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ));

            if (config == null) {
            } else {
                // Type 0 loads an image from the config content, and type 1 shows that content as
                // text.
                if (config.getType() == 0) {
                    ImageView img = new ImageView(ctx);
                    // 42 is a raw pixel size, not dp, so the icon's physical size varies with
                    // screen density.
                    img.setLayoutParams(new FrameLayout.LayoutParams(
                            42,
                            42,
                            Gravity.CENTER
                    ));
                    img.setVisibility(View.VISIBLE);
                    ImageLoader.with(ctx).new LoadRequest(config.getContent()).into(img);
                    box.addView(img);
                } else if (config.getType() == 1) {
                    AppCompatTextView textView = new AppCompatTextView(ctx);
                    textView.setTextColor(ContextCompat.getColorStateList(ctx, R.color.button_text_selector));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(config.getContent());
                    textView.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            42,
                            Gravity.CENTER
                    ));
                    box.addView(textView);
                }
            }
            return box;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static FrameLayout createWideIconLayout(final Context ctx, final IconConfig config) {
        try {
            FrameLayout box = new FrameLayout(ctx);
            box.setVisibility(View.INVISIBLE);
            box.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            ));

            if (config == null) {
            } else {
                // Same as createIconLayout, except that the image is 85 by 42 raw pixels wide
                // instead of square.
                if (config.getType() == 0) {
                    ImageView img = new ImageView(ctx);
                    img.setLayoutParams(new FrameLayout.LayoutParams(
                            85,
                            42,
                            Gravity.CENTER
                    ));
                    img.setVisibility(View.VISIBLE);
                    ImageLoader.with(ctx).new LoadRequest(config.getContent()).into(img);
                    box.addView(img);
                } else if (config.getType() == 1) {
                    AppCompatTextView textView = new AppCompatTextView(ctx);
                    textView.setTextColor(ContextCompat.getColorStateList(ctx, R.color.button_text_selector));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(config.getContent());
                    textView.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            42,
                            Gravity.CENTER
                    ));
                    box.addView(textView);
                }
            }
            return box;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The view is 30 dp wide with zero margins, anchored to the top right of a FrameLayout parent;
     * the caller updates the text with the remaining seconds.
     */
    public static AppCompatTextView createCountDownView(final Context ctx, final int seconds) {
        AppCompatTextView countDown = new AppCompatTextView(ctx);
        countDown.setBackgroundDrawable(ContextCompat.getDrawable(ctx, R.drawable.button_count_down_interstitial_background));
        countDown.setTextColor(ContextCompat.getColorStateList(ctx, R.color.button_text_selector));
        countDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        // Dimensions use AdSdkSettings' display metrics, not those of ctx.
        AdSdkSettings adSdkSettings = AdSdkSettings.getInstance();
        countDown.setGravity(Gravity.CENTER);
        countDown.setText(Integer.toString(seconds));

        FrameLayout.LayoutParams countDownLayoutParams = new FrameLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, adSdkSettings.getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        countDownLayoutParams.setMargins(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, adSdkSettings.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, adSdkSettings.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, adSdkSettings.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, adSdkSettings.getDisplayMetrics())
        );
        countDown.setLayoutParams(countDownLayoutParams);
        // The empty listener makes the view clickable, so taps on it are consumed and never reach
        // the views beneath.
        countDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return countDown;
    }

    /**
     * Each margin gets a fixed extra amount in dp: 5 horizontally and 10 vertically. For example,
     * left = 3 gives an 8 dp left margin. This view also uses a different background from
     * createCountDownView.
     */
    public static AppCompatTextView createCountDownViewWithMargins(final Context ctx, final int seconds,int left, int top, int right, int bottom) {
        AppCompatTextView countDown = new AppCompatTextView(ctx);
        countDown.setBackgroundDrawable(ContextCompat.getDrawable(ctx, R.drawable.button_count_down_background));
        countDown.setTextColor(ContextCompat.getColorStateList(ctx, R.color.button_text_selector));
        countDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        AdSdkSettings adSdkSettings = AdSdkSettings.getInstance();
        countDown.setGravity(Gravity.CENTER);
        countDown.setText(Integer.toString(seconds));

        FrameLayout.LayoutParams countDownLayoutParams = new FrameLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, adSdkSettings.getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        countDownLayoutParams.setMargins(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left + 5, adSdkSettings.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top + 10, adSdkSettings.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right + 5, adSdkSettings.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom + 10, adSdkSettings.getDisplayMetrics())
        );
        countDown.setLayoutParams(countDownLayoutParams);
        countDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return countDown;
    }

    /**
     * The 42 dp end margin keeps the skip label clear of the top-end corner, with 10 dp above and
     * below it.
     */
    public static AppCompatTextView createSkipButton(Context ctx) {
        AppCompatTextView skip = new AppCompatTextView(ctx);
        skip.setBackgroundDrawable(ContextCompat.getDrawable(ctx, R.drawable.button_close_background));
        skip.setTextColor(ContextCompat.getColorStateList(ctx, R.color.button_text_selector));
        skip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        skip.setGravity(Gravity.CENTER);
        skip.setText(R.string.dalrilor_skip_ad);

        AdSdkSettings adSdkSettings = AdSdkSettings.getInstance();
        FrameLayout.LayoutParams skipLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        skipLayoutParams.setMargins(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, adSdkSettings.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, adSdkSettings.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, adSdkSettings.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, adSdkSettings.getDisplayMetrics())
        );
        skip.setLayoutParams(skipLayoutParams);
        return skip;
    }

    /**
     * For an attached view, walks up to the topmost View ancestor and returns its context. A
     * detached view whose context is a MutableContextWrapper yields the wrapper's base context,
     * and any other detached view yields its own context.
     */
    public static Context getViewContext(View target) {
        if (target == null) {
            return null;
        }
        Context context = null;
        ViewParent parent = target.getParent();
        if (parent != null && parent instanceof View) {
            while (parent.getParent() != null && parent.getParent() instanceof View) {
                parent = parent.getParent();
            }
            context = ((View) parent).getContext();
        } else if (target.getContext() instanceof MutableContextWrapper) {
            context = ((MutableContextWrapper) (target.getContext())).getBaseContext();
        } else {
            context = target.getContext();
        }
        return context;
    }
}
