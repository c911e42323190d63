/*
 * Intercepts WebView requests aimed at the mobilegw gateway page and answers them itself instead
 * of letting them load. doFilter matches the URL and splits off its query to read data, callback,
 * operationType and token. It then gathers device and login values and signs a concatenation of
 * them through signInput. postUrl POSTs those values as form parameters to the URL without its
 * query. The reply body is served as a callback(body) script, and requests that do not match go to
 * the next filter in the chain.
 */
package mivevan.android.unicorn.filter.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import anet.channel.request.ByteArrayEntry;

import anetwork.channel.Network;
import anetwork.channel.Param;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.entity.StringParam;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.appcompat.PhoneInfo;
import mivevan.android.common.utils.SignWorker;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.filter.FilterChain;
import mivevan.android.unicorn.filter.RequestFilter;
import mivevan.android.unicorn.interfaces.IWebView;
import mivevan.android.unicorn.util.H5Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.network.util.ANetworkConverter;

/**
 * 拦截 mobilegw 网关请求，签名后代为转发，并以 JSONP 形式返回结果
 */
public class AliUserGWFilter implements RequestFilter {

    /**
     * 签名认证
     */
    private String signInput(Context context, String appKey, String input) {
        // Signs input with the security component under the given app key, using request type 0.
        // When the component is unavailable it returns null, and the POST then carries a null sign
        // parameter.
        ISecureSignatureComponent signatureComp = SecurityGuardManager.getInstance(context).getSecureSignatureComp();
        if (signatureComp != null) {
            SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
            paramContext.appKey = appKey;
            paramContext.requestType = 0;
            paramContext.paramMap.put("INPUT", input);
            return signatureComp.signRequest(paramContext);
        }
        return null;
    }


    /**
     * Sends the parameters synchronously on the calling thread, so the filter blocks until the
     * gateway answers or the 16 s connect or 8 s read timeout runs out. The body is returned,
     * decoded with the platform default charset, only for status 200; any other status, or a
     * logged exception, yields null.
     */
    private String postUrl(IWebView webView, String mgwUrl, ArrayList<Param> mParamList) {
        String result = null;

        try {
            Network network = new DegradableNetwork(StaticContext.context());
            Request request = new RequestImpl(mgwUrl);
            request.setFollowRedirects(true);
            request.setConnectTimeout(16000);
            request.setReadTimeout(8000);
            request.setCharset("UTF-8");
            HashMap<String, String> headers = new HashMap<>();
            request.setMethod(MethodEnum.POST.getMethod());
            request.setParams(mParamList);
            request.setBodyEntry(new ByteArrayEntry(new byte[2048]));
            if (headers.size() > 0) {
                request.setHeaders(ANetworkConverter.a(headers));
            }

            request.setCookieEnabled(false);
            Response response = network.syncSend(request, StaticContext.context());
            int statusCode = response.getStatusCode();
            if (statusCode == 200) {

                byte[] jsonByte = response.getBytedata();

                result = new String(jsonByte);
            }
        } catch (Exception e) {
            webView.getLogger().error("postUrl", e.getMessage(), e);
        }
        return result;
    }

            /**
             * A matching request is answered here and never passed down the chain, even on
             * failure. An exception leaves is unset, so the method returns null.
             */
            @Override
        public WebResourceResponse doFilter(IWebView webView, WebResourceRequest webResourceRequest, FilterChain filterChain) {
      Uri uri = webResourceRequest.getUrl();
      String urlString = uri.toString();
      //拦截mobilegw的网络请求
      boolean shouldOverride = false;
      if(!TextUtils.isEmpty(urlString)){
          // The pattern is anchored at the start, so find() matches a URL that begins with the
          // gateway path, with any query after it. Hosts such as mobilegw.alipay.com or
          // mobilegw-pre.alipay.com qualify, while a mobilegw host under another path or domain
          // falls through.
          Pattern p = Pattern.compile("^https?://mobilegw[\\w.-]*\\.alipay\\.com/mgw\\.htm",Pattern.CASE_INSENSITIVE);
          Matcher m = p.matcher(urlString);
          shouldOverride = m.find();
      }
      if ( shouldOverride ){
          String urlStr =  uri.toString();
          InputStream is = null;
          try{
              Context context = webView.getContext();
              String url = "";
              String params = "";
              // Only text after the first ? is treated as the query; without one, url and params
              // both stay empty. Example: .../mgw.htm?data=x&callback=cb gives url .../mgw.htm and
              // params data=x&callback=cb.
              if(urlStr.indexOf("?")>0){
                  url = urlStr.substring(0, urlStr.indexOf("?"));
                  params = urlStr.substring(urlStr.indexOf("?")+1);
              }
              HashMap<String, String> paramsMap = H5Utils.getUrlParams(params);
              String requestData = URLDecoder.decode(paramsMap.get("data"));
              String callback = paramsMap.get("callback");
              String operationType = paramsMap.get("operationType");
              String token = "";
              if(paramsMap.containsKey("token")){
                  token = paramsMap.get("token");
              }
              // did is the device model. sid stays empty when no user is logged in, and token
              // stays empty when the query lacks it; these empty strings still go into the signing
              // input and the POST.
              String deviceId = Build.MODEL;
              String imei = PhoneInfo.getImei(context);
              String imsi = PhoneInfo.getImsi(context);
              String t = String.valueOf(System.currentTimeMillis());
              String sid = "";
              if(UniApi.getLogin().isLogin()){
                  sid = UniApi.getLogin().getSid();
              }

              String productId = "laiwangsecurity";
              String v = "1.0";
              String cpsign = SignWorker.md5(productId).toLowerCase();
              String md5 = SignWorker.md5(requestData).toLowerCase();
              // The fields are joined with no separator in this fixed order. cpsign is the
              // lower-case MD5 of the product id, and md5 is that of the decoded data. Reordering
              // or changing any field, including t taken a few lines earlier, changes the
              // signature that is sent.
              String signInput = cpsign + operationType + v + deviceId + imei + imsi + md5 + t + sid + token;

              // 签名原文含 sid 与 token，不写入日志
              webView.getLogger().d("loadAliUserGWBussiness", "AliUserGW input:"+operationType);
              String sign = signInput(context, productId, signInput);
              webView.getLogger().d("loadAliUserGWBussiness", "AliUserGW sign:"+sign);

            ArrayList<Param> postParamList = new ArrayList<>();
            postParamList.add(new StringParam("operationType", operationType));
            postParamList.add(new StringParam("v", v));
            postParamList.add(new StringParam("productId", productId));
            postParamList.add(new StringParam("did", deviceId));
            postParamList.add(new StringParam("t", t));
            postParamList.add(new StringParam("sid", sid));
            postParamList.add(new StringParam("token", token));
            postParamList.add(new StringParam("imei", imei));
            postParamList.add(new StringParam("imsi", imsi));
            postParamList.add(new StringParam("sign", sign));
            // The POST carries the same values that were signed, plus the signature and the
            // decoded requestData itself.
            postParamList.add(new StringParam("requestData", requestData));

            String postResult = postUrl(webView,url,postParamList);

            webView.getLogger().d("loadAliUserGWBussiness", "AliUserGW postUrl:"+postResult);
            // Wraps the body as JSONP: callback cb and body {"a":1} give cb({"a":1}). A failed
            // post gives cb(null), because String.format prints a null argument as the text null.
            String jsResult = String.format("%s(%s)",callback,postResult);
            is = new ByteArrayInputStream(jsResult.getBytes("UTF-8"));
          }catch (Exception e) {
              webView.getLogger().error("loadAliUserGWBussiness", e.getMessage(), e);
          }

          // The reply is labelled application/json although its body is a JSONP call. A null here
          // means the block threw before is was set.
          return is != null ? new WebResourceResponse("application/json", "UTF-8", is) : null;

      }
      // Requests that do not match the gateway pattern are handed to the chain unchanged.
      return filterChain.doFilter(webView,webResourceRequest, filterChain);
  }


}
