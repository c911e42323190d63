/*
 * Declares a navigation-bar search component with a settable hint and a Builder creating it from a
 * Context.
 */
package mivevan.android.navbar.components;

import android.content.Context;

import mivevan.android.navbar.base.INavBarComponent;

public interface IZenvelixSearchComponent extends INavBarComponent {
    IZenvelixSearchComponent setSearchHint(String hint);

    interface Builder {
        IZenvelixSearchComponent create(Context context);
    }
}
