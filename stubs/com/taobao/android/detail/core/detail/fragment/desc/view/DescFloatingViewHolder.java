// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.fragment.desc.view): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.fragment.desc.view;

public class DescFloatingViewHolder {
    public void startRequestAIAnalyse() {
        
    }
    public void setAIForA11yFocusChangeListener(Object p0) {
        
    }
    public void updateAIAnalyse(String p0) {
        
    }
    public boolean getAIForA11yFocused() {
        return false;
    }
}
