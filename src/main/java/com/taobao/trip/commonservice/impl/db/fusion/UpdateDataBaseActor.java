/*
 * Handles a fusion message whose "sqlList" parameter is a string array. The statements are joined
 * with newlines for a debug log, then passed to the DatabaseHelper's execSQL. Its return value
 * becomes the message's response data. The helper is requested from OpenHelperManager for the
 * actor's context on each message.
 */
package com.taobao.trip.commonservice.impl.db.fusion;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.taobao.trip.commonservice.impl.db.DatabaseHelper;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

public class UpdateDataBaseActor extends FusionActor {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean processFusionMessage(FusionMessage msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, msg})).booleanValue();
        }
        String[] sqlArray = (String[]) msg.getParam("sqlList");
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(this.context, DatabaseHelper.class);
        StringBuilder sql = new StringBuilder();
        if (sqlArray != null && sqlArray.length > 0) {
            boolean firstRow = true;
            int length = sqlArray.length;
            for (int i = 0; i < length; i++) {
                String item = sqlArray[i];
                // Newlines go only between items, so {"A","B"} logs "A\nB" with no trailing break.
                if (firstRow) {
                    firstRow = false;
                } else {
                    sql.append("\n");
                }
                sql.append(item);
            }
            UniApi.getLogger().d("UpdateDataBaseActor", "sql: " + sql.toString());
        }
        // execSQL receives the array even when it is null or empty. The method returns true
        // whatever execSQL returns.
        msg.setResponseData(databaseHelper.execSQL(sqlArray));
        return true;
    }
}
