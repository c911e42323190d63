/*
 * Keeps the tracking state of the page in front. The scalar fields are volatile and the three maps
 * concurrent, so other threads see the latest write without locks. A page change is noticed only
 * in setPageObject, which clears the params and properties left from the page before. Names, ids
 * and spm values stay until callers set them again. getTrackProperties merges the properties with
 * spm-cnt and spm-url for an event. The fpt string is a static field written under the class lock.
 */
package mivevan.android.tracker.impl;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;

import mivevan.android.getit.annotations.Singleton;
import mivevan.android.tracker.UserTrackUtils;
import mivevan.android.tracker.api.TrackContext;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The tracking state of the page in front: its name, id, arguments, params, properties and
 * spm, the spm of the click that opened it, and named values such as the trigger names. The
 * page object is held weakly.
 */
@Singleton
@AutoService(TrackContext.class)
public class TrackContextImpl implements TrackContext {

    private volatile String pageName;
    private volatile String pageId;
    private volatile Bundle pageArguments;
    private volatile WeakReference<Object> pageReference;
    private volatile String pageSpm;
    private volatile String spmCnt;
    private volatile String clickSpm;
    /**
     * ConcurrentHashMap rejects null keys and values. That is why the setters ignore a null key
     * and turn a null value into a removal.
     */
    private final Map<String, String> pageParams = new ConcurrentHashMap<>();
    private final Map<String, String> pageProperties = new ConcurrentHashMap<>();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public Bundle getPageArguments() {
        return pageArguments;
    }

    @Override
    public void setPageArguments(Bundle arguments) {
        this.pageArguments = arguments;
    }

    @Override
    public Object getPageObject() {
        return getPage();
    }

    /** A new page starts with no params or properties of its own. */
    @Override
    public void setPageObject(Object pageObject) {
        // The check is by identity, so setting the same page again keeps its params. A collected
        // page reads as null here, so a new page after it still clears them. Setting null while
        // nothing is held clears nothing.
        Object old = getPage();
        if (old != pageObject) {
            pageParams.clear();
            pageProperties.clear();
        }
        // The page is held weakly, so tracking doesn't keep a closed page reachable. getPage
        // returns null once the page is collected.
        this.pageReference = pageObject == null ? null : new WeakReference<>(pageObject);
    }

    @Override
    public Object getPage() {
        WeakReference<Object> ref = pageReference;
        return ref == null ? null : ref.get();
    }

    @Override
    public WeakReference<Object> getPageReference() {
        return pageReference;
    }

    @Override
    public String getPageParam(@NonNull String key) {
        return pageParams.get(key);
    }

    @Override
    public void setPageParam(String key, String param) {
        if (key == null) {
            return;
        }
        if (param == null) {
            pageParams.remove(key);
        } else {
            pageParams.put(key, param);
        }
    }

    @Override
    public void addPageParam(@NonNull String key, @NonNull String param) {
        pageParams.put(key, param);
    }

    @Override
    public void removePageParam(@NonNull String key) {
        pageParams.remove(key);
    }

    @Override
    public Map<String, String> getPageProperties() {
        // A copy: callers can't change the stored properties through it, and later writes don't
        // show in it.
        return new HashMap<>(pageProperties);
    }

    @Override
    public void setPageProperty(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            pageProperties.remove(key);
        } else {
            pageProperties.put(key, value);
        }
    }

    @Override
    public void setPageSpm(String spm) {
        this.pageSpm = spm;
    }

    @Override
    public String getSpmCnt() {
        return spmCnt;
    }

    @Override
    public void setSpmCnt(String spmCnt) {
        this.spmCnt = spmCnt;
    }

    /** Part index (0 a, 1 b, 3 d) of the page's spm "a.b.c.d", from spm-cnt or else the page spm. */
    private String spmPart(int index) {
        // A non-empty spm-cnt wins over the page spm. For example, spmCnt "x.y.z" gives A "x" and
        // B "y", but D null, because it has only three parts.
        String spm = !TextUtils.isEmpty(spmCnt) ? spmCnt : pageSpm;
        if (TextUtils.isEmpty(spm)) {
            return null;
        }
        // split takes a regex, so the dot is escaped. Empty parts at the end are dropped, so
        // "x.y." gives two parts.
        String[] parts = spm.split("\\.");
        return index < parts.length ? parts[index] : null;
    }

    @Override
    public String getSpmA() {
        return spmPart(0);
    }

    @Override
    public String getSpmB() {
        return spmPart(1);
    }

    @Override
    public String getSpmD() {
        return spmPart(3);
    }

    @Override
    public String getSpmUrl() {
        return clickSpm;
    }

    @Override
    public void setClickSpm(String spm) {
        this.clickSpm = spm;
    }

    /** The page's properties with its spm-cnt and spm-url. */
    @Override
    public Map<String, String> getTrackProperties() {
        // Built on a copy. spm-cnt and spm-url overwrite page properties of the same name, and
        // each is left out when it is empty.
        Map<String, String> props = new HashMap<>(pageProperties);
        if (!TextUtils.isEmpty(spmCnt)) {
            props.put("spm-cnt", spmCnt);
        }
        if (!TextUtils.isEmpty(clickSpm)) {
            props.put("spm-url", clickSpm);
        }
        return props;
    }

    @Override
    public String getValue(String key) {
        // A null key returns null here, because ConcurrentHashMap.get(null) throws.
        return key == null ? null : values.get(key);
    }

    @Override
    public void putValue(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @Override
    public void removeValue(String key) {
        if (key != null) {
            values.remove(key);
        }
    }

    /** Process-wide: the next page is opened from whichever page set it. */
    private static String globalFpt;

    @Override
    public String getGlobalFpt() {
        return globalFpt;
    }

    @Override
    public void setGlobalFpt(String key, String value) {
        // Locks on the class because the field is static. Parse, change and join must run as one
        // step, or two concurrent setters could lose each other's entry.
        synchronized (TrackContextImpl.class) {
            // A null key clears the whole string, not one entry.
            if (key == null) {
                globalFpt = null;
                return;
            }
            LinkedHashMap<String, String> entries = UserTrackUtils.parseBracketParams(globalFpt);
            // In insertion order, putting an existing key keeps its old place. Removing it first
            // moves the updated entry to the end of the joined string.
            entries.remove(key);
            entries.put(key, value);
            globalFpt = UserTrackUtils.joinEntries(entries);
        }
    }
}
