/*
 * Embeds a video player as a native view inside a web page and bridges it to page script.
 * Properties from the embed tag are routed by name through the EmbedProperties constants into
 * setters, most of which only store fields. generateView then reads those fields once to build
 * either a TBHighPerformanceDWInstance (when playerScene is "highPerformance") or a TBDWInstance,
 * and wraps the player view in a reusable FrameLayout. After that, script calls arrive through
 * execute and are dispatched by name to JSMethod constants, which act on whichever player instance
 * exists. Player callbacks update the shared playback fields and fire events back to the page, and
 * onDestroy releases the instance.
 */
package com.taobao.trip.multimedia.embedview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.avplayer.DWAspectRatio;
import com.taobao.avplayer.DWInstanceType;
import com.taobao.avplayer.IDWVideoLifecycleListener;
import com.taobao.avplayer.IDWVideoLoopCompleteListener;
import com.taobao.avplayer.TBDWInstance;
import com.taobao.avplayer.TBHighPerformanceDWInstance;
import com.taobao.avplayer.common.IDWMutedChangeListener;
import com.taobao.avplayer.common.IDWRootViewClickListener;
import com.taobao.avplayer.interactivelifecycle.frontcover.model.DWFrontCover;
import com.taobao.avplayer.interactivelifecycle.frontcover.model.DWFrontCoverBean;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.util.StringBuilderFactory2;

import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.unicorn.embed.TripBaseEmbedView;
import mivevan.android.unicorn.embed.TripEmbedViewEvent;

import java.util.HashMap;

/**
 * Registers itself as the lifecycle and mute listener on whichever player it builds, so both
 * player kinds report straight back to this object and it can turn those reports into page events.
 */
public class TripVideoEmbedView extends TripBaseEmbedView implements IDWVideoLifecycleListener, IDWRootViewClickListener,
    IDWMutedChangeListener, IDWVideoLoopCompleteListener {

    /**
     * 通过此属性获取嵌入组件宽度
     */
    int width = 0;

    /**
     * 通过此属性获取嵌入组件高度
     */
    int height = 0;

    /**
     * 通过此属性获取视频播放地址
     * <p>
     * 默认值：null
     */
    private String videoUrl = null;

    /**
     * 通过此属性获取播放器场景
     * <p>
     * 取值为<code>highPerformance</code>时使用高性能播放器，其他值表示普通场景
     */
    private String playerScene = null;

    /**
     * 通过此属性获取视频封面图地址
     * <p>
     * 默认值：null
     */
    private String posterUrl = null;

    /**
     * 通过此属性获取是否显示互动组件
     * <p>
     * 默认值：<code>false</code>
     */
    private boolean interactiveShown = false;

    /**
     * 通过此属性获取 contentId
     * <p>
     * 默认值：null
     */
    private String contentId = null;

    /**
     * 通过此属性获取是否静音
     * <p>
     * 默认值：<code>false</code>
     */
    private boolean muted = false;

    /**
     * 通过此属性获取视频来源
     * <p>
     * 默认值：null
     */
    private String videoSource = null;

    /**
     * 通过此属性获取视频id
     * <p>
     * 默认值：null
     */
    private String videoId = null;

    /**
     * 通过此属性获取业务标识，对应属性 from
     * <p>
     * 默认值：null
     */
    private String bizCode = null;

    /**
     * 通过此属性获取 utParams
     * <p>
     * 默认值：null
     */
    private HashMap<String, String> utParams;

    /**
     * 通过此属性获取视频预加载类型
     * <p>
     * 高性能场景下取值为<code>meta</code>时提前准备视频
     * 默认值：null
     */
    private String preload = null;

    /**
     * Parsed with toLong, so an unparsable value becomes -1. If the property is never given it
     * stays 0.
     */
    private long userId;

    /**
     * Passed only to the standard builder, and only under the same userId check that gates
     * setUserId.
     */
    private long interactiveId;

    /**
     * Defaults to true, so the standard player's controller is hidden unless hideControl arrives
     * as false. The high-performance path never reads it.
     */
    private boolean hideController = true;

    /**
     * Stays null until an instanceType property or a setInstanceMode call names a DWInstanceType
     * whose getValue matches. While it is null, createVideoView leaves the builder's own type in
     * place.
     */
    private DWInstanceType instanceType = null;

    /**
     * Last position reported by onVideoProgressChanged. It is reset to 0 on completion, and
     * whenever it is positive onVideoStart seeks back to it.
     */
    private int currentPosition = 0;

    /**
     * Written only while it is still 0, so the first nonzero totalTime from a progress callback
     * sticks. getDuration reports it divided by 1000.
     */
    private int duration = 0;

    /**
     * Holds the last requested or reported mode name. getScreenMode returns it as is, and it is
     * null before any change.
     */
    private String screenMode;

    /**
     * Set true by onVideoStart and setPlayControl and false by onVideoComplete. onDestroy may also
     * set it from adIsPlaying.
     */
    private boolean playing = false;

    /**
     * Set together with scaleType by setContentMode. The ratio goes to the player builder and the
     * scale type goes to the poster image; both stay null for an unrecognised mode.
     */
    private DWAspectRatio aspectRatio;

    private ImageView.ScaleType scaleType;

    private boolean backCoverDisplay;

    private boolean shownMuteBtn;

    private boolean autoplay;

    private boolean loop;

    private boolean networkErrorViewHidden;

    private boolean miniProgressViewHidden;

    private boolean toastViewHidden;

    private boolean playingIconHidden;

    private boolean gestureViewHidden;

    private boolean playErrorViewHidden;

    private boolean loadingHidden;

    /**
     * True from generateView until onDestroy. setMutedState and setInteractiveHidden check it to
     * decide whether to push a change to a live player or only store it.
     */
    private boolean viewCreated;

    /**
     * generateView creates only one of the two instances, chosen by playerScene. Every call site
     * therefore tries dwInstance first and falls back to highPerformanceInstance.
     */
    TBDWInstance dwInstance;

    TBHighPerformanceDWInstance highPerformanceInstance;

    /**
     * Created on the first generateView and reused afterwards. The player view is re-parented into
     * it, and it is the view returned to the embed host.
     */
    private FrameLayout containerView = null;

    /**
     * Each constant name matches a property key from the embed tag, from onParamChanged or from
     * updateEmbedProperty. The base setValue only checks that the value and the view are non-null;
     * each override converts the raw value and forwards it to the matching setter. Every override
     * returns true even when the value was null and nothing was applied. The immediate flag tells
     * the setter whether a live player should change now.
     */
    private enum EmbedProperties {
        playerScene {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    // The setter only stores the scene, and generateView reads it just once, so
                    // changing it later does not swap the kind of player.
                    videoEmbedView.setPlayerScene(String.valueOf(value), immediate);
                }
                return true;
            }
        },
        instanceType {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setInstanceType(String.valueOf(value), immediate);
                }
                return true;
            }
        },
        src {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setSrc(String.valueOf(value), immediate);
                }
                return true;
            }
        },
        loop {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setLoop(toBoolean(value), immediate);
                }
                return true;
            }
        },
        autoplay {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setAutoplay(toBoolean(value), immediate);
                }
                return true;
            }
        },
        /**
         * thumbnailSrc and poster both write posterUrl, so whichever is applied later wins. In
         * startVideo that is poster, because values() follows declaration order.
         */
        thumbnailSrc {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setPoster(String.valueOf(value), immediate);
                }
                return true;
            }
        },
        poster {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setPoster(String.valueOf(value), immediate);
                }
                return true;
            }
        },
        interactiveHidden {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    // The flag is inverted inside the setter, so a true value here means the
                    // interactive layer is not shown.
                    videoEmbedView.setInteractiveHidden(toBoolean(value), immediate);
                }
                return true;
            }
        },
        contentId {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setContentId(String.valueOf(value), immediate);
                }
                return true;
            }
        },
        backCoverDisplay {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setBackCoverDisplay(toBoolean(value), immediate);
                }
                return true;
            }
        },
        muted {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setMuted(toBoolean(value), immediate);
                }
                return true;
            }
        },
        preload {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setPreload(String.valueOf(value), immediate);
                }
                return true;
            }
        },
        videoSource {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setVideoSource(String.valueOf(value), immediate);
                }
                return true;
            }
        },
        videoId {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setVideoId(String.valueOf(value), immediate);
                }
                return true;
            }
        },
        from {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setBizCode(String.valueOf(value), immediate);
                }
                return true;
            }
        },
        /**
         * Accepts either JSON text or any object fastjson can serialise, and flattens it into
         * string values; for example {"a":1} becomes "a" -> "1". If parsing fails, the map stays
         * empty or partly filled but still replaces the previous one.
         */
        utParams {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    try {
                        // Text is parsed directly. Any other value is serialised first, so a map
                        // coming from a parsed JSON value goes through the same path.
                        JSONObject json = JSON.parseObject(value instanceof String ? (String)value : JSON.toJSONString(value));
                        for (String k : json.keySet()) {
                            map.put(k, json.getString(k));
                        }
                    } catch (Throwable e) {
                    }
                    videoEmbedView.setUtParams(map, immediate);
                }
                return true;
            }
        },
        playControl {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setPlayControl(String.valueOf(value), immediate);
                }
                return true;
            }
        },
        contentMode {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setContentMode(String.valueOf(value), immediate);
                }
                return true;
            }
        },
        interactiveId {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setInteractiveId(toLong(value), immediate);
                }
                return true;
            }
        },
        userId {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setUserId(toLong(value), immediate);
                }
                return true;
            }
        },
        miniProgressViewHidden {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setMiniProgressViewHidden(toBoolean(value), immediate);
                }
                return true;
            }
        },
        networkErrorViewHidden {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setNetworkErrorViewHidden(toBoolean(value), immediate);
                }
                return true;
            }
        },
        toastViewHidden {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setToastViewHidden(toBoolean(value), immediate);
                }
                return true;
            }
        },
        playingIconHidden {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setPlayingIconHidden(toBoolean(value), immediate);
                }
                return true;
            }
        },
        gestureViewHidden {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setGestureViewHidden(toBoolean(value), immediate);
                }
                return true;
            }
        },
        controlsViewHidden {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setControlsViewHidden(toBoolean(value), immediate);
                }
                return true;
            }
        },
        loadingHidden {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setLoadingHidden(toBoolean(value), immediate);
                }
                return true;
            }
        },
        playErrorViewHidden {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setPlayErrorViewHidden(toBoolean(value), immediate);
                }
                return true;
            }
        },
        /**
         * Ignores the incoming immediate flag and always passes true, so a live player is resized
         * at once. With no instance yet, setWidth only stores the value. An unparsable value
         * becomes -1 through toLong.
         */
        setWidth {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setWidth((int)toLong(value), true);
                }
                return true;
            }
        },
        /**
         * Forces immediate to true, the same way setWidth does.
         */
        setHeight {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setHeight((int)toLong(value), true);
                }
                return true;
            }
        },

        shownMuteBtn {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setShownMuteBtn(toBoolean(value), immediate);
                }
                return true;
            }
        },
        hideControl {
            @Override
            public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
                if (super.setValue(videoEmbedView, value, immediate)) {
                    videoEmbedView.setHideControl(toBoolean(value), immediate);
                }
                return true;
            }
        };

        /**
         * A Boolean passes through. Anything else is true only when its text is exactly "true" or
         * "1", so "TRUE", "yes" or the Double 1.0 (text "1.0") all give false, while the Integer 1
         * gives true.
         */
        public boolean toBoolean(Object value) {
            if (value instanceof Boolean) {
                return (boolean)value;
            }
            String text = String.valueOf(value);
            return ("true".equals(text) || "1".equals(text));
        }

        /**
         * A Long is returned as is; other values are parsed from their text. For example, the
         * Integer 42 gives 42, while "12.5" or "abc" gives -1. An input of -1 is therefore
         * indistinguishable from a failure.
         */
        public long toLong(Object value) {
            if (value instanceof Long) {
                return (long)value;
            }
            try {
                return Long.parseLong(String.valueOf(value));
            } catch (Throwable e) {
            }
            return -1;
        }

        /**
         * Shared pre-check, reached by every constant through super. It returns whether the value
         * may be applied; the constants ignore it for their own return value.
         */
        public boolean setValue(TripVideoEmbedView videoEmbedView, Object value, boolean immediate) {
            return value != null && videoEmbedView != null;
        }
    }

    /**
     * Constant names are the script method names left after execute strips the prefix, and data is
     * the call's params re-serialised as JSON text. The return value is what execute reports to
     * the bridge; most constants return true even when they answer only through the callback.
     */
    private enum JSMethod {
        getCurrentTime {
            @Override
            public boolean doSomething(TripVideoEmbedView videoEmbedView, String data, JsCallBackContext callBackContext) {
                if (callBackContext == null) {
                    return false;
                }
                // Position is divided by 1000F and sent as text, so a position of 12500 is
                // reported as "12.5".
                int time = readCurrentPosition(videoEmbedView);
                CallBackResult callBackResult = new CallBackResult();
                callBackResult.addData("data", StringBuilderFactory2.newBuilder("").append(time / 1000F).toString());
                callBackContext.success(callBackResult);
                return true;
            }
        },
        setCurrentTime {
            @Override
            public boolean doSomething(TripVideoEmbedView videoEmbedView, String data, JsCallBackContext callBackContext) {
                boolean result = false;
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (jsonObject != null) {
                        String timeStr = jsonObject.getString("time");
                        try {
                            // time is parsed as whole seconds and multiplied by 1000 before
                            // seekTo, so {"time":"3"} seeks to 3000. A fractional "2.5" or a
                            // missing key makes parseInt throw, and the callback gets error.
                            int time = Integer.parseInt(timeStr);
                            time *= 1000;
                            if (videoEmbedView.dwInstance != null) {
                                videoEmbedView.dwInstance.seekTo(time);
                            } else if (videoEmbedView.highPerformanceInstance != null) {
                                videoEmbedView.highPerformanceInstance.seekTo(time);
                            }
                            // Set once the number parses, even if neither player exists and no
                            // seek took place.
                            result = true;
                        } catch (Throwable e) {
                            result = false;
                        }
                    }
                }
                if (callBackContext != null) {
                    if (result) {
                        callBackContext.success(new CallBackResult());
                    } else {
                        callBackContext.error();
                    }
                }
                return true;
            }
        },
        getDuration {
            @Override
            public boolean doSomething(TripVideoEmbedView videoEmbedView, String data, JsCallBackContext callBackContext) {
                if (callBackContext != null) {
                    CallBackResult callBackResult = new CallBackResult();
                    // Reports the cached duration rather than asking the player. It reads "0.0"
                    // until a progress callback has supplied a total.
                    callBackResult.addData("data", StringBuilderFactory2.newBuilder("").append(videoEmbedView.duration / 1000F).toString());
                    callBackContext.success(callBackResult);
                }
                return true;
            }
        },
        getMuted {
            @Override
            public boolean doSomething(TripVideoEmbedView videoEmbedView, String data, JsCallBackContext callBackContext) {
                if (callBackContext != null) {
                    // Asks the live player when there is one, otherwise returns the stored muted
                    // field, as text "true" or "false".
                    callBackContext.success(String.valueOf(readMuted(videoEmbedView)));
                }
                return true;
            }
        },
        setMuted {
            @Override
            public boolean doSomething(TripVideoEmbedView videoEmbedView, String data, JsCallBackContext callBackContext) {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (jsonObject != null) {
                        // Only a JSON true mutes; a missing key, null or false all unmute. When
                        // data is empty or not an object, the callback is never called.
                        boolean isMuted = Boolean.TRUE.equals(jsonObject.getBoolean("muted"));
                        setMutedState(videoEmbedView, isMuted);
                        if (callBackContext != null) {
                            callBackContext.success();
                        }
                    }
                }
                return true;
            }
        },
        setScreenMode {
            @Override
            public boolean doSomething(TripVideoEmbedView videoEmbedView, String data, JsCallBackContext callBackContext) {
                // Returns false without calling back when data or the screenMode key is missing.
                // Otherwise it applies the mode with immediate true, so a live standard player
                // switches.
                if (TextUtils.isEmpty(data)) {
                    return false;
                }
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject == null) {
                    return false;
                }
                Object requestedScreenMode = jsonObject.get("screenMode");
                if (requestedScreenMode == null) {
                    return false;
                }
                videoEmbedView.setScreenMode(String.valueOf(requestedScreenMode), true);
                if (callBackContext != null) {
                    callBackContext.success();
                }
                return true;
            }
        },
        getScreenMode {
            @Override
            public boolean doSomething(TripVideoEmbedView videoEmbedView, String data, JsCallBackContext callBackContext) {
                if (callBackContext != null) {
                    // Returns the stored name, which can be null before any mode was set or
                    // reported.
                    callBackContext.success(videoEmbedView.screenMode);
                }
                return true;
            }
        },
        play {
            @Override
            public boolean doSomething(TripVideoEmbedView videoEmbedView, String data, JsCallBackContext callBackContext) {
                // startPlayback fires playing before touching a player, so the page gets the event
                // even when no player exists yet.
                startPlayback(videoEmbedView);
                if (callBackContext != null) {
                    callBackContext.success(new CallBackResult());
                }
                return true;
            }
        },
        pause {
            @Override
            public boolean doSomething(TripVideoEmbedView videoEmbedView, String data, JsCallBackContext callBackContext) {
                // No event is fired here; the paused event comes from onVideoPause.
                if (videoEmbedView.dwInstance != null) {
                    videoEmbedView.dwInstance.pauseVideo();
                } else if (videoEmbedView.highPerformanceInstance != null) {
                    videoEmbedView.highPerformanceInstance.pauseVideo();
                }
                if (callBackContext != null) {
                    callBackContext.success(new CallBackResult());
                }
                return true;
            }
        },
        setInstanceMode {
            @Override
            public boolean doSomething(TripVideoEmbedView videoEmbedView, String data, JsCallBackContext callBackContext) {
                if (TextUtils.isEmpty(data)) {
                    return false;
                }
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject == null) {
                    return false;
                }
                Object requestedInstanceMode = jsonObject.get("instanceMode");
                if (requestedInstanceMode == null) {
                    return false;
                }
                // Goes through setInstanceType with immediate true, which changes only a live
                // high-performance instance. The standard player takes its type at build time
                // only.
                videoEmbedView.setInstanceType(String.valueOf(requestedInstanceMode), true);
                if (callBackContext != null) {
                    callBackContext.success();
                }
                return true;
            }
        },
        updateEmbedProperty {
            @Override
            public boolean doSomething(TripVideoEmbedView videoEmbedView, String data, JsCallBackContext callBackContext) {
                // For example, {"key":"muted","value":true} reaches EmbedProperties.muted.setValue
                // with immediate true. An unknown key makes valueOf throw and the method returns
                // false. This constant never calls the callback.
                if (videoEmbedView == null || TextUtils.isEmpty(data)) {
                    return false;
                }
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject == null) {
                    return false;
                }
                Object key = jsonObject.get("key");
                Object value = jsonObject.get("value");
                if (key == null || value == null) {
                    return false;
                }
                EmbedProperties embedProperties = null;
                try {
                    embedProperties = EmbedProperties.valueOf(String.valueOf(key));
                } catch (Throwable e) {
                }
                if (embedProperties == null) {
                    return false;
                }
                embedProperties.setValue(videoEmbedView, value, true);
                return true;
            }
        };

        public boolean doSomething(TripVideoEmbedView videoEmbedView, String data, JsCallBackContext callBackContext) {
            return !TextUtils.isEmpty(data) && callBackContext != null;
        }
    }

    /**
     * Kept from generateView and cast to Activity by both builders. onDestroy clears it.
     */
    private Context context;

    @Override
    protected String getViewType() {
        return "wvvideo";
    }

    @Override
    public boolean hook() {
        return false;
    }

    /**
     * Accepts actions such as "WVEmbedView.play" or "WVEmbedView_play": both prefixes are
     * stripped, and the rest is looked up as a JSMethod name, case-sensitively. Unknown names and
     * actions without the prefix return false.
     */
    @Override
    public boolean execute(String action, JSONObject params, JsCallBackContext jsCallBackContext) {
        if (action.startsWith("WVEmbedView")) {
            String method = action.replace("WVEmbedView_", "").
                replace("WVEmbedView.", "");
            JSMethod jsMethod = null;
            try {
                jsMethod = JSMethod.valueOf(method);
            } catch (Throwable e) {
            }
            if (jsMethod != null) {
                return jsMethod.doSomething(this, params.toJSONString(), jsCallBackContext);
            }
        }
        return false;
    }

    @Override
    protected View generateView(Context ctx) {
        // Returns no view when the embed has no object parameters. startVideo must run before
        // either create method, because both builders read the fields it fills.
        if (params == null || params.mObjectParam == null || params.mObjectParam.isEmpty()) {
            return null;
        }
        this.context = ctx;
        startVideo();
        View videoView;
        boolean isHighPerformance = false;
        if ("highPerformance".equals(playerScene)) {
            isHighPerformance = true;
            videoView = createHighPerformanceView();
        } else {
            videoView = createVideoView();
        }
        viewCreated = true;
        // Created only on the first call; a later generateView reuses it and adds the new player
        // view to it.
        if (containerView == null) {
            containerView = new FrameLayout(context) {
                @Override
                protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                    super.onSizeChanged(w, h, oldw, oldh);
                    // The first layout from 0x0 is skipped, because the initial size already came
                    // from params. Later changes update width and height and resize the live
                    // player. For example, 0x0 to 360x200 is ignored, and 360x200 to 720x400 calls
                    // setFrame(720, 400).
                    if (oldh == oldw && oldh == 0) {
                        return;
                    }
                    if (height != h || width != w) {
                        height = h;
                        width = w;
                        if (dwInstance != null) {
                            dwInstance.setFrame(w, h);
                        } else if (highPerformanceInstance != null) {
                            highPerformanceInstance.setFrame(w, h);
                        }
                    }
                }

                @Override
                public boolean dispatchTouchEvent(MotionEvent ev) {
                    boolean ret = super.dispatchTouchEvent(ev);
                    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        return false;
                    } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                        return false;
                    }
                    return ret;
                }
            };
        }
        // Detaches the view from any earlier parent first, because ViewGroup.addView throws
        // IllegalStateException for a view that already has one.
        ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(videoView);
        }
        containerView.addView(videoView);
        // On the high-performance path, createHighPerformanceView has already called start() when
        // autoplay is set. This start() follows it, and the playing event is fired from here for
        // both paths.
        if (autoplay) {
            if (isHighPerformance) {
                highPerformanceInstance.start();
            } else {
                dwInstance.start();
            }
            fireEvent("playing", "");
        }
        // Every touch fires click but returns false, so the player view's own touch handling still
        // runs.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                fireEvent("click", "");
                return false;
            }
        });
        // The black background shows wherever the player view does not cover the container.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.BLACK);
        containerView.setBackground(gradientDrawable);
        return containerView;
    }

    /**
     * Applies the sizes with immediate false, then every EmbedProperties constant in declaration
     * order with its matching object param. Absent keys give null and are skipped by the base
     * check. Only configuration is stored here; playback is not started.
     */
    private void startVideo() {
        setWidth(params.mWidth, false);
        setHeight(params.mHeight, false);
        for (EmbedProperties embedProperties : EmbedProperties.values()) {
            embedProperties.setValue(this, params.mObjectParam.get(embedProperties.name()), false);
        }
    }

    /**
     * Builds the standard player from the stored fields. Scene, type, content id, aspect ratio and
     * poster are passed only when set, so the builder's defaults apply otherwise.
     */
    private View createVideoView() {
        TBDWInstance.TBBuilder builder = new TBDWInstance.TBBuilder((Activity)context);
        builder.setVideoUrl(videoUrl);
        if (!TextUtils.isEmpty(playerScene)) {
            builder.setScene(playerScene);
        }
        if (instanceType != null) {
            builder.setDWInstanceType(instanceType);
        }
        builder.setVideoLoop(loop);
        builder.setMute(muted);
        if (!TextUtils.isEmpty(contentId)) {
            builder.setContentId(contentId);
        }
        builder.setNeedBackCover(backCoverDisplay);
        builder.setVideoSource(videoSource);
        builder.setVideoId(videoId);
        builder.setBizCode(bizCode);
        builder.setUTParams(utParams);
        if (aspectRatio != null) {
            builder.setVideoAspectRatio(aspectRatio);
        }
        // If userId was never given it stays 0, and both ids are still passed. Only an unparsable
        // userId (-1) leaves them out.
        if (userId != -1) {
            builder.setInteractiveId(interactiveId);
        }
        if (userId != -1) {
            builder.setUserId(userId);
        }
        // A non-empty poster becomes a front cover with that image url and the content-mode scale
        // type, which is null when no mode matched.
        if (!TextUtils.isEmpty(posterUrl)) {
            builder.setNeedFrontCover(true);
            DWFrontCover frontCover = new DWFrontCover();
            DWFrontCoverBean frontCoverBean = new DWFrontCoverBean(0L, null, posterUrl);
            frontCoverBean.setScaleType(scaleType);
            frontCover.setFrontCoverView(frontCoverBean);
            builder.setFrontCoverData(frontCover);
        }
        builder.hiddenMiniProgressBar(miniProgressViewHidden);
        builder.hiddenNetworkErrorView(networkErrorViewHidden);
        builder.hiddenToastView(toastViewHidden);
        builder.hiddenPlayingIcon(playingIconHidden);
        builder.hiddenGestureView(gestureViewHidden);
        builder.hiddenLoading(loadingHidden);
        builder.hiddenPlayErrorView(playErrorViewHidden);
        builder.setMuteDisplay(shownMuteBtn);
        builder.setWidth(width);
        builder.setHeight(height);
        dwInstance = builder.create();
        // Listeners are attached right after create, so lifecycle and mute changes reach this
        // view. The loop-complete and root-click listeners are registered only on the
        // high-performance path.
        dwInstance.setVideoLifecycleListener(this);
        dwInstance.setIDWMutedChangeListener(this);
        dwInstance.hideCloseView();
        if (hideController) {
            dwInstance.hideController();
        }
        return dwInstance.getView();
    }

    /**
     * Builds the high-performance player, which always starts as a PIC instance showing a poster.
     * It switches to VIDEO only when autoplay starts it or preload is "meta", or later through
     * startPlayback or setInstanceType.
     */
    private View createHighPerformanceView() {
        TBHighPerformanceDWInstance.TBBuilder builder = new TBHighPerformanceDWInstance.TBBuilder((Activity)context);

        builder.setBizCode(bizCode);
        builder.setContentId(contentId);
        builder.setUserId(userId);
        builder.setVideoUrl(videoUrl);
        builder.setMute(muted);
        builder.setUTParams(utParams);
        builder.setWidth(width);
        builder.setVideoId(videoId);
        builder.setVideoSource(videoSource);
        builder.setHeight(height);
        builder.setVideoLoop(loop);
        if (aspectRatio != null) {
            builder.setVideoAspectRatio(aspectRatio);
        }
        builder.setDWInstanceType(DWInstanceType.PIC);
        highPerformanceInstance = builder.create();
        // The poster here is a separate image view loaded asynchronously. scaleType is applied
        // only when a content mode matched.
        if (!TextUtils.isEmpty(posterUrl)) {
            TUrlImageView imageView = new TUrlImageView(context);
            if (scaleType != null) {
                imageView.setScaleType(scaleType);
            }
            imageView.asyncSetImageUrl(posterUrl);
            highPerformanceInstance.setPicImageView(imageView);
        }
        highPerformanceInstance.setVideoLifecycleListener(this);
        if (loop) {
            highPerformanceInstance.setIVideoLoopCompleteListener(this);
        }
        highPerformanceInstance.setRootViewClickListener(this);
        highPerformanceInstance.setIDWMutedChangeListener(this);
        // Autoplay takes precedence over preload: with both set, the video starts and no separate
        // prepare is requested. preload "meta" on its own switches to VIDEO and prepares without
        // playing.
        if (autoplay) {
            highPerformanceInstance.setInstanceType(DWInstanceType.VIDEO);
            highPerformanceInstance.start();
        } else if ("meta".equals(preload)) {
            highPerformanceInstance.setInstanceType(DWInstanceType.VIDEO);
            highPerformanceInstance.asyncPrepareVideo();
        }
        return highPerformanceInstance.getView();
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        super.onVisibilityChanged(visibility);
    }

    @Override
    public void onParamChanged(String[] keys, String[] values) {
        super.onParamChanged(keys, values);
        if (keys == null || keys.length == 0 || values == null || values.length == 0) {
            return;
        }
        String key = keys[0];
        String value = values[0];
        EmbedProperties embedProperties = null;
        try {
            embedProperties = EmbedProperties.valueOf(key);
        } catch (Throwable e) {
        }
        if (embedProperties == null) {
            return;
        }
        embedProperties.setValue(this, value, true);
    }

    @Override
    public void onAttachedToWebView() {
        super.onAttachedToWebView();
    }

    @Override
    public void onDetachedFromWebView() {
        super.onDetachedFromWebView();
    }

    /**
     * Stores the flag first, so readMuted and onVideoNormalScreen see it even before a player
     * exists. Until generateView has finished, only the field changes, and the builders pick it
     * up.
     */
    static void setMutedState(TripVideoEmbedView embedView, boolean muted) {
        embedView.muted = muted;
        if (embedView.viewCreated) {
            if (embedView.dwInstance != null) {
                embedView.dwInstance.mute(muted);
            } else if (embedView.highPerformanceInstance != null) {
                embedView.highPerformanceInstance.mute(muted);
            }
        }
    }

    /**
     * Fires playing before the player call. The standard player restarts with start() in the
     * listed states and resumes with playVideo() otherwise. The high-performance player is first
     * switched to VIDEO, so one still in PIC mode can play.
     */
    static void startPlayback(TripVideoEmbedView embedView) {
        embedView.fireEvent("playing", "");
        if (embedView.dwInstance != null) {
            // 处于这些状态时需要调用 start() 重新开始播放
            if (embedView.dwInstance.getVideoState() == 0
                || embedView.dwInstance.getVideoState() == 5
                || embedView.dwInstance.getVideoState() == 8
                || embedView.dwInstance.getVideoState() == 4) {
                embedView.dwInstance.start();
            } else {
                embedView.dwInstance.playVideo();
            }
        } else if (embedView.highPerformanceInstance != null) {
            embedView.highPerformanceInstance.setInstanceType(DWInstanceType.VIDEO);
            if (embedView.highPerformanceInstance.getVideoState() == 0
                || embedView.highPerformanceInstance.getVideoState() == 5
                || embedView.highPerformanceInstance.getVideoState() == 8
                || embedView.highPerformanceInstance.getVideoState() == 4) {
                embedView.highPerformanceInstance.start();
            } else {
                embedView.highPerformanceInstance.playVideo();
            }
        }
    }

    /**
     * Returns 0 when no player exists.
     */
    static int readCurrentPosition(TripVideoEmbedView videoEmbedView) {
        int time = 0;
        if (videoEmbedView.dwInstance != null) {
            time = videoEmbedView.dwInstance.getCurrentPosition();
        } else if (videoEmbedView.highPerformanceInstance != null) {
            time = videoEmbedView.highPerformanceInstance.getCurrentPosition();
        }
        return time;
    }

    static boolean readMuted(TripVideoEmbedView videoEmbedView) {
        boolean muted;
        if (videoEmbedView.dwInstance != null) {
            muted = videoEmbedView.dwInstance.isMute();
        } else if (videoEmbedView.highPerformanceInstance != null) {
            muted = videoEmbedView.highPerformanceInstance.isMute();
        } else {
            muted = videoEmbedView.muted;
        }
        return muted;
    }

    /**
     * Sends the event, tagged with this embed's id, to the web view. data is plain text such as
     * "fullScreen", or JSON text, or empty.
     */
    final void fireEvent(String eventName, String data) {
        TripEmbedViewEvent.firevent(webView, id, eventName, data);
    }

    /**
     * The order matters here. A full-screen player view is first detached from its parent and
     * toggled back, and only then removed from the container. The lifecycle listener is cleared
     * before destroy. Finally both instance fields are nulled, so later script calls fall into the
     * null checks instead of reaching a destroyed player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dwInstance != null) {
            // Keeps playing true if it already was; otherwise it takes whether an ad is playing.
            playing = playing ? playing : dwInstance.adIsPlaying();
            if (dwInstance.isFullScreen()) {
                View view = dwInstance.getView();
                ViewGroup parent = (ViewGroup)view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                dwInstance.toggleScreen();
            }
            if (containerView != null) {
                containerView.removeView(dwInstance.getView());
            }
            dwInstance.setVideoLifecycleListener(null);
            dwInstance.destroy();
            dwInstance = null;
        } else if (highPerformanceInstance != null) {
            if (containerView != null) {
                containerView.removeView(highPerformanceInstance.getView());
            }
            highPerformanceInstance.setVideoLifecycleListener(null);
            highPerformanceInstance.destroy();
            highPerformanceInstance = null;
        }
        // From here on, setMutedState and setInteractiveHidden only store values. containerView is
        // kept, so a later generateView reuses it.
        viewCreated = false;
        context = null;
    }

    @Override
    public void onLoopCompletion() {

    }

    @Override
    public void onVideoComplete() {
        if (dwInstance != null) {
            dwInstance.needAD(true);
        }
        playing = false;
        // Resetting to 0 stops the next onVideoStart from seeking back into the finished video.
        // The page then receives both finish and end.
        currentPosition = 0;
        fireEvent("finish", "");
        fireEvent("end", "");
    }

    @Override
    public void onVideoClose() {

    }

    @Override
    public void onVideoError(Object holder, int what, int extra) {
        // what and extra are not forwarded; the page gets an error event with empty data.
        fireEvent("error", "");
    }

    @Override
    public void onVideoInfo(Object info, int what, int extra) {

    }

    @Override
    public void onVideoFullScreen() {
        if (dwInstance == null) {
            return;
        }
        // Full screen always unmutes and shows the interactive, top-event and goods views,
        // regardless of the muted and interactiveShown fields. onVideoNormalScreen restores those
        // two settings from the fields.
        dwInstance.mute(false);
        dwInstance.showOrHideInteractive(true);
        dwInstance.showTopEventView();
        dwInstance.showGoodsListView();
        fireEvent("screenModeChange", "fullScreen");
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("landscape", true);
        // Sent as {"landscape":true}; the normal-screen callback sends the same key with false.
        fireEvent("landscape", JSON.toJSONString(map));
        screenMode = "fullScreen";
    }

    @Override
    public void onVideoNormalScreen() {
        if (dwInstance == null) {
            return;
        }
        dwInstance.mute(muted);
        dwInstance.showOrHideInteractive(interactiveShown);
        dwInstance.hideGoodsListView();
        dwInstance.hideTopEventView();
        fireEvent("screenModeChange", "smallScreen");
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("landscape", false);
        fireEvent("landscape", JSON.toJSONString(map));
        // Records "smallScreen" here, while setScreenMode treats "inlineScreen" as the normal
        // mode. getScreenMode can therefore return either name for the normal state.
        screenMode = "smallScreen";
    }

    @Override
    public void onVideoPause(boolean isAdVideo) {
        fireEvent("paused", "");
    }

    @Override
    public void onVideoPlay() {
        fireEvent("playing", "");
    }

    @Override
    public void onVideoSeekTo(int targetTime) {

    }

    @Override
    public void onVideoPrepared(Object mediaPlayer) {
        fireEvent("prepared", "");
    }

    @Override
    public void onVideoProgressChanged(int what, int percent, int totalTime) {
        // what is taken as the current position. duration is filled only once, from the first
        // nonzero totalTime.
        currentPosition = what;
        if (duration == 0) {
            duration = totalTime;
        }
    }

    @Override
    public void onVideoStart() {
        playing = true;
        // If progress callbacks saved a position, for example 8000, a fresh start seeks there.
        // After onVideoComplete it is 0, so playback begins at the start.
        if (currentPosition > 0) {
            if (dwInstance != null) {
                dwInstance.seekTo(currentPosition);
            } else if (highPerformanceInstance != null) {
                highPerformanceInstance.seekTo(currentPosition);
            }
        }
    }

    @Override
    public void onMutedChange(boolean muted) {
        // Forwards the player's mute change as the text "true" or "false". The stored muted field
        // is left unchanged.
        fireEvent("mutedChange", muted ? "true" : "false");
    }

    /**
     * Always stores the value. With immediate true it resizes the live player using the current
     * width as well. For example, with height 200, changing width from 300 to 400 calls
     * setFrame(400, 200), and then changing height to 250 calls setFrame(400, 250).
     */
    public void setHeight(int height, boolean immediate) {
        this.height = height;
        if (immediate) {
            if (dwInstance != null) {
                dwInstance.setFrame(width, height);
            } else if (highPerformanceInstance != null) {
                highPerformanceInstance.setFrame(width, height);
            }
        }
    }

    public void setWidth(int width, boolean immediate) {
        this.width = width;
        if (immediate) {
            if (dwInstance != null) {
                dwInstance.setFrame(width, height);
            } else if (highPerformanceInstance != null) {
                highPerformanceInstance.setFrame(width, height);
            }
        }
    }

    /**
     * Read only by createVideoView, so a change after the player is built has no effect until
     * generateView runs again.
     */
    public void setHideControl(boolean hideController, boolean immediate) {
        this.hideController = hideController;
    }

    /**
     * Like most setters here, this only stores the value and ignores immediate. The change reaches
     * a player only when generateView builds one.
     */
    public void setPoster(String posterUrl, boolean immediate) {
        this.posterUrl = posterUrl;
    }

    public void setAutoplay(boolean autoplay, boolean immediate) {
        this.autoplay = autoplay;
    }

    public void setPreload(String preload, boolean immediate) {
        this.preload = preload;
    }

    public void setLoop(boolean loop, boolean immediate) {
        this.loop = loop;
    }

    public void setPlayerScene(String playerScene, boolean immediate) {
        this.playerScene = playerScene;
    }

    public void setSrc(String videoUrl, boolean immediate) {
        this.videoUrl = videoUrl;
    }

    /**
     * Inverts the flag into interactiveShown. A live standard player is updated at once,
     * regardless of immediate, and the value is reapplied by onVideoNormalScreen.
     */
    public void setInteractiveHidden(boolean interactiveHidden, boolean immediate) {
        interactiveShown = !interactiveHidden;
        if (viewCreated) {
            if (dwInstance != null) {
                dwInstance.showOrHideInteractive(interactiveShown);
            }
        }
    }

    public void setContentId(String contentId, boolean immediate) {
        this.contentId = contentId;
    }

    public void setBackCoverDisplay(boolean show, boolean immediate) {
        backCoverDisplay = show;
    }

    /**
     * Unlike setMutedState, this checks immediate rather than viewCreated and only reaches the
     * standard player. With immediate false, as in startVideo, only the field changes and the
     * builder picks it up.
     */
    public void setMuted(boolean muted, boolean immediate) {
        this.muted = muted;
        if (immediate) {
            if (dwInstance != null) {
                dwInstance.mute(muted);
            }
        }
    }

    /**
     * Acts only with immediate true on a standard player, so a value read by startVideo at build
     * time is ignored. "play" uses the same start/playVideo choice as startPlayback and "pause"
     * pauses. playing is set true before the value is checked.
     */
    public void setPlayControl(String playControl, boolean immediate) {
        if (!immediate || dwInstance == null) {
            return;
        }
        playing = true;
        if ("play".equals(playControl)) {
            // 处于这些状态时需要调用 start() 重新开始播放
            if (dwInstance.getVideoState() == 0
                || dwInstance.getVideoState() == 5
                || dwInstance.getVideoState() == 8
                || dwInstance.getVideoState() == 4) {
                dwInstance.start();
            } else {
                dwInstance.playVideo();
            }
        } else if ("pause".equals(playControl)) {
            dwInstance.pauseVideo();
        }
    }

    public void setVideoSource(String videoSource, boolean immediate) {
        this.videoSource = videoSource;
    }

    public void setVideoId(String videoId, boolean immediate) {
        this.videoId = videoId;
    }

    public void setBizCode(String bizCode, boolean immediate) {
        this.bizCode = bizCode;
    }

    public void setUtParams(HashMap<String, String> utParams, boolean immediate) {
        this.utParams = utParams;
    }

    /**
     * Maps the three names to matching player-ratio and image-scale pairs. Any other text,
     * including a different case such as "AspectFit", leaves both unchanged.
     */
    public void setContentMode(String contentMode, boolean immediate) {
        if (!TextUtils.isEmpty(contentMode)) {
            switch (contentMode) {
                case "aspectFit":
                    aspectRatio = DWAspectRatio.DW_FIT_CENTER;
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                    break;
                case "aspectFill":
                    aspectRatio = DWAspectRatio.DW_CENTER_CROP;
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                    break;
                case "fill":
                    aspectRatio = DWAspectRatio.DW_FIT_X_Y;
                    scaleType = ImageView.ScaleType.FIT_XY;
                    break;
            }
        }
    }

    public void setUserId(long userId, boolean immediate) {
        this.userId = userId;
    }

    public void setInteractiveId(long interactiveId, boolean immediate) {
        this.interactiveId = interactiveId;
    }

    /**
     * Looks for the DWInstanceType whose getValue equals the text; with no match the previous type
     * is kept. Only a live high-performance instance is updated, and anything other than VIDEO
     * maps to PIC there. For example, an unmatched string with no earlier type yields PIC.
     */
    public void setInstanceType(String instanceType, boolean immediate) {
        if (!TextUtils.isEmpty(instanceType)) {
            for (DWInstanceType type : DWInstanceType.values()) {
                if (type != null && instanceType.equals(type.getValue())) {
                    this.instanceType = type;
                }
            }
            if (highPerformanceInstance != null && immediate) {
                highPerformanceInstance.setInstanceType(
                    DWInstanceType.VIDEO.equals(this.instanceType) ? DWInstanceType.VIDEO
                        : DWInstanceType.PIC);
            }
        }
    }

    /**
     * Stores the requested name even when it is not one of the three handled, but switches only
     * the standard player. inlineScreen leaves full screen or the small window, smallScreen
     * shrinks only from normal, and fullScreen toggles only when not already full. Repeating the
     * same mode therefore does nothing the second time.
     */
    public void setScreenMode(String screenMode, boolean immediate) {
        this.screenMode = screenMode;
        if (immediate) {
            if (!TextUtils.isEmpty(screenMode) && dwInstance != null) {
                switch (screenMode) {
                    case "inlineScreen":
                        if (dwInstance.isFullScreen()) {
                            dwInstance.toggleScreen();
                        } else if (dwInstance.isSmallWindow()) {
                            dwInstance.toNormal();
                        }
                        break;
                    case "smallScreen":
                        if (!dwInstance.isFullScreen() && !dwInstance.isSmallWindow()) {
                            dwInstance.toSmall();
                        }
                        break;
                    case "fullScreen":
                        if (!dwInstance.isFullScreen()) {
                            dwInstance.toggleScreen();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Like the other hidden flags below, this is read only by createVideoView; the
     * high-performance builder never receives it.
     */
    public void setMiniProgressViewHidden(boolean miniProgressViewHidden, boolean immediate) {
        this.miniProgressViewHidden = miniProgressViewHidden;
    }

    public void setNetworkErrorViewHidden(boolean networkErrorViewHidden, boolean immediate) {
        this.networkErrorViewHidden = networkErrorViewHidden;
    }

    public void setToastViewHidden(boolean toastViewHidden, boolean immediate) {
        this.toastViewHidden = toastViewHidden;
    }

    public void setPlayingIconHidden(boolean playingIconHidden, boolean immediate) {
        this.playingIconHidden = playingIconHidden;
    }

    public void setGestureViewHidden(boolean gestureViewHidden, boolean immediate) {
        this.gestureViewHidden = gestureViewHidden;
    }

    public void setControlsViewHidden(boolean controlsViewHidden, boolean immediate) {
    }

    public void setLoadingHidden(boolean loadingHidden, boolean immediate) {
        this.loadingHidden = loadingHidden;
    }

    public void setPlayErrorViewHidden(boolean playErrorViewHidden, boolean immediate) {
        this.playErrorViewHidden = playErrorViewHidden;
    }

    public void setShownMuteBtn(boolean shownMuteBtn, boolean immediate) {
        this.shownMuteBtn = shownMuteBtn;
    }
}
