// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.performence.model): only the members the app calls; no service behind it.
package com.taobao.android.ultron.performence.model;

import java.util.Map;

public class UltronPerformanceFlowModel {
    public String mFlowCode;
    public Object mStartMills;

    public UltronPerformanceFlowModel() {
    }
    public UltronPerformanceFlowModel(String p0, String p1, Object p2, Object p3, String p4) {
    }

    private long mEndMills;

    public long getEndMills() {
        return mEndMills;
    }
    public boolean isRecordFinished() {
        return false;
    }
    public void setEndMills(long p0) {
        mEndMills = p0;
    }
    public void addCommonArgs(Map p0) {
        
    }
    public void addChildStage(UltronPerformanceStageModel p0) {
        
    }
    public void addCommonArgs(String p0, String p1) {
        
    }
}
