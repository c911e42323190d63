/*
 * Collects what one DinamicX page registers with the engine and hands it over when the engine
 * calls the IDinamicXRegister methods. The constructor wraps four page callbacks in
 * FliggyOpenPageHandler, FliggyBindCallBack, FliggyFindCallBack and DXFOpenDialogEvent. It also
 * keeps the page's own lists of handlers, parsers and widgets and its notification listener.
 * registerEventHandlers binds the four common event ids to those wrappers before it adds the
 * page's own handlers. destroy clears the wrappers' callbacks and the lists but keeps the
 * wrappers, so events that arrive afterwards are dropped rather than failing.
 */
package com.taobao.trip.fliggydinamicx;

import com.alibaba.dinamicx.renderservice.IDinamicXRegister;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.template.utils.DXHashUtil;
import com.taobao.trip.fliggydinamicx.model.ZenvelixDXDataParser;
import com.taobao.trip.fliggydinamicx.model.ZenvelixDXEventHandler;
import com.taobao.trip.fliggydinamicx.model.ZenvelixDXWidgetNode;
import com.taobao.trip.fliggydinamicx.protocol.DXFOpenDialogEvent;
import com.taobao.trip.fliggydinamicx.protocol.FliggyBindCallBack;
import com.taobao.trip.fliggydinamicx.protocol.FliggyFindCallBack;
import com.taobao.trip.fliggydinamicx.protocol.FliggyOpenPageHandler;

import java.util.Collections;
import java.util.List;

/**
 * What a DinamicX page registers with its container engine: the handlers of the common events
 * (open page, exposure, find view, open dialog) bound to the page's callbacks, and the page's own
 * event handlers, expression functions, widgets and notification listener.
 */
public class ZenvelixBaseDinamicXRegister implements IDinamicXRegister {
    /** The tap ("ftap") and bind ("fbind") events of the app's templates, as their handlers key them elsewhere. */
    public static final long DX_EVENT_FTAP = 34118899071L;
    public static final long DX_EVENT_FBIND = 17601670167048L;
    /**
     * Computed from their names with DXHashUtil.hash when the class is initialized, unlike the two
     * literals above.
     */
    public static final long DX_EVENT_FFIND = DXHashUtil.hash("ffind");
    public static final long DX_EVENT_FOPENDIALOG = DXHashUtil.hash("fopendialog");

    /**
     * Created once in the constructor and never replaced, so the engine handlers registered below
     * can always call them, even after destroy.
     */
    private FliggyOpenPageHandler openPageHandler;
    private FliggyBindCallBack bindCallBack;
    private FliggyFindCallBack findCallBack;
    private DXFOpenDialogEvent openDialogEvent;
    /**
     * Any of these may be null. The getters turn null into an empty list, and destroy sets them
     * back to null.
     */
    private List<ZenvelixDXEventHandler> eventHandlers;
    private List<ZenvelixDXDataParser> dataParsers;
    private List<ZenvelixDXWidgetNode> widgetNodes;
    private IDXNotificationListener notificationListener;

    /**
     * Any callback may be null, because each wrapper checks its callback before calling it. The
     * lists are stored as given, so changes the caller makes before registration are registered
     * too.
     */
    public ZenvelixBaseDinamicXRegister(FliggyOpenPageHandler.IHandleEvent handleEvent, FliggyBindCallBack.IBindCallBack bindCallBack,
                                        FliggyFindCallBack.IBindCallBack findCallBack, DXFOpenDialogEvent.IHandleEvent openDialogCallBack,
                                        List<ZenvelixDXEventHandler> eventHandlers, List<ZenvelixDXDataParser> dataParsers,
                                        List<ZenvelixDXWidgetNode> widgetNodes, IDXNotificationListener notificationListener) {
        this.openPageHandler = new FliggyOpenPageHandler(handleEvent);
        this.bindCallBack = new FliggyBindCallBack(bindCallBack);
        this.findCallBack = new FliggyFindCallBack(findCallBack);
        this.openDialogEvent = new DXFOpenDialogEvent(openDialogCallBack);
        this.eventHandlers = eventHandlers;
        this.dataParsers = dataParsers;
        this.widgetNodes = widgetNodes;
        this.notificationListener = notificationListener;
    }

    public FliggyOpenPageHandler getOpenPageHandler() {
        return openPageHandler;
    }

    public FliggyBindCallBack getBindCallBack() {
        return bindCallBack;
    }

    public FliggyFindCallBack getFindCallBack() {
        return findCallBack;
    }

    public DXFOpenDialogEvent getOpenDialogEvent() {
        return openDialogEvent;
    }

    /**
     * An empty list in place of null lets the register loops run without null checks. After
     * destroy those loops register nothing.
     */
    public List<ZenvelixDXEventHandler> getEventHandlers() {
        return eventHandlers == null ? Collections.<ZenvelixDXEventHandler>emptyList() : eventHandlers;
    }

    public List<ZenvelixDXDataParser> getDataParsers() {
        return dataParsers == null ? Collections.<ZenvelixDXDataParser>emptyList() : dataParsers;
    }

    public List<ZenvelixDXWidgetNode> getWidgetNodes() {
        return widgetNodes == null ? Collections.<ZenvelixDXWidgetNode>emptyList() : widgetNodes;
    }

    /**
     * May be null, in which case registerRenderers registers nothing.
     */
    public IDXNotificationListener getNotificationListener() {
        return notificationListener;
    }

    /**
     * Registers each widget builder under its widgetId. The notification listener is registered in
     * registerRenderers instead.
     */
    @Override
    public void registerComponents(DinamicXEngine engine) {
        for (ZenvelixDXWidgetNode widgetNode : getWidgetNodes()) {
            engine.registerWidget(widgetNode.widgetId, widgetNode.builder);
        }
    }

    @Override
    public void registerRenderers(DinamicXEngine engine) {
        if (notificationListener != null) {
            engine.registerNotificationListener(notificationListener);
        }
    }

    /** The common events go to this page's callbacks (dropped once destroyed), then the page's own handlers. */
    @Override
    public void registerEventHandlers(DinamicXEngine engine) {
        // Each handler reads its wrapper field at event time. Tap and open-dialog events get the
        // whole runtime context, while bind and find events get only its native view.
        engine.registerEventHandler(DX_EVENT_FTAP, new DXAbsEventHandler() {
            @Override
            public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
                openPageHandler.handleEvent(event, args, context);
            }
        });
        engine.registerEventHandler(DX_EVENT_FBIND, new DXAbsEventHandler() {
            @Override
            public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
                bindCallBack.handleEvent(event, args, context.getNativeView());
            }
        });
        engine.registerEventHandler(DX_EVENT_FFIND, new DXAbsEventHandler() {
            @Override
            public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
                findCallBack.handleEvent(event, args, context.getNativeView());
            }
        });
        engine.registerEventHandler(DX_EVENT_FOPENDIALOG, new DXAbsEventHandler() {
            @Override
            public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
                openDialogEvent.handleEvent(event, args, context);
            }
        });
        // The page's own handlers are registered after the four common ones, in list order.
        for (ZenvelixDXEventHandler eventHandler : getEventHandlers()) {
            engine.registerEventHandler(eventHandler.eventId, eventHandler.handler);
        }
    }

    @Override
    public void registerDataParsers(DinamicXEngine engine) {
        // Registers each parser under its parserId. With a null list, nothing is registered.
        for (ZenvelixDXDataParser dataParser : getDataParsers()) {
            engine.registerDataParser(dataParser.parserId, dataParser.parser);
        }
    }

    /**
     * Drops the page's callbacks so that late engine events reach nothing.
     */
    public void destroy() {
        // Only the callbacks are cleared, not the wrappers, so handlers already in the engine can
        // still be called and simply return without doing anything.
        openPageHandler.destroy();
        bindCallBack.destroy();
        findCallBack.destroy();
        openDialogEvent.destroy();
        // With the lists nulled, a later register call adds only the four common handlers, and
        // these now do nothing.
        eventHandlers = null;
        dataParsers = null;
        widgetNodes = null;
        notificationListener = null;
    }
}
