package com.zenvelix.commonui.navbar.components.button;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;
import com.taobao.statistic.CT;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.BadgeManager;
import com.taobao.trip.commonservice.badge.NodeItem;
import com.taobao.trip.commonui.widget.NavigationView.NavigationPopup;
import com.taobao.trip.commonui.widget.NavigationView.NavigationPopupBean;
import com.taobao.trip.commonui.widget.NavigationView.NavigationPopupItem;

import mivevan.android.navbar.impl.components.button.ZenvelixIconFontComponent;
import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

import java.util.List;

/**
 * Title-bar "more" button. Tapping it opens a popup built from a JSON menu list. The button and
 * the message entry carry a red dot that follows the "Titlebar_*" badge nodes.
 */
public class ZenvelixMoreComponent extends ZenvelixIconFontComponent {
	private NavigationPopup morePopup;
	private int buttonWidth = 0;
	private int buttonHeight = 0;
	private boolean hasRedPoint;
	private BadgeListener badgeListener;

	/**
	 * JSON array of NavigationPopupBean entries with pageTitle, pageUrl, spmName, iconUrl and
	 * isHide. Entry order sets popup order, and the badge listener expects the message entry to be
	 * the second visible one.
	 */
	private String menuConfig = "[{\"pageTitle\":\"我的收藏\",\"pageUrl\":\"https://market.example/app/trip/rx-pocket/pages/index?titleBarHidden=2&disableNav=YES&hasback=1\",\"spmName\":\"title_bar_menu_koudai\",\"iconUrl\":\"https://cdn.example/imgextra/i2/O1CN01OlJ8Ct1Fvwitwf7eG_!!6000000000550-2-tps-72-72.png\",\"isHide\":false},{\"pageTitle\":\"消息\",\"pageUrl\":\"trip_message_center_home\",\"spmName\":\"title_bar_menu_message\",\"iconUrl\":\"https://cdn.example/imgextra/i1/O1CN01asfHKg1dXiUlX02Ff_!!6000000003746-2-tps-72-72.png\",\"isHide\":false},{\"pageTitle\":\"首页\",\"pageUrl\":\"home_main\",\"spmName\":\"title_bar_menu_home\",\"iconUrl\":\"https://cdn.example/imgextra/i1/O1CN01cKtWlR1SqWzfL0Uwx_!!6000000002298-2-tps-72-72.png\",\"isHide\":false},{\"pageTitle\":\"联系示例\",\"pageUrl\":\"https://market.example/app/trip/rx-service-center/pages/home\",\"spmName\":\"title_bar_menu_kefu\",\"iconUrl\":\"https://cdn.example/imgextra/i2/O1CN01tiVxu21FJ10PysA7x_!!6000000000465-2-tps-72-72.png\",\"isHide\":false},{\"pageTitle\":\"浏览历史\",\"pageUrl\":\"https://market.example/app/trip/rx-search-additional/pages/footprint?titleBarHidden=1&disableNav=YES&titleVisible=false\",\"spmName\":\"title_bar_menu_history\",\"iconUrl\":\"https://cdn.example/imgextra/i2/O1CN01TStglJ233C6wAmMv8_!!6000000007199-2-tps-72-72.png\",\"isHide\":false},{\"pageTitle\":\"我要反馈\",\"pageUrl\":\"https://h5.example/trip/suggest-feedback/home/index.html\",\"spmName\":\"title_bar_menu_feedback\",\"iconUrl\":\"https://cdn.example/imgextra/i2/O1CN01iqyKTd1wqvoO66Ljg_!!6000000006360-2-tps-72-72.png\",\"isHide\":false},{\"pageTitle\":\"我的示例\",\"pageUrl\":\"usercenter_home\",\"spmName\":\"title_bar_menu_my\",\"iconUrl\":\"https://cdn.example/imgextra/i2/O1CN01VyAt3e1lLp8cYRVIr_!!6000000004803-2-tps-72-72.png\",\"isHide\":false}]";

    public ZenvelixMoreComponent(Context context) {
        super(context);

        setMoreIcon();

        //UI配置文件
        morePopup = new NavigationPopup(mContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<NavigationPopupBean> items = JSON.parseArray(UniApi.a().f("zenvelix_titlebar_config", "morePop", menuConfig), NavigationPopupBean.class);
        boolean showRedPoint;
        for (int i = 0; i < items.size(); i++) {
            // Final so each click listener keeps its own entry.
            final NavigationPopupBean item = items.get(i);
            // Null entries and hidden entries are skipped, so a popup position can differ from the
            // array index.
            if(item != null && !item.isHide){
                showRedPoint = false;
                if(TextUtils.equals("title_bar_menu_message", item.spmName)){
                    // hasRedPoint is still false here because only the badge listener below sets
                    // it. Later changes reach the popup through that listener.
                    showRedPoint = hasRedPoint;
                }
                morePopup.addDefaultAction(new NavigationPopupItem(item.pageTitle, item.iconUrl, showRedPoint, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
						// The click event name joins CT.Button and the entry's spmName with "-".
						UniApi.g().c(null, null, CT.Button.toString() + "-" + item.spmName +"",null);

						Bundle bundle = new Bundle();

						NavHelper.gotoPage(mContext, item.pageUrl, bundle, null);
					}
				}));
			}

		}

		badgeListener = new BadgeListener() {
			@Override
			public void badgeChanged(String id , NodeItem nodeItem) {
				// A null node or a count of 0 or less clears the dot.
				if(nodeItem != null && nodeItem.getCount() > 0){
					hasRedPoint = true;
					showRedPointWithoutNum();
				}else {
					hasRedPoint = false;
					mBadgeView.setVisibility(View.GONE);
				}

				if(morePopup != null
						&& morePopup.getDefaultActionItems() != null
						&& morePopup.getDefaultActionItems().size() > 1){
					// Index 1 is the second visible entry. With menuConfig as written, that is the
					// message entry.
					morePopup.getDefaultAction(1).isShowRedPoint = hasRedPoint;
				}
			}
		};
		// Badge registration is skipped in layout-editor preview.
		if(!getView().isInEditMode()) {
			// The listener is registered before queryNode so that any state delivered for this
			// query reaches it.
			BadgeManager.getInstance().registerListener("Titlebar_*", badgeListener);
			BadgeManager.getInstance().queryNode("Titlebar_*");
		}

		setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				morePopup.show(v);
			}
		});

		// These sizes are what getViewWidth and getViewHeight report.
		buttonWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.zenvelix_title_bar_button_width);
		buttonHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.zenvelix_title_bar_height);
	}

    public ZenvelixMoreComponent addItem(NavigationPopupItem item) {
        morePopup.addAction(item);
        return this;
    }

    public ZenvelixMoreComponent addItemList(List<NavigationPopupItem> items){
		morePopup.addActionList(items);
		return this;
	}

	public ZenvelixMoreComponent setItemOnClickListener(NavigationPopup.OnItemOnClickListener onItemOnClickListener) {
        morePopup.setItemOnClickListener(onItemOnClickListener);
        return this;
    }

    public ZenvelixMoreComponent showPopup() {
        // Shows only while the anchor is attached to a window and the popup is not already up.
        // Otherwise it does nothing.
        if(getView() != null && morePopup!=null && !morePopup.isShowing() && getView().getWindowToken() != null) {
            morePopup.show(getView());
        }
        return this;
    }

    public ZenvelixMoreComponent hidePopup(){
		if(morePopup != null && morePopup.isShowing()){
			morePopup.dismiss();
		}
		return this;
	}

    @Override
    public int getViewWidth() {
        return buttonWidth;
    }

    @Override
    public int getViewHeight() {
        return buttonHeight;
    }

	@Override
	public void onDestroy() {
		// Uses the same key as the registration. Without this call, the BadgeManager singleton
		// keeps referencing this component.
		BadgeManager.getInstance().unRegisterListener("Titlebar_*", badgeListener);
		super.onDestroy();
	}
}
