/*
 * Drives the order badges of a UserCenterOrderView from BadgeManager nodes. registerBadgeListener
 * subscribes to five node ids and routes changes for the wait-pay, wait-use and wait-evaluate
 * nodes into the matching red-dot setters, with each count turned into text by formatBadgeCount.
 * refreshBadges asks BadgeManager to query those same five ids. refreshBadges touches no view
 * itself, so the dots change only through the installed listener. Each method first checks
 * $surgeonFlag: when it is set and supports the method's key, the call goes to surgeon$dispatch
 * and the local body is skipped.
 */
package com.taobao.trip.usercenter.home;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.BadgeManager;
import com.taobao.trip.commonservice.badge.NodeItem;
import com.taobao.trip.usercenter.home.view.UserCenterOrderView;

import java.util.ArrayList;

public class UserCenterBadgeManager {

    private static transient /* synthetic */ ISurgeon $surgeonFlag;

    /**
     * The view whose dots the listener updates; it is set once in the constructor and read from
     * the listener callbacks.
     */
    private UserCenterOrderView orderView;

    public UserCenterBadgeManager(UserCenterOrderView orderView) {
        this.orderView = orderView;
    }

    public void refreshBadges() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "3")) {
            // 查询动态角标数据
            BadgeManager.getInstance().queryNode("Mine_yellow", "Mine_WAITPAY", "Mine_INPROCESS", "Mine_WAITUSE", "Mine_WAITEVALUATE");
            return;
        }
        iSurgeon.surgeon$dispatch("3", new Object[]{this});
    }

    static String formatBadgeCount(UserCenterBadgeManager badgeManager, int count) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "2")) {
            // Count becomes dot text. Anything above 99 is capped at "99+", zero or negative gives
            // an empty string, and anything else is the plain number, so 150 gives "99+", 0 gives
            // "" and 7 gives "7". The manager argument is only passed on to the dispatch path.
            if (count > 99) {
                return "99+";
            } else if (count <= 0) {
                return "";
            } else {
                return String.valueOf(count);
            }
        } else {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{badgeManager, Integer.valueOf(count)});
        }
    }

    public void registerBadgeListener() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "1")) {
            // These ids match the five that refreshBadges queries.
            ArrayList<String> waitList = new ArrayList<>();
            waitList.add("Mine_WAITPAY");
            waitList.add("Mine_INPROCESS");
            waitList.add("Mine_WAITUSE");
            waitList.add("Mine_WAITEVALUATE");
            waitList.add("Mine_yellow");
            BadgeManager.getInstance().registerListener(waitList, new BadgeListener() {
                private static transient /* synthetic */ ISurgeon $surgeonFlag;

                @Override  // com.taobao.trip.commonservice.badge.BadgeListener
                public void badgeChanged(String str, NodeItem node) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "1")) {
                        // Ids are checked with separate ifs, but the strings are distinct, so at
                        // most one setter runs per callback. Only the wait-evaluate setter also
                        // receives node.getExt().
                        if ("Mine_WAITPAY".equals(node.getNodeId())) {
                            UserCenterBadgeManager.this.orderView.setOrderWaitPayRedDot(UserCenterBadgeManager.formatBadgeCount(UserCenterBadgeManager.this, node.getCount()));
                        }
                        if ("Mine_WAITUSE".equals(node.getNodeId())) {
                            UserCenterBadgeManager.this.orderView.setOrderWaitUseRedDot(UserCenterBadgeManager.formatBadgeCount(UserCenterBadgeManager.this, node.getCount()));
                        }
                        if ("Mine_WAITEVALUATE".equals(node.getNodeId())) {
                            UserCenterBadgeManager.this.orderView.setOrderWaitEvaluateRedDot(UserCenterBadgeManager.formatBadgeCount(UserCenterBadgeManager.this, node.getCount()), node.getExt());
                        }
                        if ("Mine_yellow".equals(node.getNodeId()) && node.getCount() > 0) {
                            node.getStyle();
                            return;
                        }
                        return;
                    }
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, str, node});
                }
            });
            return;
        }
        iSurgeon.surgeon$dispatch("1", new Object[]{this});
    }
}
