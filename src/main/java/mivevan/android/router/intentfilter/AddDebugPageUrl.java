/*
 * Router intent filter that, when a config-center switch is on, records the target address in a
 * "page_url" extra and then hands the intent on down the chain. For zenvelix addresses it first
 * folds short extras into a JSON "params" query parameter. It then rewrites the scheme to page:, a
 * form ProtocalConvert turns back into zenvelix data plus extras. The intent's data itself is not
 * changed, and the chain proceeds whether or not recording succeeds.
 */
package mivevan.android.router.intentfilter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.uniapi.UniApi;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 将当前要打开的schema tag到intent中
 *
 */
@RouterConfig(sort = 15000)
@AutoService(RouterIntentFilter.class)
public class AddDebugPageUrl implements RouterIntentFilter {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Read once when the filter is created; when false, doFilter only passes the intent on.
     */
    boolean pageUrlSwitchEnabled = UniApi.getConfigCenter().getBoolean("url_router", "page_url_switch_v2", false);

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        // When a handler is registered for id "1", the whole filter is delegated to it and its
        // result returned.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean)$surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, intent, chain});
        }
        if (pageUrlSwitchEnabled) {
            try {
                // A null data Uri throws at the scheme test below and lands in the catch, so no
                // page_url is written.
                Uri uri = intent.getData();
                //针对fliggy开头的schema，需要进行额外处理
                if ("zenvelix".equals(uri.getScheme())) {
                    Set<String> queryParameterNames = uri.getQueryParameterNames();
                    Uri.Builder builder = uri.buildUpon();
                    // Local list, shorter than RouterUtils.reservedParams; these keys are never
                    // copied into params.
                    List<String> reservedParams = Arrays.asList("ut-map", "ActivityName", "startActivityForResult", "_fli_nav_time");
                    JSONObject params = new JSONObject();
                    Bundle bundle = intent.getExtras();
                    // A null extras bundle throws here the same way and is only logged.
                    for (String key : bundle.keySet()) {
                        //URI中包含的参数不重复拼进去
                        if (!queryParameterNames.contains(key) && !reservedParams.contains(key)) {
                            // Example: an extra "from" = "home" (4 characters) goes in; a
                            // 40-character value, or a key already present in the query, is left
                            // out.
                            Object value = bundle.get(key);
                            //只添加非空且较短的参数
                            if (value != null && value.toString().length() < 30) {
                                params.put(key, value);
                            }
                        }
                    }
                    // params is appended even when nothing qualified, as an empty JSON object; the
                    // built uri replaces the local variable only, not the intent's data.
                    uri = builder.appendQueryParameter("params", params.toJSONString()).build();
                }
                String url = uri.toString();
                // URLs of 1024 characters or more are not recorded. replace swaps every "zenvelix:"
                // occurrence, not only the scheme.
                if (url.length() < 1024) {
                    intent.putExtra("page_url", url.replace("zenvelix:", "page:"));
                }
            } catch (Exception e) {
                // Any failure is logged, and the intent still goes on down the chain.
                UniApi.getLogger().e("Nav.ZenvelixNavigator", e);
            }
        }
        return chain.proceed(context, intent);
    }

}
