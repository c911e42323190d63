/*
 * Provides the search bar shown as a navigation bar's center component, together with a voice
 * search control that the back key can close. The theme reaches the search bar by one path:
 * updateTheme stores it and calls applyRangeOffset with the current offset, onRangeChange runs the
 * base handling and then applyRangeOffset, and setEnableForceWhiteText re-runs onRangeChange with
 * the current offset. applyRangeOffset chooses between the stored theme and null and passes the
 * result to the bar. A builder registered through AutoService creates instances, and the nested
 * listener classes serve animations and clicks, mostly by handing calls to the patch hook.
 */
package mivevan.android.navbar.search.components;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import mivevan.android.navbar.components.BaseCenterComponent;
import mivevan.android.navbar.components.IZenvelixSearchComponent;
import mivevan.android.navbar.search.searchbar.ZenvelixThemeSearchBar;
import mivevan.android.navbar.search.voicesearch.VoiceRecorderCallback;
import mivevan.android.navbar.search.voicesearch.VoiceSearchControl;
import mivevan.android.navbar.thememanager.IZenvelixTheme;
import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

import java.util.Objects;

public class ZenvelixSearchComponent extends BaseCenterComponent
    implements IZenvelixSearchComponent {

    // Hot-patch hook: when a patch supports a method, the call is dispatched to it.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Kept for subclasses; the constructor uses this same context to build the search bar and the
     * voice search control.
     */
    protected final Context context;
    /**
     * Protected and not final, so subclasses may replace it; getView and every theming step read
     * this field at call time.
     */
    protected ZenvelixThemeSearchBar searchBar;
    /**
     * Only hidden in this class, from onKeyDown; its isShowing state decides whether the back key
     * is consumed.
     */
    private VoiceSearchControl voiceSearch;

    /**
     * Both views are created here, so each component owns its own search bar and voice control
     * from construction on.
     */
    public ZenvelixSearchComponent(Context context) {
        this.context = context;
        this.searchBar = new ZenvelixThemeSearchBar(context);
        this.voiceSearch = new VoiceSearchControl(context);
    }

    /**
     * The search bar itself is the component's view; ContainerSlideUpdateListener moves the parent
     * of this view, not the bar.
     */
    @Override public View getView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.searchBar;
    }

    /**
     * Writes the given string as the input's text, replacing anything typed, rather than setting
     * an Android hint; returns this component for chaining.
     */
    @Override public IZenvelixSearchComponent setSearchHint(String hint) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            return (ZenvelixSearchComponent) surgeon.surgeon$dispatch("32", new Object[]{this, hint});
        }
        searchBar.getInputEditText().setText(hint);
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (Boolean) surgeon.surgeon$dispatch("22", new Object[]{this, keyCode, event});
        }
        // Back is consumed only while voice search is showing: it hides the control and returns
        // true, so the base class never sees that press. Back with voice search hidden, and every
        // other key, goes to the base onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (voiceSearch.isShowing()) {
                voiceSearch.hide();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onRangeChange(float offset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            surgeon.surgeon$dispatch("54", new Object[]{this, offset});
            return;
        }
        // Base handling runs before the theme is re-applied, so both see the same offset in this
        // call.
        super.onRangeChange(offset);
        applyRangeOffset(offset);
    }

    @Override
    protected void applyRangeOffset(float offset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "56")) {
            surgeon.surgeon$dispatch("56", new Object[]{this, offset});
            return;
        }
        // Any Throwable from theming, including a runtime error in the search bar, is logged under
        // this class's name as tag and swallowed, so scroll and theme callers never receive it.
        try {
            // This is the field set by updateTheme. Before the first call it is null and is passed
            // to the search bar as null, as it is at the start offset while theming is disabled
            // there.
            IZenvelixTheme theme = isDisableThemeWhenOffsetStart() && offset <= 0 ? null : this.theme;
            // With theming disabled at the start, an offset of 0 or -0.5 gives null and 0.3 gives
            // the stored theme; with it enabled there, every offset gives the stored theme.
            this.searchBar.updateTheme(theme);
        } catch (Throwable e){
            UniApi.c().w("ZenvelixSearchComponent", e);
        }
    }

    @Override public void setEnableForceWhiteText(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, enable});
            return;
        }
        // The base flag is set first, then onRangeChange rather than applyRangeOffset runs, so the
        // base range handling also re-runs with the current offset and the new flag.
        super.setEnableForceWhiteText(enable);
        onRangeChange(this.getCurOffset());
    }

    @Override public void updateTheme(IZenvelixTheme theme) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "55")) {
            surgeon.surgeon$dispatch("55", new Object[]{this, theme});
            return;
        }
        // Stored before applying because applyRangeOffset reads this field, not an argument; a
        // null theme is stored and applied as null.
        this.theme = theme;
        applyRangeOffset(getCurOffset());
    }

    private IZenvelixTheme theme;
    private boolean themeEnabled = true;

    /**
     * AutoService registers this class as an IZenvelixSearchComponent.Builder. Every create call
     * returns a new component.
     */
    @AutoService(IZenvelixSearchComponent.Builder.class)
    public static class ZenvelixSearchComponentBuilder implements IZenvelixSearchComponent.Builder {
        private static transient ISurgeon $surgeonFlag;

        @Override public IZenvelixSearchComponent create(Context context) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (IZenvelixSearchComponent) surgeon.surgeon$dispatch("1", new Object[]{this, context});
            }
            return new ZenvelixSearchComponent(context);
        }
    }

    private static class HookedClickListener extends OnSingleClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onSingleClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
        }
    }

    private static class HookedVoiceRecorderCallback implements VoiceRecorderCallback {
        private static transient ISurgeon $surgeonFlag;

        private static class RecorderAnimatorListener implements Animator.AnimatorListener {
            private static transient ISurgeon $surgeonFlag;
            HookedVoiceRecorderCallback recorderCallback;

            @Override
            public void onAnimationEnd(Animator animator) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "2")) {
                    Objects.requireNonNull(recorderCallback);
                    throw null;
                }
                surgeon.surgeon$dispatch("2", new Object[]{this, animator});
            }

            /**
             * Without a supporting patch, the cancel, repeat and start callbacks do nothing.
             */
            @Override
            public void onAnimationCancel(Animator animator) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, animator});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, animator});
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animator});
                }
            }
        }
    }

    private static class AnimatedClickListener extends OnSingleClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onSingleClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
        }

        private static class ClickAnimatorListener implements Animator.AnimatorListener {
            private static transient ISurgeon $surgeonFlag;
            AnimatedClickListener clickListener;

            @Override
            public void onAnimationEnd(Animator animator) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "2")) {
                    Objects.requireNonNull(clickListener);
                    throw null;
                }
                surgeon.surgeon$dispatch("2", new Object[]{this, animator});
            }

            /**
             * As in RecorderAnimatorListener, cancel, repeat and start do nothing unless a patch
             * supports ids "3", "4" and "1".
             */
            @Override
            public void onAnimationCancel(Animator animator) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, animator});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, animator});
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animator});
                }
            }
        }
    }

    /**
     * The component field must be set before the animator starts, because each update reads it.
     * The animator must produce Float values, as from ValueAnimator.ofFloat, since an Integer from
     * an int animator would fail the cast.
     */
    private static class ContainerSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private static transient ISurgeon $surgeonFlag;
        ZenvelixSearchComponent component;

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, animator});
                return;
            }
            // An animated value of 24.0 sets the container's translationX to 24 pixels; while the
            // bar has no parent, as before it is attached, the update is skipped.
            Float translationX = (Float) animator.getAnimatedValue();
            // Moves the search bar's container horizontally while the animation runs.
            if (component.getView().getParent() != null) {
                ((View) component.getView().getParent()).setTranslationX(translationX);
            }
        }
    }

    private static class HookedAnimatorListener implements Animator.AnimatorListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onAnimationEnd(Animator animator) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                throw null;
            }
            surgeon.surgeon$dispatch("2", new Object[]{this, animator});
        }

        /**
         * Unless a patch supports ids "3", "4" and "1", cancel, repeat and start do nothing here.
         */
        @Override
        public void onAnimationCancel(Animator animator) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, animator});
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, animator});
            }
        }

        @Override
        public void onAnimationStart(Animator animator) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, animator});
            }
        }
    }
}
