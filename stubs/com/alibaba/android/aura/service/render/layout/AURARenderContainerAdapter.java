// Stand-in for AURARenderContainerAdapter from the maker's SDK (com.alibaba.android.aura.service.render.layout): only the members the app calls.
package com.alibaba.android.aura.service.render.layout;

public class AURARenderContainerAdapter {

    public static class AURAContainerViewHolder {
    }
}
