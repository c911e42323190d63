package com.taobao.trip.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.fliggycontainer.OnTabChangeListener;
import com.taobao.trip.commonbusiness.fliggycontainer.Utils;
import com.taobao.trip.commonbusiness.fliggycontainer.bean.TabbarItemBean;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.BottomTabBar;
import com.taobao.trip.home.innertab.TabUIManager;

import mivevan.android.appcompat.utils.FoldDeviceUtils;
import mivevan.android.fliggykv.ZenvelixKV;
import mivevan.android.uniapi.UniApi;

/**
 * Receives bar selection events. Every index is used directly on tabItems without a range check,
 * so callers must pass a valid tab index.
 */
public class ContainerManager$2 implements BottomTabBar.OnTabSelectedListener{
    private static transient ISurgeon $surgeonFlag;
    final ContainerManager manager;

    ContainerManager$2(ContainerManager containerManager) {
        this.manager = containerManager;
    }

    @Override
    public void onTabPreSelected(int index) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            TabbarItemBean tabBean = this.manager.tabItems.get(index);
            if (tabBean == null) {
                return;
            }
            try {
                JSONObject obj = new JSONObject();
                //记录点击时Tab1的选中状态信息
                if (!TextUtils.equals(tabBean.id, "Home")) {
                    obj.put("client_cur_home_tab_type", TabUIManager.getInstance().getCurrentTabName());
                }
                // Tracking failures are caught and logged so they cannot break the selection.
                this.manager.fragmentUt.commitTabChangedUt(index, tabBean.id, this.manager.tabBarController.getBottomTabBarTab(index), this.manager.themeHelper.getTrackMap(), obj);
            } catch (Throwable throwable) {
                //防止track抛出异常影响生命周期
                UniApi.getLogger().e("ContainerManager", throwable);
            }
            UniApi.getLogger().i("ContainerManager", "onTabPreSelected: " + index);
            return;
        }
        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(index)});
    }

    @Override
    public void onTabSelected(int index) {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            UniApi.getLogger().i("ContainerManager", "onTabSelected start : " + index);
            // Any real selection clears skipReselect, so a skip requested by handleGotoData never
            // outlives the next tab change.
            this.manager.skipReselect = false;
            if (this.manager.tabItems == null) {
                return;
            }
            TabbarItemBean tabBean = this.manager.tabItems.get(index);
            if (tabBean == null) {
                return;
            }
            /*
                进消息首页之前把带过来的消息参数写入到kv中
             */
            if (TextUtils.equals(tabBean.id, "MessageCenter") && tabBean.ext != null){
                ZenvelixKV kv = ZenvelixKV.openKV("com.zenvelix.home");
                kv.putString("home_message_tab_url_args", JSON.toJSONString(tabBean.ext));
                /*
                    消息首页参数使用一次后就清除
                 */
                tabBean.ext = null;
            }

            // The badge is marked read before the page switch.
            this.manager.markTabRead(tabBean);

            //更新参数
            if(!TextUtils.isEmpty(tabBean.url)){
                Bundle uriParams = Utils.getUriParams(tabBean.url);
                tabBean.setArgs(uriParams);
                ContainerManager.applyFragmentData(this.manager, tabBean.fragment, uriParams);

                //行程Tab下刷新定位
                if(this.manager.tabBarController.getTabPosition(tabBean.id) == this.manager.tabBarController.getTabPosition("journey_home")){
                    this.manager.refreshLocationTheme();
                }

                //URL使用一次后立即清空
                tabBean.url = null;
            }

            //折叠屏展开态，打开新的页面来响应Tab切换
            if (FoldDeviceUtils.isFoldDevice(this.manager.activity) && FoldDeviceUtils.isFoldedLayout(this.manager.activity)) {
                UniApi.getLogger().d("ContainerManager", "折叠屏展开态，打开一个新的页面放置fragment");
                if(index == 0){
                    //Tab0仍然维持原有viewpager逻辑
                    this.manager.activity.setCurrentItem(index, false);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", index);
                    UniApi.getNavigator().openPage(this.manager.activity, "page://home_tab/" + index, bundle);
                }
            }else{
                //常规处理逻辑
                this.manager.activity.setCurrentItem(index, false);
            }
            UniApi.getLogger().i("ContainerManager", "onTabSelected end : " + index);
            return;
        }
        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(index)});
    }

    @Override
    public void onTabUnselected(int index) {
        if (!InstrumentAPI.support($surgeonFlag, "3")) {
            UniApi.getLogger().i("ContainerManager", "onTabUnselected: " + index);
            // This also clears skipReselect, for the same reason as onTabSelected.
            this.manager.skipReselect = false;
            if (this.manager.tabItems == null) {
                return;
            }
            TabbarItemBean tabBean = this.manager.tabItems.get(index);
            if (tabBean == null) {
                return;
            }
            if (tabBean.fragment instanceof OnTabChangeListener) {
                try {
                    ((OnTabChangeListener) tabBean.fragment).onTabUnselected();
                } catch (Exception e) {
                    UniApi.getLogger().e("ContainerManager", e);
                }
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(index)});
    }

    @Override
    public void onTabReselected(int index) {
        if (!InstrumentAPI.support($surgeonFlag, "4")) {
            UniApi.getLogger().i("ContainerManager", "onTabReselected: " + index);
            //本次跳转改为需要初始化的了，不需要走onTabReselect逻辑
            if (this.manager.skipReselect) {
                this.manager.skipReselect = false;
                return;
            }
            TabbarItemBean tabBean = this.manager.tabItems.get(index);
            if (tabBean == null) {
                return;
            }
            this.manager.fragmentUt.commitTabChangedUt(index, tabBean.id, this.manager.tabBarController.getBottomTabBarTab(index), this.manager.themeHelper.getTrackMap(), null);
            Fragment fragment = tabBean.fragment;
            if (fragment instanceof OnTabChangeListener) {
                try {
                    ((OnTabChangeListener) fragment).onTabReselected();
                } catch (Exception e) {
                    UniApi.getLogger().e("ContainerManager", e);
                }
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(index)});
    }
}
