/*
 * Builds a list screen from JSON by joining a Tangram engine and a DinamicX render service on one
 * RecyclerView, all wired up in the constructor. The constructor takes the view, config, register
 * and listeners from the builder, registers DinamicX parts, installs support objects into the
 * Tangram engine and then hands the view to it. Callers feed data through addData, addTabData,
 * appendCardsAndCheck or setCardsAndCheck, and the two *AndCheck methods ask the load-more
 * listener for more when fewer than five cells result. When the view is a NestedRecyclerView,
 * per-tab child engines are reached through it, and refreshAll and destroy recurse into them.
 */
package com.alibaba.dinamicx.container;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.extend.ViewLifeCycleListener;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.dinamicx.card.TabPerfectCard;
import com.alibaba.dinamicx.card.TabPerfectViewPager;
import com.alibaba.dinamicx.card.WaterFallCard;
import com.alibaba.dinamicx.dataparse.ContainerDataParser;
import com.alibaba.dinamicx.listener.LoadMoreListener;
import com.alibaba.dinamicx.listener.TabListener;
import com.alibaba.dinamicx.nested.NestedRecyclerView;
import com.alibaba.dinamicx.renderservice.DinamicXRenderService;
import com.alibaba.dinamicx.renderservice.IDinamicXRegister;
import com.alibaba.dinamicx.support.ContainerCardSupport;
import com.alibaba.dinamicx.support.ContainerCellSupport;
import com.alibaba.dinamicx.support.ContainerClickSupport;
import com.alibaba.dinamicx.support.ContainerErrorSupport;
import com.alibaba.dinamicx.support.ContainerExposureSupport;
import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.notification.DXNotificationResult;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.tmall.wireless.tangram3.MVHelper;
import com.tmall.wireless.tangram3.TangramBuilder;
import com.tmall.wireless.tangram3.TangramEngine;
import com.tmall.wireless.tangram3.core.adapter.GroupBasicAdapter;
import com.tmall.wireless.tangram3.dataparser.concrete.Card;
import com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo;
import com.tmall.wireless.tangram3.dataparser.concrete.PojoGroupBasicAdapter;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.structure.card.StaggeredCard;
import com.tmall.wireless.tangram3.structure.card.StickyCard;
import com.tmall.wireless.tangram3.support.CardSupport;
import com.tmall.wireless.tangram3.support.CellSupport;
import com.tmall.wireless.tangram3.support.ExposureSupport;
import com.tmall.wireless.tangram3.support.InternalErrorSupport;
import com.tmall.wireless.tangram3.support.SimpleClickSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.ListIndexer;

public class ContainerEngine {
    private RecyclerView recyclerView;
    TangramEngine tangramEngine;
    /**
     * layoutManager and adapter are filled from the RecyclerView only when a load-more listener is
     * set, and only the scroll callback below reads them.
     */
    VirtualLayoutManager layoutManager;
    PojoGroupBasicAdapter adapter;
    private LoadMoreListener loadMoreListener;
    private DinamicXEngine dinamicXEngine;
    private IDXNotificationListener notificationListener;

    /**
     * Steps run in a fixed order: the view exists before its pool sizes are set, the Tangram
     * engine is built before supports are stored in it, and the view's layout manager and adapter
     * are read back only after tangramEngine.d(recyclerView) has run.
     */
    ContainerEngine(final ContainerEngineBuilder builder) {
        new SparseIntArray();
        // With no view supplied, a NestedRecyclerView is created from the builder's context, and
        // that type is what enables every tab-related branch in this class.
        if (builder.recyclerView == null) {
            this.recyclerView = new NestedRecyclerView(builder.context);
        } else {
            this.recyclerView = builder.recyclerView;
        }
        if (this.recyclerView instanceof NestedRecyclerView) {
            ((NestedRecyclerView) recyclerView).setContainerEngineBuilder(builder);
        }

        this.recyclerView.setVerticalFadingEdgeEnabled(false);
        this.recyclerView.setVerticalScrollBarEnabled(false);
        // An item view cache of 0 sends scrolled-off views straight to the recycled pool, whose
        // per-type limits are raised further down.
        this.recyclerView.setItemViewCacheSize(0);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        DXEngineConfig config = builder.config;
        final IDinamicXRegister register = builder.register;
        boolean enabled = builder.enabled;
        // build() rejects a null config before this runs; the builder's enabled flag is passed
        // through unchanged.
        final DinamicXRenderService service = new DinamicXRenderService(config, null, null, enabled);
        // The user context holds a back-reference so DinamicX code given this context can reach
        // this engine.
        service.setUserContext(new ContainerUserContext(this));
        dinamicXEngine = service.getEngine();

        // On any DinamicX notification, each ComponentInfo in the map reached through MVHelper
        // whose c() value equals "DinamicX" is rendered again by the service, and then this engine
        // and all tab engines refresh.
        notificationListener = new IDXNotificationListener() {
            @Override
            public void onNotificationListener(DXNotificationResult dxNotificationResult) {
                MVHelper mvHelper = tangramEngine.a(MVHelper.class);
                for (ComponentInfo componentInfo : mvHelper.d().e().values()) {
                    if ("DinamicX".equals(componentInfo.c())) {
                        service.renderComponent(componentInfo);
                    }
                }
                refreshAll();
            }
        };

        // The register is optional; when present, its four registrations run before the
        // notification listener is attached and before the service is handed to the Tangram
        // builder.
        if (register != null) {
            register.registerComponents(dinamicXEngine);
            register.registerDataParsers(this.dinamicXEngine);
            register.registerRenderers(this.dinamicXEngine);
            register.registerEventHandlers(this.dinamicXEngine);
        }
        dinamicXEngine.registerNotificationListener(notificationListener);
        TangramBuilder.InnerBuilder transformedBuilder = TangramBuilder
                .c(builder.context);
        transformedBuilder.f(
                new ContainerDataParser(builder.jsonResolverListener, null));
        transformedBuilder.e(service);
        // The strings "container-waterfall" and "container-tabContent" are the JSON keys tied to
        // WaterFallCard, TabPerfectCard and TabPerfectViewPager, so data must use these exact
        // keys.
        transformedBuilder.c("container-waterfall", WaterFallCard.class);
        transformedBuilder.c("container-tabContent", TabPerfectCard.class);
        transformedBuilder.d("container-tabContent", TabPerfectViewPager.class);
        // Each view type index below transformedBuilder.b() gets a pool of 20; for example, if b()
        // returns 3, types 0, 1 and 2 each keep up to 20 views.
        for (int i = 0; i < transformedBuilder.b(); i++) {
            this.recyclerView.getRecycledViewPool().setMaxRecycledViews(i, 20);
        }
        tangramEngine = transformedBuilder.a();

        // Each default support is stored back into the builder, so a later build() from the same
        // builder reuses these instances instead of creating new ones.
        if (builder.exposureSupport == null) {
            builder.exposureSupport = new ContainerExposureSupport(
                    builder.jsonResolverListener, tangramEngine.a(MVHelper.class), null);
        }
        tangramEngine.k(ExposureSupport.class, builder.exposureSupport);

        if (builder.cellSupport == null) {
            builder.cellSupport =
                    new ContainerCellSupport(builder.viewLifeCycleListener);
        }
        tangramEngine.k(CellSupport.class, builder.cellSupport);

        if (builder.clickSupport == null) {
            builder.clickSupport = new ContainerClickSupport(null);
        }
        tangramEngine.k(SimpleClickSupport.class, builder.clickSupport);

        if (builder.cardSupport == null) {
            builder.cardSupport = new ContainerCardSupport(null);
        }
        tangramEngine.k(CardSupport.class, builder.cardSupport);

        tangramEngine.h().i(null);

        if (builder.errorSupport == null) {
            builder.errorSupport = new ContainerErrorSupport(null);
        }
        tangramEngine.k(InternalErrorSupport.class, builder.errorSupport);

        // Sticky callbacks are wired only when a tab listener exists; onSticky drops calls with a
        // null view, while onUnSticky forwards them unchanged.
        if (builder.tabListener != null) {
            tangramEngine.k(TabListener.class, builder.tabListener);
            tangramEngine.k(StickyLayoutHelper.StickyListener.class,
                    new StickyLayoutHelper.StickyListener() {
                        @Override
                        public void onSticky(int stickyPosition, View originView) {
                            if (originView != null) {
                                builder.tabListener.onSticky(stickyPosition,
                                        originView);
                            }
                        }

                        @Override
                        public void onUnSticky(int pos, View originView) {
                            builder.tabListener.onUnSticky(pos, originView);
                        }
                    });
        }
        tangramEngine.d(recyclerView);

        loadMoreListener = builder.loadMoreListener;
        ExposureSupport exposureSupport = tangramEngine
                .a(ExposureSupport.class);
        // Only an exposure support that also implements ViewLifeCycleListener is passed on through
        // h().l; any other is just stored.
        if (exposureSupport instanceof ViewLifeCycleListener) {
            tangramEngine.h().l((ViewLifeCycleListener) exposureSupport);
        }
        // Final copy so the anonymous scroll listener can capture it.
        final LoadMoreListener listener = loadMoreListener;
        if (listener != null) {
            // Read only if not already set; the casts expect a VirtualLayoutManager and a
            // PojoGroupBasicAdapter and throw ClassCastException for any other type.
            if (layoutManager == null && recyclerView.getLayoutManager() != null) {
                layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
            }
            if (adapter == null && recyclerView.getAdapter() != null) {
                adapter = (PojoGroupBasicAdapter) recyclerView.getAdapter();
            }
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, final int dx,
                        final int dy) {
                    // onScrolled runs on every scroll step, so onLoadMore can be called many times
                    // while the end stays in view.
                    int lastVisibleItemPosition = layoutManager
                            .findLastVisibleItemPosition();
                    int dataSize = adapter.m().size();
                    // Request more data once one of the last five items is visible
                    if (lastVisibleItemPosition > 0
                            && lastVisibleItemPosition >= dataSize - 5) {
                        // The cell's d field decides the branch: under a TabPerfectCard, load-more
                        // fires only when isEnableLoadMoreWithTabIndex is false for the current
                        // tab and isEnableLoadMore is true; under a StickyCard it never fires from
                        // here.
                        BaseCell baseCell = adapter.m().get(lastVisibleItemPosition);
                        if (baseCell.d instanceof TabPerfectCard) {
                            int tabIndex = getCurrentTabIndex();
                            if (!listener.isEnableLoadMoreWithTabIndex(tabIndex) &&
                                    listener.isEnableLoadMore()) {
                                listener.onLoadMore();
                            }
                        } else {
                            if (!(baseCell.d instanceof StickyCard) &&
                                    listener.isEnableLoadMore()) {
                                listener.onLoadMore();
                            }
                        }
                    }
                }
            });
        }
        // The nested view gets the same listener, possibly null, so it can make load-more calls of
        // its own.
        if (recyclerView instanceof NestedRecyclerView) {
            ((NestedRecyclerView) recyclerView).setLoadMoreListener(loadMoreListener);
        }
    }

    /**
     * Returns null when the view is not a NestedRecyclerView, which callers treat as having no
     * tabs.
     */
    private TabPerfectViewPager getTabViewPager() {
        if (recyclerView instanceof NestedRecyclerView) {
            return ((NestedRecyclerView) recyclerView).getTabPerfectViewPager();
        }
        return null;
    }

    /**
     * When the current last card and the first parsed card are both StaggeredCards, only that
     * first parsed card is used: a copy of its n() list goes to lastCard.j and everything
     * refreshes. Otherwise, including when there are no cards yet, all parsed cards go through p.
     */
    public void addData(JSONArray data) {
        List<Card> cards = tangramEngine.j(data);
        // The cast expects n() to return an ArrayList.
        ArrayList<Card> originCards = (ArrayList<Card>) tangramEngine.g().n();
        if (originCards.size() == 0) {
            tangramEngine.p(cards);
        } else {
            Card lastCard = originCards.get(originCards.size() - 1);
            if (lastCard instanceof StaggeredCard && cards.size() > 0 && cards.get(0) instanceof StaggeredCard) {
                Card appendCard = cards.get(0);
                lastCard.j(new ArrayList<>(appendCard.n()));
                refreshAll();
            } else {
                tangramEngine.p(cards);
            }
        }
    }

    /**
     * Parses with the tab's own engine and edits the tab cell's stored card list for tabIndex;
     * views refresh only if that tab is the current page. Returns quietly when there is no tab
     * pager or no engine for the tab.
     */
    public void addTabData(int tabIndex, JSONArray data) {
        TabPerfectViewPager tabViewPager = getTabViewPager();
        if (tabViewPager == null) {
            return;
        }
        ContainerEngine tabEngine = tabViewPager.getTabEngine(tabIndex);
        if (tabEngine == null || tabEngine.tangramEngine == null) {
            return;
        }
        List<Card> cards = tabEngine.tangramEngine.j(data);
        List<Card> tmpList = tabViewPager.tabCell.tabCards.get(tabIndex);
        Card lastCard = (Card) ListIndexer.getOffsetElement(tmpList, -1);
        if (lastCard instanceof StaggeredCard && cards.size() > 0 && cards.get(0) instanceof StaggeredCard) {
            Card appendCard = cards.get(0);
            lastCard.j(new ArrayList<>(appendCard.n()));
            if (tabIndex == tabViewPager.getCurrentItem()) {
                tabEngine.refreshAll();
            }
        } else {
            // The stored list is changed in place, so the tab cell keeps the appended cards even
            // when the tab is not current.
            tmpList.addAll(cards);
            if (tabIndex == tabViewPager.getCurrentItem()) {
                tabEngine.setCardsAndCheck(tmpList);
            }
        }
    }

    /**
     * Tab engines, the Tangram engine and the DinamicX engine are each torn down inside their own
     * try, so a failure in one does not stop the rest; each field is null-checked, so a second
     * call finds less to do.
     */
    public void destroy() {
        if (recyclerView instanceof NestedRecyclerView) {
            // Clears the load-more scroll listener added in the constructor; a supplied view that
            // is not a NestedRecyclerView skips this block and keeps its listeners and adapter.
            recyclerView.clearOnScrollListeners();
            ((NestedRecyclerView) recyclerView).setContainerEngineBuilder(null);
            ((NestedRecyclerView) recyclerView).setLoadMoreListener(null);
            SparseArray<ContainerEngine> tabEngines = ((NestedRecyclerView) recyclerView).getTabEngines();
            if (tabEngines != null) {
                for (int i = 0; i < tabEngines.size(); i++) {
                    try {
                        ContainerEngine engine = tabEngines.valueAt(i);
                        if (engine != null) {
                            engine.destroy();
                        }
                    } catch (Exception e) {
                    }
                }
            }
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (tangramEngine != null) {
            try {
                tangramEngine.e();
                // Set to null only if e() returns normally.
                tangramEngine = null;
            } catch (Exception e) {
            }
        }
        loadMoreListener = null;
        if (dinamicXEngine != null) {
            try {
                // The listener is unregistered before onDestroy so no notification reaches an
                // engine that is being torn down.
                dinamicXEngine.unRegisterNotificationListener(notificationListener);
                dinamicXEngine.onDestroy();
                dinamicXEngine = null;
                notificationListener = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Linear scan that returns the first cell whose e field is non-empty and equal to cellId; a
     * null or empty cellId never matches, and null is returned after destroy or when there is no
     * adapter.
     */
    public BaseCell findCell(String cellId) {
        if (tangramEngine == null) {
            return null;
        }
        PojoGroupBasicAdapter adapter = (PojoGroupBasicAdapter) tangramEngine.g();
        if (adapter == null) {
            return null;
        }
        List<BaseCell> cells = adapter.m();
        for (BaseCell cell : cells) {
            if (!TextUtils.isEmpty(cell.e)
                    && cell.e.equals(cellId)) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Returns -1 when the cell is not found or the engine or adapter is gone; otherwise the
     * position comes from adapter.r.
     */
    public int findCellPosition(String cellId) {
        BaseCell cell = findCell(cellId);
        if (cell == null) {
            return -1;
        }
        if (tangramEngine == null) {
            return -1;
        }
        PojoGroupBasicAdapter adapter = (PojoGroupBasicAdapter) tangramEngine.g();
        if (adapter == null) {
            return -1;
        }
        return adapter.r(cell);
    }

    public List<Card> getCards() {
        return tangramEngine.g().n();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Returns 0 without a tab pager, the same value as the first tab.
     */
    public int getCurrentTabIndex() {
        ViewPager viewPager = getTabViewPager();
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    public DinamicXEngine getDinamicXEngine() {
        return dinamicXEngine;
    }

    public ContainerEngine getTabEngine(int tabIndex) {
        TabPerfectViewPager tabViewPager = getTabViewPager();
        if (tabViewPager == null) {
            return null;
        }
        return tabViewPager.getTabEngine(tabIndex);
    }

    public TangramEngine getTangramEngine() {
        return tangramEngine;
    }

    public List<Card> parseCards(JSONArray data) {
        return tangramEngine.j(data);
    }

    public List<BaseCell> buildCells(@Nullable Card card,
            @Nullable JSONArray cells, @Nullable Map<String, ComponentInfo> componentMap) {
        return tangramEngine
                .i(card, cells, componentMap);
    }

    /**
     * Recursive: each tab engine refreshes its own tab engines too, and a failure in one tab is
     * skipped.
     */
    public void refreshAll() {
        tangramEngine.refresh();
        if (recyclerView instanceof NestedRecyclerView) {
            SparseArray<ContainerEngine> tabEngines = ((NestedRecyclerView) recyclerView).getTabEngines();
            if (tabEngines != null && tabEngines.size() > 0) {
                for (int i = 0; i < tabEngines.size(); i++) {
                    try {
                        ContainerEngine engine = tabEngines.valueAt(i);
                        if (engine != null) {
                            engine.refreshAll();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * List.remove drops only the first equal entry, and setData runs only when something was
     * removed, so an unknown card changes nothing.
     */
    public void removeCard(Card card) {
        GroupBasicAdapter adapter = tangramEngine.g();
        List<Card> tmp = adapter.n();
        if (tmp.remove(card)) {
            adapter.setData(tmp);
        }
    }

    /**
     * After l and q, a result of fewer than 5 cells requests more at once; for example, an append
     * that leaves 3 cells calls onLoadMore once.
     */
    public void appendCardsAndCheck(JSONArray cards) {
        TangramEngine tangramEngine = this.tangramEngine;
        tangramEngine.l(cards);
        tangramEngine.q();
        if (loadMoreListener != null) {
            List<?> cellList = this.tangramEngine.g().m();
            if (cellList.size() < 5) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Same under-five check as appendCardsAndCheck; addTabData relies on it so a short tab list
     * asks for more right away.
     */
    public void setCardsAndCheck(List<Card> cards) {
        tangramEngine.m(cards);
        if (loadMoreListener != null) {
            List<?> cellList = tangramEngine.g().m();
            if (cellList.size() < 5) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Ignored unless the view is a NestedRecyclerView.
     */
    public void setPageChangeListener2(ViewPager.OnPageChangeListener listener) {
        if (recyclerView instanceof NestedRecyclerView) {
            ((NestedRecyclerView) recyclerView).setPageChangeListener(listener);
        }
    }
}
