/*
 * Keeps promo contents as a JSON array in preferences ("promo_push_content_file_V2" /
 * "key_promo_content"), with an in-memory copy in contentJson. Their images live in an adImage
 * folder under the external files dir, each file named by MD5STo16Byte of its ad URL.
 * updateContents merges new items into the stored list and saves it. It then either clears
 * everything, when the result is empty, or calls downloadPromoImages. That method prunes unused
 * images, downloads missing ones, waits for them, and reports a status code, the usable items and
 * a message. A non-empty appId acts as a contact id and narrows merging, downloading and the
 * returned list to that contact's entry.
 */
package com.cmic.promopush;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.promopush.bean.PromoContentBean;
import com.cmic.tyrz_android_common.http.g;
import com.cmic.tyrz_android_common.http.h;
import com.cmic.tyrz_android_common.utils.MD5STo16Byte;
import com.cmic.tyrz_android_common.utils.SPUtils;
import com.zenvelix.fast.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.FileUtils2;

public class PromoContentStore {

    /**
     * Each path through updateContents that returns normally ends in one onResult call.
     */
    interface OnLoadListener2 {
        void onResult(String code, List<PromoContentBean> contentList, String message);
    }

    /**
     * Holder idiom: the instance is created when InstanceHolder is first initialized, under the
     * JVM's class initialization lock.
     */
    static class InstanceHolder {
        static final PromoContentStore instance = new PromoContentStore();
    }

    /**
     * loadCachedContents reads preferences only while this is null or empty; clearCache resets it
     * to "[]".
     */
    public String contentJson;

    public synchronized void updateContents(Context context, List<PromoContentBean> newItems, String appId, OnLoadListener2 listener) {
        // The merged JSON is assigned before parsing, so loadCachedContents parses the merged list
        // rather than rereading preferences.
        String merged = mergeContents(appId, newItems);
        contentJson = merged;
        try {
            List<PromoContentBean> parsed = loadCachedContents();
            SPUtils.getInstance("promo_push_content_file_V2").putString("key_promo_content", merged, false);
            // An empty merged list removes the stored JSON and every cached image, then reports
            // "103000" with an empty list.
            if (parsed.isEmpty()) {
                clearCache(context);
                listener.onResult("103000", new ArrayList<PromoContentBean>(), context.getString(R.string.promo_load_success));
            } else {
                downloadPromoImages(context, appId, parsed, listener);
            }
        } catch (JSONException e) {
            listener.onResult("102223", new ArrayList<PromoContentBean>(), e.getMessage());
            clearCache(context);
        }
    }

    private List<PromoContentBean> loadCachedContents() throws JSONException {
        if (contentJson == null || contentJson.isEmpty()) {
            contentJson = SPUtils.getInstance("promo_push_content_file_V2").getString("key_promo_content", "[]");
        }
        return parseContents(contentJson);
    }

    /**
     * Indexes the files already in adImage by name so that items can be matched to them through
     * their hashed URL.
     */
    public void downloadPromoImages(final Context context, String appId, List<PromoContentBean> contentList, final OnLoadListener2 listener) {
        List<PromoContentBean> needsDown = new ArrayList<>();
        List<String> locals = new ArrayList<>();

        Map<String, File> cacheMap = new HashMap<>();
        for (File cached : new File(getAdImageDir(context)).listFiles()) {
            cacheMap.put(cached.getName(), cached);
        }

        for (final PromoContentBean content : contentList) {
            String name = MD5STo16Byte.a(content.getAdUrl());
            // An item needs a download only when it is a window item with no file under its hashed
            // name and a creativeType other than "2". Every other item's name goes to locals,
            // which protects that file from deletion below.
            if (content.isWindow() && cacheMap.get(name) == null && !content.getCreativeType().equals("2")) {
                needsDown.add(content);
                content.getAdUrl();
            } else {
                locals.add(name);
                content.getAdUrl();
            }
        }

        // Files that are still referenced stay; every other cached image is deleted.
        for (String key : locals) {
            cacheMap.remove(key);
        }

        // The loop first deletes every cached file no item refers to. Once the iterator is
        // exhausted, it runs the rest of the method once and returns from inside.
        Iterator<Map.Entry<String, File>> iterator = cacheMap.entrySet().iterator();
        while (true) {
            if (iterator.hasNext()) {
                Map.Entry item = iterator.next();
                if (!((File) item.getValue()).exists()) {
                    continue;
                }
                ((File) item.getValue()).delete();
                continue;
            }
            needsDown.size();

            // For a given contact id only its first pending item is downloaded; without a match the list stays as it is.
            if (!TextUtils.isEmpty(appId) && needsDown.size() > 0) {
                List<PromoContentBean> reportEligible = new ArrayList<>();

                for (PromoContentBean i : needsDown) {
                    i.getAdUrl();
                    if (i.getContactId().equals(appId) && !i.getCreativeType().equals("2")) {
                        i.getAdUrl();
                        reportEligible.add(i);
                        needsDown = reportEligible;
                        break;
                    }
                }
            }
            needsDown.size();

            if (needsDown.size() > 0) {
                // One count per pending item. Each download callback, a on one outcome and b on
                // the other, counts down once, so await returns only after every started download
                // has finished.
                final CountDownLatch latch = new CountDownLatch(needsDown.size());

                for (final PromoContentBean content : needsDown) {
                    content.getCreativeType();
                    content.getCreativeType().equals("2");

                    if (!content.getCreativeType().equals("2")) {
                        content.getAdUrl();
                        new com.cmic.tyrz_android_common.http.d().a(content.getAdUrl(), getImagePath(context, content.getAdUrl()), new h() {
                            @Override
                            public void a(com.cmic.tyrz_android_common.http.e result) {
                                content.getAdUrl();
                                latch.countDown();
                            }

                            @Override
                            public void b(g httpResponse) {
                                content.getAdUrl();
                                latch.countDown();
                            }
                        });
                    }
                }
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Availability is checked on disk again after the downloads, across the whole
                // contentList and not just the downloaded items.
                List<PromoContentBean> availableList = filterAvailable(context, contentList);
                List<PromoContentBean> filteredAvailable = filterByContactId(context, appId, availableList);
                List<PromoContentBean> finalValidContentList = contentList;

                // 103000: all loaded, 103100: partly loaded, 103400: nothing loaded
                String status;
                // Example without a contact id: 5 items with 3 available give "103100", 0
                // available give "103400", and 5 give "103000". With a contact id, "103400"
                // appears only if the list holds that contact's item and nothing is available.
                if (TextUtils.isEmpty(appId)) {
                    status = filteredAvailable.size() < finalValidContentList.size()
                            ? (filteredAvailable.size() == 0 ? "103400" : "103100")
                            : "103000";
                } else {
                    status = "103000";
                    for (PromoContentBean item : finalValidContentList) {
                        if (item.getContactId().equals(appId) && filteredAvailable.size() == 0) {
                            status = "103400";
                        }
                    }
                }

                String msg = context.getString(R.string.promo_load_success);
                if ("103000".equals(status)) {
                    msg = context.getString(R.string.promo_load_success);
                } else if ("103100".equals(status)) {
                    msg = context.getString(R.string.promo_load_part_success);
                } else {
                    msg = context.getString(R.string.promo_load_fail);
                }

                listener.onResult(status, filteredAvailable, msg);
                return;
            }

            // No download was needed, so the items are filtered the same way and reported as
            // "103000" right away.
            List<PromoContentBean> available = filterAvailable(context, contentList);
            List<PromoContentBean> filtered = filterByContactId(context, appId, available);
            listener.onResult("103000", filtered, context.getString(R.string.promo_load_success));
            return;
        }
    }

    /**
     * With a contact id and a non-empty list, returns a new list holding at most the first
     * matching item, or none. Otherwise it returns the given list object itself.
     */
    public List<PromoContentBean> filterByContactId(Context context, String contactId, List<PromoContentBean> contents) {
        if (!TextUtils.isEmpty(contactId) && contents.size() > 0) {
            List<PromoContentBean> matched = new ArrayList<>();
            for (PromoContentBean item : contents) {
                if (item.getContactId().equals(contactId)) {
                    matched.add(item);
                    break;
                }
            }
            return matched;
        }
        return contents;
    }

    /**
     * Keeps non-window items, items whose image file is on disk, and items with creativeType "2".
     */
    private List<PromoContentBean> filterAvailable(Context context, List<PromoContentBean> contents) {
        List<PromoContentBean> rtn = new ArrayList<>();
        for (PromoContentBean item : contents) {
            String dir = getImagePath(context, item.getAdUrl());
            if (!item.isWindow() || FileUtils2.exists(dir) || item.getCreativeType().equals("2")) {
                item.getAdUrl();
                rtn.add(item);
            }
        }
        return rtn;
    }

    /**
     * The same URL always maps to the same file name; for example, two items sharing one ad URL
     * share one image file.
     */
    public String getImagePath(Context context, String url) {
        String dir = getAdImageDir(context);
        String md5Name = MD5STo16Byte.a(url);
        return dir + File.separator + md5Name;
    }

    /**
     * The directory is created on demand, so callers may list or write into it right away.
     */
    private String getAdImageDir(Context context) {
        String dir = context.getExternalFilesDir(null).getPath() + File.separator + "adImage";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * Each item's raw JSON is parsed again. A JSONException stops the loop at that item, leaving
     * the items before it in the result.
     */
    public String toJsonString(List<PromoContentBean> list) {
        JSONArray array = new JSONArray();
        try {
            for (PromoContentBean item : list) {
                array.put(new JSONObject(item.getJsonString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    // With a contact id only that entry of the cache is added, replaced or removed; without one the new list replaces the cache.
    private String mergeContents(String contactId, List<PromoContentBean> list) {
        String cachedJson = SPUtils.getInstance("promo_push_content_file_V2").getString("key_promo_content", "[]");
        list.size();
        List<PromoContentBean> cached = parseContents(cachedJson);
        if (!TextUtils.isEmpty(contactId)) {
            if (list.size() > 0) {
                PromoContentBean incoming = list.get(0);
                for (int i = 0; i < cached.size(); i++) {
                    PromoContentBean existing = cached.get(i);
                    // The incoming item replaces every cached entry of the same contact when it is
                    // not type "2" or its URL contains ".mp4". It is marked eventKeep when the
                    // JSON is identical and eventReplace otherwise.
                    if ((!incoming.getCreativeType().equals("2") || incoming.getAdUrl().contains(".mp4")) && existing.getContactId().equals(incoming.getContactId())) {
                        if (existing.getJsonString().equals(incoming.getJsonString())) {
                            incoming.setEventReachState("eventKeep");
                        } else {
                            incoming.setEventReachState("eventReplace");
                        }
                        cached.set(i, incoming);
                    }
                }
                // After a replacement the same object sits in cached, so contains finds it and
                // nothing is appended. Otherwise it is appended and marked eventAdd.
                if (!cached.contains(incoming) && (!incoming.getCreativeType().equals("2") || incoming.getAdUrl().contains(".mp4"))) {
                    cached.add(incoming);
                    incoming.setEventReachState("eventAdd");
                }
            } else {
                // An empty list for a contact removes all of that contact's cached entries.
                Iterator<PromoContentBean> iterator = cached.iterator();
                while (iterator.hasNext()) {
                    if (contactId.equals(iterator.next().getContactId())) {
                        iterator.remove();
                    }
                }
            }
            return toJsonString(cached);
        }
        // Iterating from the end keeps the indices of unvisited items valid when one is removed.
        // Each item's state is eventAdd unless a cached entry has the same contact id, which makes
        // it eventKeep or eventReplace.
        for (int i = list.size() - 1; i >= 0; i--) {
            PromoContentBean item = list.get(i);
            if (item.getCreativeType().equals("2") && !item.getAdUrl().contains(".mp4")) {
                list.remove(item);
            }
            item.setEventReachState("eventAdd");
            for (PromoContentBean existing : cached) {
                if (item.getContactId().equals(existing.getContactId())) {
                    if (item.getJsonString().equals(existing.getJsonString())) {
                        item.setEventReachState("eventKeep");
                    } else {
                        item.setEventReachState("eventReplace");
                    }
                }
            }
        }
        return toJsonString(list);
    }

    /**
     * Window items without an ad URL are dropped. A parse error returns the items read before it.
     */
    public List<PromoContentBean> parseContents(String json) {
        List<PromoContentBean> result = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                PromoContentBean bean = new PromoContentBean(array.getJSONObject(i));
                if (!bean.isWindow() || !TextUtils.isEmpty(bean.getAdUrl())) {
                    result.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Resets the stored JSON, deletes every file in adImage, and sets contentJson to "[]" so the
     * next load parses an empty list instead of rereading preferences.
     */
    public void clearCache(Context context) {
        SPUtils.getInstance("promo_push_content_file_V2").putString("key_promo_content", "[]", false);
        for (File file : new File(getAdImageDir(context)).listFiles()) {
            file.delete();
        }
        contentJson = "[]";
    }
}
