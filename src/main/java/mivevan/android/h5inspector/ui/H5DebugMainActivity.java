/*
 * Hosts the inspector's tabbed screen. onCreate resolves a DebugHelper from the int argument under
 * "hashCode" and closes at once if the inspector is disabled or no helper is found. Otherwise it
 * builds five fragments that all get this activity's arguments and shows them in a ViewPager under
 * a TabLayout with five labels. Tab index and page index are the same number, so the order of
 * fragmentList and the order of the addTab calls must match. Tab taps move the pager, and page
 * swipes reselect the tab.
 */
package mivevan.android.h5inspector.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvelix.fast.R;
import com.google.android.material.tabs.TabLayout;

import mivevan.android.environment.EnvConstant;
import mivevan.android.h5inspector.DebugHelper;
import mivevan.android.h5inspector.ZenvelixInspectorManager;
import com.taobao.trip.commonui.widget.NavgationbarView;
import mivevan.android.page.BaseActivity;
import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class H5DebugMainActivity extends BaseActivity {

    protected NavgationbarView mHeaderView;
    protected ViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Maps the current environment constant to the subtitle shown beside the header title; a
     * constant not listed here falls through and leaves the initial value.
     */
    private String getEnvInfo() {
        EnvConstant envConstant = UniApi.getEnv().getEnvConstant();
        String envInfo = "";
        if (envConstant == EnvConstant.PRECAST) {
            envInfo = "预发";
        } else if (envConstant == EnvConstant.DAILY) {
            envInfo = "日常";
        } else if (envConstant == EnvConstant.MOCK) {
            envInfo = "MOCK";
        } else if (envConstant == EnvConstant.RELEASE_BETA) {
            envInfo = "Beta";
        } else if (envConstant == EnvConstant.RELEASE) {
            envInfo = "线上";
        }
        return envInfo;
    }

    /**
     * The order of the adds is the page order and matches the tab labels added in onCreate; every
     * fragment receives the same Bundle, from which the fragments read "hashCode" and
     * "debugview_type".
     */
    private void initFragment(){
        Bundle args = getArguments();
        Fragment pageInfoFragment = new H5DebugPageInfoFragment();
        pageInfoFragment.setArguments(args);
        fragmentList.add(pageInfoFragment);

        Fragment bridgeInfoFragment = new H5DebugBridgeInfoFragment();
        bridgeInfoFragment.setArguments(args);
        fragmentList.add(bridgeInfoFragment);

        Fragment resourceFragment = new H5DebugResourceInfoFragment();
        resourceFragment.setArguments(args);
        fragmentList.add(resourceFragment);

        Fragment manifestFragment = new H5DebugManifestFragment();
        manifestFragment.setArguments(args);
        fragmentList.add(manifestFragment);

        Fragment settingsFragment = new H5DebugSettingsFragment();
        settingsFragment.setArguments(args);
        fragmentList.add(settingsFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int hashCode = getArguments().getInt("hashCode");
        DebugHelper helper = ZenvelixInspectorManager.getInstance().getDebugHelper(hashCode);

        // The return stops setup after finish(), so no layout or fragments are created when the
        // helper is missing or the inspector is off.
        if (!ZenvelixInspectorManager.isEnabled() || helper == null) {
            finish();
            return;
        }

        setContentView(R.layout.h5inspector_main_layout);
        initFragment();

        mHeaderView = (NavgationbarView) findViewById(R.id.item_header);
        mHeaderView.getNavBar().setTitle("诊断助手", getEnvInfo());
        mHeaderView.showLeftBack(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                finish();
            }
        });

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("参数"));
        tabLayout.addTab(tabLayout.newTab().setText("桥"));
        tabLayout.addTab(tabLayout.newTab().setText("网络"));
        tabLayout.addTab(tabLayout.newTab().setText("URC"));
        tabLayout.addTab(tabLayout.newTab().setText("设置"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // mViewPager is assigned only further down in onCreate, so this check keeps a tab
                // event that arrives before then from failing; false switches pages without the
                // smooth-scroll animation.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.item_viewpager);
        mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes; getTabAt needs a tab for every page
                // index, which holds while both counts are five.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public String getPageSpmCnt() {
        return null;
    }

    /**
     * Serves fragments straight from the list passed in and holds it by reference, so getCount and
     * getItem reflect that list as it stands when the pager asks.
     */
    public static class MyFragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
