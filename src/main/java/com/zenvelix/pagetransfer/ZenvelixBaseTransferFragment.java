/*
 * Base for fragments that open with a transition. A separate animated view moves from a start
 * rectangle given in the arguments to its laid-out bounds, then the real content is revealed, and
 * back reverses the motion before popping. onCreate reads the rectangle and turns animation off if
 * any side is missing or negative. onCreateView stacks the content and the animated view in one
 * frame, and onViewCreated starts the entry animation on the first pre-draw. Since onCreateView
 * and onViewCreated are final, subclasses supply their views and layout through the abstract
 * hooks.
 */
package com.zenvelix.pagetransfer;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonui.util.UIUtils;

public abstract class ZenvelixBaseTransferFragment extends TripBaseFragment {

    /**
     * Instrumentation hook. Each method hands its call to surgeon$dispatch and skips its own body
     * when InstrumentAPI.support reports that method's id.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Argument keys for the rectangle the animated view starts from on entry and returns to on
     * exit. All four must be present and non-negative for animation to run.
     */
    public static final String ANI_START_LEFT = "ani_start_left";
    public static final String ANI_START_TOP = "ani_start_top";
    public static final String ANI_START_HEIGHT = "ani_start_height";
    public static final String ANI_START_WIDTH = "ani_start_width";

    private View mContentView;
    protected ViewGroup mRootView;
    private View mAniView;
    /**
     * The -1 defaults mean not supplied. onCreate keeps them when a key is absent and then turns
     * mShowAni off.
     */
    private int mStartLeft = -1;
    private int mStartTop = -1;
    private int mStartHeight = -1;
    private int mStartWidth = -1;
    private boolean mShowAni = true;

    /**
     * Set from an animation's start until its end on exit, or until the delayed swap after entry.
     * finishByAni returns early while it is true.
     */
    private boolean mAning = false;

    /**
     * Filled in onCreate for subclasses; nothing in this class reads them.
     */
    protected int mScreenHeight;
    protected int mScreenWidth;

    /**
     * Defaults to 300. Subclasses change it by overriding initAniDurtion, whose result onCreate
     * stores back here.
     */
    protected long mAniDurtion = 300L;

    /**
     * Starts as wrap_content. initAniParams lets subclasses size or position the animated view
     * before it is added with these params.
     */
    protected FrameLayout.LayoutParams mAniViewParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Exit path for both the back key and the action-bar back. It does nothing while an animation
     * runs. With animation, it moves the animated view from its current bounds back to the start
     * rectangle and pops when that ends. Otherwise it pops at once, which includes the case where
     * animation was on but getAniView returned null.
     */
    private void finishByAni() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (mAning) {
            return;
        }
        if (mShowAni && mAniView != null) {

            ZenvelixPageTransferHelper.doAni(mAniView, mAniView.getLeft(), mAniView.getTop(), mAniView.getHeight(), mAniView.getWidth(),
                    mStartLeft, mStartTop, mStartHeight, mStartWidth, new Animator.AnimatorListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                                return;
                            }
                            // Clearing the background and hiding the content leaves only the
                            // shrinking animated view visible during exit.
                            mRootView.setBackgroundColor(Color.TRANSPARENT);
                            mAning = true;
                            mAniView.setVisibility(View.VISIBLE);
                            mContentView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (InstrumentAPI.support($surgeonFlag, "2")) {
                                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, animation});
                                return;
                            }
                            mAniView.setVisibility(View.INVISIBLE);
                            // The flag is cleared only after popToBack, so no second exit can
                            // start during the pop.
                            popToBack();
                            mAning = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            if (InstrumentAPI.support($surgeonFlag, "3")) {
                                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, animation});
                                return;
                            }
                            // A cancelled exit only clears the flag and pops nothing, so a later
                            // back press can start the exit again.
                            mAning = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            if (InstrumentAPI.support($surgeonFlag, "4")) {
                                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, animation});
                            }
                        }
                    }, false, mAniDurtion);

        } else {
            popToBack();
        }
    }

    /**
     * Override to change the duration. It is called once, from onCreate, before any view or
     * animation exists.
     */
    protected long initAniDurtion() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (long) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return mAniDurtion;
    }

    @Override
    public void onActionbarHomeBack() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        finishByAni();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        mAniDurtion = initAniDurtion();
        mScreenHeight = (int) UIUtils.getScreenHeight(getContext());
        mScreenWidth = (int) UIUtils.getScreenWidth(getContext());
        if (getArguments() != null) {
            mStartLeft = getArguments().getInt(ANI_START_LEFT, mStartLeft);
            mStartTop = getArguments().getInt(ANI_START_TOP, mStartTop);
            mStartHeight = getArguments().getInt(ANI_START_HEIGHT, mStartHeight);
            mStartWidth = getArguments().getInt(ANI_START_WIDTH, mStartWidth);
        }
        // For example, left 0, top 120 and height 80 with no width key leaves width at -1 and
        // turns animation off. Zero values still allow animation.
        if (mStartLeft < 0 || mStartTop < 0 || mStartHeight < 0 || mStartWidth < 0) {
            mShowAni = false;
        }
    }

    /**
     * Called first in onCreateView; the returned view becomes the page content.
     */
    public abstract View getContentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState);

    /**
     * Called only when animation is on, after onCreateItemView. A null return skips the entry
     * animation.
     */
    public abstract View getAniView();

    /**
     * Called after the root frame is inflated but before the content or animated view is added to
     * it.
     */
    public abstract void onCreateItemView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState);

    /**
     * Called at the end of onViewCreated, after the entry animation has been scheduled.
     */
    public abstract void onItemViewCreate(View contentView, Bundle savedInstanceState);

    /**
     * Receives mAniViewParams just before the animated view is added to the root with them.
     */
    public abstract void initAniParams(FrameLayout.LayoutParams params);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (View) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, inflater, container, savedInstanceState});
        }
        mContentView = getContentView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        mRootView = (FrameLayout) inflater.inflate(R.layout.zenvelix_base_transfer_fragment, container, false);
        onCreateItemView(inflater, container, savedInstanceState);
        // The content is added before the animated view, so the animated view draws on top of it.
        if (mShowAni) {
            mAniView = getAniView();
            if (mContentView != null) {
                mRootView.addView(mContentView);
                // With an animated view, the content stays hidden until the entry animation's
                // delayed swap makes it visible.
                if (mAniView != null) {
                    mContentView.setVisibility(View.INVISIBLE);
                }
            }
            if (mAniView != null) {
                initAniParams(mAniViewParams);
                mRootView.addView(mAniView, mAniViewParams);
            }
        } else {
            mRootView.addView(mContentView);
        }
        return mRootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The entry animation runs only when both views exist. If the animated view is missing,
        // the content was left visible when it was added.
        if (mShowAni && mAniView != null && mContentView != null) {
            // Waiting for the first pre-draw means getLeft, getTop, getHeight and getWidth already
            // hold the laid-out end bounds.
            mAniView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onPreDraw() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    }
                    // The listener is removed first so the animation starts once, even though
                    // pre-draw fires before every frame.
                    mAniView.getViewTreeObserver().removeOnPreDrawListener(this);
                    ZenvelixPageTransferHelper.doAni(mAniView, mStartLeft, mStartTop, mStartHeight, mStartWidth, mAniView.getLeft(),
                            mAniView.getTop(), mAniView.getHeight(), mAniView.getWidth(), new Animator.AnimatorListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                                        return;
                                    }
                                    // A transparent background during entry lets the screen
                                    // beneath show around the growing view.
                                    mRootView.setBackgroundColor(Color.TRANSPARENT);
                                    mAning = true;
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, animation});
                                        return;
                                    }
                                    // The swap waits 100 after the animation ends, and mAning
                                    // stays true until then. Back presses in that window are
                                    // consumed but ignored.
                                    mAniView.postDelayed(new Runnable() {
                                        private static transient ISurgeon $surgeonFlag;

                                        @Override
                                        public void run() {
                                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                                return;
                                            }
                                            mAning = false;
                                            // A white background, a hidden animated view and
                                            // visible content leave the page in its settled state.
                                            mRootView.setBackgroundColor(Color.WHITE);
                                            mAniView.setVisibility(View.INVISIBLE);
                                            mContentView.setVisibility(View.VISIBLE);
                                        }
                                    }, 100L);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    if (InstrumentAPI.support($surgeonFlag, "3")) {
                                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, animation});
                                        return;
                                    }
                                    // A cancelled entry only resets the flag. The content stays
                                    // hidden and the animated view stays shown.
                                    mAning = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                    if (InstrumentAPI.support($surgeonFlag, "4")) {
                                        $surgeonFlag.surgeon$dispatch("4", new Object[]{this, animation});
                                    }
                                }
                            }, true, mAniDurtion);
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
        }

        // The view passed here is the root frame returned by onCreateView, not the content view.
        onItemViewCreate(view, savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, keyCode, event});
        }
        // Back is always consumed, even when finishByAni ignores it during an animation. Other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishByAni();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
