/*
 * Tests the helpers that join a service pid and unique id with a pipe, split them back, compare
 * two ids, and find a sub price by unique id. Two ids compare equal when their pids match and
 * their unique ids match, where a missing or empty unique id counts as 0.
 */
package com.taobao.android.detail.datasdk.utils.sku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taobao.android.detail.datasdk.model.datamodel.node.ServiceNode;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Service ids of an item's SKU: "pid|uniqueId", where a missing unique id means "0". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceUtilsTest {

    @Test
    public void idsJoinAndSplitWithZeroForMissingUniqueId() {
        // An empty unique id is written as 0, while an empty pid gives an empty id rather than a
        // pipe with nothing before it.
        assertEquals("12|0", ServiceUtils.joinServiceId("12", ""));
        assertEquals("", ServiceUtils.joinServiceId("", "3"));
        assertEquals("12", ServiceUtils.extractServicePid("12|3"));
        assertEquals("3", ServiceUtils.extractServiceUniqueId("12|3"));
        // A trailing pipe with nothing after it reads back as unique id 0.
        assertEquals("0", ServiceUtils.extractServiceUniqueId("12|"));
    }

    @Test
    public void idsWithTheSamePidAndZeroUniqueIdsAreEqual() {
        // A bare pid and a trailing pipe both read as unique id 0, so both equal 12|0; a different
        // unique id or a different pid breaks equality.
        assertTrue(ServiceUtils.isServiceIdEquals("12", "12|0"));
        assertTrue(ServiceUtils.isServiceIdEquals("12|", "12|0"));
        assertFalse(ServiceUtils.isServiceIdEquals("12|1", "12|0"));
        assertFalse(ServiceUtils.isServiceIdEquals("12|0", "13|0"));
    }

    @Test
    public void subPriceIsFoundByItsUniqueId() {
        ServiceNode.ServicePrice price = new ServiceNode.ServicePrice();
        ServiceNode.ServicePrice.SubServicePrice first = new ServiceNode.ServicePrice.SubServicePrice();
        first.uniqueId = "1";
        ServiceNode.ServicePrice.SubServicePrice second = new ServiceNode.ServicePrice.SubServicePrice();
        second.uniqueId = "2";
        price.subServicePrices = Arrays.asList(first, second);

        // The lookup returns the list element itself, as assertSame shows, and null when no
        // uniqueId matches or when the price is fresh with no sub prices assigned.
        assertSame(second, ServiceUtils.findSubServicePriceByUniqueId("2", price));
        assertNull(ServiceUtils.findSubServicePriceByUniqueId("3", price));
        assertNull(ServiceUtils.findSubServicePriceByUniqueId("1", new ServiceNode.ServicePrice()));
    }
}
