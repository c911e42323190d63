/*
 * Downloads a text resource over HTTP synchronously and returns it as a String, or null on
 * failure. syncCdnResource turns a path that starts with "/" into a full URL for one of two hosts,
 * chosen by ConfigContainer's mIsPrd flag. syncCDN then sends the request through the network
 * library with the container's global context. It decodes the body with a charset that
 * getContentType picks from the response header.
 */
package com.taobao.wswitch.util;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.http.HttpNetwork;

import com.taobao.wswitch.business.ConfigContainer;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.util.StringPair;

/**
 * Android客户端拉取CDN资源的下载工具类
 */
public class CdnResourceUtil {
  /**
   * Picks a charset from the Content-Type header only when it has exactly one value, and falls
   * back to GBK for anything missing or unrecognised. For example "text/plain; charset=UTF-8"
   * lowercases to contain "utf-8" and yields UTF-8, and "gb2312" also maps to GBK.
   */
  private static String getContentType(Response rsp) {
      Map<String, List<String>> headfileds = rsp.getConnHeadFields();
      List<String> contensTypeList = headfileds.get("Content-Type");
      String contensType = null;
      if (contensTypeList != null && contensTypeList.size() == 1) {
        contensType = contensTypeList.get(0);
      }

      if (contensType == null) {
        return "GBK";
      }
      if (contensType.toLowerCase().indexOf("gb2312") >= 0) {
        return "GBK";
      } else if (contensType.toLowerCase().indexOf("gbk") >= 0) {
        return "GBK";
      } else if (contensType.toLowerCase().indexOf("utf-8") >= 0) {
        return "UTF-8";
      }

      return "GBK";
  }
  
  private static String  syncCDN(String url, String localPageE){
    LogUtil.Logd("ConfigContainer", "[CdnResourceUtil] syncCDN start ");
    
    if( StringUtils.isBlank(url) ){
      return null ;
    }
    
    LogUtil.Loge("ConfigContainer", "[CdnResourceUtil] syncCDN url:" + url);
    
    try
    {
      Network network = new HttpNetwork(
            ConfigContainer.getInstance().mGlobalContext);
      Request request = new RequestImpl();
      request.setUri(URI.create(url));
      // Blocks the calling thread until the request completes.
      Response rsp = network.syncSend(request, null);
      if (rsp == null)
      {
        LogUtil.Loge("ConfigContainer",
            "get content by http error,result is null!url:" + url);
        UserTrackUtil.log(
            "Page_ConfigCenter",
            30001,
            localPageE, null, null,
            "url=" + url);
        return null;
      } else if (rsp.getStatusCode() == 200)
      {
        // On status 200 the result is "" rather than null when the body is absent or longer than
        // 20480 bytes, and the tracking event is logged in both cases.
        String content = "";
        if (rsp.getBytedata() != null
            && rsp.getBytedata().length <= 20480)
        {
          LogUtil.Logw(
              "ConfigContainer",
              "" + rsp.getConnHeadFields());
          
          String charset = getContentType(rsp);
          content = new String(rsp.getBytedata(), charset);
          LogUtil.Logd("ConfigContainer", "content:"+content);
        }
        UserTrackUtil.log(
            "Page_ConfigCenter",
            29005, localPageE,
            null, null, "url=" + url);
        
        return content;
      } else
      {
        // Any other status is logged with its code and description and yields null.
        String detail = new StringBuilder()
            .append(rsp.getStatusCode()).append("::")
            .append(rsp.getDesc()).toString();
        LogUtil.Loge(
            "ConfigContainer",
            "get content from cdn failed! url:" + url
                + ",detail:" + detail);
        return null;
      }
    } catch (Exception e)
    {
      LogUtil.Loge("ConfigContainer",
          "get content from cdn exception,url:" + url
              + ",detail:", e);
    }
    // Reached only after an exception; the failure is logged and not rethrown.
    return null ;
  }
  
  /**
   * 同步拉取CDN数据
   * @param url cdn地址
   * @param pageName 埋点页面名称
   */
  public static String syncCdnResource(String url, String pageName) {
    LogUtil.Logd("ConfigContainer", "[CdnResourceUtil] syncCdnResource start ");
    
    if( StringUtils.isBlank(url) ){
      return null ;
    }
    
    LogUtil.Loge("ConfigContainer", "[CdnResourceUtil] syncCdnResource url:" + url);

    // Full URLs pass through unchanged; only a leading "/" adds the host prefix.
    if(url.startsWith("/")){
    	if(ConfigContainer.getInstance().mIsPrd){
    		url = StringPair.concatPair("https://gw.cdn.example/tfscom/", url);
    	}else{
    		// The host index is filled in through %d. Math.abs(nextInt()) % 4 + 1 always lands in
    		// 1 to 4: nextInt -7 gives 7 % 4 + 1 = 4, and Integer.MIN_VALUE stays negative under
    		// abs but is divisible by 4, so it gives 1.
    		url = String.format(StringPair.concatPair("https://img%d.daily.cdn.example/tfscom", url), (Math.abs(new Random().nextInt()) % 4 + 1));
    	}
    }
    return syncCDN( url, pageName);
  }
}
