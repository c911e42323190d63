/*
 * Keeps a registry of locator components keyed by locator id, linking each one to its parents and
 * children, plus one listener slot for each of the three LocatorAction kinds. registerLocator
 * creates or reuses components and wires parent and child links both ways, and unregisterLocator
 * detaches a component from both sides before dropping it. findByLocatorId and getCallback hand
 * this registry and its listeners to LocatorHandler and CallbackFactory, which walk the stored
 * tree. The map is a ConcurrentHashMap, while the listener fields are plain references.
 */
package com.taobao.android.trade.locator;

import com.taobao.android.trade.locator.callback.LocatorAction;
import com.taobao.android.trade.locator.callback.LocatorHandler;
import com.taobao.android.trade.locator.callback.TbActionListener;
import com.taobao.android.trade.locator.callback.TbLocatorCallback;
import com.taobao.android.trade.locator.callback.TbLocatorListener;
import com.taobao.android.trade.locator.callback.TbUrlListener;
import com.taobao.android.trade.locator.helper.Tools;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TbLocatorCenter {
    /**
     * Each component is stored under its own locator id, so a later put with the same id replaces
     * the stored entry.
     */
    private ConcurrentHashMap<String, TbLocatorComponent> elementMap = new ConcurrentHashMap<String, TbLocatorComponent>();
    private TbLocatorListener locatorListener;
    private TbUrlListener urlListener;
    private TbActionListener actionListener;

    /**
     * Package-private, so code outside this package gets centers from TbLocatorManager, one per
     * owner.
     */
    TbLocatorCenter() {
    }

    /**
     * Null is ignored; re-putting a component that is already stored is harmless and is done after
     * its links change.
     */
    private void updateComponent(TbLocatorComponent component) {
        if (component == null) {
            return;
        }
        elementMap.put(component.getLocatorId(), component);
    }

    /**
     * Each overload only takes effect when the action matches its listener kind; for example
     * bindListener(OPEN_URL, aLocatorListener) is ignored and leaves the slot unchanged.
     */
    public void bindListener(LocatorAction action, TbLocatorListener listener) {
        if (LocatorAction.LOCATOR == action) {
            locatorListener = listener;
        }
    }

    public void clear() {
        elementMap.clear();
    }

    public void findByLocatorId(String locatorId) {
        if (Tools.isNull(locatorId) || locatorListener == null) {
            return;
        }
        // A new LocatorHandler is made per call because it keeps the walk's position and listeners
        // in its fields.
        new LocatorHandler().handleLocatorByLocatorId(locatorId, this, locatorListener);
    }

    /**
     * The returned slot may itself be null when nothing was bound for that action.
     */
    public TbLocatorCallback getCallback(LocatorAction action) {
        if (action == null) {
            return null;
        }
        switch (action) {
            case LOCATOR:
                return locatorListener;
            case ACTION:
                return actionListener;
            case OPEN_URL:
                return urlListener;
        }
        return null;
    }

    public Object getInfoByLocatorId(String locatorId) {
        if (Tools.isNull(locatorId) || elementMap.isEmpty()) {
            return null;
        }
        TbLocatorComponent component = elementMap.get(locatorId);
        if (component != null) {
            return component.getObject();
        }
        return null;
    }

    public TbLocatorComponent getTbLocatorComponent(String locatorId) {
        if (Tools.isNull(locatorId) || elementMap.isEmpty() || !elementMap.containsKey(locatorId)) {
            return null;
        }
        return elementMap.get(locatorId);
    }

    /**
     * An existing component is reused so its links survive, and obj replaces its previous object.
     * A missing parent is created as a bare component without an object, so a child can register
     * first: registerLocator("b","a",x) creates a and b linked a to b, and a later
     * registerLocator("a",null,y) then sets y on that same a.
     */
    public void registerLocator(String locatorId, String parentLocatorId, Object obj) {
        if (Tools.isNull(locatorId)) {
            return;
        }
        TbLocatorComponent component = getTbLocatorComponent(locatorId);
        if (component == null) {
            component = new TbLocatorComponent(locatorId);
        }
        component.setObject(obj);
        if (!Tools.isNull(parentLocatorId)) {
            TbLocatorComponent parent = getTbLocatorComponent(parentLocatorId);
            if (parent == null) {
                parent = new TbLocatorComponent(parentLocatorId);
            }
            component.addParentComponent(parent);
            parent.addChildComponent(component);
            // The parent is stored too, so a newly created parent becomes findable by its id.
            updateComponent(parent);
        }
        updateComponent(component);
    }

    /**
     * Links are removed from both sides so no component keeps this one in its parent or child
     * lists; children stay registered, only without this parent. For a to b to c, removing b
     * leaves a and c registered, with c now a root.
     */
    public void unregisterLocator(String locatorId) {
        if (Tools.isNull(locatorId)) {
            return;
        }
        TbLocatorComponent currentComponent = getTbLocatorComponent(locatorId);
        if (currentComponent == null) {
            return;
        }
        List<TbLocatorComponent> childComponents = currentComponent.getChildren();
        if (childComponents != null) {
            for (TbLocatorComponent childComponent : childComponents) {
                if (childComponent == null) {
                    continue;
                }
                childComponent.removeParentByComponent(currentComponent);
                updateComponent(childComponent);
            }
        }
        currentComponent.removeChildren();
        List<TbLocatorComponent> parents = currentComponent.getParents();
        if (parents != null) {
            for (TbLocatorComponent parent : parents) {
                if (parent == null) {
                    continue;
                }
                parent.removeChildByComponent(currentComponent);
                updateComponent(parent);
            }
        }
        currentComponent.removeParents();

        elementMap.remove(locatorId);
    }

    public void bindListener(LocatorAction action, TbUrlListener listener) {
        if (LocatorAction.OPEN_URL == action) {
            urlListener = listener;
        }
    }

    public void bindListener(LocatorAction action, TbActionListener listener) {
        if (LocatorAction.ACTION == action) {
            actionListener = listener;
        }
    }
}
