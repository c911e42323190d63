/*
 * Builds a DinamicX container engine named "destination", registers the page's click, exposure and
 * open-dialog handlers on its main DinamicX engine, and stacks a hidden, centred error text over
 * the engine's view. onViewCreated asks DestinationDataPresenter for page 1, and the presenter
 * answers through the DataView callbacks. renderDestinationView replaces the whole page and
 * renderLoadMoreDataView appends under the root model. pageNo is the state shared across calls:
 * loadMore asks for the page after it, and only the load-more callback moves it forward. A failure
 * shows the error text only while nothing is rendered.
 */
package com.taobao.trip.destination.ui.dynamicx;

import android.os.Bundle;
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
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.destination.ui.dynamicx.event.DXFDestinationOpenDialogEvent;
import com.taobao.trip.destination.ui.dynamicx.event.DestinationClickHandler;
import com.taobao.trip.destination.ui.dynamicx.event.DestinationExposureHandler;
import com.taobao.trip.destination.ui.dynamicx.presentation.DestinationDataBasePresenter;
import com.taobao.trip.destination.ui.dynamicx.presentation.DestinationDataPresenter;
import com.taobao.trip.destination.ui.dynamicx.presentation.DestinationMoreDataRequest;
import com.taobao.trip.fliggydinamicx.ZenvelixBaseDinamicXRegister;

/**
 * The dynamic destination page: DestinationDataPresenter loads the page of the destination in the
 * arguments ("destId", "from"), and its DinamicX containers are rendered by the container engine
 * with the destination's click, exposure and open-dialog handlers. Later pages are appended.
 */
public class DynamicDestinationFragment extends TripBaseFragment implements DestinationDataBasePresenter.DataView,
        IDestinationCommonInfoCallback {

    /**
     * Created in onCreateView; its root model stays null until a first page is rendered, which is
     * what the fail callback tests.
     */
    private DXContainerEngine engine;
    private DestinationDataPresenter presenter;
    private TextView errorView;
    /**
     * The last page appended, for example 2 after the second page arrives, so the next loadMore
     * sends "3".
     */
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        engine = new DXContainerEngine(getContext(), new DXContainerEngineConfig.Builder("destination").build());
        // The click handler gets this fragment, which is also the IDestinationCommonInfoCallback
        // its clicks can read page values from.
        ZenvelixBaseDinamicXRegister register = new ZenvelixBaseDinamicXRegister(new DestinationClickHandler(this),
                new DestinationExposureHandler(), null, new DXFDestinationOpenDialogEvent(this), null, null, null, null);
        DinamicXEngine dxEngine = engine.getMainDinamicXEngine();
        // All four registrations happen here, before onViewCreated requests any data to render.
        register.registerComponents(dxEngine);
        register.registerRenderers(dxEngine);
        register.registerEventHandlers(dxEngine);
        register.registerDataParsers(dxEngine);
        presenter = new DestinationDataPresenter();
        // Must be set before loadFirstPage, because the presenter reports its results through this
        // view.
        presenter.setDataView(this);

        // The error text is a sibling over the engine view, so it can be shown or hidden without
        // touching the rendered page.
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
        // Reset on each new view, so a recreated view starts from page 1 even when the fragment
        // instance was kept.
        pageNo = 1;
        presenter.loadFirstPage(buildRequest(pageNo), isResumed());
    }

    /**
     * Without arguments, destId and from stay null; latitude and longitude are never set here;
     * page 2 is sent as the string "2".
     */
    private DestinationMoreDataRequest buildRequest(int page) {
        Bundle args = getArguments();
        DestinationMoreDataRequest request = new DestinationMoreDataRequest();
        request.destId = args != null ? args.getString("destId") : null;
        request.from = args != null ? args.getString("from") : null;
        request.pageNo = String.valueOf(page);
        return request;
    }

    public void loadMore() {
        presenter.loadMoreData(buildRequest(pageNo + 1));
    }

    /**
     * The server object is turned into fastjson form and put under a "data" key before exchange
     * converts it into the engine's model.
     */
    private static JSONObject wrap(DestinationData data) {
        JSONObject root = new JSONObject();
        root.put("data", JSON.toJSON(data));
        return root;
    }

    @Override
    public void renderDestinationView(DestinationData destinationData) {
        errorView.setVisibility(View.GONE);
        engine.initData(AliDXContainerDataChange.exchange(wrap(destinationData)));
    }

    @Override
    public void renderLoadMoreDataView(DestinationData destinationData, int pageNo, boolean isEnd) {
        // Takes the number the presenter reports rather than the one requested.
        this.pageNo = pageNo;
        // Appended under the current root model, so the new containers follow the ones already
        // shown.
        engine.append(AliDXContainerDataChange.exchange(wrap(destinationData)), engine.getRootDXCModel());
    }

    @Override
    public void renderLoadDataFailView(int errorCode, String errorMsg) {
        // A page already on screen stays; only an empty page shows the error.
        if (engine.getRootDXCModel() == null) {
            errorView.setText(errorMsg);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /** The page argument of that name as a query pair, e.g. "is_from_tab=true"; "" without it. */
    @Override
    public String getCommonInfo(String key) {
        // The key and its value are joined as they are, with nothing encoded; a missing argument
        // or no arguments at all give "".
        Bundle args = getArguments();
        String value = args != null ? args.getString(key) : null;
        return value == null ? "" : key + "=" + value;
    }
}
