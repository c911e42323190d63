/*
 * Runs the remote query for a password and turns the reply into a typed TPResult that is handed to
 * the lifecycle listener. request() must come first: it stores the listener and the RequestContent
 * that the callbacks and the parsing read. The remote layer calls back into onSuccess, onError or
 * onSystemError on this same object. Success and error bodies both go through parseData, which
 * picks a result subclass from templateId, sourceType and popType. Known keys are moved from the
 * response map into fields, and whatever remains is left in extendsParam.
 */
package com.taobao.taopassword.get;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopassword.data.TPCommonResult;
import com.taobao.taopassword.data.TPCouponResult;
import com.taobao.taopassword.data.TPItemResult;
import com.taobao.taopassword.data.TPResult;
import com.taobao.taopassword.data.TPShopResult;
import com.taobao.taopassword.data.TPWeexResult;
import com.taobao.taopassword.init.TaoPasswordInit;
import com.taobao.taopassword.listener.TPListener;
import com.taobao.taopassword.listener.TaoPasswordLifeCircleListener;
import com.taobao.taopassword.request.MtopTaobaoSharePasswordQuerypasswordRequest;
import com.taobao.taopassword.request.TaoPasswordRequest;
import com.taobao.taopassword.response.MtopTaobaoWirelessSharePasswordGetResponse;
import com.taobao.taopassword.type.TemplateId;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.util.InfoLogger;
import app.util.StringBuilderFactory2;

/**
 * The object both starts the remote call and is registered as its listener, so one instance serves
 * one request.
 */
public class TaoPasswordGetRequest implements IRemoteBaseListener,TaoPasswordRequest {

    private static final String TAG = "TaoPasswordGetRequest";
    //获取淘口令
    private final static int GET_TAOPASSWORD = 110;

    /**
     * Kept so that cancel can stop the call; cancel sets it to null afterwards.
     */
    private RemoteBusiness remoteBusiness;
    private TaoPasswordLifeCircleListener taoPasswordListener;
    private RequestContent requestContent;

    /**
     * content is the password text, type is the type the checker matched, and flag is the
     * checker's silentCheck value.
     */
    public static class RequestContent{
        public String content;
        public String type;
        public boolean flag;
        public RequestContent(String content, String type, boolean flag) {
            this.content = content;
            this.type = type;
            this.flag = flag;
        }

        public RequestContent(){}
    }

    @Override
    public void request(Context context,Object requestContent, final TPListener listener){
        // Either null returns silently: nothing is sent and the listener gets no callback.
        if(listener==null){
            return;
        }
        if(requestContent==null){
            return;
        }
        // A TPListener that is not a TaoPasswordLifeCircleListener fails here with a
        // ClassCastException.
        this.taoPasswordListener = (TaoPasswordLifeCircleListener) listener;
        this.requestContent = ((RequestContent)requestContent);
        taoPasswordListener.onRequestStart();

        MtopTaobaoSharePasswordQuerypasswordRequest request = new MtopTaobaoSharePasswordQuerypasswordRequest();

        request.setPasswordContent(this.requestContent.content);
        String type = this.requestContent.type;
        // Only the outgoing type is rewritten; requestContent.type keeps "pic".
        if("pic".equals(type)){// pic 类型按 copy 请求
            type = "copy";
        }
        request.setPasswordType(type);

        Log.d(TAG, "request content:  "+this.requestContent.content+"   type:  "+type);

        // Relies on TaoPasswordInit.ttid having been set, as TaoPasswordController.fetchPassword
        // does before calling this.
        remoteBusiness = RemoteBusiness.build(context, request, TaoPasswordInit.ttid).registeListener((MtopListener) this);

        remoteBusiness.setBizId(67);

        remoteBusiness.startRequest(GET_TAOPASSWORD, MtopTaobaoWirelessSharePasswordGetResponse.class);
    }

    @Override
    public void cancel(){
        // Repeated calls cancel the remote call only once, but onCancel fires on every call while
        // a listener is stored.
        if(remoteBusiness!=null){
            remoteBusiness.cancelRequest();
            remoteBusiness = null;
        }
        if(taoPasswordListener!=null){
            taoPasswordListener.onCancel();
        }
    }




    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // Without a listener, request() never got past its checks, so there is nobody to notify.
        if(taoPasswordListener==null){
            return;
        }
        Map<String,String> map = (Map<String, String>) baseOutDo.getData();
        TPResult resultContent = parseData(map);

        Log.i(TAG, StringBuilderFactory2.create("onSuccess resultContent.password = ").append(resultContent.password).append("  extendsParam.size=").append(resultContent.extendsParam.size()).toString());

        // A null errorCode is how success is signalled to the listener; errorMsg still carries the
        // server's retMsg.
        resultContent.errorCode = null;
        resultContent.errorMsg = mtopResponse.getRetMsg();
        taoPasswordListener.onRequestFinish(resultContent);
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        dealError(mtopResponse);
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        dealError(mtopResponse);
    }

    /**
     * There are three outcomes. With no response, the code is TPShareError_Others. With a data
     * body, the body is parsed like a success and the server's retCode and retMsg are attached.
     * Without a body, the code is derived by getErrorCode.
     */
    private void dealError(MtopResponse mtopResponse) {
        if(taoPasswordListener==null){
            return;
        }
        TPResult resultContent ;
        String errorCode;
        if(mtopResponse==null){
            Log.i(TAG, "onError errorCode -----> 1");
            errorCode = "TPShareError_Others";
            resultContent = new TPResult();
            resultContent.errorCode = errorCode;
            taoPasswordListener.onRequestFinish(resultContent);
        }else {
            if (mtopResponse.getDataJsonObject() != null) {
                String jsonString = mtopResponse.getDataJsonObject().toString();
                Log.i(TAG, "onError jsonStr=" + jsonString);

                // The round trip through a JSON string gives the error body the same map shape
                // that parseData expects.
                Map<String,String> map = JSON.parseObject(jsonString, HashMap.class);
                resultContent = parseData(map);
                resultContent.errorCode = mtopResponse.getRetCode();
                resultContent.errorMsg = mtopResponse.getRetMsg();

                InfoLogger.logInfo(StringBuilderFactory2.create("onError errorCode=").append(resultContent.errorCode).append("  errorMsg="), resultContent.errorMsg, TAG);
                taoPasswordListener.onRequestFinish(resultContent);
            } else {
                Log.i(TAG, "onError errorCode -----> 4");
                resultContent = new TPResult();
                resultContent.errorMsg = mtopResponse.getRetMsg();
                resultContent.errorCode = getErrorCode(mtopResponse);
                taoPasswordListener.onRequestFinish(resultContent);
            }
        }
    }

    /**
     * The checks run in a fixed order and the first one that matches wins. For example, a response
     * that is both session-invalid and a network error yields TPShareError_SessionExpired. The
     * server's own retCode is returned only when no category applies.
     */
    private String getErrorCode(MtopResponse mtopResponse) {
        String errorCode;
        if(mtopResponse==null){
            errorCode = "TPShareError_Others";
        }else if(mtopResponse.isIllegelSign()){
            errorCode = "TPShareError_IllegelSign";
        }else if(mtopResponse.isSessionInvalid()){
            errorCode = "TPShareError_SessionExpired";
        }else if(mtopResponse.isNetworkError()){
            errorCode = "TPShareError_NetworkTimeout";
        }else if(mtopResponse.isMtopSdkError()||mtopResponse.isExpiredRequest()||mtopResponse.isSystemError()){
            errorCode = "TPError_NetworkSysError";
        }else if(mtopResponse.is41XResult()||mtopResponse.isApiLockedResult()){
            errorCode = "TPShareError_NetworkLimit";
        }else{
            errorCode = mtopResponse.getRetCode();
        }
        return errorCode;
    }

    private TPResult parseData(Map<String,String> map){
        // A null or empty map gives a bare TPResult with no fields set, not even password.
        if(map==null||map.isEmpty()){
            return new TPResult();
        }

        Log.i(TAG, map.toString());

        TPResult result = null;
        String templateId = map.get("templateId");

        // An empty or COMMON templateId is refined by sourceType: "shop" gives SHOP, "item" gives
        // ITEM, and anything else keeps the original value. The result is written back into the
        // caller's map.
        if(TextUtils.isEmpty(templateId)||TemplateId.COMMON.toString().equals(templateId)){//按 sourceType 推断模板
            String sourceType = map.get("sourceType");
            String newTemplateId = templateId;
            if("shop".equals(sourceType)) {
                newTemplateId = TemplateId.SHOP.toString();
            }else if("item".equals(sourceType)){
                newTemplateId = TemplateId.ITEM.toString();
            }
            templateId = newTemplateId;
            map.put("templateId",templateId);
        }

        // popType="weex" && popUrl有值，优先返回 Weex 结果
        String popType = map.get("popType");
        // popType is compared case-insensitively with the enum constant's name, so "weex" matches.
        // When popUrl is also non-empty, a Weex result is returned regardless of templateId.
        if(!TextUtils.isEmpty(popType) && popType.equalsIgnoreCase(TemplateId.WEEX.name())){
            String popUrl = map.get("popUrl");
            if(!TextUtils.isEmpty(popUrl)) {
                result = new TPWeexResult();
                parseCommonResult((TPCommonResult) result, map);
                TemplateId.WEEX.toString();
                result.extendsParam.remove("popUrl");
                return result;
            }
        }

        // ITEM, SHOP and COMMON go through parseCommonResult; COUPON and unrecognised ids get only
        // the base fields. Each branch removes its template-specific keys so that they do not
        // remain in extendsParam.
        if(TemplateId.ITEM.toString().equals(templateId)){
            result = new TPItemResult();
            parseCommonResult((TPCommonResult) result,map);
            String price = result.extendsParam.remove("price");
        }else if(TemplateId.SHOP.toString().equals(templateId)){
            result = new TPShopResult();
            parseCommonResult((TPCommonResult) result,map);
            String rankPic = result.extendsParam.remove("rankPic");
            String rankNum = result.extendsParam.remove("rankNum");
        }else if(TemplateId.COUPON.toString().equals(templateId)){
            result = new TPCouponResult();
            parseTPResult(result,map);
            String content = result.extendsParam.remove("content");
            String title = result.extendsParam.remove("title");
            String subTitle = result.extendsParam.remove("subTitle");
            String prefixPrice = result.extendsParam.remove("prefixPrice");
            String price = result.extendsParam.remove("price");
            String suffixPrice = result.extendsParam.remove("suffixPrice");
            String description = result.extendsParam.remove("description");
            String leftButtonText = result.extendsParam.remove("leftButtonText");
            String rightButtonText = result.extendsParam.remove("rightButtonText");
            String picUrl = result.extendsParam.remove("picUrl");
        }else if(TemplateId.COMMON.toString().equals(templateId)){
            result = new TPCommonResult();
            parseCommonResult((TPCommonResult) result,map);
        }else{
            TextUtils.isEmpty(templateId);
            result = new TPResult();
            parseTPResult(result,map);
        }
        return result;
    }

    private <T> T parseData(Class<T> clazz,Map<String,String> map){
        T data = null;
        try {
            JSONObject jsonObject = JSON.parseObject(map.toString());
            String jsonStr = jsonObject.toJSONString();
            data = JSON.parseObject(jsonStr,clazz);
        }catch (Exception e){
            Log.e(TAG,StringBuilderFactory2.create("解析失败，返回默认数据结构 ").append(e.toString()).toString());
            parseTPResult(new TPResult(),map);
        }
        return data;
    }

    /**
     * password is taken from the request, not the response. extendsParam starts as a copy of the
     * whole map, and bizId, templateId and url are then moved out of it. This needs request() to
     * have stored requestContent.
     */
    private void parseTPResult(TPResult result,Map<String,String> map){
        RequestContent requestContent = this.requestContent;
        result.password = requestContent.content;
        boolean isSlientCheckRequest = requestContent.flag;
        String singleType = requestContent.type;


        result.extendsParam = new HashMap<>();
        result.extendsParam.putAll(map);

        // bizId
        result.bizId = result.extendsParam.remove("bizId");
        String templateId = result.extendsParam.remove("templateId");
        result.url = result.extendsParam.remove("url");
        try {
            // A bizData value that is not valid JSON is ignored and leaves bizData unset. The key
            // has already been removed from extendsParam either way.
            String bizData = result.extendsParam.remove("bizData");
            if (!TextUtils.isEmpty(bizData) ) {
                result.bizData = JSON.parseObject(bizData,Map.class);
            }
        } catch (Exception e) {
        }
    }

    /**
     * On top of the base fields, this stores content, picUrl and taopwdOwnerId. The title, button
     * texts and owner name are removed from extendsParam without being kept.
     */
    private void parseCommonResult(TPCommonResult result,Map<String,String> map){
        parseTPResult(result,map);
        result.content = result.extendsParam.remove("content");
        String title = result.extendsParam.remove("title");
        String picUrl = result.extendsParam.remove("picUrl");
        result.picUrl = picUrl;
        String leftButtonText = result.extendsParam.remove("leftButtonText");
        String rightButtonText = result.extendsParam.remove("rightButtonText");
        String ownerName = result.extendsParam.remove("ownerName");
        String taopwdOwnerId = result.extendsParam.remove("taopwdOwnerId");
        result.taopwdOwnerId = taopwdOwnerId;
    }
}
