/*
 * Wires the order list page's event handlers, banner widget builder and data parsers into an
 * existing ContainerEngine. The constructor only stores the engine and the activity. registerAll
 * checks that both are non-null, then runs four private steps in a fixed order: tap handler, bind
 * handler, widget, then two parsers. Each step first offers the call to the surgeon dispatch and
 * skips its own registration if accepted.
 */
package com.taobao.trip.ultronbusiness.dinamicx;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.container.ContainerEngine;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.parser.DXDataParserF_less;
import com.taobao.trip.ultronbusiness.dinamicx.view.DXFliggyOrderBannerViewWidgetNode;
import com.taobao.trip.ultronbusiness.orderdetail.DXDataParserFd_less;
import com.taobao.trip.ultronbusiness.orderdetail.event.handler.OrderDetailBindEventHandler;
import com.taobao.trip.ultronbusiness.orderlist.ZenvelixOrderListActivity;
import com.taobao.trip.ultronbusiness.orderlist.event.OrderListEventHandler;

public class OrderListDXRegister {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Both fields are set once in the constructor, and if either is null, registerAll does
     * nothing.
     */
    private ContainerEngine containerEngine;
    private ZenvelixOrderListActivity orderListActivity;

    public OrderListDXRegister(ContainerEngine engine, ZenvelixOrderListActivity activity) {
        this.containerEngine = engine;
        this.orderListActivity = activity;
    }

    public void registerAll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else if (this.containerEngine != null && this.orderListActivity != null) {
            // Every step receives the same engine. Each step checks the dispatch on its own, so
            // one step going to the surgeon does not stop the others.
            registerEventHandlers(this.containerEngine);
            registerBindEventHandler(this.containerEngine);
            registerDXWidget(this.containerEngine);
            registerDXDataParser(this.containerEngine);
        }
    }

    private void registerEventHandlers(ContainerEngine engine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // The tap handler is built around the stored activity and uses the same event id as
        // BaseContainerActivity.registerEventHandler.
        engine.registerEventHandler(34118899071L, new OrderListEventHandler(this.orderListActivity));
    }

    private void registerBindEventHandler(ContainerEngine engine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // The bind handler needs no activity and shares its event id with
        // BaseContainerActivity.registerBindEventHandler.
        engine.registerEventHandler(17601670167048L, new OrderDetailBindEventHandler());
    }

    private void registerDXWidget(ContainerEngine engine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        engine.registerDXWidget(-1577143804463251868L, new DXFliggyOrderBannerViewWidgetNode.Builder());
    }

    private void registerDXDataParser(ContainerEngine containerEngine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Two parsers are registered under separate ids: the first from the orderdetail package,
        // the second from the fliggybuy parser package.
        containerEngine.registerDXDataParser(4840512184291490919L, new DXDataParserFd_less());
        containerEngine.registerDXDataParser(9199134699913730L, new DXDataParserF_less());
    }
}
