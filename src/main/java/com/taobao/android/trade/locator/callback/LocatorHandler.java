/*
 * Walks a chain of listeners down a path of locator ids from a root to a target component, one
 * level per completion call. findPath builds "/"-joined paths from each root,
 * handleLocatorByLocatorId takes the first one, and handle asks the current listener for the next
 * level's container, then lets it move to the next component.
 */
package com.taobao.android.trade.locator.callback;

import com.taobao.android.trade.locator.TbLocatorCenter;
import com.taobao.android.trade.locator.TbLocatorComponent;

import java.util.ArrayList;
import java.util.List;

import app.util.StringBuilderPair;

public class LocatorHandler {
    private String[] path;
    private TbLocatorListener currentListener;
    private TbLocatorListener nextListener;
    private TbLocatorCenter center;
    private int handleIndex = 0;
    /**
     * A listener calls this when its step finishes; advancing the index and listener before
     * handle() moves one level down, and the walk stops once getChildContainer gave no listener.
     */
    private LocatorCompletion completion = new LocatorCompletion() {

        @Override
        public void completion() {
            handleIndex++;
            currentListener = nextListener;
            handle();
        }
    };

    /**
     * A root yields its own id; any other component extends every path of every parent with "/"
     * and its id. For a to b to c this gives ["a/b/c"], and if c also has root d, one more entry
     * "d/c".
     */
    public static List<String> findPath(TbLocatorComponent component) {
        if (component == null) {
            return null;
        }
        List<String> paths = new ArrayList<String>();
        if (component.getParents() != null && !component.getParents().isEmpty()) {
            for (TbLocatorComponent parent : component.getParents()) {
                List<String> parentPaths = findPath(parent);
                for (String path : parentPaths) {
                    String s = StringBuilderPair.appendPair(path, "/").append(component.getLocatorId()).toString();
                    paths.add(s);
                }
            }
        } else {
            paths.add(component.getLocatorId());
        }
        return paths;
    }

    private void handle() {
        if (currentListener == null || path == null || path.length < 1) {
            return;
        }
        TbLocatorComponent nextComponent = null;
        // At the last path entry there is no next component, so the listener gets a null id and a
        // null object.
        if (handleIndex + 1 < path.length) {
            nextComponent = center.getTbLocatorComponent(path[handleIndex + 1]);
        }
        HandleResult handleResult = currentListener.getChildContainer(nextComponent == null ? null : nextComponent.getLocatorId());
        nextListener = handleResult == null ? null : handleResult.getListener();

        currentListener.handleLocatorTo(nextComponent == null ? null : nextComponent.getObject(), handleResult, completion);
    }

    public void handleLocatorByLocatorId(String locatorId, TbLocatorCenter center, TbLocatorListener listener) {
        this.center = center;
        this.currentListener = listener;
        if (center == null) {
            return;
        }
        TbLocatorComponent currentComponent = center.getTbLocatorComponent(locatorId);
        if (currentComponent == null) {
            return;
        }

        List<String> paths = findPath(currentComponent);

        if (paths == null || paths.size() < 1) {
            return;
        }
        System.out.println(paths.toString());
        // When the component has several parents, only the first path found is followed.
        String pathStr = paths.get(0);
        //path处理
        path = pathStr.split("/");
        handle();
    }
}
