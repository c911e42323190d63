/*
 * Wraps the AlimamaAdvertising library behind one shared instance: init() hands it the application
 * and parameters once, handleADUrl() passes ad URLs through it, and trackShowWithIfs() builds and
 * commits an exposure for a page. Each public method first asks InstrumentAPI whether $surgeonFlag
 * supports its id. If it does, the method returns the result of surgeon$dispatch instead of
 * running its own body. The application field is shared state: exposures are sent only while it is
 * non-null.
 */
package com.taobao.trip.common.app.ad;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.alimama.AlimamaAdvertising;
import com.taobao.alimama.cpm.ifs.IfsBuilder;

import mivevan.android.context.StaticContext;

import java.util.HashMap;
import java.util.Map;

public class AliMaMaADTrack {
    private transient static ISurgeon $surgeonFlag;

    private Application application;
    private boolean initialized;

    AliMaMaADTrack(Application application) {
        this.application = application;
    }

    public static AliMaMaADTrack getInstance(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (AliMaMaADTrack) surgeon.surgeon$dispatch("1", new Object[0]);
        } else {
            return InstanceHolder.instance;
        }
    }

    /**
     * The instance is created on the first getInstance() call with the application StaticContext
     * returns at that moment; the first init() with an application replaces it.
     */
    private static class InstanceHolder {
        static AliMaMaADTrack instance = new AliMaMaADTrack(StaticContext.getApplication());
    }

    public String handleADUrl(String url, boolean b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this, url, Boolean.valueOf(b)});
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            String handleADUrl = null;
            try {
                return AlimamaAdvertising.instance().handleAdUrl(url, b);
            } catch (Exception e) {
                e.printStackTrace();
                return handleADUrl;
            }
        }
    }

    public void init(Application application, HashMap<String, Object> parames){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, application, parames});
        } else if (!initialized && application != null) {
            this.application = application;
            AlimamaAdvertising.instance().init(application,parames);
            initialized = true;
        }
    }

    public void trackShowWithIfs(String pageUrl, String namespace, String pid, Map<String, String> args){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, pageUrl, namespace, pid, args});
        } else if (application != null && !TextUtils.isEmpty(pageUrl)) {
            try {
                IfsBuilder ifsBuilder = AlimamaAdvertising.instance().buildIfsExposure(application, pageUrl);
                // Namespace, pid and args are optional and are each attached only when non-empty,
                // then commit() sends the exposure; any exception is printed and that exposure is
                // dropped.
                if (!TextUtils.isEmpty(namespace)){
                    ifsBuilder.withArgNamespace(namespace);
                }
                if (!TextUtils.isEmpty(pid)){
                    ifsBuilder.withArgPid(pid);
                }
                if (args!=null && !args.isEmpty()){
                    ifsBuilder.withArgs(args);
                }
                ifsBuilder.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
