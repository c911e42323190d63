/*
 * Groups the URLs pulled out of a data object and fires one prefetch request per group on the
 * shared background executor. Set data, option and scene with the builder setters before calling
 * request(), since the queued task reads those fields only when it runs. Inside the task,
 * parserUrls fills the target and biz maps. The two loops then send target-page requests first and
 * biz requests second. Each URL lands either under the target the env adapter gives it, or under
 * every biz DataParser returns for it. A URL with neither is dropped.
 */
package com.zenvelix.android.performancev2.request;

import android.text.TextUtils;

import com.zenvelix.android.performancev2.PerformanceProtocol;
import com.zenvelix.android.performancev2.config.Option;
import com.zenvelix.android.performancev2.data.parse.DataParser;
import com.zenvelix.android.performancev2.execute.PExecutorService;
import com.zenvelix.android.performancev2.protocol.IEnvAdapter;
import com.zenvelix.android.performancev2.request.protocol.IDataRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataRequest implements IDataRequest {

    Object mData;

    Option mOption;

    String mScene;

    IEnvAdapter mEnvAdapter;


    public DataRequest(IEnvAdapter envAdapter) {
        mEnvAdapter = envAdapter;
    }

    /**
     * Keyed by biz name, each value lists the URLs for that biz in parse order. One URL may appear
     * under several bizs.
     */
    Map<String, List<String>> mBizUrlMap = new HashMap<>();

    /**
     * Keyed by the target the env adapter returns, each value lists the URLs that resolved to it
     * in parse order.
     */
    Map<String, List<String>> mTargetUrlMap = new HashMap<>();

    @Override
    public void request() {
        PExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Parsing runs inside the task so the URL mapping stays off the caller's thread,
                // and both maps are filled before either loop reads them.
                parserUrls();
                if (mTargetUrlMap != null && !mTargetUrlMap.isEmpty()) {
                    for (String targetUrl : mTargetUrlMap.keySet()) {
                        List<String> parserUrls = mTargetUrlMap.get(targetUrl);
                        if (parserUrls != null && !parserUrls.isEmpty()) {
                            // The first URL of the group becomes the target page URL and the whole
                            // group becomes the parser URLs. For example, URLs a and b both
                            // resolving to target T give one request with page a and parser URLs
                            // [a, b]; the key T itself is not sent.
                            PerformanceProtocol.createRequest()
                                    .withTargetPageUrl(parserUrls.get(0))
                                    .withParserUrls(parserUrls)
                                    .withOption(mOption)
                                    .withScene(mScene)
                                    .request();
                        }
                    }
                }
                if (mBizUrlMap != null && !mBizUrlMap.isEmpty()) {
                    for (String biz : mBizUrlMap.keySet()) {
                        List<String> urls = mBizUrlMap.get(biz);
                        if (urls != null && !urls.isEmpty()) {
                            // The group travels to the biz request as the "urlList" parameter. A
                            // URL mapped to two bizs is therefore sent in two requests.
                            Map<String, Object> paramsMap = new HashMap<>();
                            paramsMap.put("urlList", urls);
                            PerformanceProtocol.createRequest().withBiz(biz)
                                    .withOption(mOption)
                                    .withScene(mScene)
                                    .withParams(paramsMap)
                                    .request();
                        }
                    }
                }
            }
        });
    }

    private void parserUrls() {
        List<String> urls = DataParser.parseUrlsFromData(mData);
        if (urls.isEmpty()) {
           return;
        }
        for (String url : urls) {
            String targetUrl = null;
            // With no env adapter, targetUrl stays null and every URL goes through the biz lookup
            // instead.
            if (mEnvAdapter != null) {
                targetUrl = mEnvAdapter.getTargetByUrl(url);
            }
            if (!TextUtils.isEmpty(targetUrl)) {
                List<String> urlList = mTargetUrlMap.get(targetUrl);
                if (urlList != null) {
                    urlList.add(url);
                } else {
                    urlList = new ArrayList<>();
                    urlList.add(url);
                    mTargetUrlMap.put(targetUrl, urlList);
                }
            } else {
                Set<String> bizSet = DataParser.getBizsByUrl(url);
                if (bizSet == null || bizSet.isEmpty()) {
                    // A URL with no target and no biz contributes to neither map.
                    continue;
                }
                for (String biz : bizSet) {
                    List<String> mappingUrls = mBizUrlMap.get(biz);
                    if (mappingUrls != null) {
                        mappingUrls.add(url);
                    } else {
                        mappingUrls = new ArrayList<>();
                        mappingUrls.add(url);
                        mBizUrlMap.put(biz, mappingUrls);
                    }
                }
            }
        }
    }

    public DataRequest withData(Object data) {
        mData = data;
        return this;
    }

    public DataRequest withOption(Option option) {
        mOption = option;
        return this;
    }

    public DataRequest withScene(String scene) {
        mScene = scene;
        return this;
    }

    @Override
    public Object getData() {
        return null;
    }

}
