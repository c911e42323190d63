/*
 * Base for the improve-click handlers. setup copies the shared ad, layout, scene and listener
 * references into fields that subclasses read in handleEvent, so setup has to run before any event
 * is handled. The class also supplies the end-card flag lookup and the listener interfaces that
 * handlers use to report actions.
 */
package com.anythink.basead.ui.improveclick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.core.common.AdCacheInfo;
import com.anythink.core.common.BaseAdInfo;

import java.util.Map;

public abstract class ImproveClickHandler {
    View improveView;
    protected Context context;
    protected BaseAdInfo campaign;
    protected AdCacheInfo adInfo;
    protected ViewGroup container;
    RelativeLayout rootLayout;
    protected int sceneType;
    protected ImproveClickListener listener;
    abstract void handleEvent(int type, Map<String, Object> objMap);
    public void setup(final Context context,
                      final BaseAdInfo campaign,
                      final AdCacheInfo adInfo,
                      final ViewGroup container,
                      final RelativeLayout rootLayout,
                      final View improveView,
                      final int sceneType,
                      final ImproveClickListener listener) {
        this.context = context;
        this.campaign = campaign;
        this.adInfo = adInfo;
        this.container = container;
        this.sceneType = sceneType;
        this.listener = listener;
        this.rootLayout = rootLayout;
        this.improveView = improveView;
    }
    /**
     * Returns true only when the map holds a Boolean true under key_has_endcard_improve. A null
     * map, a missing key or a non-Boolean value all give false.
     */
    protected static boolean hasEndCardImprove(Map<String, Object> map) {
        if (map != null) {
            Object avoidAccidentalTouchObj = map.get("key_has_endcard_improve");
            if (avoidAccidentalTouchObj != null && avoidAccidentalTouchObj instanceof Boolean) {
                return (boolean) avoidAccidentalTouchObj;
            }
        }
        return false;
    }
    public interface ImproveClickListener {
        /**
         * GuideToClickImprove reports its tap through this method as method 1, gesture 12.
         */
        void onAction(int method, int gesture);
    }

    public interface ImproveClickCallback extends ImproveClickListener {
        void onShow();
        void onProgress(long progress);
        void onFinish();
    }
}
