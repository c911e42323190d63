/*
 * Builds a "travel_guide" container engine with click, exposure and find handlers, where the click
 * and find handlers get this fragment. One ReplaceDataManager over that engine is shared by the
 * nearby and calendar presenters, so their later answers update single modules in place.
 * onViewCreated shows the presenter's cached guide book at once, then requests the city's book. A
 * new book resets the calendar presenter and replaces the whole page. Further pages are appended.
 * A first-load failure shows the error text only on an empty page, and a load-more failure only
 * shows a toast.
 */
package com.taobao.trip.destination.ui.travelguide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dxcontainer.AliDXContainerDataChange;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerEngineConfig;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.destination.ui.ITravelGuideFragment;
import com.taobao.trip.destination.ui.dynamicx.ReplaceDataManager;
import com.taobao.trip.destination.ui.dynamicx.calendar.CalendarPresenter;
import com.taobao.trip.destination.ui.dynamicx.nearby.NearbyCityPresenter;
import com.taobao.trip.destination.ui.travelguide.data.GuideBookData;
import com.taobao.trip.destination.ui.travelguide.data.GuideBookMoreData;
import com.taobao.trip.destination.ui.travelguide.dxhandlers.GuideBookClickHandler;
import com.taobao.trip.destination.ui.travelguide.dxhandlers.GuideBookExposureHandler;
import com.taobao.trip.destination.ui.travelguide.dxhandlers.GuideBookFindHandler;
import com.taobao.trip.destination.ui.travelguide.presenter.TravelGuideRequestPresenter;
import com.taobao.trip.destination.ui.travelguide.view.ITravelGuideView;
import com.taobao.trip.fliggydinamicx.ZenvelixBaseDinamicXRegister;

/**
 * The guide page of the travel guide home: the city's guide book drawn by a DinamicX container,
 * with the nearby and calendar modules reloaded in place by their presenters. The "cityCode" and
 * "from" arguments pick the city and the entry.
 */
public class GuideBookHomeFragment extends TripBaseFragment implements ITravelGuideFragment, ITravelGuideView {

    /**
     * Shared with the ReplaceDataManager; its root model is null until the first render, which the
     * failure callback relies on.
     */
    private DXContainerEngine engine;
    private TravelGuideRequestPresenter presenter;
    private NearbyCityPresenter nearbyPresenter;
    /**
     * Reset each time a new guide book arrives, before it is drawn.
     */
    private CalendarPresenter calendarPresenter;
    private TextView errorView;
    /**
     * Kept from the arguments because loadMore sends it again; null when there are no arguments.
     */
    private String from;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        engine = new DXContainerEngine(getContext(), new DXContainerEngineConfig.Builder("travel_guide").build());
        ZenvelixBaseDinamicXRegister register = new ZenvelixBaseDinamicXRegister(new GuideBookClickHandler(this),
                new GuideBookExposureHandler(), new GuideBookFindHandler(this), null, null, null, null, null);
        DinamicXEngine dxEngine = engine.getMainDinamicXEngine();
        register.registerComponents(dxEngine);
        register.registerRenderers(dxEngine);
        register.registerEventHandlers(dxEngine);
        register.registerDataParsers(dxEngine);

        // Built after the engine because it keeps that reference. Both presenters get the same
        // instance, so their replacements land on this page's modules.
        ReplaceDataManager replaceDataManager = new ReplaceDataManager(engine);
        nearbyPresenter = new NearbyCityPresenter();
        nearbyPresenter.setDataManager(replaceDataManager);
        calendarPresenter = new CalendarPresenter();
        calendarPresenter.setReplaceDataManager(replaceDataManager);
        // The presenter gets this fragment as its ITravelGuideView and calls the render methods
        // below.
        presenter = new TravelGuideRequestPresenter(this);

        FrameLayout root = new FrameLayout(getContext());
        root.addView(engine.getContentView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorView = new TextView(getContext());
        errorView.setVisibility(View.GONE);
        root.addView(errorView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, a null cityCode and from go into the request.
        String cityCode = args != null ? args.getString("cityCode") : null;
        from = args != null ? args.getString("from") : null;
        // The last guide book stays on screen until the new one arrives.
        GuideBookData cached = presenter.getCachedGuideBook();
        // With nothing cached, the page stays blank until the answer or the error text arrives.
        if (cached != null) {
            render(cached);
        }
        // Sent even after a cached render; a successful answer then replaces the cached page
        // through initData.
        presenter.requestGuideBook(cityCode, from);
    }

    /**
     * initData replaces everything on the page, including modules the nearby and calendar
     * presenters had updated in place.
     */
    private void render(GuideBookData data) {
        JSONObject root = new JSONObject();
        root.put("data", JSON.toJSON(data));
        engine.initData(AliDXContainerDataChange.exchange(root));
    }

    /**
     * Both presenters are null until onCreateView has run.
     */
    public NearbyCityPresenter getNearbyPresenter() {
        return nearbyPresenter;
    }

    public CalendarPresenter getCalendarPresenter() {
        return calendarPresenter;
    }

    /** The next page of the guide book, when the list reaches its end. */
    public void loadMore() {
        // Only the entry is passed here, so which page comes next is up to the presenter.
        presenter.loadMoreGuideBook(from);
    }

    @Override
    public void renderHomePageSuccessData(GuideBookData data) {
        errorView.setVisibility(View.GONE);
        // Reset before rendering the new book.
        calendarPresenter.reset();
        render(data);
    }

    @Override
    public void renderHomePageFailData(int errorCode, String errorMsg) {
        // A page already on screen stays; only an empty page shows the error. A failure without a
        // message (no cached page either) keeps the message shown before.
        if (engine.getRootDXCModel() == null) {
            if (!TextUtils.isEmpty(errorMsg)) {
                errorView.setText(errorMsg);
            }
            // The text is made visible even when no new message was set.
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void renderLoadMoreSuccessData(GuideBookMoreData data) {
        // Read before appending, so the next page's data is attached under the page currently
        // shown.
        DXContainerModel root = engine.getRootDXCModel();
        JSONObject more = new JSONObject();
        more.put("data", JSON.toJSON(data));
        engine.append(AliDXContainerDataChange.exchange(more), root);
    }

    @Override
    public void renderLoadMoreFailData(int errorCode, String errorMsg) {
        // The page and the error text are left as they are; only errorMsg is shown briefly.
        toast(errorMsg, 0);
    }
}
