// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.profile): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.profile;

import com.taobao.message.datasdk.service.callback.MonitorCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.NtfProfileUpdateData;
import java.util.List;

public class ProfileService {
    public void listProfile(List p0, FetchStrategy p1, MonitorCallback p2) {
        
    }
    public void addEventListener(Object p0) {
        
    }
    public void removeEventListener(Object p0) {
        
    }

    public static class EventListener {
        public void onProfileUpdate(List<NtfProfileUpdateData> p0) {
            
        }
    }
}
