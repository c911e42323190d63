/*
 * Base for share channels: parseArguments copies share fields out of a Bundle and then, on a
 * background executor, downloads the image and calls the subclass's shareContent. Links are built
 * through buildUrl with TripShareUrlHandler, whose share id comes from getTrackKey, so channel
 * key, subType and track must be set before a link is built. Two static maps shared by every
 * channel instance cache downloaded bitmaps and shortened URLs by their source URL, with a null
 * entry marking a URL already claimed. shareParams collects what a share sent, and trackShare
 * reports it with the click and then clears it.
 */
package com.taobao.trip.share.ui.shareapp_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.share.ZenvelixShareTrackHelper;
import com.taobao.trip.share.base.IShareApp;
import com.taobao.trip.share.base.TripShareConfigCenter;
import com.taobao.trip.share.base.TripShareUrlHandler;
import com.taobao.trip.share.ui.utils.ShareGiftActivityMtopHandler;
import com.taobao.trip.share.ui.utils.ShareUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class NewShareApp implements IShareApp {
    /**
     * Share types for which fetchGiftActivity sends a gift-activity request; for a type not listed
     * that call does nothing.
     */
    private String[] channelKeys = new String[]{"weixin_friend", "weixin_circle", "copy", "trippwd", "ding_talk", "alipay_friend", "weibo"};
    /**
     * Null until parseArguments runs; subclasses read their per-channel JSON sections from it.
     */
    protected Bundle arguments;
    protected final Context context;
    public String shareSpm;
    public String shareContentId;
    public String commonText;

    public String title;
    public String content;
    public boolean hideLink;
    public String h5Url;
    public String imageUrl;
    public String nativeUrl;
    public String middleUrl;
    public String track;
    public String subType;
    /** What the channel shares: "text", "password" or a kind from the arguments. */
    protected String contentType;
    /**
     * Static and shared by all channels; a key mapped to null is either still downloading or
     * produced no bitmap, and is not downloaded again.
     */
    public static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    /**
     * Maps a long URL to its short form; null while conversion runs, and the long URL itself when
     * shortening gave nothing.
     */
    public static Map<String, String> shortUrlCache = new HashMap<String, String>();

    /**
     * 分享参数
     */
    protected Map<String, String> shareParams = new HashMap<>();

    public NewShareApp() {
        context = StaticContext.getContext();
    }

    public abstract int getIconRes();

    /**
     * 获取分享渠道的名称
     *
     * @return 分享渠道的名称
     */
    public abstract String getName();

    public abstract void shareContent();

    /**
     * 获取分享的渠道
     *
     * @return 分享的渠道
     */
    public abstract String getShareType();

    /**
     * 获取分享的key
     *
     * @return key
     */
    protected abstract String getChannelKey();

    /** Whether this channel can share the content; unless a channel says otherwise, checkBundle decides. */
    @Override
    public boolean isValid(Bundle arguments) {
        return checkBundle(arguments);
    }

    public boolean checkBundle(Bundle bundle) {
        return true;
    }

    /** The link the shared content opens: the web link, or the app page it names. */
    protected String resolveJumpUrl(String url, String pageUrl) {
        return buildNativeUrl(url, pageUrl);
    }

    /**
     * 解析分享所需要的相关的参数
     *
     * @param arguments 分享参数
     */
    public void parseArguments(Bundle arguments) {
        // Keys are read in a fixed order and later ones win: title_content replaces title,
        // text_content replaces content, url_content replaces h5_url and image_url replaces
        // img_url, so a bundle with title "A" and title_content "B" leaves title "B". Fields whose
        // keys are absent keep their earlier value.
        try {
            this.arguments = arguments;
            // A null bundle only clears arguments; no fields are read and no background work
            // starts.
            if (arguments != null) {
                if (arguments.containsKey("shareSpm")) {
                    shareSpm = this.arguments.getString("shareSpm");
                }
                if (arguments.containsKey("share_content_id")) {
                    shareContentId = this.arguments.getString("share_content_id");
                }
                if (this.arguments.containsKey("title")) {
                    title = this.arguments.getString("title");
                }
                if (this.arguments.containsKey("content")) {
                    content = this.arguments.getString("content");
                }
                if (this.arguments.containsKey("hideLink")) {
                    hideLink = this.arguments.getBoolean("hideLink", false);
                }
                if (this.arguments.containsKey("commonText")) {
                    commonText = this.arguments.getString("commonText");
                }
                if (this.arguments.containsKey("h5_url")) {
                    h5Url = ShareUtils.formatUrl(this.arguments.getString("h5_url"));
                }
                if (this.arguments.containsKey("img_url")) {
                    imageUrl = ShareUtils.formatUrl(this.arguments.getString("img_url"));
                }
                if (this.arguments.containsKey("native_url")) {
                    nativeUrl = this.arguments.getString("native_url");
                }
                if (this.arguments.containsKey("middle_url")) {
                    middleUrl = ShareUtils.formatUrl(this.arguments.getString("middle_url"));
                }
                if (this.arguments.containsKey("track")) {
                    track = this.arguments.getString("track");
                }
                if (this.arguments.containsKey("title_content")) {
                    title = this.arguments.getString("title_content");
                }
                if (this.arguments.containsKey("text_content")) {
                    content = this.arguments.getString("text_content");
                }
                if (this.arguments.containsKey("url_content")) {
                    h5Url = this.arguments.getString("url_content");
                }
                if (this.arguments.containsKey("image_url")) {
                    imageUrl = ShareUtils.formatUrl(this.arguments.getString("image_url"));
                }
                // title and content become "" when still null so later String.format calls don't
                // print "null" for them.
                if (title == null) {
                    title = "";
                }
                if (content == null) {
                    content = "";
                }
                TextUtils.isEmpty(h5Url);
                // Download and shareContent run in sequence on one worker, so the bitmap is in
                // bitmapCache before shareContent starts, and both stay off the calling thread.
                GlobalExecutorService.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        downloadImage(imageUrl);
                        shareContent();
                    }
                });
            }
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
    }

    protected void downloadImage(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean doRun = false;
        // 先占位，避免同一图片被重复下载
        synchronized (bitmapCache) {
            if (!bitmapCache.containsKey(url)) {
                bitmapCache.put(url, null);
                doRun = true;
            }
        }
        // Only the call that placed the placeholder downloads; others return at once, possibly
        // before the bitmap is stored.
        if (doRun) {
            try {
                UniApi.getLogger().d("share", "download image:" + url);
                Bitmap bitmap = null;
                if (url.startsWith("http")) {
                    bitmap = ShareUtils.downloadBitmap(url);
                } else if (url.startsWith("file://")) {
                    bitmap = BitmapFactory.decodeFile(url.substring(7));
                } else if (url.contains("base64,")) {
                    int startIndex = url.indexOf("base64,");
                    byte[] imageBytes = Base64.decode(url.substring(startIndex + 7),
                            Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                } else {
                    bitmap = BitmapFactory.decodeFile(url);
                }
                bitmapCache.put(url, bitmap);
            } catch (Exception e) {
                // On an exception the null placeholder stays, so that URL is not tried again.
                Log.w("StackTrace", e);
            }
        }
    }

    protected void convertShortUrl(String url) {
        // The config flag is passed to ShareUtils.shortenUrl rather than checked here, so the
        // cache is filled whether or not shortening is on.
        boolean isShorten = TripShareConfigCenter.getInstance().isShortUrlEnabled();
        if (!TextUtils.isEmpty(url)) {
            boolean doRun = false;
            // 先占位，避免同一链接被重复转换
            synchronized (shortUrlCache) {
                if (!shortUrlCache.containsKey(url)) {
                    shortUrlCache.put(url, null);
                    doRun = true;
                }
            }
            if (doRun) {
                String shortUrl = ShareUtils.shortenUrl(this.context, url, isShorten);
                // An empty result falls back to the long URL, so after conversion getShortUrl
                // yields at least the original link.
                if (TextUtils.isEmpty(shortUrl)) {
                    shortUrl = url;
                }
                shortUrlCache.put(url, shortUrl);
                UniApi.getLogger().d("share", String.format("convertShortUrl %s, %s", shortUrl, url));
            }
        }
    }

    public void fetchGiftActivity() {
        // Uses h5Url, or nativeUrl when h5Url is empty, as the page for the gift-activity request;
        // the callback only calls the base handlers.
        if (Arrays.asList(channelKeys).contains(getShareType())) {
            String url;
            if(TextUtils.isEmpty(h5Url)){
                url = nativeUrl;
            }else {
                url = h5Url;
            }
            ShareGiftActivityMtopHandler.request(context, url, new FusionCallBack(){
                @Override
                public void onFinish(FusionMessage fusionMessage) {
                    super.onFinish(fusionMessage);
                }

                @Override
                public void onFailed(FusionMessage fusionMessage) {
                    super.onFailed(fusionMessage);
                }
            });
        }
    }

    protected String buildUrl(String urlSet, String pageUrl, String middleUrl,
                              boolean checkForward, String forwardPageUrl) {
        // The share id is getTrackKey at call time, and the http-URL flag is on exactly when
        // urlSet is non-empty.
        return new TripShareUrlHandler.Builder().setUrl(urlSet).
                setPageUrl(pageUrl).setShareId(getTrackKey()).
                setShareSpm(shareSpm).setPassword(null).
                setShareContentId(shareContentId).
                setUseHttpUrl(!TextUtils.isEmpty(urlSet)).build();
    }

    protected String getProtocolUrl(JSONObject jsonObject, String key) {
        String url = jsonObject.getString(key);
        if (url != null && url.startsWith("//")) {
            url = "http:" + url;
        }
        return url;
    }

    protected String buildNativeUrl(String urlSet, String pageUrl) {
        return buildUrl(urlSet, pageUrl, null, false, null);
    }

    /**
     * buildNativeUrl and buildShareUrl both end in buildUrl; the URL produced depends on subType
     * and track through the share id.
     */
    protected String buildShareUrl(String urlSet, String pageUrl, String middleUrl) {
        return buildUrl(urlSet, pageUrl, middleUrl, true, null);
    }

    /**
     * Builds from the page URL alone, with no http URL or password set, using the same share id,
     * spm and content id as buildUrl.
     */
    protected String buildShortUrl(String pageUrl) {
        return new TripShareUrlHandler.Builder().setPageUrl(pageUrl).
                setShareId(getTrackKey()).setShareSpm(shareSpm).
                setShareContentId(shareContentId).build();
    }

    /**
     * 获取分享的trackKey
     * 在渠道 key 后依次拼接非空的 subType（以 "_" 分隔）和 track（以 ":" 分隔）
     *
     * @return track 字符串
     */
    public String getTrackKey() {
        // For example channel "copy", subType "text2" and track "t1" give "copy_text2:t1"; with
        // subType empty the result is "copy:t1".
        String trackKey = getChannelKey();
        if (!TextUtils.isEmpty(subType)) {
            trackKey = trackKey + "_" + subType;
        }
        if (!TextUtils.isEmpty(track)) {
            trackKey = trackKey + ":" + track;
        }
        return trackKey;
    }

    protected String getShortUrl(String longUrl) {
        // An empty URL or one never passed to convertShortUrl comes back unchanged.
        String returnUrl = longUrl;
        if (!TextUtils.isEmpty(longUrl) && shortUrlCache.containsKey(longUrl)) {
            returnUrl = shortUrlCache.get(longUrl);
        }
        return returnUrl;
    }
    boolean isChannelEnabled(String channel) {
        // Asks the config center whether the given sub-channel is supported under this instance's
        // share type, e.g. ("copy", "password").
        String shareType = getShareType();
        return TripShareConfigCenter.getInstance().isChannelTypeSupported(shareType, channel);
    }

    void fillShareParams(JSONObject shareChannelSection) {
        // Reads the six link and text keys from a channel's JSON section; an absent key is stored
        // as a null value.
        String shareTitle = shareChannelSection.getString("title");
        String shareText = shareChannelSection.getString("content");
        String shareImage = shareChannelSection.getString("img_url");
        String shareLink = shareChannelSection.getString("h5_url");
        String shareNativeLink = shareChannelSection.getString("native_url");
        String shareMiddleLink = shareChannelSection.getString("middle_url");
        setShareParams(shareTitle, shareText, shareImage, shareLink, shareNativeLink, shareMiddleLink);
    }

    void setShareParams(String shareTitle, String shareText, String shareImage,
                        String shareLink, String shareNativeLink, String shareMiddleLink) {
        // Clearing first drops a "text" entry left by setTextOnly, so the map holds only these six
        // keys.
        shareParams.clear();
        shareParams.put("title", shareTitle);
        shareParams.put("content", shareText);
        shareParams.put("img_url", shareImage);
        shareParams.put("h5_url", shareLink);
        shareParams.put("native_url", shareNativeLink);
        shareParams.put("middle_url", shareMiddleLink);
    }

    void setTextOnly(String content) {
        // Replaces every entry, so a text-only share reports just the "text" key plus what
        // trackShare adds.
        shareParams.clear();
        shareParams.put("text", content);
    }

    /**
     * 记录分享的点击
     *
     * @param view 要绑定的 view
     */
    public void trackShare(final View view) {
        // A null view tracks nothing; the report runs 200 ms later on the view's UI thread through
        // postDelayed.
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (shareParams != null && view != null) {
                            String trackKey = getTrackKey();

                            shareParams.put("share_spm", shareSpm);
                            shareParams.put("share_content_id", shareContentId);
                            // trackParams is added last, so its keys replace share_spm or
                            // share_content_id if they repeat them.
                            shareParams.putAll(ShareUtils.trackParams);
                            ZenvelixShareTrackHelper.trackShareClick(view,
                                    trackKey,
                                    NewShareApp.this.shareSpm,
                                    NewShareApp.this.getChannelKey(),
                                    subType, track, shareParams);
                            // Clearing after each report means a second click without a new
                            // setShareParams or setTextOnly sends only the spm, content id and
                            // track params.
                            shareParams.clear();
                        }
                    } catch (Throwable throwable) {
                        // Any Throwable is logged here so a tracking failure does not escape the
                        // posted runnable.
                        UniApi.getLogger().e("NewShareApp", throwable);
                    }
                }
            }, 200);
        }
    }
}
