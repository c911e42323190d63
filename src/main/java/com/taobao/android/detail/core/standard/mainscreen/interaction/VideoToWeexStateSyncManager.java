/*
 * Routes gallery video progress to interaction callbacks keyed by token, with one manager per
 * session identifier held in a static map. Callers create a manager with newSyncInstance, look it
 * up with getSyncInstance, register callbacks with putInteraction and attach the inner listener to
 * a video manager. On each progress change the listener reads the video model's "stateSyncToken"
 * ext data, finds the callback registered for that token and posts a "progress_sync" message with
 * the progress under "progress_value".
 */
package com.taobao.android.detail.core.standard.mainscreen.interaction;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.aura.AURAUserContext;
import com.taobao.android.detail.core.standard.video.AbsPicGalleryVideoPlayer;
import com.taobao.android.detail.core.standard.video.IPicGalleryVideoManager;
import com.taobao.android.detail.core.standard.video.PicGalleryVideoModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Video progress sync manager
 * <p>
 * syncs video progress to weex interactions
 */
public class VideoToWeexStateSyncManager {
    /**
     * global field, [key : session identify] --- [value : sync manager instance]
     */
    private static Map<String, VideoToWeexStateSyncManager> mSpaceStation = new HashMap<>();

    /**
     * [key : token] --- [value : weex interaction instance]
     */
    private Map<String, IInteractionCallback> mWeexInstances = new HashMap<>();

    /**
     * Set once the listener is registered, so later calls to
     * addGlobalVideoWithInnerDefaultListener on this instance never register it again, even with a
     * different video manager.
     */
    private boolean mHasAddGlobalVideoListener;


    private VideoProgressSyncListener mListener = new VideoProgressSyncListener() {
        private static final String INTERACTION_NAME_PROGRESS_SYNC = "progress_sync";
        private static final String INTERACTION_MESSAGE_KEY_PROGRESS = "progress_value";

        private String getSyncToken(PicGalleryVideoModel videoModel) {
            if (videoModel == null) {
                return null;
            }
            // The token comes from the model's ext data through toString, so a non-null value of
            // any type works as a key; an absent entry gives null.
            Object token = videoModel.getExtData("stateSyncToken");
            if (token == null) {
                return null;
            }
            return token.toString();
        }

        @Override
        public void onProgressChanged(@NonNull AbsPicGalleryVideoPlayer videoPlayer, @NonNull PicGalleryVideoModel videoModel, float progress) {
            super.onProgressChanged(videoPlayer, videoModel, progress);
            String token = getSyncToken(videoModel);
            // A null or empty token means this video is tied to no interaction, so its progress is
            // dropped.
            if (TextUtils.isEmpty(token)) {
                return;
            }
            IInteractionCallback interactionCallback = getInteraction(token);
            if (null == interactionCallback) {
                return;
            }
            // The double-brace initializer builds an anonymous HashMap holding the float progress,
            // for example {progress_value=0.5}; the boolean returned by postMessage is ignored.
            interactionCallback.postMessage(INTERACTION_NAME_PROGRESS_SYNC, new HashMap<String, Object>() {
                {
                    put(INTERACTION_MESSAGE_KEY_PROGRESS, progress);
                }
            });
        }
    };

    private VideoToWeexStateSyncManager() {

    }

    /**
     * get global video instance
     *
     * @param identify identify
     * @return instance
     */
    synchronized public static VideoToWeexStateSyncManager getSyncInstance(String identify) {
        // Returns null when no instance was created for the identifier or it has since been
        // removed.
        return mSpaceStation.get(identify);
    }

    /**
     * from AURA UserContext to get pass token
     *
     * @param userContext user context
     * @return pass token
     */
    public static String getToken(AURAUserContext userContext) {
        String token = null;
        // With a null context nothing is read and null is returned.
        if (null != userContext) {
            token = userContext.f("token", String.class);
        }
        return token;
    }

    /**
     * new a instance for session
     *
     * @param identify identify
     */
    synchronized public static void newSyncInstance(String identify) {
        // Replaces any existing instance under the same identifier, which discards its registered
        // interactions and its listener flag.
        mSpaceStation.put(identify, new VideoToWeexStateSyncManager());
    }

    /**
     * remove a instance that is session
     *
     * @param identify identify
     */
    synchronized public static void removeSyncInstance(String identify) {
        mSpaceStation.remove(identify);
    }

    /**
     * add global video component  listener, do not add same one listener.
     */
    public void addGlobalVideoWithInnerDefaultListener(IPicGalleryVideoManager videoManager) {
        if (null == videoManager) {
            return;
        }
        if (mHasAddGlobalVideoListener) {
            return;
        }
        mHasAddGlobalVideoListener = true;
        videoManager.registerVideoListener(mListener);
    }

    /**
     * Every callback is empty, so the anonymous listener only needs to override onProgressChanged.
     */
    private static class VideoProgressSyncListener implements AbsPicGalleryVideoPlayer.IPicGalleryVideoStatusChangeListener {

        @Override
        public void onProgressChanged(@NonNull AbsPicGalleryVideoPlayer videoPlayer, @NonNull PicGalleryVideoModel videoModel, float progress) {

        }

        @Override
        public void onPlay(@NonNull AbsPicGalleryVideoPlayer videoPlayer, @NonNull PicGalleryVideoModel videoModel) {

        }

        @Override
        public void onPause(@NonNull AbsPicGalleryVideoPlayer videoPlayer, @NonNull PicGalleryVideoModel videoModel) {

        }

        @Override
        public void onFinish(@NonNull AbsPicGalleryVideoPlayer videoPlayer, @NonNull PicGalleryVideoModel videoModel) {

        }

        @Override
        public void onError(@NonNull AbsPicGalleryVideoPlayer videoPlayer, @NonNull PicGalleryVideoModel videoModel, @NonNull String errorCode, @NonNull String errorMessage) {

        }
    }

    /*************
     * weex interaction
     ****************/


    public IInteractionCallback getInteraction(String token) {
        return mWeexInstances.get(token);
    }

    public void putInteraction(String token, IInteractionCallback instance) {
        // A later put with the same token replaces the earlier callback, so progress for that
        // token reaches only the latest one.
        mWeexInstances.put(token, instance);
    }

    public void removeInteraction(String token) {
        // After removal the listener finds no callback for that token and skips its progress
        // updates.
        mWeexInstances.remove(token);
    }
}
