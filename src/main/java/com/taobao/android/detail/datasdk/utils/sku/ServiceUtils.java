/*
 * Handles service ids of the form "pid|uniqueId", where a missing or empty unique id stands for
 * "0". It builds and splits these ids and compares them so that "100" and "100|0" count as the
 * same service. It also looks up matching price and sub-service entries in ServiceNode lists,
 * returning null when nothing matches.
 */
package com.taobao.android.detail.datasdk.utils.sku;

import android.text.TextUtils;

import com.taobao.android.detail.datasdk.model.datamodel.node.ServiceNode;

import java.util.List;

public class ServiceUtils {

    /**
     * An empty pid yields "" whatever the id; an empty id is written as 0, e.g. ("100", null)
     * gives "100|0".
     */
    public static String joinServiceId(String pid, String id) {
        return TextUtils.isEmpty(pid)
                ? ""
                : TextUtils.isEmpty(id)
                        ? pid + "|0"
                        : pid + "|" + id;
    }

    /**
     * Ids are joined with "-", e.g. ["100|0", "200|3"] gives "100|0-200|3"; empty entries are
     * skipped by joinList.
     */
    public static String joinServiceIdList(List<String> serviceIdList) {
        return CheckUtils.isEmpty(serviceIdList)
                ? ""
                : ConvertUtils.joinList(serviceIdList, "-");
    }

    public static String extractServicePid(String serviceId) {
        if (TextUtils.isEmpty(serviceId)) {
            return "";
        }
        int index = serviceId.indexOf("|");
        // Without a separator the whole id is the pid, so "100" and "100|5" both give "100".
        return serviceId.substring(0, index < 0 ? serviceId.length() : index);
    }

    public static String extractServiceUniqueId(String serviceId) {
        if (TextUtils.isEmpty(serviceId)) {
            return "0";
        }
        int index = serviceId.indexOf("|");
        if (index < 0) {
            return "0";
        }
        String id = serviceId.substring(index + 1);
        // "100|" has an empty tail and so also maps to "0".
        return TextUtils.isEmpty(id) ? "0" : id;
    }

    public static ServiceNode.ServicePrice findServicePriceByServicePid(
            final String servicePid, final List<ServiceNode.ServicePrice> servicePriceList) {
        if (CheckUtils.isEmpty(servicePriceList)) {
            return null;
        }
        if (TextUtils.isEmpty(servicePid)) {
            return null;
        }
        // Returns the first price whose serviceId equals the pid, so later duplicates are never
        // reached.
        for (ServiceNode.ServicePrice servicePrice : servicePriceList) {
            if (servicePid.equals(servicePrice.serviceId)) {
                return servicePrice;
            }
        }
        return null;
    }

    public static ServiceNode.ServiceItem.SubServiceItem findSubServiceByUniqueId(
            String uniqueId, List<ServiceNode.ServiceItem.SubServiceItem> subServiceList) {
        if (TextUtils.isEmpty(uniqueId) || subServiceList == null || subServiceList.isEmpty()) {
            return null;
        }
        for (ServiceNode.ServiceItem.SubServiceItem subServiceItem : subServiceList) {
            if (uniqueId.equals(subServiceItem.id)) {
                return subServiceItem;
            }
        }
        return null;
    }

    public static ServiceNode.ServicePrice.SubServicePrice findSubServicePriceByUniqueId(
            String uniqueId, ServiceNode.ServicePrice servicePrice) {
        if (servicePrice == null || CheckUtils.isEmpty(servicePrice.subServicePrices)) {
            return null;
        }
        for (ServiceNode.ServicePrice.SubServicePrice subServicePrice :
                servicePrice.subServicePrices) {
            if (CheckUtils.equals(subServicePrice.uniqueId, uniqueId)) {
                return subServicePrice;
            }
        }
        return null;
    }

    /**
     * Falls back to a field-wise comparison: "100" and "100|0" differ as strings but share pid
     * "100", and both unique ids resolve to "0", so they are equal.
     */
    public static boolean isServiceIdEquals(String serviceId1, String serviceId2) {
        if (CheckUtils.equals(serviceId1, serviceId2)) {
            return true;
        }
        String pid1 = extractServicePid(serviceId1);
        String pid2 = extractServicePid(serviceId2);
        if (!CheckUtils.equals(pid1, pid2)) {
            return false;
        }

        String id1 = extractServiceUniqueId(serviceId1);
        String id2 = extractServiceUniqueId(serviceId2);
        return isUniqueIdEquals(id1, id2);
    }

    public static boolean isUniqueIdEquals(String id1, String id2) {
        if (CheckUtils.equals(id1, id2)) {
            return true;
        }
        // Null, empty and "0" are all treated as the zero id, so any two of them match.
        boolean isId1Zero = (CheckUtils.equals(id1, "0")) || TextUtils.isEmpty(id1);
        boolean isId2Zero = (CheckUtils.equals(id2, "0")) || TextUtils.isEmpty(id2);
        return isId1Zero && isId2Zero;
    }
}
