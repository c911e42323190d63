package com.taobao.trip.fliggybuy.basic.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixOrderInfoCommonExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The order-info confirm dialog of the pay step, filled as the pay handlers fill it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZenvelixBuyOrderInfoConfirmDialogTest {

    @Test
    public void aLoadingTimeWithADecimalPointStillEndsTheAnimation() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ZenvelixOrderInfoCommonExtra orderInfo = JSON.parseObject("{\"loadingMinTime\":\"1500.0\"}", ZenvelixOrderInfoCommonExtra.class);
        boolean[] ended = {false};

        ZenvelixBuyOrderInfoConfirmDialog dialog = new ZenvelixBuyOrderInfoConfirmDialog(activity);
        dialog.setOrderInfo(orderInfo);
        // The pay handlers create the order from this callback; the dialog has no other way out.
        dialog.setOnAnimatorEndListener((d, hasButtons) -> ended[0] = true);
        dialog.showDialog();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ended[0]);
    }
}
