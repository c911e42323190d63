// Stand-in for the messaging SDK's config helpers (com.taobao.message.container.config): JSON text to a map of strings.
package com.taobao.message.container.config

import com.alibaba.fastjson.JSON

/**
 * Each value becomes its text; null for null or unparseable text.
 */
fun json2Map(json: String?): Map<String, String>? {
    if (json == null) {
        return null
    }
    return try {
        JSON.parseObject(json)?.entries?.associate { it.key to it.value.toString() }
    } catch (e: Exception) {
        null
    }
}
