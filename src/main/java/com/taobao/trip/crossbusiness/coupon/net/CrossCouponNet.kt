/*
 * Pairs the MTOP request and response objects: Request holds the API name, fixed version, business
 * types and flags, and Response returns the stored coupon data.
 */
package com.taobao.trip.crossbusiness.coupon.net

import com.taobao.trip.crossbusiness.coupon.data.CrossHomeCouponData
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.IMTOPDataObject

class CrossCouponNet {

    class Request : IMTOPDataObject {

        var NEED_ECODE = false
            private set

        var NEED_SESSION = false
            private set

        var bizType = 0

        var subBizType = 0

        var API_NAME = ""

        val VERSION = "1.0"

        var bussinessTypes = ""
    }

    class Response : BaseOutDo() {

        private var data: CrossHomeCouponData? = null

        fun setData(data: CrossHomeCouponData?) {
            this.data = data
        }

        /**
         * Overrides the base accessor so callers get the typed payload set by setData.
         */
        override fun getData(): CrossHomeCouponData? {
            return data
        }
    }
}
