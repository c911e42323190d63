/*
 * Shows a share notification from the clipboard as an overlay window at the top of the screen,
 * using the intent's "title", "message" and "url" extras. The constructor inflates the layout into
 * a LinearLayout container, sizes the stub to the shorter screen side, inflates it and prepares
 * the window parameters. show() fills in the text and icon, slides the background in, adds the
 * container to the window and schedules an automatic dismiss. A tap opens the url and clears the
 * clipboard, and hideNotification animates the card out and detaches it. If the constructor
 * throws, the error is only logged, and fields set after the failing step stay unset for show().
 */
package com.taobao.trip.share.ui.shareclipboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.share.ui.shareclipboard.theme.HoloLight;
import com.taobao.trip.share.ui.shareclipboard.theme.ThemeClass;

import mivevan.android.uniapi.UniApi;

public class ShareClipBoardNotification {

    private WindowManager windowManager;
    private ThemeClass theme;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    /** View with all of the data */
    LinearLayout      container;
    private Intent    intent;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds this
     * object; both show() and the auto-dismiss rely on it.
     */
    private final Handler handler        = new Handler();
    /**
     * Auto-dismiss delay in milliseconds: the card hides itself 8 seconds after show().
     */
    private long      dismissDelay       = 8000;
    /**
     * Uses status 0, so the automatic dismiss slides the card up 300px while it fades.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            hideNotification(ShareClipBoardNotification.this, 0);
        }
    };


    public ShareClipBoardNotification(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        try {
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            container = new LinearLayout(context);
            layoutInflater.inflate(R.layout.notification_container, container);
            //set GONE till the notification should be shown
            container.setVisibility(View.GONE);

            final ViewStub stub = (ViewStub) container.findViewById(R.id.viewStub);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams viewStubLayout = stub.getLayoutParams();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // Uses the shorter side, so the card has the same width in both orientations; for
            // example, 1080x2400 and 2400x1080 both give 1080.
            if (width <= height) {
                viewStubLayout.width = width;
            } else {
                viewStubLayout.width = height;
            }
            stub.setLayoutParams(viewStubLayout);
            theme = new HoloLight(stub);
            stub.inflate();

            //Full-width notification at the top of the screen
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_TOAST,
                    //not focusable, but told about touches outside of it
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            // With MATCH_PARENT width and WRAP_CONTENT height, this pins the window to the top
            // edge, centred horizontally.
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } catch (Throwable e) {
            UniApi.getLogger().e("share", e.toString());
        }
    }

    /**
     * Makes the card invisible but leaves it attached and the dismiss runnable pending, so the
     * scheduled hideNotification still removes it later. A null or empty url opens nothing, and
     * the clipboard is still cleared.
     */
    public void onNotificationClick(View view){
        //hide notification at once and discard further touch events
        container.setVisibility(View.INVISIBLE);
        try {
            String url = intent.getStringExtra("url");
            Utils.openUrl(context,url,null);
            Utils.clearClipboard(context);
        } catch (Exception e) {
            Log.w("StackTrace",e);
        }
    }

    /**
     * Status 1 slides left 400px, status 0 slides up 300px, and any other value only fades. The
     * pending auto-dismiss is always cancelled first. The view becomes GONE and is removed from the
     * window when the animation ends, or at once if setting it up throws.
     */
    static void hideNotification(ShareClipBoardNotification that,int status) {
        that.handler.removeCallbacks(that.dismissRunnable);
        try {
            // Only the notificationbg child is animated, for 300 ms to zero alpha; the direction
            // set below is added to the same animator before it starts.
            ViewPropertyAnimator animator = that.container.findViewById(R.id.notificationbg).animate().setDuration(300).alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    that.container.setVisibility(View.GONE);
                    // removeView runs only when the container is attached, so hiding before show()
                    // or hiding twice does not try to detach a view that is not in the window.
                    if (that.container.getWindowToken() != null) {
                        that.windowManager.removeView(that.container);
                    }
                }
            });
            if(status == 1){
                animator.translationX(-400f);
            }else if(status == 0){
                animator.translationY(-300f);
            }
        }catch (Exception e){
            Log.w("StackTrace",e);
            that.container.setVisibility(View.GONE);
            if (that.container.getWindowToken() != null) {
                that.windowManager.removeView(that.container);
            }
        }
    }

    /**
     * The container is added to the window here. hideNotification sets it GONE and removes it from
     * the window.
     */
    public void show() {
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        // The app icon is decoded as a bitmap and may come back null, which is why the icon is
        // only set when a usable bitmap exists.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),context.getApplicationInfo().icon);
        TextView titleTextView    = (TextView) container.findViewById(R.id.notification_title);
        TextView messageTextView = (TextView) container.findViewById(R.id.notification_subtitle);
        titleTextView.setText(title);
        messageTextView.setText(message);

        ZenvelixImageView iconView = theme.getIconView(container);
        if (largeIcon != null && !largeIcon.isRecycled()) {
            theme.setIcon(iconView, largeIcon);
        }
        ViewGroup bg = theme.getBackgroundView(container);
        bg.setClipChildren(false);
        bg.setClipToPadding(false);
        bg.setTranslationX(0f);
        // The background starts 300px above its resting place and fully transparent, mirroring the
        // status-0 exit.
        bg.setTranslationY(-300f);
        bg.setAlpha(0f);
        // A percentage: 98 / 100f gives a final alpha of 0.98, reached together with the slide
        // back to the resting position over 700 ms.
        int alpha = 98;
        try {
            bg.animate().setDuration(700).alpha(alpha / 100f).translationY(0f).translationX(0f);
        } catch (Throwable e) {
            UniApi.getLogger().e("share", e.toString());
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNotificationClick(v);
            }
        });
        // The container is attached first and only then made visible; the dismiss timer starts
        // after that, so the 8 seconds count from when the card appears.
        windowManager.addView(container, layoutParams);
        container.requestFocus();
        container.setVisibility(View.VISIBLE);
        handler.postDelayed(dismissRunnable,dismissDelay);
    }
}
