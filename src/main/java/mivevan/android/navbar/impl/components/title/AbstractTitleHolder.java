/*
 * Holds one title layout behind a ViewStub and inflates it only on first use. The first getter
 * call or show() inflates the stub once, looks up the two shared icon views, hides the container
 * and lets the subclass bind its own views in initViews. After that, show and hide just toggle the
 * container's visibility.
 */
package mivevan.android.navbar.impl.components.title;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.zenvelix.fast.R;

import mivevan.android.uikit.iconfont.IconFontTextView;

public abstract class AbstractTitleHolder {

    private ViewGroup container;
    private IconFontTextView leftIcon;
    private IconFontTextView rightIcon;

    private ViewStub stub;

    AbstractTitleHolder(ViewStub stub) {
        this.stub = stub;
    }

    public IconFontTextView getLeftIcon() {
        ensureInflated();
        return leftIcon;
    }

    public IconFontTextView getRightIcon() {
        ensureInflated();
        return rightIcon;
    }

    /**
     * Does nothing before inflation, so hiding an unused layout never inflates it.
     */
    public final void hide() {
        if (container != null) {
            this.container.setVisibility(View.GONE);
        }
    }

    /**
     * The container check makes the stub inflate at most once; a second ViewStub.inflate would
     * throw. If there is no stub or it yields nothing, the icon getters return null.
     */
    protected final void ensureInflated() {
        if (container == null) {
            if (stub != null) {
                this.container = (ViewGroup) stub.inflate();
            }
            if (container == null) {
                return;
            }
            this.leftIcon = container.findViewById(R.id.mivevan_titlebar_component_title_left_icon);
            this.rightIcon = container.findViewById(R.id.mivevan_titlebar_component_title_right_icon);
            // A freshly inflated layout starts hidden, so only show() makes it visible.
            this.container.setVisibility(View.GONE);
            initViews(container);
        }
    }

    public final void show() {
        ensureInflated();
        container.setVisibility(View.VISIBLE);
    }

    public void setDisableTheme(boolean disable) {

    }

    abstract void initViews(ViewGroup container);
}
