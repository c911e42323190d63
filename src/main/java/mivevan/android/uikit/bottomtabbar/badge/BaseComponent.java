/*
 * Gives badge components a weakly held view, plus empty select and unselect hooks for subclasses
 * to override.
 */
package mivevan.android.uikit.bottomtabbar.badge;

import android.view.View;

import java.lang.ref.WeakReference;

public abstract class BaseComponent {
    /**
     * Held weakly so a component does not keep its view alive; stays null until setView is called.
     */
    protected WeakReference<? extends View> view;

    BaseComponent() {
        super();
    }

    /**
     * Call setView first: while the field is still null this throws NullPointerException, and it
     * returns null once the view has been collected.
     */
    public View getView() {
        return view.get();
    }

    public boolean isViewAttached() {
        return view != null && view.get() != null;
    }

    public BaseComponent setView(View view) {
        this.view = new WeakReference<View>(view);
        return this;
    }

    public void onSelected() {

    }

    public void onUnselected() {

    }
}
