package com.taobao.trip.home.dinamicx.jim.autorefreshv2;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which top-service cards of the home page refresh on their own. */
@RunWith(RobolectricTestRunner.class)
public class AutoRefreshUtilsTest {

    @Test
    public void aCompleteWorkTicketCardRefreshesOnItsOwn() {
        // The card's parts all sit under "fields", as the top service reads them.
        JSONObject card = JSON.parseObject("{\"fields\":{\"cardBizType\":\"WORK_TICKET\","
                + "\"detailVO\":{\"workTicketDetailVO\":{\"workTicketCardVO\":{\"refreshInterval\":30},"
                + "\"workTicketLabelVO\":{\"labelInfo\":\"处理中\"}}},"
                + "\"bottomVO\":{\"buttons\":[{\"text\":\"查看进度\"}]}}}");
        assertTrue(AutoRefreshUtils.isAutoRefreshCard(card));
    }
}
