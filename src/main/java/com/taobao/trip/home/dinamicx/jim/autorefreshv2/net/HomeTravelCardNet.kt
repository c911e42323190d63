/*
 * Sends one card-query request over the Fusion bus and hands the caller the unwrapped
 * TopServiceProgressData payload. requestCards builds a SingleCardNetRequest, whose fields name
 * the API, version and flags. It wraps that in an MTopNetTaskMessage that parses replies into
 * Response and passes only the payload on to the callback.
 */
package com.taobao.trip.home.dinamicx.jim.autorefreshv2.net

import android.content.Context
import com.taobao.trip.home.dinamicx.jim.autorefresh.net.model.TopServiceProgressData
import mivevan.android.fusion.FusionBus
import mivevan.android.fusion.FusionCallBack
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.IMTOPDataObject

class HomeTravelCardNet {
    class Response : BaseOutDo() {
        private var data: TopServiceProgressData? = null

        fun setData(data: TopServiceProgressData?) {
            this.data = data
        }

        /**
         * Throws a NullPointerException when no data was set, so a reply without payload fails
         * during conversion instead of passing null on.
         */
        override fun getData(): TopServiceProgressData {
            return data!!
        }
    }

    class SingleCardNetRequest : IMTOPDataObject {
        var API_NAME: String = "mtop.alitrip.tripwjourprod.zenvelix.home.card.query"
        var VERSION: String = "2.0"
        var NEED_ECODE: Boolean = false
        var NEED_SESSION: Boolean = false
    }

    companion object {
        @JvmStatic
        fun requestCards(context: Context?, back: FusionCallBack?) {
            val request = SingleCardNetRequest()
            val msg: MTopNetTaskMessage<SingleCardNetRequest> = object : MTopNetTaskMessage<SingleCardNetRequest>(request, Response::class.java) {
                private val serialVersionUID = 6731960701230976035L

                override fun convertToNeedObject(response: Any): Any {
                    // A Response yields its payload, and any other object falls back to the base
                    // conversion. A null result from either path throws.
                    return (if (response is Response) response.getData() else super.convertToNeedObject(response))!!
                }
            }
            // The callback, which may be null, is attached before sending so it is already in
            // place when the bus handles the message.
            msg.setFusionCallBack(back)
            FusionBus.getInstance(context).sendMessage(msg)
        }
    }
}
