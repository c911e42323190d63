/*
 * Handles the "cmd" part of update data, registering itself with the shared data source when
 * constructed. Received data first marks the stored "cmd" entry as not valid and saves it, then
 * scans the commands for a reset. A found reset is only remembered. The process is killed later,
 * in onFinish, so onDataReceived must run before onFinish for a reset to take effect.
 */
package com.taobao.update.cmd;

import android.os.Process;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.datasource.UpdateListener;
import com.taobao.update.datasource.local.UpdateInfo;
import com.taobao.update.datasource.local.UpdateLocalDataStore;
import com.taobao.update.framework.UpdateLifeCycle;

public class CmdAction extends UpdateLifeCycle implements UpdateListener {

    private boolean resetPending = false;

    public CmdAction(){
        UpdateDataSource.getInstance().registerListener("cmd",this);
    }

    @Override
    public void onDataReceived(boolean result, JSONObject data,String pageName) {
        UpdateDataSource.getInstance();
        UpdateInfo updateInfo = UpdateLocalDataStore.forSource(UpdateDataSource.sourceId).load();
        if(updateInfo != null) {
            UpdateInfo.UpdateData updateData = updateInfo.updateList.get("cmd");
            if(updateData != null){
                updateData.valid = false;
                UpdateLocalDataStore.forSource(UpdateDataSource.sourceId).save(updateInfo);
            }
        }
        try {
            // Null data, a missing "cmds" array or a non-object element throws here and is caught,
            // leaving resetPending as it was.
            JSONArray cmds = data.getJSONArray("cmds");
            for(Object cmd : cmds) {
                JSONObject cmdObject = (JSONObject) cmd;
                // containsValue matches "reset" as the value of any field, not of one named key.
                if(cmdObject.containsValue("reset")){
                    resetPending = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPatchListener(PatchListener listener) {

    }

    @Override
    public void onFinish() {
        if(resetPending){
            // The flag is cleared before killing the process, so a later onFinish does not repeat
            // the kill.
            resetPending = false;
            Process.killProcess(Process.myPid());
        }
    }
}
