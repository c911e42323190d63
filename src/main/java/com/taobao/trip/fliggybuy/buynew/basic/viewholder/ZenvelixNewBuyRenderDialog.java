package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.ZenvelixBuyDialogViewModel;

import java.util.List;

/**
 * Renders a "zenvelixMultiDialog" component: each of its child components is a dialog, shown in
 * order through the page's dialog view model. A component without children is itself the dialog.
 */
public class ZenvelixNewBuyRenderDialog {

    public static void showDialogs(ZenvelixBuyNewActivity activity, IDMComponent component) {
        if (activity == null || component == null) {
            return;
        }
        ZenvelixBuyDialogViewModel dialogViewModel = new ZenvelixBuyDialogViewModel(activity, activity.getPresenter());
        List<IDMComponent> children = component.getChildren();
        if (children == null || children.isEmpty()) {
            dialogViewModel.showDialog(component);
            return;
        }
        for (IDMComponent child : children) {
            if (child != null) {
                dialogViewModel.showDialog(child);
            }
        }
    }
}
