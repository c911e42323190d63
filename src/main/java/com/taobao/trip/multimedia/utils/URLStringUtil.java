/*
 * Returns the url unchanged when it starts with "https:"; otherwise it returns
 * StringPair.concatPair applied to "https:" and the url. The prefix test is case-sensitive, a null
 * url throws NullPointerException, and the call goes to surgeon$dispatch when key "1" is
 * supported.
 */
package com.taobao.trip.multimedia.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.StringPair;

public class URLStringUtil {
    private static transient ISurgeon $surgeonFlag;

    public static String ensureHttps(String url){
        ISurgeon incrementalChange = $surgeonFlag;
        if(InstrumentAPI.support(incrementalChange, "1")){
            return (String) incrementalChange.surgeon$dispatch("1", new Object[]{url});
        }
        if (!url.startsWith("https:")) {
            url = StringPair.concatPair("https:",url);
        }
        return url;
    }
}
