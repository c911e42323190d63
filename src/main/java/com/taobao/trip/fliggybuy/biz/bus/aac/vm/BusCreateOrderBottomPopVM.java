/*
 * Runs a bottom popup made of a tab strip and a content area. Data binding adapters rebuild the
 * tabs from the page list and keep the tab strip and the model's observable selected index in step
 * in both directions. They also replace the content area with a view built for the selected page.
 * Each page view is built by its type: refund-rule and fetch-ticket pages share one builder for
 * titled text blocks, pass-city pages add a station count header and a station list, and
 * view-point pages inflate item layouts for each entry. togglePopViewVisibility flips the shown
 * flag and selects the first tab the first time the popup opens, which gives the content adapter a
 * page to render.
 */
package com.taobao.trip.fliggybuy.biz.bus.aac.vm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.trip.commonui.widget.UIUtils;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.biz.bus.aac.BaseViewModelComponent;
import com.taobao.trip.fliggybuy.biz.bus.aac.model.BusCreateOrderBottomPopModel;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixBusRulePaneListBean;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTravelBusStationInfoBean;
import com.taobao.trip.fliggybuy.biz.bus.widget.BusStationAdapter;
import com.taobao.trip.fliggybuy.biz.bus.widget.BusTabLayout;
import com.taobao.trip.fliggybuy.biz.bus.widget.ZenvelixTravelBusRouteDialog;
import com.taobao.trip.fliggybuy.biz.bus.widget.InnerListView;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusCommonBottomPopFetchTicketBinding;
import com.taobao.uikit.extend.feature.features.PhenixOptions;

import mivevan.android.router.ZenvelixNavigator;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.BundleFactory;

/**
 * View model whose public data field is read by the layout bindings; bindData does nothing, so
 * pages arrive only through setPages.
 */
public class BusCreateOrderBottomPopVM extends BaseViewModelComponent<IDMComponent> {

    /**
     * Format with one integer slot for the station count, filled by routeStr with an English
     * locale so the digits stay ASCII.
     */
    private static final String NORMAL_ROUTE_PATTERN = "（共%d站）";

    /**
     * Cleared on the first opening, so only that opening resets the selected tab to 0.
     */
    private boolean firstSelect = true;
    public BusCreateOrderBottomPopModel data = new BusCreateOrderBottomPopModel();
    private Map<String, View> viewMap = new HashMap<>();

    public BusCreateOrderBottomPopVM(LifecycleOwner lifecycleOwner, FliggyEventCenter eventCenter) {
        super(lifecycleOwner, eventCenter);
    }

    /**
     * Rebuilds the whole content area each time binding calls it. A null or empty list, or an
     * index outside the list, leaves the previous content in place: for example, 3 pages with
     * index 3 returns without touching the layout.
     */
    @BindingAdapter(value = {"pop_content", "select_index", "vm"}, requireAll = false)
    public static void content(LinearLayout popLayout, List<BusCreateOrderBottomPopModel.Page> pages, int selectIndex, BusCreateOrderBottomPopVM vm) {

        if (pages == null || pages.size() == 0 || selectIndex < 0 || selectIndex >= pages.size()) {
            return;
        }

        BusCreateOrderBottomPopModel.Page page = pages.get(selectIndex);
        // The new view is built before the old one is removed, and removeAllViews runs before
        // addView, so at most one page view stays attached.
        View view = createView(popLayout.getContext(), page, vm);
        popLayout.removeAllViews();
        popLayout.addView(view);
    }

    /**
     * Builds a vertical column in which each pair gives a bold 13dp title and a 12dp body, each
     * only when non-empty. An empty half is skipped but still counts toward i, so i counts pairs,
     * not views. press_index_is_xml gives the first title a 10dp top gap as well, for placement
     * under the fetch-ticket header.
     */
    private static View contentView(Context context, List<Pair<String, String>> details, boolean press_index_is_xml) {
        LinearLayout container = new LinearLayout(context);
        ViewGroup.LayoutParams top_container_parms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(top_container_parms);
        container.setOrientation(LinearLayout.VERTICAL);

        int i = 0;
        for (Pair<String, String> detail : details) {
            String title = detail.first;
            String text = detail.second;
            if (!TextUtils.isEmpty(title)) {
                TextView title_view = new TextView(context);
                title_view.setTextColor(Color.parseColor("#3d3d3d"));
                title_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                title_view.setTypeface(null, Typeface.BOLD);
                title_view.setText(title);

                LinearLayout.LayoutParams top_title_parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Example with the flag false: pairs (A,a),(B,b) give A a margin of 0 and B a
                // margin of 10dp, while each body gets 6dp above it.
                if (i == 0 && press_index_is_xml) {
                    top_title_parms.topMargin = UIUtils.dip2px(context, 10);
                } else if (i == 0) {
                    top_title_parms.topMargin = 0;
                } else {
                    top_title_parms.topMargin = UIUtils.dip2px(context, 10);
                }
                container.addView(title_view, top_title_parms);
            }

            if (!TextUtils.isEmpty(text)) {
                TextView text_view = new TextView(context);
                text_view.setTextColor(Color.parseColor("#666666"));
                text_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                text_view.setText(text);
                text_view.setLineSpacing(UIUtils.dip2px(context, 2), 1f); //行间距

                LinearLayout.LayoutParams top_text_parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                top_text_parms.topMargin = UIUtils.dip2px(context, 6);
                container.addView(text_view, top_text_parms);
            }

            i++;
        }
        return container;
    }

    /**
     * Dispatches on the page's runtime subclass to the matching overload; only the fetch-ticket
     * view needs vm, for its event center. Any other Page subtype yields null.
     */
    private static View createView(Context context, BusCreateOrderBottomPopModel.Page page, BusCreateOrderBottomPopVM vm) {
        View view = null;
        if (page instanceof BusCreateOrderBottomPopModel.ViewPointDescPage) {
            view = createView(context, (BusCreateOrderBottomPopModel.ViewPointDescPage) page);
        } else if (page instanceof BusCreateOrderBottomPopModel.RefundRulesPage) {
            view = createView(context, (BusCreateOrderBottomPopModel.RefundRulesPage) page);
        } else if (page instanceof BusCreateOrderBottomPopModel.PassCitiesPage) {
            view = createView(context, (BusCreateOrderBottomPopModel.PassCitiesPage) page);
        } else if (page instanceof BusCreateOrderBottomPopModel.FetchTicketPage) {
            view = createView(context, (BusCreateOrderBottomPopModel.FetchTicketPage) page, vm);
        }
        return view;
    }

    /**
     * Pushes the model's selected index into the tab strip; out-of-range values, such as an index
     * that arrives before the tabs exist, are ignored.
     */
    @BindingAdapter("onSelectChanged")
    public static void onSelectChanged(BusTabLayout tabLayout, int selectIndex) {
        if (selectIndex < tabLayout.getTabCount() && selectIndex >= 0) {
            tabLayout.selectTab(tabLayout.getTabAt(selectIndex));
        }
    }

    /**
     * Pushes tab taps back into the model. The equality check skips writes when onSelectChanged
     * selects the tab the model already holds, so the two adapters don't keep setting each other.
     */
    @BindingAdapter("tabSelectedListener")
    public static void onTabSelectedListener(BusTabLayout tabLayout, BusCreateOrderBottomPopVM viewModel) {
        tabLayout.addOnTabSelectedListener(new BusTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(BusTabLayout.Tab tab) {
                int index = tab.getPosition();
                if (viewModel != null && viewModel.data != null && viewModel.data.selectedIndex != null && index != viewModel.data.selectedIndex.get()) {
                    viewModel.data.selectedIndex.set(index);
                }
            }

            @Override
            public void onTabUnselected(BusTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(BusTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Returns the count label only when the details contain both a departure and an alighting
     * entry and the count is non-negative; otherwise it returns an empty string, which makes the
     * pass-cities page skip its header. Example: a count of 8 gives （共8站）.
     */
    public static String routeStr(List<Pair<String, String>> details) {
        int departure = BusCreateOrderBottomPopModel.PassCitiesPage.indexOfDeparture(details);
        int alighting = BusCreateOrderBottomPopModel.PassCitiesPage.indexOfAlighting(details);
        int countStations = BusCreateOrderBottomPopModel.PassCitiesPage.countStations(details);
        if (departure >= 0 && alighting >= 0 && countStations >= 0) {
            String normalPattern = NORMAL_ROUTE_PATTERN;
            return String.format(Locale.ENGLISH, normalPattern, countStations);
        }
        return "";
    }

    /**
     * Loads the station image with every corner rounded by a 10dp radius, converted to pixels for
     * the current display.
     */
    @BindingAdapter(value = {"station_image_url"})
    public static void setImageUrl(ZenvelixImageView busStopsItemIcon, String url) {
        int radian = UIUtils.dip2px(busStopsItemIcon.getContext(), 10);
        PhenixOptions phenixOptions = new PhenixOptions();
        phenixOptions.c(new RoundedCornersBitmapProcessor(0, 0, radian, 0, RoundedCornersBitmapProcessor.CornerType.ALL));
        busStopsItemIcon.setImageUrl(url, phenixOptions);
    }

    /**
     * Hides the view when the text is empty rather than leaving a blank line. It never makes the
     * view visible again, but every caller here passes a freshly inflated view.
     */
    private static void setText(TextView info_item_title, String infoBean) {
        if (info_item_title == null) {
            return;
        }
        if (TextUtils.isEmpty(infoBean)) {
            info_item_title.setVisibility(View.GONE);
            return;
        }
        info_item_title.setText(infoBean);
    }

    /**
     * Rebuilds all tabs from the page titles in order, adding each one unselected so that
     * selection stays driven by selectedIndex; a null or empty list keeps the old tabs.
     */
    @BindingAdapter(value = {"slidebar_titles"}, requireAll = false)
    public static void titles(BusTabLayout slidebar, List<BusCreateOrderBottomPopModel.Page> pages) {
        if (pages == null || pages.size() == 0) {
            return;
        }
        slidebar.removeAllTabs();
        for (BusCreateOrderBottomPopModel.Page page : pages) {
            String title = page.getTitle();
            slidebar.addTab(slidebar.newTab().setText(title), false);
        }
    }

    /**
     * Stores the list in the model, which is where the binding adapters read it from.
     */
    public void setPages(List<BusCreateOrderBottomPopModel.Page> pages) {
        data.setPages(pages);
    }

    /**
     * Ignores an index past the end or a call made before any pages are set; the content adapter
     * also rejects negative indexes.
     */
    public void setSelect(int index) {
        List<BusCreateOrderBottomPopModel.Page> pages = data.pages;
        if (pages == null || index >= pages.size()) {
            return;
        }
        data.selectedIndex.set(index);
    }

    /**
     * Flips the shown flag. The first time it becomes true, index 0 is selected: closed→open sets
     * tab 0, while open→closed→open keeps whichever tab was last chosen.
     */
    public void togglePopViewVisibility(View view) {
        boolean get = data.selected.get();

        data.selected.set(!get);
        if (data.selected.get() && firstSelect) {
            firstSelect = false;
            data.selectedIndex.set(0);
        }
    }

    /**
     * Refund rules use the shared text builder with the first title flush to the top.
     */
    private static View createView(Context context, BusCreateOrderBottomPopModel.RefundRulesPage page) {
        return contentView(context, page.getDetails(), false);
    }

    /**
     * Each content entry takes one of three shapes. With routes, one item layout is filled and the
     * route dialog helper binds the routes. With neither routes nor stations, only the title and
     * text are shown. With stations, a title header is shown when the title is non-empty, followed
     * by one item per station.
     */
    private static View createView(Context context, BusCreateOrderBottomPopModel.ViewPointDescPage page) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams linearLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayoutParams);
        List<ZenvelixBusRulePaneListBean.ContentBean> contentBeans = page.paneBean.getContent();
        for (ZenvelixBusRulePaneListBean.ContentBean contentBean : contentBeans) {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fliggybuy_bus_viewpoint_pop_bus_info_item, null);
            if (contentBean.getRouteList() != null && contentBean.getRouteList().size() != 0) {
                TextView info_item_title = (TextView) viewGroup.findViewById(R.id.info_item_title);
                TextPaint tp = info_item_title.getPaint();
                tp.setFakeBoldText(true);

                setText(info_item_title, contentBean.getTitle());

                TextView info_item_content = (TextView) viewGroup.findViewById(R.id.info_item_content);
                setText(info_item_content, contentBean.getText());

                ZenvelixTravelBusRouteDialog.bindRoutes(viewGroup, contentBean.getRouteList());

                linearLayout.addView(viewGroup);
            } else if (contentBean.getStationList() == null || contentBean.getStationList().size() == 0) {
                TextView info_item_title = (TextView) viewGroup.findViewById(R.id.info_item_title);
                TextPaint tp = info_item_title.getPaint();
                tp.setFakeBoldText(true);

                setText(info_item_title, contentBean.getTitle());

                TextView info_item_content = (TextView) viewGroup.findViewById(R.id.info_item_content);
                setText(info_item_content, contentBean.getText());

                linearLayout.addView(viewGroup);
            } else {
                // The header layout is inflated and filled even when the title is empty, but it is
                // attached only when there is a title.
                viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fliggybuy_bus_viewpoint_pop_bus_info_item0, null);
                TextView info_item_title0 = (TextView) viewGroup.findViewById(R.id.info_item_title0);
                setText(info_item_title0, contentBean.getTitle());

                if (!TextUtils.isEmpty(contentBean.getTitle())) {
                    linearLayout.addView(viewGroup);
                }

                for (int i = 0; i < contentBean.getStationList().size(); i++) {

                    ZenvelixTravelBusStationInfoBean stationInfoBean = contentBean.getStationList().get(i);

                    viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fliggybuy_bus_viewpoint_pop_bus_info_item, null);
                    TextView info_item_title = (TextView) viewGroup.findViewById(R.id.info_item_title);
                    setText(info_item_title, stationInfoBean.name);

                    TextView info_item_content = (TextView) viewGroup.findViewById(R.id.info_item_content);
                    setText(info_item_content, stationInfoBean.desc);

                    TextView infoMapView = viewGroup.findViewById(R.id.info_item_map);
                    setText(infoMapView, stationInfoBean.urLName);

                    // The icon is shown only when the station has a link label.
                    if (!TextUtils.isEmpty(stationInfoBean.urLName)) {
                        View infoIcon = viewGroup.findViewById(R.id.info_item_icon);
                        infoIcon.setVisibility(View.VISIBLE);
                    }
                    infoMapView.setVisibility(View.VISIBLE);
                    // The URL is kept in the view's tag, so the click reads the URL of the station
                    // this row was built for. It opens a web view page with tourStations passed as
                    // null.
                    infoMapView.setTag(stationInfoBean.url);
                    infoMapView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = (String) view.getTag();
                            Bundle bundle = BundleFactory.createPair("url", url, "tourStations", null);
                            ZenvelixNavigator nav = UniApi.getNavigator();
                            nav.openPage(view.getContext(), "page://act_webview", bundle);
                        }
                    });

                    linearLayout.addView(viewGroup);
                }
            }
        }
        return linearLayout;
    }

    private static View createView(Context context, BusCreateOrderBottomPopModel.PassCitiesPage page) {

        String routeStr = "";
        routeStr += routeStr(page.getDetails());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams linearLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayoutParams);

        if (!TextUtils.isEmpty(routeStr)) {
            TextView tip = new TextView(context);
            tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tip.setGravity(Gravity.CENTER);
            tip.setText(routeStr);
            linearLayout.addView(tip);
        }

        String tip_str = "  以下信息仅供参考 以实际行车路线为准";
        TextView tip = new TextView(context);
        tip.setText(tip_str);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tip.setTextColor(Color.parseColor("#999999"));
        tip.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tip_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tip_params.topMargin = UIUtils.dip2px(context, 3);
        tip.setLayoutParams(tip_params);
        linearLayout.addView(tip);

        BusStationAdapter busStationAdapter = new BusStationAdapter(page.getDetails());
        ListView busStationListView = new InnerListView(context);
        // The divider is removed and the cache hint and selector are made transparent, so rows
        // show no separators and no press highlight.
        busStationListView.setDivider(null);
        busStationListView.setCacheColorHint(0);
        ColorDrawable transparent = new ColorDrawable(0);
        busStationListView.setSelector(transparent);
        busStationListView.setAdapter(busStationAdapter);
        LinearLayout.LayoutParams view_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view_params.topMargin = UIUtils.dip2px(context, 10);
        linearLayout.addView(busStationListView, view_params);
        return linearLayout;
    }

    /**
     * Inflates the data-bound fetch-ticket layout with the page as its data, appends the shared
     * text blocks to the root (first title with a 10dp gap), and makes the root fill its parent.
     * The root must be a ViewGroup for the cast to work.
     */
    private static View createView(Context context, BusCreateOrderBottomPopModel.FetchTicketPage page, BusCreateOrderBottomPopVM vm) {
        FliggybuyBusCommonBottomPopFetchTicketBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fliggybuy_bus_common_bottom_pop_fetch_ticket, null, false);
        binding.setData(page);

        ViewGroup viewGroup = (ViewGroup) binding.getRoot();
        LinearLayout container = (LinearLayout) contentView(context, page.getDetails(), true);
        viewGroup.addView(container);
        binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The image becomes clickable only when there is a subtitle. The subtitle is used as a URL
        // and opened in a web view page through the event center, with action code 3.
        if (!TextUtils.isEmpty(page.getSubtitle())) {
            binding.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", page.getSubtitle());
                    OpenPageData data = new OpenPageData();
                    data.action = 3;
                    data.pageName = "act_webview";
                    data.bundle = bundle;
                    vm.getEventCenter().openPage(data);
                }
            });
        }
        return binding.getRoot();
    }

    /**
     * Nothing is read from the component; this popup is filled through setPages and setSelect.
     */
    @Override
    public void bindData(IDMComponent component) {

    }
}
