/*
 * Hosts a set of tab pages whose list comes from a tab-bar data helper. Page 0 is a web page whose
 * URL is read from the config center with a built-in default, and every other index is built by
 * ContainerManager from the same tab list. The start page comes from the "position" extra. A new
 * intent can switch pages by "position" or by tab name; its extras are stored on the selected tab
 * item and passed to the current fragment if it implements OnGotoDataReset.
 */
package com.taobao.trip.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taobao.trip.commonbusiness.fliggycontainer.ZenvelixTabBarDataHelper;
import com.taobao.trip.commonbusiness.fliggycontainer.bean.TabbarItemBean;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.page.BaseFragmentActivity;
import mivevan.android.router.OnGotoDataReset;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.ActWebviewFragment;

import java.util.Map;

public class MagicWindowActivity extends BaseFragmentActivity {
    private ZenvelixTabBarDataHelper tabBarDataHelper;
    private static final String TAG = MagicWindowActivity.class.getSimpleName();

    @Override
    protected Fragment createItemFragment(int index) {
        // Index 0 ignores the tab list and always shows the web fragment, so the first tab entry
        // is never passed to ContainerManager.
        if (index == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("url", UniApi.getConfigCenter().getString("home", "matex_related_page", "https://pages.example/app/trip/rx-mileage2024/pages/home?disableNav=YES&titleBarHidden=2"));
            ActWebviewFragment actWebviewFragment =  new ActWebviewFragment();
            actWebviewFragment.setArguments(bundle);
            return actWebviewFragment;
        }
        return ContainerManager.getTabFragment(this, tabBarDataHelper.getTabList(), index);
    }

    @Override
    protected int getItemCount() {
        // The page count equals the tab list size, so page 0 and the other pages share that count.
        return tabBarDataHelper.getTabList().size();
    }

    public MagicWindowActivity() {
        // The helper is created in the constructor so getTabList is available before onCreate or
        // any page creation runs.
        tabBarDataHelper = new ZenvelixTabBarDataHelper(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setTranslucentStatusBar(getWindow());
        setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int position = 0;
        // "position" takes precedence over "tab_page"; with neither extra, or an unknown tab name,
        // the page falls back to 0.
        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", 0);
        } else if (intent.hasExtra("tab_page")) {
            final String tab = intent.getStringExtra("tab_page");
            Map<String, Integer> indexMap = tabBarDataHelper.getIndexMap();
            Integer tabIndex = indexMap.get(tab);
            // 未知的标签页保持在第一页
            if (tabIndex != null) {
                position = tabIndex;
            }
        }
        UniApi.getLogger().d(TAG, "onNewIntent: " + position);
        setCurrentItem(position, false);
        // The bounds and null checks guard only the args assignment, so an out-of-range position
        // still reaches setCurrentItem but stores no extras.
        if (position >= 0 && position < tabBarDataHelper.getTabList().size()
                && tabBarDataHelper.getTabList().get(position) != null) {
            tabBarDataHelper.getTabList().get(position).args = intent.getExtras();
        }
        Fragment fragment = getCurrentFragment();
        // The extras go to whatever fragment is current after setCurrentItem, letting an
        // already-created page react to the new data.
        if (fragment instanceof OnGotoDataReset) {
            ((OnGotoDataReset) fragment).onGotoDataReset(intent.getExtras());
        }
    }

}
