/*
 * Base activity that creates a ContainerEngine in onCreate and fills it with DinamicX widgets and
 * data parsers supplied by the subclass. Subclasses supply the business type, page name and page
 * SPM. They may override getRegisterWidgets and getRegisterDXDataParsers, which return null here,
 * so by default nothing extra is registered. Event handlers are added later through
 * registerEventHandler and registerBindEventHandler, which do nothing until the engine exists.
 * Each method first offers the call to the surgeon dispatch and skips its own body if accepted.
 */
package com.taobao.trip.ultronbusiness.base;

import android.os.Bundle;

import androidx.collection.LongSparseArray;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.event.DXFTapEventHandler;
import com.taobao.android.container.event.DXFbindEventHandler;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.common.app.BaseActivity;

import mivevan.android.uniapi.UniApi;

public abstract class BaseContainerActivity extends BaseActivity {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until onCreate runs initContainer. Every method here that uses it checks for null, so
     * calls made before then are ignored.
     */
    protected ContainerEngine mContainerEngine;

    protected abstract String getContainerBizType();

    @Override
    public abstract String getPageName();

    @Override
    public abstract String getPageSpmCnt();

    private void initContainer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // The engine is created, switched to a DX root view and initialised with this activity and
        // the business type. Only then are widgets, and after them parsers, added into it.
        this.mContainerEngine = new ContainerEngine();
        this.mContainerEngine.enableDXCRootView();
        this.mContainerEngine.init(this, getContainerBizType());
        registerDXWidget();
        registerDXDataParsers();
    }

    private void registerDXDataParsers() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
        } else if (this.mContainerEngine != null) {
            // Each key of the sparse array becomes the registration id. A null or empty array
            // registers nothing, and null entries are skipped. LongSparseArray keeps its keys
            // sorted, so ids are registered in ascending order.
            LongSparseArray<IDXDataParser> dXDataParsers = getRegisterDXDataParsers();
            if (dXDataParsers != null && dXDataParsers.size() > 0) {
                for (int i = 0; i < dXDataParsers.size(); i++) {
                    long keyAt = dXDataParsers.keyAt(i);
                    IDXDataParser dxDataParser = dXDataParsers.get(keyAt);
                    if (dxDataParser != null) {
                        UniApi.c().w("#####", "registerDXDataParsers key: " + keyAt);
                        this.mContainerEngine.registerDXDataParser(keyAt, dxDataParser);
                    }
                }
            }
        }
    }

    private void registerDXWidget() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
        } else if (this.mContainerEngine != null) {
            // Same walk as registerDXDataParsers, but for widget builders: null or empty arrays
            // add nothing and null entries are skipped.
            LongSparseArray<IDXBuilderWidgetNode> dXWidgets = getRegisterWidgets();
            if (dXWidgets != null && dXWidgets.size() > 0) {
                for (int i = 0; i < dXWidgets.size(); i++) {
                    long keyAt = dXWidgets.keyAt(i);
                    IDXBuilderWidgetNode widget = dXWidgets.get(keyAt);
                    if (widget != null) {
                        UniApi.c().w("#####", "registerDXWidget key: " + keyAt);
                        this.mContainerEngine.registerDXWidget(keyAt, widget);
                    }
                }
            }
        }
    }

    /**
     * Hook for subclasses, where null or an empty array means no parsers are added to the engine.
     */
    protected LongSparseArray<IDXDataParser> getRegisterDXDataParsers() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (LongSparseArray) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return null;
    }

    /**
     * Hook for subclasses, where null or an empty array means no widgets are added to the engine.
     */
    protected LongSparseArray<IDXBuilderWidgetNode> getRegisterWidgets() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (LongSparseArray) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return null;
    }

    public ContainerEngine getContainerEngine() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (ContainerEngine) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.mContainerEngine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // initContainer runs after super.onCreate, so getContainerEngine returns null until the
        // base activity setup has finished.
        initContainer();
    }

    public void registerEventHandler(DXFTapEventHandler handler) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, handler});
        } else if (this.mContainerEngine != null) {
            // The tap handler goes in under a fixed event id, the same id OrderListDXRegister uses
            // for its tap handler.
            this.mContainerEngine.registerEventHandler(34118899071L, handler);
        }
    }

    public void registerBindEventHandler(DXFbindEventHandler handler) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, handler});
        } else if (this.mContainerEngine != null) {
            // Bind handlers use a second fixed id, matching the one OrderListDXRegister uses for
            // its bind handler.
            this.mContainerEngine.registerEventHandler(17601670167048L, handler);
        }
    }
}
