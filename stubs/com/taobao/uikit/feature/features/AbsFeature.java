// Stand-in for the Taobao UI kit (com.taobao.uikit.feature.features): only the members the app calls; no service behind it.
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AbsFeature<T> {
    private T host;

    public void constructor(Context p0, AttributeSet p1, int p2) {
        
    }
    public void setHost(T host) {
        this.host = host;
    }
    public T getHost() {
        return host;
    }
    public void beforeOnLayout(boolean p0, int p1, int p2, int p3, int p4) {
        
    }
    public void afterOnLayout(boolean p0, int p1, int p2, int p3, int p4) {
        
    }
    public AbsFeature getInstance() {
        return this;
    }
    public void onLoadStart() {
        
    }
    public void onLoadFinish() {
        
    }
    public void setHost(View p0) {
        
    }
}
