// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.performence): only the members the app calls; no service behind it.
package com.taobao.android.ultron.performence;

import android.content.Context;
import com.taobao.android.ultron.performence.model.UltronPerformanceStageModel;
import java.util.Map;

/**
 * Every method here does nothing or returns this same object, so no performance stage or flow is
 * recorded or sent.
 */
public class AbsUltronPerformanceImpl {
    public void init(Context p0, String p1, String p2) {
        
    }
    public void onDestroy(Context p0) {
        
    }
    public void stageStart(String p0, String p1) {
        
    }
    public void start(String p0) {
        
    }
    public void commonArgs(String p0, String p1) {
        
    }
    public void customStage(UltronPerformanceStageModel p0, String p1, boolean p2) {
        
    }
    public AbsUltronPerformanceImpl getInstance() {
        return this;
    }
    public AbsUltronPerformanceImpl getDefaultTracker() {
        return this;
    }
    public void send(Map p0) {
        
    }
    public void commonArgs(Map<String, String> p0) {
        
    }
    public void customStage(String p0, String p1, long p2, boolean p3, Map<String, String> p4) {
        
    }
    public void finish(String p0, boolean p1, Map<String, String> p2) {
        
    }
    public void stageEnd(String p0, boolean p1, Map<String, String> p2) {
        
    }
}
