/*
 * Shows the nearby page through a DXContainerEngine configured as "travel_nearby", with a hidden
 * error text stacked over it. onViewCreated reads the "from" argument and registers as the
 * process-wide replace listener. It then shows the presenter's cached model, if any, and requests
 * fresh data. The presenter answers through the INearbyView callbacks: a full load resets
 * replacements and puts in the new page, and a load-more appends to the root model. Failures show
 * the error text, or a toast for load-more. onReplaceData swaps in a stored module's data by id,
 * and onDestroyView unregisters the listener.
 */
package com.taobao.trip.destination.ui.around;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerEngineConfig;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.destination.ui.ITravelGuideFragment;
import com.taobao.trip.fliggydinamicx.ZenvelixBaseDinamicXRegister;

/**
 * The nearby page of the travel guide home: what is around the user, drawn by a DinamicX
 * container. A calendar tab the user picks replaces the calendar content module in place.
 */
public class NearbyFragment extends TripBaseFragment implements ITravelGuideFragment, INearbyView,
        DXReplaceCacheMananger.IReplaceListener {

    private DXContainerEngine engine;
    private TravelNearbyRequestPresenter presenter;
    private TextView errorView;
    private String from;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        engine = new DXContainerEngine(getContext(), new DXContainerEngineConfig.Builder("travel_nearby").build());
        DinamicXEngine dxEngine = engine.getMainDinamicXEngine();
        // DXClickHandler receives the fragment, so tap events can call back into it.
        dxEngine.registerEventHandler(ZenvelixBaseDinamicXRegister.DX_EVENT_FTAP, new DXClickHandler(this));
        dxEngine.registerEventHandler(ZenvelixBaseDinamicXRegister.DX_EVENT_FBIND, new DXExposureHandler());
        // Created after the engine, and given this fragment as the INearbyView it reports to.
        presenter = new TravelNearbyRequestPresenter(this);

        FrameLayout root = new FrameLayout(getContext());
        root.addView(engine.getContentView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorView = new TextView(getContext());
        // Hidden until a first-page load fails while nothing is on screen.
        errorView.setVisibility(View.GONE);
        root.addView(errorView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once here and passed on every full load and every loadMore; it is null when there
        // are no arguments.
        from = getArguments() != null ? getArguments().getString("from") : null;
        // The singleton keeps a single listener, so the latest NearbyFragment to get here receives
        // all replacements.
        DXReplaceCacheMananger.getInstance().setReplaceListener(this);
        // The cached page shows until the new one arrives.
        DXContainerModel cached = presenter.getModel();
        if (cached != null) {
            engine.initData(cached);
        }
        requestNearbyRankingData();
    }

    @Override
    public void onDestroyView() {
        // Stops the singleton from calling into this fragment's engine once the view is gone.
        DXReplaceCacheMananger.getInstance().setReplaceListener(null);
        super.onDestroyView();
    }

    /** Loads the nearby page anew (the "nearby_switch" click). */
    public void requestNearbyRankingData() {
        // Results come back asynchronously through renderNearbyPageSuccessData or
        // renderNearbyPageFailData.
        presenter.requestTravelGuide(from);
    }

    /** The search icon of the tab bar opens this page's search when the page names one. */
    public String getSearchUrl() {
        return presenter.getSearchUrl();
    }

    @Override
    public void renderNearbyPageSuccessData(DXContainerModel data) {
        errorView.setVisibility(View.GONE);
        // A full reload drops the stored replacements and the calendar's selected id before
        // drawing, so the new page starts from the server's own content.
        DXReplaceCacheMananger.getInstance().clear();
        DXCalendarWidgetView.mSelectId = null;
        engine.initData(data);
    }

    @Override
    public void renderNearbyPageFailData(int errorCode, String errorMsg) {
        // A page already on screen, cached or loaded, stays; the error text appears only when the
        // engine has no root model.
        if (engine.getRootDXCModel() == null) {
            errorView.setText(errorMsg);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void renderLoadMoreSuccessData(DXContainerModel data) {
        // The next page is appended under the current root model.
        engine.append(data, engine.getRootDXCModel());
    }

    @Override
    public void renderLoadMoreFailData(int errorCode, String errorMsg) {
        // A failed load-more only shows a toast; the list already shown stays.
        toast(errorMsg, 0);
    }

    /** The next page, when the list reaches its end. */
    public void loadMore() {
        // Uses the same "from" value as the first load.
        presenter.loadMore(from);
    }

    @Override
    public void onReplaceData(String id, JSONObject data) {
        // Does nothing when the engine is not yet built or no module has this id; putReplaceData
        // has still stored the data in the cache.
        DXContainerModel model = engine != null ? engine.getDXCModelByID(id) : null;
        if (model != null) {
            // Replaces the module's whole data, then update redraws that module in place.
            model.setData(data);
            engine.update(model);
        }
    }
}
