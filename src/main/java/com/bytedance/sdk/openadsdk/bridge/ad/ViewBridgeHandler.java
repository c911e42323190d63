/*
 * Bridges a feed-style ad view to the Bridge protocol. call() handles sixteen codes, 150101 to
 * 150116: callback binding, playback control (resume, pause, play state, mute), opening the ad
 * activity or dislike dialog, loading a URL, sending JSON and refreshing. Only 150108 and 150113
 * return objects; every other code also goes on to BaseAdBridge.call and yields null. values()
 * adds the view, state, ad info, progress and extra info under keys 150001–150005 on top of the
 * parent's set.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import android.app.Activity;
import android.view.View;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.bridge.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.dislike.proxy.api.callback.BridgeDialogListener;
import com.bytedance.sdk.openadsdk.feed.proxy.api.callback.AdCallback;
import com.bytedance.sdk.openadsdk.feed.proxy.api.callback.PlayCallback;
import com.bytedance.sdk.openadsdk.feed.proxy.api.callback.VideoCallback;
import com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.PlaybackControlBridge;

import java.util.Map;

import org.json.JSONObject;

public abstract class ViewBridgeHandler extends BaseAdBridge {
    /**
     * Holds the ValueSet built on the first values() call; later calls return it unchanged.
     */
    private ValueSet valueCache;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // The code selects both the target method and which slots are read; a two-argument method
        // such as openAdActivity takes the Activity from slot 0 and the listener bridge from slot
        // 1.
        switch (i) {
            case 150101:
                bindVideoCallback(new VideoCallback(valueSet.h(0, Bridge.class)));
                break;
            case 150102:
                bindAdCallback(new AdCallback(valueSet.h(0, Bridge.class)));
                break;
            case 150103:
                // Passes a StatsReporter built around the bridge at slot 0; its report methods
                // send to that bridge under codes 221101–221106.
                bindPlayer(new StatsReporter(valueSet.h(0, Bridge.class)));
                break;
            case 150104:
                resume();
                break;
            case 150105:
                pause();
                break;
            case 150106:
                openAdActivity(valueSet.h(0, Activity.class),
                        new BridgeDialogListener(valueSet.h(1, Bridge.class)));
                break;
            case 150107:
                showDislikeDialog(valueSet.h(0, TTDislikeDialogAbstract.class));
                break;
            case 150108:
                // Returns the end card as a SimpleBridge without calling super.call.
                return (T) createEndCard(valueSet.h(0, Activity.class));
            case 150109:
                // The activity is read but not used.
                valueSet.h(0, Activity.class);
                break;
            case 150110:
                // The value at slot 0 is passed on unchanged; its meaning is left to the
                // subclass's setPlayState.
                setPlayState(valueSet.j(0));
                break;
            case 150111:
                bindPlayCallback(new PlayCallback(valueSet.h(0, Bridge.class)));
                break;
            case 150112:
                setMuted(valueSet.e(0));
                break;
            case 150113:
                // The second early return: the PlaybackControlBridge goes back to the caller and
                // super.call is skipped.
                return (T) getMediationData();
            case 150114:
                loadUrl(valueSet.h(0, String.class));
                break;
            case 150115:
                sendJson(valueSet.h(0, JSONObject.class));
                break;
            case 150116:
                refresh();
                break;
        }
        // Runs after every case without an early return and for unknown codes; the caller receives
        // null.
        super.call(i, valueSet, cls);
        return null;
    }

    @Override
    public ValueSet values() {
        ValueSet valueSet = this.valueCache;
        if (valueSet != null) {
            return valueSet;
        }
        // The parent's ValueSet is passed into the builder, and the 1500xx keys are added on top
        // of it.
        gs builder = gs.l(super.values());
        builder.h(150001, new ValueSet.ValueGetter<View>() {
            @Override
            public View get() {
                return ViewBridgeHandler.this.getView();
            }
        });
        builder.h(150002, new ValueSet.ValueGetter<Integer>() {
            @Override
            public Integer get() {
                return Integer.valueOf(ViewBridgeHandler.this.getState());
            }
        });
        // Ad info is exposed as a single ItemListBridge object rather than spread over separate
        // keys.
        builder.h(150003, new ValueSet.ValueGetter<ItemListBridge>() {
            @Override
            public ItemListBridge get() {
                return ViewBridgeHandler.this.getAdInfo();
            }
        });
        builder.h(150004, new ValueSet.ValueGetter<Integer>() {
            @Override
            public Integer get() {
                return Integer.valueOf(ViewBridgeHandler.this.getProgress());
            }
        });
        builder.h(150005, new ValueSet.ValueGetter<Map<String, Object>>() {
            @Override
            public Map<String, Object> get() {
                return ViewBridgeHandler.this.getExtraInfo();
            }
        });
        ValueSet built = builder.m();
        this.valueCache = built;
        return built;
    }

    public abstract void bindAdCallback(AdCallback adCallback);

    public abstract void bindPlayCallback(PlayCallback playCallback);

    public abstract void bindPlayer(StatsReporter statsReporter);

    public abstract void bindVideoCallback(VideoCallback videoCallback);

    public abstract SimpleBridge createEndCard(Activity activity);

    public abstract PlaybackControlBridge getMediationData();

    public abstract void loadUrl(String url);

    public abstract void openAdActivity(Activity activity, BridgeDialogListener bridgeDialogListener);

    public abstract void pause();

    public abstract void refresh();

    public abstract void resume();

    public abstract void sendJson(JSONObject json);

    public abstract void setMuted(boolean muted);

    public abstract void setPlayState(int i);

    public abstract void showDislikeDialog(TTDislikeDialogAbstract dialog);

    public abstract int getState();

    public abstract View getView();

    public abstract ItemListBridge getAdInfo();

    public abstract int getProgress();

    public abstract Map<String, Object> getExtraInfo();
    /**
     * These three setters do nothing, and no code in call() reaches them.
     */
    public void setUserData(java.lang.String p0) {}
    public void setMode(int p0) {}
    public void setEnabled(boolean p0) {}
}
