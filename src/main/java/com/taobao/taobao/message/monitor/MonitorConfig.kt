/*
 * Holds six device and app description strings as an immutable value. Equality, hashing and the
 * string form all use the same six fields in the same order.
 */
package com.taobao.taobao.message.monitor

class MonitorConfig(
        val sdkVersion: String,
        val deviceId: String,
        val appKey: String,
        val appVersion: String,
        val osVersion: String,
        val deviceVersion: String
) {
    override fun equals(other: Any?): Boolean {
        // Identity check first, then string equality of each field.
        return this === other || (other is MonitorConfig && sdkVersion == other.sdkVersion && deviceId == other.deviceId && appKey == other.appKey && appVersion == other.appVersion && osVersion == other.osVersion && deviceVersion == other.deviceVersion)
    }

    override fun hashCode(): Int {
        // Combines the field hashes with multiplier 31 in equals' field order, so configs that are
        // equal also hash equal.
        var result = sdkVersion.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + appKey.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + deviceVersion.hashCode()
        return result
    }

    override fun toString(): String {
        return "MonitorConfig(sdkVersion=$sdkVersion, deviceId=$deviceId, appKey=$appKey, appVersion=$appVersion, osVersion=$osVersion, deviceVersion=$deviceVersion)"
    }

}
