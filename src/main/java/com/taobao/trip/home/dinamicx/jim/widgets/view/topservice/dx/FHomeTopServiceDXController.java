/*
 * Builds, renders and measures DinamicX views for a ViewPager2-hosted top service area, and passes
 * page selection and visibility on to a custom tap handler. The constructor creates one engine,
 * registers event handlers and widget builders on it, and attaches a notification listener that
 * turns template download results into calls on the onDownloadTemplateCallback it was given.
 * createView fetches the template, creates a root view and hands it to renderView, which binds
 * JSON data and measures the result; measureHeight and createViewAndPrefetch build on createView.
 * Each method first checks the static surgeon hook and, when the hook claims that method's id,
 * forwards its arguments there and skips the local body.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.dx;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DXResult;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.notification.DXNotificationResult;
import com.taobao.android.dinamicx.notification.DXTemplateUpdateRequest;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText.DXFRichTextViewWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXZenvelixCountDownViewWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXZenvelixHomeListTitleViewWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXZenvelixIconFontViewWidgetNode;
import com.taobao.trip.home.dinamicx.jim.event.DXFHomeEventEventHandler;
import com.taobao.trip.home.dinamicx.jim.event.HomeClickHandler;
import com.taobao.trip.home.dinamicx.jim.event.HomeExposureHandler;
import com.taobao.trip.home.dinamicx.jim.widgets.DXZenvelixCalendarBtnWidgetNode;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class FHomeTopServiceDXController {
    /**
     * Hook consulted at the top of every method here; InstrumentAPI.support decides per string id
     * whether surgeon$dispatch runs instead of the body, and methods with a result cast it from
     * the dispatch's return value.
     */
    private static transient ISurgeon $surgeonFlag;
    private DinamicXEngine engine;
    /**
     * Stays null when either constructor hook takes over, which turns selectPage, resumeEvents and
     * pauseEvents into no-ops.
     */
    private TopServiceDXFCustomTapEventHandler tapHandler;
    private ViewPager2 viewPager;

    public FHomeTopServiceDXController(ViewPager2 viewPager, onDownloadTemplateCallback onDownloadTemplateCallback) {
        ISurgeon surgeon = $surgeonFlag;
        this.viewPager = viewPager;
        // viewPager is stored before this check, so when hook "1" takes over the instance keeps
        // only viewPager: engine and tapHandler stay null and no listener is registered.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, onDownloadTemplateCallback});
            return;
        }
        DXEngineConfig.Builder builder = new DXEngineConfig.Builder("homepage_service");
        builder.withDowngradeType(2);
        this.engine = new DinamicXEngine(builder.build());
        surgeon = $surgeonFlag;
        // When hook "2" takes over, none of the handlers or widgets below are registered and
        // tapHandler stays null, but the notification listener after this block is still attached.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        } else {
            this.engine.registerEventHandler(34118899071L, new HomeClickHandler());
            // The tap handler gets the same ViewPager2 and is kept in a field so the page
            // lifecycle methods below can reach it after registration.
            TopServiceDXFCustomTapEventHandler topServiceDXFCustomTapEventHandler = new TopServiceDXFCustomTapEventHandler(this.viewPager);
            this.tapHandler = topServiceDXFCustomTapEventHandler;
            this.engine.registerEventHandler(7255144565449919248L, topServiceDXFCustomTapEventHandler);
            this.engine.registerEventHandler(-3258091913171933189L, new DXFHomeEventEventHandler());
            this.engine.registerEventHandler(17601670167048L, new HomeExposureHandler(null));
            this.engine.registerWidget(-8947414580129928145L, new DXZenvelixIconFontViewWidgetNode.Builder());
            try {
                // reading a static field initialises the widget node class before the reflective lookup
                int richTextInitFlag = DXFRichTextViewWidgetNode.initFlag;
                // The builder is created reflectively; a failure here or in the field read is
                // logged, only the rich-text widget goes unregistered, and the registrations after
                // the catch still run.
                IDXBuilderWidgetNode node = (IDXBuilderWidgetNode) DXFRichTextViewWidgetNode.Builder.class.newInstance();
                // getField reads the public static long DXWIDGET_FRichTextView; for a static field
                // getLong ignores its object argument, so passing the Builder class does not
                // affect the value.
                long widgetType = DXFRichTextViewWidgetNode.class.getField("DXWIDGET_FRichTextView").getLong(DXFRichTextViewWidgetNode.Builder.class);
                UniApi.getLogger().i("TopService-DX", "id " + widgetType);
                this.engine.registerWidget(widgetType, node);
            } catch (Exception e) {
                UniApi.getLogger().e("TopService-DX", "error", e);
            }
            this.engine.registerWidget(7236369784669337263L, new DXZenvelixHomeListTitleViewWidgetNode.Builder());
            this.engine.registerWidget(-1828937923681493071L, new DXZenvelixCalendarBtnWidgetNode.Builder());
            this.engine.registerWidget(-1689784635028431951L, new DXZenvelixCountDownViewWidgetNode.Builder());
        }
        this.engine.registerNotificationListener(new IDXNotificationListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onNotificationListener(DXNotificationResult dXNotificationResult) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, dXNotificationResult});
                    return;
                }
                try {
                    // Items that finished downloading and items named by update requests are
                    // merged into one new list; a null list in the result throws into the catch
                    // below, and then no callback is called.
                    ArrayList arrayList = new ArrayList(dXNotificationResult.finishedTemplateItems);
                    for (DXTemplateUpdateRequest dXTemplateUpdateRequest : dXNotificationResult.templateUpdateRequestList) {
                        arrayList.add(dXTemplateUpdateRequest.item);
                    }
                    // Success wins whenever at least one item is present, even if others failed;
                    // onFailure runs only when nothing finished or updated and at least one item
                    // failed, and with all three lists empty neither callback runs.
                    if (arrayList.size() > 0) {
                        onDownloadTemplateCallback.onSuccess(arrayList);
                    } else if (dXNotificationResult.failedTemplateItems.size() > 0) {
                        onDownloadTemplateCallback.onFailure();
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("TopService-DX", e);
                }
            }
        });
    }

    /**
     * The view is built from whatever fetchTemplate resolves at call time, and only afterwards is
     * the single item passed to downLoadTemplates; the download outcome is not part of this return
     * value but comes through the engine's notification listener set up in the constructor.
     */
    public DXRootView createViewAndPrefetch(Context context, DXTemplateItem dXTemplateItem, JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (DXRootView) surgeon.surgeon$dispatch("3", new Object[]{this, context, dXTemplateItem, data});
        }
        ArrayList arrayList = new ArrayList();
        DXRootView createView = createView(context, dXTemplateItem, data);
        arrayList.add(dXTemplateItem);
        this.engine.downLoadTemplates(arrayList);
        return createView;
    }

    /**
     * Returns null for a null item or when fetching, creating or rendering throws; otherwise the
     * created root view goes through renderView, whose result is returned.
     */
    public DXRootView createView(Context context, DXTemplateItem dXTemplateItem, JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (DXRootView) surgeon.surgeon$dispatch("7", new Object[]{this, context, dXTemplateItem, data});
        } else if (dXTemplateItem == null) {
            return null;
        } else {
            try {
                return renderView(this.engine.createView(context, this.engine.fetchTemplate(dXTemplateItem)).result, data);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Gives 0 when no view can be built or rendering yields null; otherwise the height in pixels
     * from renderView's measure pass.
     */
    public int measureHeight(Context context, DXTemplateItem dXTemplateItem, JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Integer) surgeon.surgeon$dispatch("5", new Object[]{this, context, dXTemplateItem, data})).intValue();
        }
        DXRootView createView = createView(context, dXTemplateItem, data);
        if (createView == null) {
            return 0;
        }
        // createView has already rendered once; this second render with the same data measures the
        // view again and supplies the height read below.
        FrameLayout renderView = renderView(createView, data);
        if (renderView == null) {
            return 0;
        }
        int measuredHeight = renderView.getMeasuredHeight();
        UniApi.getLogger().d("TopService", "预渲染高度=" + measuredHeight);
        return renderView.getMeasuredHeight();
    }

    public void selectPage(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(position)});
            return;
        }
        TopServiceDXFCustomTapEventHandler topServiceDXFCustomTapEventHandler = this.tapHandler;
        if (topServiceDXFCustomTapEventHandler != null) {
            topServiceDXFCustomTapEventHandler.onPageSelected(position);
        }
    }

    public void resumeEvents() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        TopServiceDXFCustomTapEventHandler topServiceDXFCustomTapEventHandler = this.tapHandler;
        if (topServiceDXFCustomTapEventHandler != null) {
            topServiceDXFCustomTapEventHandler.onPageVisible();
        }
    }

    public void pauseEvents() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        TopServiceDXFCustomTapEventHandler topServiceDXFCustomTapEventHandler = this.tapHandler;
        if (topServiceDXFCustomTapEventHandler != null) {
            topServiceDXFCustomTapEventHandler.onPageHidden();
        }
    }

    /**
     * Binds data to the root view through the engine and measures the rendered view; hook "6" can
     * replace only the measuring step, while the render and return still happen here.
     */
    public DXRootView renderView(DXRootView dXRootView, JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (DXRootView) surgeon.surgeon$dispatch("4", new Object[]{this, dXRootView, data});
        }
        DXResult renderTemplate = this.engine.renderTemplate(dXRootView, data);
        View view = (View) renderTemplate.result;
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, view});
        } else if (view != null) {
            // Width is measured as exactly 0 and height as UNSPECIFIED, so the measured height is
            // not capped by any parent size; a null render result is returned without measuring.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        return renderTemplate.result;
    }

    /**
     * Receives download outcomes from the engine listener set up in the constructor; onSuccess
     * gets the merged finished and updated items.
     */
    public interface onDownloadTemplateCallback {
        void onFailure();

        void onSuccess(List<DXTemplateItem> list);
    }
}
