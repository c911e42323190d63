/*
 * Describes one resource lookup: the url to serve, the package it belongs to, the kind of client
 * that issued it and an optional tag. The url-only constructor is the webview path used by
 * FCacheImpl.loadUrl and normalises protocol-relative urls. The three-argument form takes source,
 * url and package exactly as given. Accessors go through the hot-patch hook before touching
 * fields.
 */
package mivevan.android.fcache;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class FCacheRequest {
    /**
     * Kind of client issuing a request, each paired with a fixed string returned by getValue.
     */
    public enum Source {
        WEBVIEW("cache"), WEEX("weexCache"), FLUGY("flugyCache");
        private String value;

        Source(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private static transient ISurgeon $surgeonFlag;

    private String url;

    private String packageName;

    private Source source;

    private String tag;

    public FCacheRequest(String url) {
        this.url = url;
        if (this.url.startsWith("//")) {
            this.url = "https:" + this.url;
        }
        source = Source.WEBVIEW;
    }

    /**
     * Unlike the url-only constructor, no https prefix is added and the url is not dereferenced,
     * so null is accepted here.
     */
    public FCacheRequest(Source source, String url, String packageName) {
        this.source = source;
        this.url = url;
        this.packageName = packageName;
    }

    public String getPackageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return packageName;
    }

    public Source getSource() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Source) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return source;
    }

    public String getTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return tag;
    }

    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return url;
    }

    public void setTag(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, tag});
            return;
        }
        this.tag = tag;
    }

    public boolean isForceReload() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return false;
    }

    public void setForceReload(boolean forceReload) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, forceReload});
        }
    }
}
