/*
 * Loads a motion-driven animation and its images from URLs and feeds them to DivaEffectView. load
 * fetches the animation JSON through AnimationFetcher and takes its "desc" object as the
 * animation. It merges the "metas" id-to-url pairs over the caller's map, downloads every url
 * through ImageFetcher, and maps each bitmap back to its id. It then calls setData and
 * setAnimationSource and reports success. Each failure point reports onLoadFailure with a
 * LoadError. The resume, pause and stop methods toggle motion listening, and progress changes are
 * forwarded to the listener from the latest load.
 */
package com.taobao.android.diva.ext.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.taobao.android.diva.ext.helper.AnimationFetcher;
import com.taobao.android.diva.ext.helper.IFetcher;
import com.taobao.android.diva.ext.helper.ImageFetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlDivaEffectView extends DivaEffectView {

    /**
     * Listener from the most recent load call, used only to forward progress changes; load's own
     * callbacks use the listener captured by that call.
     */
    private OnLoadListener mListener;

    /**
     * Each constant's errorCode equals its own name, and errorMsg is a human-readable description
     * in Chinese.
     */
    enum LoadError {

        ANIM_DOWNLOAD_ERROR("ANIM_DOWNLOAD_ERROR", "动画下载失败"),
        ANIM_JSON_EMPTY("ANIM_JSON_EMPTY", "动画内容为空或解析失败"),
        IMAGES_DOWNLOAD_ERROR("IMAGES_DOWNLOAD_ERROR", "素材下载失败"),
        ANIM_JSON_PARSE_ERROR("ANIM_JSON_PARSE_ERROR", "动画解析失败"),
        UNKNOWN_ERROR("UNKNOWN_ERROR", "未知原因错误"),
        ANIM_URL_EMPTY("ANIM_URL_EMPTY", "动画url为空");

        public String errorCode;
        public String errorMsg;
        LoadError(String errorCode, String errorMsg){
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * errorType is left null on success. animUrl is set on every path except the empty-url
     * failure, and images is set only on success and on image download failure.
     */
    public class LoadEvent{

        public LoadError errorType;
        public List<String> images;
        public String animUrl;
        public boolean allSucceed;
        public LoadEvent(boolean allSucceed){
            this.allSucceed = allSucceed;
        }
    }

    public interface OnLoadListener{
        void onProgressChange(int progress);
        void onLoadSuccess(LoadEvent event);
        void onLoadFailure(LoadEvent event);
    }

    /**
     * 加载动画参数
     * @param animationUrl 动画url
     * @param src 素材id：url 映射
     */
    public void load(final String animationUrl, final Map<String, String> src, OnLoadListener listener) {
        // Replaced even when the url is empty and load fails immediately.
        mListener = listener;
        if(TextUtils.isEmpty(animationUrl)){
            if(listener != null){
                LoadEvent event = new LoadEvent(false);
                event.errorType = LoadError.ANIM_URL_EMPTY;
                listener.onLoadFailure(event);
            }
            return;
        }
        Log.i("DIVA_EXT", "[UrlDivaEffectView] load anim:" + animationUrl);
        // Logs each pair as ",{id:url}", only when the caller gave images.
        if(src != null && !src.isEmpty()){
            StringBuilder stringBuilder = new StringBuilder();
            Iterator iterator = src.keySet().iterator();
            while (iterator.hasNext()){
                String key = (String)iterator.next();
                stringBuilder.append(",{").append(key).append(":");
                stringBuilder.append(src.get(key));
                stringBuilder.append("}");
            }
            Log.i("DIVA_EXT",
                    new StringBuilder("[UrlDivaEffectView] load src:")
                    .append(stringBuilder.toString())
                    .toString());

        }
        AnimationFetcher.getInstance(getContext()).fetch(animationUrl, new IFetcher.FetchListener<JSONObject>() {
            @Override
            public void onFetchSuccess(IFetcher.FetchEvent<JSONObject> event) {
                final JSONObject animJson = event.result;
                try {
                    // org.json's getJSONObject throws JSONException when the key is missing or is
                    // not an object, so a missing "metas" or "desc" ends in ANIM_JSON_PARSE_ERROR.
                    // An empty "desc" object ({}) reports ANIM_JSON_EMPTY. A null result causes a
                    // NullPointerException here, which is reported as UNKNOWN_ERROR.
                    JSONObject metas = animJson.getJSONObject("metas");
                    final JSONObject descJson = animJson.getJSONObject("desc");
                    if(descJson == null || descJson.length() <= 0){
                        if(listener != null){
                            LoadEvent loadEvent = new LoadEvent(false);
                            loadEvent.animUrl = animationUrl;
                            loadEvent.errorType = LoadError.ANIM_JSON_EMPTY;
                            listener.onLoadFailure(loadEvent);
                        }
                        return;
                    }
                    // The caller's pairs go in first, so a "metas" entry with the same id replaces
                    // the caller's url.
                    Map<String, String> temp = new HashMap<>();
                    if(src != null && !src.isEmpty()){
                        temp.putAll(src);
                    }

                    if(metas != null && metas.length() > 0){
                        Iterator<String> iterator = metas.keys();
                        while (iterator.hasNext()){
                            String key = iterator.next();
                            String value = metas.getString(key);
                            temp.put(key, value);
                        }
                    }
                    // images holds each url to download, and reverseSrc maps each url back to its
                    // id. If two ids share a url, reverseSrc keeps only one of them, and the other
                    // id finds no bitmap and gets the 1x1 placeholder.
                    final List<String> images = new ArrayList<>();
                    final Map<String, String> reverseSrc = new HashMap<>();
                    for(String key : temp.keySet()){
                        String image = temp.get(key);
                        images.add(image);
                        reverseSrc.put(image, key);
                    }
                    // With no images, the download is skipped and success is reported with an
                    // empty list. setData is not called on this path, so motion listening starts
                    // only after resumeEffect.
                    if(images.size() <= 0){
                        setAnimationSource(descJson);
                        if(listener != null){
                            LoadEvent loadEvent = new LoadEvent(true);
                            loadEvent.animUrl = animationUrl;
                            loadEvent.images = images;
                            listener.onLoadSuccess(loadEvent);
                        }
                        return;
                    }
                    ImageFetcher.getInstance(getContext()).fetchMultiple(images, new IFetcher.FetchListener<Map<String, Bitmap>>() {
                        @Override
                        public void onFetchSuccess(IFetcher.FetchEvent<Map<String, Bitmap>> event) {
                            Map<String, Bitmap> imagesSrc = event.result;
                            Map<String, Bitmap> id_bitmapList = new HashMap<>();
                            // The fetch result is keyed by url, and reverseSrc turns each key back
                            // into the image id the animation asks for.
                            for(String url : imagesSrc.keySet()){
                                Bitmap bitmap = imagesSrc.get(url);
                                String imageId = reverseSrc.get(url);
                                id_bitmapList.put(imageId, bitmap);
                            }
                            // setData runs first, so the earlier bitmaps are recycled and the new
                            // bitmap fetcher is installed before the animation is replaced.
                            setData(id_bitmapList);
                            setAnimationSource(descJson);
                            if(listener != null){
                                LoadEvent loadEvent = new LoadEvent(true);
                                loadEvent.animUrl = animationUrl;
                                loadEvent.images = images;
                                listener.onLoadSuccess(loadEvent);
                            }
                        }

                        @Override
                        public void onFetchFailure(IFetcher.FetchEvent<Map<String, Bitmap>> event) {
                            // A failed image download leaves the current animation and bitmaps
                            // untouched.
                            if(listener != null){
                                LoadEvent loadEvent = new LoadEvent(false);
                                loadEvent.animUrl = animationUrl;
                                loadEvent.images = images;
                                loadEvent.errorType = LoadError.IMAGES_DOWNLOAD_ERROR;
                                listener.onLoadFailure(loadEvent);
                            }
                        }
                    });
                } catch (JSONException e) {
                    Log.e("DIVA_EXT","[UrlDivaEffectView] load error" ,e);
                    if(listener != null){
                        LoadEvent loadEvent = new LoadEvent(false);
                        loadEvent.animUrl = animationUrl;
                        loadEvent.errorType = LoadError.ANIM_JSON_PARSE_ERROR;
                        listener.onLoadFailure(loadEvent);
                    }
                }catch (Exception e){
                    Log.e("DIVA_EXT","[UrlDivaEffectView] load error" ,e);
                    if(listener != null){
                        LoadEvent loadEvent = new LoadEvent(false);
                        loadEvent.animUrl = animationUrl;
                        loadEvent.errorType = LoadError.UNKNOWN_ERROR;
                        listener.onLoadFailure(loadEvent);
                    }
                }
            }

            @Override
            public void onFetchFailure(IFetcher.FetchEvent<JSONObject> event) {
                // Download failure of the animation itself; no image fetch is attempted.
                if(listener != null){
                    LoadEvent loadEvent = new LoadEvent(false);
                    loadEvent.animUrl = animationUrl;
                    loadEvent.errorType = LoadError.ANIM_DOWNLOAD_ERROR;
                    listener.onLoadFailure(loadEvent);
                }
            }
        });
    }

    public UrlDivaEffectView(Context context) {
        super(context);
    }

    public UrlDivaEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlDivaEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void resumeEffect(){
        // Registers for motion messages again. It is also the only way to start motion listening
        // after a load that had no images.
        enableSensor(true);
    }

    public void stopEffect(){
        // Unlike pauseEffect, also rewinds the animation to progress 0.
        enableSensor(false);
        setProgress(0);
    }

    public void pauseEffect(){
        enableSensor(false);
    }

    @Override
    public void onProgressChange(int progress) {
        // Null until load has been called, in which case progress changes go nowhere.
        if(mListener != null){
            mListener.onProgressChange(progress);
        }
    }
}
