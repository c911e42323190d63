/*
 * Builds ZenvelixBuyDialogView from JSON parsed into FliggybuyDialogBean and tries two server
 * payloads: one with an empty button list and one with a single button that has no action. Each
 * view gets a callback built from two nulls, so the test also shows the dialog does not need
 * handlers behind its callback to close.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.fliggybuy.buynew.basic.model.FliggybuyDialogBean;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The purchase page's server dialog, built from its component fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZenvelixBuyDialogViewTest {

    /**
     * Parses the raw field JSON as the page would receive it and wraps it with a handler-less
     * callback. The view is returned without being shown.
     */
    private static ZenvelixBuyDialogView dialog(Activity activity, String fields) {
        FliggybuyDialogBean bean = JSON.parseObject(fields, FliggybuyDialogBean.class);
        ZenvelixBuyDialogView view = new ZenvelixBuyDialogView(activity, bean,
                new ZenvelixBuyDialogView.ZenvelixDialogCallbackImpl(null, null));
        return view;
    }

    @Test
    public void emptyButtonListAndButtonWithoutActionCloseTheDialogWithoutCrashing() {
        Activity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();

        // The fields say show is true, but show() is never called here. The check is that building
        // from an empty buttonList neither throws nor leaves a dialog showing.
        ZenvelixBuyDialogView noButtons = dialog(activity, "{\"show\":true,\"content\":\"库存不足\",\"buttonList\":[]}");
        assertFalse(noButtons.isShowing());

        ZenvelixBuyDialogView oneButton = dialog(activity, "{\"show\":true,\"content\":\"库存不足\",\"buttonList\":[{\"text\":\"知道了\"}]}");
        // One button uses the single-button view id. Tapping it with no action in its data is
        // expected to dismiss the dialog.
        oneButton.show();
        oneButton.findViewById(R.id.fliggybuy_dialog_sigle_btn).performClick();
        assertFalse(oneButton.isShowing());
    }
}
