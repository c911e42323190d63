/*
 * Keeps one shared instance that adds up create-view and bind-data durations in milliseconds and
 * holds a profile map given by the caller. reset sets both sums to zero and sets the view-time
 * flag, and end clears that flag. The add methods update the totals, and the getters read them
 * back.
 */
package com.taobao.android.detail.core.performance;

import com.taobao.android.detail.core.utils.DetailTLog;

import java.util.Map;

public class Timeline {

    private long sumCreateViewMillis;
    private long sumBindDataMillis;
    private boolean startLogViewTime;
    private Map<String,String> profileMap;

    /**
     * Created once when the class loads; getInstance always returns this same object.
     */
    private static final Timeline sInstance = new Timeline();

    public static Timeline getInstance(){
        return sInstance;
    }

    /**
     * Adds to the bind-data total and returns the new sum.
     */
    public long addBindDataTime(long millis){
        sumBindDataMillis += millis;
        DetailTLog.e("detailTime","addBindDataTime millis:"+millis+" sumCreateViewMillis:"+sumCreateViewMillis);
        return sumBindDataMillis;
    }

    /**
     * After reset, adding 12 and then 8 returns 20.
     */
    public long addCreateViewTime(long millis){
        sumCreateViewMillis += millis;
        DetailTLog.e("detailTime","addCreateViewTime millis:"+millis+" sumCreateViewMillis:"+sumCreateViewMillis);
        return sumCreateViewMillis;
    }

    public void end(){
        startLogViewTime = false;
    }

    public Map<String, String> getProfileMap() {
        return profileMap;
    }

    public long getSumBindDataMillis(){
        return sumBindDataMillis;
    }

    public long getSumCreateViewMillis() {
        return sumCreateViewMillis;
    }

    public void reset(){
        sumCreateViewMillis = 0L;
        sumBindDataMillis = 0L;
        startLogViewTime = true;
    }

    /**
     * Stores the reference as given, so getProfileMap returns the same map object.
     */
    public void setProfileMap(Map<String, String> profileMap) {
        this.profileMap = profileMap;
    }

}
