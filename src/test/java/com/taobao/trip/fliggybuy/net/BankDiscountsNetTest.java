/*
 * Calls BankDiscountsNet.fetchBankPromotion twice for the same component while a LocalGateway
 * answers the promotion fetch with activity a1. The user's selection, set between the two calls,
 * must survive the second answer. The fields object counts each read of toastOnChange, which tells
 * the test when each answer has been handled.
 */
package com.taobao.trip.fliggybuy.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.datamodel.imp.DMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.messagecenter.LocalGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import mivevan.android.context.StaticContext;

/** The order page's bank promotion is refreshed from the promotion service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BankDiscountsNetTest {

    @Test
    public void sameActivityFetchedAgainKeepsTheUsersChoice() throws Exception {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        ZenvelixBuyNewActivity activity = Robolectric.buildActivity(ZenvelixBuyNewActivity.class).setup().get();
        AtomicInteger answers = new AtomicInteger();
        // The answer handler reads toastOnChange first, whatever the activity id.
        JSONObject fields = new JSONObject() {
            @Override
            public String getString(String key) {
                if ("toastOnChange".equals(key)) {
                    answers.incrementAndGet();
                }
                return super.getString(key);
            }
        };
        JSONObject promotion = new JSONObject();
        // needFetchPromotion marks this promotion for fetching, and bizCodes is given as a JSON
        // string, not as an array.
        promotion.put("needFetchPromotion", true);
        promotion.put("bizCodes", "[\"hotel\"]");
        fields.put("bankPromotionVOList", new JSONArray());
        fields.getJSONArray("bankPromotionVOList").add(promotion);
        JSONObject data = new JSONObject();
        data.put("fields", fields);
        DMComponent component = new DMComponent(data, null, null);
        try (LocalGateway gateway = new LocalGateway().answer("mtop.zenvelix.buy.wft.promotion.typeb.fetch",
                "{\"activityId\":\"a1\",\"operationDesc\":\"招行立减10元\"}")) {
            BankDiscountsNet.fetchBankPromotion(component, activity);
            // One read of toastOnChange means the first answer has been handled.
            assertTrue(LocalGateway.await(() -> answers.get() == 1));
            // The answer's operationDesc has been written into the promotion's title.
            assertEquals("招行立减10元", promotion.getString("title"));
            // Marks the promotion as chosen, as a tap would, before the same activity a1 comes
            // back.
            promotion.put("selected", true);

            BankDiscountsNet.fetchBankPromotion(component, activity);
            // A count of 2 means the second answer, carrying the same activityId a1, has been
            // handled.
            assertTrue(LocalGateway.await(() -> answers.get() == 2));

            // The selected flag set before the second fetch is still true.
            assertTrue(promotion.getBooleanValue("selected"));
        }
    }
}
