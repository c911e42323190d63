/*
 * Holds the title area of a navigation bar, inflated lazily from a ViewStub the first time a
 * getter or show() calls init(). init() inflates once, finds the left and right icon views, hides
 * the root and hands it to the subclass's initUI. hide() never inflates and does nothing before
 * the first init(). Every implemented method except the constructor first asks the static
 * $surgeonFlag hook whether it handles that method's key and, if so, forwards the call to it
 * instead.
 */
package com.zenvelix.commonui.navbar.components.title;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;

/**
 * <pre>
 *     center_layout  title标题相关的容器
 * </pre>
 */
public abstract class AbstractTitleHolder {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Stays null until the stub inflates; a null stub keeps it null, so init tries again on every
     * call.
     */
    private ViewGroup rootView;

    /**
     * 左侧图标按钮
     */
    private IconFontTextView leftIconView;

    /**
     * 右侧图标按钮
     */
    private IconFontTextView rightIconView;
    /**
     * 在范围为0时是否使用主题，默认使用
     */
    private boolean disableThemeWhenOffsetStart = false;
    /**
     * Used only for the single inflate in init. ViewStub.inflate may not run twice, and the
     * rootView null check prevents that.
     */
    private ViewStub viewStub;

    /**
     * Package-private, so only subclasses in this package can construct a holder.
     */
    AbstractTitleHolder(ViewStub stub) {
        viewStub = stub;
    }

    /**
     * 返回title区域最左侧的点击（图标）按钮，可以为空
     */
    public IconFontTextView getLeftIconView() {
        // Inflates on first use; returns null when there is no stub or the layout has no view with
        // this id.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (IconFontTextView) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        init();
        return leftIconView;
    }

    /**
     * 返回title区域最右侧的点击（图标）按钮，可以为空
     */
    public IconFontTextView getRightIconView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (IconFontTextView) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        init();
        return rightIconView;
    }

    /**
     * 返回ViewGroup，以添加标题下的自定义布局
     */
    public ViewGroup getView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ViewGroup) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        init();
        return rootView;
    }


    /**
     * 隐藏标题
     */
    public final void hide() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Before inflation there is nothing to hide, and hide does not inflate the stub.
        if(rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    protected final void init() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        if(rootView == null) {
            if(viewStub != null) {
                rootView = (ViewGroup) viewStub.inflate();
            }

            if(rootView == null) {
                return;
            }

            leftIconView = rootView.findViewById(R.id.commonui_titlebar_component_title_left_icon);
            rightIconView = rootView.findViewById(R.id.commonui_titlebar_component_title_right_icon);
            // Starts hidden so that show() decides when the title appears.
            rootView.setVisibility(View.GONE);

            // initUI runs once, after the icons are found, and receives the inflated root.
            initUI(rootView);
        }
    }

    public boolean isDisableThemeWhenOffsetStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return disableThemeWhenOffsetStart;
    }

    /**
     * 在范围为0时是否使用主题，默认使用
     */
    public void setDisableThemeWhenOffsetStart(boolean disableThemeWhenOffsetStart) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, disableThemeWhenOffsetStart});
            return;
        }
        // Only stored here; this class never reads the flag itself.
        this.disableThemeWhenOffsetStart = disableThemeWhenOffsetStart;
    }

    /**
     * 展示标题
     */
    public final void show() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Inflates on the first call, then makes the title visible.
        init();
        rootView.setVisibility(View.VISIBLE);
    }

    abstract void initUI(ViewGroup root);
}
