/*
 * Feeds parse a bucketMap JSON and checks the experiment beans it yields, keyed by experiment
 * name.
 */
package com.taobao.trip.commonbusiness.mendel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.junit.Test;

/** A/B answers: each bucket of "bucketMap" becomes the experiment's bean, its "extInfo" preferred. */
public class MendelABManagerTest {

    @Test
    public void readsEachExperimentsBucket() {
        // Three keys go in, but "empty" maps to null and is dropped, leaving 2 beans.
        Map<String, MendelBeanData> beans = MendelABManager.parse(JSON.parseObject(
                "{\"bucketMap\":{\"home_ab\":{\"bucketName\":\"B\",\"extInfo\":{\"switch\":true,\"experimentId\":\"391\"}},"
                        + "\"url_ab\":{\"bucketName\":\"A\",\"configs\":\"x\"},\"empty\":null}}"));

        assertEquals(2, beans.size());
        assertTrue(beans.get("home_ab").extInfo.getBooleanValue("switch"));
        // url_ab has no extInfo, so its bean's extInfo holds the bucket's own fields, configs
        // among them.
        assertEquals("x", beans.get("url_ab").extInfo.getString("configs"));
        // A null or empty answer gives an empty map, not null.
        assertTrue(MendelABManager.parse(null).isEmpty());
        assertTrue(MendelABManager.parse(JSON.parseObject("{}")).isEmpty());
    }
}
