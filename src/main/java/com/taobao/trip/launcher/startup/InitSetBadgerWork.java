/*
 * Sets the app icon badge from unread message counts at launch. It works only in the main process
 * and only when a login session exists. It registers a BadgeListener on node "Message_*" and then
 * queries that node; the listener sets the badge through BadgerUtils when that node reports a
 * positive count. Without a session, it commits a tracking event that records the failure.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.BadgeManager;
import com.taobao.trip.commonservice.badge.NodeItem;
import com.taobao.trip.utils.ProcessUtil;

import mivevan.android.appcompat.badger.BadgerUtils;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;

public class InitSetBadgerWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // A second hook key is checked; if it is supported, the method also returns before any
        // badge work.
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "2")) {
            surgeon2.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }
        Boolean isSubProcess = new ProcessUtil().isSubProcess(context);
        // ProcessUtil may return null; null is treated like a sub-process, and nothing is done.
        if (isSubProcess != null && !isSubProcess.booleanValue()) {
            try {
                if (UniApi.getLogin().hasSession()) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add("Message_*");
                    BadgeManager.getInstance().registerListener(arrayList, new BadgeListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void badgeChanged(String str, NodeItem nodeItem) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, str, nodeItem});
                            } else if (nodeItem.getNodeId().equals("Message_*") && nodeItem.getCount() > 0) {
                                BadgerUtils.getInstance().setBadge(context, null, "_from_massage");
                            }
                        }
                    });
                    // Returns so that the no-session event below is tracked only when hasSession()
                    // is false.
                    BadgeManager.getInstance().queryNode("Message_*");
                    return;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("trip_badger", "setFailed_by_message_no_session");
                UniApi.getUserTracker().trackCommitEvent("trip_badger", (String) null, hashMap);
            } catch (Throwable th) {
                // Covers the session check, the listener registration, the query and the tracking
                // call; a throwable in any of them is logged.
                UniApi.getLogger().e("badger", "get unread message error in channel or something else", th);
            }
        }
    }
}
