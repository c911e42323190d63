/*
 * Registers the home page's DinamicX renders, native component, widget builders, data parser and
 * event handlers with a DXContainerEngine, and can register the same widgets and parser with a
 * DinamicXEngineRouter too. registerRendersAndEvents is the full setup for a container engine. It
 * adds renders, calls registerWidgetsAndParsers with no router, and then wires event handlers,
 * building a refresh chain and a find callback along the way. registerWidgetsAndParsers and
 * registerWidget send each registration to whichever of the two targets is non-null. Each method
 * first asks InstrumentAPI whether $surgeonFlag handles its key and, if so, passes its arguments
 * to surgeon$dispatch.
 */
package com.taobao.trip.home.dinamicx.jim.utils;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DinamicXEngineRouter;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.trip.fliggydinamicx.wigetnode.DXZenvelixCountDownViewWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXZenvelixHotelTagsViewWidgetNode;
import com.taobao.trip.home.dinamicx.jim.dxlayout.HomeLoadMoreRender;
import com.taobao.trip.home.dinamicx.jim.event.DXFCustomTapEventHandler;
import com.taobao.trip.home.dinamicx.jim.event.DXFHomeEventEventHandler;
import com.taobao.trip.home.dinamicx.jim.event.DXFResumeVideoViewEventHandler;
import com.taobao.trip.home.dinamicx.jim.event.HomeClickHandler;
import com.taobao.trip.home.dinamicx.jim.event.HomeExposureHandler;
import com.taobao.trip.home.dinamicx.jim.event.HomeFindCallBack;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.DXFrefreshEventHandler;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.RefreshProcessCollection;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.home.HomeFetchDataProcess;
import com.taobao.trip.home.dinamicx.jim.widgets.DXZenvelixHomeHorizontalCarouselLayoutWidgetNode;
import com.taobao.trip.home.dinamicx.jim.widgets.DXZenvelixImageViewWidgetNode;
import com.taobao.trip.home.dinamicx.jim.widgets.NativeEntryRender;
import com.taobao.trip.home.dinamicx.parser.DXDataParserFliAppVerGe;
import com.taobao.trip.home.dinamicx.widgetnode.DXFliRemoteFontTextViewWidgetNode;
import com.taobao.trip.home.dinamicx.widgetnode.DXZenvelixGroupChatListLayoutWidgetNode;
import com.taobao.trip.home.dinamicx.widgetnode.DXZenvelixHomePageVideoViewWidgetNode;
import com.taobao.trip.home.dinamicx.widgetnode.DXZenvelixHotSearchWordWidgetNode;
import com.taobao.trip.home.dinamicx.widgetnode.DXZenvelixLottieViewWidgetNode;

public class HomeDxRegisterUtils {
    /**
     * Hook checked at the top of every method and at some steps inside them; each key string names
     * one point where the call can be handed over.
     */
    private static transient ISurgeon $surgeonFlag;

    public static void registerRendersAndEvents(DXContainerEngine dxContainerEngine, HomeFindCallBack.IBindCallBack callBackBindHeadView) {
        // If key 1 is supported, the dispatcher receives the engine and the callback and nothing
        // below runs, so no renders, widgets, parser or handlers are registered here.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{dxContainerEngine, callBackBindHeadView});
            return;
        }
        dxContainerEngine.registerRender("LoadMoreRender", new HomeLoadMoreRender(dxContainerEngine));
        dxContainerEngine.registerNativeComponent("zenvelix_home_main_entry_2021", new NativeEntryRender(dxContainerEngine));
        // Passing null for the router means the widgets and the parser go to this container engine
        // only.
        registerWidgetsAndParsers(dxContainerEngine, null);

        // Key 2 is checked only after renders, widgets and parser are in place; when it is
        // supported, the dispatcher takes over just the event-handler registrations below.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{dxContainerEngine, callBackBindHeadView});
            return;
        }
        // Each handler is bound to the long event id given with it, so changing an id here moves
        // the handler to a different event.
        dxContainerEngine.registerDXEventHandler(-3258091913171933189L, new DXFHomeEventEventHandler());
        // HomeClickHandler serves two ids, with a separate instance for each.
        dxContainerEngine.registerDXEventHandler(34118899071L, new HomeClickHandler());
        dxContainerEngine.registerDXEventHandler(4840930314025565370L, new HomeClickHandler());
        dxContainerEngine.registerDXEventHandler(7255144565449919248L, new DXFCustomTapEventHandler(dxContainerEngine));
        // Like the click handler, the exposure handler serves two ids, each with its own instance,
        // and both instances get the engine.
        dxContainerEngine.registerDXEventHandler(17601670167048L, new HomeExposureHandler(dxContainerEngine));
        dxContainerEngine.registerDXEventHandler(9201356860971600L, new HomeExposureHandler(dxContainerEngine));

        // The collection holds a single fetch step and is filled before the refresh handler
        // receives it at its registration below.
        RefreshProcessCollection refreshProcessCollection = new RefreshProcessCollection();
        refreshProcessCollection.addFetchProcess(new HomeFetchDataProcess());

        dxContainerEngine.registerDXEventHandler(2643092125061102173L, new DXFrefreshEventHandler(refreshProcessCollection, dxContainerEngine));
        dxContainerEngine.registerDXEventHandler(-103002941821440903L, new DXFResumeVideoViewEventHandler());
        // callBackBindHeadView is stored on the find callback before registration, so the handler
        // has it from its first event.
        HomeFindCallBack homeFindCallBack = new HomeFindCallBack();
        homeFindCallBack.setBindCallBack(callBackBindHeadView);
        dxContainerEngine.registerDXEventHandler(17585985643116L, homeFindCallBack);
    }

    /**
     * Both targets may be null; each registration goes only to the non-null ones, so passing two
     * nulls registers nothing.
     */
    public static void registerWidgetsAndParsers(@Nullable DXContainerEngine dxEngine, @Nullable DinamicXEngineRouter dynamicXRouter) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{dxEngine, dynamicXRouter});
            return;
        }
        // Key 4 replaces only the widget block: after dispatching, the method goes on to the
        // parser steps rather than returning.
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{dxEngine, dynamicXRouter});
        } else {
            registerWidget(dxEngine, dynamicXRouter, -2809721001643751426L, new DXZenvelixHomeHorizontalCarouselLayoutWidgetNode.Builder2());
            registerWidget(dxEngine, dynamicXRouter, 7700670404894374791L, new DXZenvelixImageViewWidgetNode.Builder2());
            registerWidget(dxEngine, dynamicXRouter, 6420712289310901521L, new DXZenvelixHomePageVideoViewWidgetNode.Builder());
            registerWidget(dxEngine, dynamicXRouter, 5898613515530017947L, new DXZenvelixHotelTagsViewWidgetNode.Builder());
            registerWidget(dxEngine, dynamicXRouter, 832355298576883602L, new DXZenvelixHotSearchWordWidgetNode.Builder());
            registerWidget(dxEngine, dynamicXRouter, -1689784635028431951L, new DXZenvelixCountDownViewWidgetNode.Builder());
            registerWidget(dxEngine, dynamicXRouter, -5513213894220168414L, new DXZenvelixGroupChatListLayoutWidgetNode.Builder());
            registerWidget(dxEngine, dynamicXRouter, 4074744454907509374L, new DXZenvelixLottieViewWidgetNode.Builder());
            registerWidget(dxEngine, dynamicXRouter, 4711862191325796211L, new DXFliRemoteFontTextViewWidgetNode.Builder());
        }
        // Key 6 returns before the parser is even created, so neither target gets it.
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{dxEngine, dynamicXRouter});
            return;
        }
        DXDataParserFliAppVerGe dxDataParserFliAppVerGe = new DXDataParserFliAppVerGe();
        // Key 7 receives the already built parser with its id, letting the dispatcher take the
        // place of the two registrations below.
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{dxEngine, dynamicXRouter, Long.valueOf(-6417708351985954624L), dxDataParserFliAppVerGe});
            return;
        }
        // The same parser instance is shared by the engine and the router under one id.
        if (dxEngine != null) {
            dxEngine.registerDXDataParser(-6417708351985954624L, dxDataParserFliAppVerGe);
        }
        if (dynamicXRouter != null) {
            dynamicXRouter.registerDataParser(-6417708351985954624L, dxDataParserFliAppVerGe);
        }
    }

    /**
     * Registers the widget builder with whichever of the engine and the router is given.
     */
    public static void registerWidget(@Nullable DXContainerEngine dxEngine, @Nullable DinamicXEngineRouter dynamicXRouter, long name, IDXBuilderWidgetNode widget) {
        // Key 5 takes the whole registration, name and builder included, and neither target is
        // touched here.
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{dxEngine, dynamicXRouter, Long.valueOf(name), widget});
            return;
        }
        // With both targets given, the same builder instance is registered twice, once with each.
        if (dxEngine != null) {
            dxEngine.registerDXWidget(name, widget);
        }
        if (dynamicXRouter != null) {
            dynamicXRouter.registerWidget(name, widget);
        }
    }
}
