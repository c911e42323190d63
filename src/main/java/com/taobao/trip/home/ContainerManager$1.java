package com.taobao.trip.home;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.fliggycontainer.bean.TabbarItemBean;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.BottomTabBar;
import com.taobao.trip.home.innertab.TabUIManager;

import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

/**
 * Returns true when this listener has handled the tap itself by opening login or another page.
 * Returning false lets normal selection go ahead.
 */
public class ContainerManager$1 implements BottomTabBar.InterruptedListener{
    private static transient ISurgeon $surgeonFlag;

    final ContainerManager manager;

    ContainerManager$1(ContainerManager containerManager) {
        this.manager = containerManager;

    }

    @Override
    public boolean isBeforeCheckInterrupted(int nextTabIndex) {
        if(!InstrumentAPI.support($surgeonFlag, "1")){
            // This is set on every tap, before any check, including taps that end in login.
            TabUIManager.trackEnabled = true;
            // When logged out, four tab ids require login, and each passes its own page id to
            // login. Any other id falls through to the checks below.
            if (!UniApi.getLogin().hasLogin()) {
                if (nextTabIndex >= 0 && nextTabIndex < this.manager.tabItems.size()) {
                    TabbarItemBean tabBean = this.manager.tabItems.get(nextTabIndex);
                    if (tabBean != null && !TextUtils.isEmpty(tabBean.id)) {
                        int pageId = -1;
                        switch (tabBean.id) {
                            case "MessageCenter":
                                pageId = 201;
                                break;
                            case "Journey":
                                pageId = 202;
                                break;
                            case "Mine":
                                pageId = 200;
                                break;
                            case "Member":
                                pageId = 203;
                                break;
                            default:
                                break;
                        }
                        // -1 means this id needs no login.
                        if (pageId != -1) {
                            UniApi.getLogin().login(true, null, pageId);
                            return true;
                        }
                    }
                }
            }

            if (nextTabIndex >= 0 && nextTabIndex < this.manager.tabItems.size()) {
                TabbarItemBean tabBean = this.manager.tabItems.get(nextTabIndex);
                // The CollectEnergy tab is tracked here and then opens a page instead of being
                // selected. Which of the two fixed URLs is used depends on whether the environment
                // is PRECAST.
                if (tabBean != null && TextUtils.equals(tabBean.id, "CollectEnergy")) {
                    this.manager.fragmentUt.commitTabChangedUt(nextTabIndex, tabBean.id, this.manager.tabBarController.getBottomTabBarTab(nextTabIndex), this.manager.themeHelper.getTrackMap(), null);
                    String encryptUrl2 = UniApi.getEnv().getEnvConstant() == EnvConstant.PRECAST ? "https://outfliggys.wapa.taobao.com/xj/page/pcraft/pcraft/channel/collect-energy-daily?titleBarHidden=2&disableNav=YES&webViewBackgroundColor=fdedca&forTab3=true&_fli_use_mixview=true" : "https://outfliggys.m.taobao.com/xj/page/pcraft/pcraft/channel/collect-energy-daily?titleBarHidden=2&disableNav=YES&webViewBackgroundColor=fdedca&forTab3=true&_fli_use_mixview=true";
                    UniApi.getNavigator().openPage(this.manager.activity, encryptUrl2, null);
                    return true;
                }
            }
            return false;
        }
        return (Boolean)$surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(nextTabIndex)});
    }
}
