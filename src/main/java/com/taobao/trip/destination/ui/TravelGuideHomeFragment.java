package com.taobao.trip.destination.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.destination.ui.around.NearbyFragment;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;
import com.taobao.trip.destination.ui.travelguide.GuideBookHomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The travel guide home: the tab bar (guide, nearby, destination) over a pager of the three pages.
 * The "pageType" argument ("guide", "nearby", "destination" or "webpage") picks the first page.
 */
public class TravelGuideHomeFragment extends TripBaseFragment implements TabSwitchComponent.TabEventListener {

    /** The page shown; decides the tab bar's look and which tracking args events carry. */
    public enum PageType {
        GUIDE, NEARBY, DESTINATION, WEB_PAGE
    }

    private TabSwitchComponent tabSwitchComponent;
    private ViewPager viewPager;
    private final List<ITravelGuideFragment> pages = new ArrayList<>();
    private boolean fromIndependentActivity;
    private PageType pageType = PageType.DESTINATION;

    public void setFromIndependentActivity(boolean fromIndependentActivity) {
        this.fromIndependentActivity = fromIndependentActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Opened in its own activity the bar shows a back icon; as a tab it does not.
        tabSwitchComponent = new TabSwitchComponent(getContext(), this, !fromIndependentActivity);
        tabSwitchComponent.setSecondTabHidden(false);
        // The bar's clicks and exposures are tracked under this page's spm.
        tabSwitchComponent.setTrackPrefix("181.9406239.");
        tabSwitchComponent.setupExposureTracking();
        root.addView(tabSwitchComponent.getView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(getContext());
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        pages.clear();
        pages.add(new GuideBookHomeFragment());
        pages.add(new NearbyFragment());
        pages.add(new TravelGuideHomePreFragment());
        for (ITravelGuideFragment page : pages) {
            ((androidx.fragment.app.Fragment) page).setArguments(getArguments());
        }
        viewPager.setAdapter(new TravelFragmentPagerAdapter(getChildFragmentManager(), pages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageType(position == 0 ? PageType.GUIDE : position == 1 ? PageType.NEARBY : PageType.DESTINATION);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PageType first = parsePageType(getArguments() != null ? getArguments().getString("pageType") : null);
        viewPager.setCurrentItem(indexOf(first), false);
        showPageType(first);
    }

    /** "guide", "nearby" and "webpage" name their pages; anything else is the destination page. */
    static PageType parsePageType(String type) {
        if (TextUtils.equals(type, "guide")) {
            return PageType.GUIDE;
        } else if (TextUtils.equals(type, "nearby")) {
            return PageType.NEARBY;
        } else if (TextUtils.equals(type, "webpage")) {
            return PageType.WEB_PAGE;
        }
        return PageType.DESTINATION;
    }

    /** Tab index of a page type: the web page shares the second tab with the nearby page. */
    static int indexOf(PageType type) {
        switch (type) {
            case GUIDE:
                return 0;
            case NEARBY:
            case WEB_PAGE:
                return 1;
            default:
                return 2;
        }
    }

    private void showPageType(PageType type) {
        pageType = type;
        TripUserTrackUtil.getInstance().setPageType(type);
        if (tabSwitchComponent != null) {
            tabSwitchComponent.setPageType(type);
        }
    }

    public PageType getPageType() {
        return pageType;
    }

    @Override
    public void onPageUpdate(int index) {
        if (viewPager != null && index >= 0 && index < pages.size()) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onBackAction() {
        onBackPressed();
    }

    /** Closes the page's own activity; as a tab of the home it leaves back to the home. */
    public void onBackPressed() {
        if (fromIndependentActivity && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
    }

    @Override
    public boolean isTabFragmentAsPage() {
        return true;
    }

    @Override
    protected String getPageName() {
        return "Destination_Home";
    }

    @Override
    protected String getPageSpmCnt() {
        return "181.9406239.0.0";
    }
}
