/*
 * Spreads profile requests and profile-update events across the channel types given at
 * construction, using one ProfileService per identifier and channel type. init registers a single
 * internal listener with every supported channel's service, and unInit removes it. That listener
 * passes each non-empty update on to the listeners added through addEventListener. listProfile
 * groups the request parameters by channel type, sends each group to its channel's service, and
 * merges the per-channel results into one callback.
 */
package com.taobao.message.datasdk.service;

import android.util.Log;

import com.taobao.message.datasdk.facade.service.IProfileService;
import com.taobao.message.datasdk.service.callback.MergeCallBack;
import com.taobao.message.datasdk.service.callback.MonitorCallback;
import com.taobao.message.datasdk.utils.BizTypeMapping;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.ProfileMgr;
import com.taobao.messagesdkwrapper.messagesdk.profile.ProfileService;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.NtfProfileUpdateData;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProfileServiceImpl implements IProfileService {

    private final static String TAG = "ProfileServiceImpl";
    /**
     * Copied in the constructor, so later changes to the caller's list don't change which channels
     * init and unInit touch.
     */
    private List<String> supportChannelTypeList;
    private String mIdentifier;
    /**
     * A copy-on-write list lets listeners be added or removed while an update is being passed on,
     * without disturbing that loop.
     */
    private List<ProfileService.EventListener> eventListenerList;

    public ProfileServiceImpl(String identifier, List<String> supportChannelType){
        supportChannelTypeList = new ArrayList<String>(supportChannelType);
        mIdentifier = identifier;
        eventListenerList = new CopyOnWriteArrayList<ProfileService.EventListener>();
    }

    private ProfileService getProfileService(String channelType){
        // Resolved on each call rather than cached, from the manager for this identifier and the
        // given channel type.
        return ProfileMgr.getInstance(mIdentifier, channelType).getProfileService();
    }

    @Override
    public void addEventListener(ProfileService.EventListener listener) {
        // Duplicates are skipped, so a listener added twice still receives each update only once.
        if(!eventListenerList.contains(listener)) {
            eventListenerList.add(listener);
        }
    }

    @Override
    public void init() {
        // Registers the same internal listener with every supported channel; unInit walks the same
        // copied list to undo this.
        for(String channelType: supportChannelTypeList){
            getProfileService(channelType).addEventListener(eventListener);
        }
    }

    @Override
    public void listProfile(List<ProfileParam> paramList, FetchStrategy strategy, final DataCallback<List<Profile>> callback) {
        // Null or empty input fails with -1, and no channel is queried.
        if(paramList == null || paramList.size() == 0){
            if(callback != null){
                callback.onError("-1", "parmas is null ", null);
            }
            return;
        }
        // Grouping works on a copy of the caller's list, and the map holds one entry per channel
        // type found.
        Map<String, List<ProfileParam>> paramsMap = BizTypeMapping.convertChannelTypeList(new ArrayList<ProfileParam>(paramList));
        // If any parameter maps to an unsupported type, the whole request fails and no channel is
        // queried, not even the supported ones.
        if (paramsMap.containsKey("not-support-type")) {
            if (callback != null) {
                callback.onError("-1", "not-support-type", null);
            }
            return;
        }
        // The merge callback is told how many channel groups will report, one per map entry; the
        // wrapper passes results on to the caller only when a callback was given.
        MergeCallBack<Profile,List<Profile>> mergeCallBack = new MergeCallBack<>(new DataCallback<List<Profile>>() {
            @Override
            public void onComplete() {
                if(callback != null){
                    callback.onComplete();
                }
            }

            @Override
            public void onError (String errorCode, String errorMsg, Object obj){
                if(callback != null){
                    callback.onError(errorCode, errorMsg, obj);
                }
            }

            @Override
            public void onData(List<Profile> profileList){
                if(callback != null){
                    callback.onData(profileList);
                }
            }
        }, paramsMap.size());
        for(String channelType : paramsMap.keySet()){
            // Each channel's result goes through a monitor callback labelled with the channel type
            // and operation name before it reaches the merge callback.
            getProfileService(channelType).listProfile(paramsMap.get(channelType), strategy, new MonitorCallback(channelType, channelType, "listProfile", mergeCallBack));
        }

    }

    @Override
    public void removeEventListener(ProfileService.EventListener listener) {
        eventListenerList.remove(listener);
    }

    @Override
    public void unInit() {
        for(String channelType: supportChannelTypeList){
            getProfileService(channelType).removeEventListener(eventListener);
        }
    }

    /**
     * Created during field initialisation, before the constructor body runs, so it already exists
     * when init registers it.
     */
    protected ProfileService.EventListener eventListener = new ProfileService.EventListener() {
        @Override
        public void onProfileUpdate(List<NtfProfileUpdateData> data) {
            // Null or empty updates are dropped without notifying anyone.
            if(data == null || data.size() == 0){
                return;
            }
            for(ProfileService.EventListener listener: eventListenerList) {
                // Each listener is isolated: a throwable from one is logged with its class and
                // stack trace, and the remaining listeners are still called.
                try {
                    listener.onProfileUpdate(data);
                }catch (Throwable throwable){
                    MessageLog.e(TAG, "onProfileUpdate error " + listener.getClass() + " " + Log.getStackTraceString(throwable));
                }
            }
        }
    };
}
