/*
 * Declares a navigation-bar more component holding NavigationPopupItem entries, added singly or
 * set as a list, with show, hide and an item-click listener; setters return the interface for
 * chaining, and a Builder creates it.
 */
package mivevan.android.navbar.components;

import android.content.Context;

import mivevan.android.navbar.NavigationPopupItem;
import mivevan.android.navbar.OnItemOnClickListener;
import mivevan.android.navbar.base.INavBarComponent;

import java.util.List;

public interface IZenvelixMoreComponent extends INavBarComponent {
    IZenvelixMoreComponent addItem(NavigationPopupItem item);

    IZenvelixMoreComponent setItems(List<NavigationPopupItem> items);

    IZenvelixMoreComponent hide();

    IZenvelixMoreComponent show();

    IZenvelixMoreComponent setOnItemClickListener(OnItemOnClickListener listener);

    interface Builder {
        IZenvelixMoreComponent create(Context context);
    }
}
