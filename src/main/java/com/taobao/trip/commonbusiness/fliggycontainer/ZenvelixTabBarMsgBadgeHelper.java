package com.taobao.trip.commonbusiness.fliggycontainer;

import android.os.Handler;
import android.os.Looper;

import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.badge.BadgePointItem;
import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.BadgeManager;
import com.taobao.trip.commonservice.badge.NodeItem;
import com.taobao.trip.commonservice.badge.update.BadgeUpdator;

/**
 * Shows the message node's badge on the tab with the given tag. It registers itself with the
 * badge manager, which keeps it, and asks for the node's state once.
 */
public class ZenvelixTabBarMsgBadgeHelper implements BadgeListener {

    private final ZenvelixTabBarController tabBarController;
    private final String tabTag;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ZenvelixTabBarMsgBadgeHelper(ZenvelixTabBarController tabBarController, String tabTag) {
        this.tabBarController = tabBarController;
        this.tabTag = tabTag;
        if (tabBarController != null) {
            BadgeManager.getInstance().registerListener(BadgeUpdator.MESSAGE_NODE_ID, this);
            BadgeManager.getInstance().queryNode(BadgeUpdator.MESSAGE_NODE_ID);
        }
    }

    @Override
    public void badgeChanged(String id, final NodeItem nodeItem) {
        if (nodeItem == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                show(nodeItem);
            }
        });
    }

    /** Count 0 hides the badge; style 0 shows the number (over 99 as "99+"), style 2 the text, others a dot. */
    private void show(NodeItem item) {
        if (item.getCount() <= 0) {
            tabBarController.hideMessagePoint(tabTag);
        } else if (item.getStyle() == 0) {
            String text = item.getCount() > 99 ? "99+" : String.valueOf(item.getCount());
            tabBarController.setMessageBadgePoint(tabTag, text, BadgePointItem.PointType.NUM);
        } else if (item.getStyle() == 2) {
            tabBarController.setMessageBadgePoint(tabTag, item.getText(), BadgePointItem.PointType.TEXT);
        } else {
            tabBarController.setMessageBadgePoint(tabTag, "", BadgePointItem.PointType.POINT);
        }
    }
}
