/*
 * Builds the home page DXContainerEngine ahead of time on a background executor and keeps the
 * ViewContext that the engine and a later Activity share. preCreate marks the request and
 * schedules createEngine. createEngine is synchronized and builds the engine once until reset.
 * getEngine returns null until that build finishes or after reset. reset clears everything so that
 * the next createEngine builds anew, and bindActivity recreates the ViewContext if reset has
 * cleared it.
 */
package com.taobao.trip.home.dinamicx.jim.fastview;

import android.app.Activity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerEngineConfig;
import com.taobao.trip.fliggydinamicx.InitDinamicX;
import com.taobao.trip.home.dinamicx.jim.dxlayout.HomeRootRecyclerViewBuilder;
import com.taobao.trip.home.dinamicx.jim.guesslike.JimGuessLikeLoadMoreText;

import mivevan.android.appcompat.asyncview.ViewContext;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

public class HomePreCreateViewManager {
    private static transient ISurgeon $surgeonFlag;

    private DXContainerEngine engine;
    /**
     * Set at the start of createEngine, so a build that throws is not retried until reset clears
     * it.
     */
    private boolean initialized = false;
    private ViewContext viewContext;
    /**
     * Records that preCreate was called, not that the engine exists.
     */
    private boolean preCreateRequested = false;

    public static HomePreCreateViewManager getInstance() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "1")) {
            return (HomePreCreateViewManager) $surgeon.surgeon$dispatch("1", new Object[0]);
        }

        return HomeDXManagerHolder.INSTANCE;
    }

    private static class HomeDXManagerHolder {
        private static final HomePreCreateViewManager INSTANCE = new HomePreCreateViewManager();
    }

    private HomePreCreateViewManager() {
        // Built from the application context; an Activity is attached later through bindActivity.
        viewContext = new ViewContext(StaticContext.getContext().getApplicationContext());
    }

    public synchronized void createEngine() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "3")) {
            $surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        if (!initialized) {
            initialized = true;
            // After reset the context is null, so a new one is built here before the engine needs
            // it.
            if (viewContext == null) {
                viewContext = new ViewContext(StaticContext.getContext().getApplicationContext());
                UniApi.getLogger().e("HomePreCreateViewManager", "mViewContext is null");
            }
            // 初始化dx
            InitDinamicX.getInstance().init2(viewContext);
            DXContainerEngineConfig.Builder engineBuilder = new DXContainerEngineConfig.Builder("homepage")
                    .withRecyclerViewBuilder(new HomeRootRecyclerViewBuilder())
                    .withEnableDXCRootView(true)
                    .withIDXCLoadMoreStateText(new JimGuessLikeLoadMoreText());//猜你喜欢
            final DXContainerEngineConfig engineConfig = engineBuilder.build();
            engine = new DXContainerEngine(viewContext, engineConfig);
        }
    }

    public DXContainerEngine getEngine() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "6")) {
            return (DXContainerEngine) $surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return engine;
    }

    public boolean isPreCreateRequested() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "4")) {
            return (boolean) $surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return preCreateRequested;
    }

    public void preCreate() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "2")) {
            $surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Set synchronously, so isPreCreateRequested is already true while the engine is still
        // being built.
        preCreateRequested = true;
        //预创建首页rootview放入线程池执行
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon $surgeon = $surgeonFlag;
                if (InstrumentAPI.support($surgeon, "1")) {
                    $surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                try {
                    createEngine();
                } catch (Throwable e) {
                    UniApi.getLogger().e("doHomeRootView", e);
                }
            }
        });
    }

    public void reset() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "7")) {
            $surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // Clears the engine and context so that the next createEngine or bindActivity builds new
        // ones.
        viewContext = null;
        engine = null;
        preCreateRequested = false;
        initialized = false;
    }

    public void bindActivity(Activity activity) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "5")) {
            $surgeon.surgeon$dispatch("5", new Object[]{this, activity});
            return;
        }
        // After reset, a new context is made here, and a later createEngine reuses it instead of
        // building its own.
        if (viewContext == null) {
            viewContext = new ViewContext(StaticContext.getContext().getApplicationContext());
        }
        viewContext.setActivity(activity);
    }
}
