/*
 * Request and response shapes for the MTop call in DynamicRouterTask.requestData: Request fixes
 * the API identity and client fields, and Response exposes the data object that
 * DataUtils.parseData consumes.
 */
package com.taobao.trip.dynamicrouter.task

import com.alibaba.fastjson.JSONObject
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.IMTOPDataObject

class DynamicRouterNet {

    class Request : IMTOPDataObject {
        var NEED_ECODE = false
            private set
        var NEED_SESSION = false
            private set
        val API_NAME = "mtop.alitrip.tripabtest.checkabtest"
        val VERSION = "1.0"
        val clientType = "H5"
        /**
         * The only writable field; requestData overwrites it from MetaData and may set it to null.
         */
        var group: String? = ""
        val appName = "qua_common"
    }

    class Response : BaseOutDo() {
        private var data: JSONObject? = null

        fun setData(data: JSONObject?) {
            this.data = data
        }

        override fun getData(): JSONObject? {
            return data
        }
    }
}
