/*
 * Builds the configured MtopBuilder that DefaultMTopAyncActor sends synchronously. It creates an
 * MtopBusiness on the default Mtop instance with a ttid, and sets three retries and a 20-second
 * socket timeout. It then assembles headers from the caller's map, a projectId preference, the
 * optional global header provider and user info, and finally picks the protocol and HTTP method
 * from the environment and the request type.
 */
package mivevan.android.mtop.actor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mivevan.android.common.utils.CollectionUtils;
import mivevan.android.environment.Environment;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.mtop.MtopGlobals;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopCreator {
    /**
     * Instrumentation bridge; when selector "1" is supported, the builder comes from
     * surgeon$dispatch instead.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Builds an MtopBusiness request with retry, timeout, headers, protocol and HTTP method set.
     */
    static MtopBuilder createBuilder(Context context, MtopRequest mtopRequest, FusionMessage message,
                                                        NetTaskMessage.HTTP_TYPE httpType,Map<String, String> headerMap, String ttid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MtopBuilder) surgeon.surgeon$dispatch("1", new Object[]{context, mtopRequest, message, httpType, headerMap, ttid});
        }
        // An empty or null ttid falls back to the environment's ttid; DefaultMTopAyncActor always
        // passes null.
        Environment environment = UniApi.getEnvironment();
        if( TextUtils.isEmpty(ttid) ){
            ttid = environment.getTtid();
        }
        MtopBuilder mtopBusiness;

        // 请使用MtopBusiness接口
        UniApi.getLogger().d("mtop.MtopCreator","use MtopBusiness");
        Mtop mtop = Mtop.instance(null, context);
        mtopBusiness = MtopBusiness.build(mtop, mtopRequest,ttid);

        //默认允许重试
        mtopBusiness.retryTime(3);
        //设置socket读写超时时间为20s
        mtopBusiness.setSocketTimeoutMilliSecond(20000);


        // Caller headers are copied into a new map, so the puts below go to that copy and not to
        // the map that was passed in.
        HashMap<String, String> headers = new HashMap<String, String>();
        if (headerMap != null) {
            headers.putAll(headerMap);
        }
        String projectId = environment.getPreference("projectId");
        if (!TextUtils.isEmpty(projectId)) {
            headers.put("tb_eagleeyex_scm_project", projectId);
        }

        // Provider headers are computed from the message's params and merged with
        // CollectionUtils.putIfAbsent, after the caller and project-id headers are already in the
        // map.
        if(MtopGlobals.headerProvider != null){
            Map<String,String> globalHeaders = MtopGlobals.headerProvider.getHeaders(message.getParams());
            UniApi.getLogger().d("mtop.MtopCreator","global headers: " + JSON.toJSONString(globalHeaders));
            if(CollectionUtils.isNotEmpty(globalHeaders)){
                for(Map.Entry<String,String> entry : globalHeaders.entrySet()){
                    CollectionUtils.putIfAbsent(headers, entry.getKey(), entry.getValue());
                }
            }
        }

        // User info is added last, and then the full map is set on the builder.
        NetworkUtils.addUserInfo(headers);
        mtopBusiness.headers(headers);

        // The release environment uses HTTPSECURE; every other environment uses plain HTTP.
        if(NetworkUtils.isReleaseEnvironment()){
            mtopBusiness.protocol(ProtocolEnum.HTTPSECURE);
        }else{
            mtopBusiness.protocol(ProtocolEnum.HTTP);
        }

        // GET and PATCH map directly and every other type becomes POST; a null type leaves the
        // builder's own default method.
        if (httpType != null) {
            switch (httpType) {
                case HTTP_TYPE_GET:
                    mtopBusiness.reqMethod(MethodEnum.GET);
                    break;
                case HTTP_TYPE_PATCH:
                    mtopBusiness.reqMethod(MethodEnum.PATCH);
                    break;
                default:
                    mtopBusiness.reqMethod(MethodEnum.POST);
            }
        }

        return mtopBusiness;
    }
}
