/*
 * Asks the server to apply a batch of coupons for the logged-in user in one mtop request sent over
 * FusionBus. applyCoupons fills a Request from its arguments plus the current login's user id. The
 * result reaches the supplied FusionCallBack after convertToNeedObject has reduced a Response to
 * its data object, or to null for any other response type.
 */
package com.taobao.trip.home.view.nativepoplayer;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeCouponApplyNet {

    public static void applyCoupons(String actPlatform, String asac, String extInfoJson, List<String> subActIds, FusionCallBack fusionCallBack) {
        Request request = new Request();
        request.actPlatform = actPlatform;
        request.asac = asac;
        request.extInfoJson = extInfoJson;
        // The list is stored by reference, not copied.
        request.subActIds = subActIds;
        // The user id is read from the login at call time rather than passed in by the caller.
        request.userId = UniApi.getLogin().getUserId();

        FusionMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static final long serialVersionUID = -2382577836766392403L;

            @Override
            public Object convertToNeedObject(Object mtopNetResponse) {
                if (mtopNetResponse instanceof Response) {
                    return ((Response) mtopNetResponse).getData();
                }
                return null;
            }
        };
        // Set before sendMessage so the message already carries the callback when it is handed to
        // the bus.
        message.setFusionCallBack(fusionCallBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }


    /**
     * Unlike the CRM report request, these fields are package-private and there are no session or
     * ecode flags.
     */
    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.zenvelix.crm.coupon.apply.batch";
        public String VERSION = "1.0";

        List<String> subActIds;
        String actPlatform;
        String userId;
        String asac;
        String extInfoJson;
    }

    /**
     * Same shape as the CRM report response: a holder for the data object.
     */
    public static class Response extends BaseOutDo {
        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return data;
        }
    }
}
