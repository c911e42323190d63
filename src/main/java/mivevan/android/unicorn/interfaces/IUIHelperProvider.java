package mivevan.android.unicorn.interfaces;

import mivevan.android.appcompat.UIHelper;

/**
 * A host page that hands out its UIHelper for loading dialogs and toasts.
 */
public interface IUIHelperProvider {
    UIHelper getUIHelper();
}
