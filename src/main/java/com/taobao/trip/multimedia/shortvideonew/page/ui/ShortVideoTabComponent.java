/*
 * Builds the top tab bar for the short-video community page from the launching intent's extras and
 * makes the host activity return the user's chosen tab. The constructor parses the JSON string
 * under "data" into a search-bar object, a user-info object and a tab array, inflates one item
 * view per tab, and highlights the tab whose tabType matches "currentTabType". selectTab and the
 * TabClickListener instances share selectedIndex and the holders list, so the highlight state and
 * the click handling always refer to the same tab. A click on another tab puts its type in the
 * result intent and finishes the activity, while a click on the current tab asks a
 * ShortVideoPlayNewActivity host to refresh.
 */
package com.taobao.trip.multimedia.shortvideonew.page.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.multimedia.utils.DWViewUtil;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoTabComponent {

    private View rootView;
    private Activity activity;               // 当前页面的activity
    private LinearLayout tabContainer;       // 导航的容器
    private List<ViewHolder> holders;        // tab元素
    /**
     * Starts at -1 so that the first selectTab call has no previous tab to restyle; after that it
     * is the index into holders of the highlighted tab, which TabClickListener compares with its
     * own tab.
     */
    private int selectedIndex = -1;          // 当前选中的索引
    private IconFontTextView searchIcon;     // 搜索按钮
    private ZenvelixRoundCornerImageView userIcon; // 用户头像信息

    private JSONObject searchBar;   // 搜索框信息
    private JSONObject userInfo;    // 用户头像信息

    /**
     * Reads the activity's intent once, so it must run after the intent carrying "currentTabType"
     * and "data" is set; the search and avatar listeners capture searchBar and userInfo as they
     * stand when this finishes.
     */
    public ShortVideoTabComponent(Activity activity){
        holders = new ArrayList<>();
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.multimedia_short_video_community_tab, null, false);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabContainer = (LinearLayout) rootView.findViewById(R.id.short_video_tab_container);

        // An empty Bundle is used when there are no extras, so both getString lookups return null
        // and the page shows no tabs, no search icon and no avatar.
        Bundle data = null;
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            data = activity.getIntent().getExtras();
        } else {
            data = new Bundle();
        }
        // 获得当前选中的tabType
        String currentTabType = data.getString("currentTabType");
        String dataValue = data.getString("data");
        // tab的信息数组
        JSONArray tabInfoArray = null;
        // 获得页面数据
        if (dataValue != null) {
            // If parsing throws, the error is logged and any field already assigned keeps its
            // value; for example, a tabInfo that is not an array leaves tabInfoArray null, so no
            // tabs are built.
            try {
                JSONObject jsonObject = JSON.parseObject(dataValue);
                searchBar = jsonObject.getJSONObject("searchBar");  // 获得搜索框的数据
                userInfo = jsonObject.getJSONObject("userInfo");   // 获得用户头像的数据
                // 获得的tabInfo信息是json数组
                tabInfoArray = jsonObject.getJSONArray("tabInfo");
            } catch (Exception e) {
                UniApi.getLogger().e("ShortVideoTabComponent", "parse data error" + e.getMessage());
            }
        }
        int tabSize = tabInfoArray!=null?tabInfoArray.size():0; // 显示的tab数量
        // Defaults to 0, so the first tab is highlighted when currentTabType is missing or matches
        // no tab. This local shadows the field, which stays -1 until selectTab runs.
        int selectedIndex = 0;
        // 遍历tab的信息显示到页面
        for (int i = 0; i < tabSize; i++) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.multimedia_short_video_tab_item, null, false);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The first tab sits 12dp from the left edge and each later tab 36dp after the
            // previous one; for three tabs the margins are 12, 36 and 36dp.
            if (i == 0) {
                layoutParam.leftMargin = DWViewUtil.dpToPx(activity, 12);
            } else {
                layoutParam.leftMargin = DWViewUtil.dpToPx(activity, 36);
            }
            TextView textView = (TextView) layout.findViewById(R.id.dynamic_text);
            View lineView = layout.findViewById(R.id.dynamic_line);

            String tabType = null;
            try {
                JSONObject tabInfo = tabInfoArray.getJSONObject(i);
                textView.setText(tabInfo.getString("tabName"));
                tabType = tabInfo.getString("tabType");
                // 这里计算选中的索引
                if (currentTabType!=null && currentTabType.equals(tabType)) {
                    selectedIndex = i;
                }
                // 选择城市的特殊处理
                if ("City".equals(tabType)) {
                    layout.findViewById(R.id.arrow_icon).setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                UniApi.getLogger().e("ShortVideoTabComponent", "parse tab error" + e.getMessage());
            }
            // The holder is still created when the tab's JSON fails to parse, so holder indexes
            // keep matching positions in tabContainer; the listener then gets a null tabType.
            final ViewHolder holder = new ViewHolder(textView, lineView, i);
            // 点击tab时候的行为
            layout.setOnClickListener(new TabClickListener(activity, holder, tabType));
            // 添加到holders和页面
            holders.add(holder);
            layout.setLayoutParams(layoutParam);
            tabContainer.addView(layout, layoutParam);
        }
        // 选中默认的tab元素
        selectTab(selectedIndex);

        // 搜索按钮
        searchIcon = rootView.findViewById(R.id.search_icon);
        // The icon is hidden when searchBar is null, so this listener only runs with search data
        // present; the page URL is read on each click.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchPageUrl = searchBar.getString("searchPageUrl");
                UniApi.getUserTracker().uploadClickProps(v,  "topbar",null,"181.12725397.titlebar.search");
                NavHelper.openPage(activity, searchPageUrl, new Bundle());
            }
        });
        // 调整searchIcon的右边距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchIcon.getLayoutParams();
        layoutParams.rightMargin = DWViewUtil.dpToPx(activity, 24);
        searchIcon.setLayoutParams(layoutParams);
        // Hiding happens after the margin change, so the 24dp right margin is kept but unused
        // while the icon is gone.
        if (searchBar==null) {
            searchIcon.setVisibility(View.GONE);
        }

        // 用户头像
        userIcon = (ZenvelixRoundCornerImageView)rootView.findViewById(R.id.user_icon);
        // 调整用户头像的右边距
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) userIcon.getLayoutParams();
        layoutParam.rightMargin = DWViewUtil.dpToPx(activity, 12);
        userIcon.setLayoutParams(layoutParam);
        // 在没有用户数据或用户没有登录的情况下，隐藏用户头像
        if (userInfo == null || !UniApi.getLogin().hasLogin()) {
            // Login state is checked only here, so the avatar does not appear or disappear if the
            // user logs in or out while this view exists.
            userIcon.setVisibility(View.GONE);
        } else {
            userIcon.setImageUrl(userInfo.getString("avatar"));
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userJumpUrl = userInfo.getString("userJumpUrl");
                    UniApi.getUserTracker().uploadClickProps(v,  "topbar",null,"181.12725397.titlebar.usericon");
                    NavHelper.openPage(activity, userJumpUrl, new Bundle());
                }
            });
        }

    }

    /**
     * @return 根布局
     */
    public View getView() {
        return rootView;
    }

    /**
     * 选中指定索引的tab
     */
    public void selectTab(int index) {
        // An index at or past the tab count is ignored, which covers the no-tab case where the
        // constructor calls selectTab(0). A negative index is not handled and must not be passed.
        if (index >= holders.size()) {
            return;
        }
        ViewHolder selectedHolder = selectedIndex >= 0 ? holders.get(selectedIndex) : null;
        ViewHolder newSelectedHolder = holders.get(index);
        // Both states use white text; the selected tab differs only by its 48dp text size and its
        // visible underline, while the previous tab drops to 36dp with its underline hidden.
        newSelectedHolder.titleView.setTextColor(Color.parseColor("#FFFFFF"));
        newSelectedHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DWViewUtil.dpToPx(activity, 48));
        newSelectedHolder.lineView.setVisibility(View.VISIBLE);
        if (selectedHolder != null) {
            selectedHolder.titleView.setTextColor(Color.parseColor("#FFFFFF"));
            selectedHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DWViewUtil.dpToPx(activity, 36));
            selectedHolder.lineView.setVisibility(View.GONE);
        }
        selectedIndex = index;
    }

    /**
     * tab的holder数据
     */
    private static class ViewHolder {

        public TextView titleView; // 标题控件
        public View lineView;      // 下划线控件
        public int index;          // 该tab的索引

        public ViewHolder(TextView titleView, View lineView, int index) {
            this.titleView = titleView;
            this.lineView = lineView;
            this.index = index;
        }
    }

    /**
     * An inner class rather than a static one, so it reads the outer selectedIndex and calls the
     * outer selectTab; each instance holds one tab's holder and type.
     */
    public class TabClickListener implements View.OnClickListener{

        private String tabType; // 点击tab的类型
        private Activity activity; // 当前activity对象
        private ViewHolder holder; // 该tab的holder

        public TabClickListener(Activity activity, ViewHolder holder, String tabType) {
            this.holder = holder;
            this.activity = activity;
            this.tabType = tabType;
        }

        @Override
        public void onClick(View v) {
            UniApi.getUserTracker().uploadClickProps(v, "topbar", null, "181.12725397." + "titlebar." + tabType);
            // Compares with the shared selectedIndex rather than a per-listener flag, so only the
            // tab highlighted right now triggers a refresh instead of a switch.
            if (selectedIndex == holder.index) { // 如果点击当前选中，刷新页面
                if(activity instanceof ShortVideoPlayNewActivity){
                	((ShortVideoPlayNewActivity)activity).refreshPage();
                }
                return;
            }
            // The new tab is highlighted before the activity finishes, so the bar shows the choice
            // while the result carrying "tabType" goes back to the caller.
            selectTab(holder.index);
            // 发送切换的tab到上层页面
            Intent intent = new Intent();
            intent.putExtra("tabType", tabType);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
