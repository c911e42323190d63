/*
 * Adapts a native feed ad to the Bridge protocol. call() routes 1401xx codes to abstract methods
 * that create views, bind click and creative views, set listeners and run lifecycle actions,
 * wrapping each incoming Bridge in an emitter, reporter or listener before handing it on. values()
 * publishes ad properties under 1400xx keys as getters that call the abstract accessors. Codes
 * that return a value stop in this switch; all others continue to BaseAdBridge.call(), which
 * handles the 2101xx codes.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.bridge.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.dialog.api.bridge.listener.DialogListener;
import com.bytedance.sdk.openadsdk.bridge.interaction.emitter.ConfigEmitter;
import com.bytedance.sdk.openadsdk.bridge.interaction.emitter.ExpressRenderEmitter;
import com.bytedance.sdk.openadsdk.bridge.interaction.emitter.InteractionEmitter;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdConfigBridge;
import com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.PlaybackControlBridge;

import java.util.List;
import java.util.Map;

/**
 * 原生信息流
 */
public abstract class NativeAdHandler extends BaseAdBridge {

    @Override
    public <T> T call(int callType, ValueSet valueSet, Class<T> returnType) {
        // Three codes produce results: 140101 and 140102 return the created SimpleBridge and
        // 140116 returns the PlaybackControlBridge. Each is an unchecked cast to T, so the
        // caller's returnType must match or a ClassCastException appears where the caller uses the
        // result.
        switch (callType) {
            case 140101:
                Activity activity = valueSet.h(0, Activity.class);
                return (T) createAdView(activity);  // 创建原生广告视图
            case 140102:
                return (T) createDislikeView(valueSet.h(0, TTDislikeDialogAbstract.class));  // 创建不喜欢对话框
            case 140103:
                // Each bind case wraps the Bridge from valueSet.h(2, Bridge.class) in a new
                // InteractionEmitter, so every binding gets its own emitter instance; the other
                // values follow the parameter order of the abstract method.
                bindSingleView(valueSet.h(0, ViewGroup.class),
                        valueSet.h(1, View.class),
                        new InteractionEmitter(valueSet.h(2, Bridge.class)));  // 绑定单个视图
                break;
            case 140104:
                // The List values are handed on as raw lists, so their elements are not checked to
                // be Views here; bindClickViews takes them as click views then creative views, and
                // callers must supply them in that order.
                bindClickViews(valueSet.h(0, ViewGroup.class),
                        valueSet.h(1, List.class),
                        valueSet.h(2, List.class),
                        new InteractionEmitter(valueSet.h(3, Bridge.class)));  // 绑定多个点击视图
                break;
            case 140105:
                // Adds a single View after the two lists, which moves the listener Bridge to 4.
                bindViewGroupWithClick(valueSet.h(0, ViewGroup.class),
                        valueSet.h(1, List.class),
                        valueSet.h(2, List.class),
                        valueSet.h(3, View.class),
                        new InteractionEmitter(valueSet.h(4, Bridge.class)));  // 绑定视图组和触发点击视图
                break;
            case 140106:
                // Each extra list moves the View and the listener one slot further: 140106 reads
                // the listener at 5 and 140107 at 6.
                bindCreativeViews(valueSet.h(0, ViewGroup.class),
                        valueSet.h(1, List.class),
                        valueSet.h(2, List.class),
                        valueSet.h(3, List.class),
                        valueSet.h(4, View.class),
                        new InteractionEmitter(valueSet.h(5, Bridge.class)));  // 绑定创意视图
                break;
            case 140107:
                bindAllViews(valueSet.h(0, ViewGroup.class),
                        valueSet.h(1, List.class),
                        valueSet.h(2, List.class),
                        valueSet.h(3, List.class),
                        valueSet.h(4, List.class),
                        valueSet.h(5, View.class),
                        (new InteractionEmitter(valueSet.h(6, Bridge.class))));  // 绑定所有视图
                break;
            case 140108:
                // Video events go through a StatsReporter wrapper rather than an
                // InteractionEmitter.
                setVideoListener(new StatsReporter(valueSet.h(0, Bridge.class)));  // 设置视频监听
                break;
            case 140109:
                activity = valueSet.h(0, Activity.class);
                bindActivity(activity);  // 绑定Activity
                break;
            case 140110:
                clearCache();  // 清除缓存
                break;
            case 140111:
                // 设置广告交互监听
                setAdInteractionListener(new ExpressRenderEmitter(valueSet.h(0, Bridge.class)));
                break;
            case 140112:
                activity = valueSet.h(0, Activity.class);
                // The Bridge is kept in a local and then wrapped in a DialogListener before
                // showInteractionDialog receives it.
                Bridge listener = valueSet.h(1, Bridge.class);
                showInteractionDialog(activity, new DialogListener(listener));  // 显示交互对话框
                break;
            case 140113:
                setDislikeDialog(valueSet.h(0, TTDislikeDialogAbstract.class));  // 设置不喜欢对话框
                break;
            case 140114:
                destroy();  // 销毁
                break;
            case 140115:
                activity = valueSet.h(0, Activity.class);
                break;
            case 140116:
                return (T) getMediationManager();
            case 140117:
                // The only case with two wrapped Bridges: the one at 5 becomes the
                // InteractionEmitter and the one at 6 an AdConfigBridge.
                registerInteractionViews(valueSet.h(0, Activity.class),
                        valueSet.h(1, ViewGroup.class),
                        valueSet.h(2, List.class),
                        valueSet.h(3, List.class),
                        valueSet.h(4, List.class),
                        new InteractionEmitter(valueSet.h(5, Bridge.class)),
                        new AdConfigBridge(valueSet.h(6, Bridge.class)));
                        break;
            case 140118:
                setAdTitle(valueSet.h(0, String.class));  // 设置广告标题
                break;
            case 140119:
                setAdEventListener(new ConfigEmitter(valueSet.h(0, Bridge.class)));  // 设置广告事件监听
                break;
            default:
                break;
        }
        // Reached by every case that does not return, and by unknown codes. BaseAdBridge acts only
        // on 210101 to 210104, so a 1401xx code has no further effect there, while a 2101xx code
        // reaches the base hooks.
        super.call(callType, valueSet, returnType);
        return null;
    }

    /**
     * Separate from BaseAdBridge.cachedValues; it holds the extended set once values() has built
     * it.
     */
    private ValueSet valueSet;
    @Override
    public ValueSet values() {
        if (this.valueSet != null) return this.valueSet;

        // super.values() is called here, so the base set is built and cached in BaseAdBridge
        // before the native getters are registered.
        gs bridgeValues = gs.l(super.values());

        // 设置广告信息获取
        bridgeValues.h(140001, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getAdInfo();
            }
        });

        // 获取Logo
        bridgeValues.h(140002, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getLogo();
            }
        });

        // 获取来源
        bridgeValues.h(140003, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getSource();
            }
        });

        // 获取描述
        bridgeValues.h(140004, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getDescription();
            }
        });

        // 获取标题
        bridgeValues.h(140018, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getTitle();
            }
        });

        // 获取广告类型
        bridgeValues.h(140005, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getAdType();
            }
        });

        // 获取图片模式
        bridgeValues.h(140006, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getImageMode();
            }
        });

        // 获取持续时间
        bridgeValues.h(140007, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getDuration();
            }
        });

        // 获取按钮文本
        bridgeValues.h(140008, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getButtonText();
            }
        });

        // 获取素材
        bridgeValues.h(140009, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getMaterial();
            }
        });

        // 获取图片列表
        bridgeValues.h(140010, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getImageList();
            }
        });

        // 获取交互类型
        bridgeValues.h(140011, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getInteractionType();
            }
        });

        // 获取来源类型
        bridgeValues.h(140012, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getSourceType();
            }
        });

        // 获取广告位
        bridgeValues.h(140013, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getAdSlot();
            }
        });

        // 获取监听器
        bridgeValues.h(140014, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getListener();
            }
        });

        // 获取视频控制器
        bridgeValues.h(140015, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getVideoController();
            }
        });

        // 获取广告视图
        bridgeValues.h(140016, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getAdView();
            }
        });

        // 获取额外信息
        bridgeValues.h(140017, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getExtras();
            }
        });

        // Cached, so the builder and its 18 getters are created only once per handler.
        return this.valueSet = bridgeValues.m();
    }

    /**
     * Reached through values() key 140014.
     */
    public abstract InfoBridge getListener();

    /**
     * Reached through values() key 140015.
     */
    public abstract BaseActionBridge getVideoController();

    /**
     * Called for code 140101 with the Activity from valueSet; its result is what call() returns.
     */
    public abstract SimpleBridge createAdView(Activity activity);

    /**
     * Exposed under 140001; getMaterial returns the same type under 140009.
     */
    public abstract MetricsBridge getAdInfo();

    public abstract Bitmap getLogo();

    public abstract String getSource();

    public abstract String getDescription();

    public abstract String getTitle();

    /**
     * Returned through a ValueGetter under 140005, so the int is boxed to Integer; the same
     * applies to the other int accessors.
     */
    public abstract int getAdType();

    public abstract int getImageMode();

    public abstract int getDuration();

    public abstract String getButtonText();

    public abstract MetricsBridge getMaterial();

    /**
     * Exposed under 140010.
     */
    public abstract List<MetricsBridge> getImageList();

    public abstract int getInteractionType();

    public abstract int getSourceType();

    /**
     * Exposed under 140013.
     */
    public abstract ItemListBridge getAdSlot();

    public abstract View getAdView();

    /**
     * Exposed under 140017.
     */
    public abstract Map<String, Object> getExtras();

    /**
     * Only code 140116 reaches this, and call() returns it directly without calling the base
     * class.
     */
    public abstract PlaybackControlBridge getMediationManager();

    /**
     * Triggered by code 140110.
     */
    public abstract void clearCache();

    /**
     * Triggered by code 140114.
     */
    public abstract void destroy();

    /**
     * Receives the String for code 140118.
     */
    public abstract void setAdTitle(String adTitle);

    /**
     * Called for 140102; its result is returned by call().
     */
    public abstract SimpleBridge createDislikeView(TTDislikeDialogAbstract param);

    /**
     * Receives the dialog for code 140113.
     */
    public abstract void setDislikeDialog(TTDislikeDialogAbstract param);

    /**
     * Invoked for 140117 with seven values; the three lists arrive as raw Lists, so their elements
     * are not checked here.
     */
    public abstract void registerInteractionViews(Activity paramActivity, ViewGroup paramViewGroup, List<View> paramList1, List<View> paramList2, List<View> paramList3, InteractionEmitter paramInteractionEmitter, AdConfigBridge paramNativeExpressAd);

    /**
     * Receives a new ExpressRenderEmitter for each 140111 call.
     */
    public abstract void setAdInteractionListener(ExpressRenderEmitter emitter);

    /**
     * Called for 140112 with the Activity and a DialogListener built from the Bridge.
     */
    public abstract void showInteractionDialog(Activity  activity, DialogListener listener);

    /**
     * Called for 140103.
     */
    public abstract void bindSingleView(ViewGroup adContainer, View view, InteractionEmitter emitter);

    /**
     * Called for 140105.
     */
    public abstract void bindViewGroupWithClick(ViewGroup paramViewGroup, List<View> paramList1, List<View> paramList2, View paramView, InteractionEmitter emitter);

    /**
     * Called for 140104.
     */
    public abstract void bindClickViews(ViewGroup adContainer, List<View> clickViews, List<View> creativeViews, InteractionEmitter emitter);

    /**
     * Called for 140106.
     */
    public abstract void bindCreativeViews(ViewGroup paramViewGroup, List<View> paramList1, List<View> paramList2, List<View> paramList3, View paramTTClosedInteractionDialogView, InteractionEmitter clickListener);

    /**
     * Called for 140107, which passes the most lists of any bind code.
     */
    public abstract void bindAllViews(ViewGroup paramViewGroup, List<View> paramList1, List<View> paramList2, List<View> paramList3, List<View> paramList4, View paramTTClosedInteractionDialogView, InteractionEmitter clickListener);

    /**
     * Receives a new ConfigEmitter for each 140119 call.
     */
    public abstract void setAdEventListener(ConfigEmitter listener);

    /**
     * Receives a new StatsReporter for each 140108 call.
     */
    public abstract void setVideoListener(StatsReporter listener);

    /**
     * Called for 140109 with the Activity from valueSet.
     */
    public abstract void bindActivity(Activity activity);

}
