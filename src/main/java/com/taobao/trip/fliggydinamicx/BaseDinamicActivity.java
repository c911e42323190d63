/*
 * Builds a DinamicX ContainerEngine for an abstract activity when it is created and tears it down
 * when it is destroyed. onCreate calls init, which needs a non-null DXEngineConfig from the
 * subclass and runs global DinamicX setup if needed. init bundles the subclass's callbacks,
 * handlers, parsers, widgets and notification listener into a ZenvelixBaseDinamicXRegister and
 * gives the builder that register, this activity as lifecycle and load-more listener, a tab
 * listener and a JSON resolver listener. As views bind and unbind it reports their DinamicX root
 * view to the engine as appearing or disappearing. Optional getters default to null or false, and
 * every implemented method first hands its call to $surgeonFlag when that hook supports the
 * method's key.
 */
package com.taobao.trip.fliggydinamicx;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.dinamicx.DXContainerRootView;
import com.alibaba.dinamicx.container.ContainerEngine;
import com.alibaba.dinamicx.container.ContainerEngineBuilder;
import com.alibaba.dinamicx.listener.LoadMoreListener;
import com.alibaba.dinamicx.listener.TabListener;
import com.alibaba.dinamicx.support.ContainerCellSupport;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.fliggydinamicx.model.ZenvelixDXDataParser;
import com.taobao.trip.fliggydinamicx.model.ZenvelixDXEventHandler;
import com.taobao.trip.fliggydinamicx.model.ZenvelixDXWidgetNode;
import com.taobao.trip.fliggydinamicx.protocol.DXFOpenDialogEvent;
import com.taobao.trip.fliggydinamicx.protocol.FliggyBindCallBack;
import com.taobao.trip.fliggydinamicx.protocol.FliggyFindCallBack;
import com.taobao.trip.fliggydinamicx.protocol.FliggyOmegaProtocol;
import com.taobao.trip.fliggydinamicx.protocol.FliggyOpenPageHandler;
import com.tmall.wireless.tangram3.TangramBuilder;
import com.tmall.wireless.tangram3.eventbus.IEventHandlerReceiver;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public abstract class BaseDinamicActivity extends BaseActivity implements IZenvelixDinamicX, ContainerCellSupport.ViewLifeCycleListener, LoadMoreListener {

    private static transient ISurgeon $surgeonFlag;

    private final String TAG = "BaseDinamicActivity";

    /**
     * Built by init during onCreate and set to null in onDestroy; it stays null when init fails,
     * so subclasses reading this protected field must expect null.
     */
    protected ContainerEngine containerEngine;

    /**
     * Holds the subclass callbacks given to the engine; destroyed in onDestroy.
     */
    private ZenvelixBaseDinamicXRegister mDinamicXRegister;

    /**
     * Throws before building anything when getDXEngineConfig returns null.
     */
    private void init(Context context) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        DXEngineConfig config = getDXEngineConfig();
        if (config == null) {
            throw new Exception("getDXEngineConfig() 返回为空，推荐new DXEngineConfig(@NonNull String bizType)");
        }

        // Global DinamicX setup runs only while TangramBuilder reports it uninitialised, so later
        // activities skip it; it receives this activity rather than the context argument.
        if (!TangramBuilder.isInitialized()) {
            InitDinamicX.getInstance().init2(this);
        }

        // Each subclass getter is called once here, inside the subclass's call to super.onCreate,
        // so whatever they return must be ready before that call; later changes do not reach the
        // register.
        mDinamicXRegister = new ZenvelixBaseDinamicXRegister(getZenvelixHandleEvent(), getZenvelixBindCallBack(), getZenvelixFindCallBack(),
                getZenvelixOpenDialogCallBack(),getRegisterEventHandlers(), getRegisterDataParsers(), getRegisterWidgets(),
                getRegisterNotificationListener());

        ContainerEngineBuilder dxContainerEngineBuilder = new ContainerEngineBuilder(context);
        // The builder's enabled flag follows isNeedDXContainerRootView, false unless overridden.
        dxContainerEngineBuilder.setEnabled(isNeedDXContainerRootView());
        dxContainerEngineBuilder.setConfig(config);
        dxContainerEngineBuilder.setRegister(mDinamicXRegister);
        // This activity takes the builder's view-lifecycle and load-more callbacks;
        // getContainerTabListener may supply null.
        dxContainerEngineBuilder.setViewLifeCycleListener(this);
        dxContainerEngineBuilder.setLoadMoreListener(this);
        dxContainerEngineBuilder.setTabListener(getContainerTabListener());
        dxContainerEngineBuilder.setJsonResolverListener(new FliggyOmegaProtocol());

        this.containerEngine = dxContainerEngineBuilder
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            init(this);
            UniApi.getLogger().d(TAG, "");
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, "DinamicXContainer init error", e);
        }
    }

    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Each teardown has its own try, so a failing register destroy still lets the engine be
        // destroyed; a field is nulled only when its destroy call returns normally.
        if (mDinamicXRegister != null){
            try {
                mDinamicXRegister.destroy();
                mDinamicXRegister = null;
            }catch (Throwable e){
                UniApi.getLogger().e(TAG,e);
            }
        }
        if (this.containerEngine != null) {
            try {
                this.containerEngine.destroy();
                this.containerEngine = null;
            }catch (Throwable e){
                UniApi.getLogger().e(TAG,e);
            }
        }
    }

    /**
     * Must not return null, or init throws and no engine is built.
     */
    public abstract DXEngineConfig getDXEngineConfig();

    public abstract FliggyOpenPageHandler.IHandleEvent getZenvelixHandleEvent();

    public abstract FliggyBindCallBack.IBindCallBack getZenvelixBindCallBack();

    /**
     * Defaults to null and is read once by init for the register.
     */
    public FliggyFindCallBack.IBindCallBack getZenvelixFindCallBack(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (FliggyFindCallBack.IBindCallBack) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return null;
    }

    @Override
    public abstract String getPageName();

    @Override
    public abstract String getPageSpmCnt();

    /**
     * Default null; init passes the result into the register, as it does for the three getters
     * after this one.
     */
    public List<ZenvelixDXDataParser> getRegisterDataParsers() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (List) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return null;
    }

    public List<ZenvelixDXEventHandler> getRegisterEventHandlers() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (List) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return null;
    }

    public List<ZenvelixDXWidgetNode> getRegisterWidgets() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (List) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return null;
    }

    public IDXNotificationListener getRegisterNotificationListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (IDXNotificationListener) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return null;
    }

    /**
     * Returns null unless overridden or taken by the hook.
     */
    public List<IEventHandlerReceiver> getCommunicationHandlers() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (List) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return null;
    }

    @Override
    public void postBindView(JSONObject json, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, json, view});
            return;
        }
        try {
            // A bound view that is a DXRootView is reported directly; for a DXContainerRootView
            // only its first child is checked, and any other view is ignored.
            if (view instanceof DXRootView) {
                this.containerEngine.getDinamicXEngine().onRootViewAppear((DXRootView) view);
            } else if (view instanceof DXContainerRootView && ((DXContainerRootView) view).getChildCount() > 0) {
                View child0 = ((DXContainerRootView) view).getChildAt(0);
                if (child0 instanceof DXRootView) {
                    this.containerEngine.getDinamicXEngine().onRootViewAppear((DXRootView) child0);
                }
            }
        } catch (Throwable e) {
            // The catch also covers a containerEngine left null by a failed init.
            UniApi.getLogger().e(TAG,"postBindView",e);
        }
    }

    @Override
    public void unBindView(JSONObject json, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, json, view});
            return;
        }
        try {
            // Same view matching as postBindView, reporting the root view as disappearing instead.
            if (view instanceof DXRootView) {
                this.containerEngine.getDinamicXEngine().onRootViewDisappear((DXRootView) view);
            } else if (view instanceof DXContainerRootView && ((DXContainerRootView) view).getChildCount() > 0) {
                View child0 = ((DXContainerRootView) view).getChildAt(0);
                if (child0 instanceof DXRootView) {
                    this.containerEngine.getDinamicXEngine().onRootViewDisappear((DXRootView) child0);
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG,"unBindView",e);
        }
    }

    /**
     * No behaviour of its own: only the hook can act on this call, as with the void pull-refresh
     * and load-more callbacks below.
     */
    @Override
    public void bindView(JSONObject json, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, json, view});
        }
    }

    @Override
    public void disablePullRefresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this});
        }
    }

    @Override
    public void enablePullRefresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
        }
    }

    /**
     * Returns false unless overridden, as does isEnableLoadMoreWithTabIndex.
     */
    @Override
    public boolean isEnableLoadMore() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
        }
    }

    @Override
    public boolean isEnableLoadMoreWithTabIndex(int currentTabIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) surgeon.surgeon$dispatch("12", new Object[]{this, currentTabIndex});
        }
        return false;
    }

    @Override
    public void onLoadMoreWithTabIndex(int currentTabIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, currentTabIndex});
        }
    }

    /**
     * Read once by init to set the builder's enabled flag; false by default.
     */
    public boolean isNeedDXContainerRootView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Boolean) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return false;
    }

    /**
     * Default null; read once by init for the register.
     */
    public DXFOpenDialogEvent.IHandleEvent getZenvelixOpenDialogCallBack() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (DXFOpenDialogEvent.IHandleEvent) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        return null;
    }

    /**
     * Default null; read once by init and set on the builder as its tab listener.
     */
    public TabListener getContainerTabListener(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (TabListener) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return null;
    }
}
