/*
 * Holds one push trace's argument map, its module name and a processed flag.
 */
package com.taobao.taobao.message.linkmonitor

class LinkNode(traceId: String, linkModuleName: String, linkRoadName: String, val args: MutableMap<String, String>) {

    var processed:Boolean = false
    val moduleName = linkModuleName
}
