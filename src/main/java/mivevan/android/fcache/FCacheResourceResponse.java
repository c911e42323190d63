/*
 * Carries the result of a cache lookup back to the caller: the body stream with its mime type and
 * encoding, the name and version of the package that served it, headers and redirect urls. For
 * combined loads it also carries hit and miss counts and the urls that missed. Most accessors
 * first check the hot-patch hook; the hit, miss, source and status accessors read and write their
 * fields directly. FCacheImpl.reportResponse reads the mime type, encoding, stream, package name
 * and version to build the debug view.
 */
package mivevan.android.fcache;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class FCacheResourceResponse {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The stream is returned as stored; FCacheImpl.reportResponse wraps this same object for the
     * debug helper, so both hold one stream.
     */
    private InputStream inputStream;
    private String encoding;
    private String mimeType;
    /**
     * Shown to the debug helper with the version as name:version, e.g. home:1.2.
     */
    private String cachePackageName;
    private String cachePackageVersion;
    /**
     * Stored and returned as the same map object; toString prints it in the map's own string form.
     */
    private Map<String, String> headers;
    private List<String> redirectUrls;
    // Combo loads: how many of the combined files came from the cache, and the urls that did not.
    private int hitCount;
    private int notHitCount;
    /**
     * Starts as an empty list, so getNotHitUrls returns null only after setNotHitUrls is given
     * null.
     */
    private List<String> notHitUrls = new java.util.ArrayList<>();
    /**
     * source and status have no hot-patch hook, unlike most other fields.
     */
    private String source;
    private String status;

    /**
     * Null until setCachePackageName is called; reportResponse then prints null in the
     * name:version detail.
     */
    public String getCachePackageName () {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return cachePackageName;
    }

    public String getCachePackageVersion () {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return cachePackageVersion;
    }

    public String getEncoding() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return encoding;
    }

    public int getStatusCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Integer) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return 0;
    }

    public int getContentLength() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Integer) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getHeaders() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return headers;
    }

    /**
     * Hand-off of the body; the caller reading it and any debug consumer share its position.
     */
    public InputStream getInputStream() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (InputStream) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return inputStream;
    }

    public String getMimeType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return mimeType;
    }

    @SuppressWarnings("unchecked")
    public List<String> getRedirectUrls() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (List<String>) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return null;
    }

    public void setRedirectUrls(List<String> redirectUrls) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, redirectUrls});
            return;
        }
        this.redirectUrls = redirectUrls;
    }

    public void setCachePackageName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, name});
            return;
        }
        this.cachePackageName = name;
    }

    public void setCachePackageVersion (String version) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, version});
            return;
        }
        this.cachePackageVersion = version;
    }

    public void setEncoding(String encoding) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, encoding});
            return;
        }
        this.encoding = encoding;
    }

    public void setHeaders(Map<String, String> headers) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, headers});
            return;
        }
        this.headers = headers;
    }

    public void setInputStream(InputStream inputStream) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, inputStream});
            return;
        }
        this.inputStream = inputStream;
    }

    public void setMimeType(String mimeType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, mimeType});
            return;
        }
        this.mimeType = mimeType;
    }

    /**
     * Plain field access, so a patch cannot change how hit and miss counts are read or written.
     */
    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getNotHitCount() {
        return notHitCount;
    }

    public void setNotHitCount(int notHitCount) {
        this.notHitCount = notHitCount;
    }

    /**
     * Returns the stored list itself, so adding to it changes this response's miss list.
     */
    public List<String> getNotHitUrls() {
        return notHitUrls;
    }

    public void setNotHitUrls(List<String> notHitUrls) {
        this.notHitUrls = notHitUrls;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isCacheHit () {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return false;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("mimeType: ").append(mimeType).append("\n\n")
                     .append("encoding: ").append(encoding).append("\n\n")
                     .append("cachePackageName: ").append(cachePackageName).append("\n\n")
                     .append("cachePackageVersion: ").append(cachePackageVersion).append("\n\n")
                     .append("headers: ").append(headers).append("\n\n");
        return stringBuilder.toString();
    }
}
