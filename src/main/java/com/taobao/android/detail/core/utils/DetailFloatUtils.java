/*
 * Reads the detail page's native float-button list and offers null-tolerant accessors for a single
 * button. getFloatButtons walks from activity to controller, node bundle wrapper and float-button
 * node, stopping with null at the first missing link. getStoreCategoryButton takes the first entry
 * of that list, and the other getters read fields of a button that may be null.
 */
package com.taobao.android.detail.core.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.controller.DetailController;
import com.taobao.android.detail.datasdk.model.datamodel.node.NativeFloatButtonNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundleWrapper;

import java.util.ArrayList;

public class DetailFloatUtils {

    @Nullable
    public static NativeFloatButtonNode.FloatButton getStoreCategoryButton(Context context) {
        ArrayList<NativeFloatButtonNode.FloatButton> buttons = getFloatButtons(context);
        if(buttons == null || buttons.isEmpty()) return null;
        // The first button is taken as the store category one; the result is null if the list is
        // null or empty.
        return buttons.get(0);
    }

    @Nullable
    public static String getActionType(NativeFloatButtonNode.FloatButton floatButton) {
        if(floatButton == null) return null;
        return floatButton.getActionType();
    }

    /**
     * A null button counts as not shown, so callers need no separate null check.
     */
    public static boolean getShowFloatButton(NativeFloatButtonNode.FloatButton floatButton) {
        if(floatButton == null) return false;
        return floatButton.getShowDetailPopBtn();
    }

    @Nullable
    public static NativeFloatButtonNode.FloatButton.FloatActionData getActionData(NativeFloatButtonNode.FloatButton floatButton) {
        if(floatButton == null) return null;
        return floatButton.getActionData();
    }

    @Nullable
    public static ArrayList<NativeFloatButtonNode.FloatButton> getFloatButtons(Context context) {
        // Only a DetailCoreActivity context carries the controller; any other context, including
        // null, yields null, since instanceof is false for null.
        if(!(context instanceof DetailCoreActivity)) return null;
        DetailController controller = ((DetailCoreActivity) context).getController();
        if(controller == null) return null;
        NodeBundleWrapper nodeBundleWrapper = controller.nodeBundleWrapper;
        if(nodeBundleWrapper == null) return null;
        NativeFloatButtonNode floatButtonNode = nodeBundleWrapper.getNativeFloatButtonNode();
        if(floatButtonNode == null) return null;
        return floatButtonNode.getFloatButtons();
    }


}
