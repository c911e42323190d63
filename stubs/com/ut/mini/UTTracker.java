// Stand-in for the UT analytics SDK (com.ut.mini): keeps page names, properties and exposure tags as given; events have no analytics service to go to and are dropped.
package com.ut.mini;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Page state lives in a weak map keyed by the page object and is created the first time page() is
 * called for that object. Properties and utparam queued for the next page move into whichever page
 * next calls pageAppear, and the queue is then emptied. getPageAllProperties puts the name, URL
 * and utparam over any property with the same key.
 */
public class UTTracker {
    private static final class PageState {
        String pageName;
        String url;
        String utparam;
        final Map<String, String> properties = new HashMap<>();
    }

    private final Map<Object, PageState> pages = Collections.synchronizedMap(new WeakHashMap<>());
    private final Map<View, Map<String, String>> exposureTags = Collections.synchronizedMap(new WeakHashMap<>());
    private final Map<String, String> globalProperties = new HashMap<>();
    private final Map<String, String> nextPageProperties = new HashMap<>();
    private String nextPageUtparam;

    private PageState page(Object pageObject) {
        synchronized (pages) {
            PageState state = pages.get(pageObject);
            if (state == null) {
                state = new PageState();
                pages.put(pageObject, state);
            }
            return state;
        }
    }

    /** Events go to the analytics service, which is not here. */
    public void send(Map<String, String> event) {
    }

    public synchronized void setGlobalProperty(String key, String value) {
        if (key != null && value != null) {
            globalProperties.put(key, value);
        }
    }

    public synchronized String getGlobalProperty(String key) {
        return globalProperties.get(key);
    }

    /** A page that appears takes the properties and utparam queued for the next page. */
    public void pageAppear(Object pageObject) {
        if (pageObject == null) {
            return;
        }
        PageState state = page(pageObject);
        synchronized (this) {
            state.properties.putAll(nextPageProperties);
            nextPageProperties.clear();
            if (nextPageUtparam != null) {
                state.utparam = nextPageUtparam;
                nextPageUtparam = null;
            }
        }
    }

    public void pageAppearDonotSkip(Object pageObject) {
        pageAppear(pageObject);
    }

    public void pageAppearDonotSkip(Object pageObject, String pageName) {
        pageAppear(pageObject);
        updatePageName(pageObject, pageName);
    }

    public void pageDisAppear(Object pageObject) {
    }

    public void skipPage(Object pageObject) {
    }

    public void updatePageName(Object pageObject, String pageName) {
        if (pageObject != null) {
            page(pageObject).pageName = pageName;
        }
    }

    public void updatePageUrl(Object pageObject, Uri url) {
        if (pageObject != null) {
            page(pageObject).url = url == null ? null : url.toString();
        }
    }

    public void updatePageProperties(Object pageObject, Map<String, String> properties) {
        if (pageObject != null && properties != null) {
            PageState state = page(pageObject);
            synchronized (state) {
                state.properties.putAll(properties);
            }
        }
    }

    public void updatePageUtparam(Object pageObject, String utparam) {
        if (pageObject != null) {
            page(pageObject).utparam = utparam;
        }
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }

    public synchronized void updateNextPageUtparam(String utparam) {
        nextPageUtparam = utparam;
    }

    public Map<String, String> getPageProperties(Object pageObject) {
        if (pageObject == null) {
            return new HashMap<>();
        }
        PageState state = page(pageObject);
        synchronized (state) {
            return new HashMap<>(state.properties);
        }
    }

    /** The page's properties with its name, URL and utparam. */
    public Map<String, String> getPageAllProperties(Activity activity) {
        Map<String, String> all = getPageProperties(activity);
        if (activity != null) {
            PageState state = page(activity);
            if (state.pageName != null) {
                all.put("pageName", state.pageName);
            }
            if (state.url != null) {
                all.put("url", state.url);
            }
            if (state.utparam != null) {
                all.put("utparam", state.utparam);
            }
        }
        return all;
    }

    public String getPageSpmUrl(Activity activity) {
        return getPageProperties(activity).get("spm-url");
    }

    public String getPageSpmPre(Activity activity) {
        return getPageProperties(activity).get("spm-pre");
    }

    public void setExposureTag(View view, String block, String viewId, Map<String, String> args) {
        if (view == null) {
            return;
        }
        Map<String, String> tag = new HashMap<>();
        if (args != null) {
            tag.putAll(args);
        }
        tag.put("block", block);
        tag.put("viewId", viewId);
        exposureTags.put(view, tag);
    }

    public Map<String, String> getExposureTag(View view) {
        return exposureTags.get(view);
    }

    public void refreshExposureData() {
    }

    public void refreshExposureData(String block) {
    }
}
