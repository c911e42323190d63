/*
 * Tracks, in a lazily created singleton, which DXWidgetViewContainer belongs to the most recently
 * active fragment. A fragment list serves as a stack. addContainer pushes a fragment, or moves a
 * known one to the top, and makes its container current. removeContainer drops the fragment and
 * makes the container of the new top current, or null when the stack is empty.
 */
package com.taobao.trip.destination.ui.dynamicx;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DXContainerGroup {

    private static DXContainerGroup instance;

    private DXWidgetViewContainer currentContainer;

    private List<Fragment> fragments = new ArrayList<>();
    private Map<Fragment, DXWidgetViewContainer> containerMap = new HashMap();


    private DXContainerGroup(){

    }

    public static DXContainerGroup getInstance(){
        if (instance == null){
            synchronized (DXContainerGroup.class){
                if(instance == null){
                    instance = new DXContainerGroup();
                }
            }
        }
        return instance;
    }

    public DXWidgetViewContainer getCurrentContainer(){
        return currentContainer;
    }

    public void addContainer(Fragment fragment, DXWidgetViewContainer container) {
        // For a fragment that is already mapped, its stored container is not replaced, yet the
        // container passed in still becomes current.
        if(containerMap.get(fragment) == null) {
            containerMap.put(fragment, container);
            fragments.add(fragment);
        }else {
            // move an already known fragment to the top of the stack
            if(fragments.contains(fragment)){
                fragments.remove(fragment);
                fragments.add(fragment);
            }
        }
        currentContainer = container;
    }

    public void removeContainer(Fragment fragment) {
        if(containerMap.get(fragment) != null) {
            containerMap.remove(fragment);
        }
        if(fragments.contains(fragment)) {
            fragments.remove(fragment);
        }

        // Example: with fragments [A, B], removing B makes A's container current, and removing A
        // as well leaves null.
        if(fragments.size() > 0){
            Fragment lastFragment = fragments.get(fragments.size() - 1);
            currentContainer = containerMap.get(lastFragment);
        }else {
            currentContainer = null;
        }

    }

}
