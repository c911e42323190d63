/*
 * A map key that identifies a full-link log group by type id, user id, tctp and stctp. Two keys
 * are equal only when all four values match, and hashCode folds the same four fields, so equal
 * keys always hash alike.
 */
package com.taobao.taobao.message.monitor.store

class FullLinkCacheKey(private val typeId: Int,
                       private val userId: String,
                       private val tctp: String,
                       private val stctp: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FullLinkCacheKey

        if (typeId != other.typeId) return false
        if (userId != other.userId) return false
        if (tctp != other.tctp) return false
        if (stctp != other.stctp) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next hash. With typeId 2, the result after the user
     * id is 62 plus userId.hashCode(), and tctp and stctp are folded in the same way.
     */
    override fun hashCode(): Int {
        var result = typeId
        result = 31 * result + userId.hashCode()
        result = 31 * result + tctp.hashCode()
        result = 31 * result + stctp.hashCode()
        return result
    }

    override fun toString(): String {
        return "FullLinkCacheKey(typeId=$typeId, userId=$userId, tctp=$tctp, stctp=$stctp)"
    }
}
