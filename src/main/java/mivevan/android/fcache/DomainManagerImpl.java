/*
 * Implements DomainManager and is registered for GetIt through AutoService. getWhiteConfig and
 * is302Domain both match hosts through matchDomain. Each scans the domain config read at
 * construction first, then a built-in list parsed from app metadata, and the first match wins.
 * expandShortLink uses is302Domain to decide whether to send a single GET that does not follow
 * redirects. It returns the first Location header of a 301 or 302 reply, or an empty string for
 * any other outcome.
 */
package mivevan.android.fcache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.entity.RequestImpl;

import com.alibaba.fastjson.JSON;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.utils.MetaData;
import mivevan.android.context.StaticContext;
import mivevan.android.fcache.config.DomainConfig;
import mivevan.android.fcache.log.FLog;
import mivevan.android.fcache.utils.FCacheUtil;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.network.util.ANetworkConverter;

@AutoService(DomainManager.class)
public class DomainManagerImpl extends DomainManager{

    /**
     * Read once in the constructor and used by every lookup; when it or one of its lists is null,
     * lookups go straight to the metadata defaults.
     */
    private DomainConfig config;

    /**
     * Fallback lists parsed once from app metadata JSON arrays when the instance is created; they
     * are consulted only after the config lists find no match.
     */
    private List<String> defaultWhitelist = JSON.parseArray(MetaData.getString("fcache_default_whitelist"),String.class);
    private List<String> default302List = JSON.parseArray(MetaData.getString("fcache_default_302list"),String.class);

    public DomainManagerImpl() {
        FCache.create();

        config = FCache.getConfigManager().getDomainConfig();
    }

    /**
     * Matches the domain as the whole host or as a dot-separated suffix of it. For domain
     * example.com, both example.com and m.example.com match, because the domain must follow the
     * start or a dot and end the string. badexample.com does not match. Pattern.quote keeps the
     * dots in the domain literal.
     */
    private boolean matchDomain(String domain, String url) {
        String regrex = "(\\.|^)" + Pattern.quote(domain) + "$";
        Pattern pattern = Pattern.compile(regrex);
        Matcher matcher = pattern.matcher(url);
        return matcher.find();
    }

    @Override
    public DomainConfig.White getWhiteConfig(String url) {
        try {
            String host = Uri.parse(url).getHost();
            // A URL that cannot be parsed, or has no host, logs an error and returns null.
            if (!TextUtils.isEmpty(host)) {
                // host转小写
                host = host.toLowerCase();
                // 查找配置文件中匹配的type
                if (config != null && config.whitelist != null) {
                    // Configured entries are tried before the defaults and in list order, so the
                    // first matching entry is returned even if a later one is more specific.
                    for (DomainConfig.White white : config.whitelist) {
                        if (matchDomain(white.domain, host)) {
                            return white;
                        }
                    }
                }
                // 查找内置默认白名单
                for (String domain : defaultWhitelist) {
                    if (matchDomain(domain, host)) {
                        // A default match has no config entry, so a new White is built with https
                        // 0 and a JSApi of level 0x02.
                        DomainConfig.White white = new DomainConfig.White();
                        white.domain = domain;
                        white.https = 0;
                        white.jsapi = new DomainConfig.JSApi();
                        white.jsapi.level = 0x02;
                        return white;
                    }
                }
            } else {
                FLog.error("getType", "host is null: " + url);
            }
        } catch (Throwable t) {
            // Any failure in parsing or matching is logged and ends in null, the same result as no
            // match.
            FLog.errorWithThrowable("getType", t.getMessage() + url, t);
        }
        return null;
    }

    @Override
    public String expandShortLink(String url) {
        // Empty or null input gives an empty string, the same value returned for every failure
        // below.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            // 校验url
            if (this.is302Domain(url)) {
                // 发送请求
                Context context = StaticContext.getContext();
                Network mtopConn = FCacheUtil.getNetwork(context);
                Request request = new RequestImpl(url);
                // Redirects are not followed, so this code receives the 301/302 reply and its
                // Location header instead of the final page.
                request.setFollowRedirects(false);
                // Connect timeout is 10 seconds and read timeout is 8 seconds, both given in
                // milliseconds.
                request.setConnectTimeout(10000);
                request.setReadTimeout(8000);
                // 默认get请求
                Map<String, String> reqHeaders = new HashMap<>();
                request.setMethod(MethodEnum.GET.getMethod());
                if (reqHeaders.size() > 0) {
                    request.setHeaders(ANetworkConverter.a(reqHeaders));
                }
                request.setCookieEnabled(false);
                // syncSend blocks the calling thread until the response arrives or a timeout
                // expires.
                Response response = mtopConn.syncSend(request, context);
                // 校验返回结果
                int statusCode = response.getStatusCode();
                if (statusCode == 301 || statusCode == 302) {
                    Map<String, List<String>> headers = response.getConnHeadFields();
                    String key = "Location";
                    if (headers.containsKey(key)) {
                        List<String> list = headers.get(key);
                        if (list != null && list.size() > 0) {
                            // Only the first Location value is used; a missing or empty header
                            // falls through to the error log and the empty result.
                            String longUrl = list.get(0);
                            UniApi.getLogger().i("DomainManager", "shortLink2LongLink: " + longUrl);
                            return longUrl;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            UniApi.getLogger().w("DomainManager", ex);
        }
        // Reached for every link that was not expanded: host not in a 302 list, status other than
        // 301/302, no Location header, or an exception.
        UniApi.getLogger().w("DomainManager", "shortLink2LongLink Error:" + url);
        return "";
    }

    /**
     * A URL without a host throws when lowercased inside the try, which is logged and gives false.
     */
    public boolean is302Domain(String url) {
        try {
            String host = Uri.parse(url).getHost().toLowerCase();
            if (config != null && config.http302list != null) {
                for (String type : config.http302list) {
                    if (matchDomain(type, host)) {
                        return true;
                    }
                }
            }
            for (String domain : default302List) {
                if (matchDomain(domain, host)) {
                    return true;
                }
            }
        } catch (Throwable t) {
            FLog.errorWithThrowable("getType", t.getMessage(), t);
        }
        return false;
    }
}
