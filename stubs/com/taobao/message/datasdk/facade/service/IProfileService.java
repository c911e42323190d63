// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.service): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.service;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.ProfileService;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;
import java.util.List;

public interface IProfileService {
    void addEventListener(ProfileService.EventListener p0);
    void init();
    void removeEventListener(ProfileService.EventListener p0);
    void unInit();
    void listProfile(List<ProfileParam> p0, FetchStrategy p1, DataCallback<List<Profile>> p2);
}
