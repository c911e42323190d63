// Stand-in for the trade SDK (com.taobao.android.trade.locator): one node of the page's locator tree, with its id, object, parents and children.
package com.taobao.android.trade.locator;

import java.util.ArrayList;
import java.util.List;

public class TbLocatorComponent {
    private String locatorId;
    private Object mObject;
    private final List<TbLocatorComponent> parents = new ArrayList<>();
    private final List<TbLocatorComponent> children = new ArrayList<>();

    public TbLocatorComponent() {
    }

    public TbLocatorComponent(String locatorId) {
        this.locatorId = locatorId;
    }

    public String getLocatorId() {
        return locatorId;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public void addParentComponent(TbLocatorComponent parent) {
        if (parent != null && !parents.contains(parent)) {
            parents.add(parent);
        }
    }

    public void addChildComponent(TbLocatorComponent child) {
        if (child != null && !children.contains(child)) {
            children.add(child);
        }
    }

    public List<TbLocatorComponent> getChildren() {
        return children;
    }

    public List<TbLocatorComponent> getParents() {
        return parents;
    }

    public void removeParentByComponent(TbLocatorComponent parent) {
        parents.remove(parent);
    }

    public void removeChildByComponent(TbLocatorComponent child) {
        children.remove(child);
    }

    public void removeChildren() {
        children.clear();
    }

    public void removeParents() {
        parents.clear();
    }

    /** Whether the node is linked to nothing. */
    public boolean isEmpty() {
        return parents.isEmpty() && children.isEmpty();
    }
}
