/*
 * Collects image URLs to preload from a DXContainerModel template tree. Callers first register
 * target ids, each with a parse callback and a finish callback; the registerX helpers register
 * fixed ids with built-in parsers and pass on only the caller's finish callback. preloadModel then
 * walks the tree once, depth first. For each node whose id contains a registered key, it runs that
 * key's parser on the node's "fields" JSON and hands the resulting list to the finish callback.
 * Callbacks registered after a walk apply only to later walks.
 */
package com.taobao.trip.home.dinamicx.jim.fastview.image;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerModel;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description: 首页的header预加载
 **/
public class HomePreloadParseHelper {
    /**
     * Both maps are keyed by the exact target id given to register, and preloadKeys holds the same
     * ids. A repeated id overwrites its map entries.
     */
    private Map<String, ParseProcessCallBack> processCallBacks = new HashMap<>();
    private Map<String, ParseFinishCallBack> finishCallBacks = new HashMap<>();

    /**
     * Keeps the registration order, which decides which key wins when a node id contains more than
     * one key. A duplicate id gets a second entry that is never reached, because matching stops at
     * the first hit.
     */
    private List<String> preloadKeys = new ArrayList<>();

    private Map<String,String> stringCache = new HashMap<>();

    /**
     * 正则匹配数据中的jpg和png之类的图片
     */
    List<String> extractImageUrls(String input,int maxCount) {
        List<String> urls = new ArrayList<>();
        Matcher m = Pattern.compile("https://[^,:]*?(\\.jpg|\\.png|\\.gif|\\.apng)").matcher(input);
        Set<String> dUrls = new HashSet<>();
        // 只统计去重后加入的图片数量
        int count = 0;
        // With maxCount of zero or less the loop never adds anything and the result is empty.
        while (m.find() && count < maxCount) {
            String url = m.group(0);
            // Example: with the same .png URL in two fields and a .jpg URL in a third, maxCount 1
            // gives only the .png. With maxCount 2 it gives both, because the repeat is skipped
            // without raising count.
            if (dUrls.contains(url)) {
                continue;
            }
            dUrls.add(url);
            urls.add(url);
            count++;
        }
        return urls;
    }

    /**
     * Drops null and "" but keeps whitespace-only strings, since TextUtils.isEmpty checks only the
     * length.
     */
    void addIfNotEmpty(final String s,List<String> urls) {
        if(TextUtils.isEmpty(s)) {
            return;
        }
        urls.add(s);
    }

    /**
     * Receives the matched node and the caller's limit. It may return null, and that null is
     * passed on to the finish callback unchanged.
     */
    public static interface ParseProcessCallBack {
        List<String> process(DXContainerModel page,int maxCount);
    }

    /**
     * Gets the registered key that matched, not the node's full id.
     */
    public static interface ParseFinishCallBack {
        void onFinish(String id,List<String> imgs);
    }

    // 一次遍历模板树, maxCount 传给解析回调
    private void processTree(DXContainerModel page, List<String> targetIds,int maxCount) {
        // 确保page不为空
        if (page == null) {
            // A null child ends only its own branch. Its siblings are still visited by the
            // caller's loop.
            return;
        }
        // 判断ID是否存在
        if(!TextUtils.isEmpty(page.getId())){
            // Matching is by substring, so key "preload" also matches a node id such as
            // "preload_2". Example: keys registered as ["preload", "capsule"] and a node id
            // "capsule_preload" run only the "preload" callbacks.
            for (int i=0;i<targetIds.size();i++) {
                if (page.getId().contains(targetIds.get(i))) {
                    ParseProcessCallBack parseProcessCallBack = this.processCallBacks.get(targetIds.get(i));
                    ParseFinishCallBack parseFinishCallBack = this.finishCallBacks.get(targetIds.get(i));
                    // A key registered with a null parser still ends the search for this node, and
                    // its finish callback is not called.
                    if(parseProcessCallBack!=null){
                        try {
                            List<String> urls = parseProcessCallBack.process(page, maxCount);
                            if (parseFinishCallBack != null) {
                                parseFinishCallBack.onFinish(targetIds.get(i), urls);
                            }
                        } catch (Exception e) {
                            // Exceptions thrown by the parser or by onFinish are logged and
                            // swallowed, so the rest of the tree is still walked.
                            UniApi.c().e("HomePreload-FScreen",e);
                        }
                    }
                    break;
                }
            }
        }

        // 递归调用
        if (page.getChildren() != null) {
            // Children are always visited, even when this node matched. A key can fire once for
            // every node whose id contains it.
            for (int i = 0; i < page.getChildren().size(); i++) {
                processTree(page.getChildren().get(i), targetIds,maxCount);
            }
        }
    }

    /**
     * Uses the live key list, so only ids registered before this call are searched.
     */
    public void preloadModel(DXContainerModel page, int maxCount) {
        processTree(page, preloadKeys, maxCount);
    }

    /**
     * 注册一个预加载
     *
     * @param targetId   需要寻找的预加载ID
     * @param preload    解析回调
     * @param postModify 解析完成回调
     */
    public HomePreloadParseHelper register(@NonNull String targetId,
                                           ParseProcessCallBack preload,
                                           ParseFinishCallBack postModify) {
        // Null callbacks are stored as given and handled by processTree's null checks.
        processCallBacks.put(targetId, preload);
        finishCallBacks.put(targetId, postModify);
        preloadKeys.add(targetId);
        return this;
    }

    /**
     * 注册轮播图的预加载
     */
    public HomePreloadParseHelper registerBanner(ParseProcessCallBack preloadRequestProcessBuilder,
                                                 ParseFinishCallBack preloadRequestReplaceCallback) {

        // Only the first banner item is read. Its "bigImage" is preferred and "image" is the
        // fallback, so the list holds at most one URL whatever maxCount is.
        register("s_vertical_homepage_banner_2022_big", new ParseProcessCallBack() {
            @Override
            public List<String> process(DXContainerModel dxRootView,int maxCount) {
                List<String> preloadImgList = new ArrayList<>();
                JSONArray bannerList;
                if(dxRootView.getData() != null && dxRootView.getData().getJSONObject("fields") != null){
                    bannerList = dxRootView.getData().getJSONObject("fields").getJSONArray("items");
                    if(bannerList!=null && bannerList.size()>0){
                        JSONObject bannerData = bannerList.getJSONObject(0);
                        String bigImage = bannerData.getString("bigImage");
                        if(!TextUtils.isEmpty(bigImage)){
                            preloadImgList.add(bigImage);
                            UniApi.c().w("HomePreload-FScreen","banner url :"+bigImage);
                        }else if(!TextUtils.isEmpty(bannerData.getString("image"))) {
                            preloadImgList.add(bannerData.getString("image"));
                            UniApi.c().w("HomePreload-FScreen","banner url :"+bannerData.getString("image"));
                        }
                    }
                }
                return preloadImgList;
            }
        }, preloadRequestReplaceCallback);
        return this;
    }

    /**
     * 注册preload的预加载
     */
    public HomePreloadParseHelper registerPreload(ParseProcessCallBack preloadRequestProcessBuilder,
                                                  ParseFinishCallBack preloadRequestReplaceCallback) {
        register("preload",new ParseProcessCallBack() {
            @Override
            public List<String> process(DXContainerModel dxRootView,int maxCount) {
                // Stays null when data or "fields" is missing, and the finish callback then gets
                // null rather than an empty list.
                List<String> preloadImgList = null;
                String originCaches;
                // 接口返回的奇怪json串
                if(dxRootView.getData()!=null&&dxRootView.getData().getJSONObject("fields")!=null){
                    // getString turns the "fields" object into its JSON text, so the whole nested
                    // structure is regex-scanned instead of a specific field being read.
                    originCaches = dxRootView.getData().getString("fields");
                    // The limit applies to distinct URLs. The capsule parser below does the same
                    // scan under its own key.
                    preloadImgList = extractImageUrls(originCaches,maxCount);
                }
                return preloadImgList;
            }
        }, preloadRequestReplaceCallback);
        return this;
    }

    /**
     * 注册首页胶囊预加载
     */
    public HomePreloadParseHelper registerCapsule(ParseProcessCallBack preloadRequestProcessBuilder,
                                                  ParseFinishCallBack preloadRequestReplaceCallback) {
        //首页胶囊
        register("capsule", new ParseProcessCallBack() {
            @Override
            public List<String> process(DXContainerModel dxRootView,int maxCount) {
                List<String> preloadImgList = null;
                String originCaches;
                if(dxRootView.getData() != null && dxRootView.getData().getJSONObject("fields") != null){
                    originCaches = dxRootView.getData().getString("fields");
                    preloadImgList = extractImageUrls(originCaches,maxCount);
                }
                return preloadImgList;
            }
        }, preloadRequestReplaceCallback);
        return this;
    }

    /**
     * 注册cheap模块的预加载
     */
    public HomePreloadParseHelper registerCheap(ParseProcessCallBack preloadRequestProcessBuilder,
                                                  ParseFinishCallBack preloadRequestReplaceCallback) {
        // Reads only the first item, but requires at least two items to exist. Otherwise the list
        // is empty.
        register("s_vertical_homepage_cheap_2021_5", new ParseProcessCallBack() {
            @Override
            public List<String> process(DXContainerModel dxRootView,int maxCount) {
                List<String> preloadImgList = new ArrayList<>();
                JSONArray cheapAppList;
                if(dxRootView.getData() != null && dxRootView.getData().getJSONObject("fields") != null){
                    cheapAppList = dxRootView.getData().getJSONObject("fields").getJSONArray("items");
                    if(cheapAppList!=null && cheapAppList.size()>=2){
                        String subTitleImage = cheapAppList.getJSONObject(0).getString("actSubTitleImage");
                        String cheapImg = cheapAppList.getJSONObject(0).getString("image");
                        addIfNotEmpty(subTitleImage,preloadImgList);
                        addIfNotEmpty(cheapImg,preloadImgList);
                        // This constant is never empty, so whenever the branch runs the list ends
                        // with it, after the item's subtitle image and main image, giving up to
                        // three URLs.
                        final String featureImageBg ="https://gw.alicdn.com/imgextra/i1/O1CN01tAYdSm1ns067YCwBk_!!6000000005144-2-tps-453-237.png";
                        addIfNotEmpty(featureImageBg,preloadImgList);
                    }
                }
                return preloadImgList;
            }
        }, preloadRequestReplaceCallback);
        return this;
    }

    /**
     * 注册wonderful journey频道的预加载
     */
    public HomePreloadParseHelper registerWonderfulJourney(ParseProcessCallBack preloadRequestProcessBuilder,
                                                ParseFinishCallBack preloadRequestReplaceCallback) {
        register("s_vertical_homepage_wonderful_journey_channel", new ParseProcessCallBack() {
            @Override
            public List<String> process(DXContainerModel dxRootView,int maxCount) {
                List<String> preloadImgList = new ArrayList<>();
                JSONArray imageList;
                if(dxRootView.getData() != null && dxRootView.getData().getJSONObject("fields") != null){
                    imageList = dxRootView.getData().getJSONObject("fields").getJSONArray("items");
                    // Only the second item's "imageUrl" is used, which is why the size check
                    // requires two entries.
                    if(imageList!=null && imageList.size()>=2){
                        String imageUrl = imageList.getJSONObject(1).getString("imageUrl");
                        addIfNotEmpty(imageUrl,preloadImgList);
                    }
                }
                return preloadImgList;
            }
        }, preloadRequestReplaceCallback);
        return this;
    }

    /**
     * 注册金刚区预加载
     */
    public HomePreloadParseHelper registerKingKong(ParseProcessCallBack preloadRequestProcessBuilder,
                                                   ParseFinishCallBack preloadRequestReplaceCallback) {
        //首页金刚区
        register("s_vertical_homepage_kingkong_2023", new ParseProcessCallBack() {
            @Override
            public List<String> process(DXContainerModel dxRootView,int maxCount) {
                List<String> preloadImgList = new ArrayList<>();
                JSONArray kingkongArrayList ;
                if(dxRootView.getData() != null && dxRootView.getData().getJSONObject("fields") != null){
                    kingkongArrayList = dxRootView.getData().getJSONObject("fields").getJSONArray("kingKong");
                    if (null != kingkongArrayList) {
                        // The bound is on the index, so only the first 15 entries are examined,
                        // and empty icons still use up their index. Example: 20 entries with 3
                        // empty icons among the first 15 give 12 URLs, and maxCount plays no part.
                        for (int i = 0; i < kingkongArrayList.size()&&i<15; i++) {
                            // The image URL is taken from "icon". Entries where it is null or
                            // empty are skipped without taking a slot.
                            String img = kingkongArrayList.getJSONObject(i).getString("icon");
                            if (TextUtils.isEmpty(img)) {
                                continue;
                            }
                            preloadImgList.add(img);
                        }
                    }
                }
                // Also logged with size 0 when data or "fields" is missing, because the list is
                // created before the checks.
                UniApi.c().w("HomePreload-FScreen","金刚首屏icon preload preloadImgList size = "+preloadImgList.size());
                return preloadImgList;
            }
        }, preloadRequestReplaceCallback);

        return this;
    }

}
