/*
 * Holds state shared across a top-view splash: a readiness flag, the splash bitmap and home-page
 * JSON, all kept on one instance reached through getInstance. loadHomeData creates
 * InitHomeFastDataForTopView reflectively and runs it as an AppLaunchedCallback with the
 * application. setHomeData and getHomeData store and return whatever object is handed over, with
 * no locking. getTopViewParams turns the readiness flag into request parameters, and recycleBitmap
 * releases the stored bitmap.
 */
package com.taobao.trip.splash.topview;

import android.app.Application;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.home.InitHomeFastDataForTopView;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

/**
 * TopView 开屏数据管理
 */

public class SplashTopViewManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Volatile, so a value written by setTopViewReady on one thread is visible to isTopViewReady
     * and getTopViewParams on another.
     */
    private volatile boolean topViewReady;
    private Bitmap bitmap;
    private JSONObject homeData;

    private SplashTopViewManager() {

    }

    /**
     * The JVM initializes Holder only on its first use, and class initialization runs once. As a
     * result, INSTANCE is built lazily and every getInstance call returns the same object.
     */
    static class Holder {
        static final SplashTopViewManager INSTANCE = new SplashTopViewManager();
    }

    public static SplashTopViewManager getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (SplashTopViewManager)$surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        return Holder.INSTANCE;
    }

    public void loadHomeData() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        try {
            // Class.newInstance runs the no-argument constructor. Any throw from it or from
            // execute is caught below and only logged, so callers never see the failure.
            Object obj = InitHomeFastDataForTopView.class.newInstance();
            // The instanceof check guards the cast. If the class does not implement
            // AppLaunchedCallback, nothing runs and only an error naming the class is logged.
            if (obj instanceof AppLaunchedCallback) {
                Application application = StaticContext.getApplication();
                AppLaunchedCallback appLaunchedCallback = (AppLaunchedCallback)obj;
                appLaunchedCallback.execute(application);
                UniApi.getLogger().d("Splash", "因TopView请求首页数据");
            } else {
                UniApi.getLogger().e("Splash", String.format("doWork: %s 类型错误！", "com.taobao.trip.home.InitHomeFastDataForTopView"));
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("Splash", "get TopView home data error", e);
        }
    }

    /** Parameters of the home request made for a top-view splash: whether the top view is ready. */
    public JSONObject getTopViewParams() {
        // The flag is sent as a string, not a boolean. For example, with topViewReady true the
        // result is {"isTopView":"true"}, and before setTopViewReady is ever called it is "false".
        JSONObject params = new JSONObject();
        params.put("isTopView", String.valueOf(topViewReady));
        return params;
    }

    public void setHomeData(JSONObject data) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, data});
            return;
        }
        this.homeData = data;
    }

    public JSONObject getHomeData() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (JSONObject)$surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
        return homeData;
    }

    /**
     * Replacing the stored bitmap does not recycle the previous one; only recycleBitmap calls
     * recycle.
     */
    public void setBitmap(Bitmap bitmap) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, bitmap});
            return;
        }
        this.bitmap = bitmap;
    }

    public void setTopViewReady(boolean topViewReady) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, topViewReady});
            return;
        }
        this.topViewReady = topViewReady;
    }

    public boolean isTopViewReady() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
        return topViewReady;
    }

    public void setTopViewVisible(boolean visible) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, visible});
            return;
        }
    }

    public void setTopViewInteractive(boolean interactive) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, interactive});
            return;
        }
    }

    /**
     * Recycles the stored bitmap when one is set but keeps the reference in the field. Any throw
     * from recycle is logged rather than propagated.
     */
    public void recycleBitmap() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        try {
            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("zenvelix_splash", "recycleBitmap", e);
        }
    }
}
