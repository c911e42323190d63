package com.zenvelix.commonui.navbar.components.button;

import android.content.Context;
import android.view.View;

import com.zenvelix.fast.R;
import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.BadgeManager;
import com.taobao.trip.commonservice.badge.NodeItem;

import mivevan.android.navbar.impl.components.button.ZenvelixIconFontComponent;
import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

/**
 * Message-center button whose badge follows the "Message_*" nodes.
 */
public class ZenvelixMsgBoxComponent extends ZenvelixIconFontComponent {
	private BadgeListener badgeListener;
    public ZenvelixMsgBoxComponent(Context context) {
        super(context);

		this.setTextResId(R.string.icon_xiaoxi);

		badgeListener = new BadgeListener() {
			@Override
			public void badgeChanged(String id , NodeItem nodeItem) {
				// A null node leaves the badge unchanged.
				if(nodeItem == null ){
					return;
				}
				String loggerStr = "###showUnreadStatus style = "+nodeItem.getStyle()+",count = "+nodeItem.getCount();
				UniApi.c().d("ZenvelixMsgBoxComponent", loggerStr);
				if(nodeItem.getCount() > 0){
					// Style 0 shows the count and any other style shows a plain dot. A count of 0
					// or less hides it.
					if(nodeItem.getStyle() == 0){//数量
						setBadgeCount(nodeItem.getCount());
					}else{
						showRedPointWithoutNum();
					}
				}else{
					hideRedPoint();
				}

			}
		};
		// Registered before queryNode so the query's result can reach the listener.
		BadgeManager.getInstance().registerListener("Message_*", badgeListener);
		BadgeManager.getInstance().queryNode("Message_*");

		this.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				UniApi.f().e(mContext, "page://trip_message_center_home", null);
			}
		});
    }

	@Override
	public void onDestroy() {
		// Must use the same key as the registration in the constructor.
		BadgeManager.getInstance().unRegisterListener("Message_*", badgeListener);
		super.onDestroy();
	}

}
