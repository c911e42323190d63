/*
 * Describes a request for page resources at the detention_pop position and unpacks the first item
 * of the reply. fetchPopMessage merges the caller's params with a client marker and the seller id,
 * sets the parent spm and the position, and passes the request to Net, returning the task message
 * that call gives back. On the reply side, getPopMst walks result.detentionPop.data and returns
 * its first JSONObject, or null when any level is missing or the list is empty.
 */
package com.taobao.trip.fliggybuy.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class CrmPageresourcesNet {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.crm.pageresources";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String spm; //父节点spm
        public JSONObject extParams; //上下文額外參數
        public String positionSpms; //查询是位置标
    }

    public static class Response extends BaseOutDo {
        private PopMsgData data;

        public void setData(PopMsgData data) {
            this.data = data;
        }

        @Override
        public PopMsgData getData() {
            return data;
        }
    }

    public static class PopMsgData implements IMTOPDataObject {
        public ResultBean result;

        /**
         * Every level is null-checked, so a reply without the pop section, or with an empty data
         * list, gives null rather than an exception.
         */
        public JSONObject getPopMst() {
            if (result != null && result.detentionPop != null
                    && result.detentionPop.data != null && result.detentionPop.data.size() > 0) {
                return result.detentionPop.data.get(0);
            }
            return null;
        }

        public static class ResultBean implements Serializable {

            /**
             * The annotation maps the reply key detention_pop onto this field, whose Java name
             * differs.
             */
            @JSONField(name = "detention_pop")
            public CrossOverBean detentionPop;

            public static class CrossOverBean implements Serializable {
                public List<JSONObject>  data;
            }

        }
    }

    /**
     * 查询弹窗挽留文案等数据
     * @param parentSpm 当前位置的父位置spm
     * @param sellerId 商家id
     * @param params
     * @param callback
     */
    public static <T>MTopNetTaskMessage fetchPopMessage(String parentSpm, String sellerId, JSONObject params, NetCallback<T> callback){
        Request request = new Request();
        JSONObject extParams = new JSONObject();
        extParams = new JSONObject(params);
        // client and sellerId are put after the caller's params, so they override any same-named
        // keys the caller passed.
        extParams.put("client","zenvelix");
        extParams.put("sellerId",sellerId);
        request.extParams = extParams;
        request.spm = parentSpm;
        // The position is fixed to detention_pop, the same key getPopMst reads from the reply.
        request.positionSpms = "detention_pop";

        return Net.sendRequest(request, Response.class, callback);
    }
}
