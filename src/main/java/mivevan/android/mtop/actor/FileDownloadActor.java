/*
 * Downloads the raw bytes for a URL taken from a fusion message's params and stores them as the
 * message's response data. processFusionMessage checks connectivity first. It then builds a GET
 * request with createRequest, using headers from "header" and params from "data" via buildParams,
 * and sends it synchronously on the network chosen by createNetwork. When no bytes come back it
 * records error 7. As with the other actors, each method can be handed to the surgeon bridge when
 * the bridge supports that method's selector.
 */
package mivevan.android.mtop.actor;

import android.util.Log;

import anetwork.channel.Network;
import anetwork.channel.Param;
import anetwork.channel.Request;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.entity.StringParam;
import anetwork.channel.http.HttpNetwork;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.global.SwitchConfig;

public class FileDownloadActor extends NetActor {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns null when the "url" param cannot be parsed as a URL; processFusionMessage then
     * records no data and sets error 7.
     */
    private Request createRequest(FusionMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Request) surgeon.surgeon$dispatch("3", new Object[]{this, message});
        }
        URL url = null;
        try {
            url = new URL((String) message.getParam("url"));
        } catch (MalformedURLException e) {
            Log.w("StackTrace", e);

            return null;
        }

        Request request = new RequestImpl(url);
        // Each request allows three retries and follows redirects.
        request.setRetryTime(3);
        request.setFollowRedirects(true);

        Map<String, String> headers = (Map<String, String>)message.getParam("header");
        Map<String, String> params = (Map<String, String>)message.getParam("data");

        // The method is always GET, whatever the message asks; headers are applied only when the
        // map is present and non-empty.
        request.setMethod(MethodEnum.GET.getMethod());

        if(headers != null && headers.size() > 0){
            request.setHeaders(NetworkUtils.toHeaderList(headers));
        }

        // collect request params
        List<Param> paramList = buildParams(params);
        request.setParams(paramList);

        return request;
    }

    /**
     * Creates one StringParam per map entry; a null or empty map yields null rather than an empty
     * list, and that null is passed straight to setParams.
     */
    private List<Param> buildParams(Map<String, String> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (List<Param>) surgeon.surgeon$dispatch("5", new Object[]{this, params});
        }
        if (params != null && params.size() >= 1) {
            List<Param> paramList = new ArrayList<Param>();
            Iterator it = params.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry)it.next();
                paramList.add(new StringParam(entry.getKey(), entry.getValue()));
            }

            return paramList;
        } else {
            return null;
        }
    }

    /**
     * Uses DegradableNetwork when the global SPDY switch is on and plain HttpNetwork otherwise,
     * both bound to the actor's context.
     */
    private Network createNetwork() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Network) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return SwitchConfig.getInstance().isGlobalSpdySwitchOpen() ? new DegradableNetwork(this.context) : new HttpNetwork(this.context);
    }

    /**
     * Returns true on every local path; the message carries error 2 when offline, error 7 when no
     * bytes arrive, or the bytes as response data.
     */
    @Override
    public boolean processFusionMessage(FusionMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, message});
        }
        if(!EnvironUtils.isNetworkConnected(context)){
            UniApi.getLogger().w("FileDownloadActor", "isNetworkAvailable:false");
            message.setError(2,"当前网络环境不佳","当前网络环境不佳");
            return true;
        }
        String url = (String)message.getParam("url");
        long time = System.currentTimeMillis();
        // The send step has its own selector, so the bridge can replace just the network call
        // while the connectivity check and the result handling stay local.
        ISurgeon sendSurgeon = $surgeonFlag;
        Object resultData;
        if (InstrumentAPI.support(sendSurgeon, "2")) {
            resultData = sendSurgeon.surgeon$dispatch("2", new Object[]{this, message});
        } else {
            resultData = null;
            //network 同步发送
            try {
                Request request = this.createRequest(message);
                if (request != null){
                    resultData = this.createNetwork().syncSend(request, context).getBytedata();
                }
            } catch (Exception e) {
                // Send failures are logged without the exception, and resultData stays null, which
                // leads to error 7 below.
                UniApi.getLogger().e("FileDownloadActor", "invoke network.syncSend error.");
            }
        }

        // A cancelled message gets no data and no error, even if bytes were received.
        if(message.isCancel())
            return true;

        Object result = resultData;
        if(result == null){
            message.setError(7,"system error","system error");
        }else{
            message.setResponseData(result);
        }
        return true;
    }
}
