/*
 * Holds the switches and host lists of the fcache namespace. They are loaded through the config
 * center when the singleton is built and reloaded on every Orange update for that namespace.
 * isSkipHost and isMtopInterceptorEnabled read whatever values were loaded most recently.
 */
package mivevan.android.fcache;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import mivevan.android.configcenter.config.AbsOrangeFCCConfig;
import mivevan.android.configcenter.config.BaseFCCConfig;
import mivevan.android.configcenter.config.FCCSwitch;
import mivevan.android.fcache.log.FLog;
import mivevan.android.uniapi.UniApi;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FCacheConfig  extends AbsOrangeFCCConfig {
    private FCCSwitch useTbDownloader = new FCCSwitch("use_tbdownloader", "true", "true", "false");
    private FCCSwitch mtopInterceptor = new FCCSwitch("mtop_interceptor","true","true","false");
    private BaseFCCConfig skipHost = new BaseFCCConfig("skip_host", "[]");
    private BaseFCCConfig delayHost = new BaseFCCConfig("delay_host", "[\"outfliggys.(m|wapa).taobao.com\"]");
    private FCCSwitch delaySwitch = new FCCSwitch("delay_switch", "true", "true", "false");

    /**
     * Each entry must be added to configs before loadConfig runs, because loading fills the
     * registered entries; the listener later re-runs the same load with the new values.
     */
    private FCacheConfig() {
        configs.add(useTbDownloader);
        configs.add(mtopInterceptor);
        configs.add(skipHost);
        configs.add(delayHost);
        configs.add(delaySwitch);

        UniApi.getConfigCenter().loadConfig(this);
        OrangeConfig.getInstance().registerListener(new String[]{getNameSpace()}, new OConfigListener() {
            @Override
            public void onConfigUpdate(String s, Map<String, String> map) {
                FLog.debug("onConfigUpdate", JSON.toJSONString(map));
                UniApi.getConfigCenter().loadConfig(FCacheConfig.this);
            }
        }, false);
    }

    public static FCacheConfig getInstance() {
        return FCacheConfig.Holder.instance;
    }

    /**
     * Holder idiom: the instance, along with its config load and listener registration, is created
     * on the first getInstance call, and class initialization ensures this happens only once.
     */
    private static class Holder {
        static FCacheConfig instance = new FCacheConfig();
    }

    @Override
    public String getNameSpace() {
        return "fcache";
    }

    /**
     * Each non-empty array entry is a regex searched anywhere in the host, so a pattern needs
     * anchors to match only the whole host. With the default "[]" nothing is skipped. Invalid
     * JSON, a bad regex or a URL without a host is logged and treated as not skipped.
     */
    public boolean isSkipHost(String url) {
        String jsonStr = skipHost.value;
        String host = Uri.parse(url).getHost();
        try {
            JSONArray array = JSON.parseArray(jsonStr);
            for(int i = 0; i < array.size(); i++) {
                String blackHostRegex = array.getString(i);
                if (!TextUtils.isEmpty(blackHostRegex)) {
                    Pattern pattern = Pattern.compile(blackHostRegex);
                    Matcher matcher = pattern.matcher(host);
                    if (matcher.find()) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            FLog.errorWithThrowable("checkBlackList", host, t);
        }
        return false;
    }

    public boolean isMtopInterceptorEnabled() {
        return mtopInterceptor.matches();
    }
}
