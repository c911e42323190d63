/*
 * Shows a toast-like message inside an activity's own window instead of through the system Toast
 * service, and checks whether the app may post notifications. Each makeText call builds a new
 * instance that inflates the toast layout, hidden, into the activity's decor view and reveals only
 * the message, sub-message and icon it is given. show fades the layout in over 600 ms and posts
 * hideRunnable after the chosen duration. The fade-out then clears showing and hides the layout,
 * while cancel hides it at once and drops the pending hide. Instances create a Handler and touch
 * views, so they must be made and used on the UI thread.
 */
package com.taobao.trip.common.app.widget;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import java.lang.reflect.InvocationTargetException;

public class ToastUtils {
    private static transient ISurgeon $surgeonFlag;
    private static Context appContext;
    /**
     * Same values as Toast's LENGTH_LONG and LENGTH_SHORT. makeText maps them to 2500 ms and 1500
     * ms.
     */
    public static final int LENGTH_LONG = 1;
    public static final int LENGTH_SHORT = 0;
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;
    private Handler handler;
    private ImageView iconView;
    private TextView messageView;
    private View toastView;
    private LinearLayout toastLayout = null;
    private ViewGroup rootView = null;
    /**
     * Delay in milliseconds before the fade-out starts. It is 2000 until makeText overwrites it,
     * and every factory here does.
     */
    private int duration = 2000;
    /**
     * True from show until the fade-out starts or cancel runs. It stops show from restarting the
     * animation while the toast is visible.
     */
    private boolean showing = false;
    /**
     * Posted by show after duration. It only starts the fade-out; the fade-out's listener clears
     * showing and hides the layout when it finishes.
     */
    private final Runnable hideRunnable = new Runnable() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            } else {
                ToastUtils.this.toastLayout.startAnimation(ToastUtils.this.fadeOutAnimation);
            }
        }
    };
    private TextView subMessageView;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    private ToastUtils(Context context) {
        this.handler = new Handler();
        appContext = context;
        Activity activity = (Activity) context;
        this.rootView = (ViewGroup) activity.getWindow().getDecorView();
        // A view already found under custom_toast, such as one an earlier instance inflated, is
        // passed to removeView before a new layout is inflated.
        View findViewById = this.rootView.findViewById(R.id.custom_toast);
        this.toastView = findViewById;
        if (findViewById != null) {
            this.rootView.removeView(findViewById);
        }
        // inflate with a non-null root attaches the layout to the decor view and returns that
        // root. toastView therefore ends up as the decor view, and the lookups below search the
        // whole window.
        this.toastView = activity.getLayoutInflater().inflate(R.layout.custom_toast_new_layout, this.rootView);
        this.toastLayout = (LinearLayout) this.toastView.findViewById(R.id.custom_toast);
        // Every part starts hidden and empty. makeText reveals only the parts it fills, and the
        // layout becomes visible when the fade-in starts.
        this.toastLayout.setVisibility(View.GONE);
        this.messageView = (TextView) this.toastView.findViewById(R.id.custom_toast_message);
        this.messageView.setText("");
        this.messageView.setVisibility(View.GONE);
        this.subMessageView = (TextView) this.toastView.findViewById(R.id.custom_toast_text_submsg);
        this.subMessageView.setText("");
        this.subMessageView.setVisibility(View.GONE);
        this.iconView = (ImageView) this.toastView.findViewById(R.id.custom_toast_image_icon);
        this.iconView.setVisibility(View.GONE);
    }

    public static boolean isNotificationEnabled(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("6", new Object[]{context})).booleanValue();
        }
        // Below API 24, reads the OP_POST_NOTIFICATION app-op by reflection. Any reflective
        // failure reports notifications as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return ((NotificationManager) context.getSystemService("notification")).areNotificationsEnabled();
        }
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int appUid = applicationInfo.uid;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            // Any mode other than MODE_ALLOWED counts as disabled.
            return ((Integer) appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class).invoke(appOpsManager, Integer.valueOf(((Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue()), Integer.valueOf(appUid), packageName)).intValue() == AppOpsManager.MODE_ALLOWED;
        } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException | ClassNotFoundException e) {
            return true;
        }
    }

    /**
     * A null or empty text leaves the message view hidden, so the toast would appear with no text.
     */
    public static ToastUtils makeText(Context context, String text, int length) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (ToastUtils) $surgeonFlag.surgeon$dispatch("1", new Object[]{context, text, Integer.valueOf(length)});
        }
        ToastUtils toastUtils = new ToastUtils(context);
        // LENGTH_LONG maps to 2500 ms and LENGTH_SHORT to 1500 ms. Any other value is used
        // as milliseconds, so 0 or 1 ms cannot be requested.
        if (length == Toast.LENGTH_LONG) {
            toastUtils.duration = 2500;
        } else if (length == Toast.LENGTH_SHORT) {
            toastUtils.duration = 1500;
        } else {
            toastUtils.duration = length;
        }
        if (!TextUtils.isEmpty(text)) {
            toastUtils.messageView.setVisibility(View.VISIBLE);
            toastUtils.messageView.setText(text);
        }
        return toastUtils;
    }

    /**
     * Acts only while showing is true. Once the fade-out has started, showing is already false, so
     * cancel no longer cuts the fade-out short.
     */
    public void cancel() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        } else if (this.showing) {
            this.showing = false;
            this.toastLayout.setVisibility(View.GONE);
            this.handler.removeCallbacks(this.hideRunnable);
        }
    }

    /** The same as show(). */
    public void h() {
        show();
    }

    /**
     * Both animations are rebuilt on each show. Timeline with LENGTH_SHORT: fade-in runs from 0 to
     * 600 ms, hideRunnable fires at 1500 ms, and the fade-out ends with the layout GONE at 2100
     * ms. The delay counts from the start of the fade-in, so a duration under 600 ms starts the
     * fade-out before the fade-in ends.
     */
    public void show() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        } else if (!this.showing) {
            this.showing = true;
            this.fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            this.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            this.fadeOutAnimation.setDuration(600);
            this.fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animation animation) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                    } else {
                        // showing drops to false as soon as the fade-out begins, so a show call
                        // during the fade-out starts a new fade-in.
                        ToastUtils.this.showing = false;
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, animation});
                    } else {
                        ToastUtils.this.toastLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (InstrumentAPI.support($surgeonFlag, "3")) {
                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, animation});
                    }
                }
            });
            this.fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animation animation) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                    } else {
                        // The layout becomes VISIBLE when the fade-in actually starts, not at the
                        // startAnimation call.
                        ToastUtils.this.toastLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (InstrumentAPI.support($surgeonFlag, "3")) {
                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, animation});
                    }
                }
            });
            this.fadeInAnimation.setDuration(600);
            this.toastLayout.startAnimation(this.fadeInAnimation);
            this.handler.postDelayed(this.hideRunnable, this.duration);
        }
    }

    /**
     * A missing resource prints its stack trace and falls back to empty text, so the returned
     * toast shows no message.
     */
    public static ToastUtils makeText(Context context, int resId, int length) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (ToastUtils) $surgeonFlag.surgeon$dispatch("2", new Object[]{context, Integer.valueOf(resId), Integer.valueOf(length)});
        }
        String text = "";
        try {
            text = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return makeText(context, text, length);
    }

    /**
     * Uses the same duration mapping as the text-only overload. An empty message or subMessage
     * leaves that view hidden. iconType 0 shows icon_chenggong, 1 shows icon_shibai, and any other
     * value leaves the icon hidden.
     */
    public static ToastUtils makeText(Context context, int iconType, String message, String subMessage, int length) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (ToastUtils) $surgeonFlag.surgeon$dispatch("3", new Object[]{context, Integer.valueOf(iconType), message, subMessage, Integer.valueOf(length)});
        }
        ToastUtils toastUtils = new ToastUtils(context);
        if (length == Toast.LENGTH_LONG) {
            toastUtils.duration = 2500;
        } else if (length == Toast.LENGTH_SHORT) {
            toastUtils.duration = 1500;
        } else {
            toastUtils.duration = length;
        }
        if (!TextUtils.isEmpty(message)) {
            toastUtils.messageView.setVisibility(View.VISIBLE);
            toastUtils.messageView.setText(message);
        }
        if (!TextUtils.isEmpty(subMessage)) {
            toastUtils.subMessageView.setVisibility(View.VISIBLE);
            toastUtils.subMessageView.setText(subMessage);
        }
        if (iconType == 0) {
            toastUtils.iconView.setVisibility(View.VISIBLE);
            toastUtils.iconView.setImageResource(R.drawable.icon_chenggong);
        } else if (iconType == 1) {
            toastUtils.iconView.setVisibility(View.VISIBLE);
            toastUtils.iconView.setImageResource(R.drawable.icon_shibai);
        }
        return toastUtils;
    }
}
