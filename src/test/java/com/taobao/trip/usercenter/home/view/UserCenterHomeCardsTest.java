/*
 * Builds two cards of the user-center home page on the test application and checks their
 * visibility after setData. Each test gives StaticContext the application before any card is made.
 * The vip card gets an empty block and then a full one on the same instance, so it must come back
 * from GONE.
 */
package com.taobao.trip.usercenter.home.view;

import android.app.Application;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.usercenter.home.view.sectionlist.UserCenterPassCardModules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;

import static org.junit.Assert.assertEquals;

/** Cards of the "我的" page as the page feeds them its data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCenterHomeCardsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void vipCardShowsAgainAfterAnEmptySaveMoneyBlock() {
        StaticContext.setApplication(app);
        UserCenterVipCard card = new UserCenterVipCard(app);
        card.setData(new JSONObject());
        assertEquals(View.GONE, card.getVisibility());

        // A block with title, subTitle and url makes the hidden card visible again.
        card.setData(JSON.parseObject("{\"title\":\"省钱卡\",\"subTitle\":\"每月领券\",\"url\":\"https://vip.example/card\"}"));
        assertEquals(View.VISIBLE, card.getVisibility());
    }

    @Test
    public void passCardSectionShowsCouponsWithoutStatus() {
        StaticContext.setApplication(app);
        UserCenterPassCardModules section = new UserCenterPassCardModules(app);
        // Of three coupons the second has no status field, and the section is still shown with it
        // in the list.
        section.setData("7", JSON.parseObject("{\"passCardTitle\":\"通行证\",\"header\":{\"cityName\":\"杭州\",\"cityCode\":\"330100\"},"
                + "\"coupon\":{\"list\":[{\"title\":\"景点券\",\"status\":\"1\"},{\"title\":\"酒店券\"},{\"title\":\"门票券\",\"status\":\"2\"}]}}"));
        assertEquals(View.VISIBLE, section.getVisibility());
    }
}
