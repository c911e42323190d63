package com.taobao.trip.destination.ui.album.photoviewer;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.photobrowser.bean.ZenvelixPhotoBrowserBean;
import com.zenvelix.commonui.photobrowser.photoview.PhotoView;
import com.zenvelix.commonui.photobrowser.photoview.PhotoViewAttacher;
import com.zenvelix.commonui.photobrowser.utils.ZenvelixImageUtil;
import com.zenvelix.commonui.photobrowser.utils.ZenvelixPhotoBrowserAnimationHelp;
import com.zenvelix.commonui.photobrowser.utils.ZenvelixPhotoBrowserSaveUtil;
import com.zenvelix.fast.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.cache.disk.ImageFileCache;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.List;

/**
 * 大图预览View
 */
public class ScaleImageView extends FrameLayout implements PhotoViewAttacher.OnPhotoTapListener, View.OnLongClickListener, ViewTreeObserver.OnPreDrawListener, PhotoViewAttacher.OnDragListener {
    /**
     * Static hook read at the top of each method; each anonymous class below keeps its own flag of
     * the same name, so a key such as "1" is only matched within its own class.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final String TAG = "ScaleImageView";

    /**
     * Bundle keys read by initParams: INDEX is the start page, TYPE the mode, DATA_BEAN a
     * serializable bean list, DATA_STRING a JSON array of beans, and ADJUST_WIDTH_HEIGHT turns on
     * the background url rewrite and the attacher's wrap width.
     */
    public static final String INDEX = "index";
    public static final String TYPE = "type";
    public static final String DATA_BEAN = "data_bean";
    public static final String DATA_STRING = "photos";
    public static final String PAGE_NAME = "page_name";
    public static final String ADJUST_WIDTH_HEIGHT = "adjust_width_height";
    public static final String LARGE_PIC_TOP = "large_pic_top";
    /**
     * Receives onPageChanged from updateControls and onBack once the exit animation ends; it may
     * be null, and both call sites check for that.
     */
    private OnViewActionListener listener;

    /**
     * inflate with attachToRoot true returns the parent it was given, so rootView is this view;
     * the pager and the two containers are looked up under it in onFinishInflate.
     */
    View rootView;
    ViewPager viewPager;
    FrameLayout navContainer;
    FrameLayout footerContainer;
    ViewPagerAdapter adapter;

    /**
     * Page positions index into this list, which the adapter, the tap, long-press and pre-draw
     * handlers and the background url rewrite all read; the adapter reports a count of 0 while it
     * is null.
     */
    private List<ZenvelixPhotoBrowserBean> photos;

    private boolean adjustWidthHeight;//是否根据large图片进行调整


    /**
     * Screen size read once at construction and passed to the enter animation and to each page's
     * attacher.
     */
    private float screenHeight;
    private float screenWidth;

    /**
     * True while showAnimator or hideAnimator runs; onPhotoTap returns early in mode 1 while it is
     * set, so a second tap cannot start the other animator halfway through.
     */
    boolean busy;
    ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Measured at the start of each bar animation, because the containers only have a height after
     * layout; they are the full slide distance in pixels.
     */
    int navHeight;
    int footerHeight;
    private boolean largePicTop;

    /**
     * Set by initParams for a one-photo list; it keeps the footer hidden in updateControls and
     * after a drag-back.
     */
    boolean singlePhoto;

    /**
     * Used as the host for long-press saves, and checked by both image-load listeners: while it is
     * null, the success listener returns before swapping the thumbnail for the large image, so it
     * must be set before pages load.
     */
    TripBaseFragment parentFragment;
    Handler handler = new Handler();
    /**
     * Marks positions whose page has been instantiated; the background url rewrite in initParams
     * skips these, so a page that has started loading keeps the url it started with.
     */
    private SparseBooleanArray loadedFlags = new SparseBooleanArray();
    /**
     * Page index: read from the bundle, clamped to the filtered list, then updated by
     * onPageSelected.
     */
    int currentPosition = 0;
    /**
     * 1 makes taps toggle the bars; 0, 2 and 3 make taps close the browser. updateControls also
     * uses it to pick the first visibility of each container.
     */
    int mode = 0;
    /**
     * Posted 5000 ms after showAnimator ends. It sets busy and starts hideAnimator.
     */
    Runnable hideRunnable = new Runnable() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            busy = true;
            hideAnimator.start();
        }
    };
    /**
     * Decides in onPhotoTap whether a mode-1 tap hides or shows the bars; only the two animators'
     * end callbacks change it.
     */
    boolean controlsVisible = true;
    /**
     * Lets updateControls run its visibility setup only once.
     */
    private boolean firstUpdate = true;

    public ScaleImageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ScaleImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScaleImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view, caches the screen size, then builds two 300 ms animators
     * that run from 0 to 100; their update listeners turn that value into a share of each
     * container's height, moving the nav up and the footer down.
     */
    private void initView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.destination_scale_image_view_layout, this, true);

        screenHeight = UIUtils.getScreenHeight(getContext());
        screenWidth = UIUtils.getScreenWidth(getContext());

        // A second dispatch point: if key "4" is taken, the layout and screen size are set but no
        // animator is built, leaving showAnimator and hideAnimator null.
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "4")) {
            surgeon1.surgeon$dispatch("4", new Object[]{this});
            return;
        }

        showAnimator = ValueAnimator.ofFloat(0.0F, 100.0F);
        showAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                    return;
                }
                // Heights are read, and the containers made visible, before the first update moves
                // them.
                navHeight = navContainer.getHeight();
                footerHeight = footerContainer.getHeight();
                navContainer.setVisibility(VISIBLE);
                footerContainer.setVisibility(VISIBLE);
            }

            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                    return;
                }
                // Clears busy, marks the bars shown and schedules hideRunnable 5 s later;
                // onPhotoTap and onDetachedFromWindow remove that callback again.
                busy = false;
                controlsVisible = true;
                handler.postDelayed(hideRunnable, 5000);
            }

            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                }
            }

            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, animation});
                }
            }
        });
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onAnimationUpdate(ValueAnimator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                // Offset shrinks from the full height to 0 as value rises. Example: navHeight 120
                // and value 50 give a translation of -120 * 50 / 100 = -60, so the nav is half out
                // of view; at 100 both bars sit in place.
                ViewHelper.setTranslationY(navContainer, -navHeight * (100 - value) / 100);
                ViewHelper.setTranslationY(footerContainer, footerHeight * (100 - value) / 100);
            }
        });
        showAnimator.setDuration(300);
        hideAnimator = ValueAnimator.ofFloat(0.0F, 100.0F);
        hideAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                    return;
                }
                // Unlike the show animator, it does not touch visibility here, since the bars are
                // already on screen.
                navHeight = navContainer.getHeight();
                footerHeight = footerContainer.getHeight();
            }

            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                    return;
                }
                busy = false;
                controlsVisible = false;
                // Once slid out the containers are set GONE, which also keeps them from taking
                // touches; showAnimator's start makes them VISIBLE again.
                navContainer.setVisibility(GONE);
                footerContainer.setVisibility(GONE);
            }

            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                }
            }

            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, animation});
                }
            }
        });
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onAnimationUpdate(ValueAnimator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                // Mirror of the show update. Example: footerHeight 80 and value 25 give 20 px
                // down; at 100 each bar is moved by its whole height.
                ViewHelper.setTranslationY(navContainer, -navHeight * value / 100);
                ViewHelper.setTranslationY(footerContainer, footerHeight * value / 100);
            }
        });
        hideAnimator.setDuration(300);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void dismissWithAnimation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }

        if (!animating && adapter != null && adapter.getPrimaryView() != null) {
            animating = true;

            PhotoViewAttacher attacher = adapter.getPrimaryView().getAttacher();
            if (attacher != null) {
                attacher.dismissByAni(rootView, 200, new Animator.AnimatorListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                            return;
                        }

                        // Bars are hidden and every background layer cleared, so only the moving
                        // photo stays visible over whatever is behind this view.
                        navContainer.setVisibility(GONE);
                        footerContainer.setVisibility(GONE);
                        viewPager.setBackgroundColor(Color.TRANSPARENT);
                        adapter.getPrimaryView().setBackgroundColor(Color.TRANSPARENT);
                        rootView.setBackgroundColor(Color.TRANSPARENT);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                            return;
                        }

                        rootView.setVisibility(GONE);
                        viewPager.setVisibility(GONE);

                        if (listener != null) {
                            listener.onBack();
                        }
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "3")) {
                            surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "4")) {
                            surgeon.surgeon$dispatch("4", new Object[]{this, animation});
                        }
                    }
                });
            }
        }
    }


    @Override
    protected void onFinishInflate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        super.onFinishInflate();
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "11")) {
            surgeon1.surgeon$dispatch("11", new Object[]{this});
        } else {
            viewPager = (ViewPager) rootView.findViewById(R.id.destination_photo_browser_viewpager);
            navContainer = (FrameLayout) rootView.findViewById(R.id.destination_photo_browser_titlebar_nav);
            footerContainer = (FrameLayout) rootView.findViewById(R.id.destination_photo_browser_foot);
        }
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "9")) {
            surgeon2.surgeon$dispatch("9", new Object[]{this});
            return;
        }
    }

    /**
     * On its first call it sets the visibility of both containers for the mode, then calls itself
     * once; that second call, and each later call from onPageSelected, takes the else branch and
     * reports currentPosition to the listener when it is a valid index. Example: mode 0 with three
     * photos hides the nav, shows a transparent footer with no minimum height, then reports page
     * 0.
     */
    final void updateControls() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }

        if (firstUpdate) {
            firstUpdate = false;
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "8")) {
                surgeon1.surgeon$dispatch("8", new Object[]{this});
                return;
            }

            // Modes 0 and 3 lay out the same way: no nav, and a transparent footer with no minimum
            // height only when there is more than one photo. Mode 1 shows the nav; mode 2 always
            // shows the footer. Any other mode leaves visibility as it is.
            if (mode == 0) {
                navContainer.setVisibility(GONE);
                if (singlePhoto) {
                    footerContainer.setVisibility(GONE);
                } else {
                    footerContainer.setVisibility(VISIBLE);
                    footerContainer.setMinimumHeight(0);
                    footerContainer.setBackgroundColor(Color.TRANSPARENT);
                }
            } else if (mode == 1) {
                navContainer.setVisibility(VISIBLE);
                if (singlePhoto) {
                    footerContainer.setVisibility(GONE);
                } else {
                    footerContainer.setVisibility(VISIBLE);
                }
            } else if (mode == 2) {

                navContainer.setVisibility(GONE);

                footerContainer.setVisibility(VISIBLE);

            } else if (mode == 3) {

                navContainer.setVisibility(GONE);
                if (singlePhoto) {
                    footerContainer.setVisibility(GONE);
                } else {
                    footerContainer.setVisibility(VISIBLE);
                    footerContainer.setMinimumHeight(0);
                    footerContainer.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            updateControls();
        } else {
            // Guards against an index past the list, such as 0 on an empty list.
            if (photos.size() > currentPosition && listener != null) {
                listener.onPageChanged(currentPosition);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public ScaleImageView initParams(Bundle bundle, OnViewActionListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ScaleImageView) surgeon.surgeon$dispatch("3", new Object[]{this, bundle, listener});
        }

        this.listener = listener;
        try {
            //解析bundle参数
            if (bundle != null) {

                // mode and both booleans default to their current field values, so values set
                // earlier survive a bundle without the key; currentPosition falls back to 0
                // instead.
                currentPosition = bundle.getInt(INDEX, 0);
                mode = bundle.getInt(TYPE, mode);
                largePicTop = bundle.getBoolean(LARGE_PIC_TOP, largePicTop);
                adjustWidthHeight = bundle.getBoolean(ADJUST_WIDTH_HEIGHT, adjustWidthHeight);

                // A serializable list under DATA_BEAN wins; the JSON string under DATA_STRING is
                // parsed only when that key holds nothing.
                if (bundle.getSerializable(DATA_BEAN) != null) {
                    photos = (List<ZenvelixPhotoBrowserBean>) bundle.getSerializable(DATA_BEAN);
                }

                else if (!TextUtils.isEmpty(bundle.getString(DATA_STRING, ""))) {
                    photos = JSON.parseArray(bundle.getString(DATA_STRING, ""), ZenvelixPhotoBrowserBean.class);
                }


                // A JSON array under "mDatas" replaces the list from the two keys above, but only
                // when parseArray yields a non-null list.
                List<ZenvelixPhotoBrowserBean> data = JSON.parseArray(bundle.getString("mDatas"), ZenvelixPhotoBrowserBean.class);
                if (data != null) {
                    photos = data;
                }

                // Drops null entries and entries with an empty url. i-- rechecks the slot the
                // removal shifted into, so [a, null, b] becomes [a, b]. currentPosition was read
                // before this and counts in the filtered list; past its end it moves to the last.
                if (photos != null && photos.size() > 0) {
                    for (int i = 0; i < photos.size(); i++) {
                        if (photos.get(i) == null) {
                            photos.remove(i);
                            i--;
                        } else if (TextUtils.isEmpty(photos.get(i).url)) {
                            photos.remove(i);
                            i--;
                        }
                    }
                }
                // Example: two photos left after filtering and an index of 5 give 1; a list
                // emptied by filtering gives 0.
                if (photos != null && currentPosition >= photos.size()) {
                    currentPosition = Math.max(photos.size() - 1, 0);
                }

                // Runs on the global executor, off the main thread, while pages may already be
                // instantiating. It passes each photo's url through getBaseSizePath, the current
                // page first, and writes the result back only for positions not yet in
                // loadedFlags.
                if (photos != null && photos.size() > 0 && adjustWidthHeight) {
                    GlobalExecutorService.getInstance().execute(new Runnable() {

                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }

                            if (photos.get(currentPosition) == null) {
                                return;
                            }
                            String currentUrl = ZenvelixImageUtil.getBaseSizePath(getContext(), photos.get(currentPosition).url);
                            if (!loadedFlags.get(currentPosition)) {
                                photos.get(currentPosition).url = currentUrl;
                            }
                            UniApi.getLogger().d(TAG, "get width and size from server!" + currentPosition);
                            for (int i = 0; i < photos.size(); i++) {
                                if (i != currentPosition) { // 当前图在get的时候被修改
                                    if (photos.get(i) != null) {
                                        String url = ZenvelixImageUtil.getBaseSizePath(getContext(), photos.get(i).url);
                                        if (!loadedFlags.get(i)) {
                                            photos.get(i).url = url;
                                        }
                                    }
                                    UniApi.getLogger().d(TAG, "get width and size from server!" + i);
                                }
                            }
                            UniApi.getLogger().d(TAG, "getBaseSizePath :  " + photos);

                        }
                    });
                }

                // A single photo sets singlePhoto in modes 0 and 3 always, in mode 1 only when it
                // has neither title nor detail, and never in mode 2.
                if (photos != null && photos.size() == 1) {
                    if (mode == 0) {
                        singlePhoto = true;
                    } else if (mode == 1) {
                        if (TextUtils.isEmpty(photos.get(0).title) && TextUtils.isEmpty(photos.get(0).detail)) {
                            singlePhoto = true;
                        }
                    } else if (mode == 3) {
                        singlePhoto = true;
                    }

                }
            }
        } catch (Exception ex) {
            UniApi.getLogger().e(TAG, ex.toString());
        }

        // If key "6" is taken, the adapter, page listener and pre-draw listener are not set up at
        // all.
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "6")) {
            surgeon1.surgeon$dispatch("6", new Object[]{this});
            return this;
        }
        if (!CollectionUtils.isEmpty(photos)) {
            adapter = new ViewPagerAdapter(getContext());
            viewPager.setAdapter(adapter);
            // Set after the adapter so the pager opens on the clamped index instead of page 0.
            viewPager.setCurrentItem(currentPosition);

            //设置其他监听器
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, arg0, arg1, arg2});
                        return;
                    }

                    // Called on every scroll frame; a zoomed-in primary photo is reset to scale 1
                    // without animation while the pager moves.
                    PhotoView view = adapter.getPrimaryView();
                    UniApi.getLogger().d(TAG, "instanteItemWithThumbnail : " + (view == null ? "null" : view.toString()));
                    if (view != null) {
                        if (view.getScale() > 1) {
                            view.setScale(1f, false);
                        }
                    }
                }

                @Override
                public void onPageSelected(int arg0) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, arg0});
                        return;
                    }

                    // The index is stored before updateControls, which reports it to the listener
                    // once the first-time setup has run.
                    currentPosition = arg0;
                    updateControls();

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, arg0});
                    }
                }
            });
            // Waits for the view tree to be about to draw, after layout, before the enter
            // animation runs; onPreDraw removes this listener on its first call.
            viewPager.getViewTreeObserver().addOnPreDrawListener(ScaleImageView.this);
        }
        return this;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, view, x, y});
            return;
        }

        if (adapter.getPrimaryView() != null && adapter.getPrimaryView().getAttacher() != null && adapter.getPrimaryView().getAttacher().isDismissAning()) {
            return;
        }
        if (mode == 1) {
            if (busy) {
                return;
            }

            busy = true;
            handler.removeCallbacks(hideRunnable);
            handler.removeCallbacks(null);
            if (controlsVisible) {
                hideAnimator.start();
            } else {
                showAnimator.start();
            }
        } else if (mode == 0 || mode == 2 || mode == 3) {
            dismissWithAnimation();
        }
    }

    /**
     * Shared guard for the enter, exit and drag-back animations; each sets it before starting and
     * clears it when its animation ends.
     */
    boolean animating = false;

    @Override
    public boolean onPreDraw() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (boolean) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "17")) {
            surgeon1.surgeon$dispatch("17", new Object[]{this});
            return true;
        }
        if (!animating) {
            animating = true;
            if (adapter.getPrimaryView() != null) {
                Log.e("performEnterAnimation", "performEnterAnimation thread is " + Thread.currentThread().getId());
                ZenvelixPhotoBrowserAnimationHelp.perEnterAni(rootView, rootView, adapter.getPrimaryView(),
                        (int) screenHeight, (int) screenWidth, photos.get(currentPosition).left, photos.get(currentPosition).top, photos.get(currentPosition).height, photos.get(currentPosition).width, new Animator.AnimatorListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onAnimationStart(Animator animation) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                                    return;
                                }

                                rootView.setBackgroundColor(Color.TRANSPARENT);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "2")) {
                                    surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                                    return;
                                }

                                animating = false;
                                rootView.setBackgroundColor(Color.BLACK);
                                updateControls();
                                if (mode == 1) {
                                    // busy is set before showAnimator starts, so taps are ignored
                                    // until its end callback clears it.
                                    busy = true;
                                    showAnimator.start();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "3")) {
                                    surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "4")) {
                                    surgeon.surgeon$dispatch("4", new Object[]{this, animation});
                                }
                            }
                        });
            } else {
                animating = false;
                // The null checks here cover a view whose animators were never built because key
                // "4" was taken in initView.
                if (rootView != null) {
                    rootView.setBackgroundColor(Color.BLACK);
                }
                updateControls();
                if (mode == 1) {
                    busy = true;
                    if (showAnimator != null) {
                        showAnimator.start();
                    }
                }
            }
        }
        return true;
    }


    @Override
    public void onDragStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
            return;
        }

        navContainer.setVisibility(GONE);
        footerContainer.setVisibility(GONE);
        viewPager.setBackgroundColor(Color.TRANSPARENT);
        rootView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDragEnd(boolean move) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, move});
            return;
        }

        if (move) {
            dismissWithAnimation();
        } else {
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "19")) {
                surgeon1.surgeon$dispatch("19", new Object[]{this});
                return;
            }

            if (!animating) {
                animating = true;
                PhotoViewAttacher attacher = adapter.getPrimaryView().getAttacher();
                if (attacher != null) {
                    attacher.backByAni(rootView, 100, new Animator.AnimatorListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                                return;
                            }

                            rootView.setBackgroundColor(Color.BLACK);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "2")) {
                                surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                                return;
                            }

                            animating = false;
                            if (mode == 1) {
                                navContainer.setVisibility(View.VISIBLE);
                            }
                            if (!singlePhoto) {
                                footerContainer.setVisibility(View.VISIBLE);
                            }
                            viewPager.setBackgroundColor(Color.BLACK);
                            rootView.setBackgroundColor(Color.BLACK);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "3")) {
                                surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "4")) {
                                surgeon.surgeon$dispatch("4", new Object[]{this, animation});
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Uses the same exit animation as a tap; the host learns of the close only through
     * listener.onBack when the animation ends, and nothing happens when no primary page exists.
     */
    public void onBackPressed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        dismissWithAnimation();
    }

    @Override
    public boolean onLongClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (boolean) surgeon.surgeon$dispatch("14", new Object[]{this, v});
        }

        String uriStr = viewPager.getCurrentItem() < photos.size() ? photos.get(viewPager.getCurrentItem()).url : "";

        if (!TextUtils.isEmpty(uriStr)) {
            ZenvelixPhotoBrowserSaveUtil.saveImage(parentFragment, uriStr, Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath());
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this});
            return;
        }

        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(null);
        ValueAnimator.clearAllAnimations();

        super.onDetachedFromWindow();
    }

    /**
     * 设置顶部导航视图
     */
    public void setNavView(View navView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, navView});
            return;
        }
        navContainer.addView(navView);
    }

    /**
     * 设置底部视图
     */
    public void setFooterView(View footerView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, footerView});
            return;
        }

        footerContainer.addView(footerView);
    }

    /**
     * Only replaces the field: unlike initParams it does no null or empty-url filtering, no index
     * clamp and no singlePhoto check, and it does not notify an adapter that is already set.
     */
    public ScaleImageView setImageList(List<ZenvelixPhotoBrowserBean> photos) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (ScaleImageView) surgeon.surgeon$dispatch("10", new Object[]{this, photos});
        }

        this.photos = photos;
        return this;
    }


    public void setParentFragment(TripBaseFragment parentFragment) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, parentFragment});
            return;
        }
        this.parentFragment = parentFragment;
    }

    /**
     * Host callbacks: onPageChanged with the selected index, and onBack after the exit animation
     * has finished.
     */
    public interface OnViewActionListener {
        void onPageChanged(int position);

        void onBack();
    }

    /**
     * Builds one page per photo, holding a zoomable PhotoView, a thumbnail and a progress view,
     * and remembers the last primary item so the outer view can reach the current PhotoView and
     * its attacher.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private static transient ISurgeon $surgeonFlag;
        LayoutInflater inflater;
        View primaryView;

        public ViewPagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, container, position, object});
                return;
            }

            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (int) surgeon.surgeon$dispatch("2", new Object[]{this});
            }

            return photos != null ? photos.size() : 0;
        }

        public PhotoView getPrimaryView() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                return (PhotoView) surgeon.surgeon$dispatch("12", new Object[]{this});
            }
            // Null until the pager has called setPrimaryItem; afterwards it is the PhotoView
            // inside the current page's layout.
            return primaryView != null ? (PhotoView) primaryView.findViewById(R.id.zenvelix_photo_browser_lagre_pv) : null;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return surgeon.surgeon$dispatch("3", new Object[]{this, container, position});
            }
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "4")) {
                return surgeon1.surgeon$dispatch("4", new Object[]{this, container, position});
            }

            View layout = inflater.inflate(R.layout.zenvelix_photo_browser_pager_item, null);

            final PhotoView large = (PhotoView) layout.findViewById(R.id.zenvelix_photo_browser_lagre_pv);
            final ImageView thumb = (ImageView) layout.findViewById(R.id.zenvelix_photo_browser_thumb_iv);
            final View progress = layout.findViewById(R.id.zenvelix_photo_browser_progress_pb);

            //attacher


            PhotoViewAttacher attacher = large.getAttacher();
            if (attacher != null) {
                attacher.setWrapWidth(adjustWidthHeight);
                attacher.setOnPhotoTapListener(ScaleImageView.this);
                attacher.setOnLongClickListener(ScaleImageView.this);
                attacher.setOnDragListener(ScaleImageView.this);
            }


            //render photo
            String largeUrl = photos.get(position).url;
            // The background url rewrite in initParams checks this flag and leaves this position's
            // url as it is from now on.
            if (!loadedFlags.get(position)) {
                loadedFlags.put(position, true);
            }
            if (!TextUtils.isEmpty(largeUrl)
                    && !largeUrl.startsWith("http") && !largeUrl.startsWith("file://")) {
                largeUrl = "file://" + largeUrl;
            }
            String thumbUrl = photos.get(position).thumbnailUrl;
            if (!TextUtils.isEmpty(thumbUrl)) {
                if (!TextUtils.isEmpty(thumbUrl) && !thumbUrl.startsWith("http") && !thumbUrl.startsWith("file://")) {
                    thumbUrl = "file://" + thumbUrl;
                }
            } else { //没有缩略图时，拿大图的 URL 加上 140 后缀作为缩略图
                if (largeUrl.startsWith("http") || largeUrl.startsWith("file://")) {
                    thumbUrl = largeUrl + "_140x140";
                } else {
                    thumbUrl = "file://" + largeUrl;
                }
            }


            final PhenixCreator largeUrlPhenixCreator = (largeUrl != null && !largeUrl.startsWith("http://") && !largeUrl.startsWith("https://")) ?
                    Phenix.A().F(largeUrl) :
                    Phenix.A().F(largeUrl);
            final PhenixCreator thumbUrlPhenixCreator = (thumbUrl != null && !thumbUrl.startsWith("http://") && !thumbUrl.startsWith("https://")) ?
                    Phenix.A().F(thumbUrl) :
                    Phenix.A().F(thumbUrl);

            // With no cache path for the large url, the page shows the thumbnail with the progress
            // view while the large PhotoView stays INVISIBLE until the success listener swaps
            // them.
            if (TextUtils.isEmpty(ImageFileCache.getInstance(getContext()).getCachePath(largeUrl))) {
                progress.setVisibility(VISIBLE);
                int defaultId = R.drawable.ic_alitrip_default_240_240;
                thumbUrlPhenixCreator.H(defaultId);
                thumbUrlPhenixCreator.k(defaultId);
                thumbUrlPhenixCreator.y(thumb);

                large.setVisibility(INVISIBLE);
                thumb.setVisibility(VISIBLE);

                largeUrlPhenixCreator.S(new IPhenixListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean onHappen(PhenixEvent phenixEvent) {
                        SuccPhenixEvent succPhenixEvent = (SuccPhenixEvent) phenixEvent;
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            return (boolean) surgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
                        }

                        // Leaves the page untouched when no host fragment is set or it is being
                        // removed or detached.
                        if (parentFragment == null || parentFragment.isRemoving() || parentFragment.isDetached() || null == succPhenixEvent) {
                            return true;
                        }
                        // Only an event whose e() is non-null changes the page: the thumbnail and
                        // progress go away and the large view takes the bitmap and starts the
                        // scale_in animation.
                        if (null != succPhenixEvent.e()) {
                            thumb.setVisibility(GONE);
                            progress.setVisibility(GONE);
                            large.setImageBitmap(succPhenixEvent.e().getBitmap());
                            large.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_in));
                            large.setVisibility(VISIBLE);
                        }
                        return true;
                    }
                });

                largeUrlPhenixCreator.m(new IPhenixListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean onHappen(PhenixEvent phenixEvent) {
                        FailPhenixEvent failPhenixEvent = (FailPhenixEvent) phenixEvent;
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            return (boolean) surgeon.surgeon$dispatch("1", new Object[]{this, failPhenixEvent});
                        }

                        // On failure the thumbnail and progress are hidden while the large view
                        // stays INVISIBLE, unless the fragment is gone, in which case nothing
                        // changes.
                        if (parentFragment == null || parentFragment.isRemoving() || parentFragment.isDetached()) {
                            return true;
                        }
                        thumb.setVisibility(GONE);
                        progress.setVisibility(GONE);
                        return true;
                    }
                });
                largeUrlPhenixCreator.n();

            } else {
                // With a cache path, the thumbnail and progress are skipped and the large image
                // goes straight into the visible PhotoView.
                thumb.setVisibility(GONE);
                progress.setVisibility(GONE);
                large.setVisibility(VISIBLE);
                int defaultId = R.drawable.ic_alitrip_default_240_240;
                largeUrlPhenixCreator.H(defaultId);
                largeUrlPhenixCreator.k(defaultId);
                largeUrlPhenixCreator.z(large, 1.0f);
            }

            ((ViewPager) container).addView(layout, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);

            // Arguments go in the order left, top, width, height, unlike perEnterAni in onPreDraw,
            // which takes height before width.
            attacher.initAniParams(photos.get(position).left, photos.get(position).top,
                    photos.get(position).width, photos.get(position).height, screenHeight);
            UniApi.getLogger().d(TAG, "instanteItemWithThumbnail : " + layout);

            return layout;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                surgeon.surgeon$dispatch("11", new Object[]{this, container, position, object});
                return;
            }

            super.setPrimaryItem(container, position, object);
            primaryView = (View) object;
        }

        @Override
        public void finishUpdate(View container) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, container});
            }
        }

        @Override
        public int getItemPosition(Object object) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (int) surgeon.surgeon$dispatch("6", new Object[]{this, object});
            }
            return ViewPager.LayoutParams.WRAP_CONTENT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (boolean) surgeon.surgeon$dispatch("5", new Object[]{this, view, object});
            }
            // The page key returned by instantiateItem is the page view itself.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, state, loader});
            }
        }

        @Override
        public Parcelable saveState() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (Parcelable) surgeon.surgeon$dispatch("8", new Object[]{this});
            }
            return null;
        }

        @Override
        public void startUpdate(View container) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                surgeon.surgeon$dispatch("9", new Object[]{this, container});
            }
        }
    }
}
