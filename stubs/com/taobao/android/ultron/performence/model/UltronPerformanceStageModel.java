// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.performence.model): only the members the app calls; no service behind it.
package com.taobao.android.ultron.performence.model;

import java.util.Map;

/**
 * Only the end time is kept (either setEndMills overload); other setters ignore their arguments.
 */
public class UltronPerformanceStageModel {
    public String mStageCode;

    public UltronPerformanceStageModel() {
    }
    public UltronPerformanceStageModel(String p0) {
    }

    private long mEndMills;

    public long getEndMills() {
        return mEndMills;
    }
    public boolean isRecordFinished() {
        return false;
    }
    public void removeFromParentStage() {
        
    }
    public void setStartMills(int p0) {
        
    }
    public void setEndMills(int p0) {
        mEndMills = p0;
    }
    public void setDurationMills(long p0) {
        
    }
    public void setArgs(Map p0) {
        
    }
    public void setEndMills(long p0) {
        mEndMills = p0;
    }
    public void setStartMills(long p0) {
        
    }
    public void addChildStage(UltronPerformanceStageModel p0) {
        
    }
}
