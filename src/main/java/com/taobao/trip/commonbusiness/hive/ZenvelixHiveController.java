/*
 * Attaches a "guess you like" recommendation feed to a container engine for one page. The
 * constructor reuses the engine from the config or builds and initializes a new one. It then
 * creates a GuessLikeController on that engine and sets its compass, dislike and request
 * parameters from the config's spm values. Callers load content through initJsonData or
 * initNativePage, start feed requests with requestGuessYouLike, and can reset every tab to the
 * top. When the context is an Activity, onDestroy runs once that activity is destroyed.
 */
package com.taobao.trip.commonbusiness.hive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.DXCStickyListener;
import com.taobao.android.container.model.DXCModel;
import com.taobao.trip.commonbusiness.guesslikev2.GuessLikeController;
import com.taobao.trip.commonbusiness.guesslikev2.hybrid.DXContainerHybridUtils;
import com.taobao.trip.commonbusiness.guesslikev2.hybrid.HybridDXCAdapter;
import com.taobao.trip.commonbusiness.guesslikev2.net.GuessListRequestParams;

import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.IMTOPDataObject;

import app.util.StringBuilderFactory2;
import app.util.StringBuilderPair;

/**
 * @Description: ZenvelixHiveController 设计
 */
public class ZenvelixHiveController {
    public static final String TAG = "ZenvelixHiveController";
    /**
     * Created once in the constructor and shared by the request, listener, compass and destroy
     * methods.
     */
    private GuessLikeController mGuessLikeController;
    /**
     * The same engine is handed to the GuessLikeController, so page data and feed items render in
     * one container.
     */
    private ContainerEngine mContainerEngine;

    public ZenvelixHiveController(@NonNull Context context, @NonNull ZenvelixHiveConfig hiveConfig) {
        this(context, hiveConfig, null);
    }

    public ZenvelixHiveController(@NonNull final Context context, @NonNull ZenvelixHiveConfig hiveConfig, RecyclerView contentView) {
        if (context instanceof Activity) {
            // Release the controller once the hosting activity is destroyed
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    try {
                        // Application callbacks fire for every activity, so only the hosting
                        // activity's destruction unregisters this callback and releases the
                        // controller.
                        if (context == activity) {
                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                            onDestroy();
                        }
                    } catch (Throwable e) {
                        // Failures are logged instead of propagating into the framework's
                        // lifecycle dispatch.
                        UniApi.c().e(TAG, e);
                    }
                }
            });
        }
        mContainerEngine = hiveConfig.getContainerEngine();
        // A caller-supplied engine is used as is, without init or enableDXCRootView; only a newly
        // created engine is configured here.
        if (null == mContainerEngine) {
            mContainerEngine = new ContainerEngine();
            if (hiveConfig.isEnableDislike()) {
                mContainerEngine.enableDXCRootView();
            }
            // With a contentView the new engine initializes on that RecyclerView, otherwise it
            // uses the two-argument init.
            if (null != contentView) {
                mContainerEngine.init(context, hiveConfig.getBizType(), contentView);
            } else {
                mContainerEngine.init(context, hiveConfig.getBizType());
            }
        }
        // Applied to both reused and newly created engines.
        mContainerEngine.setContainerWrapper(hiveConfig.getContainerWrapper());


        mGuessLikeController = new GuessLikeController(context, mContainerEngine);
        String compassC = hiveConfig.getSpmB();
        // Prefixes "181." to spm B, so an spm B of "home" yields "181.home" for the compass and
        // dislike setup below.
        compassC = StringBuilderFactory2.newBuilder("181.").append(compassC).toString();

        if (hiveConfig.isEnableCompass()) { // 开启指南针
            mGuessLikeController.enableCompass(compassC, hiveConfig.getSpmC());
        }

        if (hiveConfig.isEnableDislike()) { // 开启不喜欢
            mGuessLikeController.enableDislike(hiveConfig.getPageName(), compassC);
        }

        // Only the request parameters get the value extended with "." and spm C, for example
        // "181.home" plus "." plus "feed"; compass and dislike keep the shorter form.
        compassC = StringBuilderPair.appendPair(compassC, ".").append(hiveConfig.getSpmC()).toString();
        mGuessLikeController.setGuessListRequestParams(new GuessListRequestParams(compassC, hiveConfig.getOrderId(),
                hiveConfig.getHiveBizType(), hiveConfig.getHivePageName()));

    }

    public void initJsonData(JSONObject jsonObject) {
        mContainerEngine.initData(jsonObject);
    }

    public void initNativePage(HybridDXCAdapter adapter) {
        // Native views from the hybrid adapter are converted into a DXCModel tied to this engine
        // before being loaded as data.
        DXCModel model = DXContainerHybridUtils.exchangeNativeViewToDXContainerModel(this.mContainerEngine, adapter);
        mContainerEngine.initData(model);
    }


    public void requestGuessYouLike() {
        // Uses the request parameters set in the constructor.
        mGuessLikeController.loadGuessLikeData();
    }


    /**
     * 猜你喜欢
     */
    public void requestGuessYouLike(IMTOPDataObject mtopDataObject) {
        if (null != mGuessLikeController) {
            mGuessLikeController.loadGuessLikeData(mtopDataObject);
        }
    }

    public void setGULDataListener(GuessLikeController.GuessYouLikeDataListener listener) {
        mGuessLikeController.setGuessYouLikeDataListener(listener);
    }

    public void insertCompassOnPageResume() {
        mGuessLikeController.insertCompassOnPageResume();
    }

    /**
     * 触发滑动到顶部
     */
    public void scrollToTop(int position) {
        try {
            // Inner tab lists are reset before the outer container scrolls; any failure is logged
            // rather than thrown to the caller.
            scrollTabsToTop();
            mContainerEngine.scrollToPosition(0, position);
        } catch (Throwable e) {
            UniApi.c().e(TAG, e);
        }
    }

    private void scrollTabsToTop() {
        try {
            ContainerEngine containerEngine = this.mContainerEngine;
            // Pages without a tab pager or adapter have no inner lists, so nothing is reset.
            if (
                    null == containerEngine ||
                            null == containerEngine.getTabViewPager() ||
                            null == containerEngine.getTabViewPager().getAdapter()
            ) {
                return;
            }
            int count = containerEngine.getTabViewPager().getAdapter().getCount();
            // Visits each tab index below the adapter count; tabs whose model or engine is still
            // null are skipped.
            for (int index = 0; index < count; index++) {
                DXCModel dxcModel = containerEngine.getTabRootDXCModel(index);
                if (null != dxcModel && dxcModel.getEngine() != null) {
                    dxcModel.getEngine().scrollToPosition(0, 0);
                }
            }
        } catch (Throwable e) {
            UniApi.c().e(TAG, e);
        }
    }

    public void onDestroy() {
        // Only the guess-like controller is released here; the container engine is left to its
        // owner.
        if (null != mGuessLikeController) {
            mGuessLikeController.onDestroy();
        }
    }

    public RecyclerView getContentView() {
        return (RecyclerView) mContainerEngine.getContentView();
    }

    public ContainerEngine getContainerEngine() {
        return mContainerEngine;
    }

    public void setStickyListener(DXCStickyListener listener) {
        // Without an engine the listener is dropped silently.
        if (null == mContainerEngine) {
            return;
        }
        mContainerEngine.setStickyListener(listener);
    }


}
