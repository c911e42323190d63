/*
 * Keeps, for each mark ID, an ordered list of badge listeners and passes badge changes on to them.
 * Registering adds a listener at most once per ID and creates the list on first use, while
 * unregistering removes it again; the list-taking overloads just loop over the single-ID methods.
 * Every change to a list is made while holding this instance's monitor. Notification copies the
 * ID's list under that same monitor and then calls each listener outside it, so a listener may
 * register or unregister during its callback without disturbing the loop.
 */
package com.taobao.trip.commonservice.badge.listener;

import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.NodeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BadgeListenerManagerImpl implements BadgeListenerManager {

    /**
     * Lists are created on demand by registerListener and are not removed from the map, even once
     * they are empty.
     */
    Map<String , List<BadgeListener>> listenerMap = new HashMap<String, List<BadgeListener>>();


    @Override
    public void notifyListener(String markID , NodeItem item){
        // A null ID or item, or an ID that was never registered, ends the call without notifying
        // anyone.
        if(markID == null || item == null){
            return;
        }
        List<BadgeListener> list = listenerMap.get(markID);
        if(list == null){
            return;
        }
        // snapshot under the lock so listeners are called without holding it
        ArrayList<BadgeListener> indeedList = new ArrayList<BadgeListener>();
        synchronized (this){
            indeedList.addAll(list);
        }

        // Listeners run on the caller's thread, in the order they were registered.
        for(BadgeListener listener : indeedList){
            listener.badgeChanged(markID , item );
        }
    }


    @Override
    public void registerListener(String markID, BadgeListener listener) {
        // A null or empty ID and a null listener are ignored without any error.
        if(markID == null || markID.length()== 0){
            return;
        }
        if(listener == null){
            return;
        }
        List<BadgeListener> list = listenerMap.get(markID);
        synchronized (this){
            if(list == null){
                list = new ArrayList<BadgeListener>();
                listenerMap.put(markID , list);
            }

            // The contains check uses equals, so registering the same listener twice still gives
            // one callback per notification.
            if(!list.contains(listener)){
                list.add(listener);
            }
        }
    }

    @Override
    public void unRegisterListener(String markID, BadgeListener listener) {
        if(markID == null || markID.length()== 0){
            return;
        }
        if(listener == null){
            return;
        }
        List<BadgeListener> list = listenerMap.get(markID);
        synchronized (this){
            // remove(Object) drops the first equal entry, and because registration avoids
            // duplicates, that is the only one.
            if(list != null && list.contains(listener)){
                list.remove(listener);
            }
        }
    }

    @Override
    public void unRegisterListener(List<String> markIDS, BadgeListener listener) {
        // Each ID is passed to the single-ID method, so null or empty IDs inside the list are
        // skipped one by one.
        if(markIDS == null || markIDS.size() == 0){
            return;
        }
        if(listener == null){
            return;
        }
        for(String markID : markIDS){
            unRegisterListener( markID , listener );
        }
    }

    @Override
    public void registerListener( List<String> markIDS , BadgeListener listener) {
        if(markIDS == null || markIDS.size() == 0){
            return;
        }
        if(listener == null){
            return;
        }
        for(String markID : markIDS){
            registerListener( markID , listener );
        }
    }
}
