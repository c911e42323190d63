// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.profile): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.profile;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.NtfProfileUpdateData;
import java.util.List;

public class ProfileService {
    /** Profiles come from the messaging SDK's native store, which is not here: the call fails. */
    public void listProfile(List p0, FetchStrategy p1, DataCallback p2) {
        if (p2 != null) {
            p2.onError("-1", "profile service not available", null);
        }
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
