/*
 * Shows pushes in two ways from one lazily created instance: as a card overlaid on the top
 * activity, or as a system notification whose RemoteViews an InitViewImpl fills. showCommonPush
 * fills a common layout and defers to showPush, which creates the RemoteViews and a
 * NotificationInitCallback that posts the notification and records its click callback in
 * clickCallbacks. The click receiver and the delayed dismiss handler both look up and remove
 * entries by push id. clear unregisters the receiver, drops pending dismissals and resets the
 * instance. The overlay path keeps an animating flag in the view's tag so that a swipe and the
 * timer dismiss it only once.
 */
package com.zenvelix.apppush;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.lang.ref.SoftReference;

import app.util.IntentFilterFactory2;
import app.util.StringPairBuilder;

public class ZenvelixAppPushHelper {
    /**
     * Loaded from ZenvelixAppPushConfig when the instance is first built; their sum is the delay
     * in milliseconds before dismissHandler cancels a posted notification.
     */
    static long dismissAniDuration;
    static int dismissDelay;
    private static final Object instanceLock;
    /**
     * Volatile so the double-checked read in getInstance sees a fully built helper; clear sets it
     * back to null so the next getInstance builds a new one.
     */
    private static volatile ZenvelixAppPushHelper instance;
    /**
     * When this hook is set and InstrumentAPI.support accepts a method's key, the method passes
     * its receiver and arguments to surgeon$dispatch and skips its own body; every method of the
     * helper except the constructor starts with that check.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final String ACTION_APP_PUSH_CLICK = "zenvelix.intent.action.APP_PUSH_CLICK";
    /**
     * Stays null when the system returns no notification service.
     */
    NotificationManager notificationManager;
    /**
     * Held softly; once it is cleared, or nulled by clear, the show methods do nothing.
     */
    private SoftReference<Context> contextRef;
    /**
     * Keyed by push id. An entry lives from posting until a click, the auto-dismiss, or the
     * cancel-all in showPush on old platforms removes it. Values are soft references, so the
     * collector may clear a callback before its click.
     */
    SparseArray<SoftReference<ClickImpl>> clickCallbacks = new SparseArray<>();
    /**
     * Bound to the looper of the thread that first calls getInstance; each message's what is a
     * push id.
     */
    Handler dismissHandler = new Handler(Looper.myLooper()) {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void handleMessage(Message msg) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, msg});
                return;
            }
            super.handleMessage(msg);
            try {
                // Cancels the notification and forgets its callback; any exception is logged
                // rather than rethrown.
                ZenvelixAppPushHelper.this.notificationManager.cancel(msg.what);
                ZenvelixAppPushHelper.this.clickCallbacks.remove(msg.what);
            } catch (Exception e) {
                UniApi.getLogger().w("app_push", e.toString());
            }
        }
    };
    private BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onReceive(Context context, Intent intent) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, context, intent});
                return;
            }
            // Only the click action is handled; a missing pushId reads as -1, for which the lookup
            // normally finds nothing.
            if (intent != null && ZenvelixAppPushHelper.ACTION_APP_PUSH_CLICK.equals(intent.getAction())) {
                int pushId = intent.getIntExtra("pushId", -1);
                SoftReference<ClickImpl> ciRef = ZenvelixAppPushHelper.this.clickCallbacks.get(pushId);
                // The callback runs only while its soft reference is still set, and it receives
                // the params string stored on the intent.
                if (!(ciRef == null || ciRef.get() == null)) {
                    ciRef.get().onClick(intent.getStringExtra("pushParams"));
                }
                // Removed even when no callback ran, so each push's callback fires at most once.
                ZenvelixAppPushHelper.this.clickCallbacks.remove(pushId);
            }
        }
    };

    /**
     * Receives the params string of the push that was clicked.
     */
    public interface ClickImpl {
        void onClick(String str);
    }

    /**
     * Signals that the RemoteViews are filled and the notification can be posted.
     */
    public interface InitCallback {
        void initSuccess();
    }

    /**
     * Must fill remoteViews and then call initCallback.initSuccess, possibly later from an async
     * load; without that call nothing is posted.
     */
    public interface InitViewImpl {
        void initRemoteViews(RemoteViews remoteViews, InitCallback initCallback);
    }

    static {
        instanceLock = new Object();
    }

    /**
     * Private so only getInstance creates the helper; a failed receiver registration is logged and
     * construction continues.
     */
    private ZenvelixAppPushHelper(Context context) {
        this.contextRef = new SoftReference<>(context);
        IntentFilter filter = IntentFilterFactory2.create(ACTION_APP_PUSH_CLICK);
        Object systemService = context.getSystemService("notification");
        if (systemService != null) {
            this.notificationManager = (NotificationManager) systemService;
        }
        try {
            // Registered on the application context, which clear uses again to unregister;
            // RECEIVER_NOT_EXPORTED limits delivery to this app, matching the package set on the
            // click intent.
            ContextCompat.registerReceiver(context.getApplicationContext(), this.clickReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            UniApi.getLogger().w("app_push", e.toString());
        }
    }

    /**
     * Keeps the flag as the view's tag, replacing any tag the view had.
     */
    private void setViewAnimating(View view, boolean isAnimating) {
        ISurgeon iSurgeon = this.$surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "3")) {
            view.setTag(Boolean.valueOf(isAnimating));
        } else {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, view, Boolean.valueOf(isAnimating)});
        }
    }

    private boolean isViewAnimating(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{this, view})).booleanValue();
        }
        // Casts the tag, so setViewAnimating must have run on this view first;
        // showAppAndSystemPush sets it to false right after inflating.
        return ((Boolean) view.getTag()).booleanValue();
    }

    /**
     * Double-checked locking takes the lock only while no instance exists. A context passed on
     * later calls is ignored, and the dismiss timings are loaded once, inside the lock, right
     * after construction.
     */
    public static ZenvelixAppPushHelper getInstance(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (ZenvelixAppPushHelper) iSurgeon.surgeon$dispatch("1", new Object[]{context});
        }
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ZenvelixAppPushHelper(context);
                    dismissAniDuration = ZenvelixAppPushConfig.getHeadUpDismissAniDuration();
                    dismissDelay = ZenvelixAppPushConfig.getHeadUpNotificationDismissDelay();
                }
            }
        }
        return instance;
    }

    /**
     * Tears down the instance. Afterwards dismissHandler is null, which NotificationInitCallback
     * checks, and notifications still shown are no longer auto-cancelled.
     */
    public void clear() {
        ISurgeon iSurgeon = this.$surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        SoftReference<Context> softReference = this.contextRef;
        if (!(softReference == null || softReference.get() == null)) {
            // the receiver was registered on the application context
            this.contextRef.get().getApplicationContext().unregisterReceiver(this.clickReceiver);
        }
        // With the context reference dropped, this object's show methods do nothing if a caller
        // still holds it.
        this.contextRef = null;
        instance = null;
        // Pending dismiss messages are removed before the handler is dropped, so none runs after
        // teardown.
        this.dismissHandler.removeCallbacksAndMessages(null);
        this.dismissHandler = null;
    }

    /**
     * Overlays a card on the top activity: it slides in over 100 ms, holds for the bean's time,
     * then slides out over 100 ms and is detached. A swipe up ends it early, and the gesture's
     * onClick opens the bean's params. A null bean or a lost context shows nothing.
     */
    public void showAppAndSystemPush(ZenvelixCommonPushBean zenvelixPushBean, ClickImpl clickImpl) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, zenvelixPushBean, clickImpl});
        } else if (zenvelixPushBean != null && this.contextRef != null && this.contextRef.get() != null) {
            View view = LayoutInflater.from(this.contextRef.get()).inflate(R.layout.zenvelix_app_internal_push_layout, (ViewGroup) null, false);
            // The flag must exist before any gesture or timer reads it; the card stays GONE until
            // the slide-in starts.
            setViewAnimating(view, false);
            view.setVisibility(View.GONE);
            CardView cardView = (CardView) view.findViewById(R.id.cv_cardview);
            TextView title = (TextView) view.findViewById(R.id.tx_app_push_title);
            TextView content = (TextView) view.findViewById(R.id.tx_app_push_content);
            TextView desc = (TextView) view.findViewById(R.id.tx_app_push_desc);
            ZenvelixImageView icon = (ZenvelixImageView) view.findViewById(R.id.iv_app_push_icon);
            // An empty bean field leaves the layout's own text in place.
            if (!TextUtils.isEmpty(zenvelixPushBean.title)) {
                title.setText(zenvelixPushBean.title);
            }
            if (!TextUtils.isEmpty(zenvelixPushBean.content)) {
                content.setText(zenvelixPushBean.content);
            }
            if (!TextUtils.isEmpty(zenvelixPushBean.desc)) {
                desc.setText(zenvelixPushBean.desc);
            }
            PackageManager pm = StaticContext.getContext().getPackageManager();
            // Uses a fixed installed app's icon; when that package is not found, a fixed image URL
            // is loaded instead.
            try {
                icon.setImageDrawable(pm.getApplicationIcon("com.taobao.trip"));
            } catch (PackageManager.NameNotFoundException e) {
                icon.setImageUrl("https://images.example/app_push_icon.png");
            }
            // The wrapper is added to the top activity's window as extra content, so it overlays
            // the page rather than joining its layout.
            FrameLayout frameLayout = new FrameLayout(RunningPageStack.getTopActivity());
            frameLayout.addView(view);
            // The width matches the parent; the height is 192 dp.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(192.0f));
            RunningPageStack.getTopActivity().getWindow().addContentView(frameLayout, params);
            // Display time in milliseconds: 3000 by default, or the bean's time parsed as a long,
            // e.g. "5000" holds for 5 s. An unparsable value keeps 3000.
            long duration = 3000;
            if (!TextUtils.isEmpty(zenvelixPushBean.time)) {
                try {
                    duration = Long.parseLong(zenvelixPushBean.time);
                } catch (Exception e2) {
                }
            }
            // These overrides are called by the detector when touches on the card arrive.
            GestureListener detector = new GestureListener(view.getContext()) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                void onVerticalGesture(boolean isUp) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, Boolean.valueOf(isUp)});
                    } else if (isUp && !ZenvelixAppPushHelper.this.isViewAnimating(view)) {
                        ZenvelixAppPushHelper.this.setViewAnimating(view, true);
                        // Reverse of the slide-in: translationY goes from 42 dp, e.g. 126 px on a
                        // 3x screen, to -50 px.
                        PropertyValuesHolder transHolder = PropertyValuesHolder.ofFloat("translationY", (float) UIUtils.dip2px(42.0f), -50.0f);
                        ValueAnimator dismisssingleanim = ObjectAnimator.ofPropertyValuesHolder(cardView, transHolder);
                        dismisssingleanim.setDuration(100L);
                        dismisssingleanim.setInterpolator(new AccelerateDecelerateInterpolator());
                        dismisssingleanim.addListener(new Animator.AnimatorListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onAnimationStart(Animator animation) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "1")) {
                                    iSurgeon3.surgeon$dispatch("1", new Object[]{this, animation});
                                    return;
                                }
                                view.setVisibility(View.VISIBLE);
                                view.setAlpha(0.9f);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "2")) {
                                    iSurgeon3.surgeon$dispatch("2", new Object[]{this, animation});
                                    return;
                                }
                                // After the slide-out the card is hidden and removed from the
                                // wrapper; a removal failure is swallowed.
                                view.setVisibility(View.GONE);
                                if (view != null && view.getParent() != null) {
                                    ViewParent parent = view.getParent();
                                    if (parent instanceof ViewGroup) {
                                        try {
                                            ((ViewGroup) parent).removeView(view);
                                        } catch (Throwable e) {
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "3")) {
                                    iSurgeon3.surgeon$dispatch("3", new Object[]{this, animation});
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "4")) {
                                    iSurgeon3.surgeon$dispatch("4", new Object[]{this, animation});
                                }
                            }
                        });
                        dismisssingleanim.start();
                    }
                }

                @Override
                public void onClick(View view2) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "2")) {
                        iSurgeon2.surgeon$dispatch("2", new Object[]{this, view2});
                    } else if (zenvelixPushBean != null && !TextUtils.isEmpty(zenvelixPushBean.params) && RunningPageStack.getTopActivity() != null) {
                        UniApi.getNavigator().openPage(RunningPageStack.getTopActivity(), zenvelixPushBean.params, null);
                    }
                }
            };
            view.setOnTouchListener(new View.OnTouchListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        return ((Boolean) iSurgeon2.surgeon$dispatch("1", new Object[]{this, v, event})).booleanValue();
                    }
                    // Every touch on the card goes to the detector, whose return value decides
                    // whether the event is consumed.
                    return detector.onTouchEvent(v, event);
                }
            });
            // The set plays the slide-in and then the hold in sequence; the slide-out is started
            // separately, from the hold's end or from a swipe.
            AnimatorSet set = new AnimatorSet();
            // The slide-in moves the card from -50 px to 42 dp over 100 ms; its start listener
            // shows the view at 0.9 alpha.
            ValueAnimator backanimator = ObjectAnimator.ofPropertyValuesHolder(cardView, PropertyValuesHolder.ofFloat("translationY", -50.0f, (float) UIUtils.dip2px(42.0f)));
            backanimator.setDuration(100L);
            backanimator.setInterpolator(new AccelerateDecelerateInterpolator());
            backanimator.addListener(new Animator.AnimatorListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animator animation) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, animation});
                        return;
                    }
                    view.setVisibility(View.VISIBLE);
                    view.setAlpha(0.9f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "2")) {
                        iSurgeon2.surgeon$dispatch("2", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "3")) {
                        iSurgeon2.surgeon$dispatch("3", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "4")) {
                        iSurgeon2.surgeon$dispatch("4", new Object[]{this, animation});
                    }
                }
            });
            // keeps the push on screen for the display duration, then slides it out
            ValueAnimator holdAnimator = ObjectAnimator.ofPropertyValuesHolder(cardView);
            // No property is animated here, so only the length matters: the end callback fires
            // duration ms after the slide-in ends.
            holdAnimator.setDuration(duration);
            holdAnimator.addListener(new Animator.AnimatorListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animator animation) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "2")) {
                        iSurgeon2.surgeon$dispatch("2", new Object[]{this, animation});
                    } else if (!ZenvelixAppPushHelper.this.isViewAnimating(view)) {
                        ZenvelixAppPushHelper.this.setViewAnimating(view, true);
                        PropertyValuesHolder transHolder = PropertyValuesHolder.ofFloat("translationY", (float) UIUtils.dip2px(42.0f), -50.0f);
                        ValueAnimator dismisssingleanim = ObjectAnimator.ofPropertyValuesHolder(cardView, transHolder);
                        dismisssingleanim.setDuration(100L);
                        dismisssingleanim.setInterpolator(new AccelerateDecelerateInterpolator());
                        dismisssingleanim.addListener(new Animator.AnimatorListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onAnimationStart(Animator animation2) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "1")) {
                                    iSurgeon3.surgeon$dispatch("1", new Object[]{this, animation2});
                                    return;
                                }
                                view.setVisibility(View.VISIBLE);
                                view.setAlpha(0.9f);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation2) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "2")) {
                                    iSurgeon3.surgeon$dispatch("2", new Object[]{this, animation2});
                                    return;
                                }
                                // Same teardown as the swipe path: hide, then detach from the
                                // wrapper.
                                view.setVisibility(View.GONE);
                                if (view != null && view.getParent() != null) {
                                    ViewParent parent = view.getParent();
                                    if (parent instanceof ViewGroup) {
                                        try {
                                            ((ViewGroup) parent).removeView(view);
                                        } catch (Throwable e) {
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation2) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "3")) {
                                    iSurgeon3.surgeon$dispatch("3", new Object[]{this, animation2});
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation2) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "4")) {
                                    iSurgeon3.surgeon$dispatch("4", new Object[]{this, animation2});
                                }
                            }
                        });
                        dismisssingleanim.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "3")) {
                        iSurgeon2.surgeon$dispatch("3", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "4")) {
                        iSurgeon2.surgeon$dispatch("4", new Object[]{this, animation});
                    }
                }
            });
            set.playSequentially(backanimator, holdAnimator);
            set.start();
        }
    }

    /**
     * Posts a system notification from the common layout. The bean's title, desc, time, content
     * and icon are applied inside the InitViewImpl, and its params become the click params. A null
     * bean shows nothing.
     */
    public void showCommonPush(final ZenvelixCommonPushBean pushBean, final ClickImpl clickImpl) {
        ISurgeon iSurgeon = this.$surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, pushBean, clickImpl});
        } else if (pushBean != null) {
            showPush(R.layout.zenvelix_app_push_common, new InitViewImpl() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void initRemoteViews(final RemoteViews remoteViews, final InitCallback initCallback) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, remoteViews, initCallback});
                        return;
                    }
                    // The title is set to an empty string on the bean itself, so the concatenation
                    // below never inserts the text null.
                    if (TextUtils.isEmpty(pushBean.title)) {
                        pushBean.title = "";
                    }
                    if (!TextUtils.isEmpty(pushBean.desc)) {
                        // With withSpace and a non-empty title, the bean's title is replaced by
                        // appendPair's result with a single space. Because the bean is changed in
                        // place, a later show of the same bean starts from that value.
                        if (!TextUtils.isEmpty(pushBean.title) && pushBean.withSpace) {
                            StringBuilder sb = new StringBuilder();
                            ZenvelixCommonPushBean zenvelixCommonPushBean = pushBean;
                            zenvelixCommonPushBean.title = StringPairBuilder.appendPair(sb, zenvelixCommonPushBean.title, " ");
                        }
                        String desc;
                        // descColor is a hex value without the leading #, and FCA500 is used when
                        // it is empty. For FF0000, the prefix is the title followed by <font
                        // color='#FF0000'>, and desc and the closing tag go through appendPair.
                        if (!TextUtils.isEmpty(pushBean.descColor)) {
                            desc = StringPairBuilder.appendPair(new StringBuilder().append(pushBean.title).append("<font color='#").append(pushBean.descColor).append("'>"), pushBean.desc, "</font>");
                        } else {
                            desc = StringPairBuilder.appendPair(new StringBuilder().append(pushBean.title).append("<font color='#FCA500'>"), pushBean.desc, "</font>");
                        }
                        // API 24 and up use the overload that takes flags; older versions use the
                        // one-argument form.
                        Spanned html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(desc);
                        remoteViews.setTextViewText(R.id.tx_app_push_title, html);
                    } else {
                        remoteViews.setTextViewText(R.id.tx_app_push_title, pushBean.title);
                    }
                    // The time string fills the desc view, and content fills the content view.
                    remoteViews.setTextViewText(R.id.tx_app_push_desc, pushBean.time);
                    remoteViews.setTextViewText(R.id.tx_app_push_content, pushBean.content);
                    // With an icon URL, posting waits for the load. The success listener sets the
                    // bitmap when the event provides one, and the failure listener sets the
                    // default drawable; each then calls initSuccess. The return skips the
                    // immediate post below.
                    if (!TextUtils.isEmpty(pushBean.icon)) {
                        PhenixCreator creator = Phenix.A().F(pushBean.icon);
                        creator.S(new IPhenixListener<SuccPhenixEvent>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public boolean onHappen(SuccPhenixEvent event) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "1")) {
                                    return ((Boolean) iSurgeon3.surgeon$dispatch("1", new Object[]{this, event})).booleanValue();
                                }
                                if (!(event == null || event.e() == null)) {
                                    remoteViews.setImageViewBitmap(R.id.iv_app_push_icon, event.e().getBitmap());
                                }
                                initCallback.initSuccess();
                                return true;
                            }
                        });
                        creator.m(new IPhenixListener<FailPhenixEvent>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public boolean onHappen(FailPhenixEvent event) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "1")) {
                                    return ((Boolean) iSurgeon3.surgeon$dispatch("1", new Object[]{this, event})).booleanValue();
                                }
                                remoteViews.setImageViewResource(R.id.iv_app_push_icon, R.drawable.ic_element_default);
                                initCallback.initSuccess();
                                return true;
                            }
                        });
                        creator.n();
                        return;
                    }
                    // 8 is View.GONE, so without an icon URL the icon takes no space and the
                    // notification is posted at once.
                    remoteViews.setViewVisibility(R.id.iv_app_push_icon, 8);
                    initCallback.initSuccess();
                }
            }, clickImpl, pushBean.params);
        }
    }

    /**
     * Builds RemoteViews for the layout in this app's package and lets initViewImpl fill them. The
     * notification is posted only when initViewImpl calls initSuccess on the
     * NotificationInitCallback. A null initViewImpl or a lost context shows nothing.
     */
    public void showPush(@LayoutRes int resId, InitViewImpl initViewImpl, ClickImpl clickImpl, String clickParams) {
        ISurgeon iSurgeon = this.$surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(resId), initViewImpl, clickImpl, clickParams});
            return;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        ISurgeon iSurgeon2 = this.$surgeonFlag;
        // A second instrumentation key is checked before the body runs, so either key can take
        // over the call.
        if (InstrumentAPI.support(iSurgeon2, "6")) {
            iSurgeon2.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(resId), initViewImpl, clickImpl, clickParams});
        } else if (this.contextRef != null && this.contextRef.get() != null) {
            final Context context = this.contextRef.get();
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), resId);
            boolean b = true;
            if (initViewImpl != null) {
                // On API 22 and below, every notification tracked in clickCallbacks is cancelled
                // and forgotten before the new one is filled. For example, with ids 5 and 9
                // tracked, both are cancelled and the map ends empty.
                if (sdkVersion <= 22) {
                    if (this.clickCallbacks.size() <= 0) {
                        b = false;
                    }
                    if (b) {
                        while (this.clickCallbacks.size() > 0) {
                            this.notificationManager.cancel(this.clickCallbacks.keyAt(0));
                            // keyAt(0) and removeAt(0) drain the map from the front until its size
                            // reaches 0.
                            this.clickCallbacks.removeAt(0);
                        }
                    }
                }
                // The callback holds this helper, the context and the click data until initSuccess
                // posts the notification.
                initViewImpl.initRemoteViews(remoteViews, new NotificationInitCallback(this, context, clickParams, remoteViews, clickImpl));
            }
        }
    }
}
