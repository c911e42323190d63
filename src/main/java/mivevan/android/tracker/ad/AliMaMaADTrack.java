/*
 * Wraps the Alimama advertising SDK in a lazily created singleton that rewrites ad URLs and
 * reports IFS exposures. getInstance builds the single instance through the holder class. It then
 * initializes the SDK the first time an Application is available and records that in the
 * initialized flag, so later calls skip setup. The URL and exposure methods catch SDK exceptions
 * and print them, then return null or do nothing instead of passing the exception on.
 */
package mivevan.android.tracker.ad;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.alimama.AlimamaAdvertising;
import com.taobao.alimama.cpm.ifs.IfsBuilder;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

/**
 * 广告相关
 */
public class AliMaMaADTrack {

    private Application application;
    /**
     * Set only after the SDK init call returns, so an init that throws is tried again on the next
     * getInstance.
     */
    private boolean initialized;

    AliMaMaADTrack(Application application) {
        this.application = application;
    }

    public static AliMaMaADTrack getInstance() {
        try {
            AliMaMaADTrack instance = InstanceHolder.instance;
            Application application = StaticContext.getApplication();
            if (!instance.initialized && application != null) {
                instance.application = application;
                AlimamaAdvertising.instance().init(application, null);
                instance.initialized = true;
            }
        } catch (Throwable t) {
            // Any failure here, including one from StaticContext, is only logged, and the possibly
            // uninitialized instance is still returned.
            UniApi.getLogger().e("InitHomeFastData", "AliMaMaADTrack failed", t);
        }
        return InstanceHolder.instance;
    }

    /**
     * 处理广告链接
     *
     * @param url          待处理的url
     * @param isIFSEnabled 是否开启ifs链接处理
     */
    public String handleAdUrl2(String url, boolean isIFSEnabled) {
        // Null or empty input gives null without calling the SDK; an SDK exception also ends in
        // null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String resultUrl = null;
        try {
            resultUrl = AlimamaAdvertising.instance().handleAdUrl(url, isIFSEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultUrl;
    }

    /**
     * 上报广告曝光参数
     * @param ifsUrl ifsUrl
     * @param nameSpace nameSpace
     * @param pid pid
     * @param args 参数
     */
    public void trackIfsExposure(String ifsUrl, String nameSpace, String pid, Map<String, String> args) {
        // application is set when the holder class loads, or by getInstance once an Application
        // is available; until then every exposure is dropped.
        if (application == null || TextUtils.isEmpty(ifsUrl)){
            return;
        }
        try {
            IfsBuilder builder = AlimamaAdvertising.instance().buildIfsExposure(application, ifsUrl);
            // Namespace and pid are added only when non-empty, and args only when it has entries;
            // commit then sends the built exposure.
            if (!TextUtils.isEmpty(nameSpace)) {
                builder.withArgNamespace(nameSpace);
            }
            if (!TextUtils.isEmpty(pid)) {
                builder.withArgPid(pid);
            }
            if (!args.isEmpty()) {
                builder.withArgs(args);
            }
            builder.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The holder class loads on first access from getInstance, so the instance is created once;
     * the Application captured here may still be null, which getInstance later fills in.
     */
    private static class InstanceHolder {
        static AliMaMaADTrack instance = new AliMaMaADTrack(StaticContext.getApplication());
    }
}
