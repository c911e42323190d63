// Stand-in for the messaging SDK (com.taobao.message.container.config.adapter.impl): only the members the app calls; no service behind it.
package com.taobao.message.container.config.adapter.impl;

import com.taobao.android.dinamicx.DXResult;
import com.taobao.message.container.config.model.ResourceModel;
import java.util.List;

public class PageConfigAdapter {
    public void c(List p0, ResourceModel p1, Object p2) {
        
    }
    public DXResult a(List p0, ResourceModel p1, Object p2) {
        return null;
    }

    public static class ChatOpenPointProcessor {
        public static void c(List p0, ResourceModel p1, Object p2) {
            
        }
        public static void a(List p0, ResourceModel p1, Object p2) {
            
        }
    }
}
